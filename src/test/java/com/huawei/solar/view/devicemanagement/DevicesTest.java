/*
 * Exercises the device-management screens against the base class's server: the station device list
 * with its type, ESN and location filters and its paging, the collector with child devices and a
 * second-password reset, the household inverter's readings, optimizers, menu, replacement, export
 * and settings pages, the booster-station bays, other device screens, the location picker and the
 * interval history popup. Most tests start from openList, which logs in, opens a station's detail
 * and taps its right button to reach DevManagementActivity. A device is then opened by tapping its
 * row or by calling DevManagementActivity.getDeviceIntent directly. Assertions read view text, the
 * server's tables, which the app's requests change in place, and lastRequest, which scans the
 * request log from its end. Several helpers reach private listeners by reflection, or call
 * listeners directly, to trigger scroll, pull and selection callbacks.
 */
package com.huawei.solar.view.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DevLocationBean;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.customview.PercentCircleView;

import com.huawei.solar.view.homepage.station.StationDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/**
 * A station's device list and its filter, the collector with its child devices and
 * remote reset, the household inverter with its power flow, optimizers, operations and parameter export,
 * device replacement; then the rules they rest on.
 * The household inverter's settings, the other device screens, the
 * booster-station bays and the optimizer layout picker; then the rules they rest on.
 */
public class DevicesTest extends StandInTest {

    @Test
    public void deviceListFiltersByTypeAndEsnAndOpensTheDevicesScreen() throws Exception {
        // Station NE=1001, opened through its detail screen, lists 15 devices before any filter.
        DevManagementActivity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        assertEquals(15, rows.getAdapter().getCount());

        // tv_right opens the filter as a popup window, whose content view is fetched from the
        // application's shadow.
        list.findViewById(R.id.tv_right).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup types = (ViewGroup) filter.findViewById(R.id.device_type_item_view);
        // Device types arrive from the server after the popup opens, so the wait runs until more
        // than one type row is present.
        waitFor(() -> types.getChildCount() > 1);
        // eight types show folded; the household inverter is the ninth
        filter.findViewById(R.id.display_device_type_img).performClick();
        // clickText walks the whole tree and clicks every TextView with exactly this text.
        clickText(filter.findViewById(R.id.device_type_item_view), "Household inverter");
        assertEquals("Household inverter", text(filter, R.id.select_device_type));
        filter.findViewById(R.id.ensure).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("Home inverter", dev(list, 0).getDevName());
        // The chosen type reaches the server as devTypeId 38 in the listDev body.
        assertTrue(lastRequest("/devManager/listDev").contains("\"devTypeId\":\"38\""));

        // reset clears the type, so the ESN filter alone applies; "inv" matches two devices.
        filter.findViewById(R.id.reset).performClick();
        ((EditText) filter.findViewById(R.id.select_device_sn_number)).setText("inv");
        filter.findViewById(R.id.ensure).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("Inverter-A", dev(list, 0).getDevName());

        // Tapping the first row starts CasInvDataActivity with devId 1002 and isMainCascaded true;
        // the test then starts that screen itself.
        shadowOf(rows).performItemClick(0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CasInvDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("devId"));
        assertTrue(next.getBooleanExtra("isMainCascaded", false));
        CasInvDataActivity inverter = start(CasInvDataActivity.class, next);
        ViewGroup signals = (ViewGroup) inverter.findViewById(R.id.ll_dev_signals);
        // The inverter screen fills ll_dev_signals asynchronously; 12 rows are expected, the first
        // a power in kW and the ninth (child 8) a voltage.
        waitFor(() -> signals.getChildCount() == 12);
        assertEquals("18.60 kW", text(signals.getChildAt(0), R.id.tv_info_value));
        assertEquals("612.40 V", text(signals.getChildAt(8), R.id.tv_info_value));
    }

    @Test
    public void aNextPageThatFailedToLoadIsAskedForAgain() throws Exception {
        // ten more inverters make 25 devices at the station: a page of 20 and one of 5
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps each copy separate from device 1002; the copies get devIds 9100 to
            // 9109.
            JsonObject copy = device("1002").deepCopy();
            copy.addProperty("devId", String.valueOf(9100 + i));
            server.table("devices").add(copy);
        }
        DevManagementActivity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        // Only the first page of 20 is shown after loading.
        assertEquals(20, rows.getAdapter().getCount());

        // the network drops while the second page loads
        String address = LocalData.getInstance().getIp();
        // Points the app at an address where the page-2 request fails, as the net_error toast
        // awaited below confirms.
        LocalData.getInstance().setIp("127.0.0.1:1");
        // getInstance is called right after each change of IP and before the next request, so the
        // request is made after the new address is set.
        NetRequest.getInstance();
        scrollToEnd(rows);
        waitFor(() -> list.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        LocalData.getInstance().setIp(address);
        NetRequest.getInstance();
        // The second scroll must ask again for page 2, not page 3, and the list then grows to 20 +
        // 5 = 25.
        scrollToEnd(rows);
        waitFor(() -> rows.getAdapter().getCount() == 25);
        assertTrue(lastRequest("/devManager/listDev").contains("\"page\":\"2\""));
    }

    /** Tells the list's scroll listener that its last row came into view. */
    private static void scrollToEnd(ListView rows) throws Exception {
        // AbsListView keeps its scroll listener in the private field mOnScrollListener, reached
        // here by reflection.
        Field listener = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        // First visible 0, with visible and total counts both equal to the row count, which the
        // listener reads as the last row being in view.
        int count = rows.getAdapter().getCount();
        ((android.widget.AbsListView.OnScrollListener) listener.get(rows)).onScroll(rows, 0, count, count);
    }

    @Test
    public void locationFilterNarrowsTheListToThePlacesTicked() throws Exception {
        DevManagementActivity list = openList();
        list.findViewById(R.id.tv_right).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The tree style is chosen first; the result field is tapped after it to open the picker.
        filter.findViewById(R.id.station_tree_style).performClick();
        filter.findViewById(R.id.select_device_position_result).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(MyLocationPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is told which station is being filtered, as stationCode NE=1001.
        assertEquals("NE=1001", pick.getStringExtra("stationCode"));
        start(MyLocationPickerActivity.class, pick);
        // Waits until the picker has asked the server for the station's locations, so its load is
        // done before the result is handed back.
        waitFor(() -> lastRequest("/devManager/queryLocationByStation") != null);

        // the picker hands back its tree with the places the user ticked
        DevLocationBean root = location("L1", "Sunny Farm");
        DevLocationBean roofA = location("L2", "Roof A");
        // Only Roof A is ticked; the root and Roof B stay unticked, so the filter shows Roof A
        // alone and sends locIds L2.
        roofA.isChecked = true;
        root.children = new java.util.ArrayList<>(java.util.Arrays.asList(roofA, location("L3", "Roof B")));
        // receiveResult delivers the tree to the list's onActivityResult as the system would,
        // under the extra devLocationBean.
        shadowOf(list).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("devLocationBean", root));
        assertEquals("Roof A", text(filter, R.id.select_device_position_result));
        filter.findViewById(R.id.ensure).performClick();
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        // Three devices sit at Roof A, the first of them Inverter-A.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertTrue(lastRequest("/devManager/listDev").contains("\"locIds\":\"L2\""));
        assertEquals("Inverter-A", dev(list, 0).getDevName());
    }

    private static DevLocationBean location(String locId, String name) {
        // Builds a tree node with only an id and a name; isChecked and children keep their
        // defaults until the caller sets them.
        DevLocationBean location = new DevLocationBean();
        location.setLocId(locId);
        location.setName(name);
        return location;
    }

    @Test
    public void collectorShowsSimChildDevicesWithStateAndAlarmsAndFiltersThem() throws Exception {
        PinnetDcActivity collector = openCollector();

        assertEquals("8986001234567890", text(collector, R.id.sim_card_num));
        assertEquals("-67dBm", text(collector, R.id.wireless_routing_power_rate));
        // The collector reports six connected devices, one of them a meter.
        assertEquals("Connected devices: 6", text(collector, R.id.tv_pnloger_collecter_imformation));
        assertEquals("Meters: 1", text(collector, R.id.tv_guankou_meter_num));
        // the cleared alarm is not listed
        assertEquals("2", text(collector, R.id.tv_alarm_num));
        assertEquals("Disconnected", child(collector, "Inverter-B").getRunningState());
        assertEquals("Connected", child(collector, "Inverter-A").getRunningState());

        Spinner state = (Spinner) collector.findViewById(R.id.spinner_dev_station_pin);
        // setSelection alone is not relied on: the listener is called directly with position 2,
        // which leaves 2 children listed.
        state.setSelection(2, false);
        state.getOnItemSelectedListener().onItemSelected(state, null, 2, 2);
        assertEquals(2, children(collector).getCount());

        // childRow builds the row view from the wrapped adapter; clicking it opens the box
        // transformer screen for device 1007.
        childRow(collector, "Box-1").performClick();
        Intent next = shadowOf(collector).getNextStartedActivity();
        assertEquals(BoxTransformerDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1007", next.getStringExtra("devId"));
    }

    @Test
    public void remoteResetRunsOnlyWithTheSecondPassword() throws Exception {
        PinnetDcActivity collector = openCollector();

        // admin123 is the login password, not the second password; it must be refused, with no
        // reset recorded and no remoteReset request sent.
        typePassword(collector, R.id.tv_chongqi, "admin123");
        waitFor(() -> "Wrong second password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.table("remoteResets").size());
        assertNull(lastRequest("/pinnetDc/remoteReset"));

        // admin456 passes the second check; the server then records one reset for the collector's
        // ESN PL0001 and the success toast follows.
        typePassword(collector, R.id.tv_chongqi, "admin456");
        waitFor(() -> server.table("remoteResets").size() == 1);
        waitFor(() -> "Reset command sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("PL0001", server.table("remoteResets").get(0).getAsJsonObject().get("esnCode").getAsString());
        // only the MD5 of the typed password goes over the wire
        assertTrue(lastRequest("/user/secondAuth").contains("\"password\":\"" + md5("admin456") + "\""));
    }

    @Test
    public void householdShowsPowerFlowOptimizersAndAlarms() throws Exception {
        HouseholdInvDataActivityNew household = openHousehold();

        assertEquals("3.20 kW", text(household, R.id.tv_household_active_power));
        assertEquals("230.50 V", text(household, R.id.tv_output_vol));
        assertEquals("13.90 A", text(household, R.id.tv_output_ele));
        assertEquals("3.40 kW", text(household, R.id.tv_input_power));
        assertEquals("1.10 kW", text(household, R.id.tv_active_power));
        assertEquals("Active energy: 1,234.50 kWh", text(household, R.id.tv_active_cap));
        assertEquals("800.00 W", text(household, R.id.tv_ch_discharge_power));
        assertEquals("Maximum self-consumption", text(household, R.id.tv_ch_work_model));
        // The progress is a floating-point value, so it is compared with a tolerance of 0.001.
        assertEquals(76.0, ((PercentCircleView) household.findViewById(R.id.view_circle)).getProgress(), 0.001);
        assertEquals("7", text(household, R.id.tv_child_dev_num));
        // optimizers are grouped by their name's PV prefix, then by number
        View pv1 = household.findViewById(R.id.ll_zwt_3);
        // For PV1, position 3 holds 1N3 and position 4 is invisible; for PV2, position 2 holds
        // 2N2.
        View pv2 = household.findViewById(R.id.ll_zwt_4);
        assertEquals("1N3", text(pv1, R.id.tv_n_3));
        assertEquals(View.INVISIBLE, pv1.findViewById(R.id.tv_n_4).getVisibility());
        assertEquals("2N2", text(pv2, R.id.tv_n_2));
        assertEquals("380.20 V", text(pv1, R.id.tv_pv1_vol));
        // The third flow line stays hidden while the other readings show.
        assertEquals(View.GONE, household.findViewById(R.id.optimity_fragment_flowline3).getVisibility());
        assertEquals("Optimizer enabled", text(household, R.id.tvOpt));
        // the restored alarm is not listed
        assertEquals("1", text(household, R.id.tv_alarm_num));
    }

    @Test
    public void householdShowsItsReadingsWhenAnUnusedStringReportsADash() throws Exception {
        JsonObject signals = device("2001").getAsJsonObject("signals");
        // A dash instead of a number for the second string's voltage and current; the screen must
        // still show the other readings and stay open.
        signals.getAsJsonObject("pv2_u").addProperty("signalValue", "-");
        signals.getAsJsonObject("pv2_i").addProperty("signalValue", "-");
        HouseholdInvDataActivityNew household = openHousehold();

        // The optimizer label is the sign that the page finished filling despite the dashes.
        waitFor(() -> "Optimizer enabled".equals(text(household, R.id.tvOpt)));
        View pv1 = household.findViewById(R.id.ll_zwt_3);
        assertEquals("380.20 V", text(pv1, R.id.tv_pv1_vol));
        assertEquals("4.60 A", text(pv1, R.id.tv_pv1_ele));
        assertEquals("3.20 kW", text(household, R.id.tv_household_active_power));
        assertFalse(household.isFinishing());
    }

    @Test
    public void householdOpensItsMeterOptimizerAndHistory() throws Exception {
        HouseholdInvDataActivityNew household = openHousehold();

        household.findViewById(R.id.iv_household_meter).performClick();
        Intent meter = shadowOf(household).getNextStartedActivity();
        // The meter icon starts DeviceInfoActivityNew with tag 1; that screen lists 6 signals, the
        // second an energy in kWh.
        assertEquals("1", meter.getStringExtra("tag"));
        DeviceInfoActivityNew meterScreen = start(DeviceInfoActivityNew.class, meter);
        ViewGroup signals = (ViewGroup) meterScreen.findViewById(R.id.ll_dev_signals);
        waitFor(() -> signals.getChildCount() == 6);
        assertEquals("1,234.50 kWh", text(signals.getChildAt(1), R.id.tv_info_value));

        // The cascade icon in the PV1 row opens optimizer 2103, whose screen is titled 1N3 and
        // lists one fault.
        household.findViewById(R.id.ll_zwt_3).findViewById(R.id.iv_cascade_pv3).performClick();
        Intent optimizer = shadowOf(household).getNextStartedActivity();
        assertEquals("2103", optimizer.getStringExtra("devId"));
        DeviceInfoActivityNew optimizerScreen = start(DeviceInfoActivityNew.class, optimizer);
        ViewGroup faults = (ViewGroup) optimizerScreen.findViewById(R.id.ll_yhq_faults);
        waitFor(() -> faults.getChildCount() == 1);
        assertEquals("1N3", text(optimizerScreen, R.id.tv_title));
        assertEquals("Overtemperature", text(faults.getChildAt(0), R.id.tv_yhq_error_name));

        // menu matches the entry text in the popup list and taps it; History starts the
        // single-signal history screen.
        menu(household, "History");
        DeviceSingleDataHistoryActivity history = start(DeviceSingleDataHistoryActivity.class,
                shadowOf(household).getNextStartedActivity());
        ListView signalList = (ListView) history.findViewById(R.id.lv_history_signals);
        // Two signals can be charted; picking the first asks the server for active_power's
        // history.
        waitFor(() -> signalList.getAdapter().getCount() == 2);
        shadowOf(signalList).performItemClick(0);
        ListView values = (ListView) history.findViewById(R.id.lv_history_values);
        waitFor(() -> values.getAdapter().getCount() > 0);
        assertTrue(lastRequest("/devManager/queryDevHistoryData").contains("\"signalCode\":\"active_power\""));
        // The first value row's text ends with the formatted value 0.00 kW.
        assertTrue(values.getAdapter().getItem(0).toString().endsWith("0.00 kW"));
    }

    @Test
    public void optimizerSwitchTurnsThemOffAndOnWithTheSecondPassword() throws Exception {
        HouseholdInvDataActivityNew household = openHousehold();
        // This is the server's stored object, so it shows each change the app's requests make.
        JsonObject inverter = device("2001");

        // The same switch toggles: the first pass disables the optimizers (optEnable 0) and hides
        // their block, the second enables them again (optEnable 1).
        typePassword(household, R.id.iv_yhq_shineng, "admin456");
        waitFor(() -> "Optimizer disabled".equals(text(household, R.id.tvOpt)));
        assertEquals("0", inverter.get("optEnable").getAsString());
        assertEquals(View.GONE, household.findViewById(R.id.ll_have_yhq).getVisibility());

        typePassword(household, R.id.iv_yhq_shineng, "admin456");
        waitFor(() -> "Optimizer enabled".equals(text(household, R.id.tvOpt)));
        assertEquals("1", inverter.get("optEnable").getAsString());
    }

    @Test
    public void deviceReplacementTakesANewEsnAndRefusesOneInUse() throws Exception {
        HouseholdInvDataActivityNew household = openHousehold();
        // Operation shows the operation bar that holds the replace button.
        menu(household, "Operation");
        assertEquals(View.VISIBLE, household.findViewById(R.id.llyt_dev_household_oper).getVisibility());
        household.findViewById(R.id.btn_dev_household_switch).performClick();
        DevSwitchActivity replace = start(DevSwitchActivity.class, shadowOf(household).getNextStartedActivity());
        // The replacement screen loads the current ESN and name of the household inverter before
        // the test types.
        waitFor(() -> "HH0001".equals(text(replace, R.id.tv_switch_dev_esn)));
        assertEquals("Home inverter", text(replace, R.id.tv_switch_dev_name));

        EditText newEsn = (EditText) replace.findViewById(R.id.et_switch_new_esn);
        // This ESN is refused with the in-use message, and the device keeps HH0001.
        newEsn.setText("INV0001");
        confirmReplacement(replace);
        waitFor(() -> lastRequest("/devManager/devChange") != null);
        // The error comes in a dialog; text with id 0 reads the message view itself.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_msg) != null
                && "The ESN is empty or already in use".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_msg), 0)));
        assertEquals("HH0001", device("2001").get("devEsn").getAsString());

        // HH0009 is accepted: the screen finishes, the device takes the new ESN, keeps the old one
        // in devChangeESN, and one change is recorded.
        newEsn.setText("HH0009");
        confirmReplacement(replace);
        waitFor(replace::isFinishing);
        assertEquals("Device replaced", ShadowToast.getTextOfLatestToast());
        assertEquals("HH0009", device("2001").get("devEsn").getAsString());
        assertEquals("HH0001", device("2001").get("devChangeESN").getAsString());
        assertEquals(1, server.table("devChanges").size());
    }

    @Test
    public void exportWritesTheParameterFileAndReportsADeviceWithoutParameters() throws Exception {
        HouseholdInvDataActivityNew household = openHousehold();
        // Exports land under iCleanPower/PV on external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "iCleanPower/PV");

        export(household);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to "));
        File[] files = folder.listFiles();
        // One file whose name starts with the ESN and an underscore; the toast names its full
        // path.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("HH0001_"));
        assertEquals("Saved to " + files[0].getPath(), ShadowToast.getTextOfLatestToast());
        JsonObject saved = new JsonParser().parse(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // The file holds the device's parameters as JSON, for example protectParam.OVPro1 264.5.
        assertEquals("264.5", saved.getAsJsonObject("data").getAsJsonObject("protectParam").get("OVPro1").getAsString());

        // Without paramValues the export fails with a toast and writes nothing, leaving the one
        // earlier file.
        device("2001").remove("paramValues");
        export(household);
        waitFor(() -> "Failed to get the device data".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void eachDeviceTypeOpensItsOwnScreenAndAMainScreenHasNoBack() throws Exception {
        // Pairs of device type id and the screen getDeviceIntent must pick; types 2 and 37 both
        // lead to the collector screen.
        Object[][] screens = {{"1", CasInvDataActivity.class}, {"14", CenterInvDataActivity.class},
                {"38", HouseholdInvDataActivityNew.class}, {"15", DcBusDataActivity.class},
                {"8", BoxTransformerDataActivity.class}, {"2", PinnetDcActivity.class}, {"37", PinnetDcActivity.class},
                {"17", GatewayMeterActivity.class}, {"10", EnvironmentalEetectorActivity.class},
                {"16", CurrencyDevrActivity.class}};
        DevManagementActivity list = openList();
        for (Object[] screen : screens) {
            // devOfType takes a listed device of the type or builds a bare one, so types the
            // station lacks are checked too.
            Intent intent = DevManagementActivity.getDeviceIntent(list, devOfType(list, (String) screen[0]), false);
            // The type id is the assertion message, naming which pair failed.
            assertEquals((String) screen[0], ((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
        }
        // an optimizer has no screen of its own: the list says so and opens nothing
        assertNull(DevManagementActivity.getDeviceIntent(list, devOfType(list, "46"), false));
        shadowOf((ListView) list.findViewById(R.id.lv_dev_list)).performItemClick(indexOfType(list, "46"));
        assertNull(shadowOf(list).getNextStartedActivity());
        // The optimizer tap shows a dialog instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The last argument true marks a main screen, on which the back view tv_left is gone.
        Intent main = DevManagementActivity.getDeviceIntent(list, devOfType(list, "37"), true);
        PinnetDcActivity collector = start(PinnetDcActivity.class, main);
        assertEquals(View.GONE, collector.findViewById(R.id.tv_left).getVisibility());
    }

    @Test
    public void withoutControlRightTheCollectorRefusesTheResetUnasked() throws Exception {
        DevManagementActivity list = openList();
        Intent intent = DevManagementActivity.getDeviceIntent(list, devOfType(list, "37"), false);
        // Both rights are turned off in the intent before the collector starts.
        intent.putExtra("deviceControl", false);
        intent.putExtra("alarmInformation", false);
        PinnetDcActivity collector = start(PinnetDcActivity.class, intent);

        // The reset is refused with a toast before any second-password prompt.
        collector.findViewById(R.id.tv_chongqi).performClick();
        assertEquals("You have no permission for this operation", ShadowToast.getTextOfLatestToast());
        // The latest dialog, if any, must not be the AlertDialog that the password prompt uses.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals(View.GONE, collector.findViewById(R.id.ll_pinnet_alarm_jurisdiction).getVisibility());
        // settle runs queued main-looper work before checking that no alarm query was sent.
        settle();
        assertNull(lastRequest("/devAlarm/queryDevAlarm"));
    }

    // --- helpers: the screens as the app opens them

    private DevManagementActivity openList() throws Exception {
        // the station detail, as the home map opens it, leads to the station's devices
        return openList("NE=1001");
    }

    private PinnetDcActivity openCollector() throws Exception {
        DevManagementActivity list = openList();
        // Opens the first collector of type 37 by a row tap and starts the screen that tap
        // requested.
        shadowOf((ListView) list.findViewById(R.id.lv_dev_list)).performItemClick(indexOfType(list, "37"));
        PinnetDcActivity collector = start(PinnetDcActivity.class, shadowOf(list).getNextStartedActivity());
        // Waits on the child list, Inverter-B's running state and the SIM number together, so
        // tests see a filled screen; child returns null while the list is empty.
        waitFor(() -> child(collector, "Inverter-B") != null && child(collector, "Inverter-B").getRunningState() != null
                && !"".equals(text(collector, R.id.sim_card_num)));
        return collector;
    }

    private HouseholdInvDataActivityNew openHousehold() throws Exception {
        DevManagementActivity list = openList();
        shadowOf((ListView) list.findViewById(R.id.lv_dev_list)).performItemClick(indexOfType(list, "38"));
        HouseholdInvDataActivityNew household = start(HouseholdInvDataActivityNew.class, shadowOf(list).getNextStartedActivity());
        // settle runs pending main-looper work first; the wait then needs three fields non-empty
        // before the screen counts as loaded.
        settle();
        waitFor(() -> !"".equals(text(household, R.id.tv_household_active_power))
                && !"".equals(text(household, R.id.tv_ch_discharge_power)) && !"".equals(text(household, R.id.tv_active_cap)));
        return household;
    }

    /** Opens the household inverter's menu and picks an entry. */
    private static void menu(HouseholdInvDataActivityNew household, String entry) {
        // iv_right opens a popup whose pop_listview items are plain strings, matched with equals;
        // an absent entry fails the test.
        household.findViewById(R.id.iv_right).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (entry.equals(items.getAdapter().getItem(i))) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    private void export(HouseholdInvDataActivityNew household) {
        // the screen keeps its export button hidden; the button still works when pressed
        household.findViewById(R.id.btn_dev_household_save).performClick();
        // Confirms the export through the positive button of the dialog the save button shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos).performClick();
    }

    private static void confirmReplacement(DevSwitchActivity replace) {
        // Replacement needs both taps: the confirm button, then the positive button of the dialog
        // it shows.
        replace.findViewById(R.id.btn_switch_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos).performClick();
    }

    /** Taps the view that asks for the second password, types it and confirms. */
    private static void typePassword(android.app.Activity screen, int viewId, String password) {
        screen.findViewById(viewId).performClick();
        // The prompt is cast to the support AlertDialog to reach its positive button; its field is
        // please_input_a_password_dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.please_input_a_password_dialog)).setText(password);
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void settle() {
        // Advances the main looper's clock by 200 ms and runs what falls due, so posted and
        // delayed work up to then completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static BaseAdapter children(PinnetDcActivity collector) {
        ListView list = (ListView) collector.findViewById(R.id.child_dev_listView);
        // The list has header views, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter holds only the children, with positions that do not count the header.
        return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static PinnetDcActivity.ChildDevEntity child(PinnetDcActivity collector, String name) {
        // Returns the first child with the name, or null when none has it.
        BaseAdapter adapter = children(collector);
        for (int i = 0; i < adapter.getCount(); i++) {
            PinnetDcActivity.ChildDevEntity entity = (PinnetDcActivity.ChildDevEntity) adapter.getItem(i);
            if (name.equals(entity.getChildDevName())) {
                return entity;
            }
        }
        return null;
    }

    private static View childRow(PinnetDcActivity collector, String name) {
        BaseAdapter adapter = children(collector);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((PinnetDcActivity.ChildDevEntity) adapter.getItem(i)).getChildDevName())) {
                // getView builds a new row rather than returning the one on screen; its click
                // handling is what the test needs.
                return adapter.getView(i, null, (ViewGroup) collector.findViewById(R.id.child_dev_listView));
            }
        }
        throw new AssertionError("no child " + name);
    }

    private static DevBean dev(DevManagementActivity list, int position) {
        return (DevBean) ((ListView) list.findViewById(R.id.lv_dev_list)).getAdapter().getItem(position);
    }

    private static int indexOfType(DevManagementActivity list, String devTypeId) {
        // Position of the first listed device with the type id; fails the test if none.
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (devTypeId.equals(dev(list, i).getDevTypeId())) {
                return i;
            }
        }
        throw new AssertionError("no device of type " + devTypeId);
    }

    /** A listed device of the type, or one like it for a type the station lacks. */
    private static DevBean devOfType(DevManagementActivity list, String devTypeId) {
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (devTypeId.equals(dev(list, i).getDevTypeId())) {
                return dev(list, i);
            }
        }
        // Gson builds a DevBean with only devId 9 and the type id, for a type the station lacks.
        return new com.google.gson.Gson().fromJson("{\"devId\":\"9\",\"devTypeId\":\"" + devTypeId + "\"}", DevBean.class);
    }

    private JsonObject device(String devId) {
        // The tests edit the returned object before opening a screen and read it after the app's
        // requests, expecting both to act on the server's table.
        return StandInServer.where(server.table("devices"), "devId", devId).get(0);
    }

    /** The body of the last request to the path, or null. */
    private String lastRequest(String path) {
        // Scans under the log's lock so the list does not change mid-loop; going from the end
        // returns the latest match, and the trailing space keeps a longer path from matching.
        synchronized (server.log) {
            for (int i = server.log.size() - 1; i >= 0; i--) {
                if (server.log.get(i).startsWith("POST " + path + " ") || server.log.get(i).startsWith("GET " + path + " ")) {
                    return server.log.get(i);
                }
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        // Does not stop at the first match: every TextView in the tree with this text is clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the view with the id under root, or of root itself for id 0. */
    private static String text(View root, int id) {
        return ((TextView) (id == 0 ? root : root.findViewById(id))).getText().toString();
    }

    private static String md5(String value) {
        // Uses the app's own MD5 utility, so the expected hash is computed the same way as the one
        // the app sends.
        return com.huawei.solar.utils.MD5Util.encrypt(value);
    }

    // --- booster-station bays

    @Test
    public void boosterBayShowsItsWiringSignalsAndAlarms() throws Exception {
        // Station NE=7001 holds the booster bays and the tracker controller used below.
        BoosterStationDevActivity bay = openDevice("NE=7001", "220kV line bay 1", BoosterStationDevActivity.class);
        waitFor(() -> "Line bay".equals(text(bay, R.id.device_type_name)));
        assertEquals("220kV line bay 1", text(bay, R.id.tv_title));
        ViewGroup circuit = (ViewGroup) bay.findViewById(R.id.electric_circuit_ll);
        // The circuit area's first child is the line bay diagram; isClosed and getReadings give
        // its drawn switch states and readings.
        LineInterval220or110KVView diagram = (LineInterval220or110KVView) circuit.getChildAt(0);
        assertTrue(diagram.isClosed("breaker"));
        assertFalse(diagram.isClosed("line_disconnector"));
        assertEquals("[P 182.4 MW, Q 12.1 Mvar]", diagram.getReadings().toString());
        ViewGroup analogue = (ViewGroup) bay.findViewById(R.id.real_time_analogue_scale_list_view);
        assertEquals(3, analogue.getChildCount());
        assertEquals("Phase A current(A)", text(analogue.getChildAt(1), R.id.first_tx_name));
        // Currents show three decimals.
        assertEquals("482.150", text(analogue.getChildAt(1), R.id.first_tx_value));
        ViewGroup switches = (ViewGroup) bay.findViewById(R.id.real_time_signal_list_view);
        assertEquals("Breaker", text(switches.getChildAt(0), R.id.tv_signal_name));
        assertEquals("Closed", text(switches.getChildAt(0), R.id.tv_signal_state));
        assertEquals("Open", text(switches.getChildAt(1), R.id.tv_signal_state));

        bay.findViewById(R.id.rb_booster_alarm).performClick();
        // The alarm tab builds its two linked lists only after the tab is clicked, so the lookup
        // may return null at first.
        waitFor(() -> bay.findViewById(R.id.left_container_listview) != null
                && ((ListView) bay.findViewById(R.id.left_container_listview)).getAdapter().getCount() == 3);
        ListView names = (ListView) bay.findViewById(R.id.left_container_listview);
        ListView columns = (ListView) bay.findViewById(R.id.right_container_listview);
        // Alarm rows are split: names in the left list, the other columns in the right list at the
        // same position.
        View first = columns.getAdapter().getView(0, null, columns);
        assertEquals("Distance protection trip", ((TextView) names.getAdapter().getView(0, null, names)).getText().toString());
        assertEquals("Critical", text(first, R.id.tv_level));
        assertEquals("Line bay", text(first, R.id.tv_interval_type));
        assertEquals("220kV line bay 1", text(first, R.id.tv_interval_name));
        assertEquals("Protection", text(first, R.id.tv_alarm_type));
        // An alarm not yet restored shows "-" as its recovery time; the second row is Restored.
        assertEquals("-", text(first, R.id.tv_recovery_time));
        assertEquals("Restored", text(columns.getAdapter().getView(1, null, columns), R.id.tv_states));
        assertTrue(lastRequest("/devAlarm/queryDevAlarm").contains("\"pageSize\":\"20\""));

        // pulling up asks for the next page; an empty one says so and keeps the rows
        pullUp(bay);
        // The empty second page leaves the three rows in place.
        waitFor(() -> "No more data".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(lastRequest("/devAlarm/queryDevAlarm").contains("\"page\":\"2\""));
        assertEquals(3, names.getAdapter().getCount());
    }

    @Test
    public void aBayGetsTheDiagramOfItsTypeOnlyAtTheLevelsItHasOne() throws Exception {
        BoosterStationDevActivity transformer = openDevice("NE=7001", "Main transformer HV bay", BoosterStationDevActivity.class);
        waitFor(() -> "Main transformer high-voltage bay".equals(text(transformer, R.id.device_type_name)));
        ViewGroup circuit = (ViewGroup) transformer.findViewById(R.id.electric_circuit_ll);
        // The main transformer bay gets its own diagram type, drawn with the breaker open.
        assertTrue(circuit.getChildAt(0) instanceof MainTransformerHighPressureSide220or110KVView);
        assertFalse(((WiringDiagramView) circuit.getChildAt(0)).isClosed("breaker"));

        // an SVG bay is drawn at 35 kV or 10 kV only: at 66 kV the title shows and the diagram stays empty
        BoosterStationDevActivity svg = openDevice("NE=7001", "35kV SVG bay", BoosterStationDevActivity.class);
        // The SVG bay's title is set, yet neither a diagram nor analogue rows are added.
        waitFor(() -> "SVC/SVG bay".equals(text(svg, R.id.device_type_name)));
        assertEquals(0, ((ViewGroup) svg.findViewById(R.id.electric_circuit_ll)).getChildCount());
        assertEquals(0, ((ViewGroup) svg.findViewById(R.id.real_time_analogue_scale_list_view)).getChildCount());
    }

    // --- household inverter settings

    @Test
    public void householdSettingsSendWhatChangedAndReadItBack() throws Exception {
        HouseholdDataSettingActivity settings = openSettings();
        // The grid code spinner is set once the device's values arrive; position 1 is
        // VDE-AR-N-4105.
        waitFor(() -> spinner(settings, R.id.spinner_search_option_netcode).getSelectedItemPosition() == 1);
        assertEquals("VDE-AR-N-4105", spinner(settings, R.id.spinner_search_option_netcode).getSelectedItem());
        assertEquals(2, spinner(settings, R.id.spinner_search_option_scfs).getSelectedItemPosition());

        // a grid parameter: the output mode becomes single phase ("2") and the fault recovery time 60 s
        select(settings, R.id.spinner_search_option_scfs, 3);
        // select calls the listener after setSelection, as a tap would; 60 s is typed as the fault
        // recovery time.
        edit(settings, R.id.ed_gridnet_time).setText("60");
        next(settings);
        // the protection page starts from the device's values
        waitFor(() -> "264.5".equals(fieldOf(settings, "Level-1 overvoltage protection").getText().toString()));
        // Two more pages lead to the power page, where the button reads Confirm.
        next(settings);
        next(settings);
        assertEquals("Confirm", text(settings, R.id.btn_next));
        // The power page starts from the device's value 5.0.
        assertEquals("5.0", edit(settings, R.id.ed_1_2).getText().toString());
        // a power regulation value
        edit(settings, R.id.ed_1_5).setText("0.95");
        settings.findViewById(R.id.btn_next).performClick();
        // some shown power fields are empty: the app asks before sending the rest
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Text with id 0 reads the message view of the dialog itself.
        assertEquals("Some parameters are empty. Set only the filled ones?", text(ask.findViewById(R.id.alert_dialog_msg), 0));
        // Confirming sends only the filled fields.
        ask.findViewById(R.id.alert_dialog_btn_pos).performClick();
        waitFor(() -> lastRequest("/devManager/householdInvParam") != null);
        String sent = lastRequest("/devManager/householdInvParam");
        assertTrue(sent.contains("\"outputMode\":\"2\"") && sent.contains("\"errAutoGridTime\":\"60\"")
                && sent.contains("\"powerFactor\":\"0.95\"") && sent.contains("\"devIds\":[\"2001\"]"));
        // unchanged values are not sent
        assertFalse(sent.contains("gridStandardCode") || sent.contains("OVPro1") || sent.contains("maxActPower"));

        // Waits for a new dialog, not the question, that holds set_result.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != ask
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.set_result) != null);
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("succeeded", text(result.findViewById(R.id.set_result), 0).trim());
        ListView rows = (ListView) result.findViewById(R.id.set_result_listview);
        // Three result rows, one per value sent.
        assertEquals(3, rows.getAdapter().getCount());
        result.findViewById(R.id.sure).performClick();
        assertTrue(settings.isFinishing());
        // The settings return RESULT_OK to the household screen that started them for a result.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // the values read back the next time the settings open
        HouseholdDataSettingActivity again = start(HouseholdDataSettingActivity.class, settings.getIntent());
        waitFor(() -> "60".equals(edit(again, R.id.ed_gridnet_time).getText().toString()));
        assertEquals(3, spinner(again, R.id.spinner_search_option_scfs).getSelectedItemPosition());
        // paramValue reads the server's stored groups directly, confirming the write landed there.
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
        // The field is filled from the device before it is changed.
        waitFor(() -> overvoltage.getText().length() > 0);
        overvoltage.setText("400");
        next(settings);
        // The range appears as the field's error: 230 × 1.36 = 312.8; the page stays, its button
        // still reading Next.
        assertEquals("Enter a value from 34.5 to 312.8", String.valueOf(overvoltage.getError()));
        assertEquals("Next", text(settings, R.id.btn_next));
        overvoltage.setText("250");
        next(settings);
        next(settings);
        // a power factor must lie within [-1, -0.8] or [0.8, 1]
        EditText powerFactor = edit(settings, R.id.ed_1_5);
        powerFactor.setText("0.5");
        settings.findViewById(R.id.btn_next).performClick();
        // 0.5 lies in neither interval, so the error shows and no parameter request is sent.
        assertEquals("Enter a value from -1 (exclusive) to -0.8, or from 0.8 to 1", String.valueOf(powerFactor.getError()));
        settle();
        assertNull(lastRequest("/devManager/householdInvParam"));

        // without the inverter model's definitions the pages cannot be filled and the first stays
        server.table("devParamDefs").remove(0);
        // Value reads are counted before the new screen starts, so the end can check that none
        // followed.
        int valueReads = count("/devManager/getDevParamVal");
        HouseholdDataSettingActivity bare = start(HouseholdDataSettingActivity.class, settings.getIntent());
        waitFor(() -> lastRequest("/devManager/getDevParams") != null);
        settle();
        // Next fails with a Network error toast, and the grid code spinner of the first page stays
        // visible.
        next(bare);
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bare.findViewById(R.id.spinner_search_option_netcode).getVisibility());
        assertEquals(valueReads, count("/devManager/getDevParamVal"));
    }

    // --- other device screens

    @Test
    public void dcBusMeterAndWeatherStationShowTheirReadingsAndOpenAlarms() throws Exception {
        DevManagementActivity list = openList("NE=1001");
        // openFrom builds the intent with getDeviceIntent instead of tapping the row.
        DcBusDataActivity dcBus = openFrom(list, "Combiner-1", DcBusDataActivity.class);
        // its only alarm is cleared: neither listed nor counted
        waitFor(() -> "8.52 A".equals(text(dcBus, R.id.tv_line_power_01)) && "0".equals(text(dcBus, R.id.tv_alarm_num)));
        // The combiner box screen shows its output voltage, total current and temperature.
        assertEquals("DC combiner box", text(dcBus, R.id.tv_title));
        assertEquals("612.40 V", text(dcBus, R.id.tv_output_vol));
        assertEquals("16.83 A", text(dcBus, R.id.tv_total_ele));
        assertEquals("41.2 ℃", text(dcBus, R.id.tv_temperature));
        // an empty lightning count shows as 0
        assertEquals("0", text(dcBus, R.id.tv_dc_line_frequency).trim());
        // tv_right opens history for device 1004; the box icon opens DevInfoActivity.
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
        // Wind speed and a zero alarm count mark the weather screen as loaded.
        waitFor(() -> "3.40 m/s".equals(text(weather, R.id.tv_wind_speed)) && "0".equals(text(weather, R.id.tv_alarm_num)));
        assertEquals("21.50 ℃", text(weather, R.id.tv_env_temp));
    }

    @Test
    public void aGeneralDeviceListsItsSignalsAndDetails() throws Exception {
        CurrencyDevrActivity device = openDevice("NE=7001", "Tracker controller", CurrencyDevrActivity.class);
        ViewGroup signals = (ViewGroup) device.findViewById(R.id.ll_currency_data);
        // Four signal rows and the manufacturer must be in place; in each row the first child is
        // the name and the second the value.
        waitFor(() -> signals.getChildCount() == 4 && "Ridge Works".equals(text(device, R.id.tv_currency_manufacturer_name)));
        assertEquals("Tilt angle", text(((ViewGroup) signals.getChildAt(0)).getChildAt(0), 0));
        assertEquals("32.5 °", text(((ViewGroup) signals.getChildAt(0)).getChildAt(1), 0));
        // a "Time" value is an instant, shown as a date; a value without unit shows as it is
        assertTrue(text(((ViewGroup) signals.getChildAt(2)).getChildAt(1), 0).startsWith("2023/11/1"));
        // A value without a unit shows as it is; the ESN shows below.
        assertEquals("Auto", text(((ViewGroup) signals.getChildAt(3)).getChildAt(1), 0));
        assertEquals("TRK7011", text(device, R.id.tv_currency_esn));

        // the single-data screen has no starter: started as a device list would start it
        Intent single = new Intent(RuntimeEnvironment.getApplication(), DeviceSingleDataActivity.class)
                .putExtra("deviceName", "Inverter-A").putExtra("devId", "1002").putExtra("devTypeId", "1");
        DeviceSingleDataActivity data = start(DeviceSingleDataActivity.class, single);
        ListView rows = (ListView) data.findViewById(R.id.devsingledata_listView);
        // Rows come from the server, so the list is awaited before the title is checked.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        assertEquals("Inverter-A", text(data, R.id.tv_title));
    }

    // --- the location picker, as the device filter's location field opens it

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
        // At first the tree shows only the station's root.
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 1);
        // the station's root opens to its places; ticking one place ticks it alone
        row(tree, 0).itemView.performClick();
        // Expanding the root shows it and its two places.
        assertEquals(3, tree.getAdapter().getItemCount());
        android.widget.CheckBox roofA = (android.widget.CheckBox) row(tree, 1).itemView.findViewById(R.id.id_treenode_checkbox);
        assertEquals("Roof A", roofA.getText().toString());
        roofA.performClick();
        // Ticking Roof A leaves its parent unticked.
        assertTrue(((android.widget.CheckBox) row(tree, 1).itemView.findViewById(R.id.id_treenode_checkbox)).isChecked());
        assertFalse(((android.widget.CheckBox) row(tree, 0).itemView.findViewById(R.id.id_treenode_checkbox)).isChecked());
        // button2 finishes the picker with its result intent.
        picker.findViewById(R.id.button2).performClick();
        assertTrue(picker.isFinishing());

        // The picker's own result is fed back to the list, as the system would.
        shadowOf(list).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Roof A", text(filter, R.id.select_device_position_result));
        filter.findViewById(R.id.ensure).performClick();
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertTrue(lastRequest("/devManager/listDev").contains("\"locIds\":\"L2\""));
        // opened again, the picker is told it is not the first time
        list.findViewById(R.id.tv_right).performClick();
        // filter, taken from the first popup, is used again after the popup is reopened.
        filter.findViewById(R.id.select_device_position_result).performClick();
        assertFalse(shadowOf(list).getNextStartedActivity().getBooleanExtra("isFirstLocation", true));
    }

    // --- the interval history window has no caller: shown over a bay's screen directly

    @Test
    public void intervalHistoryWindowHandsBackTheTickedSignalsOfThePickedUnit() throws Exception {
        // A bare Activity hosts the window, which needs a context and an anchor view.
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        java.util.LinkedList<com.huawei.solar.bean.report.Indicator> units = new java.util.LinkedList<>();
        // Line unit is the one selected when the window opens, with its Ua ticked, as the first OK
        // below shows.
        units.add(new com.huawei.solar.bean.report.Indicator(0, "Line unit", true));
        units.get(0).setDefaultChecked(true);
        units.add(new com.huawei.solar.bean.report.Indicator(1, "Meter unit", false));
        java.util.LinkedList<com.huawei.solar.bean.report.Indicator> signals = new java.util.LinkedList<>();
        signals.add(new com.huawei.solar.bean.report.Indicator(0, "Ua", true));
        signals.add(new com.huawei.solar.bean.report.Indicator(1, "Ia", false));
        final java.util.List<Object> picked = new java.util.ArrayList<>();
        // The lists pair by index: unit ids U1, U1, U2 with names Ua, Ia, P and codes ua, ia, p,
        // so U1 has Ua and Ia and U2 has P; the unit names map to U1 and U2.
        IntervalHistoryDataPopupWindow window = new IntervalHistoryDataPopupWindow(screen,
                java.util.Arrays.asList("U1", "U1", "U2"), java.util.Arrays.asList("Ua", "Ia", "P"),
                java.util.Arrays.asList("ua", "ia", "p"), java.util.Arrays.asList("Line unit", "Meter unit"),
                java.util.Arrays.asList("U1", "U2"), units, signals, (names, codes, time) -> {
                    // The callback records the ticked names and codes; time is ignored.
                    picked.add(names);
                    picked.add(codes);
                }, null);
        window.showPopupwindow(screen.getWindow().getDecorView());
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.findViewById(R.id.button_interval_sure).performClick();
        // With Line unit and Ua ticked, OK hands back names [Ua] and codes [ua].
        assertEquals("[[Ua], [ua]]", picked.toString());

        // another unit lists its own signals, none ticked: OK asks for one and keeps the window
        picked.clear();
        window.showPopupwindow(screen.getWindow().getDecorView());
        android.widget.GridView grid = (android.widget.GridView) content.findViewById(R.id.interval_history_gradview);
        // Grid position 1 selects Meter unit, whose only signal is P.
        grid.getAdapter().getView(1, null, grid).performClick();
        ListView list = (ListView) content.findViewById(R.id.interval_history_list);
        assertEquals(1, list.getAdapter().getCount());
        content.findViewById(R.id.button_interval_sure).performClick();
        assertEquals("Select a signal", ShadowToast.getTextOfLatestToast());
        assertTrue(picked.isEmpty());
        // Clicking P's row view ticks it; OK then returns [P] and [p].
        list.getAdapter().getView(0, null, list).performClick();
        content.findViewById(R.id.button_interval_sure).performClick();
        assertEquals("[[P], [p]]", picked.toString());
    }

    // --- helpers: the screens as the app opens them

    /** The device list of a station, as the station detail opens it. */
    private DevManagementActivity openList(String stationCode) throws Exception {
        // The station code goes inside a Bundle under extra b, which StationDetailActivity is
        // started with; its tv_right opens the device list.
        logIn("admin", "admin123");
        Bundle station = new Bundle();
        station.putString("stationCode", stationCode);
        StationDetailActivity detail = start(StationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StationDetailActivity.class).putExtra("b", station));
        DevManagementActivity list = click(detail, R.id.tv_right, DevManagementActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_dev_list);
        // Rows load asynchronously, so the list is returned only once it has at least one.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        return list;
    }

    /** Taps the named device in its station's list and starts the screen that opens. */
    private <T extends android.app.Activity> T openDevice(String stationCode, String devName, Class<T> type) throws Exception {
        // Unlike openFrom, this taps the row, so the list's own click handling picks the screen,
        // checked before starting it.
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
        // Measures and lays out the tree at 1080 × 1920 so the RecyclerView creates its holders;
        // without a layout findViewHolderForAdapterPosition finds none.
        tree.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tree.layout(0, 0, 1080, 1920);
        return tree.findViewHolderForAdapterPosition(position);
    }

    /** Pulls the alarm table up, as a finger would at its end. */
    @SuppressWarnings("unchecked")
    private static void pullUp(BoosterStationDevActivity bay) throws Exception {
        // The refresh listener sits in the private field mOnRefreshListener2; calling
        // onPullUpToRefresh asks for the next page without a gesture.
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) bay.findViewById(R.id.inverter_report__refresh_scrollview);
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(refresh)).onPullUpToRefresh(refresh);
    }

    /** The household inverter's settings, as its operation menu opens them. */
    private HouseholdDataSettingActivity openSettings() throws Exception {
        // Opens the household inverter from station NE=1001 and waits for its power reading before
        // using the menu.
        HouseholdInvDataActivityNew household = openDevice("NE=1001", "Home inverter", HouseholdInvDataActivityNew.class);
        settle();
        waitFor(() -> !"".equals(text(household, R.id.tv_household_active_power)));
        household.findViewById(R.id.iv_right).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_listview);
        // Unlike menu, this loop does not stop at the match; Operation is expected once.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Operation".equals(items.getAdapter().getItem(i))) {
                shadowOf(items).performItemClick(i);
            }
        }
        // The settings button sits on the bar that Operation shows; it starts the settings for a
        // result, with devId 2001 in bundle b.
        household.findViewById(R.id.btn_dev_household_set).performClick();
        Intent next = shadowOf(household).getNextStartedActivityForResult().intent;
        assertEquals("2001", next.getBundleExtra("b").getString("devId"));
        return start(HouseholdDataSettingActivity.class, next);
    }

    private static void next(HouseholdDataSettingActivity settings) {
        // Each page turn settles the looper so the next page's requests and views are in place.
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
        // Protection rows are built at runtime; the name text finds the row, and its
        // et_param_value field is returned.
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.ll_protection_params);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), R.id.tv_param_name))) {
                return (EditText) rows.getChildAt(i).findViewById(R.id.et_param_value);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String paramValue(String devId, String group, String key) {
        // Reads the server's stored value by group and key; a missing group or key throws.
        return StandInServer.where(server.table("devices"), "devId", devId).get(0).getAsJsonObject("paramValues")
                .getAsJsonObject(group).get(key).getAsString();
    }

    private int count(String path) {
        // Counts only POST lines, so a GET to the path is not counted, unlike lastRequest.
        int n = 0;
        for (String request : server.log) {
            n += request.startsWith("POST " + path + " ") ? 1 : 0;
        }
        return n;
    }
}
