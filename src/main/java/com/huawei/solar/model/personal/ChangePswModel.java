/*
 * Sends password-change requests to the user-update endpoint through the NetRequest instance
 * obtained at construction, and cancels them by tag.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class ChangePswModel implements IChangePswModel {
    private NetRequest request;
    public ChangePswModel(){
        request = NetRequest.getInstance();
    }
    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    @Override
    public void cancelAllTask() {
        // Only the user-update URL is named, as it is the one endpoint this model posts to.
        request.cancelTagRequest(NetRequest.IP+URL_USERUPDATEINFO);
    }

    @Override
    public void requestChangeUserPassword(Map<String, String> props, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_USERUPDATEINFO,props,callback);
    }
}
