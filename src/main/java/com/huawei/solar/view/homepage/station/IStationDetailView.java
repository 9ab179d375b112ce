package com.huawei.solar.view.homepage.station;

import com.huawei.solar.bean.station.kpi.StationDeviceInfo;
import com.huawei.solar.bean.station.kpi.StationInfo;

/**
 * 电站详情View层
 *
 */
public interface IStationDetailView
{
    /**
     * 返回按钮点击事件
     */
    public void back();
    
    /**
     * 获取电站参数实体数据
     * @param result 返回的查询结果model
     */
    public void getStationInfoData(StationInfo result);
    
    /**
     * 获取设备效率的实体数据
     * @param result 返回的查询结果model
     */
    public void getStationDeviceData(StationDeviceInfo result);
}
