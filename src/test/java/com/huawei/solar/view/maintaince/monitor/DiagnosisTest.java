/*
 * Tests online string-dispersion diagnosis and IV-curve tasks on the monitoring hub, logged in as
 * the operator. monitor opens the hub and waits for the station list, the sign that its counts
 * have loaded. Each test then switches tab and waits for that fragment's lists or charts. Station
 * choices go through pickStations, which starts the picker from the caller's queued intent and
 * feeds its result back by hand. A static field on the picker is reset before each test.
 */
package com.huawei.solar.view.maintaince.monitor;

import static com.huawei.solar.view.maintaince.monitor.MonitorTest.column;
import static com.huawei.solar.view.maintaince.monitor.MonitorTest.fragment;
import static com.huawei.solar.view.maintaince.monitor.MonitorTest.list;
import static com.huawei.solar.view.maintaince.monitor.MonitorTest.row;
import static com.huawei.solar.view.maintaince.monitor.MonitorTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.base.MyStationPickerActivity;
import com.huawei.solar.view.maintaince.ivcurve.IVFragment;
import com.huawei.solar.view.maintaince.ivcurve.IvCurveComparedActivity;
import com.huawei.solar.view.maintaince.main.DCGroupPVActivity;
import com.huawei.solar.view.maintaince.main.GroupPVActivity;
import com.huawei.solar.view.maintaince.main.OnlineDiagnosisFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Online diagnosis (string dispersion) and IV-curve diagnosis, for the stand-in's operator.
 */
public class DiagnosisTest extends StandInTest
{
    @Before
    public void forgetLastPick()
    {
        // Statics outlive a single test in the same JVM, so the picker's root is cleared before
        // each one.
        MyStationPickerActivity.root = null;
    }

    private MonitorActivityNew monitor() throws Exception
    {
        final MonitorActivityNew monitor = openTab("operator", "operator123", R.id.rb_monitor);
        waitFor(() -> list(monitor, R.id.lv_station_status).getCount() > 0);
        return monitor;
    }

    /** Toggles those rows in the station picker the screen opened and hands the choice back. */
    private static void pickStations(Activity from, int... rows) throws Exception
    {
        // The screen has already queued the picker's intent; the picker is started from that same
        // request so the result matches it.
        Intent pick = shadowOf(from).getNextStartedActivity();
        MyStationPickerActivity picker = start(MyStationPickerActivity.class, pick);
        final ListView tree = (ListView) picker.findViewById(R.id.lv_station_tree);
        // The tree is ready at three rows. Each given row is clicked once, so listing a row twice
        // would toggle it back.
        waitFor(() -> tree.getAdapter().getCount() == 3);
        for (int row : rows)
        {
            tree.performItemClick(null, row, row);
        }
        // tv_right confirms the choice and sets the picker's result intent. That intent is
        // delivered as RESULT_OK whatever code the picker set.
        picker.findViewById(R.id.tv_right).performClick();
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static View popup(MonitorActivityNew monitor)
    {
        // The filter popup is held in private fields of the activity and of its helper, so
        // reflection is used to reach its content view.
        Object filter = ReflectionHelpers.getField(monitor, "onlineDiagnosisFilterPopupWindow");
        return ((PopupWindow) ReflectionHelpers.getField(filter, "popupWindow")).getContentView();
    }

    @Test
    public void onlineDiagnosisListsDevicesByDispersionAndOpensTheirStrings() throws Exception
    {
        final MonitorActivityNew monitor = monitor();
        // rb4 is the online diagnosis tab.
        monitor.findViewById(R.id.rb4).performClick();
        OnlineDiagnosisFragment diagnosis = fragment(monitor, OnlineDiagnosisFragment.class);
        final ListView devices = (ListView) diagnosis.getView().findViewById(R.id.listview);
        final BarChart chart = (BarChart) diagnosis.getView().findViewById(R.id.chart_bottom);
        // The device list and the chart data can arrive in either order, so both are awaited
        // together.
        waitFor(() -> devices.getCount() == 3 && chart.getData() != null);
        // yesterday's inverters, worst first; one per range: abnormal, 10-20%, 0-5%
        assertEquals("[Inverter-R2, Inverter-R1, Inverter-V1]", column(devices, R.id.alarm_target).toString());
        assertEquals("12.5%", text(row(devices, R.id.alarm_target, "Inverter-R1"), R.id.tv_series_inverters_status));
        // The bar at x 2 counts one device, the single inverter in the 10-20% range.
        assertEquals(1f, ((BarData) chart.getData()).getDataSetByIndex(0).getEntryForXValue(2).getY(), 0);

        // the 10-20% bar
        chart.highlightValue(2, 0, true);
        // Highlighting a bar narrows the list to that range's one device.
        waitFor(() -> devices.getCount() == 1);
        devices.performItemClick(null, 0, 0);
        // The device row opens its PV string screen; item 2 of that list is the third string.
        GroupPVActivity group = start(GroupPVActivity.class, shadowOf(monitor).getNextStartedActivity());
        assertEquals("Inverter-R1", text(group, R.id.tv_group_device));
        assertEquals("PV3: 602.4 V / 6.9 A",
                ((ListView) group.findViewById(R.id.lv_group_pv)).getAdapter().getItem(2));

        // filter: the DC combiner boxes of River Plant (the picker starts with every station checked)
        monitor.findViewById(R.id.tv_right).performClick();
        popup(monitor).findViewById(R.id.select_station).performClick();
        // Restricting the filter to one station and switching to DC combiner boxes makes the list
        // refetch from the DC dispersion endpoint.
        pickStations(monitor, 2);
        popup(monitor).findViewById(R.id.dc_bus_tx).performClick();
        popup(monitor).findViewById(R.id.ensure).performClick();
        waitFor(() -> devices.getCount() == 1 && "Combiner-R1".equals(column(devices, R.id.alarm_target).get(0)));
        assertEquals("NE=5001", lastParam("/dispersion/listDcDispersion", "stationIds"));
        devices.performItemClick(null, 0, 0);
        DCGroupPVActivity dc = start(DCGroupPVActivity.class, shadowOf(monitor).getNextStartedActivity());
        assertEquals("25.0%", text(dc, R.id.tv_group_dispersion));
        assertEquals(4, ((ListView) dc.findViewById(R.id.lv_group_pv)).getAdapter().getCount());
    }

    private String lastParam(String path, String name)
    {
        // Keeps the last POST to that path in the server log; if none was logged, last stays null
        // and the substring call throws, failing the test.
        String last = null;
        for (String line : server.log)
        {
            if (line.startsWith("POST " + path + " "))
            {
                last = line;
            }
        }
        // The JSON body starts at the first brace of the log line; a missing or JSON-null field
        // gives null.
        JsonElement value = new com.google.gson.JsonParser().parse(last.substring(last.indexOf('{')))
                .getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private IVFragment ivTab(MonitorActivityNew monitor) throws Exception
    {
        // rb0 is the IV tab, ready once it lists at least one task.
        monitor.findViewById(R.id.rb0).performClick();
        final IVFragment iv = fragment(monitor, IVFragment.class);
        waitFor(() -> tasks(iv).getCount() > 0);
        return iv;
    }

    private static ListView tasks(IVFragment iv)
    {
        return (ListView) iv.getView().findViewById(R.id.lv_iv_task);
    }

    private JsonObject newestTask()
    {
        // Rows are appended to ivTasks, so the last one is the newest; an empty table gives null.
        JsonObject newest = null;
        for (JsonElement e : server.table("ivTasks"))
        {
            newest = e.getAsJsonObject();
        }
        return newest;
    }

    @Test
    public void ivTaskIsCreatedListedAndStopped() throws Exception
    {
        final MonitorActivityNew monitor = monitor();
        final IVFragment iv = ivTab(monitor);
        assertEquals("Finished", text(row(tasks(iv), R.id.tv_task_name, "IV scan 2023/11/15"), R.id.tv_task_status));

        iv.getView().findViewById(R.id.tv_create_task).performClick();
        // Creating a task opens the station picker; the new task is stored with the picked
        // station's code and listed first.
        pickStations(monitor, 2);
        waitFor(() -> tasks(iv).getCount() == 2);
        assertEquals("NE=5002", newestTask().get("stationCodes").getAsString());
        View created = MonitorTest.rows(tasks(iv)).get(0);
        assertEquals("Valley Roof", text(created, R.id.tv_task_stations));
        assertEquals("Scanning 0%", text(created, R.id.tv_task_status));

        tasks(iv).performItemClick(null, 0, 0);
        // Clicking a running task asks whether to stop it. The positive button confirms, and the
        // stored status becomes 3, shown as Stopped.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos).performClick();
        waitFor(() -> "Stopped".equals(text(MonitorTest.rows(tasks(iv)).get(0), R.id.tv_task_status)));
        assertEquals(3, newestTask().get("status").getAsInt());
    }

    @Test
    public void twoStringsOfAFinishedTaskAreCompared() throws Exception
    {
        final MonitorActivityNew monitor = monitor();
        final IVFragment iv = ivTab(monitor);
        // Opening the finished task lists its three strings below it.
        tasks(iv).performItemClick(null, 0, 0);
        final ListView strings = (ListView) iv.getView().findViewById(R.id.lv_iv_string);
        waitFor(() -> strings.getCount() == 3);
        assertEquals("Shading", text(row(strings, R.id.cb_iv_string, "Inverter-R1-PV2"), R.id.tv_iv_fault));

        // nothing chosen yet
        iv.getView().findViewById(R.id.tv_iv_compare).performClick();
        assertEquals("Select the strings to compare", ShadowToast.getTextOfLatestToast());
        // With no strings ticked, no compare screen is started.
        assertNull(shadowOf(monitor).getNextStartedActivity());

        // Two rows are ticked, and the compare screen receives the task id as a string extra.
        strings.performItemClick(null, 0, 0);
        strings.performItemClick(null, 1, 1);
        iv.getView().findViewById(R.id.tv_iv_compare).performClick();
        Intent next = shadowOf(monitor).getNextStartedActivity();
        assertEquals("5401", next.getStringExtra("taskId"));
        final IvCurveComparedActivity compared = start(IvCurveComparedActivity.class, next);
        final LineChart chart = (LineChart) compared.findViewById(R.id.chart_ivcurev_compared);
        // Both curves are awaited before the labels and values are read.
        waitFor(() -> chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() == 2);
        LineData curves = (LineData) chart.getData();
        assertEquals("Inverter-R1-1", curves.getDataSetByIndex(0).getLabel());
        // the shaded string gives 6.0 A at 400 V
        assertEquals(6.0f, curves.getDataSetByIndex(1).getEntryForXValue(400).getY(), 0.001);
        assertEquals(View.VISIBLE, compared.findViewById(R.id.tv_current).getVisibility());
    }
}
