/*
 * Holds the task ids returned after creating a patrol task. parseJson reads "taskId" and
 * "currentTaskId", and simulation makes up only a random taskId.
 */
package com.huawei.solar.bean.patrol;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.net.JSONReader;

import java.util.UUID;

import org.json.JSONObject;

public class PatrolTaskCreateResult extends BaseEntity {
    private String taskId;
    private String currentTaskId;

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        // The empty-object check compares the serialized text with "{}", so an object that has any
        // key passes, even when both ids are missing. On false, both fields keep their earlier
        // values.
        if (data == null || "{}".equals(data.toString())) {
            return false;
        }
        JSONReader jsonReader = new JSONReader(data);
        taskId = jsonReader.getString("taskId");
        currentTaskId = jsonReader.getString("currentTaskId");
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        // Only taskId gets a random UUID, and currentTaskId keeps whatever value it had.
        setTaskId(UUID.randomUUID().toString());
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCurrentTaskId() {
        return currentTaskId;
    }

    public void setCurrentTaskId(String currentTaskId) {
        this.currentTaskId = currentTaskId;
    }
}
