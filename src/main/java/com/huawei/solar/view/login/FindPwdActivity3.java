/*
 * Final step of password recovery. It takes the account and verification code from the previous
 * step, checks that the new password was typed the same way twice, and sends it to MyInfoPresenter
 * for the reset. A loading dialog covers the request and is dismissed in getData. There, a
 * successful ResultInfo sends the user to LoginActivity and closes this screen, while any other
 * answer leaves the form as it was.
 */
package com.huawei.solar.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.Base64Util;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.personal.IMyInfoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第三步：设置新密码.
 * Reads the "loginName" and "verCode" extras FindPwdActivity2 passes, sends the new password to
 * /user/resetPwdBack and on success returns to the login screen.
 */
public class FindPwdActivity3 extends BaseActivity<MyInfoPresenter> implements View.OnClickListener, IMyInfoView {
    private EditText newPwd, newPwdAgain;
    private Button btnSure;
    private String loginName;
    private String verCode;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If the previous step passed no extras, both values stay null and go into the request as
        // null.
        if (intent != null) {
            loginName = intent.getStringExtra("loginName");
            verCode = intent.getStringExtra("verCode");
        }
    }

    @Override
    protected MyInfoPresenter setPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd3;
    }

    @Override
    protected void initView() {
        tv_left.setText(R.string.close_str);
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.reset_password);
        newPwd = (EditText) findViewById(R.id.et_new_pwd);
        newPwdAgain = (EditText) findViewById(R.id.et_new_pwd_again);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                String newPwdStr = newPwd.getText().toString().trim();
                String newPwdAgainStr = newPwdAgain.getText().toString().trim();
                // The checks run in order: empty new password, empty confirmation, then mismatch,
                // so only the first problem is reported. Because of the trim, a password made only
                // of spaces counts as empty, and outer spaces are never sent.
                if ("".equals(newPwdStr)) {
                    ToastUtil.showMessage(getString(R.string.please_input_new_pwd));
                    return;
                }
                if ("".equals(newPwdAgainStr)) {
                    ToastUtil.showMessage(getString(R.string.please_input_confirm_pwd));
                    return;
                }
                if (!newPwdStr.equals(newPwdAgainStr)) {
                    ToastUtil.showMessage(getString(R.string.two_diff_psw));
                    // On a mismatch both fields are wiped, so the user types the pair again from
                    // scratch.
                    newPwd.setText("");
                    newPwdAgain.setText("");
                    return;
                }
                // The dialog is created on the first attempt and reused for later ones.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("loginName", loginName);
                params.put("verCode", verCode);
                // the new password is sent Base64-encoded three times, without line breaks (the JSON body
                // loses its backslashes)
                params.put("newPwd", Base64Util.getBase64(newPwdStr));
                // The answer comes back through getData.
                presenter.userPasswordReset(params);
                break;
            case R.id.tv_left:     //关闭
                finish();
                break;
        }
    }

    /**
     * Failures arrive as null after the presenter showed their message; success leads back to the
     * login screen below this one.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        // The dialog is dismissed before the answer is checked, so a failed reset also frees the
        // form for another try.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (baseEntity instanceof ResultInfo && ((ResultInfo) baseEntity).isSuccess()) {
            ToastUtil.showMessage(getString(R.string.password_reset_success));
            Intent intent = new Intent(this, LoginActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing login screen in the task is brought back
            // and the recovery screens above it are closed, instead of stacking a new login
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void uploadResult(boolean ifSuccess) {

    }
}
