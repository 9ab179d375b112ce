/*
 * Loads a patrol task's per-station inspections and submits the report that completes one
 * inspection. requestTaskDetail posts the task id through NetRequest and checks the reply's
 * success flag by hand. showTaskDetail then builds one InspectTaskDetail per entry, reading the
 * detail fields one at a time and mapping the station with Gson. Last, it tells the view whether
 * to start or stop logging the position. completeInspect goes through the model and reports only
 * success or failure.
 */
package com.huawei.solar.presenter.maintaince.patrol;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.patrol.InspectTaskDetail;
import com.huawei.solar.bean.patrol.PatrolReport;
import com.huawei.solar.bean.patrol.PatrolSingleInspec;
import com.huawei.solar.bean.patrol.PatrolStationBean;
import com.huawei.solar.model.maintain.IProcState;
import com.huawei.solar.model.maintain.patrol.IPatrolGisModel;
import com.huawei.solar.model.maintain.patrol.PatrolGisModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.JSONReader;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.maintaince.patrol.IPatrolTaskDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter of a patrol task: the stations of the task with their inspections (/inspect/listTaskDetail)
 * and the report that completes one of them. While the task is under way and the user is the one
 * carrying it out, the view logs the user's position.
 */
public class PatrolTaskDetailPresenter extends BasePresenter<IPatrolTaskDetailView, PatrolGisModel> {

    /**
     * A single Gson instance is reused for every station object that showTaskDetail maps.
     */
    private Gson gson = new Gson();

    public PatrolTaskDetailPresenter() {
        setModel(new PatrolGisModel());
    }

    /**
     * On success the view gets loadTaskDetails, then either startLocation or stopLocation. Any
     * failure gives requestFailed alone and leaves position logging as it was.
     */
    public void requestTaskDetail(String taskId) {
        // Demo mode sends no request; InspectTaskDetail holds no simulated stations, so the task shows
        // none and no position is logged.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            if (view != null) {
                view.loadTaskDetails(new ArrayList<InspectTaskDetail>(), null);
                view.stopLocation();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        // This request skips the model and goes through NetRequest with the full URL, so the reply
        // arrives as raw text and is parsed by hand below.
        NetRequest.getInstance().asynPostJson(NetRequest.IP + IPatrolGisModel.URL_TASK_DETAIL, params, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.requestFailed(MyApplication.getContext().getString(R.string.net_error));
                }
            }

            @Override
            protected void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing "success" key reads as false, so such a reply is shown as a
                    // failure with its "message", which is empty when absent.
                    if (!json.optBoolean("success")) {
                        view.requestFailed(json.optString("message"));
                        return;
                    }
                    showTaskDetail(new JSONReader(json));
                } catch (Exception e) {
                    // Any exception from parsing or from showTaskDetail ends here with the generic
                    // failure text. Because loadTaskDetails runs only after the loop, a partly
                    // read list never reaches the view.
                    view.requestFailed(MyApplication.getContext().getString(R.string.req_fail));
                }
            }
        });
    }

    /**
     * "taskDetailList" holds one {detail, station} per station of the task; "taskState" is the
     * task's state.
     */
    private void showTaskDetail(JSONReader reader) throws Exception {
        List<InspectTaskDetail> details = new ArrayList<>();
        JSONArray array = reader.getJSONArray("taskDetailList");
        boolean mine = false;
        // Each entry pairs a "detail" object, copied field by field into DetailInfo, with a
        // "station" object that Gson maps onto PatrolStationBean.
        for (int i = 0; i < array.length(); i++) {
            JSONReader item = new JSONReader(array.getJSONObject(i));
            InspectTaskDetail detail = new InspectTaskDetail();
            // DetailInfo is an inner class, so it must be created through the outer detail
            // instance.
            InspectTaskDetail.DetailInfo info = detail.new DetailInfo();
            JSONReader d = new JSONReader(item.getJSONObject("detail"));
            info.setInspectId(d.getLong("inspectId"));
            info.setTaskId(d.getString("taskId"));
            info.setTaskExecutor(d.getString("taskExecutor"));
            info.setSId(d.getString("sId"));
            info.setObjId(d.getString("objId"));
            info.setObjName(d.getString("objName"));
            info.setSName(d.getString("sName"));
            info.setCompleteTime(d.getLong("completeTime"));
            info.setInspectResult(d.getInt("inspectResult"));
            info.setRemark(d.getString("remark"));
            info.setNormalCount(d.getInt("normalCount"));
            info.setExceptionCount(d.getInt("exceptionCount"));
            info.setUncheckedCount(d.getInt("uncheckedCount"));
            info.setTotalCount(d.getInt("totalCount"));
            info.setCurrentAssignee(d.getLong("currentAssignee"));
            info.setTaskState(d.getString("taskState"));
            detail.setDetailInfo(info);
            detail.setStationInfo(gson.fromJson(item.getJSONObject("station").toString(), PatrolStationBean.class));
            details.add(detail);
            // mine turns true as soon as any station's current assignee equals the signed-in
            // user's id, and it stays true. For example, assignees 5 and 9 with user 9 give true.
            // An empty list leaves it false.
            mine |= info.getCurrentAssignee() == LocalData.getInstance().getUserId();
        }
        // The state is the task's own, read once from the top level, not from any station's
        // detail.
        String status = reader.getString("taskState");
        view.loadTaskDetails(details, status);
        // the position is logged while the user carries the task out
        if (mine && (IProcState.INSPECT_START.equals(status) || IProcState.INSPECT_EXCUTE.equals(status))) {
            view.startLocation();
        } else {
            view.stopLocation();
        }
    }

    /**
     * Sends the report of one station's inspection.
     */
    public void completeInspect(PatrolReport report) {
        // Demo mode sends no request; any PatrolSingleInspec reply reads as done.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            if (view != null) {
                view.submitSuccess();
            }
            return;
        }
        // Unlike requestTaskDetail, this goes through the model with a CommonCallback, so the
        // reply arrives already parsed into an entity.
        model.requestComplInspect(report, new CommonCallback(PatrolSingleInspec.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.requestFailed(MyApplication.getContext().getString(R.string.net_error));
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                // Only whether an entity came back is checked, not any of its fields. A null
                // entity gets the generic failure text.
                if (response != null) {
                    view.submitSuccess();
                } else {
                    view.requestFailed(MyApplication.getContext().getString(R.string.req_fail));
                }
            }
        });
    }
}
