package com.huawei.solar.presenter.personal;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.notice.InforMationList;
import com.huawei.solar.bean.notice.SystemQueryNoteInfo;
import com.huawei.solar.model.personal.NoticeModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.personal.INoticeView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Presenter of the message centre and the notice detail. Every answer goes to the view's getData,
 * null standing for a failure.
 */
public class NoticePresenter extends BasePresenter<INoticeView, NoticeModel> {
    public static final String TAG = NoticePresenter.class.getSimpleName();

    public NoticePresenter() {
        setModel(new NoticeModel());
    }

    /**
     * In demo mode no request is sent; InforMationList's simulated messages go to the view.
     */
    public void doRequestInforMationList(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            InforMationList inforMationList = new InforMationList();
            inforMationList.fillSimulationData(null);
            view.getData(inforMationList);
            return;
        }
        model.requestInforMationList(params, new Callback(InforMationList.class));
    }

    /**
     * jsonString is a MarkMessageInfo as JSON; the view gets a ResultInfo.
     */
    public void doRequestMarkMessage(String jsonString) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.fillSimulationData(null);
            view.getData(resultInfo);
            return;
        }
        model.requestMarkMessage(jsonString, new Callback(ResultInfo.class));
    }

    public void doRequestNoticeContent(String noticeId, String userId) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            SystemQueryNoteInfo systemQueryNoteInfo = new SystemQueryNoteInfo();
            systemQueryNoteInfo.fillSimulationData(null);
            view.getData(systemQueryNoteInfo);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("noticeId", noticeId);
        params.put("userId", userId);
        model.requestNoticeContent(params, new Callback(SystemQueryNoteInfo.class));
    }

    /**
     * Hands the parsed entity to the view, if one is still attached; a network failure shows a
     * toast and hands on null.
     */
    private class Callback extends CommonCallback {

        Callback(Class<? extends BaseEntity> entityClass) {
            super(entityClass);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            if (view != null) {
                view.getData(null);
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (view != null) {
                view.getData(response);
            }
        }
    }
}
