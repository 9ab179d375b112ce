package com.huawei.solar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.login.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import standin.StandInServer;

/**
 * Base of the tests that run the app against the stand-in server on 127.0.0.1: a fresh server and
 * fresh app settings per test, and helpers to wait for the app's network round trips.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest
{
    protected StandInServer server;

    @Before
    public void startServer() throws Exception
    {
        // the app keeps these singletons in statics; each test starts from new settings
        reset(LocalData.class, "instance");
        reset(NetRequest.class, "encodeLoginName");
        server = new StandInServer(0, StandInServer.defaultSeed()).start();
    }

    @After
    public void stopServer() throws Exception
    {
        // replies still on their way reach this test's screens now, not during the next test
        final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        server.stop();
    }

    private static void reset(Class<?> type, String field) throws Exception
    {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
            {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The launcher with the server address, user name and password typed in. */
    protected ActivityController<LoginActivity> typeLogin(String user, String password)
    {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.et_ip)).setText(server.address());
        ((EditText) activity.findViewById(R.id.et_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        return login;
    }

    /** Logs in through the login screen and returns the screen it opened. */
    protected Intent logIn(String user, String password) throws Exception
    {
        final LoginActivity activity = typeLogin(user, password).get();
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in, then opens one tab of the main screen and returns that tab's screen. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openTab(String user, String password, int radioId) throws Exception
    {
        MainActivity main = start(MainActivity.class, logIn(user, password));
        main.findViewById(radioId).performClick();
        return (T) main.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps a view of a screen and starts the screen it opens, which must be of the given type. */
    protected static <T extends Activity> T click(Activity from, int viewId, Class<T> type)
    {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName()))
        {
            throw new AssertionError("expected " + type.getName() + " to start, got " + next);
        }
        return start(type, next);
    }

    /** Starts the screen an intent names, as Android would. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent)
    {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
