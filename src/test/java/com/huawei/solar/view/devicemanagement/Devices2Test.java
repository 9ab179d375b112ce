package com.huawei.solar.view.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.view.homepage.station.StationDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandInServer;

/**
 * Jobs 28, 30, 31 and 32: the household inverter's settings, the other device screens, the
 * booster-station bays and the optimizer layout picker; then the rules they rest on.
 */
public class Devices2Test extends StandInTest {

    // --- job 31: booster-station bays

    @Test
    public void boosterBayShowsItsWiringSignalsAndAlarms() throws Exception {
        BoosterStationDevActivity bay = openDevice("NE=7001", "220kV line bay 1", BoosterStationDevActivity.class);
        waitFor(() -> "Line bay".equals(text(bay, R.id.device_type_name)));
        assertEquals("220kV line bay 1", text(bay, R.id.tv_title));
        ViewGroup circuit = (ViewGroup) bay.findViewById(R.id.electric_circuit_ll);
        LineInterval220or110KVView diagram = (LineInterval220or110KVView) circuit.getChildAt(0);
        assertTrue(diagram.isClosed("breaker"));
        assertFalse(diagram.isClosed("line_disconnector"));
        assertEquals("[P 182.4 MW, Q 12.1 Mvar]", diagram.getReadings().toString());
        ViewGroup analogue = (ViewGroup) bay.findViewById(R.id.real_time_analogue_scale_list_view);
        assertEquals(3, analogue.getChildCount());
        assertEquals("Phase A current(A)", text(analogue.getChildAt(1), R.id.first_tx_name));
        assertEquals("482.150", text(analogue.getChildAt(1), R.id.first_tx_value));
        ViewGroup switches = (ViewGroup) bay.findViewById(R.id.real_time_signal_list_view);
        assertEquals("Breaker", text(switches.getChildAt(0), R.id.tv_signal_name));
        assertEquals("Closed", text(switches.getChildAt(0), R.id.tv_signal_state));
        assertEquals("Open", text(switches.getChildAt(1), R.id.tv_signal_state));

        bay.findViewById(R.id.rb_booster_alarm).performClick();
        waitFor(() -> bay.findViewById(R.id.left_container_listview) != null
                && ((ListView) bay.findViewById(R.id.left_container_listview)).getAdapter().getCount() == 3);
        ListView names = (ListView) bay.findViewById(R.id.left_container_listview);
        ListView columns = (ListView) bay.findViewById(R.id.right_container_listview);
        View first = columns.getAdapter().getView(0, null, columns);
        assertEquals("Distance protection trip", ((TextView) names.getAdapter().getView(0, null, names)).getText().toString());
        assertEquals("Critical", text(first, R.id.tv_level));
        assertEquals("Line bay", text(first, R.id.tv_interval_type));
        assertEquals("220kV line bay 1", text(first, R.id.tv_interval_name));
        assertEquals("Protection", text(first, R.id.tv_alarm_type));
        assertEquals("-", text(first, R.id.tv_recovery_time));
        assertEquals("Restored", text(columns.getAdapter().getView(1, null, columns), R.id.tv_states));
        assertTrue(lastRequest("/devAlarm/queryDevAlarm").contains("\"pageSize\":\"20\""));

        // pulling up asks for the next page; an empty one says so and keeps the rows
        pullUp(bay);
        waitFor(() -> "No more data".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(lastRequest("/devAlarm/queryDevAlarm").contains("\"page\":\"2\""));
        assertEquals(3, names.getAdapter().getCount());
    }

    @Test
    public void aBayGetsTheDiagramOfItsTypeOnlyAtTheLevelsItHasOne() throws Exception {
        BoosterStationDevActivity transformer = openDevice("NE=7001", "Main transformer HV bay", BoosterStationDevActivity.class);
        waitFor(() -> "Main transformer high-voltage bay".equals(text(transformer, R.id.device_type_name)));
        ViewGroup circuit = (ViewGroup) transformer.findViewById(R.id.electric_circuit_ll);
        assertTrue(circuit.getChildAt(0) instanceof MainTransformerHighPressureSide220or110KVView);
        assertFalse(((WiringDiagramView) circuit.getChildAt(0)).isClosed("breaker"));

        // an SVG bay is drawn at 35 kV or 10 kV only: at 66 kV the title shows and the diagram stays empty
        BoosterStationDevActivity svg = openDevice("NE=7001", "35kV SVG bay", BoosterStationDevActivity.class);
        waitFor(() -> "SVC/SVG bay".equals(text(svg, R.id.device_type_name)));
        assertEquals(0, ((ViewGroup) svg.findViewById(R.id.electric_circuit_ll)).getChildCount());
        assertEquals(0, ((ViewGroup) svg.findViewById(R.id.real_time_analogue_scale_list_view)).getChildCount());
    }

    // --- job 28: household inverter settings

    @Test
    public void householdSettingsSendWhatChangedAndReadItBack() throws Exception {
        HouseholdDataSettingActivity settings = openSettings();
        waitFor(() -> spinner(settings, R.id.spinner_search_option_netcode).getSelectedItemPosition() == 1);
        assertEquals("VDE-AR-N-4105", spinner(settings, R.id.spinner_search_option_netcode).getSelectedItem());
        assertEquals(2, spinner(settings, R.id.spinner_search_option_scfs).getSelectedItemPosition());

        // a grid parameter: the output mode becomes single phase ("2") and the fault recovery time 60 s
        select(settings, R.id.spinner_search_option_scfs, 3);
        edit(settings, R.id.ed_gridnet_time).setText("60");
        next(settings);
        // the protection page starts from the device's values
        waitFor(() -> "264.5".equals(fieldOf(settings, "Level-1 overvoltage protection").getText().toString()));
        next(settings);
        next(settings);
        assertEquals("Confirm", text(settings, R.id.btn_next));
        assertEquals("5.0", edit(settings, R.id.ed_1_2).getText().toString());
        // a power regulation value
        edit(settings, R.id.ed_1_5).setText("0.95");
        settings.findViewById(R.id.btn_next).performClick();
        // some shown power fields are empty: the app asks before sending the rest
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Some parameters are empty. Set only the filled ones?", text(ask.findViewById(R.id.alert_dialog_msg), 0));
        ask.findViewById(R.id.alert_dialog_btn_pos).performClick();
        waitFor(() -> lastRequest("/devManager/householdInvParam") != null);
        String sent = lastRequest("/devManager/householdInvParam");
        assertTrue(sent.contains("\"outputMode\":\"2\"") && sent.contains("\"errAutoGridTime\":\"60\"")
                && sent.contains("\"powerFactor\":\"0.95\"") && sent.contains("\"devIds\":[\"2001\"]"));
        // unchanged values are not sent
        assertFalse(sent.contains("gridStandardCode") || sent.contains("OVPro1") || sent.contains("maxActPower"));

        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != ask
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.set_result) != null);
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("succeeded", text(result.findViewById(R.id.set_result), 0).trim());
        ListView rows = (ListView) result.findViewById(R.id.set_result_listview);
        assertEquals(3, rows.getAdapter().getCount());
        result.findViewById(R.id.sure).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // the values read back the next time the settings open
        HouseholdDataSettingActivity again = start(HouseholdDataSettingActivity.class, settings.getIntent());
        waitFor(() -> "60".equals(edit(again, R.id.ed_gridnet_time).getText().toString()));
        assertEquals(3, spinner(again, R.id.spinner_search_option_scfs).getSelectedItemPosition());
        assertEquals("0.95", paramValue("2001", "powerRegulateParam", "powerFactor"));
        assertEquals("2", paramValue("2001", "powerGridParam", "outputMode"));
    }

    @Test
    public void settingsRefuseValuesOutsideTheirRangesAndWaitForTheDefinitions() throws Exception {
        HouseholdDataSettingActivity settings = openSettings();
        waitFor(() -> spinner(settings, R.id.spinner_search_option_netcode).getSelectedItemPosition() == 1);
        next(settings);
        // level-1 overvoltage may go to 1.36 times the standard's 230 V
        EditText overvoltage = fieldOf(settings, "Level-1 overvoltage protection");
        waitFor(() -> overvoltage.getText().length() > 0);
        overvoltage.setText("400");
        next(settings);
        assertEquals("Enter a value from 34.5 to 312.8", String.valueOf(overvoltage.getError()));
        assertEquals("Next", text(settings, R.id.btn_next));
        overvoltage.setText("250");
        next(settings);
        next(settings);
        // a power factor must lie within [-1, -0.8] or [0.8, 1]
        EditText powerFactor = edit(settings, R.id.ed_1_5);
        powerFactor.setText("0.5");
        settings.findViewById(R.id.btn_next).performClick();
        assertEquals("Enter a value from -1 (exclusive) to -0.8, or from 0.8 to 1", String.valueOf(powerFactor.getError()));
        settle();
        assertNull(lastRequest("/devManager/householdInvParam"));

        // without the inverter model's definitions the pages cannot be filled and the first stays
        server.table("devParamDefs").remove(0);
        int valueReads = count("/devManager/getDevParamVal");
        HouseholdDataSettingActivity bare = start(HouseholdDataSettingActivity.class, settings.getIntent());
        waitFor(() -> lastRequest("/devManager/getDevParams") != null);
        settle();
        next(bare);
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bare.findViewById(R.id.spinner_search_option_netcode).getVisibility());
        assertEquals(valueReads, count("/devManager/getDevParamVal"));
    }

    // --- job 30: other device screens

    @Test
    public void dcBusMeterAndWeatherStationShowTheirReadingsAndOpenAlarms() throws Exception {
        DevManagementActivity list = openList("NE=1001");
        DcBusDataActivity dcBus = openFrom(list, "Combiner-1", DcBusDataActivity.class);
        // its only alarm is cleared: neither listed nor counted
        waitFor(() -> "8.52 A".equals(text(dcBus, R.id.tv_line_power_01)) && "0".equals(text(dcBus, R.id.tv_alarm_num)));
        assertEquals("DC combiner box", text(dcBus, R.id.tv_title));
        assertEquals("612.40 V", text(dcBus, R.id.tv_output_vol));
        assertEquals("16.83 A", text(dcBus, R.id.tv_total_ele));
        assertEquals("41.2 ℃", text(dcBus, R.id.tv_temperature));
        // an empty lightning count shows as 0
        assertEquals("0", text(dcBus, R.id.tv_dc_line_frequency).trim());
        dcBus.findViewById(R.id.tv_right).performClick();
        Intent history = shadowOf(dcBus).getNextStartedActivity();
        assertEquals(DeviceSingleDataHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("1004", history.getStringExtra("devId"));
        dcBus.findViewById(R.id.iv_dc_bus_icon).performClick();
        assertEquals(DevInfoActivity.class.getName(), shadowOf(dcBus).getNextStartedActivity().getComponent().getClassName());

        GatewayMeterActivity meter = openFrom(list, "Grid meter", GatewayMeterActivity.class);
        waitFor(() -> "400.20 V".equals(text(meter, R.id.tv_grid_ab_vol)));
        assertEquals("35.5 A", text(meter, R.id.tv_grid_a_ele_ia));
        // the screen formats with "###,###.00", which leaves out a leading zero
        assertEquals(".99", text(meter, R.id.tv_power_factor));

        EnvironmentalEetectorActivity weather = openFrom(list, "Weather-1", EnvironmentalEetectorActivity.class);
        waitFor(() -> "3.40 m/s".equals(text(weather, R.id.tv_wind_speed)) && "0".equals(text(weather, R.id.tv_alarm_num)));
        assertEquals("21.50 ℃", text(weather, R.id.tv_env_temp));
    }

    @Test
    public void aGeneralDeviceListsItsSignalsAndDetails() throws Exception {
        CurrencyDevrActivity device = openDevice("NE=7001", "Tracker controller", CurrencyDevrActivity.class);
        ViewGroup signals = (ViewGroup) device.findViewById(R.id.ll_currency_data);
        waitFor(() -> signals.getChildCount() == 4 && "Ridge Works".equals(text(device, R.id.tv_currency_manufacturer_name)));
        assertEquals("Tilt angle", text(((ViewGroup) signals.getChildAt(0)).getChildAt(0), 0));
        assertEquals("32.5 °", text(((ViewGroup) signals.getChildAt(0)).getChildAt(1), 0));
        // a "Time" value is an instant, shown as a date; a value without unit shows as it is
        assertTrue(text(((ViewGroup) signals.getChildAt(2)).getChildAt(1), 0).startsWith("2023/11/1"));
        assertEquals("Auto", text(((ViewGroup) signals.getChildAt(3)).getChildAt(1), 0));
        assertEquals("TRK7011", text(device, R.id.tv_currency_esn));

        // the single-data screen has no starter: started as a device list would start it
        Intent single = new Intent(RuntimeEnvironment.getApplication(), DeviceSingleDataActivity.class)
                .putExtra("deviceName", "Inverter-A").putExtra("devId", "1002").putExtra("devTypeId", "1");
        DeviceSingleDataActivity data = start(DeviceSingleDataActivity.class, single);
        ListView rows = (ListView) data.findViewById(R.id.devsingledata_listView);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        assertEquals("Inverter-A", text(data, R.id.tv_title));
    }

    // --- job 32: the location picker, as the device filter's location field opens it

    @Test
    public void locationPickerTicksAPlaceAndTheListKeepsItsDevices() throws Exception {
        DevManagementActivity list = openList("NE=1001");
        list.findViewById(R.id.tv_right).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.station_tree_style).performClick();
        filter.findViewById(R.id.select_device_position_result).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        MyLocationPickerActivity picker = start(MyLocationPickerActivity.class, pick);
        android.support.v7.widget.RecyclerView tree = (android.support.v7.widget.RecyclerView) picker.findViewById(R.id.rv);
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 1);
        // the station's root opens to its places; ticking one place ticks it alone
        row(tree, 0).itemView.performClick();
        assertEquals(3, tree.getAdapter().getItemCount());
        android.widget.CheckBox roofA = (android.widget.CheckBox) row(tree, 1).itemView.findViewById(R.id.id_treenode_checkbox);
        assertEquals("Roof A", roofA.getText().toString());
        roofA.performClick();
        assertTrue(((android.widget.CheckBox) row(tree, 1).itemView.findViewById(R.id.id_treenode_checkbox)).isChecked());
        assertFalse(((android.widget.CheckBox) row(tree, 0).itemView.findViewById(R.id.id_treenode_checkbox)).isChecked());
        picker.findViewById(R.id.button2).performClick();
        assertTrue(picker.isFinishing());

        shadowOf(list).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Roof A", text(filter, R.id.select_device_position_result));
        filter.findViewById(R.id.ensure).performClick();
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertTrue(lastRequest("/devManager/listDev").contains("\"locIds\":\"L2\""));
        // opened again, the picker is told it is not the first time
        list.findViewById(R.id.tv_right).performClick();
        filter.findViewById(R.id.select_device_position_result).performClick();
        assertFalse(shadowOf(list).getNextStartedActivity().getBooleanExtra("isFirstLocation", true));
    }

    // --- the interval history window has no caller: shown over a bay's screen directly

    @Test
    public void intervalHistoryWindowHandsBackTheTickedSignalsOfThePickedUnit() throws Exception {
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        java.util.LinkedList<com.huawei.solar.bean.report.Indicator> units = new java.util.LinkedList<>();
        units.add(new com.huawei.solar.bean.report.Indicator(0, "Line unit", true));
        units.get(0).setDefaultChecked(true);
        units.add(new com.huawei.solar.bean.report.Indicator(1, "Meter unit", false));
        java.util.LinkedList<com.huawei.solar.bean.report.Indicator> signals = new java.util.LinkedList<>();
        signals.add(new com.huawei.solar.bean.report.Indicator(0, "Ua", true));
        signals.add(new com.huawei.solar.bean.report.Indicator(1, "Ia", false));
        final java.util.List<Object> picked = new java.util.ArrayList<>();
        IntervalHistoryDataPopupWindow window = new IntervalHistoryDataPopupWindow(screen,
                java.util.Arrays.asList("U1", "U1", "U2"), java.util.Arrays.asList("Ua", "Ia", "P"),
                java.util.Arrays.asList("ua", "ia", "p"), java.util.Arrays.asList("Line unit", "Meter unit"),
                java.util.Arrays.asList("U1", "U2"), units, signals, (names, codes, time) -> {
                    picked.add(names);
                    picked.add(codes);
                }, null);
        window.showPopupwindow(screen.getWindow().getDecorView());
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.findViewById(R.id.button_interval_sure).performClick();
        assertEquals("[[Ua], [ua]]", picked.toString());

        // another unit lists its own signals, none ticked: OK asks for one and keeps the window
        picked.clear();
        window.showPopupwindow(screen.getWindow().getDecorView());
        android.widget.GridView grid = (android.widget.GridView) content.findViewById(R.id.interval_history_gradview);
        grid.getAdapter().getView(1, null, grid).performClick();
        ListView list = (ListView) content.findViewById(R.id.interval_history_list);
        assertEquals(1, list.getAdapter().getCount());
        content.findViewById(R.id.button_interval_sure).performClick();
        assertEquals("Select a signal", ShadowToast.getTextOfLatestToast());
        assertTrue(picked.isEmpty());
        list.getAdapter().getView(0, null, list).performClick();
        content.findViewById(R.id.button_interval_sure).performClick();
        assertEquals("[[P], [p]]", picked.toString());
    }

    // --- helpers: the screens as the app opens them

    /** The device list of a station, as the station detail opens it. */
    private DevManagementActivity openList(String stationCode) throws Exception {
        logIn("admin", "admin123");
        Bundle station = new Bundle();
        station.putString("stationCode", stationCode);
        StationDetailActivity detail = start(StationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StationDetailActivity.class).putExtra("b", station));
        DevManagementActivity list = click(detail, R.id.tv_right, DevManagementActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        return list;
    }

    /** Taps the named device in its station's list and starts the screen that opens. */
    private <T extends android.app.Activity> T openDevice(String stationCode, String devName, Class<T> type) throws Exception {
        DevManagementActivity list = openList(stationCode);
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (devName.equals(((DevBean) rows.getAdapter().getItem(i)).getDevName())) {
                shadowOf(rows).performItemClick(i);
                Intent next = shadowOf(list).getNextStartedActivity();
                assertEquals(type.getName(), next.getComponent().getClassName());
                return start(type, next);
            }
        }
        throw new AssertionError("no device " + devName);
    }

    /** Opens the named device of an open list, as a tap on its row does. */
    private static <T extends android.app.Activity> T openFrom(DevManagementActivity list, String devName, Class<T> type) {
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            DevBean dev = (DevBean) rows.getAdapter().getItem(i);
            if (devName.equals(dev.getDevName())) {
                Intent next = DevManagementActivity.getDeviceIntent(list, dev, false);
                assertEquals(type.getName(), next.getComponent().getClassName());
                return start(type, next);
            }
        }
        throw new AssertionError("no device " + devName);
    }

    /** The laid-out row of a tree at a position. */
    private static android.support.v7.widget.RecyclerView.ViewHolder row(android.support.v7.widget.RecyclerView tree, int position) {
        tree.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tree.layout(0, 0, 1080, 1920);
        return tree.findViewHolderForAdapterPosition(position);
    }

    /** Pulls the alarm table up, as a finger would at its end. */
    @SuppressWarnings("unchecked")
    private static void pullUp(BoosterStationDevActivity bay) throws Exception {
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) bay.findViewById(R.id.inverter_report__refresh_scrollview);
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(refresh)).onPullUpToRefresh(refresh);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The household inverter's settings, as its operation menu opens them. */
    private HouseholdDataSettingActivity openSettings() throws Exception {
        HouseholdInvDataActivityNew household = openDevice("NE=1001", "Home inverter", HouseholdInvDataActivityNew.class);
        settle();
        waitFor(() -> !"".equals(text(household, R.id.tv_household_active_power)));
        household.findViewById(R.id.iv_right).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Operation".equals(items.getAdapter().getItem(i))) {
                shadowOf(items).performItemClick(i);
            }
        }
        household.findViewById(R.id.btn_dev_household_set).performClick();
        Intent next = shadowOf(household).getNextStartedActivityForResult().intent;
        assertEquals("2001", next.getBundleExtra("b").getString("devId"));
        return start(HouseholdDataSettingActivity.class, next);
    }

    private static void next(HouseholdDataSettingActivity settings) {
        settings.findViewById(R.id.btn_next).performClick();
        settle();
    }

    private static android.widget.Spinner spinner(android.app.Activity screen, int id) {
        return (android.widget.Spinner) screen.findViewById(id);
    }

    /** Picks a spinner entry as a tap would. */
    private static void select(android.app.Activity screen, int id, int position) {
        android.widget.Spinner spinner = spinner(screen, id);
        spinner.setSelection(position, false);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private static EditText edit(android.app.Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    /** The field of the protection page's row with the given name. */
    private static EditText fieldOf(android.app.Activity screen, String name) {
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.ll_protection_params);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), R.id.tv_param_name))) {
                return (EditText) rows.getChildAt(i).findViewById(R.id.et_param_value);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String paramValue(String devId, String group, String key) {
        return StandInServer.where(server.table("devices"), "devId", devId).get(0).getAsJsonObject("paramValues")
                .getAsJsonObject(group).get(key).getAsString();
    }

    private int count(String path) {
        int n = 0;
        for (String request : server.log) {
            n += request.startsWith("POST " + path + " ") ? 1 : 0;
        }
        return n;
    }

    /** The body of the last request to the path, or null. */
    private String lastRequest(String path) {
        synchronized (server.log) {
            for (int i = server.log.size() - 1; i >= 0; i--) {
                if (server.log.get(i).startsWith("POST " + path + " ") || server.log.get(i).startsWith("GET " + path + " ")) {
                    return server.log.get(i);
                }
            }
        }
        return null;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the view with the id under root, or of root itself for id 0. */
    private static String text(View root, int id) {
        return ((TextView) (id == 0 ? root : root.findViewById(id))).getText().toString();
    }
}
