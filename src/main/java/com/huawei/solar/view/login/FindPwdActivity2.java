/*
 * Second step of password recovery: it checks a code sent by email. The mail address and login
 * name come from the launching intent, and onResume shows the address and enables the next button
 * only when an address exists. Clicks send requests through MyInfoPresenter, and replies return in
 * getData, routed by the tags "SendEmail" and "YZMail". A sent mail disables the resend button for
 * a 60-second countdown. A valid code forwards the login name and code to FindPwdActivity3 and
 * closes this screen.
 */
package com.huawei.solar.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.personal.IMyInfoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第二步：校验邮箱验证码.
 *
 */
public class FindPwdActivity2 extends BaseActivity implements View.OnClickListener, IMyInfoView {
    private TextView mail;
    private Button btnYz, btnNext;
    private EditText yzCode;
    private String email;
    private String loginName;
    /**
     * Attached to this view in onCreate, before any click can issue a request.
     */
    private MyInfoPresenter myInfoPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myInfoPresenter = new MyInfoPresenter();
        myInfoPresenter.onViewAttached(this);
        // A missing "mail" extra leaves email null, which onResume uses to keep the next button
        // blocked.
        Intent intent = getIntent();
        if (intent != null) {
            email = intent.getStringExtra("mail");
            loginName = intent.getStringExtra("loginName");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd2;
    }

    @Override
    protected void initView() {
        tv_left.setText(R.string.close_str);
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.safe_yz);
        yzCode = (EditText) findViewById(R.id.yz_keys);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnYz = (Button) findViewById(R.id.btn_yz);
        btnNext.setOnClickListener(this);
        btnYz.setOnClickListener(this);
        mail = (TextView) findViewById(R.id.mail_keys);
        // Next stays unclickable until onResume confirms that an email address is present.
        btnNext.setClickable(false);
    }

    @Override
    public void requestData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so nothing writes to the button after the activity is
        // gone.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置邮箱
        if (email == null) {
            mail.setText(R.string.user_not_email);
            btnNext.setClickable(false);
        } else {
            mail.setText(email);
            btnNext.setClickable(true);
        }
    }

    @Override
    public void uploadResult(boolean ifSuccess) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yz:      //发送验证邮件
                Map<String, String> params = new HashMap<>();
                params.put("loginName", loginName);
                // The tag comes back on the result so that getData can tell this reply from the
                // code check.
                myInfoPresenter.doRequestUserSendEmail(params, "SendEmail");
                break;
            case R.id.btn_next:     //下一步
                // An empty code is rejected locally with a toast and no request is sent. Text made
                // only of spaces is not empty and still goes to the server.
                if ("".equals(yzCode.getText().toString())) {
                    ToastUtil.showMessage(getString(R.string.yz_code_not_null));
                } else {
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("loginName", loginName);
                    params2.put("verCode", yzCode.getText().toString());
                    myInfoPresenter.doRequestValidVerCode(params2, "YZMail");
                }
                break;
            case R.id.tv_left:     //关闭
                finish();
                break;
        }

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Null results, non-ResultInfo results and unknown tags are ignored.
        if (null != baseEntity && baseEntity instanceof ResultInfo) {
            ResultInfo res = (ResultInfo) baseEntity;
            if ("SendEmail".equals(res.getTag())) {
                if (res.isSuccess()) {
                    ToastUtil.showMessage(getString(R.string.email_send_ok));
                    //开始倒计时60秒
                    btnYz.setEnabled(false);
                    // The button is disabled before the countdown, and onFinish re-enables it. A
                    // failed send leaves it enabled so the user can retry.
                    mTimer.start();
                } else {
                    ToastUtil.showMessage(getString(R.string.email_send_fail));
                }
            } else if ("YZMail".equals(res.getTag())) {
                if (res.isSuccess()) {  //验证成功
                    // On success, the login name and the current code text go to the third step.
                    // finish drops this step from the back stack.
                    Intent intent = new Intent(this, FindPwdActivity3.class);
                    intent.putExtra("loginName", loginName);
                    intent.putExtra("verCode", yzCode.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showMessage(getString(R.string.yz_code_error));
                }
            }
        }
    }

    /**
     * Counts 60000 ms in 1000 ms ticks. The field is built before onCreate, but it touches btnYz
     * only in its callbacks, which run after start(). Integer division truncates, so 42700 ms
     * remaining shows "42s" followed by the resend text.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int second = (int) (millisUntilFinished / 1000);
            btnYz.setText(second + "s" + getString(R.string.resend));
        }

        @Override
        public void onFinish() {
            btnYz.setText(R.string.send_code);
            btnYz.setEnabled(true);
        }
    };

}
