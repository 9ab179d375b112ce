package com.huawei.solar.bean.device;

import java.io.Serializable;

/**
 * The collector's own record in the SmartLogger info reply ("devInfo"); the screens read nothing
 * from it yet.
 */
public class PinnetDevInfo implements Serializable {
}
