/*
 * Fragment that shows the current user's real-time alarm counts by severity as a pie chart with
 * per-level labels, plus the user's social contribution figures. onCreate attaches a
 * StationHomePresenter. onCreateView shows or hides each section according to the rights string
 * stored in LocalData. onResume calls requestData, which sends the alarm KPI request and the
 * contribution KPI request with only the user id. getData branches on the reply type to fill the
 * labels and chart or the contribution texts, and onDestroy cancels the task registered under the
 * alarm path before detaching the presenter.
 */
package com.huawei.solar.view.homepage.station;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.alarm.AlarmInfoLevel;
import com.huawei.solar.bean.station.kpi.SocialContributionInfo;
import com.huawei.solar.presenter.homepage.StationHomePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.utils.mp.MPChartHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 站点实时告警
 */
public class StationFragmentItem6 extends Fragment implements IStationView{

    private PieChart pieChart;
    private TextView tvYZ,tvZY,tvCY,tvTS;
    private TextView tv_all_count;
    private View mainView;
    private StationHomePresenter presenter;
    /**
     * Slice values in the order critical, major, minor, prompt; rebuilt on every getData call and
     * replaced by a one-element array when all four are zero.
     */
    private float[] datas;
    /**
     * Slice colours in the same severity order as datas.
     */
    private int[] colors = new int[] {
            Color.parseColor("#FF4D30"),
            Color.parseColor("#ffa415"),
            Color.parseColor("#44DAAA"),
            Color.parseColor("#74BCF2")
    };
    /**
     * Parsed from the locally stored rights string each time the view is created; its entries
     * decide which sections are visible.
     */
    private List<String> rightsList;
    private LinearLayout ll_social_contribution;
    private LinearLayout llRealtimeAlarm;
    private TextView tv1, tv2, tv3;

    /**
     * The returned fragment carries no arguments; everything it shows is keyed by the logged-in
     * user.
     */
    public static StationFragmentItem6 newInstance() {
        StationFragmentItem6 fragment = new StationFragmentItem6();
        Bundle bundle = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter=new StationHomePresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView=inflater.inflate(R.layout.homepage_item6, container, false);
        pieChart= (PieChart) mainView.findViewById(R.id.chart);
        tvYZ= (TextView) mainView.findViewById(R.id.tv_yz);
        tvZY= (TextView) mainView.findViewById(R.id.tv_zy);
        tvCY= (TextView) mainView.findViewById(R.id.tv_cy);
        tvTS= (TextView) mainView.findViewById(R.id.tv_ts);
        tv_all_count= (TextView) mainView.findViewById(R.id.tv_all_count);
        llRealtimeAlarm = (LinearLayout) mainView.findViewById(R.id.ll_realtime_alarm);

        tv1 = (TextView) mainView.findViewById(R.id.tv_jyjm);
        tv2 = (TextView) mainView.findViewById(R.id.tv_co2);
        tv3 = (TextView) mainView.findViewById(R.id.tv_sljf);
        ll_social_contribution = (LinearLayout) mainView.findViewById(R.id.ll_social_contribution);

        String strRights = LocalData.getInstance().getRightString();
        rightsList = Utils.stringToList(strRights);

        // Hiding a section does not stop requestData from fetching its data; the reply still fills
        // the hidden views.
        if(rightsList.contains("app_realTimeAlarmStatistics")){
            llRealtimeAlarm.setVisibility(View.VISIBLE);
        }else{
            llRealtimeAlarm.setVisibility(View.GONE);
        }

        if(rightsList.contains("app_socialContribution")){
            ll_social_contribution.setVisibility(View.VISIBLE);
        }else{
            ll_social_contribution.setVisibility(View.GONE);
        }

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void requestData() {
        // Both KPI requests share this one map holding only the user id, so the figures cover the
        // whole user rather than one station.
        Map<String, String>  param= new HashMap<>();
        param.put("userId", "" + LocalData.getInstance().getUserId());
        presenter.doRequestRealTimeAlarmKpi(param);
        presenter.doRequestContrDuceKpi(param);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // datas is reset on every reply, including contribution replies, and only the alarm branch
        // reads it afterwards.
        datas=new float[4];
        String[] strings={"","","",""};
        // A null reply is only logged, so the previous contents stay on screen.
        if (baseEntity == null) {
            L.d("", "");
        } else {
            // A detached fragment draws nothing, because the branches below need getResources and
            // getString.
            if (!isAdded()) {

            }else{
                if(baseEntity instanceof AlarmInfoLevel){
                    AlarmInfoLevel alarmInfoLevel = (AlarmInfoLevel) baseEntity;

                    // Integer.MIN_VALUE marks an invalid count, which adds 0 to the total; counts
                    // 3, MIN_VALUE, 1 and 0 give a total of 4.
                    int allNum = (alarmInfoLevel.getCirticalActiveAlarmNum() == Integer.MIN_VALUE ? 0 : alarmInfoLevel.getCirticalActiveAlarmNum())
                            + (alarmInfoLevel.getMajorActiveAlarmNum() == Integer.MIN_VALUE ? 0 : alarmInfoLevel.getMajorActiveAlarmNum())
                            + (alarmInfoLevel.getMinorActiveAlarmNum() == Integer.MIN_VALUE ? 0 : alarmInfoLevel.getMinorActiveAlarmNum())
                            + (alarmInfoLevel.getPromptActiveAlarmNum() == Integer.MIN_VALUE ? 0 : alarmInfoLevel.getPromptActiveAlarmNum());
                    tv_all_count.setText(String.format(getResources().getString(R.string.alarm_total_num), allNum));
                    // An invalid level shows the invalid text and a zero slice; a valid level
                    // shows its count with its share of the total to one decimal, so 3 of 4 shows
                    // 75.0%.
                    if (alarmInfoLevel.getCirticalActiveAlarmNum() == Integer.MIN_VALUE) {
                        tvYZ.setText(getString(R.string.invalid_value) + getResources().getString(R.string.unit_tiao));
                        datas[0] = 0;
                    } else {
                        // The zero-total branch avoids dividing by zero and prints a fixed 0.0%
                        // instead.
                        if (allNum != 0) {
                            tvYZ.setText(alarmInfoLevel.getCirticalActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + Utils.round(alarmInfoLevel.getCirticalActiveAlarmNum() * 100.0 / allNum,1) + "%)");
                        } else {
                            tvYZ.setText(alarmInfoLevel.getCirticalActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + 0.0 + "%)");
                        }
                        datas[0] = alarmInfoLevel.getCirticalActiveAlarmNum();
                    }
                    if (alarmInfoLevel.getMajorActiveAlarmNum() == Integer.MIN_VALUE) {
                        tvZY.setText(getString(R.string.invalid_value) + getResources().getString(R.string.unit_tiao));
                        datas[1] = 0;
                    } else {
                        if (allNum != 0) {
                            tvZY.setText(alarmInfoLevel.getMajorActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + Utils.round(alarmInfoLevel.getMajorActiveAlarmNum() * 100.0 / allNum,1) + "%)");
                        } else {
                            tvZY.setText(alarmInfoLevel.getMajorActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + 0.0 + "%)");
                        }
                        datas[1] = alarmInfoLevel.getMajorActiveAlarmNum();
                    }
                    if (alarmInfoLevel.getMinorActiveAlarmNum() == Integer.MIN_VALUE) {
                        tvCY.setText(getString(R.string.invalid_value) + getResources().getString(R.string.unit_tiao));
                        datas[2] = 0;
                    } else {
                        if (allNum != 0) {
                            tvCY.setText(alarmInfoLevel.getMinorActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + Utils.round(alarmInfoLevel.getMinorActiveAlarmNum() * 100.0 / allNum,1) + "%)");
                        } else {
                            tvCY.setText(alarmInfoLevel.getMinorActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + 0.0 + "%)");
                        }
                        datas[2] = alarmInfoLevel.getMinorActiveAlarmNum();
                    }
                    if (alarmInfoLevel.getPromptActiveAlarmNum() == Integer.MIN_VALUE) {
                        tvTS.setText(getString(R.string.invalid_value) + getResources().getString(R.string.unit_tiao));
                        datas[3] = 0;
                    } else {
                        if (allNum != 0) {
                            tvTS.setText(alarmInfoLevel.getPromptActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + Utils.round(alarmInfoLevel.getPromptActiveAlarmNum() * 100.0 / allNum,1) + "%)");
                        } else {
                            tvTS.setText(alarmInfoLevel.getPromptActiveAlarmNum() + getResources().getString(R.string.unit_tiao) + "(" + 0.0 + "%)");
                        }
                        datas[3] = alarmInfoLevel.getPromptActiveAlarmNum();
                    }
                    //饼状图
                    pieChart.clear();
                    // With percentage values on, the chart shows each slice's share rather than
                    // the raw counts held in datas.
                    pieChart.setUsePercentValues(true);
                    pieChart.setExtraOffsets(20.f, 15.f, 20.f, 15.f);
                    pieChart.setCenterText("");
                    pieChart.setCenterTextSize(22f);
                    pieChart.setDrawCenterText(false);
                    pieChart.setRotationAngle(0);
                    pieChart.setHoleRadius(65f);
                    // With every slice at zero there would be nothing to draw, so a single slice
                    // of value 1 labelled with a space is drawn as a placeholder ring.
                    if(datas[0]==0&&datas[1]==0&&datas[2]==0&&datas[3]==0){
                        datas= new float[1];
                        datas[0]=1;
                        strings[0]=" ";
                        MPChartHelper.setPieChart(colors, pieChart, datas,strings,false,false);
                    }else {
                        MPChartHelper.setPieChart(colors, pieChart, datas, strings,false,false);
                    }
                }

                // Rounded like the station detail view: coal and CO2 to three places with a "t"
                // suffix, and the forest count to zero places with a localized unit.
                if (baseEntity instanceof SocialContributionInfo){
                    SocialContributionInfo socialContributionInfo = (SocialContributionInfo) baseEntity;
                    tv1.setText(Utils.round(socialContributionInfo.getCoal(),3) + "t");
                    tv2.setText(Utils.round(socialContributionInfo.getCo2(),3) + "t");
                    tv3.setText(Utils.round(socialContributionInfo.getForest(),0) + getString(R.string.nos));
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending task under this path is cancelled before the presenter is detached; this
        // cancels nothing for the contribution request.
        presenter.getModel().cancelTask("/devAlarm/getUserLevMap");
        presenter.onViewDetached();
    }
}
