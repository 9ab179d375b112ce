/*
 * Sends a station registration code to a phone number by SMS. The code is read from the launching
 * Intent's "stationCode" extra in onCreate. The user types a number, and btn_send validates it,
 * passes it to sendSMS and closes the screen. The title's left view closes the screen without
 * sending anything.
 */
package com.huawei.solar.view.stationmanagement;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.solar.R;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

public class InputPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    private Button btnSend;
    private EditText phone;
    //电站注册码
    private String stationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            //电站注册码
            stationCode = intent.getStringExtra("stationCode");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_phone_number;
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.inpuit_phone_num));
        tv_left.setOnClickListener(this);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        phone = (EditText) findViewById(R.id.phone_keys);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Only the emptiness test trims. isMobileNO and sendSMS receive the text as typed,
                // so surrounding spaces reach both of them unchanged.
                if ("".equals(phone.getText().toString().trim())) {
                    ToastUtil.showMessage(getString(R.string.phone_num_disallow_empty));
                } else if (!Utils.isMobileNO(phone.getText().toString())) {
                    ToastUtil.showMessage(getString(R.string.phone_num_not_correct));
                } else {
                    sendSMS(phone.getText().toString());
                    finish();
                }
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 发送短信
     */
    public void sendSMS(String phoneNumber) {
        //获取短信管理器
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        // The sent PendingIntent wraps an empty Intent and its result is not read here, so the
        // success toast below appears as soon as the message is handed to SmsManager.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
        // The message is the registration-code label, then the code, a full-width comma and a
        // usage warning.
        String text = getString(R.string.staion_registration_code) + stationCode + "，" + getString(R.string.disallow_used_in_elsewhere);
        smsManager.sendTextMessage(phoneNumber, null, text, pi, null);
        ToastUtil.showMessage(getString(R.string.message_send_succeed));
    }
}
