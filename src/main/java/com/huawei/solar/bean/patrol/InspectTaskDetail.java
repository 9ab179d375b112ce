/*
 * Pairs the DetailInfo record of one inspection task with the PatrolStationBean it belongs to.
 * Nothing here parses JSON, so both parts are filled only through the setters. Because DetailInfo
 * is an inner (non-static) class, each DetailInfo instance is tied to an enclosing
 * InspectTaskDetail.
 */
package com.huawei.solar.bean.patrol;

public class InspectTaskDetail {

    private DetailInfo detailInfo;

    private PatrolStationBean stationInfo;

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public PatrolStationBean getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(PatrolStationBean stationInfo) {
        this.stationInfo = stationInfo;
    }

    /**
     * Since this class is not static, Java code can only create an instance from an existing outer
     * object, as outer.new DetailInfo(); a freestanding new DetailInfo() does not compile outside
     * the outer class.
     */
    public class DetailInfo {

        /**
         * The inspection id is a long, but taskId and objId are strings, so the two kinds of
         * identifier cannot be compared directly.
         */
        private long inspectId;

        private String taskId;

        private String taskExecutor;

        private String sId;

        private String objId;

        /**
         * Stored as a raw long, with no unit or time zone applied in this class.
         */
        private long completeTime;

        private int inspectResult;

        private String remark;

        private String itemStat;

        private String objName;

        private String sName;

        /**
         * The four counts are stored independently; nothing here makes totalCount equal to
         * normalCount plus exceptionCount plus uncheckedCount, so a caller that needs that rule
         * must check it.
         */
        private int normalCount;

        private int exceptionCount;

        private int uncheckedCount;

        private int totalCount;

        /**
         * Held as a long even though taskExecutor is a string, so matching an assignee against an
         * executor needs a conversion.
         */
        private long currentAssignee;

        private String taskState;

        public long getInspectId() {
            return inspectId;
        }

        public void setInspectId(long inspectId) {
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

        /**
         * The accessor names are getSId and getSName, with a capital S, instead of the field names
         * sId and sName; anything that maps properties by getter name sees "SId" and "SName".
         */
        public String getSId() {
            return sId;
        }

        public void setSId(String sId) {
            this.sId = sId;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public long getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(long completeTime) {
            this.completeTime = completeTime;
        }

        public int getInspectResult() {
            return inspectResult;
        }

        public void setInspectResult(int inspectResult) {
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

        public String getSName() {
            return sName;
        }

        public void setSName(String sName) {
            this.sName = sName;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public int getExceptionCount() {
            return exceptionCount;
        }

        public void setExceptionCount(int exceptionCount) {
            this.exceptionCount = exceptionCount;
        }

        public int getUncheckedCount() {
            return uncheckedCount;
        }

        public void setUncheckedCount(int uncheckedCount) {
            this.uncheckedCount = uncheckedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public long getCurrentAssignee() {
            return currentAssignee;
        }

        public void setCurrentAssignee(long currentAssignee) {
            this.currentAssignee = currentAssignee;
        }

        public String getTaskState() {
            return taskState;
        }

        public void setTaskState(String taskState) {
            this.taskState = taskState;
        }
    }
}
