package com.huawei.solar.bean.update;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

/**
 * Number of the user's pending (to-do) device upgrades (/upgrade/getTodoUpgradeCount), read from
 * the number in "data".
 */
public class UpdateCountInfo extends BaseEntity {

    private int count;

    ServerRet mRetCode;

    /**
     * A reply whose "data" is missing or not a number returns false, so the bean is dropped.
     */
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || !jsonObject.has(KEY_DATA)) {
            return false;
        }
        int value = new JSONReader(jsonObject).getInt(KEY_DATA);
        if (value == Integer.MIN_VALUE) {
            return false;
        }
        count = value;
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        count = 0;
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public int getCount() {
        return count;
    }
}
