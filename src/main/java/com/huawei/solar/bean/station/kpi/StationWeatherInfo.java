/*
 * Wraps one station's weather data as a WeatherInfo object. parseJson hands the whole JSON text to
 * Gson, and the mapping from JSON keys to fields comes from WeatherInfo's own declarations. The
 * ServerRet is only stored and returned, and fillSimulationData produces no sample data.
 */
package com.huawei.solar.bean.station.kpi;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import org.json.JSONObject;

/**
 * 电站天气信息
 */
public class StationWeatherInfo extends BaseEntity {
    public static final String TAG = StationWeatherInfo.class.getSimpleName();

    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_STATUS = "status";
    public static final String KEY_NOW = "now";
    public static final String KEY_TEMPERATURE = "temperature";
    public static final String KEY_WIND_SPEED = "wind_speed";
    public static final String KEY_CODE = "code";
    public static final String KEY_LAST_UPDATE = "last_update";
    public static final String KEY_WEATHER = "weather";
    public static final String KEY_FEELS_LIKE = "feels_like";
    public static final String KEY_WIND_DIRECTION = "wind_direction";
    public static final String KEY_FUTURE = "future";

    private ServerRet serverRet;

    public ServerRet getServerRet() {
        return serverRet;
    }

    private WeatherInfo weatherInfo;

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // Null input or an object that prints as "{}" returns false and keeps the previous
        // weatherInfo. An object holding only keys that WeatherInfo does not declare still passes
        // this check.
        if (jsonObject == null || "{}".equals(jsonObject.toString())) {
            return false;
        }

        // Gson reads JSON text rather than org.json objects, so the object is turned back into a
        // string first.
        String strWeather = jsonObject.toString();
        Gson gson = new Gson();
        // A new Gson instance is created on each call, and the result replaces any earlier
        // weatherInfo.
        weatherInfo = gson.fromJson(strWeather, WeatherInfo.class);

        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        // No sample weather is produced, so this always reports failure.
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.serverRet = serverRet;
    }
}
