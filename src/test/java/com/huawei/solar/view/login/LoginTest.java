/*
 * Covers logging in from LoginActivity, the demo entry that works without a server, the account
 * that can only create stations, and how an expired or refused session sends the user back. Most
 * tests go through the base class's logIn or typeLogin and then check the started intent,
 * LocalData and toasts; the session tests call LoginModel directly with a LogCallBack and watch
 * the application for a started LoginActivity. server.log records each request, so an empty log
 * shows a path sent none.
 */
package com.huawei.solar.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.model.login.LoginModel;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.homepage.station.StationActivity;
import com.huawei.solar.view.homepage.station.StationMapActivity;
import com.huawei.solar.view.maintaince.main.PatrolHost;
import com.huawei.solar.view.maintaince.monitor.MonitorActivityNew;
import com.huawei.solar.view.maintaince.patrol.PatrolMgrFragment;
import com.huawei.solar.view.maintaince.patrol.PatrolTaskDetailActivity;
import com.huawei.solar.view.report.ReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in from the launcher against the stand-in server, and being sent back on an expired session.
 */
public class LoginTest extends StandInTest
{
    @Test
    public void seededUserLogsInAndLandsOnMainScreen() throws Exception
    {
        // logIn returns the intent the login screen started after a successful login.
        Intent next = logIn("admin", "admin123");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        LocalData localData = LocalData.getInstance();
        // The seeded admin has user id 1; the login stores id, name, address, rights and a token
        // in LocalData.
        assertEquals(1L, localData.getUserId());
        assertEquals("admin", localData.getLoginName());
        assertEquals(server.address(), localData.getIp());
        assertTrue(localData.getRightString().contains("app_reportForm_invert"));
        assertFalse(localData.getTokenId().isEmpty());
        MainActivity main = start(MainActivity.class, next);
        // MainActivity hosts the home tab first, so its current child is StationActivity.
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof StationActivity);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception
    {
        final LoginActivity activity = typeLogin("admin", "nope").get();
        activity.findViewById(R.id.btn_login).performClick();
        // The refusal arrives asynchronously, so the test waits for the toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After a refusal the screen stays and only the password field is cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeAnyRequest() throws Exception
    {
        LoginActivity activity = typeLogin("", "admin123").get();
        activity.findViewById(R.id.btn_login).performClick();

        // No wait is needed: the empty name is refused at the click, and the empty server log
        // shows no request went out.
        assertEquals(activity.getString(R.string.username_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(server.log.isEmpty());
    }

    // the demo entry runs on the beans' simulated data, on a fresh install with no server address
    @Test
    public void demoEntryShowsSimulatedDataAndAsksNoServer() throws Exception
    {
        MainActivity main = enterDemo();
        // Idling the main looper lets the home tab finish loading its demo figures before the
        // other tabs are opened.
        shadowOf(Looper.getMainLooper()).idle();

        Activity home = main.getLocalActivityManager().getCurrentActivity();
        home.findViewById(R.id.ll_station_map).performClick();
        start(StationMapActivity.class, shadowOf(home).getNextStartedActivity());
        main.findViewById(R.id.rb_report).performClick();
        Activity reports = main.getLocalActivityManager().getCurrentActivity();
        ReportActivity report = click(reports, R.id.capacity_report, ReportActivity.class);
        main.findViewById(R.id.rb_my).performClick();
        Activity my = main.getLocalActivityManager().getCurrentActivity();
        main.findViewById(R.id.rb_monitor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity monitor = main.getLocalActivityManager().getCurrentActivity();
        // The pause and the second idle give the monitor screen time to fill its text before it is
        // read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Every value comes from demo data: 12 on the health line, 10 report rows, the user name
        // Demo and 18 alarms.
        assertEquals(monitor.getString(R.string.health) + "：12" + monitor.getString(R.string.pieces), text(monitor, R.id.text1));
        assertEquals(10, ((ListView) report.findViewById(R.id.lift_listview)).getAdapter().getCount());
        assertEquals("Demo", text(my, R.id.tv_user_name));
        assertEquals(home.getString(R.string.alarm_total_num, 18), text(home, R.id.tv_all_count));
        assertTrue(text(home, R.id.tv_co2).endsWith("t"));
        // The log itself is the failure message, so any unexpected request shows in the report.
        assertTrue(server.log.toString(), server.log.isEmpty());
        // No dialog is left showing, so the demo never stops to ask for a server address.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    // a demo patrol task has no station to complete, so it offers no "complete" button
    @Test
    public void demoPatrolTaskOffersNoCompleteButton() throws Exception
    {
        MainActivity main = enterDemo();
        main.findViewById(R.id.rb_monitor).performClick();
        // PatrolHost wraps the monitor screen to reach its patrol page's fragment and its list.
        PatrolHost host = new PatrolHost((MonitorActivityNew) main.getLocalActivityManager().getCurrentActivity());
        final ListView list = (ListView) host.page(PatrolMgrFragment.class).getView().findViewById(R.id.lv_patrol);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        PatrolTaskDetailActivity detail = start(PatrolTaskDetailActivity.class,
                shadowOf(host.monitor).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // The demo task's detail hides its complete button.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_complete).getVisibility());
        assertTrue(server.log.toString(), server.log.isEmpty());
    }

    /** The main screen the login screen's demo entry opens, on a fresh install with no server address. */
    private static MainActivity enterDemo()
    {
        // Clearing the static address leaves no server address from earlier tests, as on a fresh
        // install.
        NetRequest.IP = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_demo).performClick();
        return start(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void createOnlyAccountLandsOnStationBuilding() throws Exception
    {
        Intent next = logIn("builder", "builder123");

        assertEquals("com.huawei.solar.view.pnlogger.BuildStationActivity", next.getComponent().getClassName());
        // getBooleanExtra falls back to false, so this passes only if the flag was put on the
        // intent as true.
        assertTrue(next.getBooleanExtra("IsOnlyCreateStation", false));
    }

    @Test
    public void expiredSessionSendsTheUserBackToLogin() throws Exception
    {
        logIn("admin", "admin123");
        // Sessions are expired after login so the next request is refused for its session.
        server.expireSessions();
        // A one-element array lets the anonymous callback record success, since the local variable
        // must stay final.
        final boolean[] succeeded = {false};
        new LoginModel().getDomianById(new LogCallBack()
        {
            @Override
            protected void onFailed(Exception e)
            {
            }

            @Override
            protected void onSuccess(String response)
            {
                succeeded[0] = true;
            }
        });
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The login screen is started from the application rather than an activity, so the
        // application shadow is polled.
        waitFor(() -> {
            Intent started = app.peekNextStartedActivity();
            return started != null && LoginActivity.class.getName().equals(started.getComponent().getClassName());
        });
        // The callback never reports success, and the user sees the long-time-no-login toast.
        assertFalse(succeeded[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.long_time_no_login),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStatusShowsTheDialogThatLeadsToLogin() throws Exception
    {
        // typeLogin only fills the form; no login is made, so the request below carries no
        // session.
        LoginActivity login = typeLogin("admin", "admin123").get();
        LocalData.getInstance().setIp(server.address());
        new LoginModel().getDomianById(new LogCallBack()
        {
            @Override
            protected void onFailed(Exception e)
            {
            }

            @Override
            protected void onSuccess(String response)
            {
            }
        });
        // Here the refusal shows a dialog instead of a toast, and the test waits for it to appear.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_neg).performClick();

        // Its negative button starts LoginActivity from the application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen built earlier is finished, so the newly started one replaces it.
        assertTrue(login.isFinishing());
    }
}
