package com.huawei.solar.bean.patrol;

/**
 * One patrol object (a station) of the patrol management list, as Gson reads it from the "list" of
 * /inspect/listInspectObject.
 */
public class PatrolObj {

    private String objId;

    private String objName;

    private String sId;

    private String sName;

    /**
     * Epoch milliseconds of the last completed inspection, 0 when there was none.
     */
    private long lastInspectTime;

    private String lastInspectPerson;

    /**
     * 1 normal, 2 abnormal, 0 not inspected yet.
     */
    private int lastInspectResult;

    private int inspectCount;

    public PatrolObj() {
    }

    public PatrolObj(String objId, String objName) {
        this.objId = objId;
        this.objName = objName;
        this.sId = objId;
        this.sName = objName;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public String getSId() {
        return sId;
    }

    public String getSName() {
        return sName;
    }

    public long getLastInspectTime() {
        return lastInspectTime;
    }

    public String getLastInspectPerson() {
        return lastInspectPerson;
    }

    public int getLastInspectResult() {
        return lastInspectResult;
    }

    public int getInspectCount() {
        return inspectCount;
    }
}
