/*
 * Serializable holder for one plant staff member: user id, user name, real name, department id and
 * name, plus post, qualification and remark. Because it is Serializable, it can be put into an
 * Intent extra or a Bundle. The five-argument constructor sets the identity and department fields.
 * Post, qualification and remark are set only through their setters. The accessors for the
 * constructor fields keep the m prefix, as in getmUserId.
 */
package com.huawei.solar.view.maintaince.defects;

import java.io.Serializable;

/**
 * 电站人员的实体类
 */
public class PlantWorker implements Serializable{

    private String mUserId;//检测发现人ID
    private String mUserName; // 检测发现人名称
    private String mName;// 检测发现人真实名称

    private String mPost;
    public void setPost(String post){
        this.mPost=post;
    }
    public String getPost(){
        return this.mPost;
    }


    private String mQual;
    public void setQual(String qual){
        this.mQual=qual;
    }
    public String getQual(){
        return this.mQual;
    }


    private String mRemark;
    public void setRemark(String remark) {
        this.mRemark = remark;
    }
    public String getRemark(){
        return this.mRemark;
    }

    private String mDepId; // 所在部门ID
    private String mDepName; // 所在部门名称

    /**
     * Leaves every field null so it can be filled through the setters.
     */
    public PlantWorker(){

    }
    /**
     * Post, qualification and remark stay null here.
     */
    public PlantWorker(String userId, String userName,String name, String depId, String depName) {
        super();
        this.mUserId = userId;
        this.mUserName = userName;
        this.mName =name;

        this.mDepId = depId;
        this.mDepName = depName;
    }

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
        this.mName= mName;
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
}
