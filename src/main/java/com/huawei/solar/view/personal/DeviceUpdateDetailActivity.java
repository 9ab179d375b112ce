/*
 * Shows one upgrade record and lets the user download its package or start the upgrade. onResume
 * asks the presenter for the details of keyId. The answer comes back in getData, which fills the
 * views, keeps the version id and package name for the download, and enables the buttons. The
 * downloaded file arrives in getFile. An upgrade reply arrives in getData as a ResultInfo and
 * triggers a fresh detail request, so the shown state and the upgrade button follow the server.
 * Errors go to requestFailed.
 */
package com.huawei.solar.view.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.update.UpDateDetailBean;
import com.huawei.solar.bean.update.UpdateDetailInfo;
import com.huawei.solar.bean.update.UpdateDetailVersionInfo;
import com.huawei.solar.bean.update.UpdateListInfo;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.personal.DeviceUpdateListPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备升级详情: the device and firmware of one upgrade record (extra "keyId", a long), from the
 * upgrade list, an upgrade message or an upgrade notification. The firmware package can be
 * downloaded, and an upgrade that is waiting (or failed) can be started.
 */
public class DeviceUpdateDetailActivity extends BaseActivity<DeviceUpdateListPresenter> implements IDeviceUpdateView, View.OnClickListener {
    /**
     * The record id, sent both for the details and for the upgrade start; it is -1 when the intent
     * lacks the extra.
     */
    private long keyId;
    /**
     * Set only from the detail reply and read by the download button, which stays disabled until
     * that reply arrives.
     */
    private long devUpVersionID;
    private String packageName;
    private TextView tvDevName;
    private TextView tvEsn;
    private TextView tvStationName;
    private TextView tvCurrentVersion;
    private TextView tvTargetVersion;
    private TextView tvPackageName;
    private TextView tvStatus;
    private Button btDownload;
    private Button btUpgrade;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_update_detail;
    }

    @Override
    protected DeviceUpdateListPresenter setPresenter() {
        return new DeviceUpdateListPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.dev_update_detail);
        keyId = getIntent().getLongExtra("keyId", -1);
        tvDevName = (TextView) findViewById(R.id.tv_dev_name);
        tvEsn = (TextView) findViewById(R.id.tv_esn);
        tvStationName = (TextView) findViewById(R.id.tv_station_name);
        tvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        tvTargetVersion = (TextView) findViewById(R.id.tv_target_version);
        tvPackageName = (TextView) findViewById(R.id.tv_package_name);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        btDownload = (Button) findViewById(R.id.bt_download);
        btUpgrade = (Button) findViewById(R.id.bt_upgrade);
        btDownload.setOnClickListener(this);
        btUpgrade.setOnClickListener(this);
        // Both buttons stay off until the first detail reply supplies what download and upgrade
        // need.
        btDownload.setEnabled(false);
        btUpgrade.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, Long> params = new HashMap<>();
        params.put("keyId", keyId);
        presenter.dorequestDeviceUpdateDetail(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_download:
                presenter.dorequestDownloadPackage(devUpVersionID, packageName);
                break;
            case R.id.bt_upgrade:
                // Disabled at once so that a second tap cannot send another start while one is
                // pending; the detail reload after the reply sets the button again from the new
                // state.
                btUpgrade.setEnabled(false);
                HashMap<String, Long> params = new HashMap<>();
                params.put("keyId", keyId);
                presenter.dorequestDeviceUpdate(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof UpDateDetailBean) {
            Map<UpdateDetailInfo, UpdateDetailVersionInfo> data = ((UpDateDetailBean) baseEntity).getData();
            // Null or empty data returns early and leaves the views and buttons as they were.
            if (data == null || data.isEmpty()) {
                return;
            }
            // Only the first entry of the map is used, whatever else it holds.
            Map.Entry<UpdateDetailInfo, UpdateDetailVersionInfo> entry = data.entrySet().iterator().next();
            UpdateDetailInfo device = entry.getKey();
            UpdateDetailVersionInfo version = entry.getValue();
            tvDevName.setText(device.getDevName());
            tvEsn.setText(device.getEsn());
            tvStationName.setText(device.getStationName());
            tvStatus.setText(DeviceUpdateListAdapter.statusName(device.getStatus()));
            tvCurrentVersion.setText(version.getCurrentVersion());
            tvTargetVersion.setText(version.getTargetVersion());
            tvPackageName.setText(version.getPackageName());
            devUpVersionID = version.getDevUpVersionID();
            packageName = version.getPackageName();
            btDownload.setEnabled(true);
            // Upgrade is offered only in the waiting or failed state; a record that is upgrading
            // or already succeeded leaves the button off.
            btUpgrade.setEnabled(device.getStatus() == UpdateListInfo.STATUS_TODO
                    || device.getStatus() == UpdateListInfo.STATUS_FAILED);
        } else if (baseEntity instanceof ResultInfo) {
            ResultInfo resultInfo = (ResultInfo) baseEntity;
            if (resultInfo.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.update_started));
            } else {
                ToastUtil.showMessage(resultInfo.getRetMsg());
            }
            // Reloads after both success and failure, so the status text and the upgrade button
            // show the server's current state.
            requestData();
        }
    }

    @Override
    public void getFile(File file) {
        // The saved file's absolute path fills the format argument of the message.
        ToastUtil.showMessage(getString(R.string.package_saved, file.getAbsolutePath()));
    }

    @Override
    public void requestFailed(String retMsg) {
        // NETERROR marks a server that could not be reached and is shown as the generic network
        // message; any other text is the server's own and is shown as is.
        if (NetRequest.NETERROR.equals(retMsg)) {
            ToastUtil.showMessage(getString(R.string.net_error));
        } else {
            ToastUtil.showMessage(retMsg);
        }
    }
}
