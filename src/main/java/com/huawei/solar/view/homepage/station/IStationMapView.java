package com.huawei.solar.view.homepage.station;

import com.huawei.solar.bean.station.kpi.StationInfo;

import java.util.List;

/**
 * 电站地图View接口
 *
 */
public interface IStationMapView
{

    /**
     * 列表视图切换
     */
    public void jumpToList();
    
    /**
     * 返回上一页按钮点击事件
     */
    public void back();
    
    
    /**
     * 获取电站列表控件
     * @param entity
     */
    public void getStationListData(List<StationInfo> entity);
}
