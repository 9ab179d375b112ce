/*
 * Drives the data logger flows end to end: scanning a logger, joining its Wi-Fi, connecting
 * `AutoStationService` to its socket, setting up the devices under it, building the station and
 * editing the logger's parameters, plus the raw frames the service sends and the broadcasts it
 * answers with. `@Before` starts a `LoggerDevice` on a free port, and `typeAddress` swaps that
 * port into the start intent for the service. The activity and service controllers are kept in
 * `screens` and `services` so `@After` can tear them down before stopping the device. `await` runs
 * the main looper with its clock advancing while socket replies arrive on other threads.
 * Assertions read `device.received`, the device's record of the commands it got, along with its
 * stored fields.
 */
package com.huawei.solar.view.pnlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.logger104.bean.BaudRateInfo;
import com.huawei.solar.logger104.bean.DeviceInfo;
import com.huawei.solar.logger104.bean.EndianInfo;
import com.huawei.solar.logger104.bean.SecondLineDevice;
import com.huawei.solar.logger104.command.ConfigBaudrateCommand;
import com.huawei.solar.logger104.command.ConfigDeviceCommonAddrCommand;
import com.huawei.solar.logger104.command.ConfigDeviceModelCommand;
import com.huawei.solar.logger104.command.ConfigDeviceTypeCommand;
import com.huawei.solar.logger104.command.ConfigEndianCommand;
import com.huawei.solar.logger104.command.ConfigIPCommand;
import com.huawei.solar.logger104.command.QueryBaudrateCommand;
import com.huawei.solar.logger104.command.QueryCommonAddrCommand;
import com.huawei.solar.logger104.command.QueryDeviceCommand;
import com.huawei.solar.logger104.command.QueryEndianCommand;
import com.huawei.solar.logger104.command.QueryIPCommand;
import com.huawei.solar.logger104.command.QueryInitStatusCommand;
import com.huawei.solar.logger104.command.QuerySecondLineDeviceCommand;
import com.huawei.solar.logger104.command.QueryVersionCommand;
import com.huawei.solar.logger104.command.SendImportTableStartCommand;
import com.huawei.solar.logger104.command.SendStopStationCommand;
import com.huawei.solar.logger104.command.UCommand;
import com.huawei.solar.logger104.service.AutoStationService;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.pnlogger.WifiapBroadcast;
import com.huawei.solar.view.personal.ToolBoxActivity;
import com.huawei.solar.view.stationmanagement.NewEquipmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import standin.LoggerDevice;

/**
 * Joining a scanned data logger's Wi-Fi and its socket, setting up the devices under it and building
 * the station, then configuring the logger; against the stand-in server and the data logger stand-in (LoggerDevice,
 * on 127.0.0.1 at the port the app connects to).
 */
public class PnloggerDeviceTest extends StandInTest
{
    private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";
    private LoggerDevice device;
    /**
     * Holds at most one controller: `typeAddress` builds it on the first address and re-starts it
     * afterwards.
     */
    private final List<ServiceController<AutoStationService>> services = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void startDevice() throws Exception
    {
        // The app keeps its open activities in static state; clearing it stops one test's screens
        // from leaking into the next.
        com.huawei.solar.utils.pnlogger.ActivityController.mActivityList.clear();
        com.huawei.solar.utils.pnlogger.ActivityController.setCurrentActivity(null);
        // the logger's log files go to Robolectric's external storage (a temp folder), not the working directory; the
        // log folder is there already, as two writers creating it at once can miss it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // `mkdirs` returns false when the folder already exists or cannot be made, and then the
        // setup fails here.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "iCleanPower/Log").mkdirs());
        // a spinner reports a selection as Android does (once laid out, and only when it changes), not at every
        // setSelection: the byte-order screen tells the logger's values from the user's choices by that
        System.setProperty(REAL_SPINNER, "true");
        // Port 0 lets the device take a free port, which `device.port()` reads back later.
        device = new LoggerDevice(0, "PNL0001").start();
        device.devices.add(new LoggerDevice.SecondDevice(1, "INV9002", 1, 1, 1));
    }

    @After
    public void stopDevice() throws InterruptedException
    {
        for (ActivityController<? extends Activity> screen : screens)
        {
            // Screens go first, then services, and only then the device, so nothing is left
            // holding the socket when it closes.
            screen.pause().stop().destroy();
        }
        for (ServiceController<AutoStationService> service : services)
        {
            service.destroy();
        }
        device.stop();
        System.clearProperty(REAL_SPINNER);
        // a closing setup screen writes the logger log on a lowest-priority thread: let it finish while the
        // storage is still there
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            // Joins every lowest-priority thread that exists now, waiting up to 5 s for each.
            if (thread.getPriority() == Thread.MIN_PRIORITY)
            {
                thread.join(5000);
            }
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds (the socket answers on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception
    {
        // 400 rounds of 50 ms of looper time, with a 20 ms sleep each: 20 s of looper time and at
        // least 8 s of wall time before the timeout. The condition is checked only after an idle,
        // so even a condition that already holds costs one idle.
        for (int i = 0; i < 400; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call())
            {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * For views outside an activity's own layout, such as dialog fragments.
     */
    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void fill(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts a screen the app asked for, keeping it to be closed after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent)
    {
        // Fails if the app asked for a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The user leaves a screen. */
    private void close(Activity activity)
    {
        // Iterates over a copy because the matching controller is removed from `screens` inside
        // the loop; activities not opened through `open` are ignored.
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens))
        {
            if (screen.get() == activity)
            {
                screen.pause().stop().destroy();
                screens.remove(screen);
            }
        }
    }

    /** Taps a view that starts a screen for a result and returns the request the screen made. */
    private static Intent tapForResult(Activity activity, View view)
    {
        view.performClick();
        // A started-for-result intent is also queued as a plain started activity; the next line
        // drains that copy so a later `getNextStartedActivity` does not return it again.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        return next;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private static void deliver(Activity to, Intent request, Activity from)
    {
        // The result is only read from a screen that has called finish; the code and intent come
        // from its shadow.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Logs in, opens the station-building home from the toolbox, scans the logger, names it and goes on. */
    private SecondActivity openSetup(String name) throws Exception
    {
        // `openTab` and `click` come from the base test: log in, pick the personal tab, then
        // follow each tap to the expected screen.
        ToolBoxActivity toolBox = click(openTab("admin", "admin123", R.id.rb_my), R.id.rl_tool_box, ToolBoxActivity.class);
        BuildStationActivity home = click(toolBox, R.id.rl_pinnet_dev_access, BuildStationActivity.class);
        final ScanActivity scan = click(home, R.id.iv_buildstation, ScanActivity.class);
        Intent capture = tapForResult(scan, scan.findViewById(R.id.tv_qr_code));
        // Answers the QR capture as a scanner would, with the logger's ESN as `SCAN_RESULT`.
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "PNL0001"));
        // The server supplies the logger's name, so the test waits for it before overwriting it.
        waitFor(() -> "Logger North 1".equals(text(scan, R.id.et_pnloger_name)));
        fill(scan, R.id.et_pnloger_name, name);
        fill(scan, R.id.et_pnloger_site, "1 Solar Road");
        scan.findViewById(R.id.btn_next).performClick();
        final Intent[] next = new Intent[1];
        // Lambdas can only capture effectively final variables, so a one-element array carries the
        // intent out; the intent is consumed when read, so the non-null one must be kept.
        waitFor(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        return open(SecondActivity.class, next[0]);
    }

    private static WifiManager wifi()
    {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Android reports the phone on the given Wi-Fi network. */
    private static void joinWifi(String ssid)
    {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android reports SSIDs wrapped in double quotes, so the name is quoted here.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(wifi()).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        // Without the broadcast, the `WifiapBroadcast` receivers would not learn of the new
        // connection.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
    }

    /** The networks the app asked Android to join, by SSID. */
    private static List<String> networksAdded()
    {
        List<String> ssids = new ArrayList<>();
        for (WifiConfiguration config : wifi().getConfiguredNetworks())
        {
            // Configured SSIDs keep their quotes, which is why assertions compare quoted names.
            ssids.add(config.SSID);
        }
        return ssids;
    }

    /** How many screens listen to Wi-Fi changes. */
    private static int wifiListeners()
    {
        int count = 0;
        // Counts registered receivers by type, so a screen that registers twice or never
        // unregisters changes the count.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
        {
            if (w.broadcastReceiver instanceof WifiapBroadcast)
            {
                count++;
            }
        }
        return count;
    }

    /** The logger-address dialog the screen shows. */
    private static View addressDialog(Activity activity) throws Exception
    {
        // The dialog fragment is looked up by the tag "tag" and must be showing, not only added,
        // before its view is returned.
        await(() -> activity.getFragmentManager().findFragmentByTag("tag") != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag("tag")).getDialog().isShowing());
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("tag")).getView();
    }

    /** Types the logger's address into the dialog and starts the socket service the app asks for, as Android would. */
    private void typeAddress(Activity activity, String ip) throws Exception
    {
        View dialog = addressDialog(activity);
        ((EditText) dialog.findViewById(R.id.et_input_ip)).setText(ip);
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips other services the app started until the socket service is found; if none is
        // found, `service` ends up null and `assertNotNull` fails.
        while (service != null && !AutoStationService.class.getName().equals(service.getComponent().getClassName()))
        {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(service);
        assertEquals(ip, service.getStringExtra("LOGGER_104_IP"));
        // The app always asks for the device's fixed port; the test then swaps in the port the
        // device actually listens on.
        assertEquals(LoggerDevice.PORT, service.getIntExtra("LOGGER_104_PORT", 0));
        // the stand-in listens on a free port: the test, standing for the network, carries the app's port 8899 to it
        service.putExtra("LOGGER_104_PORT", device.port());
        // The first address creates and starts the service with start id 1; later addresses
        // re-deliver to the same instance with start id `services.size() + 1`, which is always 2
        // since the list only ever holds one controller.
        if (services.isEmpty())
        {
            services.add(Robolectric.buildService(AutoStationService.class, service).create().startCommand(0, 1));
        }
        else
        {
            // a started service gets the new start
            services.get(0).get().onStartCommand(service, 0, services.size() + 1);
        }
    }

    private static LinearLayout rows(SecondActivity setup)
    {
        return setup.findViewById(R.id.layout_second_device);
    }

    /** From the scan to the logger's devices listed on the setup screen, over its Wi-Fi and socket. */
    private SecondActivity connect(String name) throws Exception
    {
        final SecondActivity setup = openSetup(name);
        // Waits until exactly one screen listens for Wi-Fi changes before reading which network
        // the app asked to join.
        await(() -> wifiListeners() == 1);
        assertEquals(Collections.singletonList("\"PNLogger_PNL0001\""), networksAdded());
        joinWifi("PNLogger_PNL0001");
        typeAddress(setup, "127.0.0.1");
        // The setup screen lists one row per device the logger reports, so the row count must
        // reach the device's list size.
        final int known = device.devices.size();
        await(() -> rows(setup).getChildCount() == known);
        return setup;
    }

    private static SecondInfoView row(SecondActivity setup, int index)
    {
        return (SecondInfoView) rows(setup).getChildAt(index);
    }

    // ---- connect, set up the devices under the logger, build ----

    @Test
    public void connectsToTheLoggerSetsUpItsDevicesAndBuildsTheStation() throws Exception
    {
        final SecondActivity setup = connect("Roof logger");
        // the name typed on the scan screen was set on the logger; its device is listed with the server's name for it
        assertEquals("Roof logger", device.name);
        // The scanned ESN is kept in `LocalData` for later steps.
        assertEquals("PNL0001", LocalData.getInstance().getEsn());
        SecondInfoView inverter = row(setup, 0);
        assertEquals("Inverter N1-1", inverter.etDevName.getText().toString());
        assertEquals("INV9002", inverter.editESN.getText().toString());
        assertEquals("1", inverter.editAddr.getText().toString());
        assertEquals("Inverter INV-A V1", inverter.tvDevType.getText().toString());

        // a second device by ESN: the next free address and the last row's type are offered; its type is picked
        setup.findViewById(R.id.layout_add_device).performClick();
        SecondInfoView meter = row(setup, 1);
        assertEquals("2", meter.editAddr.getText().toString());
        assertEquals("Inverter INV-A V1", meter.tvDevType.getText().toString());
        meter.etDevName.setText("Meter N1-1");
        meter.editESN.setText("MTR9003");
        Intent typeRequest = tapForResult(setup, meter.tvDevType);
        PntDeviceTypeSelectActivity types = open(PntDeviceTypeSelectActivity.class, typeRequest);
        // Picking list position 1 chooses the meter type; `deliver` hands it back to the row that
        // asked for it.
        shadowOf((ListView) types.findViewById(R.id.lv_dev_type)).performItemClick(1);
        deliver(setup, typeRequest, types);
        assertEquals("Meter MTR-B V2", meter.tvDevType.getText().toString());
        meter.spConnPort.setSelection(1);

        // build: the devices go to the logger, it reports itself ready and imports its table
        setup.findViewById(R.id.tv_next).performClick();
        // The build starts only after the confirmation dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos).performClick();
        // The setup screen marks a finished import with a tag on the next button, which the test
        // polls for.
        await(() -> Boolean.TRUE.equals(setup.findViewById(R.id.tv_next).getTag(R.id.import_table_success)));
        assertEquals(setup.getString(R.string.import_table) + setup.getString(R.string.complete), ShadowToast.getTextOfLatestToast());
        assertEquals(2, device.devices.size());
        LoggerDevice.SecondDevice set = device.devices.get(1);
        assertEquals(Arrays.asList("MTR9003", 2, 2, 2, 2),
                Arrays.asList(set.esn, set.modbusAddr, set.signPoint, set.port, set.protocolType));
        assertEquals("INV9002", device.devices.get(0).esn);
        // Takes the commands from the first "9200c4" up to the last one received; `indexOf` gives
        // -1 if it was never sent, and `subList` then throws.
        List<String> build = device.received.subList(device.received.indexOf("9200c4"), device.received.size());
        assertEquals(Arrays.asList("9200c4", "0600bd", "8c00c5"), build);
        // the rows can no longer be changed
        assertEquals(View.VISIBLE, setup.findViewById(R.id.flyt_cover).getVisibility());
        assertFalse(setup.findViewById(R.id.tv_right).isEnabled());

        // back on the site's own network, the next step sets the devices' string capacities
        joinWifi("Site office");
        setup.findViewById(R.id.tv_next).performClick();
        Intent[] pv = new Intent[1];
        await(() -> (pv[0] = shadowOf(setup).getNextStartedActivity()) != null);
        assertEquals(PVSettingActivity.class.getName(), pv[0].getComponent().getClassName());
        // Both devices are passed to the next screen in the bundle "b".
        assertEquals(2, ((List<?>) pv[0].getBundleExtra("b").getSerializable("allSecondLineDevices")).size());
    }

    // ---- the logger's parameters ----

    @Test
    public void configuresTheLoggersServerByteOrderAndBaudRateAndReadsThemBack() throws Exception
    {
        // Added before connecting, so the logger reports two devices and two rows appear.
        device.devices.add(new LoggerDevice.SecondDevice(2, "MTR9003", 2, 2, 2));
        SecondActivity setup = connect("Roof logger");
        Intent paramsRequest = tapForResult(setup, setup.findViewById(R.id.tv_right));
        final PntDevicesParamsActivity params = open(PntDevicesParamsActivity.class, paramsRequest);
        // the logger's details, then its phone, version and communication mode, asked in turn
        assertEquals("Roof logger", text(params, R.id.et_device_name));
        assertEquals("PNL0001", text(params, R.id.et_device_esn));
        assertEquals("PNLogger-A", text(params, R.id.et_device_model));
        assertEquals("127.0.0.1", text(params, R.id.et_logger_ip));
        assertEquals("1", text(params, R.id.et_logger_common_addr));
        // The communication mode is asked last, so once it shows, the phone and version are
        // already in.
        await(() -> params.getString(R.string.wired).equals(text(params, R.id.tv_communication_mode)));
        assertEquals("13800000000", text(params, R.id.et_phone));
        assertEquals("01.02.03", text(params, R.id.et_version));

        // the server the logger reports to
        params.findViewById(R.id.llyt_srv_ip_cfg).performClick();
        final SrvIpConfigActivity server = open(SrvIpConfigActivity.class, shadowOf(params).getNextStartedActivity());
        // The server port is read from the logger, so the test waits for the device's value 2404.
        await(() -> "2404".equals(text(server, R.id.et__text2)));
        assertEquals("127.0.0.1", text(server, R.id.et_input_text));
        fill(server, R.id.et_input_text, "localhost");
        fill(server, R.id.et__text2, "8443");
        server.findViewById(R.id.tv_right).performClick();
        await(server::isFinishing);
        assertEquals(server.getString(R.string.cfg_success), ShadowToast.getTextOfLatestToast());
        assertEquals("localhost", device.serverAddress);
        assertEquals(8443, device.serverPort);
        close(server);
        // Reopened with a plain intent so the values shown are read back from the logger again.
        final SrvIpConfigActivity again = open(SrvIpConfigActivity.class, new Intent(params, SrvIpConfigActivity.class));
        await(() -> "8443".equals(text(again, R.id.et__text2)));
        assertEquals("localhost", text(again, R.id.et_input_text));
        close(again);

        // byte order and baud rate of the first device: each choice is set at once
        params.findViewById(R.id.layout_endian_setting).performClick();
        SettingEndianActivity endian = openEndian(shadowOf(params).getNextStartedActivity());
        ExpandableListView groups = endian.findViewById(R.id.lv_second_device);
        final Spinner order = groups.findViewById(R.id.spinner_endian);
        final Spinner baud = groups.findViewById(R.id.spinner_baud_rate);
        // Before any change the first device shows spinner position 0 and "9600".
        assertEquals(Arrays.asList(0, "9600"), Arrays.asList(order.getSelectedItemPosition(), baud.getSelectedItem()));
        order.setSelection(1);
        await(() -> device.devices.get(0).endian == 1);
        // Position 7 of the baud rate spinner is 115200, as the device's value afterwards shows.
        baud.setSelection(7);
        await(() -> device.devices.get(0).baudRate == 115200);
        assertEquals(endian.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Only the first device was changed; the second device's baud rate stays at 9600.
        assertEquals(9600, device.devices.get(1).baudRate);
        close(endian);
        // A new screen reads the values back from the logger, and the spinners show the new
        // choices.
        groups = openEndian(new Intent(params, SettingEndianActivity.class)).findViewById(R.id.lv_second_device);
        assertEquals(1, ((Spinner) groups.findViewById(R.id.spinner_endian)).getSelectedItemPosition());
        assertEquals("115200", ((Spinner) groups.findViewById(R.id.spinner_baud_rate)).getSelectedItem());
    }

    @Test
    public void savesTheServerPortAfterAnOutOfRangePortWasRefused() throws Exception
    {
        final PntDevicesParamsActivity params = openParams(connect("Roof logger"));
        params.findViewById(R.id.llyt_srv_ip_cfg).performClick();
        final SrvIpConfigActivity server = open(SrvIpConfigActivity.class, shadowOf(params).getNextStartedActivity());
        await(() -> "2404".equals(text(server, R.id.et__text2)));
        // 70000 is above the 65535 maximum port, so the screen refuses it synchronously and stays
        // open.
        fill(server, R.id.et__text2, "70000");
        server.findViewById(R.id.tv_right).performClick();
        assertEquals(server.getString(R.string.port_range), ShadowToast.getTextOfLatestToast());
        assertFalse(server.isFinishing());

        fill(server, R.id.et__text2, "8443");
        server.findViewById(R.id.tv_right).performClick();
        await(server::isFinishing);
        assertEquals(server.getString(R.string.cfg_success), ShadowToast.getTextOfLatestToast());
        assertEquals(8443, device.serverPort);
    }

    /**
     * Opens the byte-order screen, lets it ask the logger for its devices and then each device's byte order and baud
     * rate, and draws it once all answers are in.
     */
    private SettingEndianActivity openEndian(Intent intent) throws Exception
    {
        // Counts the "9000b7" commands already sent, so only this screen's requests are counted;
        // with two devices and a count of 2, it waits for 4.
        final int asked = Collections.frequency(device.received, "9000b7");
        SettingEndianActivity endian = open(SettingEndianActivity.class, intent);
        final int devices = device.devices.size();
        waitFor(() -> Collections.frequency(device.received, "9000b7") == asked + devices
                && !ShadowDialog.getLatestDialog().isShowing());
        // A further 500 ms lets the list be laid out and its first group expanded before it is
        // used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((ExpandableListView) endian.findViewById(R.id.lv_second_device)).isGroupExpanded(0));
        return endian;
    }

    private PntDevicesParamsActivity openParams(SecondActivity setup) throws Exception
    {
        final PntDevicesParamsActivity params = open(PntDevicesParamsActivity.class,
                tapForResult(setup, setup.findViewById(R.id.tv_right)));
        // The communication mode is the last of the values the screen asks for, so a non-empty
        // field means loading has finished.
        await(() -> !text(params, R.id.tv_communication_mode).isEmpty());
        return params;
    }

    /** Opens an editor from a parameters row, types the value and saves it. */
    private InputTextActivity edit(PntDevicesParamsActivity params, int row, String value, Intent[] request)
    {
        // The request is returned through the array so the caller can `deliver` the editor's
        // result after it finishes; this method does not wait.
        request[0] = tapForResult(params, params.findViewById(row));
        InputTextActivity editor = open(InputTextActivity.class, request[0]);
        fill(editor, R.id.et_input_text, value);
        editor.findViewById(R.id.tv_right).performClick();
        return editor;
    }

    @Test
    public void editorsSetEachValueRollTheVersionBackAndRefuseBadInput() throws Exception
    {
        SecondActivity setup = connect("Roof logger");
        final PntDevicesParamsActivity params = openParams(setup);
        Intent[] request = new Intent[1];

        // bad input is refused before anything is sent
        int sent = device.received.size();
        close(edit(params, R.id.layout_phone, "12345", request));
        assertEquals(params.getString(R.string.phone_illegal), ShadowToast.getTextOfLatestToast());
        close(edit(params, R.id.layout_device_ip, "300.1.1.1", request));
        assertEquals(params.getString(R.string.ip_illegal), ShadowToast.getTextOfLatestToast());
        // 255 is refused as a common address with the `pub_addr_in` message.
        close(edit(params, R.id.layout_device_addr, "255", request));
        assertEquals(params.getString(R.string.pub_addr_in), ShadowToast.getTextOfLatestToast());
        close(edit(params, R.id.layout_device_esn, " ", request));
        assertEquals(params.getString(R.string.dev_esn_not_null), ShadowToast.getTextOfLatestToast());
        // The model row opens no editor; it only shows a toast.
        params.findViewById(R.id.layout_device_model).performClick();
        assertEquals(params.getString(R.string.not_support_modify), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, device.received.size());

        // good values are set on the logger and shown
        final InputTextActivity phone = edit(params, R.id.layout_phone, "13912345678", request);
        await(phone::isFinishing);
        close(phone);
        // The result is still held on the destroyed editor's shadow, so it can be delivered after
        // `close`.
        deliver(params, request[0], phone);
        assertEquals("13912345678", device.phone);
        assertEquals("13912345678", text(params, R.id.et_phone));
        final InputTextActivity address = edit(params, R.id.layout_device_addr, "5", request);
        await(address::isFinishing);
        close(address);
        deliver(params, request[0], address);
        assertEquals(5, device.commonAddr);
        // The common address is also kept in `LocalData`, which the command frames read.
        assertEquals(5, LocalData.getInstance().getCommonAddress());
        assertEquals("5", text(params, R.id.et_logger_common_addr));

        // the communication mode
        Intent modeRequest = tapForResult(params, params.findViewById(R.id.llyt_communication_mode));
        final PntCommunicationModeActivity mode = open(PntCommunicationModeActivity.class, modeRequest);
        // Wired is checked at first because the logger reported mode 0.
        assertEquals(R.id.rb_wired, ((RadioGroup) mode.findViewById(R.id.rg_communication_mode)).getCheckedRadioButtonId());
        ((RadioGroup) mode.findViewById(R.id.rg_communication_mode)).check(R.id.rb_wireless);
        mode.findViewById(R.id.tv_right).performClick();
        await(mode::isFinishing);
        close(mode);
        deliver(params, modeRequest, mode);
        assertEquals(1, device.communicationMode);
        assertEquals(params.getString(R.string.wireless), text(params, R.id.tv_communication_mode));

        // rolling back to the version the logger keeps; afterwards there is none to go back to
        final PntVersionRollbackActivity rollback = open(PntVersionRollbackActivity.class,
                new Intent(params, PntVersionRollbackActivity.class).putExtra("versionInfo", "01.02.03|01.02.02"));
        assertEquals("01.02.02", text(rollback, R.id.tv_last_version));
        rollback.findViewById(R.id.llyt_version).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(rollback::isFinishing);
        close(rollback);
        assertEquals(rollback.getString(R.string.ver_rollback_success), ShadowToast.getTextOfLatestToast());
        // After the rollback, both versions in the returned string are the rolled-back one.
        assertEquals("01.02.02|01.02.02", shadowOf(rollback).getResultIntent().getStringExtra("versionInfo"));
        // The device stores "01.02.02" as the bytes 1, 2, 2.
        assertTrue(Arrays.equals(new byte[]{1, 2, 2}, device.version));
        PntVersionRollbackActivity none = open(PntVersionRollbackActivity.class,
                new Intent(params, PntVersionRollbackActivity.class).putExtra("versionInfo", "01.02.02|"));
        sent = device.received.size();
        none.findViewById(R.id.llyt_version).performClick();
        assertEquals(none.getString(R.string.get_old_ver_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, device.received.size());
        close(none);
        close(params);
        // The parameters screen is reopened with a copy of its original intent and reads the new
        // version from the logger.
        final PntDevicesParamsActivity reread = open(PntDevicesParamsActivity.class, new Intent(params.getIntent()));
        await(() -> "01.02.02".equals(text(reread, R.id.et_version)));
    }

    @Test
    public void failedAndLostConnectionsAskForTheAddressAgain() throws Exception
    {
        // Stopped before the setup starts, so the first socket connection fails.
        device.stop();
        final SecondActivity setup = openSetup("Roof logger");
        await(() -> wifiListeners() == 1);
        joinWifi("PNLogger_PNL0001");
        typeAddress(setup, "127.0.0.1");
        // nothing answers: the dialog comes back with the failure and a reconnect button
        await(() -> setup.getString(R.string.reconnect).equals(text(addressDialog(setup), R.id.tv_confirm)));
        assertEquals(setup.getString(R.string.conect_fail_check), text(addressDialog(setup), R.id.tv_fail_text));
        // The typed address is saved even though the connection failed, and the dialog shows it
        // again.
        assertEquals("127.0.0.1", LocalData.getInstance().getLoggerConnIp());
        assertEquals("127.0.0.1", ((EditText) addressDialog(setup).findViewById(R.id.et_input_ip)).getText().toString());

        // The new device listens on a new free port; `typeAddress` swaps that port into the
        // restart intent.
        device = new LoggerDevice(0, "PNL0001").start();
        device.devices.add(new LoggerDevice.SecondDevice(1, "INV9002", 1, 1, 1));
        typeAddress(setup, "127.0.0.1");
        await(() -> rows(setup).getChildCount() == 1);

        // the logger goes away: the dialog says so
        device.stop();
        // Once the connection drops, the dialog shows the disconnection message instead of the
        // connect failure.
        await(() -> setup.getString(R.string.connection_disconnected).equals(text(addressDialog(setup), R.id.tv_fail_text)));
    }

    @Test
    public void buildRulesDeviceLimitRowChecksAndARefusingLogger() throws Exception
    {
        // The device accepts at most two devices and reports itself not ready to build.
        device.maxConnect = 2;
        device.initStatus = 0;
        final SecondActivity setup = connect("Roof logger");
        // the logger takes two devices
        setup.findViewById(R.id.layout_add_device).performClick();
        // The second tap is refused, and the toast's format gets the limit 2.
        setup.findViewById(R.id.layout_add_device).performClick();
        assertEquals(2, rows(setup).getChildCount());
        assertEquals(setup.getString(R.string.second_dev_max_80, 2), ShadowToast.getTextOfLatestToast());

        // each row is checked before anything is sent
        SecondInfoView meter = row(setup, 1);
        int sent = device.received.size();
        setup.findViewById(R.id.tv_next).performClick();
        // The new row has no ESN yet, so the first check fails.
        assertEquals(setup.getString(R.string.please_input_dev_esn), ShadowToast.getTextOfLatestToast());
        // An ESN equal to the logger's own is refused.
        meter.editESN.setText("PNL0001");
        setup.findViewById(R.id.tv_next).performClick();
        assertEquals(setup.getString(R.string.second_device_esn_data_logger_esn_repeat), ShadowToast.getTextOfLatestToast());
        meter.editESN.setText("MTR9003");
        // Address 1 repeats the first row's address and is refused.
        meter.editAddr.setText("1");
        setup.findViewById(R.id.tv_next).performClick();
        assertEquals(setup.getString(R.string.modbus_repeat), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, device.received.size());

        // the logger takes the devices but is not ready to build: nothing is imported
        meter.editAddr.setText("2");
        setup.findViewById(R.id.tv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos).performClick();
        // Not ready is shown as the init status message followed by the fail message.
        final String refused = setup.getString(R.string.find_first_times_status) + setup.getString(R.string.fail);
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, device.devices.size());
        // "8c00c5" is never received, so the import was not started.
        assertFalse(device.received.contains("8c00c5"));

        // ready, but the import fails
        device.initStatus = 1;
        // A non-zero import result other than the success value makes the import fail.
        device.importResult = 5;
        setup.findViewById(R.id.tv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos).performClick();
        final String failed = setup.getString(R.string.import_table) + setup.getString(R.string.fail);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(setup.findViewById(R.id.tv_next).getTag(R.id.import_table_success));
        // After a failed import the rows stay editable: no success tag is set and the cover stays
        // hidden.
        assertEquals(View.GONE, setup.findViewById(R.id.flyt_cover).getVisibility());
    }

    /** Collects the service's broadcasts by action. */
    private static final class Replies extends BroadcastReceiver
    {
        /**
         * Keeps only the latest intent for each action; a new broadcast overwrites the earlier
         * one.
         */
        final Map<String, Intent> last = new ConcurrentHashMap<>();

        @Override
        public void onReceive(Context context, Intent intent)
        {
            last.put(intent.getAction(), intent);
        }
    }

    private static void send(byte[] frame, boolean clearDevices)
    {
        // The service listens for "sendData" broadcasts sent with this permission; the flag tells
        // it whether to clear its kept device list.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("sendData").putExtra("sendData", frame)
                .putExtra("isClearsecondLineInfos", clearDevices), "com.huawei.solar.permission.BROADCAST");
    }

    private static Intent reply(Replies replies, byte[] frame, String action) throws Exception
    {
        // The old reply is removed first, so a stale broadcast of the same action cannot satisfy
        // the wait.
        replies.last.remove(action);
        send(frame, true);
        await(() -> replies.last.containsKey(action));
        return replies.last.get(action);
    }

    @Test
    public void framesOfEachCommandKindAndTheirRepliesAndTheHeartbeat() throws Exception
    {
        connect("Roof logger");
        // the setup screen closes; the service stays connected
        screens.get(screens.size() - 1).pause().stop().destroy();
        screens.remove(screens.size() - 1);
        Replies replies = new Replies();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"queryIp", "configIp", "queryEndian", "configEndian", "queryBaudrate",
                "configBaudrate", "configCommonAddr", "queryCommonAddr", "configDeviceModel", "configDeviceType",
                "deviceInfo", "queryVersion", "queryInitStatus", "success", "querySecondLine"})
        {
            filter.addAction(action);
        }
        RuntimeEnvironment.getApplication().registerReceiver(replies, filter);

        // frames: start byte, length of the rest, serial numbers, type, qualifier, cause (low byte first), common
        // address (the one kept in LocalData), object address, payload
        LocalData.getInstance().setCommonAddress(1);
        assertEquals("68 0F 00 00 00 00 B8 01 90 00 01 00 00 00 00 FF FF",
                AutoStationService.bytes2hex(new QueryCommonAddrCommand().getQueryCommonAddrCommandBytes()));
        byte[] query = new QueryDeviceCommand().getQueryDeviceBytes();
        // The length byte is 13 + 88 = 101 and counts every byte after the first two, so the frame
        // is 103 bytes long.
        assertEquals(13 + 88, query[1]);
        assertEquals(query.length - 2, query[1]);
        assertEquals("68 04 43 00 00 00", AutoStationService.bytes2hex(new UCommand().getUCommandBytes()));
        byte[] firstPage = new QuerySecondLineDeviceCommand(true).getQuerySecondLineDeviceCommandBytes();
        assertEquals(Arrays.asList((byte) 0x90, (byte) 0x01), Arrays.asList(firstPage[8], firstPage[9]));
        // the stop command alone carries serial numbers: the send one low byte first, the receive one high byte first
        assertEquals("68 0E 06 00 00 02 C3 01 8D 00 01 00 00 00 00 8D",
                AutoStationService.bytes2hex(new SendStopStationCommand().getSendStopStationCommandBytes()));

        // each reply is read into the broadcast the screens wait for, and the logger keeps what was set
        assertEquals("127.0.0.1", reply(replies, new QueryIPCommand().getQueryIPBytes(), "queryIp").getStringExtra("queryIp"));
        assertEquals("127.0.0.2", reply(replies, new ConfigIPCommand("127.0.0.2").getCofigIPBytes(), "configIp").getStringExtra("ip"));
        EndianInfo order = (EndianInfo) reply(replies, new QueryEndianCommand(1).getQueryEndianCommandBytes(), "queryEndian")
                .getSerializableExtra("endian");
        // Before it is configured, device 1 reports byte order 0.
        assertEquals(Arrays.asList(1, 0), Arrays.asList((int) order.getAddr(), (int) order.getEndian()));
        reply(replies, new ConfigEndianCommand(1, 1).getCofigEndianCommandBytes(), "configEndian");
        reply(replies, new ConfigBaudrateCommand(1, 19200).getConfigBaudtateCommandBytes(), "configBaudrate");
        BaudRateInfo rate = (BaudRateInfo) reply(replies, new QueryBaudrateCommand(1).getQueryBaudtateCommandBytes(),
                "queryBaudrate").getSerializableExtra("baudrate");
        assertEquals(19200, rate.getBaudRate());
        // The device kept both the byte order and the baud rate that were set.
        assertEquals(Arrays.asList(1, 19200), Arrays.asList(device.devices.get(0).endian, device.devices.get(0).baudRate));
        assertEquals(5, reply(replies, new ConfigDeviceCommonAddrCommand((short) 5).getConfigDeviceCommonAddrCommandBytes(),
                "configCommonAddr").getShortExtra("commonAddr", (short) 0));
        assertEquals(5, reply(replies, new QueryCommonAddrCommand().getQueryCommonAddrCommandBytes(), "queryCommonAddr")
                .getIntExtra("commonAddr", 0));
        reply(replies, new ConfigDeviceModelCommand("PNLogger-B").getDeviceModelBytes(), "configDeviceModel");
        assertEquals("104B", reply(replies, new ConfigDeviceTypeCommand("104B").getDeviceTypeBytes(), "configDeviceType")
                .getStringExtra("model"));
        DeviceInfo info = (DeviceInfo) reply(replies, new QueryDeviceCommand().getQueryDeviceBytes(), "deviceInfo")
                .getSerializableExtra("deviceInfo");
        // The device info reflects every earlier setting: model, type and IP.
        assertEquals(Arrays.asList("Roof logger", "PNL0001", "PNLogger-B", "104B", "127.0.0.2", "V1"), Arrays.asList(
                info.getDeviceName(), info.getDeviceESN(), info.getDeviceModel(), info.getDeviceType(), info.getControlledIP(),
                info.getVersion()));
        assertEquals("01.02.03|01.02.02", reply(replies, new QueryVersionCommand().getQueryVersionCommandBytes(), "queryVersion")
                .getStringExtra("versionInfo"));
        assertEquals(1, reply(replies, new QueryInitStatusCommand().getQueryInitStatusCommandBytes(), "queryInitStatus")
                .getByteExtra("initStatus", (byte) -1));
        // Added before the paged query, so the reply lists two devices.
        device.devices.add(new LoggerDevice.SecondDevice(2, "MTR9003", 2, 2, 2));
        @SuppressWarnings("unchecked")
        List<SecondLineDevice> listed = (List<SecondLineDevice>) reply(replies,
                new QuerySecondLineDeviceCommand(true).getQuerySecondLineDeviceCommandBytes(), "querySecondLine")
                .getSerializableExtra("secondLineInfos");
        assertEquals(2, listed.size());
        assertEquals(Arrays.asList(2, "MTR9003", 2L, 2, (byte) 2), Arrays.asList(listed.get(1).getModbusAddr(),
                listed.get(1).getDeviceESN(), listed.get(1).getSignPointFlag(), listed.get(1).getConnPort(),
                listed.get(1).getProtocolType()));
        // Sent without clearing the kept devices; the wait requires a `success` broadcast for
        // "8c00c5" with the value 4.
        send(new SendImportTableStartCommand().getSendImportTableStartCommandBytes(), false);
        await(() -> replies.last.containsKey("success") && "8c00c5".equals(replies.last.get("success").getStringExtra("commandFlag"))
                && replies.last.get("success").getIntExtra("success", 0) == 4);

        // the heartbeat: a U test frame once nothing was sent for 30 s (the app reads the wall clock), which the
        // logger confirms
        long quiet = System.currentTimeMillis();
        reply(replies, new QueryIPCommand().getQueryIPBytes(), "queryIp");
        // Polls for up to 40 s of wall time for the heartbeat, running the looper every 500 ms.
        while (!device.received.contains("u43") && System.currentTimeMillis() - quiet < 40000)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(500);
        }
        // The heartbeat must not come before 30 s, and it must be sent exactly once.
        assertTrue(System.currentTimeMillis() - quiet >= 30000);
        assertEquals(1, Collections.frequency(device.received, "u43"));
        // the connection still answers
        reply(replies, new QueryIPCommand().getQueryIPBytes(), "queryIp");
    }

    @Test
    public void joinsTheLoggersWifiByHandWhenItCannotJoinItselfAndTypedSnGoesOnAsAScan() throws Exception
    {
        final SecondActivity setup = openSetup("Roof logger");
        // Two scan results: the filtered list must show only the logger's network.
        shadowOf(wifi()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -50, 2412),
                ShadowScanResult.newInstance("PNLogger_PNL0001", "02:00:00:00:00:02", "[WPA2-PSK-CCMP]", -40, 2412)));
        // 20 s without the logger's network: the app offers to join it by hand
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos) == null; i++)
        {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Button byHand = ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos);
        assertEquals(setup.getString(R.string.conn_by_self), byHand.getText().toString());
        Intent request = tapForResult(setup, byHand);
        // The join screen is asked to filter the scan results to the logger's network.
        assertTrue(request.getBooleanExtra("isFilter", false));
        final ConnectWifiActivity join = open(ConnectWifiActivity.class, request);
        ListView networks = join.findViewById(R.id.lv_wifi);
        assertEquals(1, networks.getAdapter().getCount());
        assertEquals("PNLogger_PNL0001", networks.getAdapter().getItem(0));
        fill(join, R.id.et_wifi_password, "logger-pass");
        // Removes every configured network so that `get(0)` afterwards is the one this tap added.
        wifi().getConfiguredNetworks().forEach(c -> wifi().removeNetwork(c.networkId));
        shadowOf(networks).performItemClick(0);
        WifiConfiguration asked = wifi().getConfiguredNetworks().get(0);
        // Both the SSID and the key are stored quoted, as the Wi-Fi configuration expects.
        assertEquals(Arrays.asList("\"PNLogger_PNL0001\"", "\"logger-pass\""), Arrays.asList(asked.SSID, asked.preSharedKey));
        joinWifi("PNLogger_PNL0001");
        // The join screen finishes once Android reports the phone on the logger's network.
        await(join::isFinishing);
        assertEquals("PNLogger_PNL0001", shadowOf(join).getResultIntent().getStringExtra("ssid"));
        deliver(setup, request, join);
        close(join);
        typeAddress(setup, "127.0.0.1");
        await(() -> rows(setup).getChildCount() == 1);

        // a device SN typed on the scan screen instead of scanned goes where a scan would
        ZxingActivity scanner = open(ZxingActivity.class, new Intent(setup, ZxingActivity.class).putExtra("scanModule", 3));
        scanner.findViewById(R.id.tv_manual_input).performClick();
        InputDeviceSNActivity typed = open(InputDeviceSNActivity.class, shadowOf(scanner).getNextStartedActivity());
        typed.findViewById(R.id.btn_sn_confirm).performClick();
        // Confirming with an empty SN is refused before anything is started.
        assertEquals(typed.getString(R.string.dev_esn_not_null), ShadowToast.getTextOfLatestToast());
        // The padded SN is trimmed to "INV0100" before it is passed on.
        fill(typed, R.id.et_device_sn, " INV0100 ");
        typed.findViewById(R.id.btn_sn_confirm).performClick();
        Intent next = shadowOf(typed).getNextStartedActivity();
        assertEquals(NewEquipmentActivity.class.getName(), next.getComponent().getClassName());
        // The typed SN is passed on under the key "SN", the same place a scan would put it.
        assertEquals("INV0100", next.getStringExtra("SN"));
        assertTrue(typed.isFinishing());
    }
}
