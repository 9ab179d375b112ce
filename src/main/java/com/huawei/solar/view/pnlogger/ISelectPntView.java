/*
 * Contract for a screen listing PntConnectInfoItem entries: bind-status codes, progress dialog,
 * the list itself, showSecondDev for one item, and two status outcomes.
 */
package com.huawei.solar.view.pnlogger;

import com.huawei.solar.logger104.database.PntConnectInfoItem;

import java.util.List;

public interface ISelectPntView {
    /**
     * 获取设备绑定状态
     * @param code 状态码
     */
    void getDevBindStatus(int code);

    void showDialog();

    void dismissDialog();

    void showPntList(List<PntConnectInfoItem> list);

    void showSecondDev(PntConnectInfoItem item);

    void scStatusBinded();

    void scStatusUnConnected();
}
