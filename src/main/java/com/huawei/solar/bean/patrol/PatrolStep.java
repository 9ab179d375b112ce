package com.huawei.solar.bean.patrol;

/**
 * One step of a station's inspection in the report: its code (PatrolStep.START, FINISH), when it
 * was taken and an optional remark.
 */
public class PatrolStep {

    public static final int START = 1;
    public static final int FINISH = 2;

    private int stepCode;

    private long stepTime;

    private String stepRemark;

    public PatrolStep(int stepCode, long stepTime, String stepRemark) {
        this.stepCode = stepCode;
        this.stepTime = stepTime;
        this.stepRemark = stepRemark;
    }

    public int getStepCode() {
        return stepCode;
    }

    public long getStepTime() {
        return stepTime;
    }

    public String getStepRemark() {
        return stepRemark;
    }
}
