package com.huawei.solar.bean.notice;

import java.util.ArrayList;

/**
 * Body of the mark-as-read request, sent as JSON: the message ids, the read flag to set and the
 * message type of the list they were shown in.
 */
public class MarkMessageInfo {

    private ArrayList<String> ids;

    private int isRead;

    private String msgType;

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
