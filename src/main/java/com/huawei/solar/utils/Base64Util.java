/*
 * Encodes a string by running Base64 three times, each pass over the UTF-8 bytes of the previous
 * pass's text. It returns "" for null input or when UTF-8 is not supported.
 */
package com.huawei.solar.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class Base64Util {

    private static final String TAG = "Base64Util";

    public static String getBase64(String value) {
        String result = "";


        if (null != value) {
            try {
                // Flag 2 is Base64.NO_WRAP, so no line breaks are inserted; each pass makes the
                // text about a third longer.
                result = new String(Base64.encode(value.getBytes("utf-8"), 2), "utf-8");
                result = new String(Base64.encode(result.getBytes("utf-8"), 2), "utf-8");
                result = new String(Base64.encode(result.getBytes("utf-8"), 2), "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "getBase64: " + e.toString());
            }
        }
        return result;
    }

}
