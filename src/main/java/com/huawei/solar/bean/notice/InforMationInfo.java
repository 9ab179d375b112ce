package com.huawei.solar.bean.notice;

/**
 * One message of the message centre: its type (1 defect, 2 patrol, 3 notice, 4 device upgrade),
 * the key of the object it is about, its text, send time and read flag (InforMationList.HAS_READ
 * or WAIT_READ).
 */
public class InforMationInfo {

    private String id;

    private String keyId;

    private long userId;

    private String message;

    private String msgType;

    private long sendTime;

    private int readflag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getReadflag() {
        return readflag;
    }

    public void setReadflag(int readflag) {
        this.readflag = readflag;
    }
}
