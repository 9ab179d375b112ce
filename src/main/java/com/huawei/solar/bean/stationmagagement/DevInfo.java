package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A device found by its ESN. It travels between screens as an extra, so it is Serializable.
 */
public class DevInfo extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Dev dev;

    /**
     * Reads {"dev": {...}}: a list item holds it directly, the /station/getDevByEsn reply under
     * "data".
     */
    @Override
    public boolean parseJson(JSONObject response) throws Exception {
        if (response == null) {
            return false;
        }
        JSONObject item = response.has("dev") ? response : response.getJSONObject("data");
        JSONObject json = item.getJSONObject("dev");
        dev = new Dev();
        dev.id = json.getLong("id");
        dev.busiName = json.optString("busiName");
        dev.esnCode = json.optString("esnCode");
        dev.devTypeId = json.optInt("devTypeId");
        dev.stationCode = json.optString("stationCode");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object type) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public Dev getDev() {
        return dev;
    }

    public static class Dev implements Serializable {
        private static final long serialVersionUID = 1L;

        private long id;
        private String busiName;
        private String esnCode;
        private int devTypeId;
        /**
         * The station the device is bound to, or empty for a new device.
         */
        private String stationCode;

        public long getId() {
            return id;
        }

        public String getBusiName() {
            return busiName;
        }

        public String getEsnCode() {
            return esnCode;
        }

        public int getDevTypeId() {
            return devTypeId;
        }

        public String getStationCode() {
            return stationCode;
        }
    }
}
