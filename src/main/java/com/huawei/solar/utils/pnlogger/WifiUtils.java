/*
 * Each method fetches WifiManager afresh, so nothing is kept between calls. The connection queries
 * fall back to "" or -1 when the system reports nothing. connectWifi builds a WifiConfiguration
 * and either joins at once or, while Wi-Fi is still coming up, hands the configuration to
 * joinWhenEnabled, which waits for the enabled broadcast.
 */
package com.huawei.solar.utils.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.solar.MyApplication;

/**
 * The phone's Wi-Fi through WifiManager: the network it is on, joining a data logger's access
 * point (SSID "PNLogger_" + ESN) and leaving a network.
 */
public class WifiUtils {

    public enum WifiCipherType {
        WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
    }

    private WifiUtils() {
    }

    /**
     * The service is taken from the application context so the lookup holds no activity.
     */
    private static WifiManager wifiManager() {
        return (WifiManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The SSID of the current connection as WifiManager gives it (quoted), never null.
     */
    public static String getSSID() {
        WifiInfo info = wifiManager().getConnectionInfo();
        // A missing WifiInfo or SSID gives "", so callers can call string methods on the result
        // without a null check.
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static int getNetworkId() {
        WifiInfo info = wifiManager().getConnectionInfo();
        // Gives -1 when there is no connection info, the same value WifiManager uses for no
        // network.
        return info == null ? -1 : info.getNetworkId();
    }

    public static boolean isWifiConnect() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * True while the phone is on a data logger's access point.
     */
    public static boolean isConnectPnloggerWifi() {
        // The quotes that WifiManager puts round the SSID are removed before the prefix is
        // checked.
        return isWifiConnect() && getSSID().replace("\"", "").startsWith(WifiApConst.WIFI_AP_HEADER);
    }

    /**
     * Adds the network and asks to join it; the result comes as a network change.
     */
    public static void connectWifi(String ssid, String password, WifiCipherType type) {
        WifiManager manager = wifiManager();
        // setWifiEnabled only starts turning the radio on, which is why isWifiEnabled is checked
        // again further down.
        if (!manager.isWifiEnabled()) {
            manager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration reads quoted strings as text; unquoted ones would be taken as hex.
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case WIFICIPHER_NOPASS:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WIFICIPHER_WEP:
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            // WIFICIPHER_WPA and any type not listed above use a WPA pre-shared key.
            default:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
        }
        // If Wi-Fi is still off here, for example because it was only just switched on above, the
        // join waits for the enabled broadcast.
        if (!manager.isWifiEnabled()) {
            joinWhenEnabled(config);
            return;
        }
        // addNetwork returns -1 when the configuration is refused, and then nothing is joined.
        // Passing true to enableNetwork disables the other saved networks, so this one is picked.
        int networkId = manager.addNetwork(config);
        if (networkId != -1) {
            manager.enableNetwork(networkId, true);
        }
    }

    private static void joinWhenEnabled(final WifiConfiguration config) {
        final Context context = MyApplication.getContext().getApplicationContext();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Broadcasts for any state other than enabled are ignored, and the receiver stays
                // registered.
                if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                        != WifiManager.WIFI_STATE_ENABLED) {
                    return;
                }
                // The receiver unregisters itself on the first enabled state, so the network is
                // added only once.
                context.unregisterReceiver(this);
                WifiManager manager = wifiManager();
                int networkId = manager.addNetwork(config);
                if (networkId != -1) {
                    manager.enableNetwork(networkId, true);
                }
            }
        }, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    public static void disconnectWifi(int networkId) {
        WifiManager manager = wifiManager();
        // Disabling the network first keeps the phone from joining it again right after the
        // disconnect.
        manager.disableNetwork(networkId);
        manager.disconnect();
    }
}
