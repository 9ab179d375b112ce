/*
 * Settings screen with entries for changing the password, viewing the about screen and logging
 * out. The change-password row is hidden for guest users. Logout first asks for confirmation, then
 * sends the logout request and clears the stored auto-login, remember-password and guide flags.
 * After that it opens the login screen with a logout flag and exits the application.
 */
package com.huawei.solar.view.personal;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.login.LoginActivity;

public class MyInfoSetActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlChangePsw;
    private TextView tvOutLogin;
    private RelativeLayout rlAboutApp;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        tv_title.setText(getResources().getString(R.string.setting));
        rlChangePsw = (RelativeLayout) findViewById(R.id.rl_change_psw);
        // Guests get no change-password entry. Its listener is still set, but a hidden row cannot
        // be tapped.
        if (LocalData.getInstance().getIsGuestUser()) {
            rlChangePsw.setVisibility(View.GONE);
        } else {
            rlChangePsw.setVisibility(View.VISIBLE);
        }

        tvOutLogin = (TextView) findViewById(R.id.tv_out_login);
        rlAboutApp = (RelativeLayout) findViewById(R.id.rl_about_app);
        rlAboutApp.setOnClickListener(this);
        tvOutLogin.setOnClickListener(this);
        rlChangePsw.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_psw:

                Intent intent = new Intent(MyInfoSetActivity.this, NewChangePswActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about_app:

                Intent intent1 = new Intent(MyInfoSetActivity.this, AboutActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_out_login:

                String message = MyApplication.getContext().getResources().getString(R.string.sure_close_account);
                String positiveText = MyApplication.getContext().getResources().getString(R.string.sure);
                String nagetiveText = MyApplication.getContext().getResources().getString(R.string.cancel);
                // The first listener runs on the positive button and performs the logout; the
                // second, on the negative button, does nothing here.
                DialogUtil.showChooseDialog(this, MyApplication.getContext().getResources().getString(R.string.prompt), message, positiveText, nagetiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new presenter that is never attached to a view sends the logout
                        // request, so nothing on this screen waits for its answer.
                        MyInfoPresenter myInfoPresenter = new MyInfoPresenter();
                        myInfoPresenter.doRequestLoginOut();
                        // Clearing these flags stops the next launch from logging in automatically
                        // or restoring the saved password.
                        LocalData.getInstance().setAutomaticLogin(false);
                        LocalData.getInstance().setRemenberPws(false);
                        LocalData.getInstance().setIsShowGuide(false);
                        Intent intent = new Intent(MyInfoSetActivity.this, LoginActivity.class);
                        // The logout extra tells the login screen how it was reached. The
                        // transition animation is set right after starting it, before the
                        // application exit and finish.
                        intent.putExtra("logout", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_in_right, R.anim.push_out_left);
                        MyApplication.getApplication().exit();
                        finish();
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                break;
        }
    }
}
