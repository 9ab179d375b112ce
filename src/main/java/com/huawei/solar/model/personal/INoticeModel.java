package com.huawei.solar.model.personal;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Requests of the message centre: the message list, marking messages read and a notice's content.
 */
public interface INoticeModel extends BaseModel {

    final String URL_MESSAGE_LIST = "/message/listMessage";//消息列表

    final String URL_MARK_MESSAGE = "/message/markMessage";//标记已读

    final String URL_NOTICE_CONTENT = "/note/queryNote";//公告详情

    void requestInforMationList(Map<String, String> params, Callback callback);

    void requestMarkMessage(String jsonString, Callback callback);

    void requestNoticeContent(Map<String, String> params, Callback callback);
}
