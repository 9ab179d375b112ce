/*
 * Turns a server reply holding a "taskDetailList" array into two parallel lists. Each element
 * gives one TaskDetail, decoded by Gson from its "detail" string, and one Station, decoded from
 * its "station" string. Both lists share indices, so taskDetail.get(i) and stations.get(i) come
 * from the same array element. parseJson appends to whatever the lists already hold, so a second
 * call on one instance keeps the earlier entries in front. There is no simulated data, and the
 * server return code is dropped.
 */
package com.huawei.solar.bean.patrol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatrolTaskDetail extends BaseEntity {

    /**
     * One entry per array element, in array order, kept index-aligned with stations.
     */
    private List<TaskDetail> taskDetail = new ArrayList<>();

    private List<Station> stations = new ArrayList<>();

    @Override
    public boolean parseJson(JSONObject object) throws Exception {
        // Each element is an object whose "detail" and "station" values are JSON text in string
        // form, so each is decoded on its own.
        JSONArray array = new JSONReader(object).getJSONArray("taskDetailList");
        for (int i = 0;i<array.length();i++){
            JSONReader jsonReader = new JSONReader(array.getJSONObject(i));
            // The value is read as a string and only then parsed, so the server must send the
            // detail as JSON text, not as a nested object.
            String temp = jsonReader.getString("detail");
            Type type = new TypeToken<TaskDetail>() {
            }.getType();
            Gson gson = new Gson();
            // Gson returns null for null input, and that null is still added, so one entry per
            // element keeps the two lists the same length.
            taskDetail.add(gson.fromJson(temp,type));
            temp = jsonReader.getString("station");
            Type type1 = new TypeToken<Station>() {
            }.getType();
            Gson gson1 = new Gson();
            // Added right after the detail, so both lists grow by exactly one entry per pass.
            stations.add(gson1.fromJson(temp,type1));
        }

        // Reached only once every element is decoded; bad JSON stops the loop with an exception
        // rather than a false result.
        return true;
    }

    @Override
    public boolean fillSimulationData(Object e) {
        // No simulated data is built, so callers get false.
        return false;
    }

    /**
     * The server return code is not kept.
     */
    @Override
    public void setServerRet(ServerRet mServerRet) {

    }

    public List<TaskDetail> getTaskDetail() {
        return taskDetail;
    }

    /**
     * Replaces the list reference, so a later parseJson appends to the list passed in here.
     */
    public void setTaskDetail(List<TaskDetail> taskDetail) {
        this.taskDetail = taskDetail;
    }

    public List<Station> getStations() {
        return stations;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }

    /**
     * Gson fills these fields by matching JSON keys to field names, so renaming a field changes
     * which key it reads. Every value, the counts included, stays a string, and callers must parse
     * them before doing any arithmetic.
     */
    public static class TaskDetail{

        private String inspectId;
        private String taskId;
        private String taskExecutor;
        private String sId;
        private String objId;
        private String completeTime;
        private String inspectResult;
        private String remark;
        private String itemStat;
        private String objName;
        private String sName;
        // 正常数量
        private String normalCount;
        // 异常
        private String exceptionCount;
        // 未检
        private String uncheckedCount;
        // 总量
        private String totalCount;

        public String getInspectId() {
            return inspectId;
        }

        public void setInspectId(String inspectId) {
            this.inspectId = inspectId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskExecutor() {
            return taskExecutor;
        }

        public void setTaskExecutor(String taskExecutor) {
            this.taskExecutor = taskExecutor;
        }

        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getInspectResult() {
            return inspectResult;
        }

        public void setInspectResult(String inspectResult) {
            this.inspectResult = inspectResult;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getItemStat() {
            return itemStat;
        }

        public void setItemStat(String itemStat) {
            this.itemStat = itemStat;
        }

        public String getObjName() {
            return objName;
        }

        public void setObjName(String objName) {
            this.objName = objName;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getNormalCount() {
            return normalCount;
        }

        public void setNormalCount(String normalCount) {
            this.normalCount = normalCount;
        }

        public String getExceptionCount() {
            return exceptionCount;
        }

        public void setExceptionCount(String exceptionCount) {
            this.exceptionCount = exceptionCount;
        }

        public String getUncheckedCount() {
            return uncheckedCount;
        }

        public void setUncheckedCount(String uncheckedCount) {
            this.uncheckedCount = uncheckedCount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Prints every field in declaration order, wrapping string values in single quotes.
         */
        @Override
        public String toString() {
            return "TaskDetail{" +
                    "inspectId='" + inspectId + '\'' +
                    ", taskId='" + taskId + '\'' +
                    ", taskExecutor='" + taskExecutor + '\'' +
                    ", sId='" + sId + '\'' +
                    ", objId='" + objId + '\'' +
                    ", completeTime='" + completeTime + '\'' +
                    ", inspectResult='" + inspectResult + '\'' +
                    ", remark='" + remark + '\'' +
                    ", itemStat='" + itemStat + '\'' +
                    ", objName='" + objName + '\'' +
                    ", sName='" + sName + '\'' +
                    ", normalCount='" + normalCount + '\'' +
                    ", exceptionCount='" + exceptionCount + '\'' +
                    ", uncheckedCount='" + uncheckedCount + '\'' +
                    ", totalCount='" + totalCount + '\'' +
                    '}';
        }
    }


    /**
     * Only stationName is taken from the "station" JSON, and Gson skips any other keys.
     */
    public static class Station {

        private String stationName;

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }

}
