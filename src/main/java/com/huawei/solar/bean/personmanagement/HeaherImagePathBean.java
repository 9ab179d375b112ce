package com.huawei.solar.bean.personmanagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * The path of a newly uploaded header image. MyInfoPresenter fills it through setData from the
 * upload reply's "data"; parseJson reads nothing.
 */
public class HeaherImagePathBean extends BaseEntity {

    private String data;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        return false;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
