/*
 * String constants naming the defect and inspection workflow steps, plus shared actions such as
 * takeover, submit and send back.
 */
package com.huawei.solar.model.maintain;

/**
 * 流程步骤的抽象
 *
 */

public interface IProcState {
    // 缺陷流程相关
    String DEFECT = "defect";
    String DEFECT_CONFIRMING = "defectConfirm";
    String DEFECT_WRITE = "defectWrite";
    String DEFECT_HANDLING = "defectHandle";
    /**
     * DEFECT_FINISHED and INSPECT_FINISHED share the value "finished", so the value alone does not
     * tell the two flows apart.
     */
    String DEFECT_FINISHED = "finished";
    String DEFECT_TODAY_FINISHED = "today_finished";
    String DEFECT_ABORT = "giveup";
    // 巡检任务流程相关
    String INSPECT = "inspect";
    String INSPECT_START = "startInspect";
    String INSPECT_CREATE = "createInspect";
    String INSPECT_EXCUTE = "excuteInspect";
    String INSPECT_CONFIRM = "confirmInspect";
    String INSPECT_FINISHED = "finished";
    // 通用操作
    String TAKEOVER = "takeover";
    String SUBMIT = "submit";
    String SENDBACK = "back";

}
