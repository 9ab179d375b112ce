/*
 * Holds a list of station summaries, each with text fields for alarms, power, energy, hours and
 * capacity plus two display flags, and offers a helper that fills the list with random sample
 * entries.
 */
package com.huawei.solar.view.maintaince.main;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class StationStatusInfos {
    private List<StationInfo> stationInfos;

    public List<StationInfo> getStationInfos() {
        // This is null until initDemoData has run at least once.
        return stationInfos;
    }

    public static class StationInfo {
        public String name;
        public String warning;
        public String deviceWarn;
        public String perPower;
        public String power;
        public String nowElec;
        public String validHours;
        public String installCapacity;
        public boolean isShowPk;
        public boolean isPkChecked;
    }


    public void initDemoData() {
        if (stationInfos == null) {
            stationInfos = new ArrayList<>();
        }
        // The list is cleared and refilled rather than replaced, so repeated calls still leave ten
        // entries, and any caller that already holds the list sees the new ones.
        stationInfos.clear();

        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            StationInfo stationInfo = new StationInfo();
            stationInfo.name = "成都天府" + i + "号站";
            // nextInt(n) returns 0 to n-1, so each value has a fixed floor: for example, warning
            // ranges from 5 to 104, and validHours draws 3 plus 0 to 9, so a draw of 4 gives "7h".
            stationInfo.warning = String.valueOf(5 + random.nextInt(100));
            stationInfo.deviceWarn = String.valueOf(9 + random.nextInt(1000));
            stationInfo.perPower = 7 + random.nextInt(100) + "";
            stationInfo.power = 8 + random.nextInt(1000) + "";
            stationInfo.nowElec = 5 + random.nextInt(10000) + "";
            stationInfo.validHours = (3 +random.nextInt(10)) + "h";
            stationInfo.installCapacity = (4 + random.nextInt(1000)) + "kW";

            stationInfos.add(stationInfo);
        }
    }

}
