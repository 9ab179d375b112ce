/*
 * Reuses the parent's string configuration screen for a station being edited. confirm turns the
 * chosen string capacities and the devices passed in the "devList" extra into one SaveDevCapData,
 * serialises it with Gson and hands the JSON to the presenter. The presenter's SaveCapMassage
 * reply lands in getData, which closes the screen with RESULT_SAVED on success or shows the server
 * message and stays open on failure. The presenter is created in initView, which has to run before
 * confirm.
 */
package com.huawei.solar.view.stationmanagement.changestationinfo;

import com.google.gson.Gson;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.PvListInfo;
import com.huawei.solar.bean.stationmagagement.SaveCapMassage;
import com.huawei.solar.bean.stationmagagement.SaveDevCapData;
import com.huawei.solar.bean.stationmagagement.SubDev;
import com.huawei.solar.presenter.stationmanagement.ChangeStationPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.stationmanagement.GroupStringConfigActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The string configuration of a station's devices (extra "devList"): confirming saves the string
 * capacities of every listed device on the server and closes with result code 200.
 */
public class GroupStringConfigActivityChange extends GroupStringConfigActivity implements IChangeStationView {

    /**
     * The result code the station edit screen reads as saved.
     */
    public static final int RESULT_SAVED = 200;

    private ChangeStationPresenter changeStationPresenter;

    @Override
    protected void initView() {
        super.initView();
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
    }

    @Override
    protected void confirm(ArrayList<Integer> stringCap, ArrayList<Integer> intTagList, PvListInfo pvListInfo) {
        // The starting intent has to carry this extra; without it getParcelableArrayListExtra
        // gives null and the loop below throws.
        ArrayList<SubDev> devList = getIntent().<SubDev>getParcelableArrayListExtra("devList");
        HashMap<String, String> pvItemMap = new HashMap<>();
        // Pairs tags with capacities by index: tags [1, 2] and capacities [30, 40] give
        // {"1":"30","2":"40"}. stringCap needs at least as many entries as intTagList, and a
        // repeated tag keeps only its last capacity.
        for (int i = 0; i < intTagList.size(); i++) {
            pvItemMap.put(String.valueOf(intTagList.get(i)), String.valueOf(stringCap.get(i)));
        }
        HashMap<String, Object> pvMap = new HashMap<>();
        pvMap.put("map", pvItemMap);
        // The size counts tags, not map entries, so repeated tags make it larger than the map.
        pvMap.put("size", intTagList.size());
        HashMap<String, Object> devItemMap = new HashMap<>();
        for (SubDev dev : devList) {
            HashMap<String, String> devDataMap = new HashMap<>();
            devDataMap.put("id", dev.getId() + "");
            devDataMap.put("stationCode", dev.getStationCode());
            devDataMap.put("busiCode", dev.getBusiCode());
            devDataMap.put("devTypeId", dev.getDevTypeId() + "");
            devDataMap.put("twoLevelDomain", dev.getTwoLevelDomain());
            devDataMap.put("esnCode", dev.getEsnCode());
            // Keyed by device id, so two devices with the same id collapse into one entry while
            // the size below still counts both.
            devItemMap.put(dev.getId() + "", devDataMap);
        }
        HashMap<String, Object> devMap = new HashMap<>();
        devMap.put("map", devItemMap);
        devMap.put("size", devList.size());
        SaveDevCapData data = new SaveDevCapData();
        data.setPvCapMap(pvMap);
        data.setDevInfo(devMap);
        changeStationPresenter.saveDevCapData(new Gson().toJson(data));
    }

    @Override
    public void requestData() {
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Only the save reply matters here, since requestData loads nothing.
        if (!(baseEntity instanceof SaveCapMassage)) {
            return;
        }
        SaveCapMassage massage = (SaveCapMassage) baseEntity;
        if (massage.isSuccess()) {
            // 200 rather than RESULT_OK (-1), so the calling screen has to check for this exact
            // code.
            setResult(RESULT_SAVED);
            finish();
        } else {
            ToastUtil.showMessage(massage.getMessage());
        }
    }
}
