package com.huawei.solar.presenter.maintaince.patrol;

import android.content.Context;

import com.amap.api.maps.AMap;

/**
 * The O&M map's presenter.
 */
public interface IPatrolMapPresenter {
    /**
     * Loads the stations and workers of the user's domain and puts the workers on the map.
     */
    void requestMapInfo(AMap aMap, Context context);
}
