/*
 * Offers two device-type choices as buttons and forwards each click to the presenter's matching
 * do-method. Both selection callbacks from ISelectView have empty bodies, so any visible outcome
 * of a choice depends on the presenter.
 */
package com.huawei.solar.view.pnlogger;

import android.view.View;
import android.widget.Button;

import com.huawei.solar.R;
import com.huawei.solar.presenter.pnlogger.SelectPresenter;
import com.huawei.solar.view.BaseActivity;

public class SelectActivity extends BaseActivity<SelectPresenter> implements ISelectView, View.OnClickListener {
    private Button btnHuaweiDevice;
    private Button btnOtherDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnlogger_select;
    }

    @Override
    protected void initView() {
        btnHuaweiDevice = findViewById(R.id.btn_huawei_device);
        btnOtherDevice = findViewById(R.id.btn_other_device);

        btnHuaweiDevice.setOnClickListener(this);
        btnOtherDevice.setOnClickListener(this);
    }

    @Override
    protected SelectPresenter setPresenter() {
        return new SelectPresenter();
    }

    @Override
    public void selectHuaweiDevice() {

    }

    @Override
    public void selectOtherDevice() {

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.btn_huawei_device:
                presenter.doSelectHuaweiDevice();
                break;

            case R.id.btn_other_device:
                presenter.doSelectOtherDevice();
                break;
        }
    }
}
