/*
 * Extends BErrorInfo so one reply object carries both the failCode that BErrorInfo's preParse
 * reads from the top-level reply and the logger settings that parseJson reads from its nested
 * data.
 */
package com.huawei.solar.bean.pnlogger;

import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

/**
 * A logger's settings as the server keeps them ("data" of /pinnetDc/getPnloggerInfo): its name,
 * ESN, model, type, IP, common address and report phone (type 1), or its current and previous
 * firmware versions (type 2).
 */
public class BPnloggerInfo extends BErrorInfo {
    private String devName;
    private String devEsn;
    private String devVersion;
    private String devType;
    private String ipv4Addr;
    private String pubAddr;
    private String phone;
    private String currentVersion;
    private String lastVersion;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // The outer reader fetches the "data" object and a second reader wraps it; all nine keys
        // are read whatever the logger type, so the fields of the other type hold whatever the
        // reader returns for an absent key.
        JSONReader reader = new JSONReader(new JSONReader(jsonObject).getJSONObject("data"));
        devName = reader.getString("devName");
        devEsn = reader.getString("devEsn");
        devVersion = reader.getString("devVersion");
        devType = reader.getString("devType");
        ipv4Addr = reader.getString("ipv4Addr");
        pubAddr = reader.getString("pubAddr");
        phone = reader.getString("phone");
        currentVersion = reader.getString("currentVersion");
        lastVersion = reader.getString("lastVersion");
        // Returns true whenever no exception is thrown; failCode is not touched here.
        return true;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevEsn() {
        return devEsn;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public String getDevType() {
        return devType;
    }

    public String getIpv4Addr() {
        return ipv4Addr;
    }

    public String getPubAddr() {
        return pubAddr;
    }

    public String getPhone() {
        return phone;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
