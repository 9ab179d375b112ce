/*
 * Reconnects the push connection when a broadcast with action "ACTION_UNLOCKED" arrives, using the
 * PushService handed to the constructor. Other actions are ignored.
 */
package com.huawei.solar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.model.push.PushModel;

public class ReconnectStartReceiver  extends BroadcastReceiver {

    public static final String TAG = "ReconnectStartReceiver";

    private PushService mPushSerive;


    private PushModel model;

    public ReconnectStartReceiver(PushService mPushSerive){
        this.mPushSerive = mPushSerive;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("ACTION_UNLOCKED")){
            //解锁
            Log.i(TAG,"屏幕解锁，服务自动重连！");
            if(mPushSerive != null){
                mPushSerive.reConnect();
            }else {
                context.startService(new Intent(context, PushService.class));
            }
        }
    }
}
