/*
 * Shows short toasts from any thread. The resource and text overloads use MyApplication's context,
 * and every call ends in showToastMsg.
 */
package com.huawei.solar.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.solar.MyApplication;

/**
 * Short toasts. Calls from a background thread are posted to the main thread.
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so posts run on the main thread whichever thread first loads the
     * class.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showMessage(String message) {
        showToastMsg(MyApplication.getContext(), message);
    }

    public static void showMessage(int resId) {
        showToastMsg(MyApplication.getContext(), MyApplication.getContext().getString(resId));
    }

    public static void showToastMsg(final Context context, final String message) {
        // A background thread without a looper has myLooper() null, so it also takes the posting
        // path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
