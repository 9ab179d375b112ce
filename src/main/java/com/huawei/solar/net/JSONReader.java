/*
 * Wraps a JSONObject so that reads never throw: each getter catches JSONException and returns a
 * fixed fallback instead. Missing objects and arrays come back empty, strings fall back to "N/A",
 * and numbers fall back to their type's MIN_VALUE. Callers therefore test for these values rather
 * than catch errors.
 */
package com.huawei.solar.net;

import com.huawei.solar.utils.log.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONReader
{

    public static final String TAG = "JSONReader";
    final JSONObject mJsonObject;
    /**
     * Values that isIllegalString treats as an empty placeholder rather than as malformed data.
     */
    protected final String[] INVALID_CHARACTERS = {"null", ""};
    private static final boolean EXCEPTION_PRINT = false;

    public JSONReader(JSONObject jsonObject)
    {
        mJsonObject = jsonObject;
    }

    public JSONObject getJSONObject(String name)
    {
        // Starts with a fresh empty object, so a missing key or a non-object value still gives
        // callers something they can read from.
        JSONObject ret = new JSONObject();
        try
        {
            ret = mJsonObject.getJSONObject(name);
        }
        catch(JSONException ex)
        {
        }
        return ret;
    }

    /**
     * Returns false only when the element reads as the text "null" or the empty string. It returns
     * true when the element cannot be read or holds any other text, and that case is also logged.
     */
    private boolean isIllegalString(JSONArray jsonArray, int index)
    {
        String result;
        try
        {
            result = jsonArray.getString(index);
        }
        catch(JSONException ex)
        {
            return true;
        }

        for (String invalidResult : INVALID_CHARACTERS)
        {
            if(result.equals(invalidResult))
            {
                return false;
            }
        }

        L.e(TAG, "json error");

        return true;
    }

    /**
     * get the string value , if "null" , return "" , if missing , return "N/A"
     */
    public String getString(String name)
    {
        String ret = "N/A";
        try
        {
            ret = mJsonObject.getString(name);
            if ("null".equals(ret))
            {
                ret = "";
            }
        }
        catch(JSONException ex)
        {
        }
        return ret;
    }

    /**
     * get the int-array , filter the invalid int , and return Integer.MIN_VALUE
     */
    public int[] getIntValues(String name)
    {
        int[] ret = new int[0];
        try
        {
            JSONArray jsonArray = mJsonObject.getJSONArray(name);
            int jsonArrayLength = jsonArray.length();
            // Sized to the input array so output indexes match input ones; a bad element keeps its
            // slot, e.g. [1, "abc", 2] becomes [1, MIN_VALUE, 2].
            ret = new int[jsonArrayLength];
            for (int i = 0; i < jsonArrayLength; i++)
            {
                try
                {
                    ret[i] = jsonArray.getInt(i);
                }
                catch (JSONException ex)
                {
                    ret[i] = Integer.MIN_VALUE;
                    if (isIllegalString(jsonArray, i))
                    {
                    }
                }
            }
        }
        catch(JSONException ex)
        {
        }
        return ret;
    }

    /**
     * get the double-array , filter the invalid double , and return Double.MIN_VALUE
     */
    public double[] getDoubleValues(String name)
    {
        double[] ret = new double[0];
        try
        {
            JSONArray jsonArray = mJsonObject.getJSONArray(name);
            int jsonArrayLength = jsonArray.length();
            ret = new double[jsonArrayLength];
            for (int i = 0; i < jsonArrayLength; i++)
            {
                try
                {
                    ret[i] = jsonArray.getDouble(i);
                }
                catch (JSONException ex)
                {
                    // Double.MIN_VALUE is the smallest positive double, not a negative number, so
                    // callers must compare against it exactly to spot a bad element.
                    ret[i] = Double.MIN_VALUE;
                    if (isIllegalString(jsonArray, i))
                    {

                    }
                }
            }
        }
        catch(JSONException ex)
        {
        }
        return ret;
    }

    /**
     * filter the invalid int , and return Integer.MIN_VALUE
     */
    public int getInt(String name)
    {
        // Integer.MIN_VALUE also comes back when the key maps to JSON null or to text that is not
        // a number.
        int ret = Integer.MIN_VALUE;
        try
        {
            ret = mJsonObject.getInt(name);
        }
        catch(JSONException ex)
        {
        }
        return ret;
    }

    public JSONArray getJSONArray(String name)
    {
        // Returns an empty array on a missing key or a non-array value, so loops over the result
        // just run zero times.
        JSONArray ret = new JSONArray();
        try
        {
            ret = mJsonObject.getJSONArray(name);
        }
        catch(JSONException ex)
        {
        }
        return ret;
    }

    /**
     * filter the invalid long , and return Long.MIN_VALUE
     */
    public long getLong(String name)
    {
        long ret = Long.MIN_VALUE;
        try
        {
            ret = mJsonObject.getLong(name);
        }
        catch(JSONException ex)
        {
        }
        return ret;
    }

    /**
     * 过滤无效的double， 如果为无效值返回Double的最小值
     */
    public double getDouble(String name)
    {
        // Uses the same sentinel as getDoubleValues, so a stored value that really is
        // Double.MIN_VALUE looks the same as a missing one.
        double ret = Double.MIN_VALUE;
        try
        {
            ret = mJsonObject.getDouble(name);
        }
        catch(JSONException ex)
        {
        }
        return ret;
    }

    public boolean isNull(String name)
    {
        // True both when the key is absent and when it maps to JSON null.
        return mJsonObject.isNull(name);
    }
}
