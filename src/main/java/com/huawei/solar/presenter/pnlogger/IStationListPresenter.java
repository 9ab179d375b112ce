/*
 * Declares list refresh, item click, bind-status lookup for a list, and connectPnt taking sns with
 * a station id.
 */
package com.huawei.solar.presenter.pnlogger;

import java.util.List;

public interface IStationListPresenter {
    void refreshListData();
    void onItemClick();
    void queryDevBindStatus(List<String> items);
    void connectPnt(List<String> sns, String stationId);
}
