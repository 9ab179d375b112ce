package com.huawei.solar.bean.device;

/**
 * PV data carried by PvDataInfo; nothing reads it yet.
 */
public class PvData {
}
