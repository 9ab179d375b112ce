/*
 * Shows a logger device's parameters and lets some of them be edited. On create it fills fields
 * from the "deviceInfo" serializable in the launch bundle. It then runs three queries as a chain
 * of broadcasts: the phone reply triggers the version query, and the version reply triggers the
 * communication-mode query. Each step sends its command as a "sendData" broadcast, shows the
 * loading dialog, and schedules a LoadingTimerTask that toasts a timeout after
 * SOCKET_RECEIVE_TIME_OUT unless it is cancelled first. Editable rows open InputTextActivity for a
 * result; any accepted edit sets isCfgUpdate, which becomes RESULT_OK when the screen closes.
 */
package com.huawei.solar.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.logger104.bean.DeviceInfo;
import com.huawei.solar.logger104.command.QueryCommunicationModeCommand;
import com.huawei.solar.logger104.command.QueryPhoneCommand;
import com.huawei.solar.logger104.command.QueryVersionCommand;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;

import java.io.Serializable;

public class PntDevicesParamsActivity extends PntBaseActivity implements OnClickListener {

    private static final String TAG = "PntDevicesParamsActivity";
    // 请求码
    private final int REQUEST_CODE_DEVICE_NAME = 0x110;
    private final int REQUEST_CODE_DEVICE_ESN = 0x111;
    private final int REQUEST_CODE_DEVICE_MODEL = 0x112;
    private final int REQUEST_CODE_DEVICE_TYPE = 0x113;
    private final int REQUEST_CODE_IP = 0x114;
    private final int REQUEST_CODE_ADDR = 0x115;
    private final int REQUEST_CODE_PHONE = 0x116;
    private final int REQUEST_CODE_VERSION = 0x117;
    private final int REQUEST_CODE_COMMUNICATION_MODE = 0x118;
    private TextView etDeviceName;
    private TextView etDeviceEsn;
    private TextView etDeviceModel;
    private TextView etDeviceType;
    private TextView tvLoggerIp;
    private TextView tvLoggerCommon;
    private TextView tvCurrentVersion;
    private HandleReceiver handleReceiver;
    private RelativeLayout layoutDeviceName;
    private RelativeLayout layoutDeviceEsn;
    private RelativeLayout layoutDeviceModel;
    private RelativeLayout layoutDeviceType;
    private RelativeLayout layoutIP;
    private RelativeLayout layoutAddr;
    private TextView tvPhone;
    private RelativeLayout layoutPhone;
    /**
     * Full reply string from the version query; its fields are separated by "|" and only the first
     * segment is displayed.
     */
    private String versionInfo;
    private String phone;
    private boolean mIsToastShow = false;

    /**
     * Timeout tasks for the three chained queries; at most one is pending at a time, because each
     * step calls cancelOtherTask before it schedules its own.
     */
    private LoadingTimerTask queryPhoneloadingTask;
    private LoadingTimerTask queryVersionloadingTask;
    private LoadingTimerTask queryCommunicationModeloadingTask;
    private RelativeLayout layoutSetting;
    private boolean isQueryFinish = false;

    private LinearLayout llytSrvIpCfg;
    private TextView tvSrvIpCfg;
    private LinearLayout llytCommunicationMode;
    private TextView tvCommunicationMode;
    /**
     * Value shown as wired when 0 and as wireless when 1; any other value leaves the label empty.
     */
    private byte communicationMode;

    private DeviceInfo deviceInfo;
    /**
     * Set by any RESULT_OK in onActivityResult and never cleared; it decides the result this
     * activity returns when closed by back or by the title-bar left button.
     */
    private boolean isCfgUpdate;
    private LinearLayout llytVersion;
    private String deviceIp;
    private int commonAddr;

    public TextView tv_title;
    public TextView tv_left;
    public TextView tv_right;
    public RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared title-bar layout is set first and the parameters layout is inflated into its
        // common_container, so the findViewById calls for the parameter views must come after the
        // inflate.
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);
        FrameLayout commonContainer = (FrameLayout) findViewById(R.id.common_container);

        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is RESULT_OK only if at least one edit screen returned RESULT_OK
                // while this activity was open.
                setResult(isCfgUpdate ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);

        tv_title.setText(R.string.device_params);

        LayoutInflater.from(this).inflate(R.layout.activity_pnt_devices_params, commonContainer);

        etDeviceName = (TextView) findViewById(R.id.et_device_name);
        etDeviceEsn = (TextView) findViewById(R.id.et_device_esn);
        etDeviceModel = (TextView) findViewById(R.id.et_device_model);
        etDeviceType = (TextView) findViewById(R.id.et_device_type);
        tvLoggerIp = (TextView) findViewById(R.id.et_logger_ip);
        tvLoggerCommon = (TextView) findViewById(R.id.et_logger_common_addr);
        tvCurrentVersion = (TextView) findViewById(R.id.et_version);
        tvPhone = (TextView) findViewById(R.id.et_phone);

        layoutDeviceName = (RelativeLayout) findViewById(R.id.layout_device_name);
        layoutDeviceName.setOnClickListener(this);
        layoutDeviceEsn = (RelativeLayout) findViewById(R.id.layout_device_esn);
        layoutDeviceEsn.setOnClickListener(this);
        layoutDeviceModel = (RelativeLayout) findViewById(R.id.layout_device_model);
        layoutDeviceModel.setOnClickListener(this);
        layoutDeviceType = (RelativeLayout) findViewById(R.id.layout_device_type);
        layoutDeviceType.setOnClickListener(this);
        layoutIP = (RelativeLayout) findViewById(R.id.layout_device_ip);
        layoutIP.setOnClickListener(this);
        layoutAddr = (RelativeLayout) findViewById(R.id.layout_device_addr);
        layoutAddr.setOnClickListener(this);
        layoutPhone = (RelativeLayout) findViewById(R.id.layout_phone);
        layoutPhone.setOnClickListener(this);
        llytCommunicationMode = (LinearLayout) findViewById(R.id.llyt_communication_mode);
        llytCommunicationMode.setOnClickListener(this);
        llytSrvIpCfg = (LinearLayout) findViewById(R.id.llyt_srv_ip_cfg);
        llytSrvIpCfg.setOnClickListener(this);
        tvSrvIpCfg = (TextView) findViewById(R.id.tv_srv_ip_cfg);
        tvSrvIpCfg.setOnClickListener(this);
        tvCommunicationMode = (TextView) findViewById(R.id.tv_communication_mode);
        tvCommunicationMode.setOnClickListener(this);
        llytVersion = (LinearLayout) findViewById(R.id.llyt_version);
        layoutSetting = (RelativeLayout) findViewById(R.id.layout_endian_setting);
        layoutSetting.setOnClickListener(this);
        handleReceiver = new HandleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("queryVersion");
        filter.addAction("queryPhone");
        filter.addAction("queryCommunicationMode");
        // The receiver is registered before the first command is sent, so the phone reply cannot
        // arrive unheard; the permission argument limits delivery to senders that hold that
        // permission.
        registerReceiver(handleReceiver, filter, "com.huawei.solar.permission.BROADCAST", null);

        // Starts the query chain with the phone query; HandleReceiver sends the version and
        // communication-mode queries as each reply arrives. All task fields are still null here,
        // so the cancel call matters only in the later steps.
        cancelOtherTask();
        showLoading();
        queryPhoneloadingTask =
                new LoadingTimerTask(getString(R.string.look_up) + getString(R.string.report_number));
        // If no "queryPhone" reply arrives within 30 s, the task fires and the base timerHandler
        // dismisses loading and toasts the timeout. The next query is sent only when a reply
        // arrives.
        loadingTimer.schedule(queryPhoneloadingTask, SOCKET_RECEIVE_TIME_OUT);
        sendMessage(new QueryPhoneCommand().getQueryPhoneCommandBytes());

        // Precondition: the launch intent must carry a bundle under "b", because getSerializable
        // is called on it without a null check, and any non-null value is cast to DeviceInfo.
        Bundle b = getIntent().getBundleExtra("b");
        Object serializable = b.getSerializable("deviceInfo");
        if (serializable != null && (serializable instanceof Serializable)) {
            deviceInfo = (DeviceInfo) serializable;
            etDeviceName.setText(deviceInfo.getDeviceName());
            etDeviceEsn.setText(deviceInfo.getDeviceESN());
            etDeviceModel.setText(deviceInfo.getDeviceModel());
            etDeviceType.setText(deviceInfo.getDeviceType());
            tvLoggerIp.setText(deviceInfo.getControlledIP());
            // The controlled IP is saved in LocalData as the logger IP as well as being displayed.
            LocalData.getInstance().setLoggerIP(deviceInfo.getControlledIP());
        }
        // The common address comes from LocalData rather than from the device info, and it is
        // shown as a decimal string.
        tvLoggerCommon.setText(String.valueOf(LocalData.getInstance().getCommonAddress()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back closes the screen with the same result as the title-bar left button; all other keys
        // get the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(isCfgUpdate ? RESULT_OK : RESULT_CANCELED);
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void cancelOtherTask() {
        if (queryPhoneloadingTask != null) {
            queryPhoneloadingTask.cancel();
        }
        if (queryVersionloadingTask != null) {
            queryVersionloadingTask.cancel();
        }
        if (queryCommunicationModeloadingTask != null) {
            queryCommunicationModeloadingTask.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Name, model and type only show a not-supported toast. ESN, IP, common address and phone
        // open InputTextActivity preloaded with the current text and their own request code. The
        // endian and server-IP screens start without a result, so they never set isCfgUpdate.
        switch (v.getId()) {
            case R.id.layout_device_name:
                ToastUtil.showToastMsg(this, getResources().getString(R.string.not_support_modify));
                break;
            case R.id.layout_device_esn:
                Intent esnIntent = new Intent(this, InputTextActivity.class);
                esnIntent.putExtra("title", getString(R.string.dev_esn_title));
                esnIntent.putExtra("text", etDeviceEsn.getText().toString());
                startActivityForResult(esnIntent, REQUEST_CODE_DEVICE_ESN);
                break;
            case R.id.layout_device_model:
                ToastUtil.showToastMsg(this, getResources().getString(R.string.not_support_modify));
                break;
            case R.id.layout_device_type:
                ToastUtil.showToastMsg(this, getResources().getString(R.string.not_support_modify));
                break;
            case R.id.layout_device_ip:
                Intent ipIntent = new Intent(this, InputTextActivity.class);
                ipIntent.putExtra("title", getString(R.string.dev_ip_title));
                ipIntent.putExtra("text", tvLoggerIp.getText().toString());
                startActivityForResult(ipIntent, REQUEST_CODE_IP);
                break;
            case R.id.layout_device_addr:
                Intent addrIntent = new Intent(this, InputTextActivity.class);
                addrIntent.putExtra("title", getString(R.string.common_addr_title));
                addrIntent.putExtra("text", tvLoggerCommon.getText().toString());
                startActivityForResult(addrIntent, REQUEST_CODE_ADDR);
                break;
            case R.id.layout_phone:
                Intent phoneIntent = new Intent(this, InputTextActivity.class);
                phoneIntent.putExtra("title", getString(R.string.report_phone_title));
                phoneIntent.putExtra("text", tvPhone.getText().toString());
                startActivityForResult(phoneIntent, REQUEST_CODE_PHONE);
                break;
            case R.id.layout_endian_setting:
                Intent intent = new Intent(this, SettingEndianActivity.class);
                startActivity(intent);
                break;
            // The row and its inner label both open the mode screen, so a tap on either leads to
            // the same request.
            case R.id.llyt_communication_mode:
            case R.id.tv_communication_mode:
                Intent communicationModeIntent = new Intent(this, PntCommunicationModeActivity.class);
                startActivityForResult(communicationModeIntent, REQUEST_CODE_COMMUNICATION_MODE);
                break;
            case R.id.llyt_srv_ip_cfg:
            case R.id.tv_srv_ip_cfg:
                Intent srvIpCfgIntent = new Intent(this, SrvIpConfigActivity.class);
                startActivity(srvIpCfgIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK marks the configuration as updated before the switch, even for a request
        // code not listed below; a cancelled edit leaves both the fields and the flag unchanged.
        if (resultCode == RESULT_OK) {
            isCfgUpdate = true;
            switch (requestCode) {
                case REQUEST_CODE_DEVICE_NAME:
                    etDeviceName.setText(data.getStringExtra("text"));
                    break;
                case REQUEST_CODE_DEVICE_ESN:
                    etDeviceEsn.setText(data.getStringExtra("text"));
                    break;
                case REQUEST_CODE_DEVICE_MODEL:
                    etDeviceModel.setText(data.getStringExtra("text"));
                    break;
                case REQUEST_CODE_DEVICE_TYPE:
                    etDeviceType.setText(data.getStringExtra("text"));
                    break;
                case REQUEST_CODE_IP:
                    tvLoggerIp.setText(data.getStringExtra("text"));
                    break;
                case REQUEST_CODE_ADDR:
                    tvLoggerCommon.setText(data.getStringExtra("text"));
                    break;
                case REQUEST_CODE_PHONE:
                    tvPhone.setText(data.getStringExtra("text"));
                    break;
                case REQUEST_CODE_VERSION:
                    // Only the first "|"-separated segment is shown, so "a|b|c" displays "a". The
                    // phone query is then sent again, but without showing loading or scheduling a
                    // timeout task.
                    String verInfo[] = data.getStringExtra("versionInfo").split("\\|");
                    tvCurrentVersion.setText(verInfo[0]);
                    sendMessage(new QueryPhoneCommand().getQueryPhoneCommandBytes());
                    break;
                case REQUEST_CODE_COMMUNICATION_MODE:
                    // The mode is not read from the returned intent; it is re-read from LocalData
                    // and then mapped to wired (0), wireless (1) or an empty label.
                    communicationMode = LocalData.getInstance().getCommunicationMode();
                    tvCommunicationMode.setText(communicationMode == 0 ? getString(R.string.wired)
                            : (communicationMode == 1 ? getString(R.string.wireless) : ""));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the three query replies and moves the chain forward; it is registered without a
     * scheduler, so onReceive runs on the main thread and can update views and the loading dialog
     * directly.
     */
    private class HandleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "queryPhone":
                    // The phone reply ends the first step: the pending phone timeout is cancelled
                    // inside cancelOtherTask, and the version query is sent with its own 30 s
                    // timeout.
                    dismissLoading();
                    phone = intent.getStringExtra("phone");
                    tvPhone.setText(phone);
                    LocalData.getInstance().setPhone(phone);

                    cancelOtherTask();
                    showLoading();
                    queryVersionloadingTask =
                            new LoadingTimerTask(getString(R.string.look_up) + getString(R.string.current_version));
                    loadingTimer.schedule(queryVersionloadingTask, SOCKET_RECEIVE_TIME_OUT);
                    sendMessage(new QueryVersionCommand().getQueryVersionCommandBytes());
                    break;
                case "queryVersion":
                    dismissLoading();
                    queryVersionloadingTask.cancel();
                    versionInfo = intent.getStringExtra("versionInfo");
                    // The whole version string goes to LocalData, while only its first "|" segment
                    // is displayed.
                    tvCurrentVersion.setText(versionInfo.split("\\|")[0]);
                    LocalData.getInstance().setVersionInfo(versionInfo);
                    // 接着查询通信模式
                    cancelOtherTask();
                    showLoading();
                    queryCommunicationModeloadingTask = new LoadingTimerTask(
                            getString(R.string.look_up) + getString(R.string.communication_mode));
                    loadingTimer.schedule(queryCommunicationModeloadingTask, SOCKET_RECEIVE_TIME_OUT);
                    sendMessage(new QueryCommunicationModeCommand().getQueryCommunicationModeCommandBytes());
                    break;
                case "queryCommunicationMode":
                    dismissLoading();
                    queryCommunicationModeloadingTask.cancel();
                    // -128 is the fallback when the extra is missing; it fails the 0/1 check
                    // below, so nothing is stored and the label keeps its previous text.
                    communicationMode =
                            intent.getByteExtra("communicationMode", (byte) -128);
                    if (communicationMode == 0
                            || communicationMode == 1) {
                        LocalData.getInstance().setCommunicationMode(communicationMode);
                        tvCommunicationMode.setText(communicationMode == 0 ? getString(R.string.wired) : (communicationMode == 1 ? getString(R.string.wireless) : ""));
                        // Set only when a valid mode (0 or 1) arrives, which marks the end of the
                        // query chain.
                        isQueryFinish = true;
                    }
                    break;
                case "deviceInfo":
                default:
                    break;
            }
        }
    }

    /**
     * Commands are not written to a connection here; the raw command bytes are broadcast under the
     * "sendData" action and extra, and only receivers holding the same permission used for the
     * replies get them.
     */
    private void sendMessage(byte[] data) {
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", data);
        sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops late replies from touching the views of a destroyed activity; the
        // pending timeout tasks are cancelled as well, on top of the base onDestroy cancelling the
        // whole timer.
        unregisterReceiver(handleReceiver);

        cancelOtherTask();
        // Balances the addActivity call made in onCreate.
        MyApplication.getApplication().removeActivity(this);
    }

    private void setToastShow() {
        mIsToastShow = true;
    }

    @Override
    protected void initTimerLoading() {
        super.initTimerLoading();
    }
}
