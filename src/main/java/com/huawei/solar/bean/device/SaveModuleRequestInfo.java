/*
 * An empty class with no fields or methods of its own.
 */
package com.huawei.solar.bean.device;

public class SaveModuleRequestInfo {
}
