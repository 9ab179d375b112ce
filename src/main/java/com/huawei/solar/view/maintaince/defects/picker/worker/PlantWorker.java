/*
 * Holds one worker's user id, user name, display name, department, post, qualification and remark
 * as plain strings with no logic. Implementing Serializable lets instances travel inside Intent
 * extras and Bundles.
 */
package com.huawei.solar.view.maintaince.defects.picker.worker;

import java.io.Serializable;

public class PlantWorker implements Serializable{
    private String mUserId;
    private String mUserName;
    private String mName;
    private String mDepId;
    private String mDepName;
    private String mPost;
    private String mQual;
    private String mRemark;


    /**
     * Leaves every field null until setters are called.
     */
    public PlantWorker() {
    }

    /**
     * Fills the five identity fields; post, qualification and remark stay null until their setters
     * run.
     */
    public PlantWorker(String mUserId, String mUserName, String mName, String mDepId, String mDepName) {
        this.mUserId = mUserId;
        this.mUserName = mUserName;
        this.mName = mName;
        this.mDepId = mDepId;
        this.mDepName = mDepName;
    }

    /**
     * Accessors for the first five fields carry an "m" in their names, while post, qualification
     * and remark use plain names.
     */
    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmDepId() {
        return mDepId;
    }

    public void setmDepId(String mDepId) {
        this.mDepId = mDepId;
    }

    public String getmDepName() {
        return mDepName;
    }

    public void setmDepName(String mDepName) {
        this.mDepName = mDepName;
    }

    public void setPost(String mPost) {
        this.mPost = mPost;
    }

    public String getPost() {
        return mPost;
    }

    public void setQual(String mQual) {
        this.mQual = mQual;
    }

    public String getQual() {
        return mQual;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public String getRemark() {
        return mRemark;
    }
}
