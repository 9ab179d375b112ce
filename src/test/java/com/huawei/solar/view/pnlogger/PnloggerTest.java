/*
 * Tests, under Robolectric, the way into station building and the identification of a data logger.
 * Covered are the toolbox entry and the home screen, the two-step guide, and the scan screen with
 * a QR result, the server's name for the logger and a site picked on a map. Also covered is the
 * connected-device lookup opened from the list of unconnected loggers. Platform input is injected:
 * capture results in the "SCAN_RESULT" extra, geocoder addresses, a GPS last-known location, and
 * PntConnectDao rows keyed by "ip::loginName". Intents without a component, as permission requests
 * produce, are skipped so assertions only see screens, and child results are handed back with
 * receiveResult.
 */
package com.huawei.solar.view.pnlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.services.core.GeocoderBridge;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.pnlogger.PntConnectInfoItemList;
import com.huawei.solar.logger104.database.PntConnectDao;
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.logger104.database.PntDatabase;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.personal.ToolBoxActivity;
import com.huawei.solar.view.stationmanagement.SelectCityActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The station-building home reached from the toolbox, identifying a data logger (scan, name,
 * site) and going on, and looking up a logger's connected devices; against the stand-in server.
 */
public class PnloggerTest extends StandInTest
{
    /**
     * The owner key the connection-record DAO uses. It reads the current IP and login name, so it
     * is only meaningful after logging in.
     */
    private static String owner()
    {
        return LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName();
    }

    /** The next screen the app started; permission requests (no component) are skipped. */
    private static Intent nextScreen(Activity activity)
    {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Loops past every intent without a component and returns null once the queue is empty.
        while (next != null && next.getComponent() == null)
        {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static String started(Activity activity)
    {
        Intent next = nextScreen(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    private BuildStationActivity openHome() throws Exception
    {
        // The entry must be visible, which the admin account's rights allow; the test further down
        // removes the right and the entry disappears.
        ToolBoxActivity toolBox = click(openTab("admin", "admin123", R.id.rb_my), R.id.rl_tool_box, ToolBoxActivity.class);
        View entry = toolBox.findViewById(R.id.rl_pinnet_dev_access);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent next = shadowOf(toolBox).getNextStartedActivity();
        assertEquals(BuildStationActivity.class.getName(), next.getComponent().getClassName());
        return start(BuildStationActivity.class, next);
    }

    // ---- the station-building home ----

    @Test
    public void homeFetchesDeviceTypesCountsUnconnectedLoggersAndOpensTheFlow() throws Exception
    {
        logIn("admin", "admin123");
        // a logger whose connection to a station failed earlier, recorded as ConnectStationActivity does
        PntConnectDao.getInstance().updateConnectStatusByEsn("PNL0001", 0, owner());
        final BuildStationActivity home = openHome();
        // The home screen fetches device types into PntDatabase's sign-point list. The seed has
        // two, and the first code is checked.
        waitFor(() -> PntDatabase.getInstance().getSignPointInfos().size() == 2);
        assertEquals("Inverter INV-A V1", PntDatabase.getInstance().getSignPointInfos().get(0).getCode());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_unconnected_num).getVisibility());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_unconnected_num)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_back).getVisibility());

        home.findViewById(R.id.iv_buildstation).performClick();
        assertEquals(ScanActivity.class.getName(), started(home));
        home.findViewById(R.id.ll_buildstation_guide).performClick();
        assertEquals(GuideActivity.class.getName(), started(home));
        home.findViewById(R.id.iv_unconnected_num).performClick();
        assertEquals(SelectPntActivity.class.getName(), started(home));

        // leaving asks first, then goes back to the toolbox
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_pos).performClick();
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(ToolBoxActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeRulesNoBadgeWithoutLoggersExpiredLicenceCreateOnlyAccountAndMissingRight() throws Exception
    {
        // With licenceExpired set in the store, the home screen shows the expired-licence toast.
        // The builder account has no recorded loggers, so no badge appears.
        server.store().addProperty("licenceExpired", true);
        Intent createOnly = logIn("builder", "builder123");
        BuildStationActivity home = start(BuildStationActivity.class, createOnly);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.liscese_out_time), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rl_unconnected_num).getVisibility());
        // a create-only account has no way back and leaves at once
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_back).getVisibility());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());

        // without the app_oneKeyPlant right the toolbox hides the entry
        JsonArray rights = server.store().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("rights");
        rights.remove(new JsonPrimitive("app_oneKeyPlant"));
        logIn("admin", "admin123");
        ToolBoxActivity toolBox = start(ToolBoxActivity.class, new Intent());
        assertEquals(View.GONE, toolBox.findViewById(R.id.rl_pinnet_dev_access).getVisibility());
    }

    @Test
    public void guideShowsEachCheckAfterThePreviousOneIsConfirmed() throws Exception
    {
        // The second check stays hidden until the first is confirmed, and "next" until the second
        // is. Answering no on the first hides both again.
        GuideActivity guide = start(GuideActivity.class, new Intent());
        View second = guide.findViewById(R.id.rlyt2);
        View next = guide.findViewById(R.id.btn_next);
        assertEquals(View.INVISIBLE, second.getVisibility());
        guide.findViewById(R.id.tv_ok1).performClick();
        assertEquals(View.VISIBLE, second.getVisibility());
        guide.findViewById(R.id.tv_no2).performClick();
        assertEquals(guide.getString(R.string.check_indicator_light), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, next.getVisibility());
        guide.findViewById(R.id.tv_ok2).performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        guide.findViewById(R.id.tv_no1).performClick();
        assertEquals(View.INVISIBLE, second.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
    }

    // ---- identifying a data logger ----

    /** The scan screen's capture activity returns the code as zxing's result intent carries it. */
    private static void scanResult(Activity activity, String code)
    {
        // The capture screen is started for result, and its plain started entry is drained too so
        // later lookups do not see it. The code comes back in the "SCAN_RESULT" extra.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(ZxingActivity.class.getName(), capture.getComponent().getClassName());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    private static void feedPlace(double lat, double lon, String line, String city)
    {
        Address address = new Address(Locale.US);
        address.setLatitude(lat);
        address.setLongitude(lon);
        address.setAddressLine(0, line);
        address.setLocality(city);
        address.setFeatureName(line);
        // Sets the single address the shadow geocoder hands back, replacing any earlier one, so
        // tests call this again before each new lookup.
        shadowOf(GeocoderBridge.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Arrays.asList(address));
    }

    private static void feedLocation(double lat, double lon)
    {
        // Location permissions are granted first, then GPS is enabled with a last-known fix at the
        // given point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private ScanActivity openScan() throws Exception
    {
        BuildStationActivity home = openHome();
        home.findViewById(R.id.iv_buildstation).performClick();
        return start(ScanActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private static void fill(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedLoggerIsNamedPlacedOnTheMapAndGoesOnToItsDeviceSetup() throws Exception
    {
        final ScanActivity scan = openScan();
        scan.findViewById(R.id.tv_qr_code).performClick();
        // The scanned code carries surrounding spaces, and the field shows it trimmed.
        scanResult(scan, " PNL0001 ");
        assertEquals("PNL0001", text(scan, R.id.et_pnloger_esn));
        // the server's name for the logger fills the empty name field
        waitFor(() -> "Logger North 1".equals(text(scan, R.id.et_pnloger_name)));

        // the site: the map locates the phone and names the place at the map's centre
        feedLocation(22.5, 114.0);
        feedPlace(22.5, 114.0, "1 Solar Road", "Shenzhen");
        scan.findViewById(R.id.pnloger_iv).performClick();
        Intent mapIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).getNextStartedActivity();
        final AMapActivity map = start(AMapActivity.class, mapIntent);
        // The map centres on the phone's fix and fills the site and city from the geocoder's
        // address.
        waitFor(() -> "1 Solar Road".equals(text(map, R.id.pnloger_et_site)));
        assertEquals("Shenzhen", text(map, R.id.city));
        map.findViewById(R.id.pnloger_shear).performClick();
        assertTrue(map.isFinishing());
        shadowOf(scan).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("1 Solar Road", text(scan, R.id.et_pnloger_site));
        // Confirming the map stores the site's latitude and longitude in LocalData, where the
        // flow's later screens read them.
        assertEquals(22.5, Double.parseDouble(LocalData.getInstance().getLat()), 1e-6);
        assertEquals(114.0, Double.parseDouble(LocalData.getInstance().getLon()), 1e-6);

        // "next": the logger is in the system but in no station, so the device setup opens
        scan.findViewById(R.id.btn_next).performClick();
        final Intent[] second = new Intent[1];
        // The check is asynchronous, so the test waits until a real screen has started.
        waitFor(() -> (second[0] = nextScreen(scan)) != null);
        assertEquals(SecondActivity.class.getName(), second[0].getComponent().getClassName());
        // The logger's two known devices travel as a PntConnectInfoItemList under
        // "allAlliedEquipment".
        List<PntConnectInfoItem> known = ((PntConnectInfoItemList) second[0].getSerializableExtra("allAlliedEquipment")).getInfoItemList();
        assertEquals(2, known.size());
        assertEquals("Inverter N1-1", known.get(0).getDeviceName());
        assertEquals("INV9002", known.get(0).getDeviceESN());
        assertEquals("PNL0001", LocalData.getInstance().getScanEsn());
        assertEquals("Logger North 1", LocalData.getInstance().getDvName());
        // The scan ESN, the logger's name and bind status 1 are kept in LocalData. Status 1 goes
        // with a logger the system knows but that is in no station.
        assertEquals(1, LocalData.getInstance().getDevBindStatus());
    }

    @Test
    public void scanRulesBoundLoggerRefusedUnknownLoggerGoesOnMissingFieldsAndEmptyScan() throws Exception
    {
        final ScanActivity scan = openScan();
        // nothing scanned
        scan.findViewById(R.id.pnloger_qr_code).performClick();
        // A blank scan is rejected with a toast asking for the ESN to be entered by hand.
        scanResult(scan, "  ");
        assertEquals(scan.getString(R.string.input_esn_manually), ShadowToast.getTextOfLatestToast());
        // a field left empty: nothing is asked
        fill(scan, R.id.et_pnloger_esn, "PNL0002");
        fill(scan, R.id.et_pnloger_name, "South");
        // The request count is taken so the test can show that an incomplete form sends nothing.
        int requests = server.log.size();
        scan.findViewById(R.id.btn_next).performClick();
        assertEquals(scan.getString(R.string.perfect_info), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.log.size());

        // a logger already connected to a station is refused
        fill(scan, R.id.et_pnloger_site, "2 Solar Road");
        scan.findViewById(R.id.btn_next).performClick();
        final String bound = scan.getString(R.string.pnt_connected_station) + scan.getString(R.string.esn_num_is) + "PNL0002";
        waitFor(() -> bound.equals(ShadowToast.getTextOfLatestToast()));
        // Bind status 2 goes with a logger already in a station, and no next screen starts.
        assertEquals(2, LocalData.getInstance().getDevBindStatus());
        assertNull(nextScreen(scan));

        // a logger the system does not know yet goes on; its setup offers to point it at the server
        fill(scan, R.id.et_pnloger_esn, "NEW0001");
        scan.findViewById(R.id.btn_next).performClick();
        final String[] second = new String[1];
        waitFor(() -> (second[0] = started(scan)) != null);
        assertEquals(SecondActivity.class.getName(), second[0]);
        // An ESN the system does not know gives bind status 0, and the flow still goes on to
        // SecondActivity.
        assertEquals(0, LocalData.getInstance().getDevBindStatus());

        // back from the setup with the ESN the logger reported
        scan.onNewIntent(new Intent(scan, ScanActivity.class).putExtra("from", "esnDiff").putExtra("esn", "PNL0001"));
        assertEquals("PNL0001", text(scan, R.id.et_pnloger_esn));
        assertNull(LocalData.getInstance().getScanEsn());
        assertEquals(Integer.MIN_VALUE, LocalData.getInstance().getDevBindStatus());
    }

    @Test
    public void mapFindsAPlaceByAddressSearchAndByCity() throws Exception
    {
        logIn("admin", "admin123");
        feedLocation(22.5, 114.0);
        feedPlace(22.5, 114.0, "1 Solar Road", "Shenzhen");
        final AMapActivity map = start(AMapActivity.class, new Intent());
        waitFor(() -> "1 Solar Road".equals(text(map, R.id.pnloger_et_site)));

        // address search: the places found are listed; picking one moves the map there
        feedPlace(23.1, 113.3, "Sun Park", "Guangzhou");
        ((SearchView) map.findViewById(R.id.city_search)).setQuery("Sun Park", false);
        final ListView list = map.findViewById(R.id.address_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        shadowOf(list).performItemClick(0);
        // Picking a listed place hides the list and moves the map, whose centre is then named from
        // the geocoder.
        assertEquals(View.GONE, list.getVisibility());
        waitFor(() -> "Sun Park".equals(text(map, R.id.pnloger_et_site)));

        // another city: its name is looked up and the map moves there
        map.findViewById(R.id.city).performClick();
        Intent cityIntent = shadowOf(map).getNextStartedActivityForResult().intent;
        SelectCityActivity select = start(SelectCityActivity.class, cityIntent);
        assertEquals("Shenzhen", text(select, R.id.tv_location_city));
        select.findViewById(R.id.btn_city_sure).performClick();
        // An empty city name is refused with a toast and the city screen stays open.
        assertEquals(select.getString(R.string.input_city_name), ShadowToast.getTextOfLatestToast());
        fill(select, R.id.et_city_name, "Foshan");
        feedPlace(23.0, 113.1, "Foshan centre", "Foshan");
        select.findViewById(R.id.btn_city_sure).performClick();
        // The city screen answers with result code 200 rather than RESULT_OK, and that same code
        // is handed back to the map.
        assertEquals(200, shadowOf(select).getResultCode());
        shadowOf(map).receiveResult(cityIntent, 200, shadowOf(select).getResultIntent());
        assertEquals("Foshan", text(map, R.id.city));
        waitFor(() -> "Foshan centre".equals(text(map, R.id.pnloger_et_site)));

        map.findViewById(R.id.pnloger_shear).performClick();
        // The map's result carries the site's latitude as "setLat" and the place name under
        // "adress".
        assertEquals(23.0, shadowOf(map).getResultIntent().getDoubleExtra("setLat", 0), 1e-6);
        assertEquals("Foshan centre", shadowOf(map).getResultIntent().getStringExtra("adress"));
    }

    @Test
    public void captureScreenShowsItsHelpOnTheFirstScanOnly() throws Exception
    {
        ScanActivity scan = openScan();
        scan.findViewById(R.id.tv_qr_code).performClick();
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        start(ZxingActivity.class, capture);
        Dialog help = ShadowDialog.getLatestDialog();
        assertNotNull(help);
        assertTrue(help.isShowing());
        // Showing the help clears the first-scan flag, so the help does not appear on later scans.
        assertFalse(LocalData.getInstance().isFirstZxing());
        help.findViewById(R.id.img_zxing_close_help_dialog).performClick();
        assertFalse(help.isShowing());
        // The dialog record is reset so the null check below can only see a dialog started by the
        // second capture.
        ShadowDialog.reset();
        start(ZxingActivity.class, capture);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- a logger's connected devices ----

    private SelectPntActivity openUnconnected() throws Exception
    {
        BuildStationActivity home = openHome();
        home.findViewById(R.id.iv_unconnected_num).performClick();
        return start(SelectPntActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unconnectedLoggerShowsItsConnectedDevicesAndIsConfirmed() throws Exception
    {
        logIn("admin", "admin123");
        PntConnectDao.getInstance().updateConnectStatusByEsn("PNL0001", 0, owner());
        final SelectPntActivity select = openUnconnected();
        // Only the one logger with a failed connection is listed.
        ListView loggers = select.findViewById(R.id.lv_pnt);
        assertEquals(1, loggers.getAdapter().getCount());
        shadowOf(loggers).performItemClick(0);
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent devicesIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(SecondDeviceActivity.class.getName(), devicesIntent.getComponent().getClassName());
        assertEquals("PNL0001", devicesIntent.getStringExtra("esn"));

        final SecondDeviceActivity devices = start(SecondDeviceActivity.class, devicesIntent);
        final ListView list = devices.findViewById(R.id.lv_second_device_info);
        // The adapter is set once the lookup reply arrives, so its presence is the wait condition.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, devices.findViewById(R.id.bt_device_sure).getVisibility());
        devices.findViewById(R.id.bt_device_sure).performClick();
        assertTrue(devices.isFinishing());
        assertTrue(shadowOf(devices).getResultIntent().getBooleanExtra("sure", false));
        shadowOf(select).receiveResult(devicesIntent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        // Confirming returns "sure" true, and on that result the list screen stores the logger's
        // ESN in LocalData.
        assertEquals("PNL0001", LocalData.getInstance().getEsn());

        // the device-kind choice only hands the choice to its presenter: nothing is asked of the server
        SelectActivity kind = start(SelectActivity.class, new Intent());
        int requests = server.log.size();
        kind.findViewById(R.id.btn_huawei_device).performClick();
        kind.findViewById(R.id.btn_other_device).performClick();
        // The unchanged request count shows that neither button sent anything.
        assertEquals(requests, server.log.size());
        assertFalse(kind.isFinishing());
    }

    @Test
    public void lookupRulesBoundOrUnknownLoggerNotListedDeviceAndCancel() throws Exception
    {
        logIn("admin", "admin123");
        PntConnectDao.getInstance().updateConnectStatusByEsn("PNL0002", 0, owner());
        PntConnectDao.getInstance().updateConnectStatusByEsn("NEW0001", 0, owner());
        // PNL0001 is marked connected with status 1, so only PNL0002 and NEW0001 are listed.
        PntConnectDao.getInstance().updateConnectStatusByEsn("PNL0001", 1, owner());
        final SelectPntActivity select = openUnconnected();
        ListView loggers = select.findViewById(R.id.lv_pnt);
        assertEquals(2, loggers.getAdapter().getCount());
        for (int i = 0; i < 2; i++)
        {
            String esn = ((PntConnectInfoItem) loggers.getAdapter().getItem(i)).getDeviceESN();
            // PNL0002 is already in a station, and NEW0001 is not in the system; each gets its own
            // toast.
            final String expected = select.getString("PNL0002".equals(esn) ? R.string.pnt_connected_station
                    : R.string.data_logger_not_connect_sys);
            // The toast record is cleared before each click so the wait cannot match the previous
            // row's toast.
            ShadowToast.reset();
            shadowOf(loggers).performItemClick(i);
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertNull(nextScreen(select));

        // an ESN that is not a data logger's closes the list
        final SecondDeviceActivity notLogger = start(SecondDeviceActivity.class,
                new Intent().putExtra("esn", "INV0001"));
        // An ESN that is not a data logger's closes the screen with the device_isnot_pnlogger
        // toast.
        waitFor(notLogger::isFinishing);
        assertEquals(notLogger.getString(R.string.device_isnot_pnlogger), ShadowToast.getTextOfLatestToast());
        // an unknown ESN shows the server's message and no buttons
        final SecondDeviceActivity unknown = start(SecondDeviceActivity.class,
                new Intent().putExtra("esn", "NOPE"));
        waitFor(() -> "No device with this ESN".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, unknown.findViewById(R.id.bt_device_sure).getVisibility());
        // cancel returns "sure" false
        final SecondDeviceActivity devices = start(SecondDeviceActivity.class,
                new Intent().putExtra("esn", "PNL0001"));
        waitFor(() -> devices.findViewById(R.id.bt_device_cancel).getVisibility() == View.VISIBLE);
        devices.findViewById(R.id.bt_device_cancel).performClick();
        // The default true makes the check fail unless the extra is present and false.
        assertFalse(shadowOf(devices).getResultIntent().getBooleanExtra("sure", true));
    }
}
