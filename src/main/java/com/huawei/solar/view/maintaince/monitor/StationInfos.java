/*
 * Holds a list of station display entries and can refill that list with demo entries.
 */
package com.huawei.solar.view.maintaince.monitor;

import java.util.ArrayList;
import java.util.List;

public class StationInfos {

    private List<StationShowInfo> stationShowInfos;

    public List<StationShowInfo> getStationShowInfos() {
        return stationShowInfos;
    }

    public void setStationShowInfos(List<StationShowInfo> stationShowInfos) {
        this.stationShowInfos = stationShowInfos;
    }

    /**
     * Creates the list if it is absent, then clears it so that each call leaves ten new demo
     * entries instead of adding to earlier ones.
     */
    public void initDemoData(){
        if(stationShowInfos==null){
            stationShowInfos=new ArrayList<>();
        }
        stationShowInfos.clear();
        for (int i = 0; i <10 ; i++) {
            StationShowInfo stationShowInfo=new StationShowInfo();
            stationShowInfo.initDemo();
            stationShowInfos.add(stationShowInfo);
        }
    }

}
