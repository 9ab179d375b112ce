/*
 * Sets its own layout and title bar in onCreate and registers itself with MyApplication. It also
 * registers a WifiapBroadcast for Wi-Fi state and network changes and runs a first scan. A scan
 * goes through presenter.doShowWifiList back to showWifiList, which fills the list. A tap starts
 * WifiUtils.connectWifi; the broadcast's wifiConnected then goes through presenter.doConnectedWifi
 * to connectedWifi, which returns the result. onDestroy undoes the registrations and detaches the
 * presenter.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.presenter.pnlogger.ConnectWifiPresenter;
import com.huawei.solar.utils.pnlogger.WifiApConst;
import com.huawei.solar.utils.pnlogger.WifiUtils;
import com.huawei.solar.utils.pnlogger.WifiapBroadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a data logger's Wi-Fi by hand when SecondActivity could not join it by itself. Lists the access points the
 * last Wi-Fi scan found (with extra isFilter, only data loggers' ones, whose SSID starts with
 * WifiApConst.WIFI_AP_HEADER; the one the phone is on is marked), joins the one tapped with the password typed, and
 * once the phone is on that network closes with RESULT_OK, isConnectWifi true and the ssid joined. The list and the
 * joined network go through ConnectWifiPresenter.
 */
public class ConnectWifiActivity extends PntBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, WifiapBroadcast.NetWorkChangeListener, IConnectWifiView {
    public TextView tv_title;
    public TextView tv_left;
    public TextView tv_right;
    private EditText etPassword;
    private ArrayAdapter<String> adapter;
    /**
     * Holds the listed ScanResults in the same order as the adapter's labels, so a tapped position
     * indexes both; showWifiList clears and refills them together.
     */
    private final List<ScanResult> accessPoints = new ArrayList<>();
    private boolean isFilter;
    /**
     * The SSID last tapped. It is null until a tap, so network changes before any tap are ignored.
     */
    private String joiningSsid;
    private WifiapBroadcast wifiapBroadcast;
    private ConnectWifiPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);
        FrameLayout commonContainer = (FrameLayout) findViewById(R.id.common_container);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.conn_by_self);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(R.string.refresh_wifi);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        LayoutInflater.from(this).inflate(R.layout.activity_pnlogger_connect_wifi, commonContainer);
        etPassword = (EditText) findViewById(R.id.et_wifi_password);
        ListView lvWifi = (ListView) findViewById(R.id.lv_wifi);
        lvWifi.setEmptyView(findViewById(R.id.tv_wifi_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvWifi.setAdapter(adapter);
        lvWifi.setOnItemClickListener(this);
        // Without the extra, every access point with a name is listed.
        isFilter = getIntent().getBooleanExtra("isFilter", false);
        presenter = new ConnectWifiPresenter();
        presenter.onViewAttached(this);

        wifiapBroadcast = new WifiapBroadcast(this);
        IntentFilter filter = new IntentFilter();
        // The two actions are the values of WifiManager.WIFI_STATE_CHANGED_ACTION and
        // NETWORK_STATE_CHANGED_ACTION. The receiver is unregistered in onDestroy.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(wifiapBroadcast, filter);
        scan();
    }

    private WifiManager wifiManager() {
        // The manager is taken from the application context, so it keeps no reference to this
        // activity.
        return (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Asks for a new scan and lists what the last one found.
     */
    private void scan() {
        WifiManager manager = wifiManager();
        if (!manager.isWifiEnabled()) {
            // Enabling Wi-Fi completes later. The WIFI_STATE_ENABLED broadcast then reaches
            // wifiStatusChange, which scans again once the radio is on.
            manager.setWifiEnabled(true);
        }
        manager.startScan();
        // startScan finishes later, so the list shows the last completed scan's results until scan
        // runs again, for example through the refresh button.
        presenter.doShowWifiList(WifiUtils.isWifiConnect());
    }

    @Override
    public void showWifiList(boolean isConnected) {
        // Quotes are stripped because ScanResult.SSID has none, so "\"Logger01\"" compares equal
        // to "Logger01".
        String current = isConnected ? WifiUtils.getSSID().replace("\"", "") : null;
        accessPoints.clear();
        adapter.clear();
        List<ScanResult> results = wifiManager().getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // Access points with an empty or null SSID are skipped. With isFilter on, so is
                // any SSID that does not start with the logger header.
                if (result.SSID == null || result.SSID.isEmpty()
                        || (isFilter && !result.SSID.startsWith(WifiApConst.WIFI_AP_HEADER))) {
                    continue;
                }
                accessPoints.add(result);
                // Only the label gets the connected suffix; accessPoints keeps the real SSID for
                // joining.
                adapter.add(result.SSID.equals(current)
                        ? result.SSID + " (" + getString(R.string.connected) + ")" : result.SSID);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                scan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScanResult accessPoint = accessPoints.get(position);
        String capabilities = accessPoint.capabilities == null ? "" : accessPoint.capabilities;
        // The cipher type is read from the capabilities text: "[WPA2-PSK-CCMP][ESS]" contains
        // "WPA", so it is treated as WPA. Text with only "WEP" is treated as WEP, and anything
        // else as open.
        WifiUtils.WifiCipherType type = capabilities.contains("WPA") ? WifiUtils.WifiCipherType.WIFICIPHER_WPA
                : capabilities.contains("WEP") ? WifiUtils.WifiCipherType.WIFICIPHER_WEP
                : WifiUtils.WifiCipherType.WIFICIPHER_NOPASS;
        // The SSID is remembered before connecting, so wifiConnected can tell this network from
        // any other the phone joins.
        joiningSsid = accessPoint.SSID;
        // The loading dialog is dismissed in connectedWifi.
        showLoading();
        WifiUtils.connectWifi(joiningSsid, etPassword.getText().toString(), type);
    }

    @Override
    public void wifiConnected() {
        // Only a connection to the tapped network continues. A connection to any other network, or
        // one before any tap, is ignored.
        if (joiningSsid != null && joiningSsid.equals(WifiUtils.getSSID().replace("\"", ""))) {
            presenter.doConnectedWifi();
        }
    }

    @Override
    public void connectedWifi() {
        dismissLoading();
        // The caller reads extras isConnectWifi and ssid; the SSID is unquoted, as ScanResult
        // gives it.
        setResult(RESULT_OK, new Intent().putExtra("isConnectWifi", true).putExtra("ssid", joiningSsid));
        finish();
    }

    @Override
    public void wifiUnconnected() {
    }

    @Override
    public void wifiStatusChange(int status) {
        // Only the enabled state triggers a rescan, which completes the setWifiEnabled call in
        // scan; other states are ignored.
        if (status == WifiManager.WIFI_STATE_ENABLED) {
            scan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate is removed here, so no network event reaches this
        // activity after it is destroyed.
        unregisterReceiver(wifiapBroadcast);
        presenter.onViewDetached();
        MyApplication.getApplication().removeActivity(this);
    }
}
