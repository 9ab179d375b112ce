/*
 * Notice entry made up only of setters, with no getters and no checks. Each setter stores its
 * argument unchanged.
 */
package com.huawei.solar.bean.notice;

/**
 * One entry of SystemUserNoteList: a notice as the user received it, with its read state.
 */
public class SystemUserNoteInfo {

    private long id;

    private String introduceId;

    private String topic;

    private String content;

    private long readTime;

    private long receivedTime;

    /**
     * The read state is a boolean here, while InforMationInfo keeps its read flag as an int.
     */
    private boolean status;

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduceId(String introduceId) {
        this.introduceId = introduceId;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
