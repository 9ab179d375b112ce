/*
 * Gson target for the device-by-ESN reply, with success and message at the top and the device
 * nested two levels down. A caller goes data, then dev, and has to check each level for null,
 * since a reply without those keys leaves them null.
 */
package com.huawei.solar.bean.stationmagagement;

/**
 * The /station/getDevByEsn reply as Gson maps it: the device under data.dev.
 */
public class ChangeStationDevResultBean {
    private boolean success;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DevBean dev;

        public DevBean getDev() {
            return dev;
        }
    }

    public static class DevBean {
        /**
         * Boxed id and type, so an absent key reads as null rather than 0, unlike DevInfo.Dev,
         * which holds primitives.
         */
        private Long id;
        private String busiName;
        private String esnCode;
        private Integer devTypeId;
        private String stationCode;

        public Long getId() {
            return id;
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

        public String getStationCode() {
            return stationCode;
        }
    }
}
