/*
 * Draws three line charts that compare the stations whose codes are in the fragment arguments.
 * Creating the view sends three presenter requests with the same station codes. Each chart reply
 * reaches getData, which picks the chart by the reply's tag and redraws that chart from its
 * curves. Because each reply is routed by its tag, the replies can arrive in any order.
 */
package com.huawei.solar.view.maintaince.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.StationPkChartInfo;
import com.huawei.solar.model.maintain.stationstate.IStationStateModel;
import com.huawei.solar.presenter.maintaince.stationstate.StationStatePresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.mp.MPChartHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电站对比：today's power, power per MW installed and each station's share of the compared stations'
 * power, one curve per station over the hours of the day. The stations come in the arguments
 * (stationCodes and stationNames, joined by commas).
 */
public class StationPkFragment extends Fragment implements IStationStateView {

    private StationStatePresenter presenter;
    /**
     * One chart per request; getData decides from the reply tag which chart a reply fills.
     */
    private LineChart chartCurPower;
    private LineChart chartPerMw;
    private LineChart chartPowerRatio;

    public static StationPkFragment newInstance() {
        StationPkFragment fragment = new StationPkFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StationStatePresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_pk, container, false);
        chartCurPower = (LineChart) view.findViewById(R.id.chart_cur_power);
        chartPerMw = (LineChart) view.findViewById(R.id.chart_per_mw);
        chartPowerRatio = (LineChart) view.findViewById(R.id.chart_power_ratio);
        view.findViewById(R.id.tv_pk_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The names are shown as passed in, still joined by commas.
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.tv_pk_stations)).setText(getArguments().getString("stationNames"));
        }
        // Runs each time the view is created, so the charts are requested again whenever the view
        // is rebuilt.
        requestData();
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.onViewDetached();
        super.onDestroy();
    }

    @Override
    public void requestData() {
        Map<String, String> params = new HashMap<>();
        // One map is shared by all three requests. If there are no arguments, or the key is
        // missing, stationCodes is sent as null.
        params.put("stationCodes", getArguments() == null ? null : getArguments().getString("stationCodes"));
        presenter.doRequestStationCompareCurPower(params);
        presenter.doRequestPerMwPowerChart(params);
        presenter.doRequestPerPowerRatioChart(params);
    }

    @Override
    public void getData(BaseEntity e) {
        // A null reply, or any other type, shows the failure toast and leaves every chart as it
        // was.
        if (!(e instanceof StationPkChartInfo)) {
            ToastUtil.showMessage(getString(R.string.operation_failed));
            return;
        }
        LineChart chart;
        // Any tag other than the first two falls to the ratio chart.
        if (IStationStateModel.URL_STATIONCOMPARECURPOWER.equals(e.getTag())) {
            chart = chartCurPower;
        } else if (IStationStateModel.URL_PERMWPOWRCHART.equals(e.getTag())) {
            chart = chartPerMw;
        } else {
            chart = chartPowerRatio;
        }
        // Three lists kept in step by index, one entry per station curve; a null curve list draws
        // an empty chart.
        List<List<Float>> xValues = new ArrayList<>();
        List<List<Float>> yValues = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<StationPkChartInfo.StationCurve> curves = ((StationPkChartInfo) e).getList();
        if (curves != null) {
            for (StationPkChartInfo.StationCurve curve : curves) {
                xValues.add(curve.getxValues());
                yValues.add(curve.getyValues());
                names.add(curve.getStationName());
            }
        }
        // The chart is cleared first so the new data replaces the old lines rather than adding to
        // them.
        chart.clear();
        MPChartHelper.setLinesChartIV(chart, xValues, yValues, names);
    }
}
