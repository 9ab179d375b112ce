package com.huawei.solar.bean.report;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The user's device tree. ReportPresenter fills it itself with Gson, so parseJson is not used.
 */
public class RmListUserDevice extends BaseEntity {

    private List<RmUserDevice> rmUserDevices;

    @Override
    public boolean parseJson(JSONObject o) throws Exception {
        return false;
    }

    /**
     * An empty tree.
     */
    @Override
    public boolean fillSimulationData(Object requestData) {
        rmUserDevices = new ArrayList<>();
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public List<RmUserDevice> getRmUserDevices() {
        return rmUserDevices;
    }

    public void setRmUserDevices(List<RmUserDevice> rmUserDevices) {
        this.rmUserDevices = rmUserDevices;
    }
}
