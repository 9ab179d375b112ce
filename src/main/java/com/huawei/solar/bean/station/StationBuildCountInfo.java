/*
 * Carries station construction totals from a server reply: four integer counts and four capacity
 * figures. parseJson copies eight keys into these fields. fillSimulationData instead generates
 * random counts and a fixed total capacity. The server result is attached separately through
 * setServerRet.
 */
package com.huawei.solar.bean.station;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

public class StationBuildCountInfo extends BaseEntity {
    private static final String TAG = "StationBuildCountInfo";

    /***
     * 联网电站总数
     */
    private final static String KEY_GRID = "grid";


    /***
     * 在建项目总数
     */
    private final static String KEY_BUILDING = "building";

    /***
     * 未建项目总数
     */
    private final static String KEY_NOT_BUILDING = "notBuild";

    /***
     * 电站建站数
     */
    private final static String KEY_TOTAL_PLANT = "totalPlant";

    /***
     * 电站建设容量
     */
    private final static String KEY_SUM_CAPACITY = "sumCapacity";

    private final static String KEY_NOT_BUILD_CAPACITY = "notBuildCapacity";

    private final static String KEY_GRID_CAPACITY = "gridCapacity";

    private final static String KEY_BUILDING_CAPACITY = "buildingCapacity";



    /**
     * The four counts come from the grid, building, notBuild and totalPlant keys. totalCapacity
     * comes from sumCapacity, and the other three capacities come from keys of the same name.
     */
    int gird;

    int building;

    int notBuilding;

    int totalPlant;

    double totalCapacity;

    double notBuildCapacity;

    double buildingCapacity;

    double gridCapacity;

    ServerRet mRetCode;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null reply, or an empty JSON object whose string form is "{}", returns false and
        // leaves every field unchanged.
        if (jsonObject == null || "{}".equals(jsonObject.toString())) {
            return false;
        }

        JSONReader jsonReader = new JSONReader(jsonObject);
        // Counts are read as ints and capacities as doubles. totalPlant is taken from the reply as
        // given rather than summed from the other three counts.
        this.gird = jsonReader.getInt(KEY_GRID);
        this.building = jsonReader.getInt(KEY_BUILDING);
        this.notBuilding = jsonReader.getInt(KEY_NOT_BUILDING);
        this.totalPlant = jsonReader.getInt(KEY_TOTAL_PLANT);
        this.totalCapacity = jsonReader.getDouble(KEY_SUM_CAPACITY);
        this.notBuildCapacity = jsonReader.getDouble(KEY_NOT_BUILD_CAPACITY);
        this.gridCapacity = jsonReader.getDouble(KEY_GRID_CAPACITY);
        this.buildingCapacity = jsonReader.getDouble(KEY_BUILDING_CAPACITY);
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        SecureRandom secureRandom = new SecureRandom();
        // nextInt(4) returns 0 to 3, so gird falls in 5 to 8 while building and notBuilding fall
        // in 0 to 3.
        this.gird = 5 + secureRandom.nextInt(4);
        this.building = secureRandom.nextInt(4);
        this.notBuilding = secureRandom.nextInt(4);
        // Unlike parsing, this total is derived. With gird 6, building 2 and notBuilding 1 it is
        // 9, and it always lies between 5 and 14.
        this.totalPlant = this.gird + this.building + this.notBuilding;
        // Only totalCapacity is assigned here. The other three capacity fields keep their previous
        // values, which are 0 on a new instance.
        this.totalCapacity = 0.003;

        return true;
    }

    public int getGird() {
        return gird;
    }

    public int getBuilding() {
        return building;
    }

    public int getNotBuilding() {
        return notBuilding;
    }

    public int getTotalPlant() {
        return totalPlant;
    }

    public double getTotalCapacity() {
        return totalCapacity;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    public double getGridCapacity() {
        return gridCapacity;
    }

    /**
     * The three capacity setters let a caller overwrite parsed values. The counts and
     * totalCapacity have no setters and change only through parseJson or fillSimulationData.
     */
    public void setGridCapacity(double gridCapacity) {
        this.gridCapacity = gridCapacity;
    }

    public double getBuildingCapacity() {
        return buildingCapacity;
    }

    public void setBuildingCapacity(double buildingCapacity) {
        this.buildingCapacity = buildingCapacity;
    }

    public double getNotBuildCapacity() {
        return notBuildCapacity;
    }

    public void setNotBuildCapacity(double notBuildCapacity) {
        this.notBuildCapacity = notBuildCapacity;
    }

    /**
     * Prints the four counts, totalCapacity and the server result. The three other capacity fields
     * do not appear.
     */
    @Override
    public String toString() {
        return "StationBuildCountInfo{" +
                "gird=" + gird +
                ", building=" + building +
                ", notBuilding=" + notBuilding +
                ", totalPlant=" + totalPlant +
                ", totalCapacity=" + totalCapacity +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
