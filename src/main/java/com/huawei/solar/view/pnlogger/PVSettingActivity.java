/*
 * Shows one editable row per device from the bundle plus a list of stations, and on save writes
 * the typed values into PnlCache's static maps before asking StationListPresenter for the logger's
 * bind status. Rows in llDevices are added in the same order as the devices list, and save()
 * relies on that to pair child i with devices.get(i). The station list arrives through
 * nofifyDataChange. A tapped row stores its station in clickedStation before calling onItemClick,
 * so itemClick can read it. StationListPresenter is attached in initView and detached in
 * onDestroy.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.PntGetSecondName;
import com.huawei.solar.bean.pnlogger.PntStation;
import com.huawei.solar.logger104.bean.SecondLineDevice;
import com.huawei.solar.presenter.pnlogger.LocalPVPresenter;
import com.huawei.solar.presenter.pnlogger.StationListPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * String capacities and names of the built logger's devices (bundle "allSecondLineDevices"), then
 * the station to attach the logger to. Saving puts the values in PnlCache and sends the batch
 * (bind status, string capacities, names with the logger's site) through StationListPresenter.
 * Tapping a station opens ConnectStationActivity with its stationCode; "create station" opens
 * PntCreateStationActivity and the list is read again when it returns.
 */
public class PVSettingActivity extends BaseActivity<LocalPVPresenter> implements IPvDataView, IStationListView,
        View.OnClickListener {
    /**
     * Request code for the create-station screen; onActivityResult reloads the station list only
     * for this code with RESULT_OK.
     */
    private static final int REQUEST_CREATE_STATION = 0x120;

    /**
     * Devices read from the launching bundle; never null after initView, and index-aligned with
     * the rows in llDevices.
     */
    private List<SecondLineDevice> devices;
    private LinearLayout llDevices;
    private LinearLayout llStations;
    private StationListPresenter stationListPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Station of the last tapped row, set just before stationListPresenter.onItemClick so that
     * itemClick can open it.
     */
    private PntStation clickedStation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pv_setting;
    }

    @Override
    protected LocalPVPresenter setPresenter() {
        return new LocalPVPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        tv_title.setText(R.string.pv_setting_title);
        tv_right.setText(R.string.save);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        llDevices = (LinearLayout) findViewById(R.id.ll_devices);
        llStations = (LinearLayout) findViewById(R.id.ll_stations);
        findViewById(R.id.btn_create_station).setOnClickListener(this);

        // A missing bundle or key leaves an empty list, so the screen shows no device rows instead
        // of failing.
        Bundle b = getIntent().getBundleExtra("b");
        devices = b == null ? null : (List<SecondLineDevice>) b.getSerializable("allSecondLineDevices");
        if (devices == null) {
            devices = new ArrayList<>();
        }
        for (SecondLineDevice device : devices) {
            // Inflated with attachToRoot false so the row keeps its layout params; addView below
            // attaches it, keeping row order equal to list order.
            View row = LayoutInflater.from(this).inflate(R.layout.item_pv_setting, llDevices, false);
            ((TextView) row.findViewById(R.id.tv_dev_esn)).setText(device.getDeviceESN());
            ((EditText) row.findViewById(R.id.et_dev_name)).setText(device.getDeviceName());
            llDevices.addView(row);
        }
        presenter.requestPvData(LocalData.getInstance().getEsn());

        stationListPresenter = new StationListPresenter();
        // Attached before the first refresh so the list reply has a view to reach.
        stationListPresenter.onViewAttached(this);
        stationListPresenter.refreshListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                save();
                break;
            case R.id.btn_create_station:
                startActivityForResult(new Intent(this, PntCreateStationActivity.class), REQUEST_CREATE_STATION);
                break;
            default:
                break;
        }
    }

    /**
     * Capacities are typed per device as the strings' values in W separated by commas ("250,250"
     * gives PV1 and PV2); a device left empty is not sent, nor is a name left unchanged. The logger's
     * own name goes with its site.
     */
    private void save() {
        // Row i belongs to devices.get(i) because initView added rows in list order. For
        // capacities " 250, ,300" the split and trim keep ["250","300"]. An empty field splits to
        // one empty string, which is dropped, so that ESN gets no entry.
        for (int i = 0; i < llDevices.getChildCount(); i++) {
            View row = llDevices.getChildAt(i);
            SecondLineDevice device = devices.get(i);
            String esn = device.getDeviceESN();
            List<String> caps = new ArrayList<>();
            for (String cap : ((EditText) row.findViewById(R.id.et_pv_capacity)).getText().toString().split(",")) {
                if (!cap.trim().isEmpty()) {
                    caps.add(cap.trim());
                }
            }
            if (!caps.isEmpty()) {
                PnlCache.getPvInfos().put(esn, caps);
            }
            String name = ((EditText) row.findViewById(R.id.et_dev_name)).getText().toString().trim();
            // An empty name, or one equal to the device's current name, adds nothing, so only
            // edited names are put in the map.
            if (!name.isEmpty() && !name.equals(device.getDeviceName())) {
                PnlCache.getPvNames().put(esn, name);
            }
        }
        List<String> esns = loggerEsns();
        String loggerName = LocalData.getInstance().getDvName();
        // The logger's own name is mapped only when the stored ESN holds exactly one value; with
        // "A|B" it goes to neither.
        if (esns.size() == 1 && !TextUtils.isEmpty(loggerName)) {
            PnlCache.getPvNames().put(esns.get(0), loggerName);
        }
        // Only the logger ESNs are passed here; the per-device values stay in PnlCache's maps.
        stationListPresenter.queryDevBindStatus(esns);
    }

    private List<String> loggerEsns() {
        List<String> esns = new ArrayList<>();
        String esn = LocalData.getInstance().getEsn();
        if (!TextUtils.isEmpty(esn)) {
            // The stored ESN may join several with "|", escaped because split takes a regex: "A|B"
            // gives [A, B], while null or empty gives an empty list.
            for (String one : esn.split("\\|")) {
                esns.add(one);
            }
        }
        return esns;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE_STATION && resultCode == RESULT_OK) {
            stationListPresenter.refreshListData();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the onViewAttached call in initView.
        stationListPresenter.onViewDetached();
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        // Created lazily and reused; the isShowing checks make repeated show or dismiss calls
        // harmless.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setPvData(List<String> list) {
    }

    @Override
    public void getSecondName(PntGetSecondName pntGetSecondName) {
    }

    @Override
    public void success() {
        ToastUtil.showMessage(getString(R.string.request_success));
    }

    @Override
    public void fail() {
        ToastUtil.showMessage(getString(R.string.net_error));
    }

    @Override
    public void toastMsg(String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public void bindError(String title, String msg) {
        ToastUtil.showMessage(title + ": " + msg);
    }

    @Override
    public void bindStatus(String title, String msg) {
        ToastUtil.showMessage(title + ": " + msg);
    }

    @Override
    public void itemClick() {
        Intent intent = new Intent(this, ConnectStationActivity.class);
        // clickedStation is set by the row listener before onItemClick, so after a tap it holds
        // that row's station.
        intent.putExtra("stationCode", clickedStation.getStationCode());
        startActivity(intent);
    }

    @Override
    public void connectSuccess() {
        ToastUtil.showMessage(getString(R.string.request_success));
    }

    @Override
    public void connectFail() {
        ToastUtil.showMessage(getString(R.string.net_error));
    }

    @Override
    public void nofifyDataChange(List<PntStation> stations) {
        // Rows are rebuilt from scratch on each call, so a refresh after creating a station
        // replaces the list rather than appending to it.
        llStations.removeAllViews();
        // final lets each listener capture its own station.
        for (final PntStation station : stations) {
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_pnt_station, llStations, false);
            row.setText(station.getStationName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedStation = station;
                    stationListPresenter.onItemClick();
                }
            });
            llStations.addView(row);
        }
    }

    @Override
    public void toastFail(String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public void setNameFail(String title, String msg) {
        ToastUtil.showMessage(title + ": " + msg);
    }
}
