package com.huawei.solar.view.homepage.station;

import com.huawei.solar.bean.BaseEntity;

/**
 * 首页View接口
 *
 */
public interface IStationView
{
    /**
     * 刷新数据
     */
    void requestData();
    
    /**
     * 刷新页面
     * @param result
     */
    void getData(BaseEntity result);
}
