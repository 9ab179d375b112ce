package com.huawei.solar.view.homepage.station;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.kpi.StationList;

/**
 * 电站列表页View接口
 *
 */
public interface IStationListView
{
    /**
     * 地图切换
     */
    public void jumpToMap();
    
    /**
     * 返回上一页按钮点击事件
     */
    public void back();

    /**
     * 获取电站列表控件
     * @param entity
     */
    public void getStationListData(StationList entity);
    
    /**
     * 获取电站列表地图控件
     * @param entity
     */
    public void getStationMapListData(BaseEntity entity);

}
