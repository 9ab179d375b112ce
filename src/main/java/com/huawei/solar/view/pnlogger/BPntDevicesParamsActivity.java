/*
 * On every resume, requestData shows the loading dialog and asks BSecondPresenter for the settings
 * of the stored ESN; getData or requestFailed closes the dialog. A successful BPnloggerInfo fills
 * the eight value rows, and an unsuccessful one goes to the presenter's dealFailCode. onClick
 * sends the seven editable rows through edit and the version row to the rollback screen. Every
 * other registered row only gets a toast.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.BPnloggerInfo;
import com.huawei.solar.presenter.pnlogger.BSecondPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

/**
 * The logger's settings as the server keeps them (the logger with the stored ESN), read again on
 * every resume. Each editable row opens BInputTextActivity with its title and current text; the
 * version row opens BPntVersionRollbackActivity. The settings the server cannot change (byte
 * order, communication mode, server address) are set over the logger's Wi-Fi instead.
 */
public class BPntDevicesParamsActivity extends BaseActivity<BSecondPresenter> implements View.OnClickListener,
        IBSecondView {
    /**
     * getPnloggerInfo type of the logger's settings (type 2 is its versions).
     */
    private static final int TYPE_SETTINGS = 1;

    private TextView tvName;
    private TextView tvEsn;
    private TextView tvModel;
    private TextView tvType;
    private TextView tvIp;
    private TextView tvCommonAddr;
    private TextView tvVersion;
    private TextView tvPhone;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnt_devices_params;
    }

    @Override
    protected BSecondPresenter setPresenter() {
        return new BSecondPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.device_params);
        tvName = (TextView) findViewById(R.id.et_device_name);
        tvEsn = (TextView) findViewById(R.id.et_device_esn);
        tvModel = (TextView) findViewById(R.id.et_device_model);
        tvType = (TextView) findViewById(R.id.et_device_type);
        tvIp = (TextView) findViewById(R.id.et_logger_ip);
        tvCommonAddr = (TextView) findViewById(R.id.et_logger_common_addr);
        tvVersion = (TextView) findViewById(R.id.et_version);
        tvPhone = (TextView) findViewById(R.id.et_phone);
        // There are eleven row ids. The last three have no case in onClick, so taps on them reach
        // the default branch.
        int[] rows = {R.id.layout_device_name, R.id.layout_device_esn, R.id.layout_device_model,
                R.id.layout_device_type, R.id.layout_device_ip, R.id.layout_device_addr, R.id.layout_phone,
                R.id.llyt_version, R.id.layout_endian_setting, R.id.llyt_communication_mode, R.id.llyt_srv_ip_cfg};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
        // One dialog is created here and shown again on each requestData.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume means that after BInputTextActivity or the rollback screen closes,
        // the rows show what the server now holds, not what was typed.
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_device_name:
                edit(R.string.dev_name_title, tvName);
                break;
            case R.id.layout_device_esn:
                edit(R.string.dev_esn_title, tvEsn);
                break;
            case R.id.layout_device_model:
                edit(R.string.dev_model_title, tvModel);
                break;
            case R.id.layout_device_type:
                edit(R.string.dev_type_title, tvType);
                break;
            case R.id.layout_device_ip:
                edit(R.string.dev_ip_title, tvIp);
                break;
            case R.id.layout_device_addr:
                edit(R.string.common_addr_title, tvCommonAddr);
                break;
            case R.id.layout_phone:
                edit(R.string.report_phone_title, tvPhone);
                break;
            case R.id.llyt_version:
                startActivity(new Intent(this, BPntVersionRollbackActivity.class));
                break;
            default:
                // Any row without its own case, such as byte order, communication mode or server
                // address, only shows this toast.
                ToastUtil.showToastMsg(this, getString(R.string.not_support_modify));
                break;
        }
    }

    /**
     * Passes the row's title text and its current value as extras "title" and "text". The editor
     * is started without a request code, so nothing comes back here, and the next onResume reload
     * shows the outcome.
     */
    private void edit(int title, TextView value) {
        Intent intent = new Intent(this, BInputTextActivity.class);
        intent.putExtra("title", getString(title));
        intent.putExtra("text", value.getText().toString());
        startActivity(intent);
    }

    @Override
    public void requestData() {
        loadingDialog.show();
        // The ESN comes from LocalData, not from the ESN row shown on screen.
        presenter.getPnloggerInfo(LocalData.getInstance().getEsn(), TYPE_SETTINGS);
    }

    @Override
    public void getData(Object object) {
        // The dialog is dismissed before the type check, so a reply of any type, null included,
        // closes it.
        loadingDialog.dismiss();
        if (!(object instanceof BPnloggerInfo)) {
            return;
        }
        BPnloggerInfo info = (BPnloggerInfo) object;
        if (!info.isSuccess()) {
            // After a failed reply the rows keep their previous values.
            presenter.dealFailCode(info.getFailCode());
            return;
        }
        tvName.setText(info.getDevName());
        tvEsn.setText(info.getDevEsn());
        tvModel.setText(info.getDevVersion());
        tvType.setText(info.getDevType());
        tvIp.setText(info.getIpv4Addr());
        tvCommonAddr.setText(info.getPubAddr());
        tvPhone.setText(info.getPhone());
        tvVersion.setText(info.getCurrentVersion());
    }

    @Override
    public void requestFailed(String tag) {
        loadingDialog.dismiss();
        // The tag text itself is shown as the toast.
        Toast.makeText(this, tag, Toast.LENGTH_SHORT).show();
    }
}
