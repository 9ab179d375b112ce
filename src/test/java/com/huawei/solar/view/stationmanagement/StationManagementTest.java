/*
 * Drives the station-management screens through Robolectric: listing and filtering stations, the
 * multi-step creation wizard and its create-only variant, the tabbed edit screen, sending a
 * registration code by SMS, and binding a scanned device to a station. Each test logs in and taps
 * views. Robolectric only records activity starts, so the tests take the recorded intent, start
 * the target screen themselves and hand any result back with receiveResult. Outcomes are checked
 * on screen, through toasts, dialogs, field errors and selected step markers, and also in the
 * tables and request log of the shared server object, which some tests also alter directly. The
 * helpers that read the recorded start queues remove what they read, so they must be called in the
 * order the screens start.
 */
package com.huawei.solar.view.stationmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.base.MyStationBean;
import com.huawei.solar.base.MyStationPickerActivity;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.personal.ToolBoxActivity;
import com.huawei.solar.view.pnlogger.BuildStationActivity;
import com.huawei.solar.view.pnlogger.ZxingActivity;
import com.huawei.solar.view.stationmanagement.changestationinfo.ChangeStationInfoActivity;
import com.huawei.solar.view.stationmanagement.changestationinfo.GroupStringConfigActivityChange;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * Station management reached from the personal page, against the stand-in server.
 */
public class StationManagementTest extends StandInTest
{
    @Before
    public void forgetPick()
    {
        // root is a static field on the picker, so it survives from one test to the next; clearing
        // it before each test keeps one test's domain pick from carrying into the next.
        MyStationPickerActivity.root = null;
    }

    /**
     * Logs in as the admin account, opens the "my" tab and taps station management. It returns
     * only once the list has drawn at least one station name, so callers never see the list before
     * its first load.
     */
    private StationManagementListActivity openList() throws Exception
    {
        Activity my = openTab("admin", "admin123", R.id.rb_my);
        final StationManagementListActivity list = click(my, R.id.rl_station_management, StationManagementListActivity.class);
        waitFor(() -> !names(list).isEmpty());
        return list;
    }

    /** The next screen of that type started for a result; other starts before it are skipped. */
    private static Intent nextForResult(Activity activity, Class<?> type)
    {
        // Each call to getNextStartedActivityForResult removes the entry it returns. The loop
        // therefore throws away every earlier start for a result, including those with no
        // component such as implicit intents, until one names the wanted class. The skipped
        // entries are gone for later calls too.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && (next.intent.getComponent() == null
                || !type.getName().equals(next.intent.getComponent().getClassName())))
        {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        // An empty queue ends the loop with null; failing here gives a message naming the expected
        // screen instead of a NullPointerException in the caller.
        if (next == null)
        {
            throw new AssertionError("expected " + type.getName() + " to start for a result");
        }
        return next.intent;
    }

    /** The station names the list shows, as its adapter draws them. */
    private static List<String> names(StationManagementListActivity list)
    {
        // The pull-to-refresh widget wraps a plain ListView, and the adapter is read from that
        // inner view.
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.station_listview)).getRefreshableView();
        Adapter adapter = view.getAdapter();
        // A ListView with header or footer views hands out a HeaderViewListAdapter; unwrapping it
        // keeps header rows out of the count and keeps the indices in step with the station rows.
        if (adapter instanceof HeaderViewListAdapter)
        {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> names = new ArrayList<>();
        // A null adapter, before the first load sets one, gives an empty list, which is the state
        // openList waits to see change.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
        {
            // Passing null as the convert view makes the adapter build a fresh row for each
            // position, so the names come from the adapter's own binding rather than from rows
            // already on screen.
            View row = adapter.getView(i, null, view);
            names.add(((TextView) row.findViewById(R.id.tv_station_name)).getText().toString());
        }
        return names;
    }

    // ---- the list, its search and its domain filter ----

    @Test
    public void listShowsTheUsersStationsAndFiltersByNameAndDomain() throws Exception
    {
        final StationManagementListActivity list = openList();
        // containsAll rather than equals: the admin account's list is only required to include
        // these four stations.
        assertTrue(names(list).containsAll(Arrays.asList("Sunny Farm", "Hill Roof", "Lake Side", "Bay Carport")));
        assertEquals("Head office", ((Button) list.findViewById(R.id.btn_select_domain)).getText().toString());

        ((EditText) list.findViewById(R.id.myed_station_name)).setText("hill");
        list.findViewById(R.id.iv_search_station_name).performClick();
        // The lower-case query still matches "Hill Roof" and leaves exactly one row, so the search
        // does not depend on letter case.
        waitFor(() -> names(list).equals(Arrays.asList("Hill Roof")));

        // the domain filter: the picker opens with everything checked; keep only the East region
        ((EditText) list.findViewById(R.id.myed_station_name)).setText("");
        // The name box was cleared just above, so the reload after the pick is filtered by domain
        // alone and not by the earlier "hill".
        list.findViewById(R.id.btn_select_domain).performClick();
        Intent pick = nextForResult(list, MyStationPickerActivity.class);
        // isFirst is true on this first opening. The picker is then started by hand with that same
        // intent.
        assertTrue(pick.getBooleanExtra("isFirst", false));
        final MyStationPickerActivity picker = start(MyStationPickerActivity.class, pick);
        final ListView tree = (ListView) picker.findViewById(R.id.lv_station_tree);
        // The tree fills after a fetch, so the taps wait for its first row.
        waitFor(() -> tree.getAdapter().getCount() > 0);
        // Starting from everything checked, these two taps leave only the East region checked, as
        // the names and station codes asserted below show.
        tapTreeRow(tree, "Head office");
        tapTreeRow(tree, "East region");
        // tv_right confirms the pick and sets the picker's result.
        picker.findViewById(R.id.tv_right).performClick();
        // The result is handed back to the list by hand, together with the original request
        // intent, so that the list matches it to its own request.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> names(list).equals(Arrays.asList("Lake Side", "Bay Carport")));
        assertEquals("East region", ((Button) list.findViewById(R.id.btn_select_domain)).getText().toString());
        // The last request sent to the server carries the codes of the two East region stations,
        // NE=1003 and NE=1004, in that order.
        assertTrue(server.lastCall.json.toString().contains("\"stationCodes\":[\"NE=1003\",\"NE=1004\"]"));
    }

    /**
     * Clicks the matching row by position, with a null view and the position passed as the row id.
     * Throws when no row has the name, so a renamed region fails loudly instead of leaving the
     * tree unchanged.
     */
    private static void tapTreeRow(ListView tree, String name)
    {
        for (int i = 0; i < tree.getAdapter().getCount(); i++)
        {
            if (name.equals(((MyStationBean) tree.getAdapter().getItem(i)).getName()))
            {
                tree.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    // ---- creating a station ----

    private static void type(View root, int id, String text)
    {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static JsonObject stationNamed(StandInServer server, String name)
    {
        // Looks the station up in the server's stations table by exact name. It returns the first
        // match, or null when there is none, so callers can poll until a save lands.
        List<JsonObject> rows = StandInServer.where(server.table("stations"), "stationName", name);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject device(StandInServer server, String devId)
    {
        // Unlike stationNamed, this has no empty case: an unknown devId makes get(0) throw.
        return StandInServer.where(server.table("devices"), "devId", devId).get(0);
    }

    /**
     * Kept from openCreate so the creation result can later be handed back to the list with the
     * same request intent.
     */
    private Intent createIntent;

    /** The creation screen as the list's create button opens it, with its pages added. */
    private CreateStationActivity openCreate(StationManagementListActivity list) throws Exception
    {
        // On the list, tv_right is the button that opens creation for a result.
        list.findViewById(R.id.tv_right).performClick();
        createIntent = nextForResult(list, CreateStationActivity.class);
        CreateStationActivity create = start(CreateStationActivity.class, createIntent);
        // An always-true condition, so this wait ends on its first check.
        waitFor(() -> true);
        return create;
    }

    /** Waits for the reply the latest loading dialog stands for (the dialog closes when it arrives). */
    private static void loaded() throws Exception
    {
        // The wait ends only when the newest dialog is a LoadingDialog and has closed. If another
        // dialog opens after the loading one, the condition never holds, so call this right after
        // the action that shows the loading dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills the base information step and goes on. */
    private static void baseInfo(Activity create, String name, String capacity)
    {
        // Fields are found through the decor view because type takes a root view rather than an
        // activity.
        type(create.getWindow().getDecorView(), R.id.et_station_name, name);
        type(create.getWindow().getDecorView(), R.id.et_plan_capacity, capacity);
        // Tapping the grid-connection time opens a dialog, and tv_setting on it accepts the time
        // it offers, so this step never types a date.
        create.findViewById(R.id.tv_grid_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting).performClick();
        // Next moves on to the device step when the inputs pass; with a faulty field it stays on
        // this step and shows the fault instead.
        create.findViewById(R.id.btn_next).performClick();
    }

    /** Adds a device by its ESN on the device step. */
    private void addDevice(final Activity screen, String esn) throws Exception
    {
        // The count taken before the add lets the wait succeed only once exactly one row has been
        // appended. A refused ESN leaves the count unchanged, and the wait does not succeed.
        final ListView devices = (ListView) screen.findViewById(R.id.lv_connect_device);
        final int before = devices.getAdapter().getCount();
        type(screen.getWindow().getDecorView(), R.id.et_dev_esn, esn);
        screen.findViewById(R.id.btn_add_device).performClick();
        waitFor(() -> devices.getAdapter().getCount() == before + 1);
    }

    @Test
    public void createsAStationWithItsDevicesStringCapacitiesAndPrice() throws Exception
    {
        final StationManagementListActivity list = openList();
        final CreateStationActivity create = openCreate(list);

        // base information: the name is required
        create.findViewById(R.id.btn_next).performClick();
        // With no name, Next shows this toast and stays on the first step.
        assertEquals(create.getString(R.string.input_station_name), ShadowToast.getTextOfLatestToast());
        // The previous-step button is hidden on the first step and shown from the second step on.
        assertEquals(View.GONE, create.findViewById(R.id.btn_pre).getVisibility());
        baseInfo(create, "Test Farm", "60");
        assertEquals(View.VISIBLE, create.findViewById(R.id.btn_pre).getVisibility());
        // A selected tv_step2 is how the step indicator marks the device step as current.
        assertTrue(create.findViewById(R.id.tv_step2).isSelected());

        // devices: a new inverter and a new meter
        addDevice(create, "INV8001");
        // A meter is added alongside the inverter; the strings step below lists only the inverter.
        addDevice(create, "MTR8004");
        create.findViewById(R.id.btn_next).performClick();
        // Leaving the device step shows a loading dialog while the strings step fetches its
        // devices; loaded waits for it to close.
        loaded();

        // strings: only the inverter is listed; its capacity dialog starts from the default share of the planned
        // capacity (60 kW over 12 strings), and the user sets 4000 W on every string
        final ListView strings = ((PullToRefreshListView) create.findViewById(R.id.dev_listview)).getRefreshableView();
        // The cast here is unconditional: this test expects the header wrapper, unlike names,
        // which checks for it.
        Adapter devices = ((HeaderViewListAdapter) strings.getAdapter()).getWrappedAdapter();
        assertEquals(1, devices.getCount());
        View row = devices.getView(0, null, strings);
        assertEquals("New inverter 1", ((TextView) row.findViewById(R.id.dev_name)).getText().toString());
        // Checking the row picks the inverter for both the capacity dialog and the string
        // configuration screen.
        row.findViewById(R.id.cb_check).performClick();
        create.findViewById(R.id.btn_capacity_setting).performClick();
        Dialog capacities = ShadowDialog.getLatestDialog();
        // 12 is the inverter's string count. Each string's default is the planned capacity shared
        // equally: 60 kW is 60000 W, and 60000 / 12 = 5000 W.
        assertEquals("12", ((EditText) capacities.findViewById(R.id.et_pop_capacity)).getText().toString());
        assertEquals("5000", ((EditText) capacities.findViewById(R.id.ed_cap_pv12)).getText().toString());
        ((EditText) capacities.findViewById(R.id.ed_cap_pv1)).setText("4000");
        // bt_all_popupwindow applies the first string's 4000 to every string, as the comment above
        // states, so all 12 strings become 4000 W.
        capacities.findViewById(R.id.bt_all_popupwindow).performClick();
        capacities.findViewById(R.id.tv_popupwindow_confirm).performClick();
        // Confirming with valid values closes the dialog.
        assertFalse(capacities.isShowing());
        // its module layout on the string configuration screen: one string of ten 400 W modules
        create.findViewById(R.id.btn_setting).performClick();
        // btn_setting starts the string configuration screen for a result, and the intent is kept
        // so the result can be returned to it.
        Intent config = nextForResult(create, GroupStringConfigActivity.class);
        GroupStringConfigActivity screen = start(GroupStringConfigActivity.class, config);
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.ll_strings);
        // The first row of ll_strings describes one string: ten modules of 400 W make 10 × 400 =
        // 4000 W.
        type(rows.getChildAt(0), R.id.et_module_power, "400");
        type(rows.getChildAt(0), R.id.et_module_count, "10");
        screen.findViewById(R.id.btn_confirm).performClick();
        // Confirm sets RESULT_OK, but the result reaches the wizard only through the receiveResult
        // call that follows.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(create).receiveResult(config, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // Next goes on to the price step.
        create.findViewById(R.id.btn_next).performClick();

        // price: 0.5 per kWh, 0.8 from 8 to 12
        View root = create.getWindow().getDecorView();
        // This is the base price per kWh; the added period charges its own price between its start
        // and end hours.
        type(root, R.id.et_price, "0.5");
        create.findViewById(R.id.tv_add_period).performClick();
        type(root, R.id.et_start_hour, "8");
        type(root, R.id.et_end_hour, "12");
        type(root, R.id.et_period_price, "0.8");
        create.findViewById(R.id.btn_next).performClick();

        // other information, then save
        assertEquals(create.getString(R.string.save), ((Button) create.findViewById(R.id.btn_next)).getText().toString());
        type(root, R.id.et_station_addr, "9 Test Road");
        type(root, R.id.et_longitude, "104.1");
        type(root, R.id.et_latitude, "30.6");
        // On this last step the Next button reads Save, and pressing it sends the whole station to
        // the server.
        create.findViewById(R.id.btn_next).performClick();
        // The wizard finishes only after a successful reply, so this wait covers the server round
        // trip.
        waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.create_station_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        JsonObject station = stationNamed(server, "Test Farm");
        assertNotNull(station);
        // Capacity is stored in kW exactly as typed, 60.
        assertEquals(60.0, station.get("capacity").getAsDouble(), 1e-9);
        assertEquals("9 Test Road", station.get("stationAddr").getAsString());
        assertEquals(0.5, station.get("price").getAsDouble(), 1e-9);
        assertEquals("0.8", station.getAsJsonArray("pricePeriods").get(0).getAsJsonObject().get("price").getAsString());
        String code = station.get("stationCode").getAsString();
        // Both added devices are bound to the new station's code, the meter as well as the
        // inverter.
        assertEquals(code, device(server, "8001").get("stationCode").getAsString());
        assertEquals(code, device(server, "8004").get("stationCode").getAsString());
        JsonObject caps = StandInServer.where(server.table("pvCapacities"), "devId", "8001").get(0);
        // the module layout replaces the capacities set in the dialog: one string of 4000 W
        assertEquals(4000, caps.get("pv1").getAsInt());
        assertFalse(caps.has("pv2"));
        // The device capacity in kW is the sum of its strings: 4000 W / 1000 = 4.0.
        assertEquals(4.0, device(server, "8001").get("capacity").getAsDouble(), 1e-9);
        // The add request in the server's log carries the module layout as it was typed on the
        // configuration screen.
        assertTrue(server.log.stream().anyMatch(line -> line.contains("/station/add")
                && line.contains("\"standardPower\":400,\"modulesNumPerString\":10")));

        // the list reloads and shows it
        shadowOf(list).receiveResult(createIntent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        waitFor(() -> names(list).contains("Test Farm"));
    }

    /**
     * Shorthand for the newest toast's text. A test can still see a toast from an earlier step
     * until a new one appears, which is why several checks below wait for a specific text.
     */
    private static String toast()
    {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Each step stops at its first fault: capacity, phone, device ESN, unset strings, price periods, location. */
    @Test
    public void creationStepsRefuseFaultyInput() throws Exception
    {
        final CreateStationActivity create = openCreate(openList());
        View root = create.getWindow().getDecorView();
        type(root, R.id.et_station_name, "Rule Farm");
        // A capacity of 0 is flagged as an error on the field itself rather than shown as a toast.
        type(root, R.id.et_plan_capacity, "0");
        create.findViewById(R.id.tv_grid_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting).performClick();
        create.findViewById(R.id.btn_next).performClick();
        assertEquals(create.getString(R.string.capacity_notice), ((EditText) create.findViewById(R.id.et_plan_capacity)).getError().toString());
        type(root, R.id.et_plan_capacity, "1000");
        // Once the capacity passes, the phone check is the first one that fails.
        type(root, R.id.et_tel, "12ab");
        create.findViewById(R.id.btn_next).performClick();
        assertEquals(create.getString(R.string.input_phone_format_error_), toast());
        type(root, R.id.et_tel, "13800000009");
        create.findViewById(R.id.btn_next).performClick();
        // A valid phone number lets Next reach the device step.
        assertTrue(create.findViewById(R.id.tv_step2).isSelected());

        // devices: unknown, bound elsewhere, twice
        type(root, R.id.et_dev_esn, "NOPE");
        create.findViewById(R.id.btn_add_device).performClick();
        waitFor(() -> create.getString(R.string.connect_device_not_found).equals(toast()));
        // INV0001 exists on the server but is already bound to another station.
        type(root, R.id.et_dev_esn, "INV0001");
        create.findViewById(R.id.btn_add_device).performClick();
        waitFor(() -> create.getString(R.string.dev_alone_bd_str).equals(toast()));
        addDevice(create, "INV8001");
        // The same ESN again is refused on the click itself, since the repeat toast is asserted
        // without any wait.
        type(root, R.id.et_dev_esn, "INV8001");
        create.findViewById(R.id.btn_add_device).performClick();
        assertEquals(create.getString(R.string.dev_esn_repeat), toast());

        // strings: 1000 kW on one inverter fits no default tier, so its strings stay unset and block the step
        create.findViewById(R.id.btn_next).performClick();
        // Moving to the strings step shows a loading dialog, and this waits for it to close.
        loaded();
        // Next is refused because the inverter's strings have no capacity, so tv_step3 stays
        // current and tv_step4 is never reached.
        create.findViewById(R.id.btn_next).performClick();
        assertEquals(create.getString(R.string.have_net_setpv_dev_notice_str), toast());
        assertTrue(create.findViewById(R.id.tv_step3).isSelected());
        assertFalse(create.findViewById(R.id.tv_step4).isSelected());
        // back to the devices: without the inverter the strings step has nothing to set
        create.findViewById(R.id.btn_pre).performClick();
        ListView devices = (ListView) create.findViewById(R.id.lv_connect_device);
        // Row 0 is the only device left, the INV8001 inverter; tv_delete removes it from the
        // station being built.
        devices.getAdapter().getView(0, null, devices).findViewById(R.id.tv_delete).performClick();
        // With no inverter left, the strings step has nothing to fill, so one Next after the wait
        // takes the wizard on to the price step.
        create.findViewById(R.id.btn_next).performClick();
        waitFor(() -> true);
        create.findViewById(R.id.btn_next).performClick();
        assertTrue(create.findViewById(R.id.tv_step4).isSelected());

        // price: required, periods in whole hours that do not overlap; back-to-back periods are fine
        create.findViewById(R.id.btn_next).performClick();
        assertEquals(create.getString(R.string.please_set_price), toast());
        type(root, R.id.et_price, "0.5");
        LinearLayout periods = (LinearLayout) create.findViewById(R.id.ll_periods);
        create.findViewById(R.id.tv_add_period).performClick();
        // Start 12 with end 8 is refused because the end comes before the start.
        type(periods.getChildAt(0), R.id.et_start_hour, "12");
        type(periods.getChildAt(0), R.id.et_end_hour, "8");
        type(periods.getChildAt(0), R.id.et_period_price, "0.8");
        create.findViewById(R.id.btn_next).performClick();
        assertEquals(create.getString(R.string.price_period_hours_invalid), toast());
        // 8 to 12 is valid on its own, but the second period, 11 to 14, shares the hour from 11 to
        // 12 with it.
        type(periods.getChildAt(0), R.id.et_start_hour, "8");
        type(periods.getChildAt(0), R.id.et_end_hour, "12");
        create.findViewById(R.id.tv_add_period).performClick();
        type(periods.getChildAt(1), R.id.et_start_hour, "11");
        type(periods.getChildAt(1), R.id.et_end_hour, "14");
        type(periods.getChildAt(1), R.id.et_period_price, "0.6");
        create.findViewById(R.id.btn_next).performClick();
        assertEquals(create.getString(R.string.price_period_overlap), toast());
        // Moving the second period to 12 to 14 makes the two periods meet at hour 12 without
        // sharing any hour, which is accepted and opens step 5.
        type(periods.getChildAt(1), R.id.et_start_hour, "12");
        create.findViewById(R.id.btn_next).performClick();
        assertTrue(create.findViewById(R.id.tv_step5).isSelected());

        // other information: a longitude out of range
        type(root, R.id.et_longitude, "200");
        create.findViewById(R.id.btn_next).performClick();
        assertEquals(create.getString(R.string.location_invalid), toast());
        // The server log holds no add request, so every refusal in this test was made on the
        // device before anything was sent.
        assertFalse(server.log.toString().contains("/station/add"));
    }

    /** A name another station has is refused by the server and the reason shown; nothing is created. */
    @Test
    public void creationWithANameInUseIsRefused() throws Exception
    {
        // Sunny Farm is the name of a station that already exists in the list.
        final CreateStationActivity create = openCreate(openList());
        baseInfo(create, "Sunny Farm", "60");
        // Next with no devices, then after the wait Next again leaves the strings step, so the
        // price typed next lands on the price step.
        create.findViewById(R.id.btn_next).performClick();
        waitFor(() -> true);
        create.findViewById(R.id.btn_next).performClick();
        type(create.getWindow().getDecorView(), R.id.et_price, "0.5");
        create.findViewById(R.id.btn_next).performClick();
        // Save is pressed with the address and location left empty.
        create.findViewById(R.id.btn_next).performClick();
        // The refusal shows in two ways: a failure toast, and a dialog whose message is the
        // server's reason for the repeated name.
        waitFor(() -> create.getString(R.string.create_station_fail).equals(toast()));
        assertEquals(create.getString(R.string.station_name_repeat),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_msg)).getText().toString());
        // The wizard stays open, and the stations table still holds a single Sunny Farm.
        assertFalse(create.isFinishing());
        assertEquals(1, StandInServer.where(server.table("stations"), "stationName", "Sunny Farm").size());
    }

    /**
     * The create-only wizard, opened from the station-building home a build-only account lands on: base information,
     * price and location make a station, and the home stays under it.
     */
    @Test
    public void createOnlyWizardMakesAStationWithoutDevices() throws Exception
    {
        // logIn gives the intent for the screen the build-only account is sent to, and the home
        // screen is started with it.
        BuildStationActivity home = start(BuildStationActivity.class, logIn("builder", "builder123"));
        final CreateStationWithOnlyCreateStationActivity create =
                click(home, R.id.ll_buildstation_num, CreateStationWithOnlyCreateStationActivity.class);
        waitFor(() -> true);
        // In this wizard, Next from the base information goes straight to the price step; there
        // are no device or string steps.
        baseInfo(create, "Plain Farm", "20");
        View root = create.getWindow().getDecorView();
        type(root, R.id.et_price, "0.6");
        create.findViewById(R.id.btn_next).performClick();
        type(root, R.id.et_station_addr, "1 Plain Road");
        type(root, R.id.et_longitude, "104.2");
        type(root, R.id.et_latitude, "30.7");
        create.findViewById(R.id.btn_next).performClick();
        waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.create_station_success), toast());
        JsonObject station = stationNamed(server, "Plain Farm");
        assertEquals(20.0, station.get("capacity").getAsDouble(), 1e-9);
        assertEquals(0.6, station.get("price").getAsDouble(), 1e-9);
        assertEquals("1 Plain Road", station.get("stationAddr").getAsString());
        // No step here asks for a domain, yet the station is saved with domain id 2.
        assertEquals("2", station.get("domainId").getAsString());
        // No further screen is started after saving, and the home screen stays open beneath the
        // finished wizard.
        assertNull(nextScreen(create));
        assertFalse(home.isFinishing());
    }

    // ---- editing a station ----

    private Intent editIntent;

    /** Taps a station of the list and starts the edit screen it opens. */
    private ChangeStationInfoActivity openStation(StationManagementListActivity list, String name) throws Exception
    {
        // Each row is built fresh with getView and its name compared. The matching row is clicked
        // directly, which starts the edit screen for a result.
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.station_listview)).getRefreshableView();
        Adapter adapter = ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View row = adapter.getView(i, null, view);
            if (name.equals(((TextView) row.findViewById(R.id.tv_station_name)).getText().toString()))
            {
                row.performClick();
                // editIntent is kept so the edit screen's result can later be delivered back to
                // the list.
                editIntent = nextForResult(list, ChangeStationInfoActivity.class);
                ChangeStationInfoActivity edit = start(ChangeStationInfoActivity.class, editIntent);
                waitFor(() -> true);
                return edit;
            }
        }
        throw new AssertionError("no station " + name);
    }

    /** Confirms the edit screen's capacity dialog, waits for the save to succeed, and closes the alert. */
    private static void confirmSaved(ChangeStationInfoActivity edit, Dialog capacities) throws Exception
    {
        // The two dialogs close in order: the capacity dialog is only checked as closed after the
        // alert's positive button has been clicked.
        capacities.findViewById(R.id.tv_popupwindow_confirm).performClick();
        // The shadow's message is a CharSequence, and String.valueOf lets the comparison run even
        // while no message is set.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && edit.getString(R.string.save_success)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !capacities.isShowing());
    }

    /** The last shown dialog that holds the view. */
    private static Dialog dialogWith(int viewId)
    {
        // The search runs from newest to oldest because a loading dialog opens on top of the
        // capacity dialog, so the newest dialog is not the one that holds the field.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
        {
            if (dialogs.get(i).findViewById(viewId) != null)
            {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + viewId);
    }

    /** Confirms the dialog on top, such as the save confirmation. */
    private static void confirmDialog()
    {
        // alert_dialog_btn_pos is the positive button of the app's own confirm dialog layout,
        // unlike the platform AlertDialog button that confirmSaved clicks.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos).performClick();
    }

    @Test
    public void editsAStationsNameAndTheListShowsIt() throws Exception
    {
        final StationManagementListActivity list = openList();
        final ChangeStationInfoActivity edit = openStation(list, "Hill Roof");
        // The station code travels to the edit screen in the id extra; Hill Roof's code is
        // NE=1002.
        assertEquals("NE=1002", editIntent.getStringExtra("id"));
        View root = edit.getWindow().getDecorView();
        assertEquals("NE=1002", ((TextView) edit.findViewById(R.id.tv_station_code)).getText().toString());
        EditText name = (EditText) edit.findViewById(R.id.et_station_name);
        assertEquals("Hill Roof", name.getText().toString());
        // Fields stay read-only until tv_right switches the screen into edit mode.
        assertFalse(name.isEnabled());

        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(name.isEnabled());
        // While editing, the other tabs are locked, and rb_2, the device tab, is one of them.
        assertFalse(edit.findViewById(R.id.rb_2).isEnabled());
        name.setText("Hill Roof East");
        edit.findViewById(R.id.btn_save).performClick();
        // Save first asks for confirmation, and confirmDialog accepts it.
        confirmDialog();
        // The rename reaches the stations table first; the success toast follows once the reply
        // has been handled.
        waitFor(() -> stationNamed(server, "Hill Roof East") != null);
        waitFor(() -> edit.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server also updates the station name stored on the station's device 3003.
        assertEquals("Hill Roof East", device(server, "3003").get("stationName").getAsString());
        // After a successful save the screen leaves edit mode: the name locks again and the tabs
        // unlock.
        assertFalse(name.isEnabled());
        assertTrue(edit.findViewById(R.id.rb_2).isEnabled());

        // leaving returns to the list, which reloads
        edit.findViewById(R.id.tv_left).performClick();
        assertTrue(edit.isFinishing());
        // The result code and intent are passed on exactly as the edit screen set them.
        shadowOf(list).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> names(list).contains("Hill Roof East"));
    }

    /** Cancel puts the saved values back; a name another station has is refused by the server. */
    @Test
    public void editCancelDiscardsAndANameInUseIsRefused() throws Exception
    {
        final ChangeStationInfoActivity edit = openStation(openList(), "Hill Roof");
        final EditText name = (EditText) edit.findViewById(R.id.et_station_name);
        // Cancel puts the name back to its saved value and hides the save and cancel buttons in
        // ll_bottom_btn.
        edit.findViewById(R.id.tv_right).performClick();
        name.setText("Something else");
        edit.findViewById(R.id.btn_cancel).performClick();
        assertEquals("Hill Roof", name.getText().toString());
        assertEquals(View.GONE, edit.findViewById(R.id.ll_bottom_btn).getVisibility());

        edit.findViewById(R.id.tv_right).performClick();
        name.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        // An empty name is refused before any confirm dialog appears or any request is sent.
        assertEquals(edit.getString(R.string.input_station_name), toast());
        name.setText("Sunny Farm");
        edit.findViewById(R.id.btn_save).performClick();
        confirmDialog();
        // The server's reason is shown word for word as a toast.
        waitFor(() -> "The station name already exists".equals(toast()));
        // After the refusal, the field shows the saved name again and the stations table still has
        // Hill Roof.
        assertEquals("Hill Roof", name.getText().toString());
        assertNotNull(stationNamed(server, "Hill Roof"));

        // leaving in the middle of an edit asks first
        edit.findViewById(R.id.tv_right).performClick();
        // Back pressed in edit mode opens a confirm dialog instead of finishing; only confirming
        // it finishes the screen.
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        confirmDialog();
        assertTrue(edit.isFinishing());
    }

    /** The price tab starts from the domain's grid price; price, location and camera tabs save their own part. */
    @Test
    public void editPriceLocationAndCameraTabs() throws Exception
    {
        final ChangeStationInfoActivity edit = openStation(openList(), "Lake Side");
        final View root = edit.getWindow().getDecorView();
        final TextView defaultPrice = (TextView) edit.findViewById(R.id.tv_default_price);
        // The default price line appears once the domain's price has been fetched, and 0.55 fills
        // the price_domain_default template.
        waitFor(() -> defaultPrice.getVisibility() == View.VISIBLE);
        assertEquals(edit.getString(R.string.price_domain_default, "0.55"), defaultPrice.getText().toString());
        ((RadioButton) edit.findViewById(R.id.rb_4)).setChecked(true);
        final EditText price = (EditText) edit.findViewById(R.id.et_price);
        // On the price tab, rb_4, a station with no price of its own starts with the domain's
        // 0.55, and the field stays read-only until edit mode.
        waitFor(() -> "0.55".equals(price.getText().toString()));
        assertFalse(price.isEnabled());
        edit.findViewById(R.id.tv_right).performClick();
        price.setText("0.45");
        // One period is added, from 18 to 22 at 0.9.
        edit.findViewById(R.id.tv_add_period).performClick();
        type(root, R.id.et_start_hour, "18");
        type(root, R.id.et_end_hour, "22");
        type(root, R.id.et_period_price, "0.9");
        edit.findViewById(R.id.btn_save).performClick();
        confirmDialog();
        // Lake Side had no price on the server before this save, so the field's appearance marks
        // the save as done.
        waitFor(() -> stationNamed(server, "Lake Side").has("price"));
        JsonObject station = stationNamed(server, "Lake Side");
        assertEquals(0.45, station.get("price").getAsDouble(), 1e-9);
        assertEquals(18, station.getAsJsonArray("pricePeriods").get(0).getAsJsonObject().get("startHour").getAsInt());

        // a location left empty is accepted once the user confirms it
        ((RadioButton) edit.findViewById(R.id.rb_5)).setChecked(true);
        // The location tab shows the saved longitude before any edit is made.
        assertEquals("121.47", ((EditText) edit.findViewById(R.id.et_longitude)).getText().toString());
        edit.findViewById(R.id.tv_right).performClick();
        type(root, R.id.et_longitude, "");
        type(root, R.id.et_station_addr, "21 Lake Avenue");
        edit.findViewById(R.id.btn_save).performClick();
        // An empty longitude brings up a warning dialog instead of saving at once.
        assertEquals(edit.getString(R.string.location_no_fill_in_toast),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_msg)).getText().toString());
        // The first confirmation accepts the empty location, and the second confirms the save
        // itself.
        confirmDialog();
        confirmDialog();
        waitFor(() -> stationNamed(server, "Lake Side").has("stationAddr")
                && "21 Lake Avenue".equals(stationNamed(server, "Lake Side").get("stationAddr").getAsString()));
        // The saved station has no longitude field at all, rather than an empty one.
        assertFalse(stationNamed(server, "Lake Side").has("longitude"));

        ((RadioButton) edit.findViewById(R.id.rb_6)).setChecked(true);
        edit.findViewById(R.id.tv_right).performClick();
        // On the camera tab, rb_6, the address typed into et_camera_url is saved on the station as
        // cameraUrl.
        type(root, R.id.et_camera_url, "rtsp://camera.local/lake");
        edit.findViewById(R.id.btn_save).performClick();
        confirmDialog();
        waitFor(() -> stationNamed(server, "Lake Side").has("cameraUrl"));
        assertEquals("rtsp://camera.local/lake", stationNamed(server, "Lake Side").get("cameraUrl").getAsString());
    }

    /** The devices tab binds added devices and frees removed ones; the strings tab saves capacities. */
    @Test
    public void editDevicesAndStringsTabs() throws Exception
    {
        final ChangeStationInfoActivity edit = openStation(openList(), "Bay Carport");
        ((RadioButton) edit.findViewById(R.id.rb_2)).setChecked(true);
        final ListView devices = (ListView) edit.findViewById(R.id.lv_connect_device);
        // Bay Carport starts with two devices, and the add row in ll_add_device stays hidden until
        // edit mode.
        waitFor(() -> devices.getAdapter().getCount() == 2);
        assertEquals(View.GONE, edit.findViewById(R.id.ll_add_device).getVisibility());
        edit.findViewById(R.id.tv_right).performClick();
        // Row 1 is the meter MTR9005. Deleting it and adding INV8001 are both saved by the single
        // Save below.
        View meter = devices.getAdapter().getView(1, null, devices);
        assertEquals("MTR9005", ((TextView) meter.findViewById(R.id.tv_dev_esn)).getText().toString());
        meter.findViewById(R.id.tv_delete).performClick();
        addDevice(edit, "INV8001");
        edit.findViewById(R.id.btn_save).performClick();
        confirmDialog();
        // Binding shows as INV8001's stationCode becoming NE=1004; freeing shows as MTR9005's
        // stationCode becoming an empty string.
        waitFor(() -> "NE=1004".equals(device(server, "8001").get("stationCode").getAsString()));
        assertEquals("", device(server, "9005").get("stationCode").getAsString());
        waitFor(() -> edit.getString(R.string.save_success).equals(toast()));

        // strings: the new inverter's capacities, 3 strings of 2000 W
        ((RadioButton) edit.findViewById(R.id.rb_3)).setChecked(true);
        final ListView strings = ((PullToRefreshListView) edit.findViewById(R.id.dev_listview)).getRefreshableView();
        // The strings tab lists one device, and the wait covers its load.
        waitFor(() -> ((HeaderViewListAdapter) strings.getAdapter()).getWrappedAdapter().getCount() == 1);
        edit.findViewById(R.id.tv_right).performClick();
        // In edit mode the strings tab hides btn_save; capacities are saved from the capacity
        // dialog instead.
        assertEquals(View.GONE, edit.findViewById(R.id.btn_save).getVisibility());
        Adapter adapter = ((HeaderViewListAdapter) strings.getAdapter()).getWrappedAdapter();
        adapter.getView(0, null, strings).findViewById(R.id.cb_check).performClick();
        edit.findViewById(R.id.btn_capacity_setting).performClick();
        // The capacity dialog is found by its field because a loading dialog opens on top of it;
        // loaded then waits for that loading dialog to close.
        final Dialog capacities = dialogWith(R.id.et_pop_capacity);
        loaded();
        ((EditText) capacities.findViewById(R.id.et_pop_capacity)).setText("3");
        // After the count is set to 3, each of the three strings gets 2000 W, so the device's
        // capacity becomes 3 × 2000 = 6000 W, stored as 6.0 kW.
        for (int id : new int[] {R.id.ed_cap_pv1, R.id.ed_cap_pv2, R.id.ed_cap_pv3})
        {
            ((EditText) capacities.findViewById(id)).setText("2000");
        }
        confirmSaved(edit, capacities);
        JsonObject caps = StandInServer.where(server.table("pvCapacities"), "devId", "8001").get(0);
        assertEquals(2000, caps.get("pv3").getAsInt());
        assertEquals(6.0, device(server, "8001").get("capacity").getAsDouble(), 1e-9);

        // the string configuration screen (the inverter is still picked) saves on its own and reports 200
        edit.findViewById(R.id.btn_setting).performClick();
        Intent config = nextForResult(edit, GroupStringConfigActivityChange.class);
        final GroupStringConfigActivityChange screen = start(GroupStringConfigActivityChange.class, config);
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.ll_strings);
        type(rows.getChildAt(0), R.id.et_module_power, "400");
        type(rows.getChildAt(0), R.id.et_module_count, "10");
        screen.findViewById(R.id.btn_confirm).performClick();
        // This screen saves to the server itself and finishes with result code 200 rather than
        // RESULT_OK, which is -1.
        waitFor(screen::isFinishing);
        assertEquals(200, shadowOf(screen).getResultCode());
        // pv1 is now 400 × 10 = 4000 W, replacing the 2000 W set through the dialog.
        assertEquals(4000, StandInServer.where(server.table("pvCapacities"), "devId", "8001").get(0).get("pv1").getAsInt());
        // Code 200 is delivered with no data. The edit screen then leaves edit mode and shows
        // save_success in its dialog.
        shadowOf(edit).receiveResult(config, 200, null);
        assertEquals(View.GONE, edit.findViewById(R.id.ll_bottom_btn).getVisibility());
        assertEquals(edit.getString(R.string.save_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_msg)).getText().toString());
    }

    /** An inverter of 16 strings gets all 16 capacity fields, so filling those the dialog shows saves them. */
    @Test
    public void capacityDialogShowsEveryStringOfASixteenStringInverter() throws Exception
    {
        // pvNum is changed on the server's device row before the screen opens, so the edit screen
        // reads 16 strings for device 3003.
        device(server, "3003").addProperty("pvNum", "16");
        final ChangeStationInfoActivity edit = openStation(openList(), "Hill Roof");
        ((RadioButton) edit.findViewById(R.id.rb_3)).setChecked(true);
        final ListView strings = ((PullToRefreshListView) edit.findViewById(R.id.dev_listview)).getRefreshableView();
        waitFor(() -> ((HeaderViewListAdapter) strings.getAdapter()).getWrappedAdapter().getCount() == 1);
        edit.findViewById(R.id.tv_right).performClick();
        Adapter adapter = ((HeaderViewListAdapter) strings.getAdapter()).getWrappedAdapter();
        adapter.getView(0, null, strings).findViewById(R.id.cb_check).performClick();
        edit.findViewById(R.id.btn_capacity_setting).performClick();
        final Dialog capacities = dialogWith(R.id.et_pop_capacity);
        loaded();
        // The dialog's string count follows pvNum, and the sixteenth field is visible.
        assertEquals("16", ((EditText) capacities.findViewById(R.id.et_pop_capacity)).getText().toString());
        assertTrue(capacities.findViewById(R.id.ed_cap_pv16).isShown());
        for (int i = 1; i <= 20; i++)
        {
            // Field ids are looked up by name, from ed_cap_pv1 to ed_cap_pv20. The loop needs all
            // twenty to exist, and only the fields on screen get 3000.
            EditText field = (EditText) capacities.findViewById(
                    edit.getResources().getIdentifier("ed_cap_pv" + i, "id", edit.getPackageName()));
            if (field.isShown())
            {
                field.setText("3000");
            }
        }
        confirmSaved(edit, capacities);
        JsonObject caps = StandInServer.where(server.table("pvCapacities"), "devId", "3003").get(0);
        assertEquals(3000, caps.get("pv16").getAsInt());
        // The last shown string is saved, and the first hidden one is not.
        assertFalse(caps.has("pv17"));
    }

    // ---- the registration code by SMS ----

    @Test
    public void sendsTheStationRegistrationCodeBySms() throws Exception
    {
        ChangeStationInfoActivity edit = openStation(openList(), "Lake Side");
        // btn_send_code starts the phone input screen with a plain start, not for a result,
        // carrying the station code.
        edit.findViewById(R.id.btn_send_code).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals("NE=1003", next.getStringExtra("stationCode"));
        InputPhoneNumberActivity input = start(InputPhoneNumberActivity.class, next);

        input.findViewById(R.id.btn_send).performClick();
        // An empty number is refused with its own message, and a malformed one with a different
        // message.
        assertEquals(input.getString(R.string.phone_num_disallow_empty), ShadowToast.getTextOfLatestToast());
        type(input.getWindow().getDecorView(), R.id.phone_keys, "12ab");
        input.findViewById(R.id.btn_send).performClick();
        assertEquals(input.getString(R.string.phone_num_not_correct), ShadowToast.getTextOfLatestToast());
        // No SMS has been sent after either refusal.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        type(input.getWindow().getDecorView(), R.id.phone_keys, "13812345678");
        // A valid number sends one SMS to that number whose text includes the station code, then
        // shows a success toast and finishes the screen.
        input.findViewById(R.id.btn_send).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13812345678", sms.getDestinationAddress());
        assertTrue(sms.getText().contains("NE=1003"));
        assertEquals(input.getString(R.string.message_send_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(input.isFinishing());
    }

    // ---- a scanned new device joins a station ----

    /** The next screen started; permission requests (no component) are skipped. */
    private static Intent nextScreen(Activity activity)
    {
        // getNextStartedActivity removes what it returns, so skipped entries are gone for later
        // calls; null means nothing else was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null)
        {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The capture screen decodes a code, as its camera would. */
    private static void decode(ZxingActivity zxing, String code) throws Exception
    {
        // captureManager is a private field of ZxingActivity, and returnResult is not public on
        // CaptureManager, so both are reached by reflection. Renaming either one breaks this with
        // a reflection exception.
        Field manager = ZxingActivity.class.getDeclaredField("captureManager");
        manager.setAccessible(true);
        Method returnResult = CaptureManager.class.getDeclaredMethod("returnResult", BarcodeResult.class);
        returnResult.setAccessible(true);
        // The BarcodeResult wraps a ZXing Result holding the given text, with no raw bytes, no
        // result points, QR format and no source image.
        returnResult.invoke(manager.get(zxing), new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void addsAScannedNewDeviceToAStation() throws Exception
    {
        // Me -> Tool box -> the vendor's device row opens the capture screen in its "add devices" mode
        ToolBoxActivity toolBox = click(openTab("admin", "admin123", R.id.rb_my), R.id.rl_tool_box, ToolBoxActivity.class);
        // This row of the tool box starts the capture screen for a result.
        toolBox.findViewById(R.id.rl_huawei_dev_set).performClick();
        Intent scan = nextForResult(toolBox, ZxingActivity.class);
        shadowOf(toolBox).getNextStartedActivity(); // a start for a result is on the plain list too
        // scanModule 3 puts the capture screen into its add-devices mode.
        assertEquals(3, scan.getIntExtra("scanModule", 0));
        ZxingActivity zxing = start(ZxingActivity.class, scan);
        decode(zxing, "INV8002");
        // The decoded text reaches the next screen in the SN extra, and that screen is started as
        // NewEquipmentActivity.
        Intent next = nextScreen(zxing);
        assertEquals("INV8002", next.getStringExtra("SN"));
        final NewEquipmentActivity device = start(NewEquipmentActivity.class, next);
        // btn_next becomes enabled once the device's details arrive, and the name shown is the one
        // the server holds.
        waitFor(() -> device.findViewById(R.id.btn_next).isEnabled());
        assertEquals("New inverter 2", ((TextView) device.findViewById(R.id.tv_dev_name)).getText().toString());

        device.findViewById(R.id.btn_next).performClick();
        final SingerSelectPowerStationActivity choice = start(SingerSelectPowerStationActivity.class, nextScreen(device));
        final ListView stations = (ListView) choice.findViewById(R.id.lv_power_station);
        // The picker has to load at least the four known stations before the search narrows them.
        waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getCount() >= 4);
        // The search for "bay" leaves one station, and that item is the station's name string.
        type(choice.getWindow().getDecorView(), R.id.et_station_name, "bay");
        choice.findViewById(R.id.iv_search).performClick();
        waitFor(() -> stations.getAdapter().getCount() == 1);
        assertEquals("Bay Carport", stations.getAdapter().getItem(0));
        stations.performItemClick(null, 0, 0);
        choice.findViewById(R.id.btn_confirm).performClick();
        // A lambda can only capture effectively final variables, so the one-element array carries
        // out the intent found inside the wait condition.
        final Intent[] feedbackIntent = new Intent[1];
        // Each check consumes recorded starts through nextScreen and keeps the first non-null one,
        // which appears only after the binding reply arrives.
        waitFor(() -> (feedbackIntent[0] = nextScreen(choice)) != null);

        // bound to the station, with its 30 kW shared over 8 strings of 3750 W
        assertEquals("NE=1004", device(server, "8002").get("stationCode").getAsString());
        JsonObject caps = StandInServer.where(server.table("pvCapacities"), "devId", "8002").get(0);
        // 30 kW over 8 strings: 30000 / 8 = 3750 W on each string, pv1 through pv8.
        assertEquals(3750, caps.get("pv1").getAsInt());
        assertEquals(3750, caps.get("pv8").getAsInt());

        assertEquals(AddDeviceFeedbackActivity.class.getName(), feedbackIntent[0].getComponent().getClassName());
        // isNewEquipment marks the feedback as being for a newly added device, and the message
        // names both the device and the station.
        assertTrue(feedbackIntent[0].getBooleanExtra("isNewEquipment", false));
        AddDeviceFeedbackActivity feedback = start(AddDeviceFeedbackActivity.class, feedbackIntent[0]);
        assertEquals(feedback.getString(R.string.already_add_to_power_station, "New inverter 2", "Bay Carport"),
                ((TextView) feedback.findViewById(R.id.tvMsg)).getText().toString());
        // Continue starts the scanner again, for a result and in the same mode 3.
        feedback.findViewById(R.id.btnContinueAdd).performClick();
        Intent again = nextForResult(feedback, ZxingActivity.class);
        assertEquals(3, again.getIntExtra("scanModule", 0));
        // Return to home page starts MainActivity.
        feedback.findViewById(R.id.btnReturnHomepage).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(feedback).getComponent().getClassName());
    }
}
