package com.huawei.solar.bean.alarm;

/**
 * 告警状态
 */
public enum AlarmStatus {
    /**
     * Codes here are what parseString matches on. No constant has code 4, so that value, like 0,
     * yields INVALID_RET.
     */
    Untreated(1, "未处理"),
    AlreadyConfirmed(2, "已确认"),
    Cleared(3, "已清除"),
    InTreatment(5,"处理中"),
    resolved(6, "已处理"),
    INVALID_RET(-1, "Invalid result code");

    private final long mRetCode;
    private final String mMessage;

    AlarmStatus(long retCode, String message) {
        mRetCode = retCode;
        mMessage = message;
    }

    public long getmRetCode() {
        return mRetCode;
    }

    public String getmMessage() {
        return mMessage;
    }

    /**
     * Parse the response from server, and return the assoicate result code enumeration type.
     * Return INVALID_RET if the input is out range of enumeration type.
     *
     * @param originalCode
     * The result code which returned from server.
     *
     * @return Result code
     */
    public static AlarmStatus parseString(long originalCode) {
        // Starting from INVALID_RET means an unmatched code returns it, never null.
        AlarmStatus targetResultCode = INVALID_RET;
        // The first constant with an equal code wins. Codes are distinct, so order does not
        // matter.
        for (AlarmStatus svrRet : AlarmStatus.values()) {
            if (svrRet.mRetCode == originalCode) {
                targetResultCode = svrRet;
                break;
            }
        }
        return targetResultCode;
    }
}
