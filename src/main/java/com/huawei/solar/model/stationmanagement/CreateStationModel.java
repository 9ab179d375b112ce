package com.huawei.solar.model.stationmanagement;

import com.google.gson.Gson;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.model.BaseModel;
import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Station management requests: the station list, creating a station and a domain's grid price.
 */
public class CreateStationModel implements BaseModel {
    public static final String URL_STATION_LIST = "/station/page";
    public static final String URL_CREATE_STATION = "/station/add";
    public static final String URL_GRID_PRICE = "/station/getGridPrice";

    private NetRequest netRequest = NetRequest.getInstance();

    /**
     * json is the serialized list request (page, pageSize, stationCodes, stationName).
     */
    public void requestStationList(String json, Callback callback) {
        netRequest.asynPostJsonString(URL_STATION_LIST, json, callback);
    }

    public void requestCreateStation(CreateStationArgs args, Callback callback) {
        netRequest.asynPostJsonString(URL_CREATE_STATION, new Gson().toJson(args), callback);
    }

    public void requestGridPrice(Map<String, String> params, Callback callback) {
        netRequest.asynPostJson(NetRequest.IP + URL_GRID_PRICE, params, callback);
    }

    @Override
    public void cancelTask(String url) {
        netRequest.cancelTagRequest(url);
    }

    /**
     * Only the grid price request is tagged with the full URL that cancelTask builds; the others
     * run to their end, and the presenter drops replies that come after its view left.
     */
    @Override
    public void cancelAllTask() {
        cancelTask(URL_GRID_PRICE);
    }
}
