/*
 * Reads the stations and workers shown on the patrol map from one JSON object. The station list is
 * parsed from the "stationList" text with Gson. Only when that list is not empty does each station
 * get a health state from "stationHealthState", keyed by its station code, and the worker list get
 * read from "userList". An empty or null station list returns false, and workerList keeps its
 * earlier value.
 */
package com.huawei.solar.bean.patrol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.defect.WorkerBean;
import com.huawei.solar.net.JSONReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe: 巡检地图上显示
 */
public class PatrolMapInfo extends BaseEntity {

    private Gson gson = new Gson();

    //电站列表
    private List<PatrolStationBean> stationList = new ArrayList<>();

    //人员列表
    private List<WorkerBean> workerList = new ArrayList<>();


    @Override
    public boolean parseJson(JSONObject object) throws Exception {

        JSONReader reader = new JSONReader(object);

        // The station list is read as a string and parsed by Gson, not read as a JSONArray.
        String stationStr = reader.getString("stationList");

        Type type = new TypeToken<List<PatrolStationBean>>(){}.getType();

        // Gson returns null for null input, and in that case stationList itself becomes null.
        stationList = gson.fromJson(stationStr, type);

        if(null != stationList && stationList.size() != 0){
            JSONReader stateReader = new JSONReader(reader.getJSONObject("stationHealthState"));

            //给电站列表的电站赋值状态
            for(PatrolStationBean patrolStation : stationList){
                // Each station's health state is looked up under its own station code in the state
                // object.
                patrolStation.setStationHealthState(stateReader.getInt(patrolStation.getStationCode()));
            }

            //人员列表
            stationStr = reader.getString("userList");
            type = new TypeToken<List<WorkerBean>>(){}.getType();
            workerList = gson.fromJson(stationStr, type);

            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean fillSimulationData(Object o) {
        PatrolStationBean stationBean = new PatrolStationBean();
        stationBean.setStationHealthState(3);
        stationBean.setLongitude(104.155672);
        stationBean.setLatitude(30.501325);

        // The simulated station is added to the existing list without clearing it, so each call
        // adds one more station.
        stationList.add(stationBean);

        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    public List<PatrolStationBean> getStationList() {
        return stationList;
    }

    public void setStationList(List<PatrolStationBean> stationList) {
        this.stationList = stationList;
    }

    public List<WorkerBean> getWorkerList() {
        return workerList;
    }

    public void setWorkerList(List<WorkerBean> workerList) {
        this.workerList = workerList;
    }
}
