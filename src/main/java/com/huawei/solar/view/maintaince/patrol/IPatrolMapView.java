/*
 * Callbacks for a patrol map screen that uses AMap markers. One receives fetched data, and two
 * show info windows anchored to a marker, either for a station or for its workers' to-do items.
 */
package com.huawei.solar.view.maintaince.patrol;

import com.amap.api.maps.model.Marker;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.defect.MapTodoBean;
import com.huawei.solar.bean.patrol.PatrolStationInfo;

import java.util.List;

public interface IPatrolMapView {
    void getData(BaseEntity o);

    /**显示巡检对象站的详细信息*/
    void showStationInfoWindow(PatrolStationInfo patrolStationInfo, Marker marker);

    /**显示巡检对象站的巡检人信息*/
    void showWorkerInfoWindow(List<MapTodoBean> patrolStationInfo,Marker marker);
}
