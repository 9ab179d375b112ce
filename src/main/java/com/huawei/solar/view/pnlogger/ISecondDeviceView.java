/*
 * Single callback that delivers device data as an untyped object.
 */
package com.huawei.solar.view.pnlogger;

public interface ISecondDeviceView {

    void getDevice(Object data);

}
