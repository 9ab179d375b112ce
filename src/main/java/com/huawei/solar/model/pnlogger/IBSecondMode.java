/*
 * Lists the collector endpoints and the calls that read or change a collector's info and its
 * second-level devices. Every call is asynchronous and answers through a Callback. Paths are
 * relative. BSecondMode posts most of them bare as JSON strings and prefixes NetRequest.IP only
 * for the version-back, update-info and import-table paths.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.logger104.bean.SecondLineDevice;
import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;
import java.util.Map;

public interface IBSecondMode extends BaseModel {
    String URL_GET_SECOND_INFO = "/pinnetDc/getPnloggerSecondInfo";
    String URL_SET_SECOND_INFO = "/pinnetDc/setPnloggerSecondInfo";
    String URL_GET_PNLOGGER_INFO = "/pinnetDc/getPnloggerInfo";
    String URL_SET_PNLOGGER_INFO = "/pinnetDc/setPnloggerInfo";
    String URL_SET_PNLOGGER_VERSION_BACK = "/devUpgrade/backDev";
    String URL_SET_PNLOGGER_SECOND_INFO2 = "/pinnetDc/setPnloggerSecondInfo2";

    //采集器固件版本是否有更新
    String URL_SET_PNLOGGER_UPDATE_INFO = "/pinnetDc/setPnloggerUpdateInfo";
    //  一键导表
    String URL_PNLOGGER_IMPORT_TABLE = "/pinnetDc/importTable";

    void getSecondDeviceInfo(String esnCode, Callback callback);

    /**
     * esCode is the collector ESN; BSecondMode writes each device in the list as one entry of the
     * SecondDeviceList array.
     */
    void setSecondDeviceInfo(String esCode, List<SecondLineDevice> devInfoList, Callback callback);

    void getPnloggerInfo(String esnCode, int type, Callback callback);

    void setPnloggerInfo(Map<String, String> map, Callback callback);

    void setPnloggerVersionBack(Map<String, String> map, Callback callback);

    void setPnloggerSecondInfo2(Map<String, String> map, Callback callback);

    void importTable(String esn, Callback callback);

    void setPnloggerUpdateInfo(String esn, Callback callback);
}
