/*
 * Implements the single-task patrol requests over the shared NetRequest instance. Query methods
 * prefix a relative path with NetRequest.IP and pass the caller's map straight to asynPostJson.
 * The completion report is instead flattened into string maps and sent as one JSON string.
 * Pictures go through GetPicture. cancelTask targets one tag, while cancelAllTask calls
 * cancelAllRequset without naming any tags, whereas PatrolModel cancels its own URLs one by one.
 */
package com.huawei.solar.model.maintain.patrol;

import com.huawei.solar.bean.patrol.PatrolItem;
import com.huawei.solar.bean.patrol.PatrolReport;
import com.huawei.solar.bean.patrol.PatrolStep;
import com.huawei.solar.model.BaseModel;
import com.huawei.solar.model.picdownload.GetPicture;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatrolGisModel implements IPatrolGisModel, BaseModel {
    private static final String TAG = PatrolGisModel.class.getSimpleName();

    /**
     * Obtained once per model instance. Every request and cancellation below goes through it.
     */
    NetRequest request = NetRequest.getInstance();

    @Override
    public void requestListItemReport(Map<String, String> param, CommonCallback callback) {
        String url = NetRequest.IP + URL_LIST_ITEM_REPORT;
        request.asynPostJson(url, param, callback);
    }

    @Override
    public void requestPatrolPic(boolean isOriginal, String pictureId, CommonCallback callback) {
        // Passes a fixed third argument of 3 to GetPicture. The result reaches the caller only
        // through the callback.
        GetPicture.getPicture(isOriginal, pictureId, 3, callback);
    }

    @Override
    public void requestTaskDetail(Map<String, String> map, CommonCallback callback) {
        String url = NetRequest.IP + URL_TASK_DETAIL;
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void requestComplInspect(PatrolReport report, CommonCallback callback) {
        String url = URL_SINGLE_INSPEC;
        HashMap<String, Map<String, String>> inspect = new HashMap<String, Map<String, String>>();
        // The map from getBaseInfo goes in as is under inspectDetail and becomes the first
        // argument to Utils.createReqArgs.
        inspect.put("inspectDetail", report.getBaseInfo());

        List<Map<String, String>> steps = new ArrayList<Map<String, String>>();
        // A null step list leaves inspectSteps empty rather than missing. For example, a step with
        // code 2 and time 1500 becomes stepCode "2", stepTime "1500" and stepRemark set to its
        // remark, since String.valueOf turns the numbers into strings.
        if (report.getSteps() != null) {
            for (PatrolStep step : report.getSteps()) {
                Map<String, String> stepMap = new HashMap<String, String>();
                stepMap.put("stepCode", String.valueOf(step.getStepCode()));
                stepMap.put("stepTime", String.valueOf(step.getStepTime()));
                stepMap.put("stepRemark", step.getStepRemark());
                steps.add(stepMap);
            }
        }

        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        List<PatrolItem> patrolItemList = report.getItems();
        // A null or empty item list likewise leaves inspectItems empty. Each item's annex id,
        // result and remark are renamed to itemId, itemResult and itemRemark.
        if ((patrolItemList != null) && (patrolItemList.size() > 0)) {
            for (PatrolItem patrolItem : report.getItems()) {
                Map<String, String> itemMap = new HashMap<String, String>();
                itemMap.put("itemId", patrolItem.getAnnexItemId());
                itemMap.put("itemResult", String.valueOf(patrolItem.getAnnexItemResult()));
                itemMap.put("itemRemark", patrolItem.getAnnexItemRemark());
                items.add(itemMap);
            }
        }
        // Both lists are always put, so the service info carries both keys even when nothing was
        // recorded.
        HashMap<String, List<Map<String, String>>> serviceInfo = new HashMap<String, List<Map<String, String>>>();
        serviceInfo.put("inspectSteps", steps);
        serviceInfo.put("inspectItems", items);
        // The string that createReqArgs builds from the two maps is sent as the body through
        // asynPostJsonString.
        request.asynPostJsonString(url, Utils.createReqArgs(inspect, serviceInfo), callback);
    }

    @Override
    public void requestCheckItems(Map<String, String> map, CommonCallback callback) {
        String url = NetRequest.IP + URL_LIST_CHECK_ITEM;
        request.asynPostJson(url, map, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        request.cancelAllRequset();
    }
}
