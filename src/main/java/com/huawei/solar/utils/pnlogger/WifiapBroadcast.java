/*
 * Turns Wi-Fi broadcasts into calls on one listener. Enable and disable events become
 * wifiStatusChange. Connection events become wifiConnected or wifiUnconnected. The receiver must
 * be registered for both action strings elsewhere, and the listener must be non-null.
 */
package com.huawei.solar.utils.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class WifiapBroadcast extends BroadcastReceiver {
   /**
    * Set once in the constructor and called without a null check.
    */
   private NetWorkChangeListener mListener;
   /**
    * Overwritten by each connection broadcast and holds the latest NetworkInfo received.
    */
   private NetworkInfo mNetworkInfo;
    public interface NetWorkChangeListener{
          void wifiStatusChange(int status);
          void wifiConnected();
          void wifiUnconnected();
    }
    public  WifiapBroadcast (NetWorkChangeListener listener){
        this.mListener = listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())){//wifi状态改变
            // A missing extra reads as 0, which is WIFI_STATE_DISABLING, so no callback fires.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            // Only the enabled and disabled states are forwarded, as raw WifiManager values rather
            // than WifiApConst codes.
            if(wifiState == WifiManager.WIFI_STATE_DISABLED){//wifi关闭
                mListener.wifiStatusChange(wifiState);
            }else if(wifiState == WifiManager.WIFI_STATE_ENABLED){//wifi开启
                mListener.wifiStatusChange(wifiState);
            }
        }else if("android.net.wifi.STATE_CHANGE".equals(intent.getAction())){//wifi连接改变
            mNetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED){//wifi连接成功

                mListener.wifiConnected();
            } else mListener.wifiUnconnected();
        }
    }
}
