/*
 * Parses patrol objects. parseJson turns the "list" array into PatrolObj rows through Gson,
 * replacing the starting empty list. fillSimulationData builds three demo objects instead, and
 * setServerRet keeps nothing.
 */
package com.huawei.solar.bean.patrol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The patrol objects of the patrol management screen (/inspect/listInspectObject). The reply keeps
 * its "list" beside "success", as PatrolObjListForCreateTask reads the same path.
 */
public class PatrolInspectObjList extends BaseEntity {

    /**
     * Starts empty, so getList never returns null before a parse or demo fill.
     */
    private List<PatrolObj> list = new ArrayList<>();

    public List<PatrolObj> getList() {
        return list;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return false;
        }
        // The array is turned back into text because Gson parses from a JSON string here.
        String listStr = new JSONReader(jsonObject).getJSONArray("list").toString();
        list = new Gson().fromJson(listStr, new TypeToken<List<PatrolObj>>() {
        }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        list = new ArrayList<>();
        // Makes the pairs demo1 and "Demo station 1" through demo3 and "Demo station 3".
        for (int i = 1; i <= 3; i++) {
            list.add(new PatrolObj("demo" + i, "Demo station " + i));
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
