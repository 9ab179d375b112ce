/*
 * Implements INoticeModel through the shared NetRequest. The message list and notice content post
 * their maps with asynPostJson to NetRequest.IP plus the INoticeModel path, while marking messages
 * read posts ready JSON text with asynPostJsonString.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class NoticeModel implements INoticeModel {
    public static final String TAG = NoticeModel.class.getSimpleName();
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestInforMationList(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_MESSAGE_LIST, params, callback);
    }

    /**
     * The body is the JSON text as given; asynPostJsonString puts NetRequest.IP in front of the path.
     */
    @Override
    public void requestMarkMessage(String jsonString, Callback callback) {
        request.asynPostJsonString(URL_MARK_MESSAGE, jsonString, callback);
    }

    @Override
    public void requestNoticeContent(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_NOTICE_CONTENT, params, callback);
    }

    @Override
    public void cancelTask(String tag) {
        request.cancelTagRequest(tag);
    }

    /**
     * Cancels by NetRequest.IP plus each of the three paths, the form the list and content
     * requests were posted to.
     */
    @Override
    public void cancelAllTask() {
        cancelTask(NetRequest.IP + URL_MESSAGE_LIST);
        cancelTask(NetRequest.IP + URL_MARK_MESSAGE);
        cancelTask(NetRequest.IP + URL_NOTICE_CONTENT);
    }
}
