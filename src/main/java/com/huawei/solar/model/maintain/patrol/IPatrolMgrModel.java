/*
 * Declares two inspection-management requests, for the task list and the inspection objects, each
 * with its relative path and a string parameter map.
 */
package com.huawei.solar.model.maintain.patrol;

import com.huawei.solar.net.CommonCallback;

import java.util.Map;

public interface IPatrolMgrModel {

    String URL_INSPECT_TASK = "/inspect/listInspectTask";
    String URL_INSPECT_OBJ = "/inspect/listInspectObject";

    void requestInspectTaskList(Map<String, String> params, CommonCallback callback);

    void requestInspectTaskObj(Map<String, String> params, CommonCallback callback);
}
