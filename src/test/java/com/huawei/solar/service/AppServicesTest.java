/*
 * Runs the app's update check and install, push service, logout broadcasts, user-management model,
 * poverty list, share callback and localization tool under Robolectric against the server the base
 * class provides. Assertions read started intents, dialogs, notifications, toasts, written files
 * and the server's request log. Before each test the update manager's singleton is cleared and the
 * update URL is pointed at the server, so each LoginActivity launch fetches the update JSON again.
 * The update tests edit the server's stored appUpdate object before launching. The push tests log
 * in, start the service MainActivity asks for and wait for it to subscribe. User-management calls
 * go through post, which blocks until the model's callback fills a one-element array.
 */
package com.huawei.solar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.base.LocalizationActivity;
import com.huawei.solar.model.personmanagement.PersonManagementModel;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.extra.PovertyActivity;
import com.huawei.solar.view.login.LoginActivity;
import com.huawei.solar.view.update.UpdateManager;
import com.huawei.solar.view.update.UpdateService;
import com.huawei.solar.wxapi.WXEntryActivity;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import standin.PushBroker;

/**
 * App services: update check and install, push messages, the logout receivers, user
 * management, the poverty list, the share callback and the localization tool.
 */
public class AppServicesTest extends StandInTest
{
    /**
     * The Robolectric application, assigned again before each test; shadowOf(app) records the
     * services and activities started through it, which the tests take off in order.
     */
    private Application app;

    @Before
    public void freshUpdateCheck() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        // the update manager is a process-wide singleton; each test checks afresh
        Field instance = UpdateManager.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible; passing null as the receiver to set
        // works because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
        // Points the update check at the server's download path; launchWithUpdate matches a GET on
        // /download/ in the log to know that this check ran.
        LocalData.getInstance().setUpdateUrl("http://" + server.address() + "/download/fusionsolar/update_fusionhome_cloud.json");
    }

    // ---- update ----

    private LoginActivity launchWithUpdate(int verCode, int force) throws Exception
    {
        // The stored appUpdate object is changed in place, so the server's next reply carries the
        // chosen version code and force flag.
        JsonObject update = server.store().getAsJsonObject("appUpdate");
        update.addProperty("Ver_code", verCode);
        update.addProperty("isForceupdate", force);
        // The log is cleared after the edit and before the launch, so the wait below can only
        // match this launch's fetch and not an earlier one.
        server.log.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Returns once the update JSON was requested; any dialog may still come later, which
        // updateDialog waits for separately.
        waitFor(() -> server.log.stream().anyMatch(line -> line.startsWith("GET /download/")));
        return login;
    }

    private static Dialog updateDialog() throws Exception
    {
        // The update dialog is recognised by its sure_update button, so a different latest dialog
        // is not taken for it; the wait repeats until that button is found.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_update) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception
    {
        // Version code 2 with force flag 0: a newer, optional update, whose number the dialog must
        // show as "2".
        launchWithUpdate(2, 0);
        Dialog dialog = updateDialog();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.version_code)).getText().toString());
        dialog.findViewById(R.id.sure_update).performClick();

        // Confirming starts UpdateService; Robolectric only records the start, so the service is
        // built and run by hand from the same intent.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        // The service ends by starting an ACTION_VIEW activity; peek leaves it queued so that
        // getNextStartedActivity below returns the same intent.
        waitFor(() -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the installer intent points at must hold the whole download, 64 * 1024 = 65536
        // bytes.
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void equalVersionIsNotOfferedAndDecliningAForcedUpdateExits() throws Exception
    {
        launchWithUpdate(1, 0);
        // Nothing signals that no dialog will appear, so the test sleeps and then drains the main
        // looper before checking that none was shown for the equal version.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Same version as the first test but with force flag 1: the cancel button reads the quit
        // string instead.
        LoginActivity login = launchWithUpdate(2, 1);
        Dialog dialog = updateDialog();
        TextView quit = (TextView) dialog.findViewById(R.id.cancel_update);
        assertEquals(login.getString(R.string.quit), quit.getText().toString());
        quit.performClick();
        // Quitting a forced update finishes the login screen and stops PushService, the next
        // service stop recorded.
        assertTrue(login.isFinishing());
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    // ---- push ----

    /** Logs in, opens the main screen and runs the push service it starts, until it listens on its topic. */
    private ServiceController<PushService> pushAfterLogin() throws Exception
    {
        // Logging in and starting MainActivity is what requests PushService; the test takes that
        // intent off the queue and checks its target.
        start(MainActivity.class, logIn("admin", "admin123"));
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), push.getComponent().getClassName());
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, push).create().startCommand(0, 1);
        // Returning before the subscription is in place would let a later publish be lost.
        waitFor(() -> PushBroker.subscribed(1));
        return service;
    }

    private List<Notification> notifications()
    {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent tapTarget(Notification notification)
    {
        // The saved intent is the one the PendingIntent would deliver, so a notification's target
        // is checked without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void changeOnTheServerArrivesAsANotificationThatOpensItsScreen() throws Exception
    {
        ServiceController<PushService> service = pushAfterLogin();
        // Changing the user's phone on the server is what makes the push arrive; post waits for
        // the update's reply first, then the test waits for the notification.
        post(callback -> new PersonManagementModel().requestUpdateUser("{\"userId\":\"1\",\"phone\":\"13900000009\"}", callback));
        waitFor(() -> notifications().size() == 1);

        Notification notice = notifications().get(0);
        assertEquals("Your account details were changed", shadowOf(notice).getContentText().toString());
        // Sending the content intent fires the PendingIntent itself, so the started activity shows
        // where a tap leads.
        notice.contentIntent.send();
        assertEquals("com.huawei.solar.view.personal.InforMationActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Destroying the service must log out of push on the server and leave the broker with no
        // clients; both are awaited.
        service.destroy();
        waitFor(() -> server.log.stream().anyMatch(line -> line.contains("/app/pushLogOut")) && PushBroker.clients() == 0);
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception
    {
        ServiceController<PushService> service = pushAfterLogin();
        // Reset first so that the check after type 5 proves the push set it.
        MainActivity.haveDevAlarm = false;
        for (int type = 1; type <= 5; type++)
        {
            // Each type carries keyId 40 + type: type 4 gives 44, the value the device-update
            // screen must receive.
            PushBroker.publish(1, type, 40 + type, "push " + type);
            final int count = type;
            // The loop variable changes, so its value is copied into a final local for the lambda;
            // the wait ensures notifications stay in arrival order, one per type.
            waitFor(() -> notifications().size() == count);
        }
        List<Notification> shown = notifications();
        String information = "com.huawei.solar.view.personal.InforMationActivity";
        // Types 1 to 3 all open the personal information screen.
        for (int i = 0; i < 3; i++)
        {
            assertEquals(information, tapTarget(shown.get(i)).getComponent().getClassName());
        }
        assertEquals("com.huawei.solar.view.personal.DeviceUpdateDetailActivity", tapTarget(shown.get(3)).getComponent().getClassName());
        assertEquals(44L, tapTarget(shown.get(3)).getLongExtra("keyId", 0));
        assertEquals(MainActivity.class.getName(), tapTarget(shown.get(4)).getComponent().getClassName());
        assertTrue(MainActivity.haveDevAlarm);
        assertTrue(LocalData.getInstance().getIsShowPushMassage("ACTION_SHOW_NOTIFICATION"));
        service.destroy();
        waitFor(() -> PushBroker.clients() == 0);
    }

    // ---- the receivers that log out ----

    @Test
    public void localeChangeAndProximalBroadcastLogOutToLogin() throws Exception
    {
        // Both actions run the same flow against a fresh login; they differ only in the last
        // check, where the locale change finishes MainActivity and the proximal broadcast leaves
        // it open.
        for (String action : new String[] {Intent.ACTION_LOCALE_CHANGED, "proximal_BroadcastReceiver"})
        {
            server.log.clear();
            MainActivity main = start(MainActivity.class, logIn("admin", "admin123"));
            app.sendBroadcast(new Intent(action));
            waitFor(() -> server.log.stream().anyMatch(line -> line.contains("/user/loginOut")));

            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            assertEquals(Intent.ACTION_LOCALE_CHANGED.equals(action), main.isFinishing());
        }
    }

    // ---- user management ----

    /** Posts through the model and returns the reply, parsed. */
    private static JSONObject post(Consumer<Callback> request) throws Exception
    {
        // A one-element array lets the anonymous callback hand back its reply; null means no reply
        // yet, which the wait below tests.
        final String[] reply = new String[1];
        request.accept(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // A failed call is turned into a JSON reply with success false, so callers parse
                // one shape in both cases.
                reply[0] = "{\"success\":false,\"message\":\"" + e + "\"}";
            }

            @Override
            public void onResponse(String response, int id)
            {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }

    private static Map<String, String> params(String... keyValues)
    {
        Map<String, String> map = new HashMap<>();
        // Arguments are taken as key, value pairs; with no arguments the map is empty, as
        // requestQueryRoles receives.
        for (int i = 0; i < keyValues.length; i += 2)
        {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void usersAreSavedListedLockedUpdatedAndDeleted() throws Exception
    {
        logIn("admin", "admin123");
        final PersonManagementModel model = new PersonManagementModel();
        String newUser = "{\"loginName\":\"worker1\",\"userName\":\"Worker\",\"password\":\"w0rk\",\"domainId\":\"2\",\"roleIds\":\"3\"}";
        // The save reply's data field is the new user's id, used by every later call.
        JSONObject saved = post(callback -> model.requestSaveUser(newUser, callback));
        String id = saved.getString("data");
        // Saving the same login name a second time must fail.
        assertFalse(post(callback -> model.requestSaveUser(newUser, callback)).getBoolean("success"));
        assertEquals(1, post(callback -> model.requestCountUsersByName(params("loginName", "worker1"), callback)).getInt("data"));

        // Locks, then renames; the list query by the partial name worker must show both changes on
        // its first row and no password field.
        post(callback -> model.requestLockedUserStatus(params("userId", id), callback));
        post(callback -> model.requestUpdateUser("{\"userId\":\"" + id + "\",\"userName\":\"Worker One\"}", callback));
        JSONObject listed = post(callback -> model.requestQueryUsersList(params("loginName", "worker", "page", "1", "pageSize", "10"), callback))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("Worker One", listed.getString("userName"));
        assertEquals("LOCKED", listed.getString("status"));
        assertFalse(listed.has("password"));

        assertEquals("Owner", post(callback -> model.requestQueryUserRoles(params("userId", id), callback))
                .getJSONArray("data").getJSONObject(0).getString("roleName"));
        // Three roles and three domains are expected in total.
        assertEquals(3, post(callback -> model.requestQueryRoles(params(), callback)).getJSONArray("data").length());
        assertEquals("North region", post(callback -> model.requestQueryUserDomainAndStaRes(params("userId", id), callback))
                .getJSONObject("data").getJSONArray("domains").getJSONObject(0).getString("domainName"));
        assertEquals(3, post(callback -> model.requestQueryUserDomains(params(), callback)).getJSONArray("data").length());

        post(callback -> model.requestDeleteUser("{\"userIds\":\"" + id + "\"}", callback));
        // After the delete the name count drops from 1 to 0.
        assertEquals(0, post(callback -> model.requestCountUsersByName(params("loginName", "worker1"), callback)).getInt("data"));
    }

    // ---- poverty list ----

    @Test
    public void povertyListShowsTheServersHouseholdsAndDemoShowsSamples() throws Exception
    {
        // Reached through the My tab's poverty row, as a user would; the server's three households
        // fill the list asynchronously, hence the wait.
        final ListView list = (ListView) click(openTab("admin", "admin123", R.id.rb_my), R.id.rl_poverty,
                PovertyActivity.class).findViewById(R.id.lv_poverty);
        waitFor(() -> list.getAdapter().getCount() == 3);
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_poor_name);
        assertEquals("Household Li", name.getText().toString());

        // In demo mode the screen lists 5 samples straight away, with no wait.
        LocalData.getInstance().setUserMode("demo");
        ListView demo = (ListView) start(PovertyActivity.class, new Intent()).findViewById(R.id.lv_poverty);
        assertEquals(5, demo.getAdapter().getCount());
    }

    // ---- the share callback and the localization tool ----

    @Test
    public void shareCallbackClosesAtOnce()
    {
        // Started with an empty intent, the share callback screen finishes at once.
        assertTrue(start(WXEntryActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void localizationBuildsEnglishStringsFromTheBundledDictionary() throws Exception
    {
        // Only English is ticked, so only the en output is read; the toast en Done marks the end
        // of the generation.
        LocalizationActivity tool = start(LocalizationActivity.class, new Intent());
        ((CheckBox) tool.findViewById(R.id.checkBoxEn)).setChecked(true);
        tool.findViewById(R.id.button).performClick();
        waitFor(() -> "en Done".equals(ShadowToast.getTextOfLatestToast()));

        File out = new File(Environment.getExternalStorageDirectory(), "localization");
        String strings = new String(Files.readAllBytes(new File(out, "strings-en.xml").toPath()), StandardCharsets.UTF_8);
        // Values are written as they come from the dictionary, full-width punctuation and other
        // scripts unchanged; the unfound-en.xls report must be written beside the strings file.
        assertTrue(strings, strings.contains("<string name=\"login\">Log in</string>"));
        assertTrue(strings, strings.contains("<string name=\"save\">Save！</string>"));
        assertTrue(strings, strings.contains("<string name=\"logout\">退出登录</string>"));
        assertTrue(new File(out, "unfound-en.xls").exists());
    }
}
