/*
 * Holds one device's descriptive details as a mutable bean: about thirty device, station and
 * interval fields, a nested PvInfoBean of twenty int pv values, and a list of SignalArrBean
 * entries that each pair a name with signal strings. Every accessor reads or writes its field
 * directly, with no validation, conversion or synchronization, so whatever a caller or
 * deserializer sets comes back unchanged. Unset references stay null and unset numbers stay zero.
 * The outer and nested copies of devTypeId and stationCode are separate fields that nothing keeps
 * in step.
 */
package com.huawei.solar.bean.device;

import java.util.List;

/**
 * 设备的信息
 */

public class DevDetailInfo {
	
	/**
	 * Two more instance fields, intervalType and stringType, are declared further down beside
	 * their accessors; every field keeps its language default until its setter runs.
	 */
	private String devAddr;
	/**
	 * Stays at 0.0 when never set, and the getter cannot tell that apart from a real zero
	 * coefficient.
	 */
	private double peakPowerTempco;		//组件最大功率温度系数
	private double stringComponentExchangeEffiency;
	/**
	 * Stored as a raw long with no unit handling or conversion here; unset, it reads 0.
	 */
	private long componentProductTime;    
	private String voltageLevel;
    /**
     * Holds the very reference passed to setPvInfo, so later changes made to that PvInfoBean show
     * through getPvInfo.
     */
    private PvInfoBean pvInfo;
    
    /**
     * Typed String here but int in PvInfoBean.devTypeId; converting between the two is left to
     * callers.
     */
    private String devTypeId;
    private String devESN;
    private String devLocation;
    private String intervalAddress;
    private String intervalName;
    private String stationName;
    private String stationCode;
    private String devIP;
    /**
     * Kept independent of devESN; setting one never changes the other.
     */
    private String devChangeESN;		//代换设备ESN
    private String stringVender;
    private String devName;
    /**
     * Longitude and latitude are kept as Strings, so no numeric range is checked and any text,
     * including an empty string, is accepted.
     */
    private String devLongitude;
    private String devLatitude;
    private String softWareVersion;
    private String manufacturer;

    private String intervalType;

    public String getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(String intervalType) {
        this.intervalType = intervalType;
    }

    /**
     * Primitive int, so it reads 0 when never set and cannot express an absent value the way the
     * String fields can with null.
     */
    private int stringType;

    public int getStringType() {
        return stringType;
    }

    public void setStringType(int stringType) {
        this.stringType = stringType;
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
	public String getDevChangeESN() {
		return devChangeESN;
	}
	public void setDevChangeESN(String devChangeESN) {
		this.devChangeESN = devChangeESN;
	}
	public String getStringVender() {
		return stringVender;
	}
	public void setStringVender(String stringVender) {
		this.stringVender = stringVender;
	}
	public String getDevName() {
		return devName;
	}
	public void setDevName(String devName) {
		this.devName = devName;
	}
	public String getDevLongitude() {
		return devLongitude;
	}
	public void setDevLongitude(String devLongitude) {
		this.devLongitude = devLongitude;
	}
	public PvInfoBean getPvInfo() {
		return pvInfo;
	}
	public void setPvInfo(PvInfoBean pvInfo) {
		this.pvInfo = pvInfo;
	}
	public double getStringComponentExchangeEffiency() {
		return stringComponentExchangeEffiency;
	}
	public void setStringComponentExchangeEffiency(
			double stringComponentExchangeEffiency) {
		this.stringComponentExchangeEffiency = stringComponentExchangeEffiency;
	}
	public String getDevLatitude() {
		return devLatitude;
	}
	public void setDevLatitude(String devLatitude) {
		this.devLatitude = devLatitude;
	}
	public String getDevAddr() {
		return devAddr;
	}
	public void setDevAddr(String devAddr) {
		this.devAddr = devAddr;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public double getPeakPowerTempco() {
		return peakPowerTempco;
	}
	public void setPeakPowerTempco(double peakPowerTempco) {
		this.peakPowerTempco = peakPowerTempco;
	}
	public String getSoftWareVersion() {
		return softWareVersion;
	}
	public void setSoftWareVersion(String softWareVersion) {
		this.softWareVersion = softWareVersion;
	}
	public long getComponentProductTime() {
		return componentProductTime;
	}
	public void setComponentProductTime(long componentProductTime) {
		this.componentProductTime = componentProductTime;
	}
	public String getDevTypeId() {
		return devTypeId;
	}
	public void setDevTypeId(String devTypeId) {
		this.devTypeId = devTypeId;
	}
	public String getDevESN() {
		return devESN;
	}
	public void setDevESN(String devESN) {
		this.devESN = devESN;
	}
	public String getDevLocation() {
		return devLocation;
	}
	public void setDevLocation(String devLocation) {
		this.devLocation = devLocation;
	}
	public String getIntervalAddress() {
		return intervalAddress;
	}
	public void setIntervalAddress(String intervalAddress) {
		this.intervalAddress = intervalAddress;
	}
	public String getVoltageLevel() {
		return voltageLevel;
	}
	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	public String getIntervalName() {
		return intervalName;
	}
	public void setIntervalName(String intervalName) {
		this.intervalName = intervalName;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
    
    /**
     * The setter stores the caller's list itself rather than a copy, so later additions or
     * removals on that list show through getSignalArr; it stays null until set.
     */
    private List<SignalArrBean> signalArr;
    
    public List<SignalArrBean> getSignalArr() {
		return signalArr;
	}

	public void setSignalArr(List<SignalArrBean> signalArr) {
		this.signalArr = signalArr;
	}
	/**
	 * Static nested class, so its instances hold no link to a DevDetailInfo and can be built on
	 * their own.
	 */
	public static class SignalArrBean{

        private String currencyDevName;
        /**
         * Null until setSignals is called; the same list reference is stored and returned.
         */
        private List<String> signals;

        public String getCurrencyDevName() {
            return currencyDevName;
        }

        public void setCurrencyDevName(String currencyDevName) {
            this.currencyDevName = currencyDevName;
        }

        public List<String> getSignals() {
            return signals;
        }

        public void setSignals(List<String> signals) {
            this.signals = signals;
        }
    }
    
    /**
     * Static nested bean with four identifying fields and twenty separate int fields, pv1 to pv20.
     * Because they are not an array, code that walks them by index has to call each getter by
     * name.
     */
    public static class PvInfoBean {

        /**
         * A long here, unlike the String identifiers on the outer class.
         */
        private long devId;
        private int devTypeId;
        /**
         * Separate from DevDetailInfo.stationCode; neither is ever copied into the other.
         */
        private String stationCode;
        private String busiCode;
        /**
         * Each pv field defaults to 0, so callers cannot tell an unset value from a stored zero.
         * For example, a bean whose only set value is pv3 = 5 returns 0 from getPv1, getPv2 and
         * getPv4 through getPv20.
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
         * Each getter and setter pair maps one-to-one onto its numbered field with no range check,
         * so negative values are stored as given.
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

        /**
         * pv20 is the last slot; no accessor exists beyond it, so a twenty-first value has nowhere
         * to go without new members.
         */
        public int getPv20() {
            return pv20;
        }

        public void setPv20(int pv20) {
            this.pv20 = pv20;
        }
    }
}
