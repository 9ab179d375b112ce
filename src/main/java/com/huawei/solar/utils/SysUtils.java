package com.huawei.solar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens. A bundle travels as the extra "b"; the target reads it with getBundleExtra("b").
 */
public class SysUtils {

    /**
     * Request code used by startActivityForResult. The callers' onActivityResult does not check it.
     */
    public static final int REQUEST_CODE = 1;

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * A context that is not an Activity, such as the application, starts the screen in a new
     * task.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtra("b", bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls) {
        startActivityForResult(activity, cls, null);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtra("b", bundle);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
