/*
 * onClick checks the input in a fixed order and reports only the first check that fails. Once
 * every check passes, it shows a loading dialog and sends the change through MyInfoPresenter.
 * getData closes that dialog and reads the ResultInfo. On success it starts the login screen,
 * calls the application's exit, sends a logout and finishes; on failure it shows the server's
 * message and clears all three fields.
 */
package com.huawei.solar.view.personal;

import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.solar.MyApplication;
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

/**
 * 修改密码, from the settings. The old password is checked against the one of this login before
 * anything is sent; the server gets it as MD5 and the new one Base64-encoded three times. After a
 * change the user logs in again with the new password.
 */
public class NewChangePswActivity extends BaseActivity<MyInfoPresenter> implements View.OnClickListener, IMyInfoView {
    private EditText oldPwd;
    private EditText newPwd;
    private EditText newPwdAgain;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_change_psw;
    }

    @Override
    protected MyInfoPresenter setPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.password_modification);
        oldPwd = (EditText) findViewById(R.id.et_old_pws);
        newPwd = (EditText) findViewById(R.id.et_new_pwd);
        newPwdAgain = (EditText) findViewById(R.id.et_new_pwd_again);
        ((Button) findViewById(R.id.save)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.save) {
            return;
        }
        // Input is trimmed, so a password of only spaces counts as empty, and leading or trailing
        // spaces are never part of either password.
        String oldPwdStr = oldPwd.getText().toString().trim();
        String newPwdStr = newPwd.getText().toString().trim();
        String newPwdAgainStr = newPwdAgain.getText().toString().trim();
        if ("".equals(oldPwdStr)) {
            ToastUtil.showMessage(getString(R.string.please_input_old_pwd));
        } else if ("".equals(newPwdStr)) {
            ToastUtil.showMessage(getString(R.string.please_input_new_pwd));
        } else if ("".equals(newPwdAgainStr)) {
            ToastUtil.showMessage(getString(R.string.please_input_confirm_pwd));
        } else if (!MD5Util.encrypt(oldPwdStr).equals(LocalData.getInstance().getPsw())) {
            ToastUtil.showMessage(getString(R.string.old_pwd_error));
            oldPwd.setText("");
        } else if (!newPwdStr.equals(newPwdAgainStr)) {
            ToastUtil.showMessage(getString(R.string.two_diff_psw));
            newPwd.setText("");
            newPwdAgain.setText("");
        } else {
            // The dialog is created on the first save and reused for later ones.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            // Appending "" turns the user id into a string, whatever its type.
            params.put("userid", LocalData.getInstance().getUserId() + "");
            params.put("oldPwd", MD5Util.encrypt(oldPwdStr));
            // the new password is sent Base64-encoded three times
            for (int i = 0; i < 3; i++) {
                // Base64.DEFAULT output ends with a line break, and each round encodes the
                // previous output including that break. The value sent therefore depends on this
                // exact flag and the round count.
                newPwdStr = Base64.encodeToString(newPwdStr.getBytes(), Base64.DEFAULT);
            }
            params.put("newPwd", newPwdStr);
            presenter.doRequestChangeUserPassword(params);
        }
    }

    @Override
    public void requestData() {
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // The dialog is closed before the type check, so a null or unexpected reply also closes
        // it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A null or non-ResultInfo reply shows nothing and keeps the fields as typed.
        if (!(baseEntity instanceof ResultInfo)) {
            return;
        }
        ResultInfo resultInfo = (ResultInfo) baseEntity;
        if (resultInfo.isSuccess()) {
            ToastUtil.showMessage(getString(R.string.pwd_modify_success));
            SysUtils.startActivity(this, LoginActivity.class);
            MyApplication.getApplication().exit();
            // a presenter of its own, as the logout reply may come after this screen is gone
            new MyInfoPresenter().doRequestLoginOut();
            finish();
        } else {
            // The server's retMsg is appended directly after the failure text.
            ToastUtil.showMessage(getString(R.string.pwd_modify_fail) + resultInfo.getRetMsg());
            oldPwd.setText("");
            newPwd.setText("");
            newPwdAgain.setText("");
        }
    }

    @Override
    public void uploadResult(boolean ifSuccess) {

    }
}
