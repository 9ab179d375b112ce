/*
 * Reads one page of IV scan tasks. parseJson takes the page's total from the reply and hands the
 * "list" array to Gson, which builds IvTask rows by field name. fillSimulationData instead builds
 * two demo tasks and sets total to match. Screens read both through getList and getTotal, and
 * setServerRet stores the result object it is given.
 */
package com.huawei.solar.bean.ivcurve;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One page of IV scan tasks (/ivcurve/listTask): "list" and "total" beside "success".
 */
public class IvTaskListInfo extends BaseEntity {

    /**
     * Task states: scanning, done (its strings can be compared), stopped by the user.
     */
    public static final int STATUS_RUNNING = 1;
    /**
     * These values are compared against IvTask.getStatus.
     */
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_STOPPED = 3;

    /**
     * Null until parseJson or fillSimulationData has run.
     */
    private List<IvTask> list;
    private int total;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        JSONReader reader = new JSONReader(jsonObject);
        // total is taken from the reply, not from list.size(), so it can count tasks beyond this
        // page.
        total = reader.getInt("total");
        list = new Gson().fromJson(reader.getJSONArray("list").toString(), new TypeToken<List<IvTask>>() {
        }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // A finished task and one still scanning.
        list = new ArrayList<>();
        // With i = 0 this gives task 1 "IV 1" at station "0号电站", finished at 100. With i = 1 it
        // gives task 2 "IV 2" at "1号电站", running at 40.
        for (int i = 0; i < 2; i++) {
            IvTask task = new IvTask();
            task.taskId = i + 1;
            task.taskName = "IV " + (i + 1);
            task.stationNames = i + "号电站";
            task.status = i == 0 ? STATUS_FINISHED : STATUS_RUNNING;
            task.progress = i == 0 ? 100 : 40;
            task.createTime = System.currentTimeMillis();
            list.add(task);
        }
        // Here total equals the list size, 2, because the demo has no further pages.
        total = list.size();
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public List<IvTask> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * No setters are declared. Gson fills the fields by name, and fillSimulationData, as code of
     * the enclosing class, sets them directly.
     */
    public static class IvTask {
        private long taskId;
        private String taskName;
        private String stationNames;
        private int status;
        private int progress;
        /**
         * The demo fills createTime from System.currentTimeMillis, which is milliseconds since the
         * epoch.
         */
        private long createTime;

        public long getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getStationNames() {
            return stationNames;
        }

        public int getStatus() {
            return status;
        }

        public int getProgress() {
            return progress;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
