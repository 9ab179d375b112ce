/*
 * Holds one defect work order, filled in one of two ways. Gson fills the private fields by name
 * for a list row, while parseJson copies each field from the reply's "data" object for the detail
 * request. Only getters are offered, so an instance is read-only once filled.
 */
package com.huawei.solar.bean.defect;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One defect work order: a row of the defect list (read by Gson) and the detail of
 * /defect/getDefectDetail (read in parseJson from "data"). Serializable, as the list passes it to
 * the editor in the "detail" extra. procState is one of the IProcState defect stages; ownerId is
 * the creator's user id and currentAssignee the user who handles the current stage.
 */
public class DefectDetail extends BaseEntity implements Serializable {

    /**
     * A fixed serialVersionUID, so the detail passed in an extra can be read back while the class
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private long defectId;

    private String defectCode;

    /**
     * Field names double as JSON keys when Gson reads list rows, so renaming sId or sName breaks
     * the list, even though parseJson uses string keys.
     */
    private String sId;

    private String sName;

    private String devId;

    private String devName;

    private String devTypeId;

    private String defectDesc;

    private String procState;

    private String ownerId;

    private String ownerName;

    private String currentAssignee;

    private String currentAssigneeName;

    private long findTime;

    private long finishedTime;

    private String dealResult;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // Without a "data" object no field is touched, and returning false keeps parseDataSuccess
        // false, so CommonCallback drops the entity.
        if (jsonObject == null || jsonObject.isNull(KEY_DATA)) {
            return false;
        }
        JSONReader reader = new JSONReader(jsonObject.getJSONObject(KEY_DATA));
        defectId = reader.getLong("defectId");
        defectCode = reader.getString("defectCode");
        sId = reader.getString("sId");
        sName = reader.getString("sName");
        devId = reader.getString("devId");
        devName = reader.getString("devName");
        devTypeId = reader.getString("devTypeId");
        defectDesc = reader.getString("defectDesc");
        procState = reader.getString("procState");
        ownerId = reader.getString("ownerId");
        ownerName = reader.getString("ownerName");
        currentAssignee = reader.getString("currentAssignee");
        currentAssigneeName = reader.getString("currentAssigneeName");
        findTime = reader.getLong("findTime");
        finishedTime = reader.getLong("finishedTime");
        dealResult = reader.getString("dealResult");
        return true;
    }

    /**
     * No simulated data is offered for this entity.
     */
    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    /**
     * The outcome is not kept here; isSuccess from BaseEntity still reports it.
     */
    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    public long getDefectId() {
        return defectId;
    }

    public String getDefectCode() {
        return defectCode;
    }

    public String getsId() {
        return sId;
    }

    public String getsName() {
        return sName;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public String getDefectDesc() {
        return defectDesc;
    }

    public String getProcState() {
        return procState;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCurrentAssignee() {
        return currentAssignee;
    }

    public String getCurrentAssigneeName() {
        return currentAssigneeName;
    }

    public long getFindTime() {
        return findTime;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public String getDealResult() {
        return dealResult;
    }
}
