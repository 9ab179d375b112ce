/*
 * Builds each request body and sends it through the shared NetRequest. Requests that take a flat
 * string map go through asynPostJson with NetRequest.IP in front of the path. Those whose body is
 * JSON text, given by the caller or built here with Gson from a bean or a JsonObject, go through
 * asynPostJsonString with the bare path. No call depends on another.
 */
package com.huawei.solar.model.stationmanagement;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.GridPrice;
import com.huawei.solar.bean.stationmagagement.UpdateStationDeviceReq;
import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the station edit tabs and of the string settings: a station's devices and their
 * string capacities, its price, and saving its information.
 */
public class ChangeStationModel implements BaseModel {
    /**
     * Bare paths: the map requests add NetRequest.IP to them here, and the JSON-text requests pass
     * the constant as it stands.
     */
    public static final String URL_QUERY_DEV_PV_INFO = "/station/queryDevPVInfo";
    public static final String URL_DEV_CAP_BY_ID = "/station/getDevCapById";
    public static final String URL_GET_BIND_INVS = "/station/getBindInvs";
    public static final String URL_SAVE_PV_CAPACITY = "/station/savePvCapacity";
    public static final String URL_GET_DEV_BY_ESN = "/station/getDevByEsn";
    public static final String URL_LIST_DEV = "/devManager/listDev";
    public static final String URL_UPDATE_BIND_DEVS = "/station/updateBindDevs";
    public static final String URL_UPDATE_STATION = "/station/update";
    /**
     * Same path as CreateStationModel.URL_GRID_PRICE; this class sends it with the station's code
     * under stationId.
     */
    public static final String URL_GRID_PRICE = "/station/getGridPrice";
    public static final String URL_UPDATE_GRID_PRICE = "/station/updateGridPrice";

    private NetRequest netRequest = NetRequest.getInstance();

    /**
     * json goes out as the body exactly as the caller serialized it.
     */
    public void queryDevPVInfo(String json, Callback callback) {
        netRequest.asynPostJsonString(URL_QUERY_DEV_PV_INFO, json, callback);
    }

    public void requestDevCapData(Map<String, String> params, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_DEV_CAP_BY_ID, params, callback);
    }

    public void requestGetBindInvs(Map<String, String> params, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_GET_BIND_INVS, params, callback);
    }

    public void saveDevCapData(String json, Callback callback) {
        netRequest.asynPostJsonString(URL_SAVE_PV_CAPACITY, json, callback);
    }

    /**
     * Wraps the single ESN into a one-entry map, so the body carries esn and nothing else.
     */
    public void queryDevByEsn(String esn, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("esn", esn);
        netRequest.asynPostJson(NetRequest.IP + URL_GET_DEV_BY_ESN, params, callback);
    }

    /**
     * Every device of the station, as one page.
     */
    public void requestStationDevs(String stationCode, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("stationIds", stationCode);
        // Page 1 with pageSize 1000; both are strings because the map takes only strings.
        params.put("page", "1");
        params.put("pageSize", "1000");
        netRequest.asynPostJson(NetRequest.IP + URL_LIST_DEV, params, callback);
    }

    public void updateBindDevs(UpdateStationDeviceReq req, Callback callback) {
        // A fresh Gson turns the whole bean into the body, with its field names becoming the JSON
        // keys.
        netRequest.asynPostJsonString(URL_UPDATE_BIND_DEVS, new Gson().toJson(req), callback);
    }

    /**
     * Sends the station part of args; the server changes only the fields it holds.
     */
    public void updateStation(String stationCode, CreateStationArgs args, Callback callback) {
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        body.addProperty("stationCode", stationCode);
        // Only args.getStation() is serialized, nested under station beside stationCode, e.g.
        // {"stationCode":"S1","station":{...}}; the other parts of args are not sent.
        body.add("station", gson.toJsonTree(args.getStation()));
        netRequest.asynPostJsonString(URL_UPDATE_STATION, gson.toJson(body), callback);
    }

    public void requestStationPrice(String stationCode, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The code travels under the key stationId.
        params.put("stationId", stationCode);
        netRequest.asynPostJson(NetRequest.IP + URL_GRID_PRICE, params, callback);
    }

    public void updateStationPrice(String stationCode, GridPrice gridPrice, Callback callback) {
        Gson gson = new Gson();
        // The price fields become the top-level keys; a null gridPrice serializes to JsonNull, and
        // getAsJsonObject then throws before anything is sent.
        JsonObject body = gson.toJsonTree(gridPrice).getAsJsonObject();
        // Added after the price fields, so it replaces any stationCode the price bean already
        // carried.
        body.addProperty("stationCode", stationCode);
        netRequest.asynPostJsonString(URL_UPDATE_GRID_PRICE, gson.toJson(body), callback);
    }

    @Override
    public void cancelTask(String url) {
        netRequest.cancelTagRequest(url);
    }

    /**
     * Requests run to their end; the presenter drops replies that come after its view left.
     */
    @Override
    public void cancelAllTask() {
    }
}
