/*
 * Handles the system locale-change broadcast. It always sends a logout request. When the
 * application reports a current activity, it also opens the login screen, stops the app's services
 * and finishes that activity. Other actions are ignored.
 */
package com.huawei.solar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.solar.MyApplication;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.view.login.LoginActivity;

public class LOCALEReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")){
            new MyInfoPresenter().doRequestLoginOut();
            if(MyApplication.getApplication().getCurrentActivity() != null) {
                // Login is started from the current activity before that activity is finished.
                SysUtils.startActivity(MyApplication.getApplication().getCurrentActivity(), LoginActivity.class);
                MyApplication.getApplication().stopServices();
                MyApplication.getApplication().getCurrentActivity().finish();
            }
        }
    }
}
