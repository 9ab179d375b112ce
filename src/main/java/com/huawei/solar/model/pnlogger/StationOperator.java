/*
 * Builds station-management requests and hands each to NetRequest as a JSON string or a multipart
 * file post. They cover listing and adding stations, binding logger ESNs to a station, domain
 * lookup, bind-status checks, PV capacity reads and writes, device edits and station image upload.
 * Unlike the other models here, it passes bare paths rather than NetRequest.IP plus path. Every
 * call is asynchronous, with the result arriving on the caller's Callback. cancelAllTask cancels
 * tags named by the same path constants, so a new endpoint also needs a line there to be cancelled
 * with the rest.
 */
package com.huawei.solar.model.pnlogger;

import com.google.gson.Gson;
import com.huawei.solar.bean.pnlogger.CreateStationArgs;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StationOperator implements IStationOperatorMode {
    private final static String TAG = "StationOperator";
    /**
     * Set once in the constructor; every method except getDeviceStatus sends through this
     * reference.
     */
    private NetRequest request;
    public static final String URL_GET_STATION_LIST = "/station/listUserStations";
    public static final String URL_GET_ADD_STATION = "/station/add";
    public static final String URL_DOMAIN_INFO = "/domain/queryUserDomainStaResApp";
    public static final String URL_GET_DEV_STATUS = "/station/isDevBind";
    public static final String URL_QUERY_PV_DATA = "/devPV/queryDevPVCapacity";
    public static final String URL_SET_PV_DATA = "/devPV/savePVCapacity";
    public static final String URL_UPLOAD_DATA = "/devManager/devModify";
    public static final String URL_SUCAI_CONNECT = "/station/bindDevByCollectorEsns";
    public static final String URL_UPLOAD_STATION_IMG = "/fileManager/uploadImage";

    public static final int NO_JOIN = 0;
    public static final int JOIN_NO_STATION = 1;
    public static final int JOIN_STATION = 2;

    public StationOperator() {
        request = NetRequest.getInstance();
    }

    @Override
    public void getStationList(Callback callback) {
        request.asynPostJsonString(URL_GET_STATION_LIST, "", callback);
    }

    @Override
    public void addStation(CreateStationArgs args, Callback callback) {
        // The body is exactly the string CreateStationArgs.getJsonArgs returns; a null args throws
        // before any request is sent.
        request.asynPostJsonString(URL_GET_ADD_STATION, args.getJsonArgs(), callback);
    }

    @Override
    public void connectStation(List<String> pntEsn, String coId, Callback callback) {
        Gson gson = new Gson();
        HashMap<String, Object> args = new HashMap<>();
        args.put("esnList", pntEsn);
        args.put("stationCode", coId);
        // Yields for example {"esnList":["A","B"],"stationCode":"S1"}, so every ESN in the list
        // goes out in one request.
        String reqArgs = gson.toJson(args);
        request.asynPostJsonString(URL_SUCAI_CONNECT, reqArgs, callback);
    }

    @Override
    public void requestUserDomain(String userId, Callback stationListener) {
        Gson gson = new Gson();
        HashMap<String, Object> args = new HashMap<>();
        args.put("mdfUserId", userId);
        String reqArgs = gson.toJson(args);
        request.asynPostJsonString(URL_DOMAIN_INFO, reqArgs, stationListener);
    }

    @Override
    public void getDeviceStatus(int id, String coId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("esnCode", coId);
        Gson gson = new Gson();
        String args = gson.toJson(params);
        // Uses the NetRequest overload that also takes the caller's id, which no other call here
        // does.
        NetRequest.getInstance().asynPostJsonString(id, URL_GET_DEV_STATUS, args, callback);
    }

    @Override
    public void queryChildDevice(String deviceId, Callback callback) {
        JSONObject temp = new JSONObject();
        try {
            temp.put("devESN", deviceId);
        } catch (JSONException e) {
            Log.e(TAG, "queryChildDevice: ", e);
        }
        request.asynPostJsonString(URL_QUERY_PV_DATA, temp.toString(), callback);
    }

    @Override
    public void setPvData(List<String> deviceIds, List<String> pvData, Callback callback) {
        // If either list is null or empty, the method returns after a debug log and the callback
        // is never invoked.
        if (deviceIds == null || deviceIds.isEmpty()) {
            Log.d(TAG, "setPvData: deviceIds is null");
            return;
        }
        if (pvData == null || pvData.isEmpty()) {
            Log.d(TAG, "setPvData: deviceIds is null");
            return;
        }
        HashMap<String, String> pvArgs = new HashMap<>();
        int size = pvData.size();
        // Keys are 1-based, so pvData ["5.2","6.0"] becomes {"PV1":"5.2","PV2":"6.0"}, with key
        // PVi taking element i-1.
        for (int i = 1; i <= size; i++) {
            pvArgs.put("PV" + i, pvData.get(i - 1));
        }
        Map<String, Object> args = new HashMap<>();
        args.put("devESNs", deviceIds);
        args.put("pvSet", pvArgs);
        Gson gosn = new Gson();
        // Serialised as {"devESNs":[...],"pvSet":{"PV1":...}}, so one PV set is sent for all
        // listed devices.
        String strArgs = gosn.toJson(args);
        request.asynPostJsonString(URL_SET_PV_DATA, strArgs, callback);
    }

    @Override
    public void upLoadData(String coId, String stationName, String lhg, String lat, Callback callback) {
        Map<String, Object> args = new HashMap<>();
        // Mind the parameter order: lhg is sent as "longitude" and lat as "latitude", although lhg
        // comes first in the signature.
        args.put("esnCode", coId);
        args.put("name", stationName);
        args.put("latitude", lat);
        args.put("longitude", lhg);
        Gson gosn = new Gson();
        String strArgs = gosn.toJson(args);
        request.asynPostJsonString(URL_UPLOAD_DATA, strArgs, callback);
    }

    @Override
    public void uploadStationImg(File imgFile, Callback callback) {
        Map<String, String> args = new HashMap<>();
        // The same literal serves as the "formId" value and as the file name passed to
        // postFileWithParams; "serviceId" is always "1".
        String fileName = "app_station_pic";
        args.put("formId", fileName);
        args.put("serviceId", "1");
        request.postFileWithParams(URL_UPLOAD_STATION_IMG, fileName, imgFile, args, callback);
    }

    @Override
    public void cancelTask(String Tag) {
        request.cancelTagRequest(Tag);
    }

    @Override
    public void cancelAllTask() {
        // Cancels one tag for each of the nine path constants declared above.
        cancelTask(URL_GET_STATION_LIST);
        cancelTask(URL_GET_ADD_STATION);
        cancelTask(URL_SUCAI_CONNECT);
        cancelTask(URL_DOMAIN_INFO);
        cancelTask(URL_QUERY_PV_DATA);
        cancelTask(URL_SET_PV_DATA);
        cancelTask(URL_UPLOAD_DATA);
        cancelTask(URL_UPLOAD_STATION_IMG);
        cancelTask(URL_GET_DEV_STATUS);
    }
}
