/*
 * Parses the "list" array of a server object into PatrolObjForCreateTask entries, one per element,
 * copying fourteen fields through per-element readers. fillSimulationData instead builds five
 * entries with random coordinates and counts. Both methods replace the list and never append to
 * it.
 */
package com.huawei.solar.bean.patrol;

import com.amap.api.maps.model.LatLng;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatrolObjListForCreateTask extends BaseEntity {
    /**
     * Because the field is transient, default Java serialization and Gson skip it, so only these
     * parse and simulation methods fill it.
     */
    private transient List<PatrolObjForCreateTask> list;

    public List<PatrolObjForCreateTask> getList() {
        return list;
    }

    public void setList(List<PatrolObjForCreateTask> list) {
        this.list = list;
    }

    @Override
    public boolean parseJson(JSONObject data) throws Exception {
        // A new list on each call means a second parse drops the earlier entries.
        list = new ArrayList<>();
        JSONReader jsonReader = new JSONReader(data);
        JSONArray jsonArray = jsonReader.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            // A separate reader is used for each element, so the top-level reader stays available
            // throughout the loop.
            JSONReader jsonReader1 = new JSONReader(jsonArray.getJSONObject(i));
            PatrolObjForCreateTask patrolObj = new PatrolObjForCreateTask();
            patrolObj.setObjId(jsonReader1.getString("objId"));
            patrolObj.setObjName(jsonReader1.getString("objName"));
            patrolObj.setSId(jsonReader1.getString("sId"));
            patrolObj.setSName(jsonReader1.getString("sName"));
            patrolObj.setLongitude(jsonReader1.getDouble("longitude"));
            patrolObj.setLatitude(jsonReader1.getDouble("latitude"));
            patrolObj.setDomainId(jsonReader1.getLong("domainId"));
            patrolObj.setLastInspectTime(jsonReader1.getLong("lastInspectTime"));
            patrolObj.setLastInspectResult(jsonReader1.getInt("lastInspectResult"));
            patrolObj.setLastInspectPerson(jsonReader1.getString("lastInspectPerson"));
            patrolObj.setInspectCount(jsonReader1.getInt("inspectCount"));
            patrolObj.setLastInspectDay(jsonReader1.getInt("lastInspectDay"));
            patrolObj.setInspectStatus(jsonReader1.getInt("inspectStatus"));
            patrolObj.setTimeZone(jsonReader1.getInt("timeZone"));
            list.add(patrolObj);

        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            PatrolObjForCreateTask patrolObj = new PatrolObjForCreateTask();
            // A new SecureRandom is created for each of the five entries.
            SecureRandom random = new SecureRandom();
            // AMap LatLng takes latitude first, and nextDouble is in [0, 1), so the latitude falls
            // in [30, 31) and the longitude in [103, 104).
            LatLng latLng = new LatLng(30D + random.nextDouble(), 103D + random.nextDouble());
            patrolObj.setObjId("objId" + i);
            patrolObj.setObjName("objName" + i);
            patrolObj.setSId("sId" + i);
            patrolObj.setSName("sName" + i);
            // The coordinates are shifted by 0.01. For example, random values of 0.5 and 0.2 give
            // a latitude of 30.51 and a longitude of 103.21.
            patrolObj.setLongitude(latLng.longitude + 0.01);
            patrolObj.setLatitude(latLng.latitude + 0.01);
            // The domain id can be any long, including a negative one.
            patrolObj.setDomainId(random.nextLong());
            patrolObj.setLastInspectTime(System.currentTimeMillis());
            patrolObj.setLastInspectResult(1);
            patrolObj.setLastInspectPerson("lastInspectPerson" + i);
            // nextInt(10) gives 0 to 9 for both the inspection count and the last inspection day.
            patrolObj.setInspectCount(random.nextInt(10));
            patrolObj.setLastInspectDay(random.nextInt(10));
            patrolObj.setInspectStatus(1);
            patrolObj.setTimeZone(1);
            list.add(patrolObj);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
    }
}
