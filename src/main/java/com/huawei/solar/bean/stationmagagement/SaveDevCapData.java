package com.huawei.solar.bean.stationmagagement;

import java.util.HashMap;

/**
 * Body of /station/savePvCapacity: devInfo {"map": {id: device}, "size"} names the devices and
 * pvCapMap {"map": {"1": W, ...}, "size"} the capacities every one of them gets.
 */
public class SaveDevCapData {
    private HashMap devInfo;
    private HashMap pvCapMap;

    public void setDevInfo(HashMap devInfo) {
        this.devInfo = devInfo;
    }

    public void setPvCapMap(HashMap pvCapMap) {
        this.pvCapMap = pvCapMap;
    }
}
