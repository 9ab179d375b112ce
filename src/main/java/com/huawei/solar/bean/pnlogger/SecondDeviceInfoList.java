/*
 * Turns the subDevList array of a JSON response into an array of SecondDeviceInfo records and
 * keeps it for getSecondDeviceInfos. parseJson builds the array from server data, and
 * fillSimulationData fills it with ten records of random values instead. Each call replaces the
 * previous array. setServerRet discards the server return code, so this entity keeps none.
 */
package com.huawei.solar.bean.pnlogger;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: SecondDeviceInfoList
 * @Description: the list info of second device.
 */

public class SecondDeviceInfoList extends BaseEntity implements Serializable {
    /**
     * JSON key of the array that parseJson reads; each element of that array becomes one
     * SecondDeviceInfo.
     */
    public static final String KEY_ASSETS_LIST = "subDevList";

    /**
     * Stays null until parseJson or fillSimulationData runs; both assign a new array before
     * filling it.
     */
    private SecondDeviceInfo[] secondDeviceInfos;

    @Override
    public boolean parseJson(JSONObject jObject) throws Exception {
        if (null == jObject) {
            return false;
        }

        JSONReader reader = new JSONReader(jObject);
        JSONArray dataArray = reader.getJSONArray(KEY_ASSETS_LIST);
        int len = dataArray.length();
        // The array is stored in the field before the loop, so if an element throws part way
        // through, the field keeps the earlier records filled and the remaining slots null.
        secondDeviceInfos = new SecondDeviceInfo[len];
        for (int i = 0; i < len; i++) {
            secondDeviceInfos[i] = new SecondDeviceInfo();
            SecondDeviceInfo secondDeviceInfo = secondDeviceInfos[i];
            JSONObject assObj = dataArray.getJSONObject(i);
            JSONReader assReader = new JSONReader(assObj);
            // Each setter reads the JSON key with the same name as its field; kksCode has no such
            // line here and so stays null.
            secondDeviceInfo.setId(assReader.getLong("id"));
            secondDeviceInfo.setParentId(assReader.getLong("parentId"));
            secondDeviceInfo.setStationCode(assReader.getString("stationCode"));
            secondDeviceInfo.setAreaId(assReader.getLong("areaId"));
            secondDeviceInfo.setMatrixId(assReader.getLong("matrixId"));
            secondDeviceInfo.setDevTypeId(assReader.getInt("devTypeId"));
            secondDeviceInfo.setBusiName(assReader.getString("busiName"));
            secondDeviceInfo.setBusiCode(assReader.getString("busiCode"));
            secondDeviceInfo.setHostAddress(assReader.getString("hostAddress"));
            secondDeviceInfo.setEsnCode(assReader.getString("esnCode"));
            secondDeviceInfo.setPortNumber(assReader.getInt("portNumber"));
            secondDeviceInfo.setParentEsnCode(assReader.getString("parentEsnCode"));
            secondDeviceInfo.setModelVersionCode(assReader.getString("modelVersionCode"));
            secondDeviceInfo.setPowerCode(assReader.getString("powerCode"));
            secondDeviceInfo.setProtocolAddr(assReader.getInt("protocolAddr"));
            secondDeviceInfo.setLongitude(assReader.getDouble("longitude"));
            secondDeviceInfo.setLatitude(assReader.getDouble("latitude"));
            secondDeviceInfo.setPn(assReader.getString("pn"));
            secondDeviceInfo.setAssemblyType(assReader.getString("assemblyType"));
            secondDeviceInfo.setInterval(assReader.getString("interval"));
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        final Random random = new SecureRandom();
        final int length = 10;

        secondDeviceInfos = new SecondDeviceInfo[length];
        for (int i = 0; i < length; i++) {
            secondDeviceInfos[i] = new SecondDeviceInfo();
            SecondDeviceInfo secondDeviceInfo = secondDeviceInfos[i];

            // Strings are the field name followed by a random int, for example busiName with -42
            // gives busiName-42. Numbers are unrestricted random values, and coordinates come from
            // nextDouble, so they lie from 0 up to but not including 1.
            secondDeviceInfo.setId(random.nextLong());
            secondDeviceInfo.setParentId(random.nextLong());
            secondDeviceInfo.setStationCode("stationCode" + random.nextInt());
            secondDeviceInfo.setAreaId(random.nextLong());
            secondDeviceInfo.setMatrixId(random.nextLong());
            secondDeviceInfo.setDevTypeId(random.nextInt());
            secondDeviceInfo.setBusiName("busiName" + random.nextInt());
            secondDeviceInfo.setBusiCode("busiCode" + random.nextInt());
            secondDeviceInfo.setHostAddress("hostAddress" + random.nextInt());
            secondDeviceInfo.setEsnCode("esnCode" + random.nextInt());
            secondDeviceInfo.setPortNumber(random.nextInt());
            secondDeviceInfo.setParentEsnCode("parentEsnCode" + random.nextInt());
            secondDeviceInfo.setModelVersionCode("modelVersionCode" + random.nextInt());
            secondDeviceInfo.setPowerCode("powerCode" + random.nextInt());
            secondDeviceInfo.setProtocolAddr(random.nextInt());
            secondDeviceInfo.setLongitude(random.nextDouble());
            secondDeviceInfo.setLatitude(random.nextDouble());
            secondDeviceInfo.setPn("pn" + random.nextInt());
            secondDeviceInfo.setAssemblyType("assemblyType" + random.nextInt());
            secondDeviceInfo.setInterval("interval" + random.nextInt());
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show up in this
     * object; the result is null before any parse.
     */
    public SecondDeviceInfo[] getSecondDeviceInfos() {
        return secondDeviceInfos;
    }

    @Override
    public String toString() {
        return "SecondDeviceInfoList{" +
                "secondDeviceInfos=" + Arrays.toString(secondDeviceInfos) +
                '}';
    }
}
