/*
 * Plain Gson target for the bound-device reply. It holds a top-level success flag and a data
 * object with a total and the list of devices, and each ListBean carries the device's ids, names,
 * versions, station and domain fields. Gson fills the fields by matching JSON keys and they are
 * only read through the getters. A key absent from the reply leaves its field null, or false or 0
 * for the primitives.
 */
package com.huawei.solar.bean.stationmagagement;

import java.util.List;

/**
 * The inverters and DC combiner boxes bound to a station (/station/getBindInvs), as Gson maps the
 * whole reply.
 */
public class ChangeStationBindInvsBean {
    /**
     * success here and total below have no getters, but Gson still fills them from the reply.
     */
    private boolean success;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Boxed Long and Integer, so a key missing from an entry reads as null instead of 0.
             */
            private Long id;
            private String busiCode;
            private String busiName;
            private String esnCode;
            private Integer devTypeId;
            private String modelVersionCode;
            private String softwareVersion;
            private String stationCode;
            private String domainId;
            private String twoLevelDomain;
            /**
             * The capacity of the device's strings in kW, as text.
             */
            private String capacity;
            /**
             * Kept as text; Gson's String mapping also accepts a JSON number here and turns it
             * into its text.
             */
            private String pvNum;

            public Long getId() {
                return id;
            }

            public String getBusiCode() {
                return busiCode;
            }

            public String getBusiName() {
                return busiName;
            }

            public String getEsnCode() {
                return esnCode;
            }

            public Integer getDevTypeId() {
                return devTypeId;
            }

            public String getModelVersionCode() {
                return modelVersionCode;
            }

            public String getSoftwareVersion() {
                return softwareVersion;
            }

            public String getStationCode() {
                return stationCode;
            }

            public String getDomainId() {
                return domainId;
            }

            public String getTwoLevelDomain() {
                return twoLevelDomain;
            }

            public String getCapacity() {
                return capacity;
            }

            public String getPvNum() {
                return pvNum;
            }
        }
    }
}
