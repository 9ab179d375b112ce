/*
 * Looks up the device the SN names as soon as the screen opens, through the presenter. The answer
 * arrives in getDevByEsnResponse, which fills in the name, type and state and enables the next
 * button only for a device bound to no station. The next button passes the stored lookup result on
 * and closes this screen, while showLoading and dismissLoading serve the presenter.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.stationmagagement.DevInfo;
import com.huawei.solar.presenter.stationmanagement.NewEquipmentPresenter;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;

/**
 * Shows the device a scanned SN (extra "SN") names. A device that is in no station yet goes on to
 * the station choice as "checkedNewDevice".
 */
public class NewEquipmentActivity extends BaseActivity<NewEquipmentPresenter> implements INewEquipmentView,
        View.OnClickListener {

    private TextView tvDevName;
    private TextView tvDevType;
    private TextView tvDevState;
    private Button btnNext;
    /**
     * The last lookup result, which is also kept when nothing was found; the next click passes it
     * on.
     */
    private DevInfo devInfo;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_equipment;
    }

    @Override
    protected NewEquipmentPresenter setPresenter() {
        return new NewEquipmentPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.new_equipment_title);
        String sn = getIntent().getStringExtra("SN");
        ((TextView) findViewById(R.id.tv_dev_esn)).setText(sn);
        tvDevName = (TextView) findViewById(R.id.tv_dev_name);
        tvDevType = (TextView) findViewById(R.id.tv_dev_type);
        tvDevState = (TextView) findViewById(R.id.tv_dev_state);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        // Disabled until the lookup answers, so nothing goes on before a device is known.
        btnNext.setEnabled(false);
        // A missing SN is looked up as an empty string instead of null.
        presenter.doGetDevByEsn(sn == null ? "" : sn.trim());
    }

    /**
     * Only a device bound to no station can be added.
     */
    @Override
    public void getDevByEsnResponse(DevInfo result) {
        devInfo = result;
        // A failed lookup and an answer without a device both show as not found.
        if (result == null || result.getDev() == null) {
            tvDevState.setText(R.string.new_equipment_not_found);
            btnNext.setEnabled(false);
            return;
        }
        DevInfo.Dev dev = result.getDev();
        tvDevName.setText(dev.getBusiName());
        String type = DevTypeConstant.getDevTypeMap(this).get(dev.getDevTypeId());
        // A type not in the map shows its raw id, so the field is never blank.
        tvDevType.setText(type == null ? String.valueOf(dev.getDevTypeId()) : type);
        // An empty station code means the device is free to add; any other code means it is
        // already bound.
        if (TextUtils.isEmpty(dev.getStationCode())) {
            tvDevState.setText(R.string.new_equipment_can_add);
            btnNext.setEnabled(true);
        } else {
            tvDevState.setText(R.string.dev_alone_bd_str);
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The button is enabled only after a free device was found, and the null check covers a
        // click made before any answer.
        if (v.getId() == R.id.btn_next && devInfo != null) {
            ArrayList<DevInfo> checkedNewDevice = new ArrayList<>();
            checkedNewDevice.add(devInfo);
            Intent intent = new Intent(this, SingerSelectPowerStationActivity.class);
            // Sent as a one-element list of the whole lookup result.
            intent.putExtra("checkedNewDevice", checkedNewDevice);
            startActivity(intent);
            // Closed after starting the station choice, so going back skips this screen.
            finish();
        }
    }

    @Override
    public void showLoading() {
        // Created once and reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
