package com.huawei.solar.bean.report;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The power and profit chart: x labels, yield and consumption series (yAxis 0 and 1) and the profit
 * series (y2Axis), with "-" for a point that has no value. hasMeter sits beside "success" in the
 * reply, the chart in its "data".
 */
public class StationKpiChartList extends BaseEntity {

    private static final String KEY_DATA = "data";

    private static final String KEY_HAS_METER = "hasMeter";

    private KpiCharList kpiChartList;

    private boolean hasMeter;

    private ServerRet mRetCode;

    @Override
    public boolean parseJson(JSONObject o) throws Exception {
        if (o == null) {
            return false;
        }
        JSONReader jsonReader = new JSONReader(o);
        hasMeter = jsonReader.getBoolean(KEY_HAS_METER);
        kpiChartList = new Gson().fromJson(jsonReader.getJSONObject(KEY_DATA).toString(), KpiCharList.class);
        return true;
    }

    /**
     * Builds a chart for the given statDim ("2" day, "4" month, "5" year, "6" total): 24 hours, 30
     * days, 12 months or 5 years.
     */
    @Override
    public boolean fillSimulationData(Object statDim) {
        int count;
        if ("4".equals(statDim)) {
            count = 30;
        } else if ("5".equals(statDim)) {
            count = 12;
        } else if ("6".equals(statDim)) {
            count = 5;
        } else {
            count = 24;
        }
        SecureRandom random = new SecureRandom();
        List<String> xAxis = new ArrayList<>();
        List<String> yield = new ArrayList<>();
        List<String> usePower = new ArrayList<>();
        List<String> profit = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xAxis.add(String.valueOf("6".equals(statDim) ? 2013 + i : i + 1));
            float power = random.nextFloat() * 1000;
            yield.add(String.valueOf(power));
            usePower.add(String.valueOf(power * random.nextFloat()));
            profit.add(String.valueOf(power * 0.5f));
        }
        List<List<String>> yAxis = new ArrayList<>();
        yAxis.add(yield);
        yAxis.add(usePower);
        kpiChartList = new KpiCharList();
        kpiChartList.setxAxis(xAxis);
        kpiChartList.setyAxis(yAxis);
        kpiChartList.setY2Axis(profit);
        hasMeter = true;
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        mRetCode = ret;
    }

    public KpiCharList getKpiChartList() {
        return kpiChartList;
    }

    public boolean isHasMeter() {
        return hasMeter;
    }
}
