/*
 * Reads the strings of one IV scan task. parseJson passes the "list" array as text to Gson, which
 * builds StationFaultListInfo rows. isChecked is not in the reply, so it starts false.
 * fillSimulationData supplies no demo data.
 */
package com.huawei.solar.bean.ivcurve;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.List;

import org.json.JSONObject;

/**
 * The scanned strings of an IV task (/ivcurve/stationFaultList), under "list" beside "success".
 */
public class StationFaultList extends BaseEntity {

    /**
     * Null until parseJson succeeds, so getList can return null.
     */
    private List<StationFaultListInfo> list;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null reply returns false and leaves list as it was.
        if (jsonObject == null) {
            return false;
        }
        list = new Gson().fromJson(new JSONReader(jsonObject).getJSONArray("list").toString(),
                new TypeToken<List<StationFaultListInfo>>() {
                }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        // Stored only, with no getter here.
        this.serverRet = serverRet;
    }

    public List<StationFaultListInfo> getList() {
        return list;
    }
}
