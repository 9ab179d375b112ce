package com.huawei.solar.bean.device;

/**
 * Reply of /devManager/optLocation as Gson reads it: data.startCMDResult is "true" when the
 * optimizer location run started.
 */
public class YhqLocationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String startCMDResult;

        public String getStartCMDResult() {
            return startCMDResult;
        }
    }
}
