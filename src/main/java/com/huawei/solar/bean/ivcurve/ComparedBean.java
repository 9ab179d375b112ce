/*
 * Plain data holder pairing a record id with an ESN code, a PV id, ivertName and a numeric task
 * id, with a getter and setter for each and no checks on the values.
 */
package com.huawei.solar.bean.ivcurve;

public class ComparedBean {
    private String id;
    private String esnCode;
    private String pvId;
    private String ivertName;
    /**
     * A primitive long, so an unset task id reads as 0, whereas StationIvData keeps its scan task
     * id as a String.
     */
    private long taskId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEsnCode() {
        return esnCode;
    }

    public void setEsnCode(String esnCode) {
        this.esnCode = esnCode;
    }

    public String getPvId() {
        return pvId;
    }

    public void setPvId(String pvId) {
        this.pvId = pvId;
    }

    public String getIvertName() {
        return ivertName;
    }

    public void setIvertName(String ivertName) {
        this.ivertName = ivertName;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * id and taskId are printed bare while the other three strings are wrapped in single quotes,
     * so a null esnCode shows as 'null'.
     */
    @Override
    public String toString() {
        return "ComparedBean{" +
                "id=" + id +
                ", esnCode='" + esnCode + '\'' +
                ", pvId='" + pvId + '\'' +
                ", ivertName='" + ivertName + '\'' +
                ", taskId=" + taskId +
                '}';
    }
}
