/*
 * Holds the details of one device as a plain bean: identity, address, run-status and location
 * fields, plus a nested PvInfoBean that carries twenty numbered int values with its own ids and
 * station code. Every field is private behind a getter and setter that store or return it
 * unchanged, so no value is validated, converted or derived. The outer object holds the nested
 * bean only by reference, so pv values are reached through getPvInfo.
 */
package com.huawei.solar.bean.device;

public class DcBusDetailInfo {

    /**
     * Null until setPvInfo runs, so callers must check it before reading any pv value.
     */
    private PvInfoBean pvInfo;
    private String devIP;
    /**
     * PvInfoBean declares its own stationCode and devTypeId; nothing here keeps those copies equal
     * to these, so the two can differ.
     */
    private String stationCode;
    /**
     * Coordinates are ints, so any fractional part is lost before a value reaches these fields.
     */
    private int devLatitude;
    private String devAddr;
    /**
     * Run status is a String, not a number, so comparisons must use equals rather than ==.
     */
    private String devRunStatus;
    private String manufacturer;
    private String devName;
    private int devLongitude;
    private String devESN;
    private int devTypeId;

    public PvInfoBean getPvInfo() {
        return pvInfo;
    }

    public void setPvInfo(PvInfoBean pvInfo) {
        this.pvInfo = pvInfo;
    }

    public String getDevIP() {
        return devIP;
    }

    public void setDevIP(String devIP) {
        this.devIP = devIP;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public int getDevLatitude() {
        return devLatitude;
    }

    /**
     * A caller holding a double must cast, which drops the fraction toward zero; for example, 31.9
     * becomes 31 and -31.9 becomes -31.
     */
    public void setDevLatitude(int devLatitude) {
        this.devLatitude = devLatitude;
    }

    public String getDevAddr() {
        return devAddr;
    }

    public void setDevAddr(String devAddr) {
        this.devAddr = devAddr;
    }

    public String getDevRunStatus() {
        return devRunStatus;
    }

    public void setDevRunStatus(String devRunStatus) {
        this.devRunStatus = devRunStatus;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getDevLongitude() {
        return devLongitude;
    }

    public void setDevLongitude(int devLongitude) {
        this.devLongitude = devLongitude;
    }

    public String getDevESN() {
        return devESN;
    }

    public void setDevESN(String devESN) {
        this.devESN = devESN;
    }

    /**
     * Returns the outer copy of the type id, not the one inside pvInfo.
     */
    public int getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(int devTypeId) {
        this.devTypeId = devTypeId;
    }

    /**
     * Static nested class: it can be built without an outer instance and keeps no reference to
     * one, so it can be filled or passed on its own.
     */
    public static class PvInfoBean {

        private int id;
        /**
         * devId is a long while id is an int, so devId can hold values above 2147483647
         * (Integer.MAX_VALUE) that id cannot.
         */
        private long devId;
        private int devTypeId;
        private String stationCode;
        private String busiCode;
        /**
         * pv1 to pv20 are separate fields rather than an array, so reading them by index needs a
         * switch or twenty getter calls. Each defaults to 0, which makes an unset value look like
         * a stored zero.
         */
        private int pv1;
        private int pv2;
        private int pv3;
        private int pv4;
        private int pv5;
        private int pv6;
        private int pv7;
        private int pv8;
        private int pv9;
        private int pv10;
        private int pv11;
        private int pv12;
        private int pv13;
        private int pv14;
        private int pv15;
        private int pv16;
        private int pv17;
        private int pv18;
        private int pv19;
        private int pv20;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getDevId() {
            return devId;
        }

        public void setDevId(long devId) {
            this.devId = devId;
        }

        public int getDevTypeId() {
            return devTypeId;
        }

        public void setDevTypeId(int devTypeId) {
            this.devTypeId = devTypeId;
        }

        /**
         * Returns the nested copy, which is set separately from the outer getStationCode.
         */
        public String getStationCode() {
            return stationCode;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public String getBusiCode() {
            return busiCode;
        }

        public void setBusiCode(String busiCode) {
            this.busiCode = busiCode;
        }

        /**
         * Each pv getter and setter passes the int through unchanged, with no scaling or range
         * check, so negative values are kept as given.
         */
        public int getPv1() {
            return pv1;
        }

        public void setPv1(int pv1) {
            this.pv1 = pv1;
        }

        public int getPv2() {
            return pv2;
        }

        public void setPv2(int pv2) {
            this.pv2 = pv2;
        }

        public int getPv3() {
            return pv3;
        }

        public void setPv3(int pv3) {
            this.pv3 = pv3;
        }

        public int getPv4() {
            return pv4;
        }

        public void setPv4(int pv4) {
            this.pv4 = pv4;
        }

        public int getPv5() {
            return pv5;
        }

        public void setPv5(int pv5) {
            this.pv5 = pv5;
        }

        public int getPv6() {
            return pv6;
        }

        public void setPv6(int pv6) {
            this.pv6 = pv6;
        }

        public int getPv7() {
            return pv7;
        }

        public void setPv7(int pv7) {
            this.pv7 = pv7;
        }

        public int getPv8() {
            return pv8;
        }

        public void setPv8(int pv8) {
            this.pv8 = pv8;
        }

        public int getPv9() {
            return pv9;
        }

        public void setPv9(int pv9) {
            this.pv9 = pv9;
        }

        public int getPv10() {
            return pv10;
        }

        public void setPv10(int pv10) {
            this.pv10 = pv10;
        }

        public int getPv11() {
            return pv11;
        }

        public void setPv11(int pv11) {
            this.pv11 = pv11;
        }

        public int getPv12() {
            return pv12;
        }

        public void setPv12(int pv12) {
            this.pv12 = pv12;
        }

        public int getPv13() {
            return pv13;
        }

        public void setPv13(int pv13) {
            this.pv13 = pv13;
        }

        public int getPv14() {
            return pv14;
        }

        public void setPv14(int pv14) {
            this.pv14 = pv14;
        }

        public int getPv15() {
            return pv15;
        }

        public void setPv15(int pv15) {
            this.pv15 = pv15;
        }

        public int getPv16() {
            return pv16;
        }

        public void setPv16(int pv16) {
            this.pv16 = pv16;
        }

        public int getPv17() {
            return pv17;
        }

        public void setPv17(int pv17) {
            this.pv17 = pv17;
        }

        public int getPv18() {
            return pv18;
        }

        public void setPv18(int pv18) {
            this.pv18 = pv18;
        }

        public int getPv19() {
            return pv19;
        }

        public void setPv19(int pv19) {
            this.pv19 = pv19;
        }

        public int getPv20() {
            return pv20;
        }

        public void setPv20(int pv20) {
            this.pv20 = pv20;
        }
    }
}
