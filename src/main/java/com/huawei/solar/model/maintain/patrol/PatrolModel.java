/*
 * Provides the patrol task requests as a process-wide singleton sharing NetRequest. Each request
 * method joins NetRequest.IP with its interface path and posts the parameter map. Task creation is
 * the exception, sending a caller-built JSON string. cancelAllTask cancels only the tags equal to
 * the five full URLs, rather than calling cancelAllRequset.
 */
package com.huawei.solar.model.maintain.patrol;

import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class PatrolModel implements IPatrolModel{

    public static final String TAG = PatrolModel.class.getSimpleName();
    NetRequest request = NetRequest.getInstance();

    /**
     * INSATANCE is created when getInstance first touches SingletonHolder. The JVM's class
     * initialization makes that creation happen once, even with concurrent callers.
     */
    private static class SingletonHolder {
        static final PatrolModel INSATANCE = new PatrolModel();
    }

    /**
     * Private, so getInstance is the only way to obtain the model.
     */
    private PatrolModel(){}

    public static PatrolModel getInstance(){
        return SingletonHolder.INSATANCE;
    }

    @Override
    public void requestInspectTaskList(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_INSPECT_TASK;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void requestTodoTasks(Map<String, String> params,  final Callback callback) {
        String url = NetRequest.IP + URL_PROCESS;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void requestInspectObjList(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_INSPECT_OBJ_LIST;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void requestCreateInspectTask(String jsonObject, CommonCallback callback) {
        String url = URL_CREATE_INSPECT_TASK;
        request.asynPostJsonString(url, jsonObject, callback);
    }

    @Override
    public void requestCountRunningProcess(Map<String, String> params, CommonCallback callback) {
        String url = NetRequest.IP + URL_WORKFLOW_COUNT;
        request.asynPostJson(url, params, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Each tag is rebuilt as NetRequest.IP plus a path, so it matches a request only if that
        // request was tagged with exactly that full string.
        String workflow_count_url = NetRequest.IP + URL_WORKFLOW_COUNT;
        request.cancelTagRequest(workflow_count_url);
        String create_inspect_task_url = NetRequest.IP + URL_CREATE_INSPECT_TASK;
        request.cancelTagRequest(create_inspect_task_url);
        String inspect_obj_list_url = NetRequest.IP + URL_INSPECT_OBJ_LIST;
        request.cancelTagRequest(inspect_obj_list_url);
        String todo_tasks_url = NetRequest.IP + URL_PROCESS;
        request.cancelTagRequest(todo_tasks_url);
        String inspect_task_list_url = NetRequest.IP + URL_INSPECT_TASK;
        request.cancelTagRequest(inspect_task_list_url);
    }
}
