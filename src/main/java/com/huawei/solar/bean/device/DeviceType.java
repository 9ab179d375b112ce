/*
 * Maps numeric device-type codes from DevTypeConstant to enum constants, each paired with a
 * Chinese-language description. parseString turns a raw code back into its constant, and callers
 * read the code and description through the two getters. Any code with no matching constant
 * resolves to INVALID_RET, whose code is -1.
 */
package com.huawei.solar.bean.device;

public enum DeviceType {
    INVERTER_DEV_TYPE(DevTypeConstant.INVERTER_DEV_TYPE,"组串式逆变器"),
    CENTER_INVERTER_DEV_TYPE(DevTypeConstant.CENTER_INVERTER_DEV_TYPE,"集中式逆变器"),
    HOUSEHOLD_INVERTER_DEV_TYPE(DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE,"户用逆变器"),
    SMART_LOGGER_TYPE (DevTypeConstant.SMART_LOGGER_TYPE, "数采"),
    BOX_DEV_TYPE(DevTypeConstant.BOX_DEV_TYPE,"箱变"),
    BOXTRANFORM_DEV_TYPE_ID(DevTypeConstant.BOXTRANFORM_DEV_TYPE_ID,"箱变电表"),
    EMI_DEV_TYPE_ID(DevTypeConstant.EMI_DEV_TYPE_ID,"环境监测仪"),
    ACJS_DEV_TYPE(DevTypeConstant.ACJS_DEV_TYPE,"交流汇流箱"),
    MULTIPURPOSE_DEV_TYPE(DevTypeConstant.MULTIPURPOSE_DEV_TYPE,"通管机"),
    CENTER_INVERT_DEV_TYPE(DevTypeConstant.CENTER_INVERT_DEV_TYPE,"大机"),
    DCJS_DEV_TYPE(DevTypeConstant.DCJS_DEV_TYPE,"直流汇流箱"),
    GATEWAYMETER_DEV_TYPE_ID(DevTypeConstant.GATEWAYMETER_DEV_TYPE_ID,"关口电表"),
    COLSTAMETER_DEV_TYPE_ID(DevTypeConstant.COLSTAMETER_DEV_TYPE_ID,"汇集站电路电表"),
    PRODUCTIONMETER_DEV_TYPE_ID(DevTypeConstant.PRODUCTIONMETER_DEV_TYPE_ID,"厂用站生产区电表"),
    NONPRODUCTIONMETER_DEV_TYPE_ID(DevTypeConstant.NONPRODUCTIONMETER_DEV_TYPE_ID,"厂用站非生产区电表"),
    PID_DEV_TYPE(DevTypeConstant.PID_DEV_TYPE,"pid"),
    ESCS_VIRTUAL_DEV_TYPE(DevTypeConstant.ESCS_VIRTUAL_DEV_TYPE,"监控系统虚拟设备"),
    POWERQUALITY_DEV_TYPE_ID(DevTypeConstant.POWERQUALITY_DEV_TYPE_ID,"电能质量装置"),
    BOOSTTRANSFORMER_DEV_TYPE_ID(DevTypeConstant.BOOSTTRANSFORMER_DEV_TYPE_ID,"升压变"),
    PHOCABINET_DEV_TYPE_ID(DevTypeConstant.PHOCABINET_DEV_TYPE_ID,"光伏并网柜"),
    PHOSCREEN_DEV_TYPE_ID(DevTypeConstant.PHOSCREEN_DEV_TYPE_ID,"光伏并网屏"),
    DTMAC_DEV_TYPE(DevTypeConstant.DTMAC_DEV_TYPE,"光跟踪设备"),
    PINNET_DC(DevTypeConstant.PINNET_DC,"品联数采"),
    NORTH(DevTypeConstant.NORTH,"北向"),
    /**
     * Fallback for parseString. It is declared last, so the search reaches it only after every
     * real device type has been checked.
     */
    INVALID_RET(-1L, "Invalid result code");

    /**
     * Type code that parseString compares against its argument.
     */
    private final long mRetCode;
    // Description corresponding to the type code
    private final String mMessage;

    /**
     * @param retCode    long|返回码
     * @param retMessage String|对应返回码含义描述
     */
    DeviceType(long retCode, String retMessage) {
        this.mRetCode = retCode;
        this.mMessage = retMessage;
    }

    /**
     * 获取mRetCode
     *
     * @return mRetCode 返回码
     */
    public long getmRetCode() {
        return mRetCode;
    }

    /**
     * 获取mMessage
     *
     * @return mMessage 类型描述
     */
    public String getmMessage() {
        return mMessage;
    }

    /**
     * @param retCode long|返回码
     * @return DeviceType 枚举
     */
    public static DeviceType parseString(long retCode) {
        // Starting from INVALID_RET means an unmatched code still yields a constant, so this
        // method never returns null.
        DeviceType targetResultCode = INVALID_RET;
        // values() follows declaration order, and the break stops at the first match. If two
        // constants shared a code, the one declared earlier would always win.
        for (DeviceType svrRet : DeviceType.values()) {
            if (svrRet.mRetCode == retCode) {
                targetResultCode = svrRet;
                break;
            }
        }
        return targetResultCode;
    }
}
