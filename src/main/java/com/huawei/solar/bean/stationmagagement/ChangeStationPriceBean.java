package com.huawei.solar.bean.stationmagagement;

/**
 * A station's own price (/station/getGridPrice with its station code) as Gson maps the reply;
 * data is null while the station has none.
 */
public class ChangeStationPriceBean {
    private boolean success;
    private GridPrice data;

    public boolean isSuccess() {
        return success;
    }

    public GridPrice getData() {
        return data;
    }
}
