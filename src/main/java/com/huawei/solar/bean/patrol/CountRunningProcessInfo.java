/*
 * Holds two running-process counts taken from a server JSON object: one under "defectElimination"
 * and one under "OnSiteIns". parseJson fills both counts through JSONReader, and
 * fillSimulationData puts fixed values in their place. The ServerRet given to setServerRet is
 * stored only so getServerRet and toString can show it.
 */
package com.huawei.solar.bean.patrol;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.net.JSONReader;

import org.json.JSONObject;

/**
 * 缺陷流程和例行流程数量
 */

public class CountRunningProcessInfo extends BaseEntity {
    
    private static final String KEY_DEFECT_ELIMINATION = "defectElimination";
    /**
     * The key is spelled with a capital O while the field is not, and the lookup uses the key
     * exactly as written.
     */
    private static final String KEY_ON_SITE = "OnSiteIns";
    
    private ServerRet serverRet;
    
    private int defectElimination;
    private int onSiteIns;
    
    public ServerRet getServerRet() {
        return serverRet;
    }
    
    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        // A null object returns false and leaves both counts unchanged, which is 0 on a new
        // instance.
        if (data == null) {
            return false;
        }
        JSONReader reader = new JSONReader(data);
        defectElimination = reader.getInt(KEY_DEFECT_ELIMINATION);
        onSiteIns = reader.getInt(KEY_ON_SITE);
        return true;
    }
    
    public int getDefectElimination() {
        return defectElimination;
    }
    
    public void setDefectElimination(int defectElimination) {
        this.defectElimination = defectElimination;
    }
    
    @Override
    public String toString() {
        return "CountRunningProcessInfo{" +
                "defectElimination=" + defectElimination +
                ", OnSiteIns=" + onSiteIns +
                ", serverRet=" + serverRet +
                '}';
    }
    
    public void setOnSiteIns(int onSiteIns) {
        this.onSiteIns = onSiteIns;
    }
    
    public int getOnSiteIns() {
        return onSiteIns;
    }
    
    @Override
    public boolean fillSimulationData(Object o) {
        
        // Simulation gives both counts the same fixed value and never reports failure.
        defectElimination = 666;
        onSiteIns = 666;
        return true;
    }
    
    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }
}
