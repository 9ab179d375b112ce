package com.huawei.solar.bean.device;

/**
 * Real-time data of the optimizers, carried by YhqRealTimaDataInfo; no screen reads it yet.
 */
public class YhqRealTimeDataBean {
}
