/*
 * Maps each process state to a string id plus a label string resource and an icon drawable
 * resource, so a view can show one state's text and picture through the getters. The ids are plain
 * strings; nothing here turns an id back into a constant.
 */
package com.huawei.solar.model.maintain.defect;

import com.huawei.solar.R;

public enum DefectProcEnum {
    HANDLING("defectHandle", R.string.defect_eliminating, R.drawable.im_hand),  //消缺
    DISPATCHING("defectWrite", R.string.to_be_assigned, R.drawable.im_dispatch),   //待填报
    CONFIRM("defectConfirm", R.string.to_be_determined, R.drawable.im_confirm),    //待确认
    FINISHED("finished", R.string.has_end, R.drawable.im_complete),     //已完成
    TODAY_FINISHED("today_finished", R.string.defect_eliminating_completed_today, R.drawable.im_complete),     //今天完成
    GIVE_UP("giveup", R.string.aborted, R.drawable.im_fangqi),           //已放弃
    /**
     * Icons are reused across states: three constants show im_dispatch, two im_hand, two
     * im_confirm and two im_complete, so only the label tells them apart.
     */
    CREATE_INSPECT("createInspect", R.string.undistributed , R.drawable.im_dispatch),       //待派发
    START_INSPECT("startInspect", R.string.unopened , R.drawable.im_dispatch),     //待开始
    EXCUTE_INSPECT("excuteInspect", R.string.in_patrol , R.drawable.im_hand),    //巡检中
    CONFIM_INSPECT("confirmInspect", R.string.patrol_result_confirm , R.drawable.im_confirm); //待确认


    private final String procId;

    /**
     * Holds a string resource id, not text; resolve it through Android resources before display.
     */
    private final int procName;//消缺，待填报，待确认，已完成

    private final int picRes;

    DefectProcEnum(String procId, int procName, int picRes) {
        this.procId = procId;
        this.procName = procName;
        this.picRes = picRes;
    }

    public String getProcId() {
        return procId;
    }

    public int getProcName() {
        return procName;
    }

    public int getPicRes() {
        return picRes;
    }

}
