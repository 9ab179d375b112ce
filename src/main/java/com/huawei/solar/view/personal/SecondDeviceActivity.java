/*
 * Lists the sub-devices of the device whose esn arrives in the launching intent, and lets the user
 * confirm or cancel. onCreate attaches the view to the presenter and asks it for that esn's
 * devices. The presenter answers through getDevice with an object whose runtime type picks the
 * outcome. Confirm and cancel return to the caller with result code 2 and a boolean "sure" extra,
 * while the back row closes without a result.
 */
package com.huawei.solar.view.personal;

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
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.pnlogger.ISecondDeviceView;
import com.huawei.solar.view.pnlogger.SecondDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecondDeviceActivity extends BaseActivity<SecondDevicePresenter> implements ISecondDeviceView, View.OnClickListener {
    private static final String TAG = "SecondDeviceActivity";
    private static final int QUERY_SECOND_DEVICE = 2;
    private TextView tvTitle;
    private ListView listView;
    private Button btCanael;
    private Button btSure;
    private List<SecondInfo> deviceBeens = new ArrayList<>();
    /**
     * This activity's own presenter instance, created with the activity, makes every request on
     * this screen.
     */
    SecondDevicePresenter secondDevicePresenter = new SecondDevicePresenter();
    private String esn;
    private LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secondDevicePresenter.onViewAttached(this);
        // Layout and views are set up before the request is sent, so listView and both buttons
        // exist before any getDevice callback.
        setContentView(R.layout.activity_second_device);
        initView();
        // The "esn" extra is not checked; if it is missing, null reaches the presenter.
        esn = getIntent().getStringExtra("esn");
        secondDevicePresenter.getSecondDevice(esn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_device;
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.second_device_list);
        listView = (ListView) findViewById(R.id.lv_second_device_info);
        btCanael = (Button) findViewById(R.id.bt_device_cancel);
        btSure = (Button) findViewById(R.id.bt_device_sure);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        btCanael.setOnClickListener(this);
        btSure.setOnClickListener(this);
        llBack.setOnClickListener(this);


    }

    @Override
    public void getDevice(Object bean) {
        // Dispatch on type: null only logs. A SecondDeviceBean fills the list and shows both
        // buttons. A String is toasted as the message and hides them. Any Boolean, true or false,
        // closes the screen with a fixed toast.
        if (bean == null) {
            L.d("", "");
        } else if (bean instanceof SecondDeviceBean) {
            SecondDeviceBean deviceBean = (SecondDeviceBean) bean;
            // Replaces the list with the bean's sub-device list, and a fresh adapter is set on
            // every call.
            deviceBeens = deviceBean.getSubDevList();
            Log.e(TAG, "getDevice: " + deviceBeens.size());
            SecondDeviceAdapter adapter = new SecondDeviceAdapter(deviceBeens, this);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            btCanael.setVisibility(View.VISIBLE);
            btSure.setVisibility(View.VISIBLE);
        } else if (bean instanceof String) {
            Toast.makeText(this, bean.toString(), Toast.LENGTH_SHORT).show();
            btSure.setVisibility(View.GONE);
            btCanael.setVisibility(View.GONE);
        } else if (bean instanceof Boolean) {
            finish();
            btSure.setVisibility(View.GONE);
            btCanael.setVisibility(View.GONE);
            Toast.makeText(this, "扫描的设备不是品联数采设备", Toast.LENGTH_SHORT).show();


        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_device_cancel:
                Intent intent = new Intent();
                boolean sure = false;
                intent.putExtra("sure", sure);
                // Uses result code 2, not RESULT_OK, so the caller can tell cancel from confirm
                // only by the "sure" extra, false here.
                setResult(QUERY_SECOND_DEVICE, intent);
                finish();
                break;

            case R.id.bt_device_sure:
                Intent intent1 = new Intent();
                sure = true;
                intent1.putExtra("sure", sure);
                setResult(QUERY_SECOND_DEVICE, intent1);
                finish();
                break;

            // No setResult is called, so the caller gets RESULT_CANCELED with no data.
            case R.id.ll_back:
                finish();

        }

    }
}
