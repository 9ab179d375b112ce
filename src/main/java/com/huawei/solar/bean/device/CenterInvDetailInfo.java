/*
 * Declares an empty class that carries no fields or behavior.
 */
package com.huawei.solar.bean.device;

public class CenterInvDetailInfo {
}
