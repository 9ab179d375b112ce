package com.huawei.solar.view.stationmanagement;

import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.PowerStationListBean;
import com.huawei.solar.bean.stationmagagement.SubDev;

import java.util.ArrayList;

/**
 * The station choice for new devices. Each call carries null when its request failed.
 */
public interface ISingerSelectPowerStationView {
    void getPowerStations(PowerStationListBean powerStationListBean);

    void getPowerStationInfo(ChangeStationInfo changeStationInfo);

    void updateBindDev(boolean isSuccess);

    void getBindInvs(ArrayList<SubDev> subDevs);

    void SavePvCapacity(RetMsg retMsg);
}
