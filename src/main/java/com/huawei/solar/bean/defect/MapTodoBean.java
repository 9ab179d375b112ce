package com.huawei.solar.bean.defect;

/**
 * One open to-do of a user (/workflow/listTodoTask, /workflow/listTodoProcess): a defect
 * (procKey "defect", businessKey the defect id) or a patrol task (procKey "inspect", businessKey
 * the task id), in the stage procState.
 */
public class MapTodoBean {

    private String procKey;

    private String businessKey;

    private String taskName;

    private String procState;

    private String stationName;

    private long startTime;

    public String getProcKey() {
        return procKey;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getProcState() {
        return procState;
    }

    public String getStationName() {
        return stationName;
    }

    public long getStartTime() {
        return startTime;
    }
}
