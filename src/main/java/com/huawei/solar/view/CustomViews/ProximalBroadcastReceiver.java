/*
 * On a broadcast with the action "proximal_BroadcastReceiver", this stops the app's background
 * services, requests logout through MyInfoPresenter, then opens LoginActivity from the current
 * activity.
 */
package com.huawei.solar.view.CustomViews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.solar.MyApplication;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.view.login.LoginActivity;

/**
 * 停止后台服务，并登陆退出
 */

public class ProximalBroadcastReceiver extends BroadcastReceiver {


    public ProximalBroadcastReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, and the three steps below run in this order.
        if (intent.getAction().equals("proximal_BroadcastReceiver")) {
            MyApplication.getApplication().stopServices();//停止后台服务
            new MyInfoPresenter().doRequestLoginOut();//退出登陆
            SysUtils.startActivity(MyApplication.getApplication().getCurrentActivity(), LoginActivity.class);
        }
    }
}
