/*
 * Entry screen. It checks the server address, user name and password, stores the address and the
 * remember and auto-login choices in LocalData, and hands the credentials to LoginPresenter. The
 * presenter answers through loginSuccess, loginOnlyCreateStationSuccess or loginFailed; the first
 * two move on to MainActivity or BuildStationActivity and close this screen. When an address is
 * saved, initView also fetches the branding title, logo and installer-registration flag, and logs
 * in at once when auto-login applies. The update check starts here, and finishToLogin shows its
 * dialog once the check is done.
 */
package com.huawei.solar.view.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.user.login.LogoAndTitle;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.login.LoginPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.pnlogger.BuildStationActivity;
import com.huawei.solar.view.update.UpdateManager;

/**
 * The launcher: server address, user name and password, with remember-password, auto-login and a
 * demo entry. The extra "logout" marks a screen reached by logging out, which never logs in by itself.
 */
public class LoginActivity extends BaseActivity<LoginPresenter>
        implements ILoginView, UpdateManager.IsFinishCheck, View.OnClickListener
{
    /**
     * What the demo session may open: every right the screens check.
     */
    private static final String DEMO_RIGHTS = "app_ivcurve,app_plantState,app_equipmentAlarm,app_diagnosisWarning,"
            + "app_intelligentWarning,app_onlineDiagnosis,app_mobileOperation,app_oneKeyPlant,"
            + "app_realTimeAlarmStatistics,app_socialContribution,app_reportForm_invert,"
            + "app_reportForm_powerAndProfit,app_station_pic,";

    private EditText etIp;

    private EditText etUserName;

    private EditText etPassword;

    private CheckBox cbRemember;

    private CheckBox cbAutoLogin;

    private TextView tvTitle;

    private SimpleDraweeView ivLogo;

    private TextView tvInstallerRegister;

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter setPresenter()
    {
        return new LoginPresenter();
    }

    @Override
    protected void initView()
    {
        // The activity is added to the application's activity list here and removed again in
        // onDestroy, so the two calls must stay paired.
        MyApplication.getApplication().addActivity(this);
        hideTitleBar();
        etIp = (EditText) findViewById(R.id.et_ip);
        etUserName = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        cbRemember = (CheckBox) findViewById(R.id.cb_remember);
        cbAutoLogin = (CheckBox) findViewById(R.id.cb_auto_login);
        tvTitle = (TextView) findViewById(R.id.tv_login_title);
        ivLogo = (SimpleDraweeView) findViewById(R.id.iv_logo);
        tvInstallerRegister = (TextView) findViewById(R.id.tv_installer_register);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_demo).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        tvInstallerRegister.setOnClickListener(this);

        // The fields are filled from saved values before any auto-login, because login reads them
        // back from the widgets.
        LocalData localData = LocalData.getInstance();
        etIp.setText(localData.getIp());
        etUserName.setText(localData.getLoginName());
        cbRemember.setChecked(localData.getRemenberPws());
        cbAutoLogin.setChecked(localData.getAutomaticLogin());
        if (localData.getRemenberPws())
        {
            // The password is restored only when remembering is on. Otherwise the field stays
            // empty, and the auto-login below cannot run.
            etPassword.setText(localData.getRememberedPsw());
        }

        // The listener is set before update runs, so finishToLogin has a target when the check
        // completes.
        UpdateManager.getInstance().setIsFinishCheck(this);
        UpdateManager.getInstance().update(this);
        // Without a saved address, there is no server to ask for branding or to log in to.
        if (!TextUtils.isEmpty(localData.getIp()))
        {
            presenter.doRequestLogoAndTitle("app");
            // Auto-login needs the saved flag, a start that is not from logging out, and a
            // password in the field. For example, after a logout with auto-login on, the extra is
            // true and the form waits for a tap.
            if (localData.getAutomaticLogin() && !getIntent().getBooleanExtra("logout", false)
                    && !TextUtils.isEmpty(etPassword.getText()))
            {
                login();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        MyApplication.getApplication().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_demo:
                // Demo mode never contacts the server. It sets the mode and the fixed rights, then
                // goes straight down the success path.
                LocalData.getInstance().setUserMode("demo");
                LocalData.getInstance().setRightString(DEMO_RIGHTS);
                loginSuccess();
                break;
            case R.id.tv_forget_pwd:
                // Recovery and registration both first ask for a server address through this
                // dialog, which is given the name of the screen to open.
                DialogUtil.showInputIp(this, getWindowManager(), this, "FindPwdActivity1");
                break;
            case R.id.tv_register:
                DialogUtil.showInputIp(this, getWindowManager(), this, "RejisterActivity");
                break;
            case R.id.tv_installer_register:
                SysUtils.startActivity(this, NewInstallerRegistrationActivity.class);
                break;
            default:
                break;
        }
    }

    private void login()
    {
        String ip = etIp.getText().toString().trim();
        String userName = etUserName.getText().toString().trim();
        // Unlike the address and the name, the password is not trimmed, so leading and trailing
        // spaces count.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(ip))
        {
            ToastUtil.showMessage(R.string.please_input_addr_ip_str);
            return;
        }
        // When checkVaildUrl returns true, the address is rejected and the login stops here.
        if (NetRequest.checkVaildUrl(ip))
        {
            ToastUtil.showMessage(R.string.ip_error);
            return;
        }
        if (TextUtils.isEmpty(userName))
        {
            ToastUtil.showMessage(R.string.username_not_null);
            return;
        }
        if (TextUtils.isEmpty(password))
        {
            ToastUtil.showMessage(R.string.password_not_null);
            return;
        }
        // The settings are saved before the request, so they are kept even if the login then
        // fails.
        LocalData localData = LocalData.getInstance();
        localData.setIp(ip);
        localData.setRemenberPws(cbRemember.isChecked());
        localData.setAutomaticLogin(cbAutoLogin.isChecked());
        // Unchecking remember replaces the stored password with an empty string.
        localData.setRememberedPsw(cbRemember.isChecked() ? password : "");
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        presenter.doLogin(userName, password);
    }

    private void dismissLoading()
    {
        // The null check covers the demo path, which reaches loginSuccess without the dialog ever
        // being created.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loginSuccess()
    {
        dismissLoading();
        SysUtils.startActivity(this, MainActivity.class);
        // Finishing takes the login screen off the back stack, so pressing back from the main
        // screen does not return here.
        finish();
    }

    @Override
    public void loginFailed(String mes)
    {
        dismissLoading();
        ToastUtil.showMessage(TextUtils.isEmpty(mes) ? getString(R.string.login_failed) : mes);
    }

    @Override
    public void clear()
    {
        // Only the password is wiped; the address and name stay for a retry.
        etPassword.setText("");
    }

    /**
     * An account that may only build stations lands on station building, whose back key leaves.
     */
    @Override
    public void loginOnlyCreateStationSuccess()
    {
        dismissLoading();
        Intent intent = new Intent(this, BuildStationActivity.class);
        // This flag marks the restricted session for BuildStationActivity.
        intent.putExtra("IsOnlyCreateStation", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void getLogoAndTitleSuccess(BaseEntity entity)
    {
        // An empty title or logo keeps the layout's defaults.
        LogoAndTitle logoAndTitle = (LogoAndTitle) entity;
        if (!TextUtils.isEmpty(logoAndTitle.getTitle()))
        {
            tvTitle.setText(logoAndTitle.getTitle());
        }
        if (!TextUtils.isEmpty(logoAndTitle.getLogo()))
        {
            ivLogo.setImageURI(NetRequest.getImageURL(logoAndTitle.getLogo()));
        }
        // Installer registration appears only when the value is exactly "true". Any other value,
        // or a failed request, hides it.
        tvInstallerRegister.setVisibility("true".equals(logoAndTitle.getInstallerRegister()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getLogoAndTitleFailed(String message)
    {
        tvInstallerRegister.setVisibility(View.GONE);
    }

    /**
     * The update check is done: offer a newer version if there is one.
     */
    @Override
    public void finishToLogin()
    {
        UpdateManager.getInstance().showDialog(this);
    }
}
