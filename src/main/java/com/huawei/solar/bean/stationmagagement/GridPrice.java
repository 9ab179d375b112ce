package com.huawei.solar.bean.stationmagagement;

import java.io.Serializable;
import java.util.List;

/**
 * An electricity price: a price per kWh, and prices for periods of the day (hours 0 to 24, start
 * included, end excluded) that replace it within them.
 */
public class GridPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String price;
    private List<PeriodPrice> periods;

    public GridPrice(String price, List<PeriodPrice> periods) {
        this.price = price;
        this.periods = periods;
    }

    public String getPrice() {
        return price;
    }

    public List<PeriodPrice> getPeriods() {
        return periods;
    }

    public static class PeriodPrice implements Serializable {
        private static final long serialVersionUID = 1L;

        private int startHour;
        private int endHour;
        private String price;

        public PeriodPrice(int startHour, int endHour, String price) {
            this.startHour = startHour;
            this.endHour = endHour;
            this.price = price;
        }

        public int getStartHour() {
            return startHour;
        }

        public int getEndHour() {
            return endHour;
        }

        public String getPrice() {
            return price;
        }
    }
}
