/*
 * Gson target with one text field per string number. Twenty fields put the limit at twenty strings
 * per device, and Gson drops any key past pv20 in the reply. The getters only hand back the parsed
 * text, so converting a value to a number and handling null falls to the caller.
 */
package com.huawei.solar.bean.stationmagagement;

/**
 * One device's string capacities in W, pv1 to pv20, as they stand at the top level of the reply.
 * A string that was never set stays null.
 */
public class DevCapByIdDataBean {
    /**
     * Each field name has to match its reply key exactly, since Gson maps by name with no
     * annotations here; renaming one leaves that string null without any error.
     */
    private String pv1;
    private String pv2;
    private String pv3;
    private String pv4;
    private String pv5;
    private String pv6;
    private String pv7;
    private String pv8;
    private String pv9;
    private String pv10;
    private String pv11;
    private String pv12;
    private String pv13;
    private String pv14;
    private String pv15;
    private String pv16;
    private String pv17;
    private String pv18;
    private String pv19;
    private String pv20;

    /**
     * Example: the reply {"pv1":"300","pv2":"300"} gives getPv1() "300" and getPv3() null.
     */
    public String getPv1() {
        return pv1;
    }

    public String getPv2() {
        return pv2;
    }

    public String getPv3() {
        return pv3;
    }

    public String getPv4() {
        return pv4;
    }

    public String getPv5() {
        return pv5;
    }

    public String getPv6() {
        return pv6;
    }

    public String getPv7() {
        return pv7;
    }

    public String getPv8() {
        return pv8;
    }

    public String getPv9() {
        return pv9;
    }

    public String getPv10() {
        return pv10;
    }

    public String getPv11() {
        return pv11;
    }

    public String getPv12() {
        return pv12;
    }

    public String getPv13() {
        return pv13;
    }

    public String getPv14() {
        return pv14;
    }

    public String getPv15() {
        return pv15;
    }

    public String getPv16() {
        return pv16;
    }

    public String getPv17() {
        return pv17;
    }

    public String getPv18() {
        return pv18;
    }

    public String getPv19() {
        return pv19;
    }

    public String getPv20() {
        return pv20;
    }
}
