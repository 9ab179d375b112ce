package com.huawei.solar.presenter.maintaince.defect;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.defect.DefectDetail;
import com.huawei.solar.bean.defect.WorkFlowList;
import com.huawei.solar.model.maintain.defect.DefectModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.maintaince.defects.IDefectDetailView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Presenter of a defect's detail: the defect, its workflow, whether the user handles its current
 * stage, and moving it on to the next stage or back.
 */
public class DefectDetailPresenter extends BasePresenter<IDefectDetailView, DefectModel> {

    public DefectDetailPresenter() {
        setModel(new DefectModel());
    }

    public void requestDefectDetail(String defectId) {
        // Demo mode answers with the simulated defect and sends no request.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            DefectDetail defectDetail = new DefectDetail();
            defectDetail.fillSimulationData(null);
            if (view != null) {
                view.loadDefectDetail(defectDetail);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("defectId", defectId);
        model.requestDefectDetail(params, new CommonCallback(DefectDetail.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.loadDefectDetail(response);
                }
            }
        });
    }

    /**
     * The workflow, then whether the user may act on the current stage.
     */
    public void requestWorkFlow(final String defectId) {
        // Demo mode shows the simulated workflow and asks nothing more, as when the second request
        // fails.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            WorkFlowList workFlowList = new WorkFlowList();
            workFlowList.fillSimulationData(null);
            if (view != null) {
                view.loadWorkFlow(workFlowList.getTasks());
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("businessKey", defectId);
        model.requestWorkFlow(params, new CommonCallback(WorkFlowList.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (response instanceof WorkFlowList && view != null) {
                    view.loadWorkFlow(((WorkFlowList) response).getTasks());
                }
            }
        });
        model.requestCanHandle(params, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
            }

            @Override
            protected void onSuccess(String response) {
                if (view != null) {
                    view.checkCanHandleProc(response);
                }
            }
        });
    }

    /**
     * operation is IProcState.SUBMIT or SENDBACK; the opinion goes into the workflow's record.
     */
    public void handleDefect(String defectId, String operation, String opinion) {
        // Demo mode sends no request; the simulated ResultInfo holds no success, so it reads as a
        // failed reply.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            if (view != null) {
                view.updateFailed();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("businessKey", defectId);
        params.put("operation", operation);
        params.put("opinion", opinion);
        model.handleDefect(params, new CommonCallback(ResultInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.updateFailed();
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    view.updateSuccess(MyApplication.getContext().getString(R.string.defect_update_success));
                } else {
                    view.updateFailed();
                }
            }
        });
    }
}
