package com.huawei.solar.service;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's ANDROID_ID, used by PushService as its MQTT client id.
 */
public class GetAndroidId {

    /**
     * Used when the device reports no ANDROID_ID; made once per process, 16 hex digits like the
     * real id.
     */
    private static String fallbackId;

    public static String id(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            synchronized (GetAndroidId.class) {
                if (fallbackId == null) {
                    fallbackId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                }
                androidId = fallbackId;
            }
        }
        return androidId;
    }
}
