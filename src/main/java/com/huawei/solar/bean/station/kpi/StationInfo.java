/*
 * Describes one power station: identity, location, capacity, grid connection time, picture,
 * address, introduction, contact details, generation, power, profit and display flags. parseJson
 * fills most descriptive fields from the nested data object and the day, month and year totals
 * from the nested dataNum object. fillSimulationData fills a fixed sample set instead, and the
 * remaining fields change only through setters. Through IClusterStationInfo it exposes its state
 * and name, with a fixed type of 0 and household always false. It is Serializable, so its fields
 * travel with it when instances are serialized.
 */
package com.huawei.solar.bean.station.kpi;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.station.map.StationStateEnum;
import com.huawei.solar.net.JSONReader;
import com.huawei.solar.view.homepage.station.IClusterStationInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class StationInfo extends BaseEntity implements Serializable,IClusterStationInfo{
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -6702037950830929052L;
    /**
     * 电站号
     */
    private String sId;
    private double dayProfit;
    private double totalProfit;
    private String safeRunningDays;
    /**
     * 电站状态
     */
    private StationStateEnum stationStateEnum = StationStateEnum.HEALTH;

    public String getSafeRunningDays() {
        return safeRunningDays;
    }

    public void setSafeRunningDays(String safeRunningDays) {
        this.safeRunningDays = safeRunningDays;
    }

    public StationStateEnum getStationStateEnum() {
        return stationStateEnum;
    }

    /**
     * Writes the same field as setServerRet.
     */
    public void setRetCode(ServerRet retCode) {
        this.retCode = retCode;
    }

    /**
     * 是否选中
     */
    public boolean isPkChecked;
    /**
     * 是否显示pk
     */
    public boolean isShowPk;

    /**
     * Never set by parseJson or fillSimulationData, so it stays 0 unless setStationPicDemo is
     * called.
     */
    private int stationPicDemo;



    public boolean isShowPk() {
        return isShowPk;
    }

    /**
     * isShowPk and isPkChecked are also public fields, so callers may write them directly without
     * these setters.
     */
    public void setIsShowPk(boolean isShowPk) {
        this.isShowPk = isShowPk;
    }

    public boolean isPkChecked() {
        return isPkChecked;
    }

    public void setIsPkChecked(boolean isPkChecked) {
        this.isPkChecked = isPkChecked;
    }

    public int getStationPicDemo() {
        return stationPicDemo;
    }

    public void setStationPicDemo(int stationPicDemo) {
        this.stationPicDemo = stationPicDemo;
    }

    /**
     * Returns the same field as getStationStateEnum.
     */
    @Override
    public StationStateEnum getStationState() {
        return stationStateEnum;
    }

    /**
     * Fixed false for every StationInfo, whatever the parsed data says.
     */
    @Override
    public boolean isHouseHold() {
        return false;
    }

    @Override
    public String getStationName() {
        return stationName;
    }

    /**
     * Fixed 0 for every StationInfo; no parsed value feeds it.
     */
    @Override
    public int getStationType() {
        return 0;
    }

    private String stationName;

    /**
     * 装机容量
     */
    private double installCapacity;

    /**
     * 并网时间
     */
    private long gridConnTime;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 电站图片url
     */
    private String stationPic;

    /**
     * 工厂地址
     */
    private String plantAddr;

    /**
     * 电站简介
     */
    private String introduction;

    /**
     * 日发电量 单位kW*h
     */
    private double curDay = 0;

    /**
     * 年发电量 单位kW*h
     */
    private double curYear = 0;

    /**
     * 月发电量 单位kW*h
     */
    private double curMonth = 0;

    /**
     * Nested object holding the descriptive fields, the contact details and safeRunningDays.
     */
    private static final String KEY_DATA = "data";

    /**
     * Nested object holding only curDay, curMonth and curYear.
     */
    private static final String KEY_DATANUM = "dataNum";

    private static final String KEY_STATIONNAME = "stationName";

    /**
     * The JSON key differs from the field name: installCap fills installCapacity.
     */
    private static final String KEY_INSTALLCAPACITY = "installCap";

    private static final String KEY_GRIDCONNTIME = "gridConnTime";

    private static final String KEY_LATITUDE = "latitude";

    private static final String KEY_LONGITUDE = "longitude";

    /**
     * pic fills stationPic.
     */
    private static final String KEY_STATIONPIC = "pic";

    private static final String KEY_PLANTADDR = "plantAddr";

    private static final String KEY_INTRODUCTION = "introduction";

    private static final String KEY_CURDAY = "curDay";

    private static final String KEY_CURYEAR = "curYear";

    private static final String KEY_CURMONTH = "curMonth";

    private static final String KEY_LINKMAN = "linkMan";

    /**
     * lmPho fills contactPho, and linkMan fills stationLinkMan.
     */
    private static final String KEY_LMPHO = "lmPho";

    private static final String KEY_SID = "sid";

    private static final String KEY_RUNDAYS = "safeRunningDays";


    private static final String TAG = "StationInfo";

    /**
     * 电站联系人
     */
    private String stationLinkMan;
    /**
     *电站联系电话
     */
    private String contactPho;
    /**
     * 当前功率--单位 kW
     */
    private double currentPower;
    /**
     * 累计发电量 -单位 kW*h
     */
    private double totalPower;

    /**
     * Read and written only through getPictureUpdataTime and setPictureUpdataTime; neither parse
     * path sets it.
     */
    private String picterUpdataTime;

    private ServerRet retCode;
    public String getStationLinkMan() {
        return stationLinkMan;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getsId() {
        return sId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationLinkMan(String stationLinkMan) {
        this.stationLinkMan = stationLinkMan;
    }

    public void setStationStateEnum(StationStateEnum stationStateEnum) {
        this.stationStateEnum = stationStateEnum;
    }

    public static String getTAG() {
        return TAG;
    }

    public String getContactPho() {
        return contactPho;
    }

    public void setContactPho(String contactPho) {
        this.contactPho = contactPho;
    }

    /**
     * Set by fillSimulationData but not by parseJson, which leaves any earlier value in place.
     */
    public double getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(double currentPower) {
        this.currentPower = currentPower;
    }

    /**
     * totalPower, dayProfit and totalProfit come only from their setters; no parse path fills
     * them.
     */
    public double getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(double totalPower) {
        this.totalPower = totalPower;
    }

    public double getDayProfit() {
        return dayProfit;
    }

    public void setDayProfit(double dayProfit) {
        this.dayProfit = dayProfit;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }


    public void setInstallCapacity(double installCapacity) {
        this.installCapacity = installCapacity;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStationPic() {
        return stationPic;
    }

    public void setStationPic(String stationPic) {
        this.stationPic = stationPic;
    }

    public String getPlantAddr() {
        return plantAddr;
    }

    public void setPlantAddr(String plantAddr) {
        this.plantAddr = plantAddr;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public double getCurDay() {
        return curDay;
    }

    public void setCurDay(double curDay) {
        this.curDay = curDay;
    }

    public double getCurYear() {
        return curYear;
    }



    public void setCurYear(double curYear) {
        this.curYear = curYear;
    }

    public double getCurMonth() {
        return curMonth;
    }

    public void setCurMonth(double curMonth) {
        this.curMonth = curMonth;
    }

    public long getGridConnTime() {
        return gridConnTime;
    }

    public void setGridConnTime(long gridConnTime) {
        this.gridConnTime = gridConnTime;
    }

    public double getInstallCapacity() {
        return installCapacity;
    }

    public ServerRet getRetCode() {
        return retCode;
    }

    public String getPictureUpdataTime(){
        return picterUpdataTime;
    }

    public void setPictureUpdataTime(String time){
        picterUpdataTime = time;
    }

    /**
     * Returns false only when json is null, and otherwise returns true after reading both nested
     * objects; JSONReader decides how a missing key or object is handled.
     */
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        if (json == null) {
            return false;
        }
        JSONReader reader = new JSONReader(json);
        JSONReader mSubJsonReader = new JSONReader(reader.getJSONObject(KEY_DATA));
        // The generation totals come from dataNum and everything else from data; moving a key to
        // the other object breaks its lookup.
        JSONReader mSubJsonReaderDataNum = new JSONReader(reader.getJSONObject(KEY_DATANUM));

        // Fields not read here keep their earlier values, so a reused instance can mix old and new
        // data. These include sId, currentPower, totalPower, the profits, the state, isShowPk and
        // isPkChecked.
        stationName = mSubJsonReader.getString(KEY_STATIONNAME);
        plantAddr = mSubJsonReader.getString(KEY_PLANTADDR);
        latitude = mSubJsonReader.getDouble(KEY_LATITUDE);
        longitude = mSubJsonReader.getDouble(KEY_LONGITUDE);
        installCapacity = mSubJsonReader.getDouble(KEY_INSTALLCAPACITY);
        // Read as a long. fillSimulationData stores System.currentTimeMillis here, so the
        // simulated value is in epoch milliseconds.
        gridConnTime = mSubJsonReader.getLong(KEY_GRIDCONNTIME);
        introduction = mSubJsonReader.getString(KEY_INTRODUCTION);
        stationPic = mSubJsonReader.getString(KEY_STATIONPIC);
        // Kept as a String, not a number.
        safeRunningDays = mSubJsonReader.getString(KEY_RUNDAYS);
        // Per the field comments, curDay, curMonth and curYear are energy in kW*h, for example
        // 19.57 for the simulated day.
        curDay = mSubJsonReaderDataNum.getDouble(KEY_CURDAY);
        curMonth = mSubJsonReaderDataNum.getDouble(KEY_CURMONTH);
        curYear = mSubJsonReaderDataNum.getDouble(KEY_CURYEAR);
        stationLinkMan = mSubJsonReader.getString(KEY_LINKMAN);
        contactPho = mSubJsonReader.getString(KEY_LMPHO);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object bodyes) {
        // Ignores bodyes and always returns true; every call gives the same sample apart from
        // gridConnTime.
        stationName = "示例电站";
        plantAddr = "示例省示例市示例区示例路1号示例大厦";
        latitude = 30.547478;
        longitude = 104.070152;
        // The float literal 3f widens to the double 3.0, matching the 3kW stated in the
        // introduction text.
        installCapacity = 3f;
        // Set to the current time, so this is the only simulated field that differs between calls.
        gridConnTime = System.currentTimeMillis();
        introduction = "示例电站电站位于示例省示例市示例区示例路1号示例大厦。电站容量3kW,1个逆变器，" +
                "28块光伏组件，采用固定支架的方式。";
        stationPic ="\\\\10.10.10.188\\" +"部门管理\\05 APP团队\\" +
                "UCD\\资质\\2.png";
        // Sample current power in kW; totalPower, the profits, sId and the state keep their
        // earlier values.
        currentPower = 2.56;
        curDay = 19.57;
        curMonth = 443.3;
        curYear = 5319.6;
        stationLinkMan = "质检员";
        contactPho = "12345678901";
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        // Shares the retCode field with setRetCode, so whichever is called last wins.
        this.retCode = ret;
    }


    /**
     * Lists every field except safeRunningDays and picterUpdataTime, which do not appear in the
     * output.
     */
    @Override public String toString() {
        return "StationInfo{" +
                "stationName='" + stationName + '\'' +
                ", sId='" + sId + '\'' +
                ", installCapacity=" + installCapacity +
                ", gridConnTime=" + gridConnTime +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", stationPic='" + stationPic + '\'' +
                ", stationPicDemo=" + stationPicDemo +
                ", plantAddr='" + plantAddr + '\'' +
                ", introduction='" + introduction + '\'' +
                ", curDay=" + curDay +
                ", curYear=" + curYear +
                ", curMonth=" + curMonth +
                ", stationLinkMan='" + stationLinkMan + '\'' +
                ", contactPho='" + contactPho + '\'' +
                ", currentPower=" + currentPower +
                ", totalPower=" + totalPower +
                ", dayProfit=" + dayProfit +
                ", totalProfit=" + totalProfit +
                ", retCode=" + retCode +
                ", isShowPk=" + isShowPk +
                ", isPkChecked=" + isPkChecked +
                ", stationStateEnum=" + stationStateEnum +
                '}';
    }
}
