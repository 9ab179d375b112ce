package com.huawei.solar.bean.device;

/**
 * One row of the household setting result list: the parameter's display name and whether the
 * device accepted it.
 */
public class HouseHoldResultBean {
    private String paramName;
    private boolean success;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
