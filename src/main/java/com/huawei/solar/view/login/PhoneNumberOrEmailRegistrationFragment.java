/*
 * Registers an installer by phone number or email in two user actions. "Send code" validates the
 * account, disables its button and asks the model for a code; success starts the 60-second
 * countdown that enables the button again. "Register" validates the account and code, shows the
 * loading dialog, and chains checkUserVercode into newInstallerRegister; each failure ends in
 * getDataFiled and success ends in getData, and both dismiss the dialog. Network callbacks can
 * outlive the view, so each result method returns early when the fragment is no longer added, and
 * teardown stops the timer and the model's tasks.
 */
package com.huawei.solar.view.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.solar.R;
import com.huawei.solar.model.login.InstallerRegistratModel;
import com.huawei.solar.model.login.InstallerRegistratModelIm;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 安装商注册第一步：手机号或邮箱 + 验证码.
 * "Send code" asks /user/sendVercode for a code; "Register" checks the code with /user/checkVercode
 * and then registers the account with /enroll/installerRegister. On success the hosting
 * NewInstallerRegistrationActivity shows its success step.
 */
public class PhoneNumberOrEmailRegistrationFragment extends Fragment implements InstallerRegistratView, View.OnClickListener {
    /**
     * Request keys for the calls below: sendVercode sends only the account, while the check and
     * register calls send the same account and code pair.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_VER_CODE = "verCode";

    private EditText etPhoneOrEmail;
    private EditText etVerCode;
    private Button btnGetCode;
    private Button btnRegister;
    private LoadingDialog loadingDialog;
    /**
     * One model serves the whole fragment, and every request here goes through it, so onDestroy
     * can ask it to cancel them all.
     */
    private InstallerRegistratModel model = new InstallerRegistratModelIm();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_phone_number_or_email_registration, container, false);
        etPhoneOrEmail = (EditText) mainView.findViewById(R.id.et_phone_or_email);
        etVerCode = (EditText) mainView.findViewById(R.id.et_ver_code);
        btnGetCode = (Button) mainView.findViewById(R.id.btn_get_code);
        btnRegister = (Button) mainView.findViewById(R.id.btn_register);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        // The countdown's onTick and onFinish write to btnGetCode, so it is stopped with the view.
        // The dialog is dismissed here because once the fragment is detached, no result callback
        // will reach its dismiss.
        mTimer.cancel();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        model.cancelAllTask();
        super.onDestroy();
    }

    /**
     * The phone number or email entered, trimmed; the registered account once registration
     * succeeded.
     */
    public String getPhoneNumberOrEmail() {
        // Returns "" before onCreateView has run, so callers see an empty account rather than a
        // null field.
        if (etPhoneOrEmail == null) {
            return "";
        }
        return etPhoneOrEmail.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:     //获取验证码
                // Invalid input only shows a toast; the button stays enabled because it is
                // disabled only once a request is actually sent.
                if (checkAccount()) {
                    requestVerificationCode(getPhoneNumberOrEmail());
                }
                break;
            case R.id.btn_register:     //注册
                if (!checkAccount()) {
                    return;
                }
                // The code is only checked for being empty; whether it is right is left to
                // checkVerificationCode and the server.
                String verCode = etVerCode.getText().toString().trim();
                if (TextUtils.isEmpty(verCode)) {
                    ToastUtil.showMessage(getString(R.string.yz_code_not_null));
                    return;
                }
                // The dialog is created once and reused for later attempts; both getData and
                // getDataFiled dismiss it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity());
                }
                loadingDialog.show();
                checkVerificationCode(getPhoneNumberOrEmail(), verCode);
                break;
        }
    }

    /**
     * The account must be a mobile number or an email address.
     */
    private boolean checkAccount() {
        String account = getPhoneNumberOrEmail();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMessage(getString(R.string.phone_or_email_not_null));
            return false;
        }
        // Passing either check is enough, so an address that emailValidation accepts passes even
        // though isMobileNO rejects it.
        if (!Utils.isMobileNO(account) && !Utils.emailValidation(account)) {
            ToastUtil.showMessage(getString(R.string.phone_or_email_format_error));
            return false;
        }
        return true;
    }

    private void requestVerificationCode(String account) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ACCOUNT, account);
        // The button is disabled before the request so repeated taps send one request. Only a
        // failure or the timer's onFinish enables it again.
        btnGetCode.setEnabled(false);
        model.getUserVercode(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getVerificationCodeFailed(NetRequest.NETERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        getVerificationCodeSuccess();
                    } else {
                        // optInt gives 0 when failCode is missing, so the toast then shows 0 as
                        // the code.
                        getVerificationCodeFailed(String.valueOf(jsonObject.optInt("failCode")));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is treated like no reply and shows the network
                    // error.
                    getVerificationCodeFailed(NetRequest.NETERROR);
                }
            }
        });
    }

    private void checkVerificationCode(final String account, final String verCode) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ACCOUNT, account);
        params.put(KEY_VER_CODE, verCode);
        model.checkUserVercode(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getDataFiled(NetRequest.NETERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This is checked after parsing and before any getString, which needs the
                    // fragment attached; the failure paths check it themselves.
                    if (!isAdded()) {
                        return;
                    }
                    if (jsonObject.optBoolean("success")) {
                        // Only an accepted code leads to registration, and the loading dialog
                        // stays up across both requests.
                        register(account, verCode);
                    } else {
                        getDataFiled(getString(R.string.yz_code_error));
                    }
                } catch (JSONException e) {
                    getDataFiled(NetRequest.NETERROR);
                }
            }
        });
    }

    /**
     * The code was accepted: the account is registered with the same code.
     */
    private void register(String account, String verCode) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ACCOUNT, account);
        params.put(KEY_VER_CODE, verCode);
        model.newInstallerRegister(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getDataFiled(NetRequest.NETERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        getData(jsonObject.optString("data"));
                    } else {
                        // A missing or JSON-null message becomes null, and getDataFiled then shows
                        // the generic registration-failure text.
                        getDataFiled(jsonObject.isNull("message") ? null : jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    getDataFiled(NetRequest.NETERROR);
                }
            }
        });
    }

    @Override
    public void getVerificationCodeSuccess() {
        if (!isAdded()) {
            return;
        }
        // After the toast the countdown starts. btnGetCode stays disabled from the request until
        // onFinish enables it 60 s later.
        ToastUtil.showMessage(getString(R.string.ver_code_send_ok));
        //开始倒计时60秒
        mTimer.start();
    }

    /**
     * errorCode is the server's failCode, or NetRequest.NETERROR when no answer came.
     */
    @Override
    public void getVerificationCodeFailed(String errorCode) {
        if (!isAdded()) {
            return;
        }
        btnGetCode.setEnabled(true);
        // NETERROR covers both a failed call and an unparseable reply; any other value is the
        // server's failCode, inserted into the failure message.
        if (NetRequest.NETERROR.equals(errorCode)) {
            ToastUtil.showMessage(getString(R.string.net_error));
        } else {
            ToastUtil.showMessage(getString(R.string.ver_code_send_fail, errorCode));
        }
    }

    /**
     * reason is the text to show, NetRequest.NETERROR when no answer came, or null for the
     * generic failure text.
     */
    @Override
    public void getDataFiled(String reason) {
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Checked in order: the network marker first, then null or empty for the generic text, and
        // otherwise the server's message shown as it came.
        if (NetRequest.NETERROR.equals(reason)) {
            ToastUtil.showMessage(getString(R.string.net_error));
        } else if (TextUtils.isEmpty(reason)) {
            ToastUtil.showMessage(getString(R.string.installer_register_fail));
        } else {
            ToastUtil.showMessage(reason);
        }
    }

    /**
     * Registration succeeded; data is the server's "data" and is not needed further.
     */
    @Override
    public void getData(String data) {
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Stops the countdown so it cannot keep updating the code button once registration is
        // done.
        mTimer.cancel();
        // Any other host gets no success step, though the dialog is still dismissed.
        if (getActivity() instanceof NewInstallerRegistrationActivity) {
            ((NewInstallerRegistrationActivity) getActivity()).registrationSuccess();
        }
    }

    /**
     * Runs 60000 ms and ticks every 1000 ms, like the email code on FindPwdActivity2.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows as "59s" followed by the resend
            // text.
            int second = (int) (millisUntilFinished / 1000);
            btnGetCode.setText(second + "s" + getString(R.string.resend));
        }

        @Override
        public void onFinish() {
            btnGetCode.setText(R.string.send_code);
            btnGetCode.setEnabled(true);
        }
    };
}
