package com.huawei.solar.bean.pnlogger;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the logger flow's new-station screen sends to /station/add: the station (name, capacity in
 * kW, address, domain, photo, site) and its price periods.
 */
public class CreateStationArgs {
    private final Map<String, String> station = new HashMap<>();
    private List<PricetotalBean> priceList;

    public void setStationName(String stationName) {
        put("stationName", stationName);
    }

    public void setCapacity(String capacity) {
        put("capacity", capacity);
    }

    public void setStationAddr(String stationAddr) {
        put("stationAddr", stationAddr);
    }

    public void setDomainId(String domainId) {
        put("domainId", domainId);
    }

    public void setStationPic(String stationPic) {
        put("stationPic", stationPic);
    }

    public void setLatitude(String latitude) {
        put("latitude", latitude);
    }

    public void setLongitude(String longitude) {
        put("longitude", longitude);
    }

    /**
     * Empty values are left out.
     */
    private void put(String key, String value) {
        if (value != null && !value.isEmpty()) {
            station.put(key, value);
        }
    }

    public void setPriceList(List<PricetotalBean> priceList) {
        this.priceList = priceList;
    }

    /**
     * {"station": {...}, "priceList": [{"price": {...}, "items": [...]}, ...]}; unset parts are left out.
     */
    public String getJsonArgs() {
        return new Gson().toJson(this);
    }
}
