/*
 * Fragment that shows one station's three-day weather forecast and its social contribution figures
 * (coal saved, CO2 reduced, trees). onCreate attaches two presenters to this view, and onResume
 * calls requestData, which sends a single-station request and a contribution KPI request, both
 * keyed by stationCode. Replies arrive in getData, which branches on the entity type. A
 * StationInfo reply starts a second, chained weather request built from the station's coordinates,
 * and a StationWeatherInfo reply fills the forecast columns. stationCode must be set through
 * setStationCode before the fragment resumes, because both requests read it.
 */
package com.huawei.solar.view.homepage.station;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.station.kpi.SocialContributionInfo;
import com.huawei.solar.bean.station.kpi.StationInfo;
import com.huawei.solar.bean.station.kpi.StationWeatherInfo;
import com.huawei.solar.bean.station.kpi.WeatherInfo;
import com.huawei.solar.presenter.homepage.StationDetailPresenter;
import com.huawei.solar.presenter.homepage.StationHomePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * 站点详情
 */
public class StationDetailFragment4 extends Fragment implements IStationView {
    /**
     * Header line combining the first forecast day, the current time formatted by Utils and the
     * current temperature.
     */
    private TextView nowWeather;

    /**
     * The columns numbered 1, 2 and 3 in these fields show forecast entries 0, 1 and 2 of the
     * future list.
     */
    private TextView week1, week2, week3;
    private TextView wd1, wd2, wd3;
    private TextView feng1, feng2, feng3;
    private TextView weather1, weather2, weather3;
    private TextView rq1, rq2, rq3;
    private TextView tvCO2, tvJM, tvKF;

    private View mainView;
    private StationDetailPresenter presenter;

    private StationHomePresenter stationHomePresenter;

    /**
     * Read by requestData on every resume, so it must be assigned before the first onResume.
     */
    private String stationCode;
    /**
     * Weather payload kept from the latest reply that had a non-null WeatherInfo; setWeatherData
     * reads it instead of taking a parameter.
     */
    private WeatherInfo weatherInfo;
    /**
     * Built as latitude + ":" + longitude, so 30.5 and 114.3 give "30.5:114.3", and sent as the
     * longitudeLatitude request parameter.
     */
    private String laloStr;

    public String getLaloStr() {
        return laloStr;
    }

    public void setLaloStr(String laloStr) {
        this.laloStr = laloStr;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    /**
     * The returned fragment carries no arguments, so the caller supplies the station through
     * setStationCode afterwards.
     */
    public static StationDetailFragment4 newInstance() {
        StationDetailFragment4 fragment = new StationDetailFragment4();
        Bundle bundle = new Bundle();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are created here, before onCreateView and onResume, so they already exist
        // when requestData runs.
        presenter = new StationDetailPresenter();
        presenter.onViewAttached(this);

        stationHomePresenter = new StationHomePresenter();
        stationHomePresenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up once per inflation, and getData writes to these fields, so replies
        // need the view to have been created.
        mainView = inflater.inflate(R.layout.station_detail_fragment4, container, false);

        nowWeather = (TextView) mainView.findViewById(R.id.tv_oneday_now_where);

        week1 = (TextView) mainView.findViewById(R.id.tv_week1);
        week2 = (TextView) mainView.findViewById(R.id.tv_week2);
        week3 = (TextView) mainView.findViewById(R.id.tv_week3);

        wd1 = (TextView) mainView.findViewById(R.id.tv_wendu1);
        wd2 = (TextView) mainView.findViewById(R.id.tv_wendu2);
        wd3 = (TextView) mainView.findViewById(R.id.tv_wendu3);

        feng1 = (TextView) mainView.findViewById(R.id.tv_fengsu1);
        feng2 = (TextView) mainView.findViewById(R.id.tv_fengsu2);
        feng3 = (TextView) mainView.findViewById(R.id.tv_fengsu3);

        weather1 = (TextView) mainView.findViewById(R.id.tv_weather1);
        weather2 = (TextView) mainView.findViewById(R.id.tv_weather2);
        weather3 = (TextView) mainView.findViewById(R.id.tv_weather3);

        rq1 = (TextView) mainView.findViewById(R.id.tv_rq1);
        rq2 = (TextView) mainView.findViewById(R.id.tv_rq2);
        rq3 = (TextView) mainView.findViewById(R.id.tv_rq3);

        tvCO2 = (TextView) mainView.findViewById(R.id.tv_co2);
        tvJM = (TextView) mainView.findViewById(R.id.tv_jm);
        tvKF = (TextView) mainView.findViewById(R.id.tv_kf);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the figures each time the fragment comes back to
        // the foreground.
        requestData();
    }

    @Override
    public void requestData() {
        // The two requests are independent and their replies may arrive in any order, which is why
        // getData branches on type rather than on sequence.
        HashMap<String, String>  params = new HashMap<>();
        params.put("stationCode", stationCode);
        presenter.doRequestSingleStation(params);

        HashMap<String, String> params1 = new HashMap<>();
        // The empty-string concatenation turns the user id into a String, because the parameter
        // map only holds strings.
        params1.put("userId", "" + LocalData.getInstance().getUserId());
        params1.put("stationCode", stationCode);
        stationHomePresenter.doRequestContrDuceKpi(params1);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Replies can arrive after the fragment is detached, and getString in the render methods
        // needs an attached fragment, so such replies are dropped.
        if (!isAdded()) {
            return;
        }
        if (baseEntity != null) {
            if (baseEntity instanceof StationWeatherInfo) {
                StationWeatherInfo stationWeatherInfo = (StationWeatherInfo) baseEntity;
                weatherInfo = stationWeatherInfo.getWeatherInfo();
                if (weatherInfo != null) {
                    setWeatherData();
                }
            } else if (baseEntity instanceof StationInfo) {
                StationInfo stationInfo = (StationInfo) baseEntity;
                HashMap<String, String> params1 = new HashMap<>();
                // Double.MIN_VALUE marks a missing coordinate, and the weather request is sent
                // when at least one of the two coordinates differs from it.
                if (stationInfo.getLatitude() != Double.MIN_VALUE || stationInfo.getLongitude() != Double.MIN_VALUE) {
                    laloStr = stationInfo.getLatitude() + ":" + stationInfo.getLongitude();
                    params1.put("longitudeLatitude", laloStr);
                    // A weather reply is rendered by the StationWeatherInfo branch above, so
                    // station info must arrive before any forecast can show.
                    presenter.doRequestStationWeather(params1);
                }
            } else if (baseEntity instanceof SocialContributionInfo) {
                SocialContributionInfo socialContributionInfo = (SocialContributionInfo) baseEntity;
                setSocialContribution(socialContributionInfo);
            }
        }
    }

    /**
     * Coal and CO2 are rounded to three places and get a "t" suffix, and the forest count is
     * rounded to zero places and followed by a localized unit string.
     */
    private void setSocialContribution(SocialContributionInfo socialContributionInfo) {
        tvJM.setText(Utils.round(socialContributionInfo.getCoal(),3) + "t");
        tvCO2.setText(Utils.round(socialContributionInfo.getCo2(),3) + "t");
        tvKF.setText(Utils.round(socialContributionInfo.getForest(),0) + getString(R.string.nos));
    }

    /**
     * Only the first WeatherBean is used, and its future list must hold at least three entries,
     * one for each column.
     */
    private void setWeatherData(){
        WeatherInfo.WeatherBean weatherBean = weatherInfo.getWeather().get(0);
        List<WeatherInfo.WeatherBean.FutureBean> futureBeanList = weatherBean.getFuture();
        if (futureBeanList != null) {
            WeatherInfo.WeatherBean.FutureBean futureBeanOne = futureBeanList.get(0);
            WeatherInfo.WeatherBean.FutureBean futureBeanTwo = futureBeanList.get(1);
            WeatherInfo.WeatherBean.FutureBean futureBeanThree = futureBeanList.get(2);


            week1.setText(futureBeanOne.getDay());
            week2.setText(futureBeanTwo.getDay());
            week3.setText(futureBeanThree.getDay());

            // Low and high form a range, so a low of 18 and a high of 26 display as "18~26℃".
            wd1.setText(futureBeanOne.getLow() + "~" + futureBeanOne.getHigh() +"℃");
            wd2.setText(futureBeanTwo.getLow() + "~" + futureBeanTwo.getHigh() +"℃");
            wd3.setText(futureBeanThree.getLow() + "~" + futureBeanThree.getHigh() +"℃");

            feng1.setText(futureBeanOne.getWind());
            feng2.setText(futureBeanTwo.getWind());
            feng3.setText(futureBeanThree.getWind());

            weather1.setText(futureBeanOne.getText());
            weather2.setText(futureBeanTwo.getText());
            weather3.setText(futureBeanThree.getText());

            // Every hyphen in the date string becomes a slash.
            rq1.setText(futureBeanOne.getDate().replace("-", "/"));
            rq2.setText(futureBeanTwo.getDate().replace("-", "/"));
            rq3.setText(futureBeanThree.getDate().replace("-", "/"));
            // The closing parenthesis is appended here after the current temperature, following
            // the real_time resource text.
            nowWeather.setText(futureBeanOne.getDay() + " " + Utils.getFormatTimeYYMMDD(System.currentTimeMillis()) + " " + getString(R.string.real_time) + weatherBean.getNow().getTemperature() + "℃)");
        }
    }
}
