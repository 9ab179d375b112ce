package com.huawei.solar.bean.station;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 不平衡度详情列表 Bean
 */
public class StationDispersionList extends BaseEntity {
    private static final String TAG = StationDispersionList.class.getSimpleName();

    /**
     * 不平性度
     */
    private static final String KEY_DISPERSION = "dispersion";

    /**
     * array
     */
    private static final String KEY_LIST = "list";

    /**
     * stationCode
     */
    private static final String KEY_STATION_CODE = "stationCode";

    /**
     * stationName
     */
    private static final String KEY_STATION_NAME = "stationName";

    /**
     * deviceName
     */
    private static final String KEY_DEVICE_NAME = "deviceName";

    /**
     * pvxx
     */
    private static final String KEY_PV_XX = "pvxx";

    /**
     * Rebuilt before each entry is filled, so every StationDispersionInfo receives its own pair of
     * lists; once a parse or simulation ends, these fields point at the last entry's lists.
     */
    List<String> pvxxU;
    List<String> pvxxI;
    /**
     * Sized to the number of entries; each of the 14 reads for entry i overwrites slot i, so it
     * ends holding that entry's pv14 string.
     */
    String[] pvxx;

    List<StationDispersionInfo> stationDispersionInfoList;
    ServerRet mRetCode;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        JSONArray array;
        String currentKey;
        // A null object yields false and leaves the earlier list untouched.
        if(json == null){
            return false;
        }
        array = new JSONReader(json).getJSONArray(KEY_LIST);
        final int arrayLength = array.length();
        stationDispersionInfoList = new ArrayList<>();
        pvxx = new String[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            StationDispersionInfo stationDispersionInfo = new StationDispersionInfo();
            pvxxU  = new ArrayList<>();
            pvxxI  = new ArrayList<>();
            JSONObject jsonObject = array.getJSONObject(i);
            JSONReader jsonReader = new JSONReader(jsonObject);
            stationDispersionInfo.setStationCode(jsonReader.getString(KEY_STATION_CODE));
            stationDispersionInfo.setStationName(jsonReader.getString(KEY_STATION_NAME));
            stationDispersionInfo.setDeviceName(jsonReader.getString(KEY_DEVICE_NAME));
            stationDispersionInfo.setDispersion(jsonReader.getString(KEY_DISPERSION));
            for(int j=0;j<14;j++){
                // Replaces "xx" with the 1-based index, so j = 0 reads "pv1" and j = 13 reads
                // "pv14".
                currentKey = KEY_PV_XX.replaceFirst("xx",String.valueOf((j+1)));
                pvxx[i] = jsonReader.getString(currentKey);
                String pvx = pvxx[i];
                // Splits at the first slash: "650/8.2" gives "650" for U and "8.2" for I; a value
                // with no slash makes indexOf return -1 and substring(0, -1) throw, which ends the
                // whole parse.
                String pvxxu = pvx.substring(0,pvx.indexOf("/"));
                String pvxxi = pvx.substring(pvx.indexOf("/") + 1);
                pvxxU.add(pvxxu);
                pvxxI.add(pvxxi);
            }
            stationDispersionInfo.setPvxxI(pvxxI);
            stationDispersionInfo.setPvxxU(pvxxU);
            stationDispersionInfoList.add(stationDispersionInfo);

        }

        return true;
    }

    @Override
    public boolean fillSimulationData(Object in) {
        SecureRandom rnd = new SecureRandom();
        final int arrayLength = 10;

        stationDispersionInfoList = new ArrayList<>();

        for (int i = 0; i < arrayLength; i++) {
            StationDispersionInfo stationDispersionInfo = new StationDispersionInfo();
            pvxxU  = new ArrayList<>();
            pvxxI  = new ArrayList<>();
            // Sample entries get index-based text, e.g. i = 2 gives station code "26666" and
            // dispersion "25555"; pvxx is not filled here.
            stationDispersionInfo.setStationCode(i+"6666");
            stationDispersionInfo.setStationName(i+"号电站");
            stationDispersionInfo.setDeviceName(i+"号设备");
            stationDispersionInfo.setDispersion(i+"5555");
            for(int j=0;j<14;j++){
                pvxxU.add(String.valueOf(rnd.nextInt(1000)));
                pvxxI.add(String.valueOf(rnd.nextInt(100)));
            }

            stationDispersionInfo.setPvxxI(pvxxI);
            stationDispersionInfo.setPvxxU(pvxxU);
            stationDispersionInfoList.add(stationDispersionInfo);

        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet retCode) {
        mRetCode = retCode;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    public List<StationDispersionInfo> getStationDispersionInfoList() {
        return stationDispersionInfoList;
    }

    @Override
    public String toString() {
        // Throws NullPointerException if called before parseJson or fillSimulationData has created
        // the list.
        return "StationDispersionList{" +
                "stationDispersionInfoList=" + stationDispersionInfoList.toString() +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
