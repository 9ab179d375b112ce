/*
 * Implements the model contract for the station map, but both cancel methods do nothing.
 */
package com.huawei.solar.model.homepage;

import com.huawei.solar.model.BaseModel;

/**
 * 电站地图
 */

public class StationMapModel implements BaseModel {

    @Override
    public void cancelTask(String tag) {

    }

    @Override
    public void cancelAllTask() {

    }
}
