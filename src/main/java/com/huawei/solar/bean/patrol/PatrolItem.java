package com.huawei.solar.bean.patrol;

/**
 * The result of one check item of a station's inspection: kept locally by PatrolItemDBManager
 * while the patrol goes on, and sent in the report when the inspection is completed.
 */
public class PatrolItem {

    /**
     * Item results: not checked yet, normal, abnormal.
     */
    public static final int RESULT_UNCHECKED = 0;
    public static final int RESULT_NORMAL = 1;
    public static final int RESULT_ABNORMAL = 2;

    private String annexItemId;

    private String annexItemName;

    private String annexItemRemark;

    private int annexItemResult;

    public PatrolItem(String annexItemId, String annexItemName, int annexItemResult, String annexItemRemark) {
        this.annexItemId = annexItemId;
        this.annexItemName = annexItemName;
        this.annexItemResult = annexItemResult;
        this.annexItemRemark = annexItemRemark;
    }

    public String getAnnexItemId() {
        return annexItemId;
    }

    public String getAnnexItemName() {
        return annexItemName;
    }

    public String getAnnexItemRemark() {
        return annexItemRemark;
    }

    public int getAnnexItemResult() {
        return annexItemResult;
    }

    public void setAnnexItemResult(int annexItemResult) {
        this.annexItemResult = annexItemResult;
    }
}
