/*
 * Create-station screen contract: progress dialog, outcomes, domain and upload results, plus
 * getStationArgs for reading back the screen's input.
 */
package com.huawei.solar.view.pnlogger;

import com.huawei.solar.bean.pnlogger.CreateStationArgs;
import com.huawei.solar.bean.pnlogger.PntDomainInfo;

public interface ICreateStationView {
    void showDialog();

    void dismissDialog();

    void fail();

    void failId();

    void success();

    void generatorDomain(int code, PntDomainInfo pntDomainInfo);

    void getUploadRes(String msg);

    CreateStationArgs getStationArgs();
}
