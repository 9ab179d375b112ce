/*
 * Both requests post their map through asynPostJson of the shared NetRequest to NetRequest.IP plus
 * a path constant inherited from the implemented interfaces, and they report to a CommonCallback
 * rather than a plain Callback.
 */
package com.huawei.solar.model.maintain.patrol;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;

import java.util.Map;

/**
 * Requests of the patrol management screen: its patrol objects and its tasks.
 */
public class PatrolMgrModel implements IPatrolMgrModel, BaseModel {

    NetRequest request = NetRequest.getInstance();

    @Override
    public void requestInspectTaskList(Map<String, String> params, CommonCallback callback) {
        request.asynPostJson(NetRequest.IP + URL_INSPECT_TASK, params, callback);
    }

    @Override
    public void requestInspectTaskObj(Map<String, String> params, CommonCallback callback) {
        request.asynPostJson(NetRequest.IP + URL_INSPECT_OBJ, params, callback);
    }

    /**
     * The tag is passed to cancelTagRequest unchanged.
     */
    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(URL_INSPECT_TASK);
        request.cancelTagRequest(URL_INSPECT_OBJ);
    }
}
