package com.huawei.solar.bean.device;

/**
 * Reply of /devManager/optEnable as Gson reads it: data.enableResult is "true" when the optimizers
 * were switched.
 */
public class YhqShinengResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String enableResult;

        public String getEnableResult() {
            return enableResult;
        }
    }
}
