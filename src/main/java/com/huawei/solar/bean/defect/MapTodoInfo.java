package com.huawei.solar.bean.defect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A page of a user's open to-dos: "todoList" beside "success".
 */
public class MapTodoInfo extends BaseEntity {

    /**
     * Starts empty, so getTodoList returns an empty list rather than null before parsing.
     */
    private List<MapTodoBean> todoList = new ArrayList<>();

    public List<MapTodoBean> getTodoList() {
        return todoList;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        // The array is turned back into JSON text so Gson can map it to MapTodoBean by field name.
        String listStr = new JSONReader(jsonObject).getJSONArray("todoList").toString();
        todoList = new Gson().fromJson(listStr, new TypeToken<List<MapTodoBean>>() {
        }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        // Simulation yields an empty list and still counts as success.
        todoList = new ArrayList<>();
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
