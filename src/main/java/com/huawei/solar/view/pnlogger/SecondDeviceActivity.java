/*
 * Lists the sub-devices attached to a logger, which is identified by the "esn" intent extra, and
 * lets the user confirm or cancel. onCreate binds the views, reads the extra and asks the
 * presenter for the sub-device list. The presenter answers through getDevice with a bean, a
 * message string or a Boolean, which fills the list, reports an error or closes the screen.
 * Confirm and cancel both return result code 2 to the caller, with a "sure" flag.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.SecondDeviceBean;
import com.huawei.solar.bean.pnlogger.SecondInfo;
import com.huawei.solar.presenter.pnlogger.SecondDevicePresenter;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SecondDeviceActivity extends BaseActivity<SecondDevicePresenter> implements ISecondDeviceView, View.OnClickListener {
    private static final String TAG = "SecondDeviceActivity";

    /**
     * Both confirm and cancel pass this code to setResult, so the caller tells them apart by the
     * "sure" extra, not by the code.
     */
    private static final int QUERY_SECOND_DEVICE = 2;
    private TextView tvTitle;
    private LinearLayout llBack;
    private ListView listView;
    private Button btCanael;
    private Button btSure;
    private String esn;
    /**
     * Starts empty and is replaced wholesale by the bean's sub-device list when one arrives.
     */
    private List<SecondInfo> deviceBeens = new ArrayList<>();
    /**
     * This activity holds the presenter directly and attaches it in onCreate; every request in
     * this class goes through this field.
     */
    SecondDevicePresenter secondDevicePresenter = new SecondDevicePresenter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Attached before any request is made, so that results can reach getDevice.
        secondDevicePresenter.onViewAttached(this);
        setContentView(R.layout.activity_second_device);
        // Views are bound before the request, so listView and both buttons exist when getDevice
        // runs.
        initView();
        // Is null if the starting intent carries no "esn" extra, and is passed on to the presenter
        // unchanged.
        esn = getIntent().getStringExtra("esn");

        secondDevicePresenter.getSecondDevice(esn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_device;
    }

    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.second_device_list);
        listView = findViewById(R.id.lv_second_device_info);
        btCanael = findViewById(R.id.bt_device_cancel);
        btSure = findViewById(R.id.bt_device_sure);
        llBack = findViewById(R.id.ll_back);
        btCanael.setOnClickListener(this);
        btSure.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void getDevice(Object object) {
        // The result's runtime type picks the branch; any other type, including null, is ignored.
        if (object instanceof SecondDeviceBean) {
            SecondDeviceBean deviceBean = (SecondDeviceBean) object;
            deviceBeens = deviceBean.getSubDevList();
            Log.e(TAG, "getDevice: " + deviceBeens.size());
            SecondDeviceAdapter adapter = new SecondDeviceAdapter(deviceBeens, this);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            btCanael.setVisibility(View.VISIBLE);
            btSure.setVisibility(View.VISIBLE);
        }else if (object instanceof String){
            Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
            btSure.setVisibility(View.GONE);
            btCanael.setVisibility(View.GONE);
        } else if (object instanceof Boolean){
            finish();
            btSure.setVisibility(View.GONE);
            btCanael.setVisibility(View.GONE);
            Toast.makeText(this, R.string.device_isnot_pnlogger, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_device_cancel:
                Intent intent = new Intent();
                intent.putExtra("sure", false);
                this.setResult(QUERY_SECOND_DEVICE, intent);
                this.finish();
                break;
            case R.id.bt_device_sure:
                Intent intent1 = new Intent();
                intent1.putExtra("sure", true);
                this.setResult(QUERY_SECOND_DEVICE, intent1);
                this.finish();
                break;
            // Finishes without calling setResult, so the caller gets the default cancelled result
            // and no "sure" extra.
            case R.id.ll_back:
                this.finish();
                break;
        }
    }
}
