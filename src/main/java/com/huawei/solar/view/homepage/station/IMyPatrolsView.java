package com.huawei.solar.view.homepage.station;

import com.huawei.solar.bean.patrol.PatrolItemInfo;

import java.util.List;

/**
 * 我的巡检接口
 *
 */
public interface IMyPatrolsView
{
    /**
     * 刷新巡检列表
     * 
     * @param patrolItems 巡检列表
     */
    void refreshList(List<PatrolItemInfo> patrolItems);
}
