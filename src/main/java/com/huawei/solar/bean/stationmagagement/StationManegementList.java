package com.huawei.solar.bean.stationmagagement;

import com.huawei.solar.bean.station.ChangeStationInfo;

import java.util.List;

/**
 * A page of /station/page as Gson maps the whole reply: data holds the page's stations and the
 * total count of matching stations.
 */
public class StationManegementList {
    private boolean success;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<ChangeStationInfo> list;

        public int getTotal() {
            return total;
        }

        public List<ChangeStationInfo> getList() {
            return list;
        }
    }
}
