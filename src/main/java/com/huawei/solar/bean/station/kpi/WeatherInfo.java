package com.huawei.solar.bean.station.kpi;

import java.util.List;

/**
 * The weather reply as Gson reads it: "weather" holds one entry per place, each with the current
 * temperature ("now") and the forecast of the coming days ("future"). Field names are the JSON keys.
 */
public class WeatherInfo
{
    private List<WeatherBean> weather;

    public List<WeatherBean> getWeather()
    {
        return weather;
    }

    public static class WeatherBean
    {
        private NowBean now;

        private List<FutureBean> future;

        public NowBean getNow()
        {
            return now;
        }

        public List<FutureBean> getFuture()
        {
            return future;
        }

        public static class NowBean
        {
            private String temperature;

            public String getTemperature()
            {
                return temperature;
            }
        }

        /**
         * One forecast day: date (yyyy-MM-dd), day (its weekday), low and high in ℃, the weather
         * text and the wind.
         */
        public static class FutureBean
        {
            private String date;

            private String day;

            private String high;

            private String low;

            private String text;

            private String wind;

            public String getDate()
            {
                return date;
            }

            public String getDay()
            {
                return day;
            }

            public String getHigh()
            {
                return high;
            }

            public String getLow()
            {
                return low;
            }

            public String getText()
            {
                return text;
            }

            public String getWind()
            {
                return wind;
            }
        }
    }
}
