/*
 * Presenter for the patrol management screen, with one method for inspection objects and one for
 * inspection tasks. Each method fills a simulated list in demo mode, or otherwise asks the
 * PatrolMgrModel and forwards the parsed result to the view. On network failure it logs the error
 * and shows a toast, and the view gets no call. Null replies are dropped.
 */
package com.huawei.solar.presenter.maintaince.patrol;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.patrol.PatrolInspectObjList;
import com.huawei.solar.bean.patrol.PatrolInspectTaskList;
import com.huawei.solar.model.maintain.patrol.PatrolMgrModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.maintaince.patrol.IPatrolMrgView;

import java.util.Map;

import okhttp3.Call;

/**
 * description : 巡检管理界面的Presenter
 */
public class PatrolMgrPresenter extends BasePresenter<IPatrolMrgView, PatrolMgrModel> implements IPatrolMgrPresenter {

    /**
     * Must run before either request method, since both use model.
     */
    public void setModel(){
        // Each call creates a new model, replacing any earlier one.
        super.setModel(new PatrolMgrModel());
    }

    /**
     * 请求巡检的对象化数据
     *
     * @param params
     */
    @Override
    public void requestInspectObj(Map<String, String> params) {
        // Demo mode never touches the model, so only the network branch relies on setModel having
        // run.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            PatrolInspectObjList list = new PatrolInspectObjList();
            list.fillSimulationData(null);
            if (view != null) {
                view.getInspectObj(list);
            }
        } else {
            // The callback parses the reply as PatrolInspectObjList before it reaches onResponse.
            model.requestInspectTaskObj(params, new CommonCallback(PatrolInspectObjList.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The view is not told about the failure, so any loading state it shows stays
                    // as it is.
                    L.e(TAG, "request InspectObjList failed " + e);
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    // A null reply and a detached view both end the call without notifying the
                    // view.
                    if (response != null) {
                        if (view != null) {
                            view.getInspectObj(response);
                        }
                    }
                }
            });
        }

    }

    /**
     * 请求巡检任务数据
     *
     * @param params
     */
    @Override
    public void requestInspectTask(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            PatrolInspectTaskList list = new PatrolInspectTaskList();
            list.fillSimulationData(null);
            // In demo mode the view is called directly, so it must be attached when this method
            // runs.
            view.getInspectTask(list);
        } else {
            // Works like requestInspectObj, but the reply is parsed as PatrolInspectTaskList and
            // delivered through getInspectTask.
            model.requestInspectTaskList(params, new CommonCallback(PatrolInspectTaskList.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    L.e(TAG, "request InspectTaskList failed " + e);
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response != null) {
                        if (view != null) {
                            view.getInspectTask(response);
                        }
                    }
                }
            });
        }
    }
}
