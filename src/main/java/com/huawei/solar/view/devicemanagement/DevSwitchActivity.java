/*
 * Requests the device's replacement detail when opened, then shows its name, its ESN and any ESN
 * it was already changed to. The new ESN is taken from the text field, which a scan result can
 * fill through onActivityResult. The confirm button rejects a blank ESN and asks for confirmation;
 * only the dialog's confirm action sends the change, with the device id and that ESN. A ResultInfo
 * reply closes the screen on success, or otherwise shows the server's message, or a generic one
 * when that message is empty.
 */
package com.huawei.solar.view.devicemanagement;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.device.DevDetailBean;
import com.huawei.solar.bean.device.DevDetailInfo;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.view.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Replaces a device (extra devId) by a new one: shows the device, takes the new device's ESN typed
 * or scanned (the scan screen in its device-replacement mode), and sends the change.
 */
public class DevSwitchActivity extends BaseActivity<DevManagementPresenter> implements IDevManagementView,
        View.OnClickListener {

    /**
     * The scan screen, opened by name as it belongs to the station-building screens.
     */
    private static final String SCAN_SCREEN = "com.huawei.solar.view.pnlogger.ZxingActivity";
    /**
     * Passed to the scan screen as its scanModule extra.
     */
    private static final int DEVICE_REPLACE_MODULE = 6;
    /**
     * Request code that onActivityResult checks to tell the scan result apart from other results.
     */
    private static final int REQUEST_SCAN = 1;

    private String devId;
    private TextView devName;
    private TextView devEsn;
    private TextView changedEsn;
    private EditText newEsn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_switch;
    }

    @Override
    protected DevManagementPresenter setPresenter() {
        return new DevManagementPresenter();
    }

    @Override
    protected void initView() {
        devId = getIntent().getStringExtra("devId");
        tv_title.setText(R.string.dev_replacement);
        devName = (TextView) findViewById(R.id.tv_switch_dev_name);
        devEsn = (TextView) findViewById(R.id.tv_switch_dev_esn);
        changedEsn = (TextView) findViewById(R.id.tv_switch_changed_esn);
        newEsn = (EditText) findViewById(R.id.et_switch_new_esn);
        findViewById(R.id.iv_switch_scan).setOnClickListener(this);
        findViewById(R.id.btn_switch_confirm).setOnClickListener(this);
        // Called after the views are found, since the detail reply writes into them.
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        presenter.doRequestDevChangeDetail(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch_scan:
                // The class is set by its name string, so this screen needs no compile-time
                // reference to the scan screen.
                Intent intent = new Intent().setClassName(this, SCAN_SCREEN);
                intent.putExtra("scanModule", DEVICE_REPLACE_MODULE);
                startActivityForResult(intent, REQUEST_SCAN);
                break;
            case R.id.btn_switch_confirm:
                // Trimmed so an entry of only spaces counts as empty; final so the dialog listener
                // below can capture it.
                final String esn = newEsn.getText().toString().trim();
                if (TextUtils.isEmpty(esn)) {
                    ToastUtil.showMessage(getString(R.string.dev_esn_not_null));
                    return;
                }
                // The confirm text includes the ESN; the request is sent only from this listener,
                // so cancelling sends nothing.
                DialogUtil.showChooseDialog(this, null, getString(R.string.dev_replacement_confirm, esn),
                        getString(R.string.confirm), getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("devId", devId);
                                params.put("newEsnCode", esn);
                                presenter.doRequestDevChange(params);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code with a non-null scan text replaces the field; a
        // cancelled scan keeps whatever was typed.
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null
                && data.getStringExtra(Intents.Scan.RESULT) != null) {
            newEsn.setText(data.getStringExtra(Intents.Scan.RESULT));
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A detail reply that is not OK is ignored and the fields keep their layout text.
        if (baseEntity instanceof DevDetailBean && ((DevDetailBean) baseEntity).getServerRet() == ServerRet.OK) {
            DevDetailInfo info = ((DevDetailBean) baseEntity).getDevDetailInfo();
            if (info != null) {
                devName.setText(info.getDevName());
                devEsn.setText(info.getDevESN());
                // An empty or null changed ESN shows as "--".
                changedEsn.setText(TextUtils.isEmpty(info.getDevChangeESN()) ? "--" : info.getDevChangeESN());
            }
        } else if (baseEntity instanceof ResultInfo) {
            ResultInfo result = (ResultInfo) baseEntity;
            if (result.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.dev_replaced));
                // Closes the screen only after the server reports success; on failure the user
                // stays to correct the ESN.
                finish();
            } else {
                DialogUtil.showErrorMsg(this, TextUtils.isEmpty(result.getRetMsg())
                        ? getString(R.string.operation_failed) : result.getRetMsg());
            }
        }
    }

    /**
     * No history is requested here, so these interface callbacks are empty.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> list) {
    }

    @Override
    public void getgetHistoryData(List<SignalData> list) {
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> list) {
    }
}
