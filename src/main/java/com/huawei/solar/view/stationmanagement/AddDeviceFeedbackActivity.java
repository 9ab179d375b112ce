/*
 * Confirms that devices were added to a station, naming them and the station from extras passed by
 * the caller. Continue opens the QR scanner for one-key station building when the isNewEquipment
 * extra is true, and otherwise just closes this screen; return-to-home starts MainActivity and
 * finishes. onCreate writes to tvMsg, so initView must have bound the views before that line runs.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.huawei.solar.R;
import com.huawei.solar.bean.stationmagagement.DevInfo;
import com.huawei.solar.bean.stationmagagement.PowerStationListBean;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.pnlogger.ZxingActivity;

import java.util.ArrayList;

public class AddDeviceFeedbackActivity extends BaseActivity implements View.OnClickListener{

    private Button btnReturnHomepage;

    private Button btnContinueAdd;

    private TextView tvMsg;

    private TextView tvHint;

    private boolean isNewEquipment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are cast unchecked and used directly, so callers must supply the device list
        // and the station bean.
        ArrayList<DevInfo> checkedNewDevice = (ArrayList)getIntent().getSerializableExtra("checkedNewDevice");
        PowerStationListBean.PowerStationBean checkedpPowerStationBean = (PowerStationListBean.PowerStationBean) getIntent().getSerializableExtra("checkedpPowerStationBean");
        isNewEquipment = getIntent().getBooleanExtra("isNewEquipment",false);
        StringBuffer sbDevice = new StringBuffer();

        // For devices A and B the buffer holds "A;B;" and the trim below leaves "A;B"; the trim
        // assumes at least one device.
        for (DevInfo devInfo : checkedNewDevice){
            sbDevice.append(devInfo.getDev().getBusiName());
            sbDevice.append(";");
        }
        String deviceStr = sbDevice.substring(0,sbDevice.length() -1 );
        String stationStr = checkedpPowerStationBean.getName();
        // The resource string takes the joined device names first and the station name second.
        String msgStr = String.format(getResources().getString(R.string.already_add_to_power_station),deviceStr,stationStr);
        tvMsg.setText(msgStr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_feedback;
    }

    @Override
    protected void initView() {

        btnReturnHomepage = (Button)findViewById(R.id.btnReturnHomepage);
        btnContinueAdd = (Button)findViewById(R.id.btnContinueAdd);
        tvMsg = (TextView)findViewById(R.id.tvMsg);
        tvHint = (TextView)findViewById(R.id.tvHint);

        tvHint.setText(getResources().getString(R.string.operation_succeeded));
        // The header views from BaseActivity are hidden, leaving only this screen's two buttons.
        tv_left.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        btnContinueAdd.setOnClickListener(this);
        btnReturnHomepage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnContinueAdd:
                if (isNewEquipment){
                    // Starts a ZXing scan in ZxingActivity with orientation unlocked, sending the
                    // extra scanModule with the one-key station value 3.
                    new IntentIntegrator(this)
                            .setOrientationLocked(false)
                            .setCaptureActivity(ZxingActivity.class)
                            .addExtra(SCAN_MODULE,ONE_KEY_STATION_MODULE)
                            .initiateScan();
                }else {
                    finish();
                }
                break;
            case R.id.btnReturnHomepage:
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Extra key sent with the scan request; its value is ONE_KEY_STATION_MODULE.
     */
    private final String SCAN_MODULE = "scanModule";

    private int scanModule = 0;

    //一键建站扫描
    private final int ONE_KEY_STATION_MODULE = 3;
}
