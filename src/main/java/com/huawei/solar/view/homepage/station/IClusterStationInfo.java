package com.huawei.solar.view.homepage.station;

import com.huawei.solar.bean.station.map.StationStateEnum;

/**
 * 电站图标split接口
 *
 */
public interface IClusterStationInfo
{
    /**
     * 获取电站名称
     * 
     * @return 电站名称
     */
    String getStationName();
    
    /**
     * 获取电站状态
     * 
     * @return 电站状态
     */
    StationStateEnum getStationState();
  
    /**
     * 是否是户用电站
     * 
     * @return true,户用电站：false，非户用电站
     */
    boolean isHouseHold();
    
    /**
     * 获取电站类型
     */
    int getStationType();
}
