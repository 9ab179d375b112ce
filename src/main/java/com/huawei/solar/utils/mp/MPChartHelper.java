package com.huawei.solar.utils.mp;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.solar.view.report.MyValueFormatter;
import com.huawei.solar.view.report.StringAxisValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills the app's charts: the dispersion bar chart, the report's yield/profit(/usage) combined chart, the IV curve
 * comparison and the alarm pie. Each method sets the chart's axes, builds the data and hands it to the chart.
 */
public class MPChartHelper {

    /** Yield bars, profit line, usage line. */
    private static final int BAR_COLOR = Color.parseColor("#3DA4F2");
    private static final int LINE_COLOR = Color.parseColor("#FF9933");
    private static final int LINE2_COLOR = Color.parseColor("#44DAAA");
    /** One colour per IV curve, repeated when there are more curves. */
    private static final int[] CURVE_COLORS = new int[]{
            Color.parseColor("#C12E34"), Color.parseColor("#0098D9"), Color.parseColor("#2B821D"),
            Color.parseColor("#E6B600"), Color.parseColor("#FF00FF"), Color.parseColor("#808080")
    };

    /**
     * Bar chart of counts, one bar per x label, bar i in colors[i]. Bars and the left axis show whole numbers, and
     * the right axis is off. With noData the value labels are left out and the left axis runs from 0 to 1, so six
     * zero bars still show a scale.
     */
    public static void setBarChartIntData(BarChart barChart, List<String> xAxisValue, List<Integer> yAxisValue,
                                          String title, int[] colors, boolean noData) {
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(xAxisValue.size());
        xAxis.setValueFormatter(new StringAxisValueFormatter(xAxisValue));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(1f);
        leftAxis.setValueFormatter(new IntFormatter());
        if (noData) {
            leftAxis.setAxisMaximum(1f);
        } else {
            leftAxis.resetAxisMaximum();
        }
        barChart.getAxisRight().setEnabled(false);

        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < yAxisValue.size(); i++) {
            entries.add(new BarEntry(i, yAxisValue.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(entries, title);
        dataSet.setColors(colors);
        dataSet.setValueFormatter(new IntFormatter());
        dataSet.setDrawValues(!noData);

        BarData data = new BarData(dataSet);
        data.setBarWidth(0.5f);
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Report chart without usage: bars of barValues (yield, left axis, powerUnit) and a line of lineValues (profit,
     * right axis, rankUnit + currency). See setCombineChartTwoLine.
     */
    public static void setCombineChart(CombinedChart combineChart, List<String> xAxisValues, List<Float> lineValues,
                                       List<Float> barValues, String lineTitle, String barTitle, String date,
                                       String rankUnit, String powerUnit, String currency) {
        setCombine(combineChart, xAxisValues, barValues, lineValues, null, barTitle, lineTitle, null, date,
                rankUnit, powerUnit, currency);
    }

    /**
     * Report chart with usage: bars of barValues (yield) and a line of line2Values (usage) on the left axis in
     * powerUnit, a line of lineValues (profit) on the right axis in rankUnit + currency. Points at Float.MIN_VALUE
     * (no value from the server) are left out. The x labels are xAxisValues; the legend names each series with its
     * unit; date ("day", "month", "year" or "years") names the x step in the chart description.
     */
    public static void setCombineChartTwoLine(CombinedChart combineChart, List<String> xAxisValues,
                                              List<Float> barValues, List<Float> lineValues, List<Float> line2Values,
                                              String barTitle, String lineTitle, String line2Title, String date,
                                              String rankUnit, String powerUnit, String currency) {
        setCombine(combineChart, xAxisValues, barValues, lineValues, line2Values, barTitle, lineTitle, line2Title,
                date, rankUnit, powerUnit, currency);
    }

    private static void setCombine(CombinedChart combineChart, List<String> xAxisValues, List<Float> barValues,
                                   List<Float> lineValues, List<Float> line2Values, String barTitle, String lineTitle,
                                   String line2Title, String date, String rankUnit, String powerUnit,
                                   String currency) {
        combineChart.getDescription().setEnabled(true);
        combineChart.getDescription().setText(periodName(date));
        combineChart.getLegend().setEnabled(true);

        // The label count is left alone: the report sets it for long periods before calling here.
        XAxis xAxis = combineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(xAxisValues.size() - 0.5f);
        xAxis.setValueFormatter(new StringAxisValueFormatter(xAxisValues));

        // Each axis formatter takes the largest value, missing points included, as MyAxisYValueFormatter expects.
        float leftMax = max(barValues);
        if (line2Values != null) {
            leftMax = Math.max(leftMax, max(line2Values));
        }
        YAxis leftAxis = combineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new MyAxisYValueFormatter(leftMax));
        YAxis rightAxis = combineChart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setValueFormatter(new MyAxisYValueFormatter(max(lineValues)));

        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < barValues.size(); i++) {
            if (barValues.get(i) != Float.MIN_VALUE) {
                barEntries.add(new BarEntry(i, barValues.get(i)));
            }
        }
        BarDataSet barSet = new BarDataSet(barEntries, barTitle + "(" + powerUnit + ")");
        barSet.setColor(BAR_COLOR);
        barSet.setValueFormatter(new MyValueFormatter());
        barSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData barData = new BarData(barSet);
        barData.setBarWidth(0.5f);

        LineData lineData = new LineData();
        LineDataSet lineSet = lineDataSet(lineValues, lineTitle + "(" + rankUnit + currency + ")", LINE_COLOR);
        lineSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineData.addDataSet(lineSet);
        if (line2Values != null) {
            LineDataSet line2Set = lineDataSet(line2Values, line2Title + "(" + powerUnit + ")", LINE2_COLOR);
            line2Set.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineData.addDataSet(line2Set);
        }

        CombinedData data = new CombinedData();
        data.setData(barData);
        data.setData(lineData);
        combineChart.setData(data);
        combineChart.invalidate();
    }

    private static LineDataSet lineDataSet(List<Float> values, String label, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != Float.MIN_VALUE) {
                entries.add(new Entry(i, values.get(i)));
            }
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setLineWidth(1.5f);
        set.setValueFormatter(new MyValueFormatter());
        return set;
    }

    private static float max(List<Float> values) {
        return values.isEmpty() ? 0f : Collections.max(values);
    }

    /** The x step of a report period: hours in a day, days in a month, months in a year, years in the total. */
    private static String periodName(String date) {
        if ("day".equals(date)) {
            return "Hour";
        } else if ("month".equals(date)) {
            return "Day";
        } else if ("year".equals(date)) {
            return "Month";
        } else if ("years".equals(date)) {
            return "Year";
        }
        return "";
    }

    /**
     * IV curves, one line per curve i: points (xValues[i][j], yValues[i][j]) for j up to the shorter of the two lists,
     * named names[i] in the legend. Voltage runs along the x axis, current up the left axis; the right axis is off.
     * With no curves the chart gets empty data and shows its no-data text.
     */
    public static void setLinesChartIV(LineChart lineChart, List<List<Float>> xValues, List<List<Float>> yValues,
                                       List<String> names) {
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(true);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisLeft().setAxisMinimum(0f);
        lineChart.getAxisRight().setEnabled(false);

        LineData data = new LineData();
        for (int i = 0; i < xValues.size() && i < yValues.size(); i++) {
            List<Float> x = xValues.get(i);
            List<Float> y = yValues.get(i);
            List<Entry> entries = new ArrayList<>();
            for (int j = 0; j < x.size() && j < y.size(); j++) {
                entries.add(new Entry(x.get(j), y.get(j)));
            }
            LineDataSet set = new LineDataSet(entries, i < names.size() ? names.get(i) : "");
            set.setColor(CURVE_COLORS[i % CURVE_COLORS.length]);
            set.setLineWidth(1.5f);
            set.setDrawCircles(false);
            set.setDrawValues(false);
            data.addDataSet(set);
        }
        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * Pie of values, slice i labelled labels[i] and coloured colors[i] (colours repeat when there are fewer). The
     * legend is shown only with isShowLegend, the slice values only with isDrawValues. The chart's own settings
     * (hole, centre text, rotation, percent values) are left as the caller set them.
     */
    public static void setPieChart(int[] colors, PieChart pieChart, float[] values, String[] labels,
                                   boolean isShowLegend, boolean isDrawValues) {
        List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            entries.add(new PieEntry(values[i], i < labels.length ? labels[i] : ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(isDrawValues);

        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(isShowLegend);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    /** Whole-number labels for counts, on the axis and on the bars. */
    private static class IntFormatter implements IAxisValueFormatter, IValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return String.valueOf((int) value);
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return String.valueOf((int) value);
        }
    }
}
