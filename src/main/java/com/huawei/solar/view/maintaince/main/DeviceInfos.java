package com.huawei.solar.view.maintaince.main;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Demo devices for the old monitoring screens, like StationStatusInfos for stations.
 */
public class DeviceInfos {
    private List<DeviceInfo> deviceInfos;

    /**
     * Returns null until initDemoData has run.
     */
    public List<DeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public static class DeviceInfo {
        public String name;
        public String stationName;
        public String alarmName;
        public String alarmLevel;
    }

    /**
     * Fills a new list with 10 demo devices: type 1 names them as devices of one station, type 0
     * as one device in each of ten stations.
     */
    public void initDemoData(int type) {
        deviceInfos = new ArrayList<>();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.stationName = type == 1 ? "成都天府0号站" : "成都天府" + i + "号站";
            deviceInfo.name = "逆变器" + i;
            deviceInfo.alarmName = "组串" + (1 + random.nextInt(8)) + "断开";
            deviceInfo.alarmLevel = String.valueOf(1 + random.nextInt(4));
            deviceInfos.add(deviceInfo);
        }
    }
}
