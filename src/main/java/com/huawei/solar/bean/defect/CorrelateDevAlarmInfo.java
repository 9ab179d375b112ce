/*
 * Plain data holder for one alarm from another device that is linked to a defect.
 * CorrelateDevAlarmList fills it from JSON with Gson, and callers read it through the getters.
 * Fields declared as Object take whatever type Gson builds from the JSON value: a string becomes a
 * String, a number becomes a Double, an object becomes a map and null stays null. Callers must
 * therefore check the runtime type of those fields before using them.
 */
package com.huawei.solar.bean.defect;

/**
 * 缺陷中关联的其他设备告警
 */
public class CorrelateDevAlarmInfo
{
    /**
     * 增量标识;
     */
    private long id;
    /**
     * 设备类型;
     */
    private long devTypeId;
    /**
     * 设备ID;
     */
    private long devId;
    /**
     * 电站编码;
     */
    private String stationCode;
    /**
     * 电站名称;
     */
    private String stationName;
    /**
     * 业务编号;
     */
    private String busiCode;
    /**
     * 设备名称
     */
    private String devName;
    /**
     * 告警状态
     */
    private int statusId;

    /**
     * 告警流水号;
     */
    private int actId;
    /**
     * 产生时间; 毫秒时间戳
     */
    private long raiseDate;
    /**
     * 创建时间; 毫秒时间戳
     */
    private long createDate;
    /**
     * 确认时间; 可为空
     */
    private Object ackDate;
    /**
     * 恢复时间; 可为空
     */
    private Object recoverDate;
    /**
     * 告警来源域ID;
     */
    private int domainId;
    /**
     * 告警信号点所属设备型号名;
     */
    private String modelVersionCode;
    /**
     * 告警信号点ID;
     */
    private int alarmId;
    /**
     * 关联原因;
     */
    private int causeId;
    /**
     * 序列号;
     */
    private String sequenceNum;
    /**
     * 工作流程ID;
     */
    private int workFlowId;
    /**
     * 信号名称;
     */
    private String alarmName;
    /**
     * 告警级别ID;
     */
    private int levId;
    /**
     * 告警级别名称;
     */
    private Object levName;
    /**
     * 告警状态名称;
     */
    private Object statusName;
    /**
     * 告警类型ID;
     */
    private int alarmTypeId;
    /**
     * 告警类型名称;
     */
    private Object alarmTypeName;
    /**
     * 告警原因; 可为空;
     */
    private Object alarmCause;
    /**
     * 建议方案; 可为空;
     */
    private Object repairSuggestion;
    /**
     * 告警地址
     */
    private Object sigAddress;
    /**
     * 位索引
     */
    private Object bitIndex;

    public long getId()
    {
        return id;
    }

    /**
     * Takes an int that widens into the long field. A value above 2147483647 can only arrive when
     * Gson writes the field directly by reflection.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    public long getDevTypeId()
    {
        return devTypeId;
    }

    /**
     * Also takes an int that widens into the long field, like setId.
     */
    public void setDevTypeId(int devTypeId)
    {
        this.devTypeId = devTypeId;
    }

    public long getDevId()
    {
        return devId;
    }

    /**
     * Unlike setId and setDevTypeId, this setter takes a long that matches its field.
     */
    public void setDevId(long devId)
    {
        this.devId = devId;
    }

    public String getStationCode()
    {
        return stationCode;
    }

    public void setStationCode(String stationCode)
    {
        this.stationCode = stationCode;
    }

    public String getStationName()
    {
        return stationName;
    }

    public void setStationName(String stationName)
    {
        this.stationName = stationName;
    }

    public String getBusiCode()
    {
        return busiCode;
    }

    public void setBusiCode(String busiCode)
    {
        this.busiCode = busiCode;
    }

    public String getDevName()
    {
        return devName;
    }

    public void setDevName(String devName)
    {
        this.devName = devName;
    }

    public int getStatusId()
    {
        return statusId;
    }

    public void setStatusId(int statusId)
    {
        this.statusId = statusId;
    }

    public int getActId()
    {
        return actId;
    }

    public void setActId(int actId)
    {
        this.actId = actId;
    }

    public long getRaiseDate()
    {
        return raiseDate;
    }

    public void setRaiseDate(long raiseDate)
    {
        this.raiseDate = raiseDate;
    }

    public long getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(long createDate)
    {
        this.createDate = createDate;
    }

    /**
     * May return null. A numeric timestamp comes back as a Double, for example 1.5E12, so convert
     * it through Number.longValue before treating it as milliseconds.
     */
    public Object getAckDate()
    {
        return ackDate;
    }

    public void setAckDate(Object ackDate)
    {
        this.ackDate = ackDate;
    }

    /**
     * Same rules as getAckDate: check for null and convert a Double through Number before use.
     */
    public Object getRecoverDate()
    {
        return recoverDate;
    }

    public void setRecoverDate(Object recoverDate)
    {
        this.recoverDate = recoverDate;
    }

    public int getDomainId()
    {
        return domainId;
    }

    public void setDomainId(int domainId)
    {
        this.domainId = domainId;
    }

    public String getModelVersionCode()
    {
        return modelVersionCode;
    }

    public void setModelVersionCode(String modelVersionCode)
    {
        this.modelVersionCode = modelVersionCode;
    }

    public int getAlarmId()
    {
        return alarmId;
    }

    public void setAlarmId(int alarmId)
    {
        this.alarmId = alarmId;
    }

    public int getCauseId()
    {
        return causeId;
    }

    public void setCauseId(int causeId)
    {
        this.causeId = causeId;
    }

    public String getSequenceNum()
    {
        return sequenceNum;
    }

    public void setSequenceNum(String sequenceNum)
    {
        this.sequenceNum = sequenceNum;
    }

    public int getWorkFlowId()
    {
        return workFlowId;
    }

    public void setWorkFlowId(int workFlowId)
    {
        this.workFlowId = workFlowId;
    }

    public String getAlarmName()
    {
        return alarmName;
    }

    public void setAlarmName(String alarmName)
    {
        this.alarmName = alarmName;
    }

    /**
     * Numeric level id; the matching name is held separately in the untyped levName.
     */
    public int getLevId()
    {
        return levId;
    }

    public void setLevId(int levId)
    {
        this.levId = levId;
    }

    public int getAlarmTypeId()
    {
        return alarmTypeId;
    }

    public void setAlarmTypeId(int alarmTypeId)
    {
        this.alarmTypeId = alarmTypeId;
    }

    /**
     * Untyped and may be null; a text cause arrives as a String.
     */
    public Object getAlarmCause()
    {
        return alarmCause;
    }

    public void setAlarmCause(Object alarmCause)
    {
        this.alarmCause = alarmCause;
    }

    /**
     * Untyped and may be null, like getAlarmCause.
     */
    public Object getRepairSuggestion()
    {
        return repairSuggestion;
    }

    public void setRepairSuggestion(Object repairSuggestion)
    {
        this.repairSuggestion = repairSuggestion;
    }

    /**
     * Untyped, unlike levId; check for null before turning it into display text.
     */
    public Object getLevName()
    {
        return levName;
    }

    public void setLevName(Object levName)
    {
        this.levName = levName;
    }

    /**
     * Untyped like levName; check for null before display.
     */
    public Object getStatusName()
    {
        return statusName;
    }

    public void setStatusName(Object statusName)
    {
        this.statusName = statusName;
    }

    /**
     * Untyped; check for null before display.
     */
    public Object getAlarmTypeName()
    {
        return alarmTypeName;
    }

    public void setAlarmTypeName(Object alarmTypeName)
    {
        this.alarmTypeName = alarmTypeName;
    }

    /**
     * Returned untyped; callers must inspect its runtime type.
     */
    public Object getSigAddress()
    {
        return sigAddress;
    }

    public void setSigAddress(Object sigAddress)
    {
        this.sigAddress = sigAddress;
    }

    /**
     * A numeric index arrives from Gson as a Double, so 3 becomes 3.0; cast through Number and
     * call intValue before using it as a bit position.
     */
    public Object getBitIndex()
    {
        return bitIndex;
    }

    public void setBitIndex(Object bitIndex)
    {
        this.bitIndex = bitIndex;
    }
}
