/*
 * Holds a list of alarm records plus a total count, filled from server JSON or from generated
 * sample data. parseJson turns the JSONObject back into text, has Gson build a separate
 * RealTimeAlarmListInfo by field name, and copies its list and total into this instance.
 * fillSimulationData replaces the list with ten synthetic ListBean records and leaves total as it
 * was. ListBean adds station name, alarm definition name, time zone, cascading and inverter type
 * fields to those of RealTimeAlarmInfo.ListBean. It also carries two public boolean flags,
 * isShowCheck and isChecked, that parsing fills only if the JSON has keys with those exact names.
 */
package com.huawei.solar.bean.alarm;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Unlike RealTimeAlarmInfo it also keeps total, which is 0 on a new instance and changes only
 * through parseJson or setTotal.
 */
public class RealTimeAlarmListInfo extends BaseEntity {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // Null input returns false and leaves list and total unchanged.
        if (jsonObject == null) {
            return false;
        }
        //解析响应的json
        Gson gson = new Gson();
        // A response without list gives null here, and one without total gives 0. A value that
        // does not fit its field type makes Gson throw before either field below is assigned.
        RealTimeAlarmListInfo realTimeAlarmListInfo = gson.fromJson(jsonObject.toString(), RealTimeAlarmListInfo.class);
        list = realTimeAlarmListInfo.getList();
        // total is taken as the JSON sends it and is not checked against the list size.
        total = realTimeAlarmListInfo.getTotal();
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // The old list is replaced but total is not set, so after simulation it keeps the value
        // from any earlier parse, or 0 on a new instance.
        list = new ArrayList<>();
        ListBean listBean;
        for (int i = 0; i < 10; i++) {
            listBean = new ListBean();
            // Text fields get the index appended, so record 3 has a station name containing 3 and
            // stationId "3".
            listBean.setStationName("明湖广场" + i + "号光伏电站");
            listBean.setAlarmId(i);
            listBean.setCreateDate(i);
            listBean.setCreateTime(i);
            listBean.setCreateUser(i + "");
            // Here alarmLocation, devTypeName and modelVersionId take the index as text, because
            // their fields are String in this bean, unlike the Object fields of the same names in
            // RealTimeAlarmInfo.
            listBean.setAlarmLocation(i + "");
            listBean.setAlarmName("组串式逆变器PVX支路断开" + i);
            // The alarm definition name is the same fixed text for all ten records.
            listBean.setAlarmDefineName("告警");
            listBean.setAlarmPvNum(i);
            listBean.setAlarmState(i);
            listBean.setRelateTable(i);
            listBean.setBusiCode(i + "");
            listBean.setDevId(i);
            listBean.setDevName("1yk50测试机" + i);
            // The int index widens to long for the time fields, devId and id.
            listBean.setDealTime(i);
            listBean.setDomainId(i);
            listBean.setDevTypeId(i);
            listBean.setDevTypeName(i + "");
            listBean.setEsnCode(i + "");
            listBean.setHappenTime(i);
            listBean.setId(i);
            listBean.setModelVersionId(i + "");
            listBean.setModelVersionName("SUN2000_2.0" + i);
            listBean.setRecoveredTime(i);
            listBean.setRelateKeyId(i);
            listBean.setRepairSuggestion("1.检测组串间MC4插头是否虚接或损坏；" +
                    "2.检测光伏组串线路或组件本身是否损坏；");
            listBean.setSeverityId(i);
            listBean.setStationId(i + "");
            list.add(listBean);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    /**
     * Gson fills it by field name, so renaming a field stops the matching JSON key from being
     * parsed.
     */
    public static class ListBean {

        private int createDate;
        private String createUser;
        private String updateUser;
        private long devId;
        private String stationId;
        private String busiCode;
        private int alarmId;
        private String alarmName;
        private String alarmDefineName;
        private String alarmLocation;
        private String devName;
        private int devTypeId;
        private String devTypeName;
        private int domainId;
        /**
         * Times are long here, so values above the int range parse without error.
         */
        private long happenTime;
        private long createTime;
        private long dealTime;
        private long recoveredTime;
        private int alarmState;
        /**
         * relateTable and relateKeyId stay Object and accept any JSON value; simulated records put
         * a boxed Integer in them.
         */
        private Object relateTable;
        private Object relateKeyId;
        private String esnCode;
        private String stationName;
        private String modelVersionId;
        private String modelVersionName;
        private String repairSuggestion;
        private int severityId;
        private int updateDate;
        private long id;
        private int alarmPvNum;
        /**
         * isShowCheck and isChecked are public and default to false. They hold per-item state set
         * by callers through setIsShowCheck and setIsChecked, and a new parse replaces the whole
         * list, so flags set on old items are lost.
         */
        public boolean isShowCheck;

        public boolean isShowCheck() {
            return isShowCheck;
        }

        public void setIsShowCheck(boolean isShowCheck) {
            this.isShowCheck = isShowCheck;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Declared after its accessors; field position changes nothing for Java or Gson.
         */
        public boolean isChecked;

        public int getCreateDate() {
            return createDate;
        }

        public void setCreateDate(int createDate) {
            this.createDate = createDate;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public int getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(int updateDate) {
            this.updateDate = updateDate;
        }

        /**
         * The field is a String but the getter returns Object, so callers need a cast to read it
         * as text; the same holds for getModelVersionId and getAlarmLocation.
         */
        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getDevId() {
            return devId;
        }

        public void setDevId(long devId) {
            this.devId = devId;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getBusiCode() {
            return busiCode;
        }

        public void setBusiCode(String busiCode) {
            this.busiCode = busiCode;
        }

        public int getAlarmId() {
            return alarmId;
        }

        public void setAlarmId(int alarmId) {
            this.alarmId = alarmId;
        }

        public String getAlarmDefineName() {
            return alarmDefineName;
        }

        public void setAlarmDefineName(String alarmDefineName) {
            this.alarmDefineName = alarmDefineName;
        }

        public int getAlarmPvNum() {
            return alarmPvNum;
        }

        public void setAlarmPvNum(int alarmPvNum) {
            this.alarmPvNum = alarmPvNum;
        }

        public String getAlarmName() {
            return alarmName;
        }

        public void setAlarmName(String alarmName) {
            this.alarmName = alarmName;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public int getDevTypeId() {
            return devTypeId;
        }

        public void setDevTypeId(int devTypeId) {
            this.devTypeId = devTypeId;
        }

        public String getDevTypeName() {
            return devTypeName;
        }

        public void setDevTypeName(String devTypeName) {
            this.devTypeName = devTypeName;
        }

        public long getHappenTime() {
            return happenTime;
        }

        public void setHappenTime(long happenTime) {
            this.happenTime = happenTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the long field as Object, so the caller receives a boxed Long, not a primitive;
         * for simulated record 3 that is a Long of 3.
         */
        public Object getDealTime() {
            return dealTime;
        }

        public void setDealTime(long dealTime) {
            this.dealTime = dealTime;
        }

        public long getRecoveredTime() {
            return recoveredTime;
        }

        public void setRecoveredTime(long recoveredTime) {
            this.recoveredTime = recoveredTime;
        }

        public int getAlarmState() {
            return alarmState;
        }

        public void setAlarmState(int alarmState) {
            this.alarmState = alarmState;
        }

        public Object getRelateTable() {
            return relateTable;
        }

        public void setRelateTable(Object relateTable) {
            this.relateTable = relateTable;
        }

        public Object getRelateKeyId() {
            return relateKeyId;
        }

        public void setRelateKeyId(Object relateKeyId) {
            this.relateKeyId = relateKeyId;
        }

        public String getEsnCode() {
            return esnCode;
        }

        public void setEsnCode(String esnCode) {
            this.esnCode = esnCode;
        }

        public Object getModelVersionId() {
            return modelVersionId;
        }

        public void setModelVersionId(String modelVersionId) {
            this.modelVersionId = modelVersionId;
        }

        public String getModelVersionName() {
            return modelVersionName;
        }

        public void setModelVersionName(String modelVersionName) {
            this.modelVersionName = modelVersionName;
        }

        public String getRepairSuggestion() {
            return repairSuggestion;
        }

        public void setRepairSuggestion(String repairSuggestion) {
            this.repairSuggestion = repairSuggestion;
        }

        public int getSeverityId() {
            return severityId;
        }

        public void setSeverityId(int severityId) {
            this.severityId = severityId;
        }

        public Object getAlarmLocation() {
            return alarmLocation;
        }

        public void setAlarmLocation(String alarmLocation) {
            this.alarmLocation = alarmLocation;
        }

        public int getDomainId() {
            return domainId;
        }

        public void setDomainId(int domainId) {
            this.domainId = domainId;
        }

        /**
         * 逆变器时时区时间
         */
        private String timeZone;

        /**
         * fillSimulationData never sets timeZone, so simulated records return null here; parsed
         * ones get the JSON value, or null when the key is absent.
         */
        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }


        /**是否支持主从级联*/
        private boolean mainCascaded;

        /**
         * mainCascaded is false when the JSON omits it, and simulation never sets it.
         */
        public boolean isMainCascaded() {
            return mainCascaded;
        }

        public void setMainCascaded(boolean mainCascaded) {
            this.mainCascaded = mainCascaded;
        }

        /**
         * invType is null unless the JSON provides it; simulation leaves it null.
         */
        public String getInvType() {
            return invType;
        }

        public void setInvType(String invType) {
            this.invType = invType;
        }

        /**
         * Declared after its accessors; the position does not change how Gson maps it.
         */
        private String invType;

    }
}
