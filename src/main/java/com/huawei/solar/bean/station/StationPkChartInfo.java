package com.huawei.solar.bean.station;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.List;

import org.json.JSONObject;

/**
 * One comparison chart of stations (current power, power per MW, share of power): under "list",
 * one curve per station, points (xValues[i], yValues[i]) with the hour of the day on x. The
 * CommonCallback tag tells the three charts apart.
 */
public class StationPkChartInfo extends BaseEntity {

    private List<StationCurve> list;
    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        list = new Gson().fromJson(new JSONReader(jsonObject).getJSONArray("list").toString(),
                new TypeToken<List<StationCurve>>() {
                }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }

    public List<StationCurve> getList() {
        return list;
    }

    public static class StationCurve {
        private String stationCode;
        private String stationName;
        private List<Float> xValues;
        private List<Float> yValues;

        public String getStationName() {
            return stationName;
        }

        public List<Float> getxValues() {
            return xValues;
        }

        public List<Float> getyValues() {
            return yValues;
        }
    }
}
