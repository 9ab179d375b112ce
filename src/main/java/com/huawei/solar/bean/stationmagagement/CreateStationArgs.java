package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.device.PvBean2;

import java.util.List;
import java.util.Map;

/**
 * What the station creation steps gather, each step writing its own part, and what the edit tabs
 * send: the station itself, the connected devices, their PV strings and string capacities, and
 * the price. Sent as JSON by Gson, which leaves out the parts no step set.
 */
public class CreateStationArgs {
    private StationBean station;
    private DevinfoMBean devinfoM;
    private PvCapMapBean pvCapMap;
    /**
     * Ids of every device connected to the station.
     */
    private List<String> devIds;
    private GridPrice gridPrice;

    public StationBean getStation() {
        return station;
    }

    public void setStation(StationBean station) {
        this.station = station;
    }

    public void setDevinfoM(DevinfoMBean devinfoM) {
        this.devinfoM = devinfoM;
    }

    public void setPvCapMap(PvCapMapBean pvCapMap) {
        this.pvCapMap = pvCapMap;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }

    public void setGridPrice(GridPrice gridPrice) {
        this.gridPrice = gridPrice;
    }

    public class StationBean {
        private String stationName;
        /**
         * Planned capacity in kW.
         */
        private String capacity;
        /**
         * Grid connection time in milliseconds, as text.
         */
        private String gridTime;
        private String combinedType;
        private String stationStatus;
        private String upervisoryNumber;
        private String contact;
        private String phone;
        private String stationAddr;
        private String latitude;
        private String longitude;
        private String cameraUrl;
        /**
         * Inverters among the connected devices; the string step shares the capacity among them.
         * Not sent.
         */
        private transient int householdInverterCount;

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getCapacity() {
            return capacity;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setGridTime(String gridTime) {
            this.gridTime = gridTime;
        }

        public void setCombinedType(String combinedType) {
            this.combinedType = combinedType;
        }

        public void setStationStatus(String stationStatus) {
            this.stationStatus = stationStatus;
        }

        public void setUpervisoryNumber(String upervisoryNumber) {
            this.upervisoryNumber = upervisoryNumber;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStationAddr(String stationAddr) {
            this.stationAddr = stationAddr;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setCameraUrl(String cameraUrl) {
            this.cameraUrl = cameraUrl;
        }

        public int getHouseholdInverterCount() {
            return householdInverterCount;
        }

        public void setHouseholdInverterCount(int householdInverterCount) {
            this.householdInverterCount = householdInverterCount;
        }
    }

    /**
     * The devices whose strings were configured, keyed by device id.
     */
    public class DevinfoMBean {
        private int size;
        private Map<String, DevItemBean> map;

        public void setSize(int size) {
            this.size = size;
        }

        public void setMap(Map<String, DevItemBean> map) {
            this.map = map;
        }
    }

    public class DevItemBean {
        private String id;
        private String busiCode;
        private String devTypeId;
        private String esnCode;
        private PvinfoMChildBean pvInfoMap;

        public void setId(String id) {
            this.id = id;
        }

        public void setBusiCode(String busiCode) {
            this.busiCode = busiCode;
        }

        public void setDevTypeId(String devTypeId) {
            this.devTypeId = devTypeId;
        }

        public void setEsnCode(String esnCode) {
            this.esnCode = esnCode;
        }

        public void setPvInfoMap(PvinfoMChildBean pvInfoMap) {
            this.pvInfoMap = pvInfoMap;
        }
    }

    /**
     * String capacities in W per device id: {id: {"id", "busiCode", "devTypeId", "esnCode",
     * "pvCapMap": {"map": {"1": W, ...}, "size"}}}.
     */
    public class PvCapMapBean {
        private int size;
        private Map map;

        public void setSize(int size) {
            this.size = size;
        }

        public void setMap(Map map) {
            this.map = map;
        }
    }

    public class PvinfoMBean {
        private int size;
        private Map<String, PvinfoMChildBean> map;

        public void setSize(int size) {
            this.size = size;
        }

        public void setMap(Map<String, PvinfoMChildBean> map) {
            this.map = map;
        }
    }

    /**
     * One device's strings, keyed "1" to "n".
     */
    public class PvinfoMChildBean {
        private int size;
        private Map<String, PvBean2> map;

        public void setSize(int size) {
            this.size = size;
        }

        public void setMap(Map<String, PvBean2> map) {
            this.map = map;
        }
    }
}
