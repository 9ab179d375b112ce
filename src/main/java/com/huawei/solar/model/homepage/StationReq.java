package com.huawei.solar.model.homepage;

/**
 * Request values of the station map; the map presenter keeps one but fills its stations itself.
 */
public class StationReq {
}
