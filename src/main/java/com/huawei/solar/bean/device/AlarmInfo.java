/*
 * Holds one alarm record as a serializable value object. Its fields are package-private, so only
 * code in this package can write them directly; outside code reads them through getters and can
 * change only the model version id, through its setter. toString joins every field into one
 * bracketed line.
 */
package com.huawei.solar.bean.device;

import java.io.Serializable;

/**
 * 告警实体类
 */
public class AlarmInfo implements Serializable
{
    
    /**
     * An explicit value keeps serialized instances readable after compatible changes to the class;
     * without it, Java would compute one that shifts with almost any edit.
     */
    private static final long serialVersionUID = 1L;
    
    int mAlarmId;// 告警编号
    
    int mCauseCode;// 告警原因编号
    
    String mAlarmName;// 告警名称
    
    int mSeverityId;// 告警等级
    
    String mAlarmDev;// 告警设备
    
    String mDevTypeId;// 设备类型
    
    String mAreaName;// 告警区域
    
    String mSubMatrixName;// 子系统
    
    int mCheckStatus;// 排查状态
    
    long mRasiedDat;// 告警时间
    
    long mModelVersionId;
    
    String mStationId;// 电站ID
    
    /**
     * Starts as an empty string while the other String fields start null, so getStationName
     * returns "" until something assigns it.
     */
    String mStationName = "";// 电站名称
    

    public String getStationId()
    {
        return mStationId;
    }
    
    public String getStationName()
    {
        return mStationName;
    }
    
    public int getAlarmId()
    {
        return mAlarmId;
    }
    
    public int getCauseCode()
    {
        return mCauseCode;
    }
    
    public String getAlarmName()
    {
        return mAlarmName;
    }
    
    public int getSeverityId()
    {
        return mSeverityId;
    }
    
    public String getAlarmDev()
    {
        return mAlarmDev;
    }
    
    public String getDevTypeId()
    {
        return mDevTypeId;
    }
    
    public String getAreaName()
    {
        return mAreaName;
    }
    
    public String getSubMatrixName()
    {
        return mSubMatrixName;
    }
    
    public int getCheckStatus()
    {
        return mCheckStatus;
    }

    public long getRasiedDat() {
        return mRasiedDat;
    }

    public long getModelVersionId() {
        return mModelVersionId;
    }

    public void setModelVersionId(long modelVersionId) {
        this.mModelVersionId = modelVersionId;
    }

    /**
     * Prints all thirteen instance fields in declaration order; String fields that were never set
     * appear as null.
     */
    @Override
    public String toString() {
        return "AlarmInfo [mAlarmId=" + mAlarmId + ", mCauseCode="
                + mCauseCode + ", mAlarmName=" + mAlarmName + ", mSeverityId="
                + mSeverityId + ", mAlarmDev=" + mAlarmDev + ", mDevTypeId="
                + mDevTypeId + ", mAreaName=" + mAreaName + ", mSubMatrixName="
                + mSubMatrixName + ", mCheckStatus=" + mCheckStatus
                + ", mRasiedDat=" + mRasiedDat + ", mModelVersionId="
                + mModelVersionId + ", mStationId=" + mStationId
                + ", mStationName=" + mStationName + "]";
    }
}
