package com.huawei.solar.bean.stationmagagement;

/**
 * The reply to saving a station's price, as Gson maps it.
 */
public class UpdatePriceResult {
    private boolean success;
    private int failCode;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
