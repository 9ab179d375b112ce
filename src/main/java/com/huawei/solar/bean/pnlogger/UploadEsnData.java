/*
 * Keeps the raw JSON text of a response together with the server return code passed to
 * setServerRet.
 */
package com.huawei.solar.bean.pnlogger;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * @ClassName: UploadEsnData
 * @Description: the entity class for upload esn.
 */
public class UploadEsnData extends BaseEntity {
    private String upData;
    ServerRet mRetCode;

    @Override
    public boolean parseJson(JSONObject jObject) throws Exception {
        upData = jObject.toString();
        return true;
    }

    public String getUpData() {
        return upData;
    }

    public void setUpData(String upData) {
        this.upData = upData;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        mRetCode = ret;
    }

    public ServerRet getmRetCode() {
        return mRetCode;
    }

    public void setmRetCode(ServerRet mRetCode) {
        this.mRetCode = mRetCode;
    }
}
