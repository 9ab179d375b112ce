/*
 * Confirmation screen after a user registration: getLayoutId supplies the layout, and initView
 * sets the title and wires the single button back to login.
 */
package com.huawei.solar.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

/**
 * 用户注册成功页面：提示注册已提交，并返回登录页.
 */
public class RejisterOKActivity extends BaseActivity implements View.OnClickListener {
    private Button btnBackLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rejister_ok;
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.register));
        btnBackLogin = (Button) findViewById(R.id.btn_back_login);
        btnBackLogin.setOnClickListener(this);
    }

    /**
     * Goes back to the login screen underneath, closing the registration form on the way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_login:
                Intent intent = new Intent(this, LoginActivity.class);
                // If a LoginActivity is already running in this task, CLEAR_TOP finishes every
                // activity above it. SINGLE_TOP lets that instance take the intent through
                // onNewIntent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
