package com.huawei.solar.bean.pnlogger;

import java.util.List;

/**
 * The names the server keeps for a data logger and the devices under it
 * (/pinnetDc/getPnloggerSecondName); Gson fills it from the reply's data.
 */
public class PntGetSecondName {
    private String esnCode;
    private String pnloggerName;
    private List<SecondInfo> secondNames;

    public String getEsnCode() {
        return esnCode;
    }

    public String getPnloggerName() {
        return pnloggerName;
    }

    public List<SecondInfo> getSecondNames() {
        return secondNames;
    }
}
