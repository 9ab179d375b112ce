package com.huawei.solar.bean.station;

import com.huawei.solar.view.maintaince.defects.picker.station.StationBean;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a domain list (as tree beans) to ResDomainSelectActivity and the checked one back, under
 * the "stationList" extra.
 */
public class StationListBeanForPerson implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<StationBean> stationBeans;

    public List<StationBean> getStationBeans() {
        return stationBeans;
    }

    public void setStationBeans(List<StationBean> stationBeans) {
        this.stationBeans = stationBeans;
    }
}
