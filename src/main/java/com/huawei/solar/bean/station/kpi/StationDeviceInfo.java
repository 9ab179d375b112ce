/*
 * An empty class that declares no fields, no methods and no supertype beyond Object.
 */
package com.huawei.solar.bean.station.kpi;

public class StationDeviceInfo {
}
