/*
 * Drives the data-logger onboarding screens under Robolectric and checks what they leave in the
 * server's tables and in its request log. Each test logs in and seeds LocalData with the ESN, name
 * and coordinates an earlier screen would have stored. It then starts a screen with the intent the
 * previous screen produced, clicks its views, and hands child-screen results back with
 * receiveResult so that one screen leads into the next. The helpers read rows of the "devices"
 * table, read TextView text and find a station row by its label. waitFor polls until replies that
 * arrive asynchronously have landed.
 */
package com.huawei.solar.view.pnlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.pnlogger.DomainInfo;
import com.huawei.solar.bean.pnlogger.PntDomainInfo;
import com.huawei.solar.bean.pnlogger.PricetotalBean;
import com.huawei.solar.logger104.bean.SecondLineDevice;
import com.huawei.solar.logger104.database.PntConnectDao;
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.personal.ToolBoxActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A logger's settings through the server, string capacities and names, attaching loggers to a
 * station, and a new station inside the flow; against the stand-in server (loggers PNL6001 and PNL6002 of the seed).
 */
public class PnloggerServerTest extends StandInTest
{
    /**
     * Scans the server's "devices" table in order and compares each row's devId as a string,
     * returning the first match. It returns null when no row matches, so a caller that chains
     * .get(...) on the result fails with a NullPointerException instead of a clean assertion.
     */
    private JsonObject device(String devId)
    {
        for (com.google.gson.JsonElement e : server.table("devices"))
        {
            if (devId.equals(e.getAsJsonObject().get("devId").getAsString()))
            {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call moves on to
     * the following start. A missing start fails the test here, and callers never see null.
     */
    private static Intent next(Activity activity)
    {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The strings-and-station screen as the flow opens it, with the built logger's devices. */
    private PVSettingActivity openPvSetting(SecondLineDevice... devices)
    {
        // The list is copied into an ArrayList so the value has a Serializable static type for
        // putSerializable. With no arguments the list is simply empty, which several tests use.
        Bundle b = new Bundle();
        b.putSerializable("allSecondLineDevices", (Serializable) new ArrayList<>(Arrays.asList(devices)));
        return start(PVSettingActivity.class, new Intent().putExtra("b", b));
    }

    /**
     * Each child of ll_stations is assumed to be a TextView labelled with a station name. Returns
     * null while the station list has not loaded yet, which is why callers wrap it in waitFor.
     */
    private static View stationRow(PVSettingActivity screen, String name)
    {
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.ll_stations);
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            if (name.equals(((TextView) rows.getChildAt(i)).getText().toString()))
            {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    // ---- the logger's settings through the server ----

    @Test
    public void settingsAreReadSetReadBackAndTheFirmwareRollsBack() throws Exception
    {
        // building home -> unconnected loggers (PNL6001, whose connection to a station failed earlier) -> pick it ->
        // confirm its devices -> its settings
        Activity my = openTab("admin", "admin123", R.id.rb_my);
        // Records PNL6001 with status 0, a failed connection, under the "ip::loginName" owner key.
        // This gives the home screen's unconnected list an entry to pick. It has to run after
        // openTab has logged in, because the key is built from the current login.
        PntConnectDao.getInstance().updateConnectStatusByEsn("PNL6001", 0,
            LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
        ToolBoxActivity toolBox = click(my, R.id.rl_tool_box, ToolBoxActivity.class);
        BuildStationActivity home = click(toolBox, R.id.rl_pinnet_dev_access, BuildStationActivity.class);
        final SelectPntActivity select = click(home, R.id.iv_unconnected_num, SelectPntActivity.class);
        // The lookup behind the click is asynchronous, so the test waits until a start is recorded
        // before reading it.
        shadowOf((ListView) select.findViewById(R.id.lv_pnt)).performItemClick(0);
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        // Robolectric records a start-for-result both in the for-result list and in the plain
        // started list. Draining the plain entry as well lets next(select) below return the
        // settings screen rather than this one.
        Intent devicesIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).getNextStartedActivity();
        final SecondDeviceActivity devices = start(SecondDeviceActivity.class, devicesIntent);
        waitFor(() -> devices.findViewById(R.id.bt_device_sure).getVisibility() == View.VISIBLE);
        devices.findViewById(R.id.bt_device_sure).performClick();
        // Handing the device screen's result back to select is what makes select go on to the
        // settings screen.
        shadowOf(select).receiveResult(devicesIntent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        Intent settings = next(select);
        assertEquals(BPntDevicesParamsActivity.class.getName(), settings.getComponent().getClassName());
        // The screen is built through a controller rather than start so the test can pause and
        // resume it further down.
        ActivityController<BPntDevicesParamsActivity> host =
            Robolectric.buildActivity(BPntDevicesParamsActivity.class, settings).setup();
        final BPntDevicesParamsActivity params = host.get();
        // The settings arrive from the server asynchronously. Once the name shows, the phone and
        // version fields come from the same reply.
        waitFor(() -> "Logger East 6001".equals(text(params, R.id.et_device_name)));
        assertEquals("13800006001", text(params, R.id.et_phone));
        assertEquals("V200R002", text(params, R.id.et_version));

        // the phone row opens the editor with its title and text; saving sends it and closes
        params.findViewById(R.id.layout_phone).performClick();
        // The editor gets its heading and current value as the "title" and "text" extras. The next
        // test shows that the title extra also decides the check applied: with the IP title, a bad
        // address is refused.
        Intent edit = next(params);
        assertEquals(BInputTextActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(params.getString(R.string.report_phone_title), edit.getStringExtra("title"));
        assertEquals("13800006001", edit.getStringExtra("text"));
        final BInputTextActivity input = start(BInputTextActivity.class, edit);
        ((EditText) input.findViewById(R.id.et_input_text)).setText("13900006001");
        input.findViewById(R.id.tv_right).performClick();
        waitFor(input::isFinishing);
        // The save reached the server: device 6001's phone field in the table now holds the new
        // number.
        assertEquals("13900006001", device("6001").get("phone").getAsString());

        // back on the settings, they are read again
        host.pause().resume();
        waitFor(() -> "13900006001".equals(text(params, R.id.et_phone)));

        // the version row: current and previous firmware; rolling back swaps them
        params.findViewById(R.id.llyt_version).performClick();
        final BPntVersionRollbackActivity rollback = start(BPntVersionRollbackActivity.class, next(params));
        waitFor(() -> "V200R001".equals(text(rollback, R.id.tv_last_version)));
        assertEquals("V200R002", text(rollback, R.id.tv_current_version));
        // Clicking the previous-version label asks the server to roll the firmware back.
        rollback.findViewById(R.id.tv_last_version).performClick();
        // the screen closes a minute after the reply, while the logger restarts
        waitFor(() -> {
            // Each poll advances the main looper's clock by a second, so the minute-long delay
            // before the screen closes runs out within the polling instead of in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return rollback.isFinishing();
        });
        // The rollback swapped the two versions: current is now V200R001, and the former current,
        // V200R002, became the previous one.
        assertEquals("V200R001", device("6001").get("currentVersion").getAsString());
        assertEquals("V200R002", device("6001").get("lastVersion").getAsString());
    }

    @Test
    public void settingsRulesBadInputUnknownLoggerAndNoPreviousVersion() throws Exception
    {
        logIn("admin", "admin123");
        // The ESN is set directly in LocalData instead of going through the scan flow, because the
        // screens below take the logger from there.
        LocalData.getInstance().setEsn("PNL6002");
        // Only requests made after this point are checked below, so earlier traffic such as the
        // login cannot trip the assertions.
        int before = server.log.size();
        // an address that is not an IP is refused on the phone
        BInputTextActivity input = start(BInputTextActivity.class, new Intent()
            .putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.dev_ip_title)).putExtra("text", ""));
        ((EditText) input.findViewById(R.id.et_input_text)).setText("300.1.1");
        // "300.1.1" has only three parts and a first part above 255. The editor shows the
        // ip_illegal toast and stays open.
        input.findViewById(R.id.tv_right).performClick();
        assertEquals(input.getString(R.string.ip_illegal), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        // without a previous version nothing is rolled back
        final BPntVersionRollbackActivity rollback = start(BPntVersionRollbackActivity.class, new Intent());
        // Logger PNL6002 has a current version but no previous one, so the last-version label
        // stays empty.
        waitFor(() -> "V200R002".equals(text(rollback, R.id.tv_current_version)));
        assertEquals("", text(rollback, R.id.tv_last_version));
        rollback.findViewById(R.id.tv_last_version).performClick();
        assertEquals(rollback.getString(R.string.get_old_ver_fail), ShadowToast.getTextOfLatestToast());
        // Every request since `before` is checked: neither the rollback nor the settings save may
        // have been sent.
        for (String call : server.log.subList(before, server.log.size()))
        {
            assertFalse(call, call.contains("/devUpgrade/backDev") || call.contains("setPnloggerInfo"));
        }

        // a logger the server does not know: its refusal is shown
        LocalData.getInstance().setEsn("PNL6999");
        // For the unknown PNL6999 the settings screen shows the server's refusal text verbatim as
        // a toast.
        start(BPntDevicesParamsActivity.class, new Intent());
        waitFor(() -> "No data logger with this ESN".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    // ---- string capacities, names and the logger's site ----

    @Test
    public void stringCapacitiesNamesAndTheLoggerSiteAreSent() throws Exception
    {
        logIn("admin", "admin123");
        LocalData.getInstance().setEsn("PNL6001");
        LocalData.getInstance().setDvName("Logger Roof");
        LocalData.getInstance().setLat("30.5");
        LocalData.getInstance().setLon("114.3");
        // The capacity map is cleared so this screen starts from an empty map and not from entries
        // another test left behind.
        PnlCache.clearPvMap();
        // One inverter, INV6011, becomes the single row in ll_devices.
        final PVSettingActivity screen = openPvSetting(new SecondLineDevice(1, "INV6011", 1, 1, (byte) 1, "Inverter 6011"));
        // the user's stations to attach the logger to
        waitFor(() -> stationRow(screen, "Hill Roof") != null);

        View row = ((LinearLayout) screen.findViewById(R.id.ll_devices)).getChildAt(0);
        assertEquals("INV6011", ((TextView) row.findViewById(R.id.tv_dev_esn)).getText().toString());
        ((EditText) row.findViewById(R.id.et_pv_capacity)).setText("250, 260");
        ((EditText) row.findViewById(R.id.et_dev_name)).setText("Inverter Roof");
        // Saving sends the logger's name and latitude/longitude to device 6001 and the row's name
        // to 6011. The comma-separated capacities "250, 260" become pv1=250 and pv2=260 for 6011,
        // and an isDevBind check is also requested.
        screen.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "Logger Roof".equals(device("6001").get("devName").getAsString())
            && "Inverter Roof".equals(device("6011").get("devName").getAsString()));
        // The capacity save may arrive after both renames, so it gets its own wait before the
        // tables are read.
        waitFor(() -> server.log.stream().anyMatch(c -> c.contains("/devPV/savePVCapacity")));
        assertEquals("30.5", device("6001").get("latitude").getAsString());
        assertEquals("114.3", device("6001").get("longitude").getAsString());
        // The loop keeps the last pvCapacities row for 6011, so if several rows exist the latest
        // one is checked.
        JsonObject caps = null;
        for (com.google.gson.JsonElement e : server.table("pvCapacities"))
        {
            if ("6011".equals(e.getAsJsonObject().get("devId").getAsString()))
            {
                caps = e.getAsJsonObject();
            }
        }
        assertNotNull(caps);
        assertEquals(250, caps.get("pv1").getAsInt());
        assertEquals(260, caps.get("pv2").getAsInt());
        assertTrue(server.log.stream().anyMatch(c -> c.contains("/station/isDevBind")));
    }

    @Test
    public void aLoggerAlreadyInAStationIsReportedWhenSaving() throws Exception
    {
        logIn("admin", "admin123");
        LocalData.getInstance().setEsn("PNL0002");
        // PNL0002 is already in a station, as the attach test below confirms (device 9004 keeps
        // NE=1004). The name is cleared so that the bind refusal is the only outcome of saving.
        LocalData.getInstance().setDvName(null);
        PnlCache.clearPvMap();
        PVSettingActivity screen = openPvSetting();
        screen.findViewById(R.id.tv_right).performClick();
        // The server's message comes back prefixed with the ESN and ": ", and is shown verbatim.
        waitFor(() -> ("PNL0002: 该数采已接入电站").equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    // ---- attaching configured loggers to a station ----

    @Test
    public void twoConfiguredLoggersAreAttachedToTheChosenStation() throws Exception
    {
        logIn("admin", "admin123");
        // two loggers configured in the flow, in the form the flow keeps them
        LocalData.getInstance().setEsn("PNL6001|PNL6002");
        final PVSettingActivity screen = openPvSetting();
        waitFor(() -> stationRow(screen, "Hill Roof") != null);
        stationRow(screen, "Hill Roof").performClick();
        Intent connect = next(screen);
        assertEquals(ConnectStationActivity.class.getName(), connect.getComponent().getClassName());
        // The Hill Roof row hands its station code, NE=1002, to the confirmation screen.
        assertEquals("NE=1002", connect.getStringExtra("stationCode"));

        final ConnectStationActivity finish = start(ConnectStationActivity.class, connect);
        finish.findViewById(R.id.btn_conn_finish).performClick();
        // Attachment runs asynchronously. The screen starting its next screen is the signal that
        // every request has finished.
        waitFor(() -> shadowOf(finish).peekNextStartedActivity() != null);
        // Both loggers and devices 6011 and 6012 now carry NE=1002, and 6011 also carries the
        // station's name.
        for (String devId : new String[] {"6001", "6002", "6011", "6012"})
        {
            assertEquals("NE=1002", device(devId).get("stationCode").getAsString());
        }
        assertEquals("Hill Roof", device("6011").get("stationName").getAsString());
        // each logger is recorded as connected, and the flow goes back to its scan screen
        String owner = LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName();
        // Status 1 means connected. The failure test below reads status 0 under the same owner
        // key.
        List<PntConnectInfoItem> connected = PntConnectDao.getInstance().queryPntInfo(1, owner);
        List<String> esns = new ArrayList<>();
        for (PntConnectInfoItem item : connected)
        {
            esns.add(item.getDeviceESN());
        }
        assertTrue(esns.toString(), esns.containsAll(Arrays.asList("PNL6001", "PNL6002")));
        Intent back = next(finish);
        assertEquals(ScanActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP means the onboarding screens above ScanActivity in the back
        // stack are dropped.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aLoggerAlreadyAttachedOrUnknownIsNotAttached() throws Exception
    {
        logIn("admin", "admin123");
        // One logger is already attached elsewhere and the other is unknown to the server, so
        // neither may be attached.
        LocalData.getInstance().setEsn("PNL0002|PNL6999");
        ConnectStationActivity finish = start(ConnectStationActivity.class, new Intent().putExtra("stationCode", "NE=1002"));
        finish.findViewById(R.id.btn_conn_finish).performClick();
        waitFor(() -> "PNL6999 is not in the management system".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Device 9004 keeps station NE=1004, so an already-attached logger is not moved to the
        // chosen station.
        assertEquals("NE=1004", device("9004").get("stationCode").getAsString());
        String owner = LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName();
        // Both ESNs are recorded with status 0, which lets the home screen list them later as
        // unconnected.
        List<PntConnectInfoItem> failed = PntConnectDao.getInstance().queryPntInfo(0, owner);
        List<String> esns = new ArrayList<>();
        for (PntConnectInfoItem item : failed)
        {
            esns.add(item.getDeviceESN());
        }
        assertTrue(esns.toString(), esns.containsAll(Arrays.asList("PNL0002", "PNL6999")));
        // With both loggers failing, the screen stays where it is and starts nothing.
        assertNull(shadowOf(finish).getNextStartedActivity());
    }

    // ---- a new station inside the flow ----

    @Test
    public void aStationIsCreatedWithItsDomainPricesAndPhotoAndCanBeChosen() throws Exception
    {
        logIn("admin", "admin123");
        LocalData.getInstance().setLat("30.5");
        LocalData.getInstance().setLon("114.3");
        final PVSettingActivity screen = openPvSetting();
        waitFor(() -> stationRow(screen, "Hill Roof") != null);
        screen.findViewById(R.id.btn_create_station).performClick();
        Intent createIntent = next(screen);
        final PntCreateStationActivity create = start(PntCreateStationActivity.class, createIntent);
        ((EditText) create.findViewById(R.id.et_station_name)).setText("Logger Valley");
        ((EditText) create.findViewById(R.id.et_station_capacity)).setText("80");
        ((EditText) create.findViewById(R.id.et_station_addr)).setText("2 Hill Road");

        // the domain: the user's tree from its top, one level down
        waitFor(() -> {
            create.findViewById(R.id.tv_station_domain).performClick();
            Intent i = shadowOf(create).peekNextStartedActivity();
            return i != null && DomainSelectActivity.class.getName().equals(i.getComponent().getClassName());
        });
        Intent domainIntent = next(create);
        // For admin the choice starts at the top of the tree, "Head office".
        assertEquals("Head office", ((PntDomainInfo) domainIntent.getSerializableExtra("startDomain")).getStartDomain().getName());
        DomainSelectActivity domains = start(DomainSelectActivity.class, domainIntent);
        ListView list = (ListView) domains.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        // The top node's radio button is disabled, so it cannot be chosen. Clicking its text
        // descends one level, and populateItems lays the list out again for the new children.
        assertFalse(list.getChildAt(0).findViewById(R.id.checkbox).isEnabled());
        list.getChildAt(0).findViewById(R.id.text).performClick();
        shadowOf(list).populateItems();
        assertEquals("North region", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        ((RadioButton) list.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        domains.findViewById(R.id.tv_right).performClick();
        assertTrue(domains.isFinishing());
        Intent chosen = shadowOf(domains).getResultIntent();
        // The result intent carries the chosen DomainInfo under "selectedDomainInfo"; North
        // region's id is "2".
        assertEquals("2", ((DomainInfo) chosen.getSerializableExtra("selectedDomainInfo")).getId());
        shadowOf(create).receiveResult(domainIntent, Activity.RESULT_OK, chosen);
        assertEquals("North region", text(create, R.id.tv_station_domain));

        // the price: one period of the year, one price for its 24 hours
        create.findViewById(R.id.tv_station_price).performClick();
        Intent priceIntent = next(create);
        // The price screen receives the chosen domain's id; the test below shows it is refused
        // before any domain is chosen.
        assertEquals("2", priceIntent.getStringExtra("domainId"));
        PriceSettingActivity prices = start(PriceSettingActivity.class, priceIntent);
        prices.findViewById(R.id.add_it).performClick();
        // add_it appends one EleSettingView period to the container, and the test edits the first
        // one.
        EleSettingView period = (EleSettingView) ((ViewGroup) prices.findViewById(R.id.container)).getChildAt(0);
        // The current year is used so that 1 March to 30 September lies in the year the screen
        // works with; months are Calendar's zero-based constants.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        pickDate(period, R.id.start_date, year, Calendar.MARCH, 1);
        pickDate(period, R.id.end_date, year, Calendar.SEPTEMBER, 30);
        // a second look at the start date, cancelled, keeps the date picked
        period.findViewById(R.id.start_date).performClick();
        ShadowDialog.getLatestDialog().cancel();
        period.findViewById(R.id.add_item).performClick();
        View item = ((ViewGroup) period.findViewById(R.id.item_container)).getChildAt(0);
        ((Spinner) item.findViewById(R.id.sp_begin_hour)).setSelection(1);
        ((Spinner) item.findViewById(R.id.sp_end_hour)).setSelection(25);
        ((EditText) item.findViewById(R.id.et_price)).setText("0.5");
        prices.findViewById(R.id.pnloger_currenty_qued).performClick();
        assertTrue(prices.isFinishing());
        Intent priceResult = shadowOf(prices).getResultIntent();
        // Confirming returns the periods as a parcelable list under "price", here exactly one.
        ArrayList<PricetotalBean> periods = priceResult.getParcelableArrayListExtra("price");
        assertEquals(1, periods.size());
        shadowOf(create).receiveResult(priceIntent, Activity.RESULT_OK, priceResult);

        // the photo: picked, then uploaded at once
        create.findViewById(R.id.tv_station_picture).performClick();
        Intent pick = next(create);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A 600x600 PNG is written to the cache directory and returned as a file URI, as a gallery
        // pick would return it. The upload starts on that result, without a further click.
        File photo = new File(create.getCacheDir(), "station.png");
        try (FileOutputStream out = new FileOutputStream(photo))
        {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> create.getString(R.string.pnt_picture_uploaded).equals(text(create, R.id.tv_station_picture)));
        String fileId = null;
        // The uploaded file is found as a row other than pic-1001 whose serviceId is "1"; if
        // several match, the last one wins.
        for (com.google.gson.JsonElement e : server.table("files"))
        {
            String id = e.getAsJsonObject().get("fileId").getAsString();
            if (!id.equals("pic-1001") && "1".equals(e.getAsJsonObject().get("serviceId").getAsString()))
            {
                fileId = id;
            }
        }
        assertNotNull(fileId);

        create.findViewById(R.id.tv_right).performClick();
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The first /station/add request must carry each field. The "priceList":[{ fragment shows
        // the list is non-empty, and stationPic holds the uploaded file's id.
        String sent = server.log.stream().filter(c -> c.contains("/station/add")).findFirst().get();
        for (String part : new String[] {"\"stationName\":\"Logger Valley\"", "\"domainId\":\"2\"", "\"capacity\":\"80\"",
            "\"stationPic\":\"" + fileId + "\"", "\"latitude\":\"30.5\"", "\"priceList\":[{"})
        {
            assertTrue(sent, sent.contains(part));
        }
        // back in the flow the new station can be chosen
        shadowOf(screen).receiveResult(createIntent, Activity.RESULT_OK, null);
        waitFor(() -> stationRow(screen, "Logger Valley") != null);
    }

    @Test
    public void aUserWhoseDomainHasNoSubDomainsStartsTheDomainChoiceAtTheirOwnDomain() throws Exception
    {
        // The builder account's domain has no sub-domains, so the choice starts at its own domain
        // instead of the tree top.
        logIn("builder", "builder123");
        final PVSettingActivity screen = openPvSetting();
        waitFor(() -> stationRow(screen, "Hill Roof") != null);
        screen.findViewById(R.id.btn_create_station).performClick();
        final PntCreateStationActivity create = start(PntCreateStationActivity.class, next(screen));
        waitFor(() -> {
            create.findViewById(R.id.tv_station_domain).performClick();
            Intent i = shadowOf(create).peekNextStartedActivity();
            return i != null && DomainSelectActivity.class.getName().equals(i.getComponent().getClassName());
        });
        DomainInfo start = ((PntDomainInfo) next(create).getSerializableExtra("startDomain")).getStartDomain();
        assertEquals("2", start.getId());
        assertEquals("North region", start.getName());
    }

    /**
     * Opens the date dialog by clicking the label, sets the date, and calls the positive-button
     * handler directly so the screen's listener receives it as if OK were pressed.
     */
    private static void pickDate(EleSettingView period, int label, int year, int month, int day)
    {
        period.findViewById(label).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aStationNeedsANameAndADomainAndANewName() throws Exception
    {
        logIn("admin", "admin123");
        final PntCreateStationActivity create = start(PntCreateStationActivity.class, new Intent());
        // Checks run in order: a name first, then a domain. The price screen also refuses to open
        // until a domain is chosen.
        create.findViewById(R.id.tv_right).performClick();
        assertEquals(create.getString(R.string.pnt_station_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_station_name)).setText("Sunny Farm");
        create.findViewById(R.id.tv_right).performClick();
        assertEquals(create.getString(R.string.pnt_select_domain_first), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.tv_station_price).performClick();
        assertEquals(create.getString(R.string.pnt_select_domain_first), ShadowToast.getTextOfLatestToast());

        // A DomainInfo for North region is built by hand, with its id set by reflection, and
        // handed back as if picked in DomainSelectActivity.
        DomainInfo north = new DomainInfo();
        java.lang.reflect.Field id = DomainInfo.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(north, "2");
        north.setName("North region");
        waitFor(() -> {
            create.findViewById(R.id.tv_station_domain).performClick();
            return shadowOf(create).peekNextStartedActivity() != null;
        });
        shadowOf(create).receiveResult(next(create), Activity.RESULT_OK, new Intent().putExtra("selectedDomainInfo", north));
        // a name already taken is refused by the server
        create.findViewById(R.id.tv_right).performClick();
        waitFor(() -> create.getString(R.string.pnt_create_station_failed).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(create.isFinishing());
    }
}
