/*
 * Declares the patrol network operations for listing inspection tasks, listing to-do workflow
 * processes, listing inspection objects, creating an inspection task and counting running
 * processes. Cancellation comes from BaseModel.
 */
package com.huawei.solar.model.maintain.patrol;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.CommonCallback;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IPatrolModel extends BaseModel {

    String URL_PROCESS = "/workflow/listTodoProcess";
    String URL_INSPECT_TASK = "/inspect/listInspectTask";
    String URL_INSPECT_OBJ_LIST = "/inspect/listInspectObject";
    String URL_CREATE_INSPECT_TASK = "/inspect/createInspectTask";
    String URL_WORKFLOW_COUNT = "/workflow/countRunningProcess";

    void requestInspectTaskList(Map<String, String> params, CommonCallback callback);

    /**
     * Unlike its siblings, this takes the OkHttp-utils Callback type rather than CommonCallback.
     */
    void requestTodoTasks(Map<String, String> params,  final Callback callback);

    void requestInspectObjList(Map<String, String> params, CommonCallback callback);

    /**
     * The task arrives as an already serialized JSON string, not a parameter map.
     */
    void requestCreateInspectTask(String jsonObject, CommonCallback callback);

    void requestCountRunningProcess(Map<String, String> params, CommonCallback callback);
}
