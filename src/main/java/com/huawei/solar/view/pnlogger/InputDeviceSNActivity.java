package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.client.android.Intents;
import com.huawei.solar.R;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.stationmanagement.NewEquipmentActivity;

/**
 * Types a device SN instead of scanning it, for the scan screen (ZxingActivity) that opened it with extra
 * scanModule. As a scan does, an SN typed for the one-key station entry (scanModule 3) opens NewEquipmentActivity
 * with extra "SN"; for any other entry the SN is returned as the scan result.
 */
public class InputDeviceSNActivity extends BaseActivity implements View.OnClickListener {
    private static final int ONE_KEY_STATION_MODULE = 3;
    private EditText etSn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_device_sn;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.manual_input);
        etSn = (EditText) findViewById(R.id.et_device_sn);
        findViewById(R.id.btn_sn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_sn_confirm) {
            return;
        }
        String sn = etSn.getText().toString().trim();
        if (TextUtils.isEmpty(sn)) {
            ToastUtil.showMessage(getString(R.string.dev_esn_not_null));
            return;
        }
        if (getIntent().getIntExtra("scanModule", 0) == ONE_KEY_STATION_MODULE) {
            startActivity(new Intent(this, NewEquipmentActivity.class).putExtra("SN", sn));
        } else {
            setResult(RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, sn));
        }
        finish();
    }
}
