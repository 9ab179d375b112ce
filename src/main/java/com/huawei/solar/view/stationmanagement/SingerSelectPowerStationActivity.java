/*
 * Lists stations from the presenter, filtered by a typed name, in a single-choice list. Confirming
 * starts a chain of presenter callbacks: getPowerStationInfo, then updateBindDev, then
 * getBindInvs. getBindInvs queues one capacity save per new device in capacitiesToSave, and the
 * queue is sent one request at a time until saveNextOrFinish opens the feedback screen. The
 * loading dialog opens at confirm and stays through the chain. A failure while fetching the
 * station or binding stops with a toast, but a failed capacity save only shows a toast and the
 * chain goes on.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.solar.R;
import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.DevInfo;
import com.huawei.solar.bean.stationmagagement.PowerStationListBean;
import com.huawei.solar.bean.stationmagagement.SaveDevCapData;
import com.huawei.solar.bean.stationmagagement.SubDev;
import com.huawei.solar.bean.stationmagagement.UpdateStationDeviceReq;
import com.huawei.solar.presenter.stationmanagement.SingerSelectPowerStationPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Picks the one station the new devices ("checkedNewDevice") join. Confirming checks the station,
 * binds the devices to it, gives each new inverter or combiner box default string capacities, and
 * then shows the feedback screen.
 */
public class SingerSelectPowerStationActivity extends BaseActivity<SingerSelectPowerStationPresenter> implements
        ISingerSelectPowerStationView, View.OnClickListener {

    private EditText etStationName;
    private ListView lvStations;
    /**
     * Index-aligned with the list rows, which is why the checked position can index it; each
     * search result replaces it.
     */
    private List<PowerStationListBean.PowerStationBean> stations = new ArrayList<>();
    private ArrayList<DevInfo> checkedNewDevice;
    private PowerStationListBean.PowerStationBean checkedStation;
    private ChangeStationInfo stationInfo;
    /**
     * Pending save requests; each response removes and sends the next, so the saves never run in
     * parallel.
     */
    private LinkedList<SaveDevCapData> capacitiesToSave = new LinkedList<>();
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singer_select_power_station;
    }

    @Override
    protected SingerSelectPowerStationPresenter setPresenter() {
        return new SingerSelectPowerStationPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        tv_title.setText(R.string.station_choice_notice);
        checkedNewDevice = (ArrayList<DevInfo>) getIntent().getSerializableExtra("checkedNewDevice");
        etStationName = (EditText) findViewById(R.id.et_station_name);
        lvStations = (ListView) findViewById(R.id.lv_power_station);
        lvStations.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // The first load uses an empty name filter.
        presenter.doGetPowerStations("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                presenter.doGetPowerStations(etStationName.getText().toString().trim());
                break;
            case R.id.btn_confirm:
                int position = lvStations.getCheckedItemPosition();
                // The size check also guards a stale checked position left over from an earlier
                // list.
                if (position == ListView.INVALID_POSITION || position >= stations.size()) {
                    ToastUtil.showMessage(getString(R.string.select_station_to_set_location_result));
                    return;
                }
                checkedStation = stations.get(position);
                showLoading();
                // The loading dialog stays up until the chain fails or saveNextOrFinish reaches
                // its end.
                presenter.doRequestPowerStationInfo(checkedStation.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void getPowerStations(PowerStationListBean powerStationListBean) {
        // A null result shows an empty list; clearChoices keeps an old checked position from
        // pointing into the new list.
        stations = powerStationListBean == null ? new ArrayList<PowerStationListBean.PowerStationBean>()
                : powerStationListBean.getData();
        List<String> names = new ArrayList<>();
        for (PowerStationListBean.PowerStationBean station : stations) {
            names.add(station.getName());
        }
        lvStations.clearChoices();
        lvStations.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public void getPowerStationInfo(ChangeStationInfo changeStationInfo) {
        if (changeStationInfo == null) {
            dismissLoading();
            ToastUtil.showMessage(getString(R.string.dev_jieru_failed));
            return;
        }
        stationInfo = changeStationInfo;
        List<String> devIds = new ArrayList<>();
        // checkedNewDevice must have come with the intent; its device ids are bound to the
        // station.
        for (DevInfo devInfo : checkedNewDevice) {
            devIds.add(String.valueOf(devInfo.getDev().getId()));
        }
        presenter.doRequestUpdateBindDev(new UpdateStationDeviceReq(stationInfo.getStationCode(), devIds, null));
    }

    @Override
    public void updateBindDev(boolean isSuccess) {
        if (!isSuccess) {
            dismissLoading();
            ToastUtil.showMessage(getString(R.string.dev_jieru_failed));
            return;
        }
        // Fetches the station's bound devices by station code, so getBindInvs can find the new
        // ones.
        presenter.doRequestBindInvs(stationInfo.getStationCode());
    }

    /**
     * Each new device among the station's inverters and combiner boxes gets its own request: its
     * capacity (or, when it has none, an equal share of the station's) split evenly over its
     * strings, whose number is the model's or the type's default.
     */
    @Override
    public void getBindInvs(ArrayList<SubDev> subDevs) {
        // Cleared so requests left from an earlier run are not sent again.
        capacitiesToSave.clear();
        if (subDevs != null) {
            for (SubDev subDev : subDevs) {
                if (!isNewDevice(subDev.getId())) {
                    continue;
                }
                double kW = parse(subDev.getCapacity());
                if (kW <= 0) {
                    // Divides by every returned device, new or not; for example, 100 kW over 4
                    // returned devices gives 25 kW.
                    kW = stationInfo.getCapacity() / subDevs.size();
                }
                int strings = (int) parse(subDev.getPvNum());
                if (strings <= 0) {
                    // No usable string count: HOUSEHOLD_INVERTER_DEV_TYPE gets 2, DCJS_DEV_TYPE
                    // 14, and any other type 8.
                    strings = DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE.equals(subDev.getDevTypeId()) ? 2
                            : DevTypeConstant.DCJS_DEV_TYPE.equals(subDev.getDevTypeId()) ? 14 : 8;
                }
                HashMap<String, String> pvItemMap = new HashMap<>();
                for (int i = 1; i <= strings; i++) {
                    // Each string gets an equal share in watts, rounded, under keys "1" up to the
                    // string count; for example, 25 kW over 8 strings gives "3125" each.
                    pvItemMap.put(String.valueOf(i), String.valueOf(Math.round(kW * 1000 / strings)));
                }
                HashMap<String, Object> pvMap = new HashMap<>();
                // The "map"/"size" pair is the shape used for both the string capacities and the
                // device entry.
                pvMap.put("map", pvItemMap);
                pvMap.put("size", strings);
                HashMap<String, String> devDataMap = new HashMap<>();
                devDataMap.put("id", String.valueOf(subDev.getId()));
                devDataMap.put("stationCode", subDev.getStationCode());
                devDataMap.put("devTypeId", String.valueOf(subDev.getDevTypeId()));
                devDataMap.put("esnCode", subDev.getEsnCode());
                HashMap<String, Object> devItemMap = new HashMap<>();
                devItemMap.put(String.valueOf(subDev.getId()), devDataMap);
                // Each request carries exactly one device, keyed by its id, with size 1.
                HashMap<String, Object> devMap = new HashMap<>();
                devMap.put("map", devItemMap);
                devMap.put("size", 1);
                SaveDevCapData data = new SaveDevCapData();
                data.setDevInfo(devMap);
                data.setPvCapMap(pvMap);
                capacitiesToSave.add(data);
            }
        }
        saveNextOrFinish();
    }

    @Override
    public void SavePvCapacity(RetMsg retMsg) {
        // A failed save does not stop the remaining saves or the feedback screen.
        if (retMsg == null || !retMsg.isSuccess()) {
            ToastUtil.showMessage(getString(R.string.save_pv_capacity_failed));
        }
        saveNextOrFinish();
    }

    /**
     * Sends the head of the queue and waits for SavePvCapacity; an empty queue, whether nothing
     * was new or all were sent, ends the chain.
     */
    private void saveNextOrFinish() {
        if (!capacitiesToSave.isEmpty()) {
            presenter.doRequestSavePvCapacity(capacitiesToSave.removeFirst());
            return;
        }
        dismissLoading();
        // The new devices, the chosen station and the isNewEquipment flag go to the feedback
        // screen.
        Intent intent = new Intent(this, AddDeviceFeedbackActivity.class);
        intent.putExtra("checkedNewDevice", checkedNewDevice);
        intent.putExtra("checkedpPowerStationBean", checkedStation);
        intent.putExtra("isNewEquipment", true);
        startActivity(intent);
        finish();
    }

    /**
     * A null id never matches.
     */
    private boolean isNewDevice(Long id) {
        for (DevInfo devInfo : checkedNewDevice) {
            if (id != null && devInfo.getDev().getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blank or unparsable text gives 0, which getBindInvs treats as missing and replaces with a
     * default.
     */
    private static double parse(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
