/*
 * Turns caller parameters into POST requests for the IV-curve server endpoints and sends each one
 * through the shared NetRequest singleton, passing the caller's Callback straight on so results
 * arrive asynchronously. There are two paths: plain maps go to asynPostJson with NetRequest.IP put
 * before the path, while methods that need numeric JSON fields build a string with JSONStringer or
 * Gson and pass only the path to asynPostJsonString. No state is kept beyond the request handle,
 * so calls can come in any order. cancelTask and cancelAllTask ask NetRequest to cancel requests
 * by a path tag.
 */
package com.huawei.solar.model.maintain.ivcurve;

import com.google.gson.Gson;
import com.huawei.solar.bean.ivcurve.ComparedBean;
import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.log.L;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class IVcurveModel implements BaseModel, IVcurveModelImple {

    /**
     * Same singleton as the NetRequest.getInstance() calls further down, so either reference
     * reaches the same object.
     */
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestDevList(Callback  callback) {
    }

    @Override
    public void requestListTask(Map<String, String> param, Callback  callback) {
        // If a JSONException is caught, this stays null, and null is what gets posted.
        String jsonString = null;
        JSONStringer jsonStringer;
        try {
            jsonStringer = new JSONStringer().object();

            for (Map.Entry<String, String> oneEntry : param.entrySet()) {
                String key = oneEntry.getKey();
                // Every value arrives as a string, so each key picks its JSON type:
                // {"page":"1","name":"x"} becomes {"page":1,"name":"x"}. A non-numeric page throws
                // NumberFormatException, which the JSONException catch does not stop, so it
                // reaches the caller. Keys are written in the map's own iteration order.
                if (key.equals("page") || key.equals("pageSize")) {
                    int value = Integer.parseInt(oneEntry.getValue());
                    jsonStringer.key(key).value(value);
                } else if (key.equals("startTimeS") || key.equals("startTimeE")){
                    long value = Long.parseLong(oneEntry.getValue());
                    jsonStringer.key(key).value(value);
                }else {
                    String value = oneEntry.getValue();
                    jsonStringer.key(key).value(value);


                }
            }
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            // Android's JSONStringer writes "/" as "\/", and this strips every backslash, so "a/b"
            // leaves as "a/b". Backslashes escaping anything else are removed too.
            jsonString = jsonString.replace("\\", "");
            L.d("requestListTask", "Method: POST " + "\n" + "url: " + request + "/ivcurve/listTask" + "\n"+ "Params: " + jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the path is passed here, whereas the map-based methods pass NetRequest.IP plus the
        // path.
        NetRequest.getInstance().asynPostJsonString("/ivcurve/listTask",jsonString,callback);
    }

    @Override
    public void requestCheckDev(Map<String, String> param, Callback  callback) {
        // The map is handed over as it is, so every value goes out as given, with no conversion to
        // numbers.
        request.asynPostJson(NetRequest.IP + "/ivcurve/checkDev", param,callback);
    }

    @Override
    public void creatTaskIV(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/createTask", param,callback);
    }

    @Override
    public void requestStationFault(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/stationFaultList", param,callback);
    }

    @Override
    public void requestBasicInfor(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/getBasicInfor", param,callback);
    }

    /**
     * The body carries one numeric field: taskId 42 gives {"taskId":42}.
     */
    @Override
    public void requestStopTask(long taskId, Callback callback) {
        String jsonString = null;
        JSONStringer jsonStringer;
        try {
            jsonStringer = new JSONStringer().object();

            jsonStringer.key("taskId").value(taskId);

            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            jsonString = jsonString.replace("\\", "");
            L.d("requestListTask", "Method: POST " + "\n" + "url: " + request + "/ivcurve/stopTask" + "\n"+ "Params: " + jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.getInstance().asynPostJsonString("/ivcurve/stopTask",jsonString,callback);
    }

    @Override
    public void requestListFault(Map<String, String> param, Callback callback) {
        String jsonString = null;
        JSONStringer jsonStringer;
        try {
            jsonStringer = new JSONStringer().object();

            for (Map.Entry<String, String> oneEntry : param.entrySet()) {
                String key = oneEntry.getKey();
                // Unlike requestListTask, only page and pageSize become numbers here, and every
                // other key stays a string.
                if (key.equals("page") || key.equals("pageSize")) {
                    int value = Integer.parseInt(oneEntry.getValue());
                    jsonStringer.key(key).value(value);
                } else {
                    String value = oneEntry.getValue();
                    jsonStringer.key(key).value(value);


                }
            }
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            jsonString = jsonString.replace("\\", "");
            L.d("requestListTask", "Method: POST " + "\n" + "url: " + request + "/ivcurve/listFault" + "\n"+ "Params: " + jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.getInstance().asynPostJsonString("/ivcurve/listFault",jsonString,callback);
    }

    /**
     * Same single-field body as requestStopTask, sent to a different endpoint.
     */
    @Override
    public void requestStationList(long taskId, Callback callback) {
        String jsonString = null;
        JSONStringer jsonStringer;
        try {
            jsonStringer = new JSONStringer().object();

            jsonStringer.key("taskId").value(taskId);

            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            jsonString = jsonString.replace("\\", "");
            L.d("requestListTask", "Method: POST " + "\n" + "url: " + request + "/ivcurve/getTaskStations" + "\n"+ "Params: " + jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.getInstance().asynPostJsonString("/ivcurve/getTaskStations",jsonString,callback);

    }

    @Override
    public void requestListTaskResult(Map<String, Long> param, Callback callback) {
        String jsonString = null;
        JSONStringer jsonStringer;
        try {
            jsonStringer = new JSONStringer().object();

            // Values are Longs, so page and pageSize are narrowed to int through a string round
            // trip. A value past the int range, such as 3000000000, makes parseInt throw. A null
            // value throws too: as "null" in the int branch, or on unboxing in the other branch.
            for (Map.Entry<String, Long> oneEntry : param.entrySet()) {
                String key = oneEntry.getKey();
                if (key.equals("page") || key.equals("pageSize")) {
                    int value = Integer.parseInt("" + String.valueOf(oneEntry.getValue()));
                    jsonStringer.key(key).value(value);
                } else {
                    long value = oneEntry.getValue();
                    jsonStringer.key(key).value(value);
                }
            }
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            jsonString = jsonString.replace("\\", "");
            L.d("requestListTask", "Method: POST " + "\n" + "url: " + request + "/ivcurve/listTaskResult" + "\n"+ "Params: " + jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.getInstance().asynPostJsonString("/ivcurve/listTaskResult",jsonString,callback);

    }

    @Override
    public void requestFaultStatics(Map<String, String> param, Callback callback) {
        String jsonString = null;
        JSONStringer jsonStringer;
        try {
            jsonStringer = new JSONStringer().object();

            for (Map.Entry<String, String> oneEntry : param.entrySet()) {
                String key = oneEntry.getKey();
                if (key.equals("page") || key.equals("pageSize")) {
                    int value = Integer.parseInt(oneEntry.getValue());
                    jsonStringer.key(key).value(value);
                } else if (key.equals("taskId")){
                    long value = Long.parseLong(oneEntry.getValue());
                    jsonStringer.key(key).value(value);

                }else {
                    String value = oneEntry.getValue();
                    jsonStringer.key(key).value(value);
                }
            }
            jsonStringer.endObject();
            jsonString = jsonStringer.toString();
            jsonString = jsonString.replace("\\", "");
            L.d("requestListTask", "Method: POST " + "\n" + "url: " + request + "/ivcurve/faultStatisc" + "\n"+ "Params: " + jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.getInstance().asynPostJsonString("/ivcurve/faultStatisc",jsonString,callback);

    }
    @Override
    public void requestStringIV(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/getStringIV", param,callback);
    }

    /**
     * Gson serializes the whole map of lists at once, so no JSONException path exists. The body
     * then has backslashes stripped and is posted without the IP prefix, like the JSONStringer
     * methods.
     */
    @Override
    public void requestIVCompared(Map<String, List<ComparedBean>> param, Callback callback) {
        String url = "/ivcurve/getAllStringIVForCach";
        Gson gson = new Gson();
        String jString = gson.toJson(param).replace("\\", "");
        request.asynPostJsonString(url,jString,callback);
    }

    /**
     * Integer values keep their type in the map handed to asynPostJson.
     */
    @Override
    public void requestFailCause(HashMap<String, Integer> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/getFailCause", param,callback);
    }

    @Override
    public void requestTaskProcess(Map<String, String> param, Callback callback) {
        request.asynPostJson(NetRequest.IP + "/ivcurve/getProcess", param,callback);
    }

    /**
     * The tag is passed on unchanged, so callers must supply the same string the request was
     * tagged with.
     */
    @Override
    public void cancelTask(String url) {
        request.cancelTagRequest(url);
    }
    /**
     * Only six endpoints are cancelled: the listTask, stopTask, listFault, getTaskStations,
     * listTaskResult, faultStatisc, getFailCause and getProcess requests are left running. Each
     * tag is the bare path, without NetRequest.IP.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest("/ivcurve/checkDev");//更新设备
        request.cancelTagRequest("/ivcurve/createTask");//新建测试
        request.cancelTagRequest("/ivcurve/stationFaultList");//故障类型列表
        request.cancelTagRequest("/ivcurve/getBasicInfor");//电站故障信息
        request.cancelTagRequest("/ivcurve/getStringIV");//单个组串IV
        request.cancelTagRequest("/ivcurve/getAllStringIVForCach");//全部组串IV
    }


}
