/*
 * Plain data record for one device alarm: identifiers, station and device names, alarm name,
 * level, type, status and several timestamps, with getters and setters and no logic of its own.
 * DeviceAlarmQueryList fills lists of it in two ways: through Gson, which matches JSON keys to
 * these field names, or by calling the setters when it builds sample data. Two public flags,
 * isShowCheck and isChecked, hold selection state for a list rather than server data, and a few
 * private fields are filled by hand after loading.
 */
package com.huawei.solar.bean.alarm;

public class DeviceAlarmInfo {


    /*告警的唯一id*/
    long id;

    /**
     * Sample data sets this to nextInt(100) times the entry index, so it runs from 0 to 891 and is
     * always 0 for the first entry.
     */
    int devTypeId;

    /*设备id*/
    long devId;

    /*电站id*/
    String stationCode;

    /*电站名称*/
    String stationName;

    /*设备名称*/
    String devName;

    /*告警id*/
    long alarmId;

    /*告警选择标识是否被选择*/
    public boolean isShowCheck;

    /*是否是选中的，选中的就是true*/
    public boolean isChecked;

    /*组串名称*/
    String busiCode;

    /*修复建议id*/
    long causeId;

    /**
     * Sample data sets this to a random long times the index times 1000, so it is 0 for the first
     * entry.
     */
    long sequenceNum;

    /*修复方案*/
    long workFlowId;

    /*故障创建时间*/
    long createDate;

    /**
     * Sample data picks it from 1 to 4 through nextInt(4) + 1.
     */
    int statusId;
    /*告警名字*/
    String alarmName;
    /*告警发生时间*/
    long raiseDate;
    /*告警恢复时间*/
    long recoverDate;
    /*告警时区*/
    int timeZone;
    /*域id*/
    long domainId;
    /*故障级别 1：严重；2：故障；3：次要；4：提示；*/
    int levId;
    /*告警的模型版本 ，获取修复建议和修复步骤的时候使用*/
    String modelVersionCode;
    /**
     * Sample data picks it from 1 to 6 through nextInt(6) + 1.
     */
    int actId;
    /*告警类型 （1：force；2：状态；3：告警；）*/
    int alarmTypeId;
    /*该字段接口中没有，手动提供。交流汇流箱有，直流汇流箱，风速仪，光照强度等为null */
    private String intervalName;

    /**
     *接口中没有，手动获得
     */
    private boolean mainCascaded;
    /**
     * Like intervalName and mainCascaded, invType and esnCode are never set by the sample
     * generator. They stay null unless a setter is called or the JSON carries keys with exactly
     * these names.
     */
    private String invType;//逆变器类型
    private String esnCode;

    /**
     * The getter has the same name as the public field. Java keeps methods and fields apart, so
     * both compile and give the same value.
     */
    public boolean isShowCheck() {
        return isShowCheck;
    }

    /**
     * The setters are named setIsShowCheck and setIsChecked, not setShowCheck and setChecked,
     * which matters to any code that finds accessors by bean naming.
     */
    public void setIsShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(int devTypeId) {
        this.devTypeId = devTypeId;
    }

    public long getDevId() {
        return devId;
    }

    public void setDevId(long devId) {
        this.devId = devId;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }


    public long getRaiseDate() {
        return raiseDate;
    }

    public void setRaiseDate(long raiseDate) {
        this.raiseDate = raiseDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * The ackDate field is declared further down; Java lets methods use a field before its
     * declaration in the source.
     */
    public long getAckDate() {
        return ackDate;
    }

    public void setAckDate(long ackDate) {
        this.ackDate = ackDate;
    }

    public long getRecoverDate() {
        return recoverDate;
    }

    public void setRecoverDate(long recoverDate) {
        this.recoverDate = recoverDate;
    }

    public long getDomainId() {
        return domainId;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public String getModelVersionCode() {
        return modelVersionCode;
    }

    public void setModelVersionCode(String modelVersionCode) {
        this.modelVersionCode = modelVersionCode;
    }
    /**
     * The sample generator sets this to the base value plus 130 per entry index.
     */
    long ackDate;

    public long getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    public long getCauseId() {
        return causeId;
    }

    public void setCauseId(long causeId) {
        this.causeId = causeId;
    }

    public long getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(long sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public long getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(long workFlowId) {
        this.workFlowId = workFlowId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public int getLevId() {
        return levId;
    }

    public void setLevId(int levId) {
        this.levId = levId;
    }

    public int getAlarmTypeId() {
        return alarmTypeId;
    }

    public void setAlarmTypeId(int alarmTypeId) {
        this.alarmTypeId = alarmTypeId;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }


    public String getIntervalName() {
        return intervalName;
    }

    public void setIntervalName(String intervalName) {
        this.intervalName = intervalName;
    }

    /**
     * The string leaves out timeZone, intervalName, mainCascaded, invType and esnCode, so logs
     * built from it never show them.
     */
    @Override
    public String toString() {
        return "DeviceAlarmInfo{" +
                "id=" + id +
                ", devTypeId=" + devTypeId +
                ", devId=" + devId +
                ", stationCode='" + stationCode + '\'' +
                ", stationName='" + stationName + '\'' +
                ", busiCode='" + busiCode + '\'' +
                ", devName='" + devName + '\'' +
                ", statusId=" + statusId +
                ", actId=" + actId +
                ", raiseDate=" + raiseDate +
                ", createDate=" + createDate +
                ", ackDate=" + ackDate +
                ", recoverDate=" + recoverDate +
                ", domainId=" + domainId +
                ", modelVersionCode='" + modelVersionCode + '\'' +
                ", alarmId=" + alarmId +
                ", causeId=" + causeId +
                ", sequenceNum=" + sequenceNum +
                ", workFlowId=" + workFlowId +
                ", alarmName='" + alarmName + '\'' +
                ", levId=" + levId +
                ", alarmTypeId=" + alarmTypeId +
                ", isShowCheck=" + isShowCheck +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * Stays false until setMainCascaded is called, since the sample data never sets it and Gson
     * only does so when a matching key exists.
     */
    public boolean isMainCascaded() {
        return mainCascaded;
    }

    public void setMainCascaded(boolean mainCascaded) {
        this.mainCascaded = mainCascaded;
    }

    public String getInvType() {
        return invType;
    }

    public void setInvType(String invType) {
        this.invType = invType;
    }

    public String getEsnCode() {
        return esnCode;
    }

    public void setEsnCode(String esnCode) {
        this.esnCode = esnCode;
    }
}
