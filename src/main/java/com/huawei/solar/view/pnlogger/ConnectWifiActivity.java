package com.huawei.solar.view.pnlogger;

import android.app.Activity;

/**
 * Placeholder, so that the screens that start it compile: this screen joins a data logger's Wi-Fi by
 * hand (extra isFilter; returns isConnectWifi and ssid to SecondActivity). The "One-key station
 * building (2)" issue builds it.
 */
public class ConnectWifiActivity extends Activity {
}
