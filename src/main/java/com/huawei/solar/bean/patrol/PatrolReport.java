package com.huawei.solar.bean.patrol;

import java.util.List;
import java.util.Map;

/**
 * The report that completes one station's inspection (/inspect/completeInspect): the base info
 * (inspectId, taskId, objId, inspectResult, remark), the steps and the item results.
 */
public class PatrolReport {

    private Map<String, String> baseInfo;

    private List<PatrolStep> steps;

    private List<PatrolItem> items;

    public PatrolReport(Map<String, String> baseInfo, List<PatrolStep> steps, List<PatrolItem> items) {
        this.baseInfo = baseInfo;
        this.steps = steps;
        this.items = items;
    }

    public Map<String, String> getBaseInfo() {
        return baseInfo;
    }

    public List<PatrolStep> getSteps() {
        return steps;
    }

    public List<PatrolItem> getItems() {
        return items;
    }
}
