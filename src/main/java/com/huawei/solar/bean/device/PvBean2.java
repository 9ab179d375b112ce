package com.huawei.solar.bean.device;

import java.io.Serializable;

/**
 * One PV string entry of PvListInfo; the station screens pass it on without reading it.
 */
public class PvBean2 implements Serializable {
}
