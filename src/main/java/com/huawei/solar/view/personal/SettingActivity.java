/*
 * Settings screen whose rows open an about dialog, sign out to the login screen, or exit the app.
 * The left title view closes the screen. initView wires each row and that title view to this
 * activity's onClick, which switches on the clicked view's id.
 */
package com.huawei.solar.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.login.LoginActivity;

public class SettingActivity extends BaseActivity  implements View.OnClickListener {

    private RelativeLayout rlAbout;
    private RelativeLayout rlUserInfo;
    private RelativeLayout rlLogout;
    private RelativeLayout rlExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

        tv_title.setText(R.string.setting);
        tv_left.setOnClickListener(this);
        // The right-hand title view is hidden on this screen.
        tv_right.setVisibility(View.GONE);

        rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        // The user-info row is found under the ll_chat id in the layout.
        rlUserInfo = (RelativeLayout) findViewById(R.id.ll_chat);
        rlLogout = (RelativeLayout) findViewById(R.id.rl_loginCancel);
        rlExit = (RelativeLayout) findViewById(R.id.rl_exit);
        rlAbout.setOnClickListener(this);
        rlUserInfo.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlExit.setOnClickListener(this);





    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks on the inherited tv_left title view close only this screen.
            case R.id.tv_left:
                finish();
                break;

            case R.id.rl_about:
                DialogUtil.showAboutDialog(this);
                break;

            case R.id.rl_loginCancel:
                // Opens the login screen and closes only this one. Other activities in the stack
                // are left as they are; push stops with the session.
                MyApplication.getApplication().stopServices();
                SysUtils.startActivity(this, LoginActivity.class);
                finish();
                break;

            case R.id.rl_exit:
                // Exit is handed to the application object; this activity does not call finish
                // itself here.
                MyApplication.getApplication().exit();
                break;

        }

    }


}
