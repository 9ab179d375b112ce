package com.huawei.solar.bean.defect;

/**
 * The defect counts of /defect/countDefectState, as Gson reads them from "data": the defects now in
 * each open stage, those finished today, and the totals per stage (finished and given up
 * included).
 */
public class DefectNumber {

    private int defectWrite;
    private int defectHandle;
    private int defectConfirm;
    private int today_finished;

    private int total_defectWrite;
    private int total_defectHandle;
    private int total_defectConfirm;
    private int total_finished;
    private int total_giveup;

    public int getDefectWrite() {
        return defectWrite;
    }

    public int getDefectHandle() {
        return defectHandle;
    }

    public int getDefectConfirm() {
        return defectConfirm;
    }

    public int getToday_finished() {
        return today_finished;
    }

    public int getTotal_defectWrite() {
        return total_defectWrite;
    }

    public int getTotal_defectHandle() {
        return total_defectHandle;
    }

    public int getTotal_defectConfirm() {
        return total_defectConfirm;
    }

    public int getTotal_finished() {
        return total_finished;
    }

    public int getTotal_giveup() {
        return total_giveup;
    }
}
