/*
 * Tests the monitoring hub as the operator: the count lines of each tab, the station list and the
 * two-station comparison, and device and diagnosis alarms with their actions and filters. Its
 * static helpers, also used by DiagnosisTest, build each list row through the adapter and read
 * text views out of those rows. Several tests add or change rows in the server's tables before
 * opening the hub, or read them after an action, to check what was stored.
 */
package com.huawei.solar.view.maintaince.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.view.devicemanagement.CasInvDataActivity;
import com.huawei.solar.view.maintaince.ivcurve.IVFragment;
import com.huawei.solar.view.maintaince.main.NewDeviceWarnFragment;
import com.huawei.solar.view.maintaince.main.RealTimeAlarmFragment;
import com.huawei.solar.view.maintaince.main.RepairsActivity;
import com.huawei.solar.view.maintaince.main.RepairsActivity1;
import com.huawei.solar.view.maintaince.main.StationPKActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The monitoring tab, station states and comparison, device alarms and diagnosis alarms, for the
 * stand-in's operator (two stations of the West region).
 */
public class MonitorTest extends StandInTest
{
    private MonitorActivityNew monitor() throws Exception
    {
        // openTab logs in and opens the monitoring tab, returning the hub.
        final MonitorActivityNew monitor = openTab("operator", "operator123", R.id.rb_monitor);
        // all five counts answered: the station states are listed
        waitFor(() -> list(monitor, R.id.lv_station_status).getCount() > 0);
        return monitor;
    }

    static ListView list(android.app.Activity activity, int id)
    {
        return (ListView) activity.findViewById(id);
    }

    static String text(android.app.Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MonitorActivityNew monitor, Class<T> type)
    {
        // The hub keeps its tab fragments side by side in one fragment manager; the first one of
        // that type is returned.
        for (Fragment f : monitor.getSupportFragmentManager().getFragments())
        {
            if (type.isInstance(f))
            {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void monitoringTabShowsEachTabsCounts() throws Exception
    {
        // the operator's own work: one open defect, one finished, one running patrol task
        server.table("defects").add(new JsonParser().parse("{\"defectId\": 5601, \"defectCode\": \"D5601\", \"defectDesc\": \"x\", "
                + "\"sName\": \"River Plant\", \"procState\": \"defectHandle\", \"currentAssignee\": 10, \"startTime\": 0}"));
        // These rows are added before the hub opens, so its count requests already see them. The
        // finished defect must not raise the eliminating count.
        server.table("defects").add(new JsonParser().parse("{\"defectId\": 5602, \"defectCode\": \"D5602\", \"defectDesc\": \"x\", "
                + "\"sName\": \"River Plant\", \"procState\": \"finished\", \"currentAssignee\": 10, \"startTime\": 0}"));
        server.table("inspectTasks").add(new JsonParser().parse("{\"taskId\": 5603, \"taskName\": \"Patrol\", "
                + "\"taskState\": \"excuteInspect\", \"taskExecutor\": 10, \"createTime\": 0}"));
        final MonitorActivityNew monitor = monitor();
        // The header's text views are shared by all tabs; the station tab shows one healthy and
        // one faulty station.
        assertEquals("Healthy：1 pcs", text(monitor, R.id.text1));
        assertEquals("Faulty：1 pcs", text(monitor, R.id.text2));
        assertEquals("Disconnected：0 pcs", text(monitor, R.id.text3));

        // Each tab button refills the same header views with that tab's counts: rb2 for device
        // alarms, rb3 for diagnosis, rb4 for dispersion and rb5 for mobile O&M.
        monitor.findViewById(R.id.rb2).performClick();
        assertEquals("Critical：1 items", text(monitor, R.id.text1));
        assertEquals("Warning：0 items", text(monitor, R.id.text4));
        monitor.findViewById(R.id.rb3).performClick();
        assertEquals("Major：1 items", text(monitor, R.id.text2));
        monitor.findViewById(R.id.rb4).performClick();
        assertEquals("Abnormal：1 sets", text(monitor, R.id.text1));
        monitor.findViewById(R.id.rb5).performClick();
        // Inspecting counts the running patrol task added above, and Eliminating counts the open
        // defect.
        assertEquals("Inspecting：1 items", text(monitor, R.id.text1));
        assertEquals("Eliminating：1 items", text(monitor, R.id.text2));
    }

    @Test
    public void firstTabWithoutTheStationStateRightShowsItsCounts() throws Exception
    {
        // wang may use mobile O&M only: that tab opens first and shows wang's open defect once the counts answer
        final MonitorActivityNew monitor = openTab("wang", "wang123", R.id.rb_monitor);
        // The counts answer after that tab is chosen, so the text is awaited rather than read at
        // once.
        waitFor(() -> "Eliminating：1 items".equals(text(monitor, R.id.text2)));
        assertTrue(((RadioButton) monitor.findViewById(R.id.rb5)).isChecked());
    }

    @Test
    public void ivOnlyAccountOpensOnTheIvTasks() throws Exception
    {
        // the operator's rights cut to IV diagnosis: the IV tab opens first and stays shown once the counts answer
        JsonArray rights = new JsonArray();
        rights.add("app_ivcurve");
        // The stored user's rights are replaced before login, so the login answer carries only IV
        // diagnosis.
        StandInServer.where(server.table("users"), "loginName", "operator").get(0).add("rights", rights);
        final MonitorActivityNew monitor = openTab("operator", "operator123", R.id.rb_monitor);
        // isRequestOk is read by reflection; 5 means every count has answered, and the IV fragment
        // must still be visible and rb0 checked after that.
        waitFor(() -> (int) ReflectionHelpers.getField(monitor, "isRequestOk") >= 5);
        final IVFragment iv = fragment(monitor, IVFragment.class);
        waitFor(() -> ((ListView) iv.getView().findViewById(R.id.lv_iv_task)).getCount() > 0);
        assertFalse(iv.isHidden());
        assertTrue(((RadioButton) monitor.findViewById(R.id.rb0)).isChecked());
    }

    /** The rows of a list, each row's view as the adapter builds it. */
    static List<View> rows(ListView list)
    {
        // getView is called without a recycled view, so each call inflates a new row from current
        // data; a row taken before a reload keeps the old state.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row whose text view holds that text. */
    static View row(ListView list, int id, String value)
    {
        for (View row : rows(list))
        {
            // Returns the first row whose text matches exactly.
            if (value.equals(text(row, id)))
            {
                return row;
            }
        }
        throw new AssertionError("no row " + value);
    }

    static List<String> column(ListView list, int id)
    {
        List<String> values = new ArrayList<>();
        for (View row : rows(list))
        {
            values.add(text(row, id));
        }
        return values;
    }

    private JsonObject stored(String table, int id)
    {
        // Skips stored rows without an id field and fails when no row has that id.
        for (com.google.gson.JsonElement e : server.table(table))
        {
            if (e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsInt() == id)
            {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static float yAt(LineChart chart, int dataSet, float x)
    {
        // getEntryForXValue returns the entry closest to x, so x 12 reads the noon point.
        return ((LineData) chart.getData()).getDataSetByIndex(dataSet).getEntryForXValue(x).getY();
    }

    @Test
    public void stationStatesAndComparisonOfTwoStations() throws Exception
    {
        MonitorActivityNew monitor = monitor();
        ListView stations = list(monitor, R.id.lv_station_status);
        View river = row(stations, R.id.tv_station_name, "River Plant");
        // River Plant shows its state, power per MW and count of active device alarms.
        assertEquals("Healthy", text(river, R.id.tv_station_state));
        assertEquals("Power per MW: 600.00 kW", text(river, R.id.tv_per_mw_power));
        assertEquals("Active device alarms: 2", text(river, R.id.tv_dev_alarm));
        assertEquals("Faulty", text(row(stations, R.id.tv_station_name, "Valley Roof"), R.id.tv_station_state));

        // tv_pk switches the list into compare mode, with a checkbox per row.
        monitor.findViewById(R.id.tv_pk).performClick();
        ((CheckBox) row(stations, R.id.tv_station_name, "River Plant").findViewById(R.id.cb_pk)).setChecked(true);
        // one station is not a comparison
        monitor.findViewById(R.id.tv_pk_go).performClick();
        assertEquals("Select at least two stations to compare", ShadowToast.getTextOfLatestToast());
        // A refused comparison starts no activity.
        assertNull(shadowOf(monitor).getNextStartedActivity());

        ((CheckBox) row(stations, R.id.tv_station_name, "Valley Roof").findViewById(R.id.cb_pk)).setChecked(true);
        StationPKActivity pk = click(monitor, R.id.tv_pk_go, StationPKActivity.class);
        final LineChart perMw = (LineChart) pk.findViewById(R.id.chart_per_mw);
        final LineChart ratio = (LineChart) pk.findViewById(R.id.chart_power_ratio);
        final LineChart power = (LineChart) pk.findViewById(R.id.chart_cur_power);
        // The three charts fill from their own data, so all three are awaited.
        waitFor(() -> perMw.getData() != null && ratio.getData() != null && power.getData() != null);
        assertEquals("River Plant", ((LineData) perMw.getData()).getDataSetByIndex(0).getLabel());
        // Data set 0 is River Plant, whose current power at noon is 1480 kW.
        assertEquals(1480f, yAt(power, 0, 12), 0.01);
        // at noon: 1480 kW of 2 MW and 380 kW of 0.5 MW; River Plant gives 1480 of the 1860 kW
        assertEquals(740f, yAt(perMw, 0, 12), 0.01);
        // Valley Roof gives 380 / 0.5 = 760.
        assertEquals(760f, yAt(perMw, 1, 12), 0.01);
        // The ratio is River Plant's share of the sum: 1480 / 1860 × 100 ≈ 79.57.
        assertEquals(79.57f, yAt(ratio, 0, 12), 0.01);
    }

    private NewDeviceWarnFragment deviceAlarms(MonitorActivityNew monitor) throws Exception
    {
        // rb2 is the device alarm tab.
        monitor.findViewById(R.id.rb2).performClick();
        final NewDeviceWarnFragment alarms = fragment(monitor, NewDeviceWarnFragment.class);
        waitFor(() -> alarmList(alarms).getCount() > 0);
        return alarms;
    }

    static ListView alarmList(Fragment fragment)
    {
        return (ListView) fragment.getView().findViewById(R.id.lv_alarm);
    }

    @Test
    public void deviceAlarmIsAcknowledgedAndShowsItsRepairAdviceAndDevice() throws Exception
    {
        MonitorActivityNew monitor = monitor();
        final NewDeviceWarnFragment alarms = deviceAlarms(monitor);
        // newest first, the cleared one too
        assertEquals("[Low insulation resistance, String 3 disconnected, Grid overvoltage, Fan fault]",
                column(alarmList(alarms), R.id.tv_alarm_name).toString());
        // The row is found by name because the list order comes from the server.
        View alarm = row(alarmList(alarms), R.id.tv_alarm_name, "String 3 disconnected");
        assertEquals("Major", text(alarm, R.id.tv_alarm_level));
        assertEquals("Active", text(alarm, R.id.tv_alarm_status));

        // Acknowledging stores statusId 2 and hides the acknowledge action on the reloaded row.
        alarm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "Acknowledged".equals(text(row(alarmList(alarms), R.id.tv_alarm_name, "String 3 disconnected"),
                R.id.tv_alarm_status)));
        assertEquals(2, stored("devAlarms", 5006).get("statusId").getAsInt());
        // The row is built again, because the earlier view still shows the state from before the
        // reload.
        alarm = row(alarmList(alarms), R.id.tv_alarm_name, "String 3 disconnected");
        assertEquals(View.GONE, alarm.findViewById(R.id.tv_confirm).getVisibility());

        alarm.findViewById(R.id.tv_repair).performClick();
        Intent next = shadowOf(monitor).getNextStartedActivity();
        // The repair screen receives the alarm id as a long extra.
        assertEquals(5006L, next.getLongExtra("alarmId", 0));
        final RepairsActivity repairs = start(RepairsActivity.class, next);
        waitFor(() -> text(repairs, R.id.alarmCause).length() > 0);
        assertEquals("Check the MC4 connectors and the cable of the string.", text(repairs, R.id.repairSuggestion));

        alarm.findViewById(R.id.tv_alarm_device).performClick();
        // The device screen starts only after a lookup answers. peek waits for the intent without
        // taking it off the queue, and get then takes it.
        waitFor(() -> shadowOf(monitor).peekNextStartedActivity() != null);
        next = shadowOf(monitor).getNextStartedActivity();
        assertEquals(CasInvDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("devId"));
    }

    @Test
    public void deviceAlarmsAreFilteredByStationAndLevelAndFiltersAreSaved() throws Exception
    {
        MonitorActivityNew monitor = monitor();
        final NewDeviceWarnFragment alarms = deviceAlarms(monitor);
        View view = alarms.getView();
        view.findViewById(R.id.tv_filter).performClick();
        final Spinner station = (Spinner) view.findViewById(R.id.filter_station);
        // The station spinner fills once the stations load; index 0 covers every station and index
        // 2 is Valley Roof.
        waitFor(() -> station.getAdapter() != null && station.getAdapter().getCount() > 2);
        assertEquals("Valley Roof", station.getAdapter().getItem(2));
        station.setSelection(2);
        view.findViewById(R.id.filter_ok).performClick();
        // Filtering to Valley Roof leaves only its one alarm.
        waitFor(() -> alarmList(alarms).getCount() == 1);
        assertEquals("Low insulation resistance", text(rows(alarmList(alarms)).get(0), R.id.tv_alarm_name));

        // minor alarms of every station, kept under a name
        station.setSelection(0);
        ((Spinner) view.findViewById(R.id.filter_level)).setSelection(3);
        // Saving asks for a name in a dialog; the filter then appears in the saved spinner after
        // its entry at index 0.
        view.findViewById(R.id.filter_save).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.edite_dialog_name).getRootView();
        ((EditText) dialog.findViewById(R.id.edite_dialog_name)).setText("Minor");
        dialog.findViewById(R.id.edite_dialog_btn_pos).performClick();
        // Reset clears the fields, so the level restored below must come from the saved filter.
        view.findViewById(R.id.filter_reset).performClick();
        final Spinner saved = (Spinner) view.findViewById(R.id.filter_saved);
        assertEquals("Minor", saved.getAdapter().getItem(1));
        saved.setSelection(1);
        // Choosing the saved filter sets the level spinner back to index 3 asynchronously, so it
        // is awaited.
        waitFor(() -> ((Spinner) view.findViewById(R.id.filter_level)).getSelectedItemPosition() == 3);
        view.findViewById(R.id.filter_ok).performClick();
        waitFor(() -> alarmList(alarms).getCount() == 1
                && "Grid overvoltage".equals(text(rows(alarmList(alarms)).get(0), R.id.tv_alarm_name)));
        // Applying the filter also hides the filter panel.
        assertEquals(View.GONE, view.findViewById(R.id.alarm_filter_panel).getVisibility());
    }

    @Test
    public void clearingAnAlarmChangesTheListAndAStaleActionFails() throws Exception
    {
        MonitorActivityNew monitor = monitor();
        final NewDeviceWarnFragment alarms = deviceAlarms(monitor);
        row(alarmList(alarms), R.id.tv_alarm_name, "Grid overvoltage").findViewById(R.id.tv_clear).performClick();
        waitFor(() -> "Cleared".equals(text(row(alarmList(alarms), R.id.tv_alarm_name, "Grid overvoltage"),
                R.id.tv_alarm_status)));
        // Clearing stores statusId 5 and hides the clear action on the reloaded row.
        assertEquals(5, stored("devAlarms", 5008).get("statusId").getAsInt());
        assertEquals(View.GONE, row(alarmList(alarms), R.id.tv_alarm_name, "Grid overvoltage")
                .findViewById(R.id.tv_clear).getVisibility());

        // cleared elsewhere meanwhile: acknowledging it is refused and the alarm stays as stored
        View stale = row(alarmList(alarms), R.id.tv_alarm_name, "Low insulation resistance");
        // The stored row changes behind the list, so the shown row still offers acknowledge; the
        // server refuses it and leaves statusId 5.
        stored("devAlarms", 5007).addProperty("statusId", 5);
        stale.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "Operation failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, stored("devAlarms", 5007).get("statusId").getAsInt());
    }

    @Test
    public void diagnosisAlarmIsHandledAndShowsItsRepairAdvice() throws Exception
    {
        MonitorActivityNew monitor = monitor();
        // rb3 is the diagnosis alarm tab.
        monitor.findViewById(R.id.rb3).performClick();
        final RealTimeAlarmFragment realTime = fragment(monitor, RealTimeAlarmFragment.class);
        waitFor(() -> alarmList(realTime).getCount() > 0);
        assertEquals("[Low string current, PV string reversed, String shaded, Output power limited]",
                column(alarmList(realTime), R.id.tv_alarm_name).toString());
        View alarm = row(alarmList(realTime), R.id.tv_alarm_name, "PV string reversed");
        assertEquals("Critical", text(alarm, R.id.tv_alarm_level));
        assertEquals("Inverter-R1", text(alarm, R.id.tv_alarm_device));

        alarm.findViewById(R.id.tv_handle).performClick();
        waitFor(() -> "Handled".equals(text(row(alarmList(realTime), R.id.tv_alarm_name, "PV string reversed"),
                R.id.tv_alarm_status)));
        // Handling stores alarmState 6 and shows the alarm as Handled.
        assertEquals(6, stored("realTimeAlarms", 5101).get("alarmState").getAsInt());

        ListView list = alarmList(realTime);
        // The position is looked up by name so the click does not depend on where handled alarms
        // sit in the list.
        int position = column(list, R.id.tv_alarm_name).indexOf("Low string current");
        list.performItemClick(null, position, position);
        // Clicking a diagnosis alarm row opens its repair advice.
        RepairsActivity1 repairs = start(RepairsActivity1.class, shadowOf(monitor).getNextStartedActivity());
        assertEquals("Clean the modules of the string and look for shading.", text(repairs, R.id.repairSuggestion));
    }

    @Test
    public void diagnosisAlarmsAreFilteredByLevelAndState() throws Exception
    {
        MonitorActivityNew monitor = monitor();
        monitor.findViewById(R.id.rb3).performClick();
        final RealTimeAlarmFragment realTime = fragment(monitor, RealTimeAlarmFragment.class);
        waitFor(() -> alarmList(realTime).getCount() > 0);
        View view = realTime.getView();
        view.findViewById(R.id.tv_filter).performClick();
        // handled ones only
        ((Spinner) view.findViewById(R.id.filter_status)).setSelection(3);
        // Status index 3 keeps only handled alarms.
        view.findViewById(R.id.filter_ok).performClick();
        waitFor(() -> alarmList(realTime).getCount() == 1);
        assertEquals("Output power limited", text(rows(alarmList(realTime)).get(0), R.id.tv_alarm_name));
        // Handled rows hide the handle action.
        assertEquals(View.GONE, rows(alarmList(realTime)).get(0).findViewById(R.id.tv_handle).getVisibility());

        view.findViewById(R.id.tv_filter).performClick();
        ((Spinner) view.findViewById(R.id.filter_status)).setSelection(0);
        ((Spinner) view.findViewById(R.id.filter_level)).setSelection(2);
        // Status index 0 removes the state filter, and level index 2 leaves a single alarm.
        view.findViewById(R.id.filter_ok).performClick();
        waitFor(() -> alarmList(realTime).getCount() == 1
                && "Low string current".equals(text(rows(alarmList(realTime)).get(0), R.id.tv_alarm_name)));
    }
}
