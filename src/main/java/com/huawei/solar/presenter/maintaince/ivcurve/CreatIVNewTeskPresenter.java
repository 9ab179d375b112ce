/*
 * Each request passes through demo first. In demo mode it tags the simulated bean and hands it to
 * getData without sending anything; otherwise the model is called with an IvCallback carrying the
 * expected class and a tag. The list, fault and comparison requests are tagged with their bean's
 * simple class name. Create and stop both reply with ResultInfo, so they need TAG_CREATE and
 * TAG_STOP to be told apart. IvCallback splits live replies: successes go to getData, and anything
 * else goes to getDataFailed with a message.
 */
package com.huawei.solar.presenter.maintaince.ivcurve;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.ivcurve.AllIVData;
import com.huawei.solar.bean.ivcurve.ComparedBean;
import com.huawei.solar.bean.ivcurve.IvTaskListInfo;
import com.huawei.solar.bean.ivcurve.StationFaultList;
import com.huawei.solar.model.maintain.ivcurve.IVcurveModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * IV曲线诊断：任务列表（IvTaskListInfo）、新建测试和停止任务（ResultInfo，标签 TAG_CREATE / TAG_STOP）、任务的组串
 * （StationFaultList）和组串IV曲线对比（AllIVData）。A reply that is not a success goes to getDataFailed with the
 * server's message, or the network error text.
 */
public class CreatIVNewTeskPresenter extends BasePresenter<CreatIVNewTeskView, IVcurveModel> {

    /**
     * Create and stop share ResultInfo as their reply type, so these tags are what separates them
     * when the view receives the reply in getData.
     */
    public static final String TAG_CREATE = "createTask";

    /**
     * Stop's counterpart to TAG_CREATE; demo sets it on its simulated ResultInfo just as the live
     * callback is given it.
     */
    public static final String TAG_STOP = "stopTask";

    public CreatIVNewTeskPresenter() {
        setModel(new IVcurveModel());
    }

    public void requestIVCompared(Map<String, List<ComparedBean>> params) {
        // The tag is the simple class name, here "AllIVData", and is the same string on the demo
        // and live paths.
        if (demo(new AllIVData(), AllIVData.class.getSimpleName())) {
            return;
        }
        model.requestIVCompared(params, new IvCallback(AllIVData.class, AllIVData.class.getSimpleName()));
    }

    /**
     * params: page, pageSize.
     */
    public void requestListTask(Map<String, String> params) {
        if (demo(new IvTaskListInfo(), IvTaskListInfo.class.getSimpleName())) {
            return;
        }
        model.requestListTask(params, new IvCallback(IvTaskListInfo.class, IvTaskListInfo.class.getSimpleName()));
    }

    /**
     * params: taskName, stationCodes (joined by commas).
     */
    public void creatTaskIV(Map<String, String> params) {
        if (demo(new ResultInfo(), TAG_CREATE)) {
            return;
        }
        model.creatTaskIV(params, new IvCallback(ResultInfo.class, TAG_CREATE));
    }

    /**
     * The task id goes to the model directly as a long rather than inside a params map.
     */
    public void requestStopTask(long taskId) {
        if (demo(new ResultInfo(), TAG_STOP)) {
            return;
        }
        model.requestStopTask(taskId, new IvCallback(ResultInfo.class, TAG_STOP));
    }

    /**
     * params: taskId.
     */
    public void requestStationFault(Map<String, String> params) {
        if (demo(new StationFaultList(), StationFaultList.class.getSimpleName())) {
            return;
        }
        model.requestStationFault(params, new IvCallback(StationFaultList.class, StationFaultList.class.getSimpleName()));
    }

    /**
     * Demo mode sends no request: the bean's simulated data, tagged as its reply would be, goes to
     * the view at once.
     */
    private boolean demo(BaseEntity entity, String tag) {
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            return false;
        }
        // The tag is set before filling; note that demo replies skip IvCallback's success check
        // and go straight to getData.
        entity.setTag(tag);
        entity.fillSimulationData(null);
        if (view != null) {
            view.getData(entity);
        }
        return true;
    }

    private class IvCallback extends CommonCallback {

        IvCallback(Class<? extends BaseEntity> entityClass, String tag) {
            super(entityClass, tag);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            if (view != null) {
                // A transport error never reaches onResponse, so it is reported with the generic
                // network-error text.
                view.getDataFailed(MyApplication.getContext().getString(R.string.net_error));
            }
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (view == null) {
                return;
            }
            // A null reply and a reply whose isSuccess is false are both treated as failure.
            if (response == null || !response.isSuccess()) {
                // The server's retMsg is shown when present, otherwise the network-error text; for
                // example, success false with retMsg null shows the network-error string.
                view.getDataFailed(response == null || response.getRetMsg() == null
                        ? MyApplication.getContext().getString(R.string.net_error) : response.getRetMsg());
            } else {
                view.getData(response);
            }
        }
    }
}
