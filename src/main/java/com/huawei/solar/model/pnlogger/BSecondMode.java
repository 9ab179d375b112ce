/*
 * Builds and sends the requests that read and write a collector's settings and its second-level
 * device list, all through the NetRequest singleton. Most methods copy their inputs into a map and
 * serialize it with JSONStringer. Chosen keys (size, type, internet, endian, baudRate) become JSON
 * numbers while the rest stay strings. Backslashes are then stripped and the text is posted with
 * asynPostJsonString on a bare path. The version-back, update-check and import-table calls instead
 * pass a map to asynPostJson with NetRequest.IP prefixed. Both cancel methods are empty, so
 * nothing here can be cancelled.
 */
package com.huawei.solar.model.pnlogger;

import com.huawei.solar.logger104.bean.SecondLineDevice;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class BSecondMode implements IBSecondMode {

    private String jsonString;

    @Override
    public void cancelTask(String url) {
        // Unused
    }

    @Override
    public void cancelAllTask() {
        // Unused
    }

    @Override
    public void getSecondDeviceInfo(String esnCode, Callback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("esnCode", esnCode);
        // size is stored as the string "5" and parsed back below, so the body carries the number 5
        // rather than "5".
        map.put("size", "5");
        // Starts as null. If serialization throws, null is what gets posted.
        String jsonString = null;
        try {
            JSONStringer jsonStringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value;
                // Only the size key is converted to an int; esnCode is written as a JSON string.
                if (key.equals("size")) {
                    int valueInt = Integer.parseInt(entry.getValue());
                    jsonStringer.key(key).value(valueInt);
                } else {
                    value = entry.getValue();
                    jsonStringer.key(key).value(value);
                }
            }
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            // Every backslash in the serialized text is removed, escape characters included.
            // Wherever the stringer escaped a character, the body sent differs from its output.
            jsonString = jsonString.replace("\\", "");
            // Debug log of the body under the VerifyResult tag.
            L.d("VerifyResult", "Method: POST \n" + "url: 2131167848\n"
                    + "Params: " + jsonString);
        } catch (JSONException e) {
            // The stack trace is printed and the method carries on, so the request below is still
            // sent.
            e.printStackTrace();
        }
        // Uses the bare relative path without NetRequest.IP, as every string-body call in this
        // class does.
        NetRequest.getInstance().asynPostJsonString(IBSecondMode.URL_GET_SECOND_INFO, jsonString, callback);
    }

    @Override
    public void setSecondDeviceInfo(String esnCode , List<SecondLineDevice> secondLineDeviceList,
            Callback callback) {
        int i;
        Map<String, String> map = new HashMap<String, String>();
        map.put("esnCode", esnCode);
        // secondLineDeviceList must be non-null, because size() is called on it here.
        for (i = 0; i < secondLineDeviceList.size(); i++) {
        }
        String jsonString = null;
        String key;
        JSONStringer jsonStringer;
        try {
            // The top-level object holds only esnCode before the device array is added.
            jsonStringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                key = entry.getKey();
                String value = entry.getValue();
                jsonStringer.key(key).value(value);
            }
            JSONArray jsonArray = new JSONArray();
            for (i = 0; i < secondLineDeviceList.size(); i++) {
                SecondLineDevice secondLineDevice = secondLineDeviceList.get(i);
                JSONStringer deviceStringer = new JSONStringer().object();
                JSONObject jsonObject = new JSONObject();
                // Every device field is sent as a string. A numeric Modbus address of 3, for
                // instance, becomes "3".
                jsonObject.put("modbusAddr", String.valueOf(secondLineDevice.getModbusAddr()));
                jsonObject.put("devName", secondLineDevice.getDeviceName());
                jsonObject.put("devEsn", secondLineDevice.getDeviceESN());
                jsonObject.put("proType", String.valueOf(secondLineDevice.getSignPointFlag()));
                jsonObject.put("port", String.valueOf(secondLineDevice.getConnPort()));
                jsonObject.put("protocolType", String.valueOf(secondLineDevice.getProtocolType()));
                jsonArray.put(jsonObject);
                deviceStringer.endObject();
            }
            // The array is nested under SecondDeviceList, giving
            // {"esnCode":"...","SecondDeviceList":[{...},...]}. An empty list yields
            // "SecondDeviceList":[].
            jsonStringer.key("SecondDeviceList").value(jsonArray);
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            jsonString = jsonString.replace("\\", "");
            L.d("VerifyResult", "Method: POST \n" + "url: 2131167848\n"
                    + "Params: " + jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString(IBSecondMode.URL_SET_SECOND_INFO, jsonString, callback);

    }

    @Override
    public void getPnloggerInfo(String esnCode, int type, Callback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("esnCode", esnCode);
        // type goes into the map as text and is parsed back to an int below. For example, type 2
        // is sent as "type":2.
        map.put("type", type + "");
        String jsonString = null;
        try {
            JSONStringer jsonStringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value;
                if (key.equals("type")) {
                    int valueInt = Integer.parseInt(entry.getValue());
                    jsonStringer.key(key).value(valueInt);
                } else {
                    value = entry.getValue();
                    jsonStringer.key(key).value(value);
                }
            }
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            jsonString = jsonString.replace("\\", "");
            L.d("VerifyResult", "Method: POST \n" + "url: 2131167848\n" + "Params: "
                    + jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString(URL_GET_PNLOGGER_INFO, jsonString, callback);
    }

    @Override
    public void setPnloggerInfo(Map<String, String> map, Callback callback) {
        String jsonString = null;
        try {
            JSONStringer jsonStringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value;
                // Only internet becomes a number. A null or non-numeric value throws
                // NumberFormatException, which leaves the method because only JSONException is
                // caught.
                if (key.equals("internet")) {
                    int valueInt = Integer.parseInt(entry.getValue());
                    jsonStringer.key(key).value(valueInt);
                } else {
                    value = entry.getValue();
                    jsonStringer.key(key).value(value);
                }
            }
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            jsonString = jsonString.replace("\\", "");
            L.d("VerifyResult", "Method: POST \n" + "url: 2131167848\n"
                    + "Params: " + jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString(IBSecondMode.URL_SET_PNLOGGER_INFO, jsonString, callback);
    }

    @Override
    public void setPnloggerVersionBack(Map<String, String> map, Callback callback) {
        // The caller's map is posted as is, with NetRequest.IP prefixed and no string conversion
        // or backslash stripping.
        NetRequest.getInstance().asynPostJson(NetRequest.IP + IBSecondMode.URL_SET_PNLOGGER_VERSION_BACK, map,
                callback);
    }

    @Override
    public void setPnloggerSecondInfo2(Map<String, String> map, Callback callback) {
        String jsonString = null;
        String str;
        String value;
        try {
            JSONStringer jsonStringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                str = entry.getKey();
                // endian and baudRate are sent as numbers, e.g. "9600" becomes 9600. Other keys
                // stay strings, and a non-numeric value for these two throws
                // NumberFormatException.
                if (str.equals("endian") || str.equals("baudRate")) {
                    int alNumRegValue = Integer.parseInt(entry.getValue());
                    jsonStringer.key(str).value(alNumRegValue);
                } else {
                    value = entry.getValue();
                    jsonStringer.key(str).value(value);
                }
            }
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            jsonString = jsonString.replace("\\", "");
            L.d("VerifyResult", "Method: POST \n" + "url: 2131167848\n"
                    + "Params: " + jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString(IBSecondMode.URL_SET_PNLOGGER_SECOND_INFO2, jsonString, callback);
    }

    // 查询固件版本是否有更新
    @Override
    public void setPnloggerUpdateInfo(String esn, Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("esnCode", esn);
        // Unlike the string-body calls, this posts a map with NetRequest.IP prefixed; the only
        // parameter is esnCode.
        NetRequest.getInstance()
                .asynPostJson(NetRequest.IP + IBSecondMode.URL_SET_PNLOGGER_UPDATE_INFO, params, callback);
    }

    // 一键导表请求接口，传入采集器ESN
    @Override
    public void importTable(String esn, Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("esnCode", esn);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + IBSecondMode.URL_PNLOGGER_IMPORT_TABLE, params,
                callback);
    }

}
