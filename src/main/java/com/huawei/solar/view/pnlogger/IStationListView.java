/*
 * Station-list screen contract: progress dialog, bind errors and statuses with title and message,
 * item clicks, connect outcomes, list refresh with PntStation entries, and failure messages.
 */
package com.huawei.solar.view.pnlogger;

import com.huawei.solar.bean.pnlogger.PntStation;

import java.util.List;

public interface IStationListView {

    void showDialog();

    void dismissDialog();

    void bindError(String title, String msg);

    void bindStatus(String title, String msg);

    void itemClick();

    void connectSuccess();

    void connectFail();

    void nofifyDataChange(List<PntStation> stations);

    void toastFail(String msg);

    void setNameFail(String title, String msg);
}
