/*
 * Wraps a list of CurrencySignalDataInfo objects behind the BaseEntity contract. parseJson and
 * fillSimulationData both return false without reading their input, and setServerRet ignores its
 * argument, so the list is filled only through setList.
 */
package com.huawei.solar.bean.device;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.util.List;

import org.json.JSONObject;

public class CurrencySignalDataInfoList extends BaseEntity {

    private List<CurrencySignalDataInfo> list;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public List<CurrencySignalDataInfo> getList() {
        return list;
    }

    public void setList(List<CurrencySignalDataInfo> list) {
        this.list = list;
    }
}
