/*
 * Serializable wrapper that lets a list of PntConnectInfoItem records travel as one object; the
 * list stays null until it is set.
 */
package com.huawei.solar.bean.pnlogger;

import com.huawei.solar.logger104.database.PntConnectInfoItem;

import java.io.Serializable;
import java.util.List;

public class PntConnectInfoItemList implements Serializable{
    // logger 连接数据
    private List<PntConnectInfoItem> infoItemList;

    public List<PntConnectInfoItem> getInfoItemList() {
        return infoItemList;
    }

    public void setInfoItemList(List<PntConnectInfoItem> infoItemList) {
        this.infoItemList = infoItemList;
    }
}
