package com.huawei.solar.bean.ivcurve;

import java.io.Serializable;

/**
 * One scanned string of an IV task: its id, the inverter it belongs to (ESN and name), its PV index
 * and the fault the scan found. A list of the chosen ones travels to IvCurveComparedActivity as the
 * "toComparedlist" extra.
 */
public class StationFaultListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String inveterEsn;
    private String inveterName;
    private String pvIndex;
    private String faultName;

    /**
     * Chosen for comparison in the task's string list; not sent by the server.
     */
    public boolean isChecked;

    public String getId() {
        return id;
    }

    public String getInveterEsn() {
        return inveterEsn;
    }

    public String getInveterName() {
        return inveterName;
    }

    public String getPvIndex() {
        return pvIndex;
    }

    public String getFaultName() {
        return faultName;
    }
}
