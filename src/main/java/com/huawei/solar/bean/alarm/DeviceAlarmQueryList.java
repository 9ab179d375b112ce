/*
 * Holds one page of device alarms plus its paging numbers, built either from a server JSON object
 * or from ten generated sample entries. parseJson hands the object's text to Gson, which builds a
 * second DeviceAlarmQueryList by matching JSON keys to field names. It then copies the list and
 * the four paging numbers into this instance. fillSimulationData writes the same fields directly
 * with setters on each DeviceAlarmInfo. setServerRet stores the result code in mRetCode, which
 * only toString reads.
 */
package com.huawei.solar.bean.alarm;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备告警列表：总的设备告警
 */
public class DeviceAlarmQueryList extends BaseEntity{
    private static final String TAG = "DeviceAlarmQueryList";
    /**
     * These field names are the JSON keys Gson looks for: list, total, pageNo, pageSize and
     * pageCount. Renaming one makes parseJson leave that field at its default.
     */
    List<DeviceAlarmInfo> list;
    int total;
    int pageNo;
    int pageSize;
    int pageCount;

    ServerRet mRetCode;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (null == jsonObject) {
            return false;
        }
        Gson gson = new Gson();
        // By default Gson skips static fields, so TAG is untouched. mRetCode is filled only if the
        // JSON has a key of that name, and it is not copied afterwards.
        DeviceAlarmQueryList pageEntity = gson.fromJson(jsonObject.toString(), DeviceAlarmQueryList.class);
        // The list is taken from the temporary instance by reference, not copied. It is null when
        // the JSON has no list key.
        list = pageEntity.getList();
        total = pageEntity.getTotal();
        pageNo = pageEntity.getPageNo();
        pageSize = pageEntity.getPageSize();
        pageCount = pageEntity.getPageCount();
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestBean) {
        SecureRandom random = new SecureRandom();
        // The loop below runs total times, so changing total changes how many sample entries are
        // built.
        total = 10;
        pageNo = 1;
        pageSize = 10;
        pageCount = 1;
        list = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            DeviceAlarmInfo deviceAlarmInfo = new DeviceAlarmInfo();
            // Multiplying by i makes every such id of the first entry (i = 0) zero. Other entries
            // get random long values, which may be negative.
            deviceAlarmInfo.setId(random.nextLong()*i*1000);
            deviceAlarmInfo.setDevTypeId(random.nextInt(100) * i);
            deviceAlarmInfo.setDevId(random.nextLong()*i*1000);
            // The index is joined to the text, so i = 3 gives station code "36666", busiCode
            // "35555" and station name "3号电站".
            deviceAlarmInfo.setStationCode(i + "6666");
            deviceAlarmInfo.setStationName(i + "号电站");
            deviceAlarmInfo.setBusiCode(i + "5555");
            deviceAlarmInfo.setDevName(i + "号设备");
            // nextInt(n) + 1 yields 1 to n, so status is 1 to 4, act 1 to 6, level 1 to 4 and
            // alarm type 1 to 3.
            deviceAlarmInfo.setStatusId(random.nextInt(4) + 1);
            deviceAlarmInfo.setActId(random.nextInt(6) + 1);
            // The dates step from one base value in int arithmetic. For i = 3 they are raise
            // 1487154808, create 1487154868, ack 1487154898 and recover 1487154958. The largest,
            // at i = 9, is 1487155858, which is still within int range.
            deviceAlarmInfo.setRaiseDate(1487154508 + i * 100);
            deviceAlarmInfo.setCreateDate(1487154508 + i * 120);
            deviceAlarmInfo.setAckDate(1487154508 + i * 130);
            deviceAlarmInfo.setRecoverDate(1487154508 + i * 150);
            deviceAlarmInfo.setDomainId(random.nextLong()*i*1000);
            deviceAlarmInfo.setModelVersionCode("IES 3.1." + i);
            deviceAlarmInfo.setAlarmId(random.nextLong()*i*1000);
            deviceAlarmInfo.setCauseId(random.nextLong()*i*1000);
            deviceAlarmInfo.setSequenceNum(random.nextLong()*i*1000);
            deviceAlarmInfo.setWorkFlowId(random.nextLong()*i*1000);
            deviceAlarmInfo.setAlarmName("电站报废风险");
            deviceAlarmInfo.setLevId(random.nextInt(4) + 1);
            deviceAlarmInfo.setAlarmTypeId(random.nextInt(3)+1);

            list.add(deviceAlarmInfo);

        }
        return true;
    }

    public List<DeviceAlarmInfo> getList() {
        return list;
    }

    public void setList(List<DeviceAlarmInfo> list) {
        this.list = list;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public static String getTAG() {
        return TAG;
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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public String toString() {
        return "DeviceAlarmQueryList{" +
                "total=" + total +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", pageCount=" + pageCount +
                ", deviceAlarmInfoList=" + list +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
