/*
 * Drives the report screens through Robolectric, checking both what the screens show and what the
 * app sent. Each test logs in with the inherited logIn, opens the reports tab of the main screen,
 * taps into a report and uses waitFor until its lists fill. Request checks read the JSON body of
 * the newest matching POST in the inherited server's log through lastParam. Expected totals are
 * recomputed from the server's stationKpiDays table by storedYield, dated from the same today the
 * app uses. The picker's static tree is cleared before each test so that checks left by one test
 * do not reach the next.
 */
package com.huawei.solar.view.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.base.MyStationBean;
import com.huawei.solar.base.MyStationPickerActivity;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.report.Indicator;
import com.huawei.solar.bean.report.RmListUserDevice;
import com.huawei.solar.bean.report.RmUserDevice;
import com.huawei.solar.presenter.report.ReportPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The reports tab, the power and profit report, and the inverter report, against the stand-in's
 * station figures.
 */
public class ReportTest extends StandInTest
{
    /** The picker keeps its last tree in a static, as the app does until the inverter report closes. */
    @Before
    public void forgetLastPick()
    {
        // uncheckingEverythingInThePickerAsksForNoDevices leaves root with every station
        // unchecked, so without this reset a later test would meet that tree.
        MyStationPickerActivity.root = null;
    }

    /** Logs in, opens the reports tab of the main screen and returns it. */
    private AllReportListActivity reportsTab(String user, String password) throws Exception
    {
        // The intent returned by logIn starts the main screen.
        MainActivity main = start(MainActivity.class, logIn(user, password));
        main.findViewById(R.id.rb_report).performClick();
        // The tab tag is the radio button's id as text, so this confirms the click switched tabs
        // before the current child activity is read.
        assertEquals(String.valueOf(R.id.rb_report), main.getTabHost().getCurrentTabTag());
        // The reports tab runs inside the tab host, so it is taken from the local activity manager
        // rather than started here.
        return (AllReportListActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps a report entry and returns the screen it starts. */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> type)
    {
        from.findViewById(entry).performClick();
        // Reading the intent the click fired, and checking its target class before starting it,
        // makes a wrong route fail here rather than as a cast error.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * Builds each row's view from the adapter with no recycled view and reads one cell, so rows
     * not laid out on screen are read too; an empty adapter gives an empty list.
     */
    private static List<String> column(ListView list, int cell)
    {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            values.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(cell)).getText().toString());
        }
        return values;
    }

    /**
     * A blank or non-numeric cell makes parseDouble throw and fails the test; an empty list sums
     * to 0.
     */
    private static double sum(List<String> values)
    {
        double sum = 0;
        for (String value : values)
        {
            sum += Double.parseDouble(value);
        }
        return sum;
    }

    /** Today in the time zone the app sends (whole hours of the raw offset). */
    private static LocalDate appToday()
    {
        // The raw offset is in milliseconds and ignores daylight saving; integer division drops
        // any minutes, so +5:30 (19800000 ms) becomes +5 and -3:30 becomes -3.
        return LocalDate.now(ZoneOffset.ofHours(TimeZone.getDefault().getRawOffset() / 3600000));
    }

    /** The stored yield of the stations on the days that pass the filter. */
    private double storedYield(Predicate<LocalDate> days)
    {
        LocalDate today = appToday();
        double sum = 0;
        // Each row is dated by counting daysAgo back from the app's today, so a row with daysAgo 1
        // belongs to yesterday.
        for (JsonElement e : server.table("stationKpiDays"))
        {
            JsonObject row = e.getAsJsonObject();
            if (days.test(today.minusDays(row.get("daysAgo").getAsLong())))
            {
                sum += row.get("productPower").getAsDouble();
            }
        }
        return sum;
    }

    private String lastParam(String path, String name)
    {
        // Walking from the newest entry back returns the latest request to the path; the trailing
        // space keeps a path from matching a longer path that shares its prefix.
        for (int i = server.log.size() - 1; i >= 0; i--)
        {
            String entry = server.log.get(i);
            if (entry.startsWith("POST " + path + " "))
            {
                // The body starts at the first brace; the field is read as text, so a numeric
                // statDim comes back as "2". A request without the field throws here.
                return new JsonParser().parse(entry.substring(entry.indexOf('{'))).getAsJsonObject()
                        .get(name).getAsString();
            }
        }
        // Null when no such request is logged yet; the waits put a constant on the left of equals
        // so they keep polling instead of throwing.
        return null;
    }

    // ---- the reports tab

    @Test
    public void reportsTabShowsBothReportsAndOpensEach() throws Exception
    {
        AllReportListActivity tab = reportsTab("admin", "admin123");

        assertEquals(View.VISIBLE, tab.findViewById(R.id.inverter_report).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.capacity_report).getVisibility());
        // Robolectric's getNextStartedActivity consumes the intent it returns, so each click's
        // target is read on its own.
        tab.findViewById(R.id.capacity_report).performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.inverter_report).performClick();
        assertEquals(InverterReportActivity.class.getName(),
                shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportEntriesFollowTheUsersRights() throws Exception
    {
        // For the viewer account the power and profit entry is hidden while the inverter entry
        // stays.
        AllReportListActivity tab = reportsTab("viewer", "viewer123");

        assertEquals(View.VISIBLE, tab.findViewById(R.id.inverter_report).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.capacity_report).getVisibility());
    }

    // ---- the power and profit report

    @Test
    public void powerAndProfitReportByDayThenByYear() throws Exception
    {
        ReportActivity report = open(reportsTab("admin", "admin123"), R.id.capacity_report, ReportActivity.class);
        final ListView periods = (ListView) report.findViewById(R.id.lift_listview);
        final ListView figures = (ListView) report.findViewById(R.id.right_container_listview);
        // The day view lists one row per hour, so 24 rows mark the first load as done.
        waitFor(() -> periods.getAdapter().getCount() == 24);

        // The day view sends statDim "2"; the year view below sends "5" to both the list and the
        // chart requests.
        assertEquals("2", lastParam("/rm/listKpiList", "statDim"));
        assertEquals("00:00", column(periods, R.id.tv_station_name).get(0));
        double today = storedYield(day -> day.equals(appToday()));
        // The hourly figures must add up to today's stored yield within 0.05, which allows for
        // rounding in each displayed cell.
        assertEquals(today, sum(column(figures, R.id.tv_power_item)), 0.05);
        assertEquals(View.VISIBLE, report.findViewById(R.id.use_power_title).getVisibility());

        report.findViewById(R.id.radio_year).performClick();
        final int year = appToday().getYear();
        // Year labels start with the year and a slash, which tells them apart from the day view's
        // "00:00" hour labels.
        waitFor(() -> periods.getAdapter().getCount() > 0
                && column(periods, R.id.tv_station_name).get(0).startsWith(year + "/"));

        assertEquals("5", lastParam("/rm/listKpiList", "statDim"));
        assertEquals("5", lastParam("/rm/listKpiChart", "statDim"));
        assertEquals(String.valueOf(year), ((TextView) report.findViewById(R.id.report_time_show)).getText().toString());
        assertEquals(storedYield(day -> day.getYear() == year), sum(column(figures, R.id.tv_power_item)), 0.05);
        CombinedChart chart = (CombinedChart) report.findViewById(R.id.chart_line);
        assertNotNull(chart.getData());
        // Twelve months at indexes 0 to 11 with half a step of margin put the x axis end at 11.5.
        assertEquals(12f - 0.5f, chart.getXAxis().getAxisMaximum(), 0.001);
    }

    @Test
    public void steppingBackADayQueriesYesterdayAndOffersTheWayForward() throws Exception
    {
        ReportActivity report = open(reportsTab("admin", "admin123"), R.id.capacity_report, ReportActivity.class);
        final ListView figures = (ListView) report.findViewById(R.id.right_container_listview);
        waitFor(() -> figures.getAdapter().getCount() == 24);
        // While today is shown, the forward arrow is hidden.
        assertEquals(View.GONE, report.findViewById(R.id.imgAdvance).getVisibility());

        final String before = lastParam("/rm/listKpiList", "statTime");
        report.findViewById(R.id.imgRetreat).performClick();
        // Both a changed statTime and a full list are required before yesterday's figures are
        // read.
        waitFor(() -> !before.equals(lastParam("/rm/listKpiList", "statTime")) && figures.getAdapter().getCount() == 24);

        // One step back moves statTime by exactly one day, 86400000 ms.
        assertEquals(86400000L, Long.parseLong(before) - Long.parseLong(lastParam("/rm/listKpiList", "statTime")));
        assertEquals(View.VISIBLE, report.findViewById(R.id.imgAdvance).getVisibility());
        LocalDate yesterday = appToday().minusDays(1);
        assertEquals(storedYield(day -> day.equals(yesterday)), sum(column(figures, R.id.tv_power_item)), 0.05);
    }

    @Test
    public void hiddenColumnIsSavedForThePeriodAndHiddenAgainOnReturn() throws Exception
    {
        ReportActivity report = open(reportsTab("admin", "admin123"), R.id.capacity_report, ReportActivity.class);
        final ListView periods = (ListView) report.findViewById(R.id.lift_listview);
        waitFor(() -> periods.getAdapter().getCount() == 24);
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_rank_unit).getVisibility());

        report.findViewById(R.id.ll_report_set).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView columns = (ListView) popup.getContentView().findViewById(R.id.lv_report_indicators);
        // The string at index 25 names the column hidden here, and the saved Indicator with index
        // 25 is checked for it below.
        String revenue = report.getResources().getStringArray(R.array.fragment_report_indicators)[25];
        for (int i = 0; i < columns.getAdapter().getCount(); i++)
        {
            if (revenue.equals(columns.getAdapter().getItem(i)))
            {
                columns.setItemChecked(i, false);
            }
        }
        // Confirming the popup applies the choice, which hides ll_rank_unit.
        popup.getContentView().findViewById(R.id.btn_indicator_sure).performClick();

        assertEquals(View.GONE, report.findViewById(R.id.ll_rank_unit).getVisibility());
        // The column choice is stored under the user id followed by the period, here "day".
        LinkedList<Indicator> saved = LocalData.getInstance().getDateDataList(LocalData.getInstance().getUserId() + "day");
        for (Indicator indicator : saved)
        {
            if (indicator.getIndex() == 25)
            {
                assertFalse(indicator.isChecked());
            }
        }
        // Starting the screen again from the same intent shows that the saved choice is read back:
        // the column stays hidden and the power column stays shown.
        ReportActivity again = start(ReportActivity.class, report.getIntent());
        final ListView rows = (ListView) again.findViewById(R.id.lift_listview);
        waitFor(() -> rows.getAdapter().getCount() == 24);
        assertEquals(View.GONE, again.findViewById(R.id.ll_rank_unit).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_user_power).getVisibility());
    }

    // ---- the inverter report

    @Test
    public void inverterReportPicksStationsAndSortsByStation() throws Exception
    {
        InverterReportActivity report = open(reportsTab("admin", "admin123"), R.id.inverter_report,
                InverterReportActivity.class);
        final ListView rows = (ListView) report.findViewById(R.id.right_container_listview);
        // The admin account sees four inverters.
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // the page opens on yesterday, by yield, highest first
        assertEquals("kpiModel.productPower", lastParam("/inverterRm/listInverterKpiList", "orderBy"));
        List<String> yields = column(rows, R.id.tv_inverter_item_day_power);
        for (int i = 1; i < yields.size(); i++)
        {
            // Each yield must be at least the next one; equal yields are allowed.
            assertTrue(Double.parseDouble(yields.get(i - 1)) >= Double.parseDouble(yields.get(i)));
        }

        report.findViewById(R.id.tv_right).performClick();
        Intent pick = shadowOf(report).getNextStartedActivity();
        MyStationPickerActivity picker = start(MyStationPickerActivity.class, pick);
        final ListView tree = (ListView) picker.findViewById(R.id.lv_station_tree);
        // The tree lists seven entries, and all seven start checked.
        waitFor(() -> tree.getAdapter().getCount() == 7);
        assertEquals(7, MyStationPickerActivity.collectCheckedStations(
                (MyStationBean) tree.getAdapter().getItem(0), new ArrayList<>()).size());
        tree.performItemClick(null, 6, 6);    // Sunny Farm off: Head office goes off with it
        picker.findViewById(R.id.tv_right).performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to the report as its activity result.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // With Sunny Farm and Head office unchecked, the next request is expected to carry dIds
        // "0".
        waitFor(() -> "0".equals(lastParam("/inverterRm/listInverterKpiList", "dIds")));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // its reply is in

        // Tapping the station name header switches the sort to station name, ascending, which puts
        // Hill Roof first.
        report.findViewById(R.id.station_name_ll).performClick();
        waitFor(() -> "kpiModel.sName".equals(lastParam("/inverterRm/listInverterKpiList", "orderBy"))
                && "Hill Roof".equals(column((ListView) report.findViewById(R.id.left_container_listview), R.id.tv_station_name).get(0)));

        assertEquals("asc", lastParam("/inverterRm/listInverterKpiList", "sort"));
        // The inverter list follows the station order of the left list row by row.
        assertEquals("[Inverter-C, Home inverter, Inverter-A, Inverter-B]",
                column(rows, R.id.tv_inverter_item_eq_name).toString());
    }

    @Test
    public void uncheckingEverythingInThePickerAsksForNoDevices() throws Exception
    {
        InverterReportActivity report = open(reportsTab("admin", "admin123"), R.id.inverter_report,
                InverterReportActivity.class);
        report.findViewById(R.id.tv_right).performClick();
        Intent pick = shadowOf(report).getNextStartedActivity();
        MyStationPickerActivity picker = start(MyStationPickerActivity.class, pick);
        final ListView tree = (ListView) picker.findViewById(R.id.lv_station_tree);
        waitFor(() -> tree.getAdapter().getCount() == 7);
        tree.performItemClick(null, 0, 0);    // the top domain off: its whole tree goes off
        picker.findViewById(R.id.tv_right).performClick();
        // The log size is taken before the result is delivered, so the wait below sees the request
        // it triggers.
        final int before = server.log.size();
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> server.log.size() > before);

        // With nothing checked, a request is still sent, with an empty dIds.
        assertEquals("", lastParam("/inverterRm/listInverterKpiList", "dIds"));

        // The shared static tree keeps the all-unchecked state after the picker closes.
        assertTrue(MyStationPickerActivity.collectCheckedStations(MyStationPickerActivity.root, new ArrayList<>()).isEmpty());
    }

    @Test
    public void monthlyReportDropsTheDayOnlyColumns() throws Exception
    {
        InverterReportActivity report = open(reportsTab("admin", "admin123"), R.id.inverter_report,
                InverterReportActivity.class);
        final ListView rows = (ListView) report.findViewById(R.id.right_container_listview);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // In the day view each row shows the production deviation column.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_inverter_item_production_deviation).getVisibility());

        report.findViewById(R.id.radio_month).performClick();
        // The month view sends stateType "4"; the rows must also have refilled before they are
        // read.
        waitFor(() -> "4".equals(lastParam("/inverterRm/listInverterKpiList", "stateType")) && rows.getAdapter().getCount() == 4);

        View row = rows.getAdapter().getView(0, null, rows);
        // Day-only columns, deviation and total, are hidden per row, while the yield column stays.
        assertEquals(View.GONE, row.findViewById(R.id.tv_inverter_item_production_deviation).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_inverter_total_count_power).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_inverter_item_day_power).getVisibility());
    }

    @Test
    public void filteringOutTheSortedColumnFallsBackToTheStationOrder() throws Exception
    {
        InverterReportActivity report = open(reportsTab("admin", "admin123"), R.id.inverter_report,
                InverterReportActivity.class);
        final ListView rows = (ListView) report.findViewById(R.id.right_container_listview);
        waitFor(() -> rows.getAdapter().getCount() == 4);

        report.findViewById(R.id.inverter_report_filter).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView columns = (ListView) popup.getContentView().findViewById(R.id.lv_report_indicators);
        // The yield column, which the page sorts by on opening, is found by its label and
        // unchecked.
        String yield = report.getString(R.string.inverter_col_yield);
        for (int i = 0; i < columns.getAdapter().getCount(); i++)
        {
            if (yield.equals(columns.getAdapter().getItem(i)))
            {
                columns.setItemChecked(i, false);
            }
        }
        popup.getContentView().findViewById(R.id.btn_indicator_sure).performClick();
        // Hiding the sorted column makes the next request order by station name.
        waitFor(() -> "kpiModel.sName".equals(lastParam("/inverterRm/listInverterKpiList", "orderBy")));

        // The direction stays descending, so Sunny Farm comes first and the yield cells are
        // hidden.
        assertEquals("desc", lastParam("/inverterRm/listInverterKpiList", "sort"));
        waitFor(() -> "Sunny Farm".equals(column((ListView) report.findViewById(R.id.left_container_listview), R.id.tv_station_name).get(0)));
        assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_inverter_item_day_power).getVisibility());
    }

    @Test
    public void inverterReportCoversOnlyTheUsersDomain() throws Exception
    {
        InverterReportActivity report = open(reportsTab("viewer", "viewer123"), R.id.inverter_report,
                InverterReportActivity.class);
        final ListView rows = (ListView) report.findViewById(R.id.right_container_listview);
        // The viewer account sees a single inverter, Inverter-C.
        waitFor(() -> rows.getAdapter().getCount() == 1);

        assertEquals("Inverter-C", column(rows, R.id.tv_inverter_item_eq_name).get(0));
    }

    @Test
    public void lostServerEndsTheLoadingWithANetworkError() throws Exception
    {
        InverterReportActivity report = open(reportsTab("admin", "admin123"), R.id.inverter_report,
                InverterReportActivity.class);
        final ListView rows = (ListView) report.findViewById(R.id.right_container_listview);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // Stopping the server after the first load makes the year request fail.
        server.stop();

        report.findViewById(R.id.radio_year).performClick();
        waitFor(() -> report.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the rows already shown stay in the list.
        assertEquals(4, rows.getAdapter().getCount());
    }

    @Test
    public void datePickedInThePickerReloadsThatDay() throws Exception
    {
        InverterReportActivity report = open(reportsTab("admin", "admin123"), R.id.inverter_report,
                InverterReportActivity.class);
        final ListView rows = (ListView) report.findViewById(R.id.right_container_listview);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // The previous year keeps the picked date in the past whatever the current date.
        final int year = LocalDate.now().getYear() - 1;

        report.findViewById(R.id.iv_inverter_report_time).performClick();
        // The latest dialog is the date picker opened by the time icon.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(3);
        ((NumberPicker) picker.findViewById(R.id.np_day)).setValue(10);
        picker.findViewById(R.id.btn_picker_submit).performClick();
        // Clearing the calendar zeroes the time fields, so it holds midnight of March 10 in the
        // default zone; the picker's month 3 is Calendar.MARCH, which is 2 as Calendar counts
        // months from zero.
        final Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(year, Calendar.MARCH, 10);
        // The picked day is sent as statTime in epoch milliseconds, matching that midnight.
        waitFor(() -> String.valueOf(picked.getTimeInMillis()).equals(lastParam("/inverterRm/listInverterKpiList", "statTime")));

        assertFalse(picker.isShowing());
        // The picked day is shown as year/MM/dd with zero-padded month and day.
        assertEquals(year + "/03/10", ((TextView) report.findViewById(R.id.tv_inverter_report_time)).getText().toString());
    }

    @Test
    public void userDeviceTreeHoldsDomainsStationsAndInverters() throws Exception
    {
        logIn("admin", "admin123");
        final List<BaseEntity> results = new ArrayList<>();
        // The presenter is driven directly, with a view whose only active method collects each
        // reply.
        ReportPresenter presenter = new ReportPresenter();
        presenter.onViewAttached(new IReportView()
        {
            @Override
            public void requestReportData(int type)
            {
            }

            @Override
            public void getReportData(BaseEntity poResult)
            {
                results.add(poResult);
            }

            @Override
            public void resetData()
            {
            }
        });
        // An empty parameter map asks for the logged-in user's whole device tree.
        presenter.getListUserDevice(new HashMap<String, String>());
        waitFor(() -> !results.isEmpty());

        List<String> models = new ArrayList<>();
        for (RmUserDevice device : ((RmListUserDevice) results.get(0)).getRmUserDevices())
        {
            models.add(device.getId() + ":" + device.getModel());
        }
        // containsAll allows other entries; ids pair with models for domains, stations and
        // devices.
        assertTrue(models.containsAll(Arrays.asList("1:DOMAIN", "2:DOMAIN", "NE=1001:STATION",
                "NE=1002:STATION", "1002:DEV_1", "2001:DEV_38", "3003:DEV_1")));
    }

    @Test
    public void reportDetailShowsTheStationItIsGiven() throws Exception
    {
        // The detail screen takes everything it shows from the intent extras, with no request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("stationName", "Sunny Farm").putExtra("stationAddr", "1 Farm Road")
                .putExtra("stationType", "0").putExtra("stationPower", 328.3456).putExtra("stationProfit", 164.17);
        ReportDetailActivity detail = start(ReportDetailActivity.class, intent);

        assertEquals("Sunny Farm", ((TextView) detail.findViewById(R.id.tv_station_name)).getText().toString());
        // Station type "0" is shown as the grid2 text.
        assertEquals(detail.getString(R.string.grid2), ((TextView) detail.findViewById(R.id.tv_station_type)).getText().toString());
        // Numbers are shown with three decimals: 328.3456 rounds to "328.346" and 164.17 pads to
        // "164.170".
        assertEquals("328.346", ((TextView) detail.findViewById(R.id.tv_station_power)).getText().toString());
        assertEquals("164.170", ((TextView) detail.findViewById(R.id.tv_station_profit)).getText().toString());
    }
}
