/*
 * Wraps one JSONObject and reads typed fields from it, catching every JSONException so that each
 * getter returns a fallback instead of throwing. The fallbacks are an empty object or array, ""
 * for strings, Integer.MIN_VALUE for int, 0 for long and double, and false for boolean. The array
 * getters convert element by element and mark each unreadable element with its type's MIN_VALUE.
 */
package com.huawei.solar.utils;

import com.huawei.solar.utils.log.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：JSONReader<br>
 * 功能详细描述：从JSONObject里取各种字段的值，会把JSONException 吞掉<br>
 *
 */
public class JSONReader {
    private final static boolean EXCEPTION_PRINT = false;
    public static final String TAG = "JSONReader";

    /**
     * 无效值检查
     */
    protected final String[] INVALID_CHARACTERS = new String[]{"null", ""};

    /**
     * The constructor stores the caller's object itself, so later changes the caller makes to it
     * show up in reads.
     */
    final JSONObject mJsonObject;

    public JSONReader(JSONObject jsonObj) {
        this.mJsonObject = jsonObj;
    }

    /**
     * A missing key, or a value that is not an object, gives a new empty JSONObject, so a caller
     * can chain reads without checking for null.
     */
    public JSONObject getJSONObject(String key) {
        JSONObject result = new JSONObject();
        try {
            result = mJsonObject.getJSONObject(key);
        } catch (JSONException e) {

        }

        return result;
    }

    /**
     * Returns false when the element reads as "null" or "", and true otherwise, logging "json
     * error" only for other text. The array getters ignore the result, so here it only decides
     * whether that log line is written.
     */
    private boolean isIllegalString(JSONArray jsonArray, int i) {
        String temp;
        try {
            temp = jsonArray.getString(i);
        } catch (JSONException e1) {
            return true;
        }
        for (String ic : INVALID_CHARACTERS) {
            if (temp.equals(ic)) {
                return false;
            }
        }
        L.e(TAG, "json error");
        // 非法异常字符串
        return true;
    }

    public String getString(String key) {
        String result = "";
        try {
            result = mJsonObject.getString(key);

            // 当json字段中为空时，接收到的数值为"null",当json字段不存在时，接收到的为JSONException
            if ("null".equals(result)) {
                result = "";
            }
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * Example: [1, "x", null] gives {1, MIN_VALUE, MIN_VALUE}, logging only for "x". A missing key
     * or a non-array value gives an empty array.
     */
    public int[] getIntValues(String key) {
        int[] result = new int[0];
        try {
            JSONArray temp = mJsonObject.getJSONArray(key);
            result = new int[temp.length()];
            for (int i = 0; i < temp.length(); i ++) {
                try {
                    result[i] = temp.getInt(i);
                } catch (JSONException e) {
                    result[i] = Integer.MIN_VALUE;
                    isIllegalString(temp, i);
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

    public double[] getDoubleValues(String key) {
        double[] result = new double[0];
        try {
            JSONArray temp = mJsonObject.getJSONArray(key);
            result = new double[temp.length()];
            for (int i = 0; i < temp.length(); i ++) {
                try {
                    result[i] = temp.getDouble(i);
                } catch (JSONException e) {
                    // Double.MIN_VALUE is the smallest positive double, not the most negative one.
                    // Here it marks an element that could not be read as a number.
                    result[i] = Double.MIN_VALUE;
                    isIllegalString(temp, i);
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

    public int getInt(String key) {
        // A missing or non-numeric value gives Integer.MIN_VALUE. getLong and getDouble fall back
        // to 0 instead, so for them a failed read looks like a real zero.
        int result = Integer.MIN_VALUE;
        try {
            result = mJsonObject.getInt(key);
        } catch (JSONException e) {

        }
        return result;
    }

    public JSONArray getJSONArray(String key) {
        JSONArray ret = new JSONArray();
        try {
            ret = mJsonObject.getJSONArray(key);
        } catch (JSONException e) {

        }
        return ret;
    }

    public long getLong(String key) {
        long ret = 0;
        try {
            ret = mJsonObject.getLong(key);
        } catch (JSONException e) {

        }
        return ret;
    }

    public double getDouble(String key) {
        double ret = 0;
        try {
            ret = mJsonObject.getDouble(key);
        } catch (JSONException e) {

        }
        return ret;
    }

    public boolean getBoolean(String key) {
        boolean ret = false;
        try {
            ret = mJsonObject.getBoolean(key);
        } catch (JSONException e) {

        }
        return ret;
    }

    /**
     * 判断是否存在对应的key并且值为空，需注意如果未获取到对应Key，也会默认返回true。
     */
    public boolean isNull(String key) {
        return mJsonObject.isNull(key);
    }
}
