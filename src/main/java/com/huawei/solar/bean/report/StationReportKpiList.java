/*
 * Holds one page of station report KPI entries, filled either from a server JSON response or with
 * random demo data. parseJson reads the paging numbers and meter flag, then turns each element of
 * the list array into a StationReportKipInfos whose station and kpiModel parts Gson binds to
 * StationReportKpiInfo and StationReportModel. fillSimulationData builds ten random entries
 * instead. Both start a new list, so a later call drops the entries of an earlier one. The server
 * return code passed to setServerRet is kept for getmRetCode.
 */
package com.huawei.solar.bean.report;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationReportKpiList extends BaseEntity {
    
    private static final String TAG = StationReportKpiList.class.getSimpleName();
    
    /**
     * Each element of this array must hold the id, station and kpiModel keys below to become one
     * entry.
     */
    private static final String KEY_LIST = "list";
    
    private static final String KEY_STATION = "station";
    
    private static final String KEY_KPI_MODEL = "kpiModel";
    
    private static final String KEY_ID = "id";
    
    /**
     * Paging values copied as-is from the response: total entries, current page and page size.
     */
    int total;
    
    int pageNo;
    
    int pageSize;
    
    boolean hasMeter;
    
    List<StationReportKipInfos> stationReportKpiInfoList;
    
    /**
     * Set only through setServerRet; parsing and simulation leave it untouched.
     */
    ServerRet mRetCode;
    
    @Override
    public boolean parseJson(JSONObject o)
        throws Exception {
        // On null, false is returned before any field changes, so the previous list and paging
        // values survive.
        if (o == null) {
            return false;
        }
        JSONReader jsonReader = new JSONReader(o);
        Gson gson = new Gson();
        // A fresh list on every parse, so entries never pile up across responses.
        stationReportKpiInfoList = new ArrayList<StationReportKipInfos>();
        
        total = jsonReader.getInt("total");
        pageNo = jsonReader.getInt("pageNo");
        pageSize = jsonReader.getInt("pageSize");
        hasMeter = jsonReader.getBoolean("hasMeter");
        JSONArray jsonArray = jsonReader.getJSONArray(KEY_LIST);
        // One entry per array element in array order; an empty array gives an empty list and still
        // returns true.
        for (int i = 0; i < jsonArray.length(); i++) {
            StationReportKipInfos st = new StationReportKipInfos();
            JSONObject obj = jsonArray.getJSONObject(i);
            JSONReader reader = new JSONReader(obj);
            st.setId(reader.getString(KEY_ID));
            // The nested object is written back to text so Gson can bind it onto the bean by field
            // name; keys with no matching field are skipped by Gson.
            String station = reader.getJSONObject(KEY_STATION).toString();
            StationReportKpiInfo stationReportKpiInfo = gson.fromJson(station, StationReportKpiInfo.class);
            String model = reader.getJSONObject(KEY_KPI_MODEL).toString();
            StationReportModel stationReportModel = gson.fromJson(model, StationReportModel.class);
            st.setStation(stationReportKpiInfo);
            st.setKpiModel(stationReportModel);
            stationReportKpiInfoList.add(st);
            
        }
        
        return true;
    }
    
    @Override
    public boolean fillSimulationData(Object requestData) {
        SecureRandom random = new SecureRandom();
        float rand = random.nextFloat();
        // nextFloat returns a value in [0, 1), so hasMeter becomes true about half the time; it is
        // never set false here, so a true value from earlier stays.
        if (rand > 0.5) {
            hasMeter = true;
        }
        stationReportKpiInfoList = new ArrayList<StationReportKipInfos>();
        StationReportKipInfos reportKpiInfos;
        StationReportKpiInfo reportKpiInfo;
        StationReportModel model;
        // Ten entries for i from 0 to 9; many strings are the index joined to a suffix, so i = 3
        // gives station code "36666", area code "322" and KKS code "37777".
        for (int i = 0; i < 10; i++) {
            reportKpiInfos = new StationReportKipInfos();
            reportKpiInfo = new StationReportKpiInfo();
            model = new StationReportModel();
            reportKpiInfo.setStationCode(i + "6666");
            reportKpiInfo.setId(random.nextLong() * 1000);
            reportKpiInfo.setStationName(i + "号电站");
            reportKpiInfo.setCapacity(random.nextDouble() * 10000);
            reportKpiInfo.setAngulation(random.nextDouble() * 360);
            reportKpiInfo.setAssemblyLayout(i + "号位布置");
            reportKpiInfo.setArea(random.nextDouble() * 100);
            reportKpiInfo.setMeanAltitude(random.nextDouble() * 1000);
            reportKpiInfo.setDevoteDate(i * 10 + 1487061175);
            reportKpiInfo.setExpectRunningPeriod(i * 20 + 1487061175);
            // nextInt(3) yields 0 to 2, so inverter and station types are "1" to "3", and combine
            // type is "1" or "2".
            reportKpiInfo.setInverterType(String.valueOf(1 + random.nextInt(3)));
            reportKpiInfo.setCombineType(String.valueOf(1 + random.nextInt(2)));
            reportKpiInfo.setStationType(String.valueOf(1 + random.nextInt(3)));
            reportKpiInfo.setLongitude(112.22);
            reportKpiInfo.setLatitude(37.77);
            reportKpiInfo.setSafeBeginDate(1487061175);
            reportKpiInfo.setStationPic("\\\\203.0.113.10\\部门管理\\05 APP团队\\UCD\\示例项目\\UCD图\\0909-02\\1.png");
            reportKpiInfo.setStationAddr("示例县示例镇示例村" + i + "组");
            reportKpiInfo.setAreaCode(i + "22");
            reportKpiInfo.setDomainId(random.nextLong() * 100);
            reportKpiInfo.setOperationType("自运营");
            reportKpiInfo.setBuildState(random.nextInt(3));
            // nextInt(24) + 1 keeps the time zone between 1 and 24.
            reportKpiInfo.setTimeZone(random.nextInt(24) + 1);
            reportKpiInfo.setKksCode(i + "7777");
            reportKpiInfo.setNamePhonetic("1380000000" + i);
            reportKpiInfo.setStationBriefing("一座闪烁人性光辉的电站");
            reportKpiInfo.setStationLinkman("林克曼");
            reportKpiInfo.setLinkmanPho("1390000000" + i);
            
            // The model's sId copies the station id, so both halves of one entry point to the same
            // station.
            model.setsId(String.valueOf(reportKpiInfo.getId()));
            // Collect time grows by 5 per index and stat time by 10, so entries keep a fixed order
            // by time.
            model.setCollectTime(1487061175 + i * 5);
            // KPI values are stored as text, so each random double is converted to a string before
            // it is set.
            model.setInstalledCapacity("" + random.nextDouble() * 10000);
            model.setPerpowerRatio("" + random.nextDouble() * 100);
            model.setProductPower("" + random.nextDouble() * 10000);
            model.setTotalPower("" + random.nextDouble() * 10000);
            model.setPowerProfit("" + random.nextDouble() * 10000);
            model.setReductionTotalCO2("" + random.nextDouble() * 10000);
            model.setReductionTotalCoal("" + random.nextDouble() * 10000);
            model.setReductionTotalTree("" + random.nextDouble() * 10000);
            model.setStatTime(1487061175 + i * 10);
            model.setUsePower(String.valueOf(random.nextDouble() * 10000));
            reportKpiInfos.setKpiModel(model);
            reportKpiInfos.setStation(reportKpiInfo);
            stationReportKpiInfoList.add(reportKpiInfos);
        }
        return true;
    }
    
    @Override
    public void setServerRet(ServerRet ret) {
        mRetCode = ret;
    }
    
    public int getTotal() {
        return total;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }
    
    public int getPageNo() {
        return pageNo;
    }
    
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
    
    public int getPageSize() {
        return pageSize;
    }
    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    
    public boolean isHasMeter() {
        return hasMeter;
    }
    
    public void setHasMeter(boolean hasMeter) {
        this.hasMeter = hasMeter;
    }
    
    public List<StationReportKipInfos> getStationReportKpiInfoList() {
        return stationReportKpiInfoList;
    }
    
    public void setStationReportKpiInfoList(List<StationReportKipInfos> stationReportKpiInfoList) {
        this.stationReportKpiInfoList = stationReportKpiInfoList;
    }
    
    public ServerRet getmRetCode() {
        return mRetCode;
    }
    
    
}
