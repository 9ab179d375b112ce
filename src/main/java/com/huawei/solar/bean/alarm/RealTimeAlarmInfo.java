/*
 * Holds a list of real-time alarm records, filled either from server JSON or from generated sample
 * data. parseJson turns the JSONObject back into text, has Gson build a separate RealTimeAlarmInfo
 * from it by matching JSON keys to field names, and keeps only that object's list.
 * fillSimulationData instead replaces the list with ten synthetic ListBean records and ignores its
 * argument. Both overridden methods return true on every path that finishes, except parseJson on
 * null input, which returns false and leaves the list as it was.
 */
package com.huawei.solar.bean.alarm;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The only state is the list, which is null on a new instance until parseJson, fillSimulationData
 * or setList assigns it.
 */
public class RealTimeAlarmInfo extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null input is reported as failure instead of an exception, and the current list is
        // left untouched.
        if (jsonObject == null) {
            return false;
        }
        //解析响应的json
        JSONReader jsonReader = new JSONReader(jsonObject);
        Gson gson = new Gson();
        // Gson fills a fresh instance, so a response without a list key gives a null list here,
        // not an empty one. A value that does not fit its field's type, such as a non-integer
        // number for an int field, makes Gson throw. The exception escapes through the throws
        // clause before the assignment below, so the old list survives.
        RealTimeAlarmInfo realTimeInfo = gson.fromJson(jsonObject.toString(), RealTimeAlarmInfo.class);
        // Only the list is taken from the parsed copy; nothing else on this object changes.
        list = realTimeInfo.getList();
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // Each call discards the previous list, so simulated and parsed records never mix.
        list = new ArrayList<>();
        ListBean listBean;
        // Each of the ten records gets its index i in every numeric field and i as text in the
        // string ones; for i = 3, alarmId is 3, busiCode is "3" and esnCode is "3".
        for (int i = 0; i < 10; i++) {
            listBean = new ListBean();
            listBean.setAlarmId(i);
            listBean.setCreateDate(i);
            listBean.setCreateTime(i);
            listBean.setCreateUser(i + "");
            listBean.setAlarmLocation(i);
            // The alarm name, device name and model version name are fixed text with the index
            // appended, so they differ between records; for i = 3 each of them ends in 3.
            listBean.setAlarmName("组串式逆变器PVX支路断开" + i);
            listBean.setAlarmPvNum(i);
            listBean.setAlarmState(i);
            listBean.setRelateTable(i);
            listBean.setBusiCode(i + "");
            // The int index widens to the long devId, and likewise for id below.
            listBean.setDevId(i);
            listBean.setDevName("1yk50测试机" + i);
            listBean.setDealTime(i);
            listBean.setDomainId(i);
            listBean.setDevTypeId(i);
            // Passing i to an Object setter boxes it into an Integer, so simulated records hold
            // Integer in the Object fields while parsed ones hold whatever Gson produced for that
            // JSON value.
            listBean.setDevTypeName(i);
            listBean.setEsnCode(i + "");
            listBean.setHappenTime(i);
            listBean.setId(i);
            listBean.setModelVersionId(i);
            listBean.setModelVersionName("SUN2000_2.0" + i);
            listBean.setRecoveredTime(i);
            listBean.setRelateKeyId(i);
            // Every record gets the same two-step repair text.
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
     * One alarm record with accessors only; Gson fills it by field name, so renaming a field stops
     * the matching JSON key from being parsed.
     */
    public static class ListBean {


        /**
         * Fields typed Object accept any JSON value, string, number or null, without a parse
         * failure, but callers must check the runtime type before using them.
         */
        private Object updateUser;
        private long devId;
        private String stationId;
        private String busiCode;
        private int alarmId;
        private String alarmName;
        private Object alarmLocation;
        private String devName;
        private int devTypeId;
        private Object devTypeName;
        private int domainId;
        /**
         * The time fields are int here, so a JSON number outside the int range makes the whole
         * parse fail.
         */
        private int happenTime;
        private int createTime;
        private Object dealTime;
        private Object recoveredTime;
        private int alarmState;
        private Object relateTable;
        private Object relateKeyId;
        private String esnCode;
        private Object modelVersionId;
        private String modelVersionName;
        private String repairSuggestion;
        private int severityId;
        private String createUser;
        private int createDate;
        private int updateDate;

        private long id;

        private int alarmPvNum;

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

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(Object updateUser) {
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

        public Object getDevTypeName() {
            return devTypeName;
        }

        public void setDevTypeName(Object devTypeName) {
            this.devTypeName = devTypeName;
        }

        public int getHappenTime() {
            return happenTime;
        }

        public void setHappenTime(int happenTime) {
            this.happenTime = happenTime;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public Object getDealTime() {
            return dealTime;
        }

        public void setDealTime(Object dealTime) {
            this.dealTime = dealTime;
        }

        public Object getRecoveredTime() {
            return recoveredTime;
        }

        public void setRecoveredTime(Object recoveredTime) {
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

        public void setModelVersionId(Object modelVersionId) {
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

        public void setAlarmLocation(Object alarmLocation) {
            this.alarmLocation = alarmLocation;
        }

        public int getDomainId() {
            return domainId;
        }

        public void setDomainId(int domainId) {
            this.domainId = domainId;
        }
    }
}
