/*
 * Login-check entity whose parseJson returns true for any JSON without storing anything in this
 * class, while fillSimulationData returns false and setServerRet does nothing.
 */
package com.huawei.solar.bean;

import com.huawei.solar.net.JSONReader;

import org.json.JSONObject;

public class CheckLogin extends BaseEntity
{
    @Override
    public boolean parseJson(JSONObject baseJson) throws Exception
    {
        new JSONReader(baseJson);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj)
    {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet)
    {

    }
}
