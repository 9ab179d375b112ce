/*
 * Turns a server response into a list of StationIvData by reading its "data" entry as a JSON
 * string and letting Gson map it onto the list type; the return code is stored separately through
 * setServerRet.
 */
package com.huawei.solar.bean.ivcurve;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.net.JSONReader;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取逆变器IV及分组IV
 */


public class AllIVData extends BaseEntity{
    ServerRet mRetCode;
    private List<StationIvData> ivDataList;

    @Override
    public boolean parseJson(JSONObject resultData) throws Exception {
        // A null response gives false and keeps whatever list was stored before.
        if (resultData == null) {
            return false;
        }
        String jsonData = new JSONReader(resultData).getString("data");

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build StationIvData objects instead of untyped maps.
        Type type = new TypeToken<List<StationIvData>>(){}.getType();
        ivDataList =  gson.fromJson(jsonData , type);

        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet retCode) {
        mRetCode = retCode;
    }

    public List<StationIvData> getIvDataList() {
        return ivDataList;
    }

    public void setIvDataList(List<StationIvData> ivDataList) {
        this.ivDataList = ivDataList;
    }
}
