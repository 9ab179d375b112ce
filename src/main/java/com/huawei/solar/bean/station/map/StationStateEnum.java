package com.huawei.solar.bean.station.map;

/**
 * Running state of a station as the map's cluster items report it.
 */
public enum StationStateEnum
{
    HEALTH
}
