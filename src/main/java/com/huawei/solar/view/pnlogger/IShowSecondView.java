/*
 * Contract for a screen showing SecondDeviceInfo lists: progress dialog control, toast text,
 * getSecondName results, bind status with code and message, and refreshed PntConnectInfoItem data
 * passed as an ArrayList.
 */
package com.huawei.solar.view.pnlogger;

import com.huawei.solar.bean.pnlogger.PntGetSecondName;
import com.huawei.solar.bean.pnlogger.SecondDeviceInfo;
import com.huawei.solar.logger104.database.PntConnectInfoItem;

import java.util.ArrayList;
import java.util.List;

public interface IShowSecondView {
    void showDialog();

    void dismissDialog();

    void showSecond(List<SecondDeviceInfo> list);

    void toast(String msg);

    void getSecondName(PntGetSecondName pntGetSecondName);

    void getDevBindStatus(int code, String msg);

    void freshData(ArrayList<PntConnectInfoItem> datas);
}
