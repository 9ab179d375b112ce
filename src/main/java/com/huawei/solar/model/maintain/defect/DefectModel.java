package com.huawei.solar.model.maintain.defect;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Requests of the defect work orders: the list by stage, one defect, saving (creating or editing)
 * one, its workflow and moving it on to its next stage.
 */
public class DefectModel implements BaseModel {

    public static final String URL_DEFECT_LIST = "/defect/listDefect";
    public static final String URL_DEFECT_DETAIL = "/defect/getDefectDetail";
    public static final String URL_SAVE_DEFECT = "/defect/saveDefect";
    public static final String URL_WORKFLOW = "/workflow/listTasks";
    public static final String URL_CAN_HANDLE = "/workflow/canHandle";
    public static final String URL_HANDLE = "/workflow/handleTask";

    NetRequest request = NetRequest.getInstance();

    /**
     * The body is the JSON of a DefectListReq.
     */
    public void requestDefectList(String jsonBody, Callback callback) {
        request.asynPostJsonString(URL_DEFECT_LIST, jsonBody, callback);
    }

    public void requestDefectDetail(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_DEFECT_DETAIL, params, callback);
    }

    public void saveDefect(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_SAVE_DEFECT, params, callback);
    }

    /**
     * The workflow of the defect named by "businessKey".
     */
    public void requestWorkFlow(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_WORKFLOW, params, callback);
    }

    /**
     * Whether the current user handles the defect's current stage.
     */
    public void requestCanHandle(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_CAN_HANDLE, params, callback);
    }

    /**
     * "operation" is IProcState.SUBMIT (on to the next stage) or SENDBACK (back to the previous).
     */
    public void handleDefect(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_HANDLE, params, callback);
    }

    @Override
    public void cancelTask(String url) {
        request.cancelTagRequest(url);
    }

    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(URL_DEFECT_LIST);
        request.cancelTagRequest(URL_DEFECT_DETAIL);
        request.cancelTagRequest(URL_SAVE_DEFECT);
        request.cancelTagRequest(URL_WORKFLOW);
        request.cancelTagRequest(URL_CAN_HANDLE);
        request.cancelTagRequest(URL_HANDLE);
    }
}
