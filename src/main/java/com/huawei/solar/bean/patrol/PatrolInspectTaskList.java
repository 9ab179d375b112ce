/*
 * Parses the patrol task list. parseJson turns the "list" array into InspectTask rows through
 * Gson, matching the reply's keys to field names. fillSimulationData builds one demo task instead.
 * Screens read the tasks through getList and the getters of InspectTask, and setServerRet keeps
 * nothing.
 */
package com.huawei.solar.bean.patrol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.model.maintain.IProcState;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The patrol tasks of the patrol management screen (/inspect/listInspectTask): "list" beside
 * "success", like the object list of the same screen.
 */
public class PatrolInspectTaskList extends BaseEntity {

    /**
     * Starts empty, so getList returns an empty list rather than null before any parse.
     */
    private List<InspectTask> list = new ArrayList<>();

    public List<InspectTask> getList() {
        return list;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null reply returns false and leaves the list as it was.
        if (jsonObject == null) {
            return false;
        }
        // Gson fills the fields by name, so renaming an InspectTask field leaves it at its
        // default.
        String listStr = new JSONReader(jsonObject).getJSONArray("list").toString();
        list = new Gson().fromJson(listStr, new TypeToken<List<InspectTask>>() {
        }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        // The demo task leaves executorName null and finishCount 0, so it shows 0 of 2 stations
        // done.
        list = new ArrayList<>();
        InspectTask task = new InspectTask();
        task.taskId = "demo1";
        task.taskName = "Demo patrol";
        // taskState is a String, so the demo uses the IProcState constant and real replies must
        // carry one of those state values to match it.
        task.taskState = IProcState.INSPECT_START;
        task.objCount = 2;
        // Milliseconds since the epoch, the same unit createTime uses elsewhere.
        task.createTime = System.currentTimeMillis();
        list.add(task);
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }

    /**
     * One task: its stations (objCount, finishCount of them inspected) and its workflow state, one
     * of the IProcState inspect states.
     */
    public static class InspectTask {

        private String taskId;

        private String taskName;

        private String taskState;

        private String executorName;

        private long createTime;

        private int objCount;

        /**
         * Defaults to 0 when the reply leaves it out.
         */
        private int finishCount;

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskState() {
            return taskState;
        }

        public String getExecutorName() {
            return executorName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getObjCount() {
            return objCount;
        }

        public int getFinishCount() {
            return finishCount;
        }
    }
}
