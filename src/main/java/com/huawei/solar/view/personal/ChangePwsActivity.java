/*
 * Lets the signed-in user change their password. The three form fields are checked locally, a
 * request goes out through MyInfoPresenter, and the reply comes back to getData. onClick checks in
 * a fixed order: every field must be non-empty, the old password must match the stored value once
 * passed through MD5Util.encrypt, and the two new entries must be equal. Only then does it show
 * the loading dialog and send the user id with the encoded old and new passwords. A successful
 * ResultInfo sends the user to LoginActivity and closes this screen. A failed one shows the server
 * message and clears the form.
 */
package com.huawei.solar.view.personal;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.MD5Util;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.login.LoginActivity;

import java.util.HashMap;

public class ChangePwsActivity extends BaseActivity<MyInfoPresenter> implements View.OnClickListener, IMyInfoView {
    Button reset, save;
    EditText oldPwd, newPwd, newPwdAgain;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be attached before save is pressed, because onClick calls it directly
        // and its reply is delivered back to this view's getData.
        presenter = new MyInfoPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pws;
    }

    @Override
    protected void initView() {
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.password_modification);
        reset = (Button) findViewById(R.id.reset);
        save = (Button) findViewById(R.id.save);
        oldPwd = (EditText) findViewById(R.id.et_old_pws);
        newPwd = (EditText) findViewById(R.id.et_new_pwd);
        newPwdAgain = (EditText) findViewById(R.id.et_new_pwd_again);
        reset.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Reset only clears the form; no request is made.
            case R.id.reset:
                oldPwd.setText("");
                newPwd.setText("");
                newPwdAgain.setText("");
                break;
            case R.id.save:
                // Trimming means a field of only spaces counts as empty, and spaces at either end
                // are dropped before the value is encrypted or sent.
                String oldPwdStr = oldPwd.getText().toString().trim();
                String newPwdStr = newPwd.getText().toString().trim();
                String newPwdAgainStr = newPwdAgain.getText().toString().trim();
                if ("".equals(oldPwdStr)) {
                    ToastUtil.showMessage(getString(R.string.please_input_old_pwd));
                    return;
                }
                if ("".equals(newPwdStr)) {
                    ToastUtil.showMessage(getString(R.string.please_input_new_pwd));
                    return;
                }
                if ("".equals(newPwdAgainStr)) {
                    ToastUtil.showMessage(getString(R.string.please_input_confirm_pwd));
                    return;
                }
                // A wrong old password is caught locally, without a network call, by comparing its
                // encrypted form with the value held in LocalData; only the old-password field is
                // cleared.
                if (!MD5Util.encrypt(oldPwdStr).equals(LocalData.getInstance().getPsw())) {
                    ToastUtil.showMessage(getString(R.string.old_pwd_error));
                    oldPwd.setText("");
                    return;
                }
                if (newPwdStr.equals(newPwdAgainStr)) {
                    // The dialog is created once and reused on later saves.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.show();
                    HashMap<String, String> params = new HashMap<>();
                    // Appending "" turns the id into a String whatever its type, since the map
                    // holds only strings.
                    params.put("userid", LocalData.getInstance().getUserId() + "");
                    params.put("oldPwd", MD5Util.encrypt(oldPwdStr));
                    // the new password is sent Base64-encoded three times
                    for (int i = 0; i < 3; i++) {
                        // Each pass encodes the previous result's bytes in the default charset,
                        // and Base64.DEFAULT adds a trailing newline, so "abc" becomes "YWJj\n"
                        // after the first pass and each later pass encodes that newline too.
                        newPwdStr = Base64.encodeToString(newPwdStr.getBytes(), Base64.DEFAULT);
                    }
                    params.put("newPwd", newPwdStr);
                    presenter.doRequestChangeUserPassword(params);
                } else {
                    // On a mismatch only the two new-password fields are cleared; the verified old
                    // password is kept.
                    ToastUtil.showMessage(getString(R.string.two_diff_psw));
                    newPwd.setText("");
                    newPwdAgain.setText("");
                }
                break;
        }
    }

    @Override
    public void requestData() {
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // The dialog is dismissed for every reply, including null or an unexpected type, so it
        // cannot stay on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (baseEntity != null) {
            if (baseEntity instanceof ResultInfo) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ResultInfo resultInfo = (ResultInfo) baseEntity;
                if (resultInfo.isSuccess()) {
                    ToastUtil.showMessage(getString(R.string.pwd_modify_success));
                    // After a change, the user is taken to the login screen, and finish removes
                    // this screen from the back stack.
                    SysUtils.startActivity(this, LoginActivity.class);
                    finish();
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The server's retMsg is appended straight after the localized failure text.
                    ToastUtil.showMessage(getString(R.string.pwd_modify_fail)+resultInfo.getRetMsg());
                    oldPwd.setText("");
                    newPwd.setText("");
                    newPwdAgain.setText("");
                }
            }
        }
    }

    @Override
    public void uploadResult(boolean ifSuccess) {

    }

}
