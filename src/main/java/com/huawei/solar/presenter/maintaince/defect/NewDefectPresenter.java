package com.huawei.solar.presenter.maintaince.defect;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.model.maintain.defect.DefectModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.maintaince.defects.INewDefectView;

import java.util.Map;

import okhttp3.Call;

/**
 * Presenter of the defect editor: saving a new, copied or edited defect, as a draft or submitted to
 * its worker.
 */
public class NewDefectPresenter extends BasePresenter<INewDefectView, DefectModel> implements INewDefectPresenter {

    public NewDefectPresenter() {
        setModel(new DefectModel());
    }

    /**
     * params hold the defect's fields (defectId only when an existing defect is edited) and
     * "submit": "true" hands it to its worker, "false" keeps it as the owner's draft.
     */
    public void saveDefect(Map<String, String> params) {
        // Demo mode sends no request; the simulated ResultInfo holds no success, so it reads as a
        // failed reply.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            if (view != null) {
                view.submitFailed();
            }
            return;
        }
        model.saveDefect(params, new CommonCallback(ResultInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.submitFailed();
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    view.submitSuccess(MyApplication.getContext().getString(R.string.defect_save_success));
                } else {
                    view.submitFailed();
                }
            }
        });
    }
}
