package com.huawei.solar.bean.stationmagagement;

import java.util.List;

/**
 * Body of /station/updateBindDevs: the devices (ids) bound to the station and those taken off it.
 */
public class UpdateStationDeviceReq {
    private String stationCode;
    private List<String> devIds;
    private List<String> delDevIds;

    public UpdateStationDeviceReq(String stationCode, List<String> devIds, List<String> delDevIds) {
        this.stationCode = stationCode;
        this.devIds = devIds;
        this.delDevIds = delDevIds;
    }
}
