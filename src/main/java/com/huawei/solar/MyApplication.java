package com.huawei.solar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.huawei.solar.net.ErrorInterceptor;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.service.PushService;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.login.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: one shared HTTP client, Fresco, and the stack of screens that register themselves.
 */
public class MyApplication extends Application
{
    private static MyApplication application;

    private final List<Activity> activities = new ArrayList<>();

    /**
     * The screen in front; a screen hosted inside another (a tab) counts as its host.
     */
    private Activity foreground;

    @Override
    public void onCreate()
    {
        super.onCreate();
        application = this;
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new ErrorInterceptor())
                .addInterceptor(NetRequest.headerInterceptor)
                .build());
        Fresco.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityResumed(Activity activity)
            {
                foreground = activity.getParent() != null ? activity.getParent() : activity;
            }

            @Override
            public void onActivityPaused(Activity activity)
            {
                if (foreground == activity)
                {
                    foreground = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
            }

            @Override
            public void onActivityStarted(Activity activity)
            {
            }

            @Override
            public void onActivityStopped(Activity activity)
            {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {
            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
            }
        });
    }

    /**
     * The class name of the screen in front, or null while none is.
     */
    public String getForegroundActivityName()
    {
        return foreground == null ? null : foreground.getClass().getName();
    }

    public static Context getContext()
    {
        return application.getApplicationContext();
    }

    public static MyApplication getApplication()
    {
        return application;
    }

    /**
     * Ends the session on the main thread: shows why, stops the services, closes every registered
     * screen and opens the login screen.
     */
    public static void reLogin(final String message)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                ToastUtil.showMessage(message);
                application.stopServices();
                application.finishAllActivity();
                Intent intent = new Intent(application, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        });
    }

    public void addActivity(Activity activity)
    {
        activities.add(activity);
    }

    public void removeActivity(Activity activity)
    {
        activities.remove(activity);
    }

    /**
     * The screen registered last, or null when none is registered.
     */
    public Activity getCurrentActivity()
    {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivity()
    {
        for (Activity activity : new ArrayList<>(activities))
        {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Leaves the app (and every logout): stops the push service and closes every registered screen.
     */
    public void exit()
    {
        stopServices();
        finishAllActivity();
    }

    public void stopServices()
    {
        stopService(new Intent(this, PushService.class));
    }
}
