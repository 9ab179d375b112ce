/*
 * A plain mutable holder of one candidate station: every field starts at Java's default (null or
 * 0) and changes only through its setter. The getters expose the ids and names and the last
 * inspection's time, person and day count.
 */
package com.huawei.solar.bean.patrol;

/**
 * One station that a new patrol task can cover, filled by PatrolObjListForCreateTask. The create
 * screen lists it with its last inspection and sends its objId when it is chosen.
 */
public class PatrolObjForCreateTask {

    /**
     * objId and sId are separate fields with separate setters; nothing here copies one into the
     * other, unlike PatrolObj's two-argument constructor.
     */
    private String objId;
    private String objName;
    private String sId;
    private String sName;
    private double longitude;
    private double latitude;
    private long domainId;
    private long lastInspectTime;
    private int lastInspectResult;
    private String lastInspectPerson;
    private int inspectCount;
    /**
     * Days since the last inspection.
     */
    private int lastInspectDay;
    private int inspectStatus;
    private int timeZone;

    public String getObjId() {
        return objId;
    }

    /**
     * No check on null or empty ids; whatever is set here is what getObjId returns.
     */
    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public long getLastInspectTime() {
        return lastInspectTime;
    }

    public void setLastInspectTime(long lastInspectTime) {
        this.lastInspectTime = lastInspectTime;
    }

    public void setLastInspectResult(int lastInspectResult) {
        this.lastInspectResult = lastInspectResult;
    }

    public String getLastInspectPerson() {
        return lastInspectPerson;
    }

    public void setLastInspectPerson(String lastInspectPerson) {
        this.lastInspectPerson = lastInspectPerson;
    }

    public void setInspectCount(int inspectCount) {
        this.inspectCount = inspectCount;
    }

    /**
     * Returns the count exactly as setLastInspectDay stored it; it is not derived from
     * lastInspectTime here, so the two agree only if the caller sets both.
     */
    public int getLastInspectDay() {
        return lastInspectDay;
    }

    public void setLastInspectDay(int lastInspectDay) {
        this.lastInspectDay = lastInspectDay;
    }

    public void setInspectStatus(int inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }
}
