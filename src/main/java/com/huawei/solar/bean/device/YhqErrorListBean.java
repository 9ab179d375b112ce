/*
 * Mirrors the nested reply shape, data holding list and list holding fault rows. Gson fills each
 * level by field name. There are no setters, and any field the reply lacks stays null or zero.
 */
package com.huawei.solar.bean.device;

import java.util.List;

/**
 * Reply of /devManager/optFaultList as Gson reads it: the optimizer faults under data.list.
 */
public class YhqErrorListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each row names the optimizer, its fault and its station. A row missing status reads as
         * 0, the same value as an active fault.
         */
        public static class ListBean {
            private String optName;
            private String faultName;
            private String stationName;
            private long raisedDate;
            /**
             * 0 active, 1 recovered.
             */
            private int status;

            public String getOptName() {
                return optName;
            }

            public String getFaultName() {
                return faultName;
            }

            public String getStationName() {
                return stationName;
            }

            public long getRaisedDate() {
                return raisedDate;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
