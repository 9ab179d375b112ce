package com.huawei.solar.utils.pnlogger;

import com.huawei.solar.view.pnlogger.PntBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logger screens that are alive and the one last created, so the socket service and the
 * connect receiver can reach the screen the user is on.
 */
public class ActivityController {
    public static List<PntBaseActivity> mActivityList = new ArrayList<>();

    private static PntBaseActivity currentActivity;

    private ActivityController() {
    }

    public static void addActivity(PntBaseActivity activity) {
        mActivityList.add(activity);
    }

    /**
     * When the current screen goes, the one created before it (the last still alive) becomes
     * current.
     */
    public static void removeActivity(PntBaseActivity activity) {
        mActivityList.remove(activity);
        if (currentActivity == activity) {
            currentActivity = mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
        }
    }

    public static PntBaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(PntBaseActivity activity) {
        currentActivity = activity;
    }
}
