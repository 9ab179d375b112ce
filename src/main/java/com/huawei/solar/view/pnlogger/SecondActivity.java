/*
 * Runs the screen where a user lists the secondary devices attached to a data logger, sends that
 * list to the logger and triggers its table import. onCreate reads previously known devices from
 * the intent, registers HandleReceiver for command replies and joins the logger's WiFi network,
 * with a 20 s failure dialog. Once the network matches, the socket dialog opens, and
 * connectSuccess starts a chain run by broadcasts: common address, max device count, device name,
 * logger info, then the current secondary device list, which fills the rows. Every command leaves
 * as a "sendData" broadcast, and each step is guarded by one shared MyTimerTask timeout that
 * reports through updateImageHandler. After Next passes validation, a "start" broadcast submits
 * the rows, followed by init status and import; import success locks the rows and turns Next into
 * the route to PV settings.
 */
package com.huawei.solar.view.pnlogger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.PntConnectInfoItemList;
import com.huawei.solar.bean.pnlogger.SignPointInfo;
import com.huawei.solar.logger104.bean.DeviceInfo;
import com.huawei.solar.logger104.bean.SecondLineDevice;
import com.huawei.solar.logger104.command.ConfigDeviceNameCommand;
import com.huawei.solar.logger104.command.QueryCommonAddrCommand;
import com.huawei.solar.logger104.command.QueryDeviceCommand;
import com.huawei.solar.logger104.command.QueryDeviceMaxConnectNumCommand;
import com.huawei.solar.logger104.command.QueryInitStatusCommand;
import com.huawei.solar.logger104.command.QuerySecondLineDeviceCommand;
import com.huawei.solar.logger104.command.SendImportTableStartCommand;
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.logger104.database.PntDatabase;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.utils.pnlogger.WifiUtils;
import com.huawei.solar.utils.pnlogger.WifiapBroadcast;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 二次设备界面
 */
public class SecondActivity extends PntBaseActivity implements View.OnClickListener, SlideDeleteView.OnSlideStateChangeListener,
        CompoundButton.OnCheckedChangeListener,
        OnSecondInfoViewItemClickListener, WifiapBroadcast.NetWorkChangeListener {
    private static final String TAG = "SecondActivity";

    public RelativeLayout rlTitle;
    public TextView tv_title;
    public TextView tv_right;
    public TextView tv_left;
    private LinearLayout lytAddDevice;
    /**
     * Rebuilt on every Next press from the rows that pass validation, in row order; sent in the
     * "start" broadcast and handed on to PV settings.
     */
    private List<SecondLineDevice> secondLineDeviceList; // 要设置的二次设备信息
    /**
     * Filled from the "allAlliedEquipment" extra and read only by getDevNameByEsn, to give device
     * names to rows loaded from the logger.
     */
    private ArrayList<PntConnectInfoItem> secondDeviceInfos; // 附加的二次设备信息
    private LinearLayout secondLayout;
    private TextView tvNext, tvBatch;
    private ScrollView scrollView;
    /**
     * Mirrors the rows inside secondLayout in the same order; every add or delete must update
     * both, because onActivityResult looks rows up by layout child index.
     */
    private List<SecondInfoView> secondInfoViewList = new ArrayList<SecondInfoView>();
    /**
     * One Timer thread runs every step timeout and the WiFi timeout; once onDestroy cancels it,
     * any further schedule call throws IllegalStateException.
     */
    private Timer timer;
    /**
     * The single pending step timeout; creating a new MyTimerTask cancels the one held here, so
     * only the latest step can report a timeout.
     */
    private MyTimerTask myTimerTask;
    private PntConnectInfoItemList pntConnectInfoItemList; // 二次设备
    private HandleReceiver handleReceiver;
    /**
     * Set by updateImageHandler when a step times out and cleared by each new MyTimerTask; while
     * true, "success" replies are only logged.
     */
    private boolean isFail;
    private List<SignPointInfo> signPointInfos; // 设备类型
    private DeviceInfo deviceInfo;
    /**
     * Counts firstCommand calls; only the first chain retries a timed-out common address query,
     * e.g. 1 → timeout → retry makes it 2, and a second timeout shows a toast.
     */
    private int firstCommandNum;
    private WifiapBroadcast mWifiapBroadcast;
    private int commonAddr;
    /**
     * Set when the secondary device query is sent and cleared by the first matching reply, so a
     * repeated "querySecondLine" broadcast adds no rows.
     */
    private boolean isQuerySecond;
    /**
     * The row whose slide-out delete button is open; onOpen closes it when another row opens,
     * keeping at most one open.
     */
    private SlideDeleteView preSdView;
    /**
     * Delay in milliseconds before connectWifiFailTimerTask fires if the logger network has not
     * been joined.
     */
    private final long CONNECT_WIFI_TIME_OUT = 20 * 1000;
    /**
     * Set by startConnectWifi and overwritten by the SSID that ConnectWifiActivity returns;
     * wifiConnected compares the current network against it.
     */
    private String allowableSsid; // 可连接的ssid
    /**
     * Row index saved before the scanner or type picker opens; -1 means none, and onActivityResult
     * checks it against the layout child count.
     */
    private int curPostion = -1;
    public final int REQUEST_CODE_SCAN = 0x6601;
    public final int REQUEST_CODE_DEV_TYPE_SELECT = 0x6602;
    public final int REQUEST_CODE_CONNECT_WIFI = 0x6603;
    public final int REQUEST_CODE_CFG_DEVICE_PARAMS = 0x6604;
    /**
     * Once rows are loaded, later "deviceInfo" replies (for example after advanced config restarts
     * the chain) do not query the list again, so rows are not duplicated.
     */
    private boolean isGetSecondSuccess;
    private boolean isOnPause;
    /**
     * 在后台连上wifi时置为true，待onResume()时再连socket
     */
    protected boolean isWillConnectSocket = false;
    /**
     * Fallback limit used when the max-count reply has no "max_connect_num" extra;
     * deviceMaxConnectNum starts at the same 40 until a reply arrives.
     */
    private final int DEVICE_MAX_CONNECT_NUM = 40;
    private int deviceMaxConnectNum = 40;
    /**
     * Cleared in firstCommand; configDeviceName sets it so the name command goes out once per
     * chain.
     */
    private boolean queryDeviceMaxConnectSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity_base holds the title bar; the screen's own layout is inflated into
        // common_container just below.
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);
        FrameLayout commonContainer = findViewById(R.id.common_container);
        rlTitle = findViewById(R.id.title_bar);
        tv_left = findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.second_dev_cfg_title);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText(R.string.advanced_cfg);
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        LayoutInflater.from(this)
                .inflate(R.layout.activity_pnlogger_second, commonContainer);
        tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        tvBatch = findViewById(R.id.tv_batch);
        tvBatch.setOnClickListener(this);
        secondLayout = findViewById(R.id.layout_second_device);
        lytAddDevice = findViewById(R.id.layout_add_device);
        lytAddDevice.setOnClickListener(this);


        ///// 数据处理 /////
        signPointInfos = PntDatabase.getInstance().getSignPointInfos();
        scrollView = findViewById(R.id.scroll_collect);
        // Defaults so getDevNameByEsn has a list even if the extra yields none; a null extra
        // leaves secondDeviceInfos empty.
        secondDeviceInfos = new ArrayList<PntConnectInfoItem>();
        pntConnectInfoItemList = new PntConnectInfoItemList();

        //二次设备
        Intent intent = getIntent();
        // Replaces the default object; the cast list is used by reference, not copied.
        pntConnectInfoItemList = (PntConnectInfoItemList) intent.getExtras().getSerializable("allAlliedEquipment");
        if (pntConnectInfoItemList != null) {
            secondDeviceInfos = (ArrayList<PntConnectInfoItem>) pntConnectInfoItemList.getInfoItemList();
        }

        // The listed actions are the replies this screen waits for; the permission argument limits
        // delivery to senders that hold it.
        handleReceiver = new HandleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("queryCommonAddr");
        intentFilter.addAction("configDeviceName");
        intentFilter.addAction("deviceInfo");
        intentFilter.addAction("querySecondLine");
        intentFilter.addAction("secondLineInfo");
        intentFilter.addAction("queryInitStatus");
        intentFilter.addAction("success");
        intentFilter.addAction("device_max_connect_num");
        registerReceiver(handleReceiver, intentFilter, "com.huawei.solar.permission.BROADCAST", null);
        timer = new Timer();


        /**
         * 开启线程注册wifi状态改变时的广播
         */
        new Thread() {
            @Override
            public void run() {
                try {
                    // The WiFi receiver is registered 500 ms later on a worker thread, so
                    // wifiConnected can't fire before then; startConnectWifi handles an
                    // already-joined network on its own.
                    sleep(500);
                    initWifiBroadcast();
                } catch (InterruptedException e) {
                    android.util.Log.e(TAG, "run: " + e.toString());
                }
                super.run();
            }
        }.start();

        // Shows loading and either treats the current network as connected or starts joining the
        // logger's network.
        startConnectWifi();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A network joined while paused only sets isWillConnectSocket; the socket dialog is shown
        // here, once the screen is visible, and the flag is cleared.
        if (isWillConnectSocket) {
            startConnectSocket();
            isWillConnectSocket = false;
        }
        isOnPause = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    public void wifiConnected() {
        // Quotes are stripped from both names because the platform reports SSIDs wrapped in double
        // quotes; a match cancels the WiFi timeout before the socket step.
        String currSsid = WifiUtils.getSSID().replace("\"", "");
        String allowableSsid = this.allowableSsid.replace("\"", "");
        if (currSsid != null && allowableSsid != null && currSsid.equals(allowableSsid)) {
            if (connectWifiFailTimerTask != null) {
                connectWifiFailTimerTask.cancel();
            }
            dismissLoading();
            // Showing a dialog fragment while paused is deferred to onResume through
            // isWillConnectSocket.
            if (isOnPause) {
                isWillConnectSocket = true;
            } else {
                startConnectSocket();
            }
        }
    }

    @Override
    public void wifiUnconnected() {
    }

    @Override
    public void wifiStatusChange(int status) {
    }


    /**
     * 连接logger的wifi(若已连上则直接按连接成功处理)
     */
    private void startConnectWifi() {
        showLoading();
        // The expected SSID is a fixed prefix plus the ESN stored when the logger was scanned.
        allowableSsid = "PNLogger_" + LocalData.getInstance().getScanEsn();
        String allowableSsid = this.allowableSsid.replace("\"", "");
        String currSsid = null;
        // The current SSID is read only while WiFi is connected; otherwise it stays null, so the
        // names cannot match and a join is started.
        if (WifiUtils.isWifiConnect()) {
            currSsid = WifiUtils.getSSID().replace("\"", "");
        }
        if (currSsid != null && allowableSsid != null && currSsid.equals(allowableSsid)) {
            wifiConnected();
        } else {
            // Asks WifiUtils to join the logger's WPA network; wifiConnected cancels the timeout
            // if the join succeeds within 20 s, otherwise connectWifiFailHandler shows a dialog.
            WifiUtils.connectWifi(this.allowableSsid, "WIFI_PASSWORD_PLACEHOLDER", WifiUtils.WifiCipherType.WIFICIPHER_WPA);
            timer.schedule(connectWifiFailTimerTask, CONNECT_WIFI_TIME_OUT);
        }
    }

    /**
     * 手机端同logger连接成功时, 去连接socket
     * <p>
     * 调用了前,请确保已连上logger的wifi, 比如在onResume()或连接wifi的回调中调用
     */
    private void startConnectSocket() {
        // Runs pending transactions so isAdded reflects any earlier show(); an added dialog is
        // shown again instead of adding the fragment twice.
        getFragmentManager().executePendingTransactions();
        if (inputIPDialogFragment.isAdded()) {
            inputIPDialogFragment.getDialog().show();
        } else {
            // A fresh show clears the fragment's exception tag before it is displayed under the
            // "tag" name.
            inputIPDialogFragment.setExceptionTag(null);
            inputIPDialogFragment.show(getFragmentManager(), "tag");
        }
    }


    private void sendMessage(byte[] data) {
        sendMessage(data, false);
    }

    /**
     * Commands leave as "sendData" broadcasts carrying the raw bytes; isClearsecondLineInfos is
     * true only for the secondary device query, where the receiving side is told to clear earlier
     * line data.
     */
    private void sendMessage(byte[] data, boolean isClearLineInfos) {
        Intent newIntent = new Intent();
        newIntent.setAction("sendData");
        newIntent.putExtra("isClearsecondLineInfos", isClearLineInfos);
        newIntent.putExtra("sendData", data);
        sendBroadcast(newIntent, "com.huawei.solar.permission.BROADCAST");
    }


    /**
     * 统一处理标题栏返回和返回键的逻辑
     */
    private void onClickBack() {
        // In batch mode, back only leaves batch mode (unchecks all, restores the add row); outside
        // it, back asks whether to leave the logger setup.
        if (mIsShowDelCheck) { // 取消批量
            setShowBatchCheck(false);
            setSelectAll(false);
            tvBatch.setText(R.string.batch);
            setShowAdd(true);
        } else { // 退出集电器配置
            createToHomeDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely by onClickBack; super is skipped for this key, so the default
        // back action does not finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_left:
                onClickBack();
                break;
            case R.id.tv_right:
                // Opens advanced parameters with the current deviceInfo, which stays null until
                // the "deviceInfo" reply arrives; RESULT_OK restarts the chain from firstCommand.
                Intent intent = new Intent(this,
                        PntDevicesParamsActivity.class);
                Bundle bundle = new Bundle();
                //采用序列化传递参数
                bundle.putSerializable("deviceInfo", deviceInfo);
                intent.putExtra("b", bundle);

                startActivityForResult(intent, REQUEST_CODE_CFG_DEVICE_PARAMS);
                overridePendingTransition(R.anim.push_in_right, R.anim.push_out_left);
                break;
            case R.id.tv_batch:
                // The batch button's text holds its mode: batch → cancel on first tap, cancel →
                // delete once onCheckedChanged sees a checked row, and delete removes checked rows
                // and returns to batch.
                String batchTxt = tvBatch.getText().toString().trim();
                if (getString(R.string.batch).equals(batchTxt)) {
                    setShowBatchCheck(true);
                    tvBatch.setText(R.string.cancel);
                    setShowAdd(false);
                } else if (getString(R.string.cancel).equals(batchTxt)) {
                    setShowBatchCheck(false);
                    setSelectAll(false);
                    tvBatch.setText(getString(R.string.batch));
                    setShowAdd(true);
                } else if (getString(R.string.delete).equals(batchTxt)) {
                    setShowBatchCheck(false);
                    delBatch();
                    tvBatch.setText(getString(R.string.batch));
                    setShowAdd(true);
                    // After deleting, the batch button hides if no rows remain.
                    autoShowBatchBtn();
                }
                break;
            case R.id.layout_add_device:
                // Blocks adding past the logger's limit, which starts at 40 and is replaced by the
                // max-count reply.
                if (secondInfoViewList.size() >= deviceMaxConnectNum) {
                    Toast.makeText(SecondActivity.this, getResources().getString(R.string.second_dev_max_80, deviceMaxConnectNum), Toast.LENGTH_SHORT).show();
                    break;
                }
                SecondInfoView secondInfoView = new SecondInfoView(this, 0);
                if (secondInfoViewList.size() == 0) {
                    // The first row takes the first device type (or null if none are loaded) and
                    // address 1 from getInitModbusAddrness; later rows copy the last row's device
                    // type.
                    secondInfoView.initData(signPointInfos != null && signPointInfos.size() > 0 ? signPointInfos.get(0) : null, getInitModbusAddrness());
                    secondInfoView.setOnDeleteClickListener(SecondActivity.this);
                    secondInfoView.setOnSlideStateChangeListener(this);
                } else {
                    secondInfoView.initData(getSignPoint(signPointInfos, secondInfoViewList.get(secondInfoViewList.size() - 1).getData().getSignPointFlag()), getInitModbusAddrness());
                    secondInfoView.setOnDeleteClickListener(SecondActivity.this);
                    secondInfoView.setOnSlideStateChangeListener(this);
                }
                // Inserting at index size keeps layout child order equal to list order, which the
                // index-based lookups in onActivityResult rely on.
                secondLayout.addView(secondInfoView, secondInfoViewList.size());
                secondInfoViewList.add(secondInfoView);
                autoShowBatchBtn();
                // Must run after addView, because setDiv2Visible reads the row's parent.
                setDiv2Visible(secondInfoView);

                //自动弹出软键盘
                secondInfoView.editESN.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(secondInfoView.editESN, 0);
                break;
            case R.id.tv_next:
                /**
                 * 若是已经导表成功了，再点击此按钮时则进入PV设置流程
                 */
                boolean isImportTableSuccess = false;
                // Set to true by handleImportData state 4; until then Next runs the submit path.
                Object tag = tvNext.getTag(R.id.import_table_success);
                if (tag != null && tag instanceof Boolean) {
                    isImportTableSuccess = (boolean) tag;
                }
                if (isImportTableSuccess) {
                    // Still on the logger's network, the server can't be reached, so the popup
                    // asks the user to check the network; otherwise the server is asked before PV
                    // settings.
                    if (WifiUtils.isConnectPnloggerWifi()) {
                        showPopupWindow();
                    } else {
                        isConnectToService();// 连服务器看PV是否配置好了
                    }
                    break;
                }


                /**
                 * 在提交数据之前先判断数据集电器绑定状态
                 */
                String scanESN = LocalData.getInstance().getScanEsn();
                String dataLoggerESN = LocalData.getInstance().getEsn();
                int devBindStatus = LocalData.getInstance().getDevBindStatus();
                if (scanESN != null && dataLoggerESN != null && !scanESN.equals(dataLoggerESN)) {
                    createEsnDiffDialog();
                } else if (devBindStatus == 0) {
                    createCfgIpDialog();
                } else if (devBindStatus == Integer.MIN_VALUE) {
                    createBindStatusExcptDialog();
                } else { // success

                    boolean b = true; // 主要控制逻辑是否继续执行
                    // Cleared rather than replaced, so the list object already passed on keeps
                    // being the one that is refilled.
                    if (secondLineDeviceList == null) {
                        secondLineDeviceList = new ArrayList<SecondLineDevice>();
                    } else {
                        secondLineDeviceList.clear();
                    }


                    // Rows are checked in order and the first failure stops the pass: empty ESN,
                    // ESN equal to the logger's, address Integer.MIN_VALUE, device type
                    // Long.MIN_VALUE, port -128.
                    for (int i = 0; i < secondInfoViewList.size(); i++) {
                        SecondInfoView info = secondInfoViewList.get(i);
                        SecondLineDevice data = info.getData();
                        if (data.getDeviceESN().isEmpty()) { // ESN为空
                            info.editESN.requestFocus();
                            info.editESN.setError(getString(R.string.please_input_dev_esn));
                            Toast.makeText(mContext, R.string.please_input_dev_esn, Toast.LENGTH_SHORT).show();
                            b = false;
                            break;
                        } else if (data.getDeviceESN().equals(LocalData.getInstance().getEsn())) { // 跟 data logger的ESN相同, 提示, 且不允许操作了
                            info.editESN.requestFocus();
                            info.editESN.setError(getString(R.string.second_device_esn_data_logger_esn_repeat));
                            Toast.makeText(mContext, R.string.second_device_esn_data_logger_esn_repeat, Toast.LENGTH_SHORT).show();
                            scrollView.smoothScrollTo(0, (int) (info.editESN.getY() - scrollView.getX()));
                            b = false;
                            break;
                        } else if (data.getModbusAddr() == Integer.MIN_VALUE) { // modbus 地址未填
                            info.editAddr.requestFocus();
                            info.editAddr.setError(getString(R.string.please_input_moubus_addr));
                            Toast.makeText(mContext, R.string.please_input_moubus_addr, Toast.LENGTH_SHORT).show();
                            b = false;
                            break;
                        } else if (data.getSignPointFlag() == Long.MIN_VALUE) { // 设备类型未填
                            info.tvDevType.requestFocus();
                            info.tvDevType.setError(getString(R.string.select_device_type));
                            Toast.makeText(mContext, R.string.select_device_type, Toast.LENGTH_SHORT).show();
                            b = false;
                        } else if (data.getConnPort() == -128) {
                            info.spConnPort.requestFocus();
                            b = false;
                            Toast.makeText(mContext, R.string.select_port, Toast.LENGTH_SHORT).show();
                        } else {
                            /**
                             * 遍历另一个SecondInfoView对象以取其数据进行比较，若其中有SecondLineDevice的name, addr, esn重复，就进行提示
                             */
                            for (int j = i + 1; j < secondInfoViewList.size(); j++) {
                                SecondInfoView info1 = secondInfoViewList.get(j);
                                SecondLineDevice data1 = info1.getData();

                                String name = data.getDeviceName();
                                String name1 = data1.getDeviceName();
                                // Names count as duplicates only when both are non-empty; ESN and
                                // address are compared whatever their value.
                                if (!name.isEmpty() && !name1.isEmpty() && name.equals(name1)) {
                                    scrollView.smoothScrollTo(0, (int) (info1.etDevName.getY() - scrollView.getX()));
                                    info1.etDevName.setError(getString(R.string.dev_name_repeat));
                                    Toast.makeText(mContext, R.string.dev_name_repeat, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                String esn = data.getDeviceESN();
                                String esn1 = data1.getDeviceESN();
                                if (esn.equals(esn1)) {
                                    scrollView.smoothScrollTo(0, (int) (info1.editESN.getY() - scrollView.getX()));
                                    info1.editESN.setError(getString(R.string.dev_esn_repeat));
                                    Toast.makeText(mContext, R.string.dev_esn_repeat, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                int addr = data.getModbusAddr();
                                int addr1 = data1.getModbusAddr();
                                if (addr == addr1) {
                                    scrollView.smoothScrollTo(0, (int) (info1.editAddr.getY() - scrollView.getX()));
                                    info1.editAddr.setError(getString(R.string.modbus_repeat));
                                    Toast.makeText(mContext, R.string.modbus_repeat, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }

                        if (!b) {
                            break;
                        }
                        // Reached only when the row passed every check, so the list holds rows up
                        // to the first failure.
                        secondLineDeviceList.add(data);
                        Log.i(TAG, data.toString());
                    }
                    // The submit dialog opens only when every row passed; an empty list gets a
                    // toast asking for at least one device.
                    if (secondInfoViewList.size() > 0) {
                        if (b) {
                            createSubmitDialog();
                        }
                    } else {
                        //如果二次设备列表为空，则提示加入二次设备
                        Toast.makeText(this, R.string.second_device_num_not_null, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_delete:
                //对列表单项的最右部的“删除”按钮进行删除操作
                createDeleteDeviceDialog(v);
                break;
        }
    }

    @Override
    public void onClose(SlideDeleteView slideDelete) {
        // Forgets the open row only if it is the one closing; closing some other row leaves
        // preSdView alone.
        if (preSdView == slideDelete) {
            preSdView = null;
        }
    }

    @Override
    public void onOpen(SlideDeleteView slideDelete) {
        // Opening a row slides the previously open one shut, so only one delete button shows at a
        // time.
        if (preSdView != null && preSdView != slideDelete) {
            preSdView.showDeleteView(false);
        }

        preSdView = slideDelete;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Checks all rows on each change, so unchecking the last checked row turns the button
            // back from delete to cancel.
            case R.id.cb_batch_del:
                // 有任意一项被选中时，按钮显示为删除
                boolean isChecked2 = false;
                for (SecondInfoView infoView : secondInfoViewList) {
                    if (infoView.isDelStatus()) {
                        isChecked2 = true;
                        break;
                    }
                }
                if (isChecked2) {
                    tvBatch.setText(R.string.delete);
                } else {
                    tvBatch.setText(R.string.cancel);
                }
                break;
        }
    }

    public void initWifiBroadcast() {
        // The receiver calls back wifiConnected, wifiUnconnected and wifiStatusChange on this
        // screen for scan, WiFi state and network state changes.
        mWifiapBroadcast = new WifiapBroadcast(this);
        IntentFilter intentFilter_wifi = new IntentFilter();
        intentFilter_wifi.addAction("android.net.wifi.SCAN_RESULTS");
        intentFilter_wifi.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter_wifi.addAction("android.net.wifi.STATE_CHANGE");
        //设置优先级
        intentFilter_wifi.setPriority(Integer.MAX_VALUE);
        registerReceiver(mWifiapBroadcast, intentFilter_wifi);
    }

    /**
     * 附带了检查最大连接设备数的逻辑
     */
    private synchronized void configDeviceName() {
        // Two paths reach this: the 200 ms delayed call after the common address arrives, and the
        // max-connect-number reply. Whichever runs first sends the name command and starts its
        // timeout. The flag then stays true until firstCommand runs again, so later calls send
        // nothing.
        if (!queryDeviceMaxConnectSuccess) { // 为false时
            sendMessage(new ConfigDeviceNameCommand(LocalData.getInstance()
                    .getDvName()).getDeviceNameBytes());
            timer.schedule(
                    myTimerTask = new MyTimerTask(
                            getString(R.string.cfg_pnt_dev_name)), 30 * 1000);
        }
        queryDeviceMaxConnectSuccess = true;
    }

    private void handleDeviceData(List<SecondLineDevice> secondLineDeviceList) {
        // An empty or missing list adds no rows but still updates the batch button.
        if (secondLineDeviceList == null || secondLineDeviceList.size() == 0) {
            autoShowBatchBtn();
            return;
        }
        for (SecondLineDevice secondLineDevice : secondLineDeviceList) {
            SecondInfoView secondInfoView = new SecondInfoView(this, 0);
            // Gives each loaded device the name known from the intent list for its ESN, or null if
            // that ESN is not there.
            String devName = getDevNameByEsn(secondLineDevice.getDeviceESN());
            secondLineDevice.setDeviceName(devName);
            // Built from the full type list, unlike added rows, which receive one chosen type.
            secondInfoView.initData(signPointInfos, secondLineDevice);
            secondLayout.addView(secondInfoView, secondInfoViewList.size());
            secondInfoViewList.add(secondInfoView);
            autoShowBatchBtn();
            setDiv2Visible(secondInfoView);
            secondInfoView.setOnDeleteClickListener(this);
            secondInfoView.setOnSlideStateChangeListener(this);
        }
    }


    /**
     * 根据ESN返回devName
     *
     * @return 不存在时返回null
     */
    private String getDevNameByEsn(String esn) {
        // Returns the first match; null entries are skipped, and null comes back when nothing
        // matches or no list was passed.
        String devName = null;

        if (secondDeviceInfos != null) {
            for (PntConnectInfoItem info : secondDeviceInfos) {
                if (info != null && info.getDeviceESN().equals(esn)) {
                    devName = info.getDeviceName();
                    break;
                }
            }
        }

        return devName;
    }


    /**
     * 右上角处理批量勾选的逻辑
     */
    private boolean mIsShowDelCheck;

    /**
     * 将本界面的二次设备列表全部更改为显示/隐藏批量勾选选项
     */
    private void setShowBatchCheck(boolean isShow) {
        // The checked-change listener is attached only when boxes are shown, and any open
        // slide-out row is closed so the two delete modes don't overlap.
        mIsShowDelCheck = isShow;
        for (SecondInfoView info : secondInfoViewList) {
            info.setShowBatchDelCheckBox(isShow);
            if (isShow) {
                //批量删除时，收起已滑出的删除选项
                info.setOnCheckedChangeListener(this);
                if (preSdView != null) {
                    preSdView.showDeleteView(false);
                }
            }
        }
    }

    /**
     * 设置所有二次设备的勾选框的选择状态
     */
    private void setSelectAll(boolean isAll) {
        // Used with false when leaving batch mode so no row stays checked for the next batch.
        for (SecondInfoView info : secondInfoViewList) {
            info.setSelectDelCheckBox(isAll);
        }
    }

    /**
     * 控制添加设备项的可见性
     */
    private void setShowAdd(boolean isShow) {
        lytAddDevice.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void delBatch() {
        // Checked rows are collected first and removed from the list afterwards, because removing
        // while iterating would throw ConcurrentModificationException.
        List<SecondInfoView> tempDelViews = new ArrayList<>();
        for (SecondInfoView info : secondInfoViewList) {
            if (info.isDelStatus()) {
                tempDelViews.add(info);
                secondLayout.removeView(info);
            }
        }
        secondInfoViewList.removeAll(tempDelViews);
    }

    /**
     * 控制批量按钮是否可见
     */
    private void autoShowBatchBtn() {
        // The batch button is shown only while at least one row exists.
        tvBatch.setVisibility(secondInfoViewList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置分隔线的显示/隐藏
     */
    private void setDiv2Visible(SecondInfoView secondInfoView) {
        // The view must already be in a parent. The last child shows divider3 and hides divider2,
        // and its previous sibling switches back: adding a third row makes row 2 show divider3 and
        // row 1 show divider2.
        ViewGroup parent = (ViewGroup) secondInfoView.getParent();

        int count = parent.getChildCount();

        int index = parent.indexOfChild(secondInfoView);
        int preIndex = index - 1;

        if (index == count - 1) {
            secondInfoView.findViewById(R.id.view_divider2).setVisibility(View.GONE);
            secondInfoView.findViewById(R.id.tv_divider3).setVisibility(View.VISIBLE);
        }

        if (preIndex >= 0) {
            parent.getChildAt(preIndex)
                    .findViewById(R.id.view_divider2).setVisibility(View.VISIBLE);
            parent.getChildAt(preIndex)
                    .findViewById(R.id.tv_divider3).setVisibility(View.GONE);
        }
    }


    /**
     * Suggests the lowest free Modbus address after a run starting at 1, from a sorted copy of the
     * rows. Addresses 1,2,4 give 3; 1,2,3 give 4; 3,5 give 1; an empty list gives 1. Non-numeric
     * text makes it return Integer.MIN_VALUE, which validation treats as a missing address.
     */
    private int getInitModbusAddrness() {
        if (secondInfoViewList == null) {
            return Integer.MIN_VALUE;
        } else if (secondInfoViewList.size() == 0) {
            return 1;
        }
        List<SecondInfoView> list = new ArrayList<SecondInfoView>(secondInfoViewList);
        Collections.sort(list, new Comparator<SecondInfoView>() {
            @Override
            public int compare(SecondInfoView lhs, SecondInfoView rhs) {
                String lhsStr = lhs.getEditAddr().getText().toString();
                String rhsStr = rhs.getEditAddr().getText().toString();

                int result = 0;
                // A row with empty address text compares equal to every row, so it keeps no fixed
                // place in the sort.
                if (!lhsStr.isEmpty() && !rhsStr.isEmpty()) {
                    int lhsInt = Integer.parseInt(lhsStr);
                    int rhsInt = Integer.parseInt(rhsStr);
                    result = lhsInt - rhsInt;
                }

                return result;
            }
        });

        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            int addrnessFirst = Integer.MIN_VALUE;
            try {
                addrnessFirst = Integer.parseInt(list.get(0).getEditAddr().getText().toString());
            } catch (NumberFormatException e) {
                Log.i(TAG, e.toString());
            }
            // If the smallest address is not 1, address 1 is free and returned at once.
            if (addrnessFirst != 1) {
                return 1;
            }

            final int nextIndex = i + 1;
            try {
                //向后查一个
                if (nextIndex >= listSize) {
                    // 最后一个元素,就返回它的modbus地址+1
                    return Integer.parseInt(list.get(listSize - 1).getEditAddr().getText().toString()) + 1;
                }
                // The first neighbour gap found gives the smaller address plus one.
                if (Integer.parseInt(list.get(nextIndex).getEditAddr().getText().toString()) - Integer.parseInt(
                        list.get(i).getEditAddr().getText().toString()) != 1) {
                    //遍历中发现某个modbas地址与后一个地址差值不为1,则将此地址+1作为新地址返回
                    return Integer.parseInt(list.get(i).getEditAddr().getText().toString()) + 1;
                }
            } catch (NumberFormatException e) {
                Log.i(TAG, e.toString());
                return Integer.MIN_VALUE;
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Returns the type whose id matches signPoint, else the first type, else null for an empty
     * list; the list itself must not be null.
     */
    private SignPointInfo getSignPoint(List<SignPointInfo> signPointInfos, long signPoint) {
        SignPointInfo defaultSignPoint;
        for (int i = 0; i < signPointInfos.size(); i++) {
            defaultSignPoint = signPointInfos.get(i);
            if (signPoint == signPointInfos.get(i).getId()) {
                return defaultSignPoint;
            }
        }
        if (signPointInfos.size() > 0) {
            defaultSignPoint = signPointInfos.get(0);
            return defaultSignPoint;
        } else {
            return null;
        }
    }

    @Override
    public void onItemScanClick(ViewGroup parent, SecondInfoView secondInfoView,
                                View view, int position) {
        // Opens the ZXing scanner in ZxingActivity with free orientation; the result comes back
        // under IntentIntegrator.REQUEST_CODE and fills row curPostion.
        new IntentIntegrator(this)
                .setOrientationLocked(false)
                .setCaptureActivity(ZxingActivity.class)
                .initiateScan();
        curPostion = position;
    }

    @Override
    public void onItemDevTypeClick(ViewGroup parent, SecondInfoView secondInfoView,
                                   View view, int position) {
        // The type picker opens only when types were loaded from the database; the chosen type
        // returns under REQUEST_CODE_DEV_TYPE_SELECT.
        if (signPointInfos != null) {
            Intent intent = new Intent(this, PntDeviceTypeSelectActivity.class);
            intent.putExtra("SecondLineDeviceInfoList", (Serializable) signPointInfos);

            startActivityForResult(intent, REQUEST_CODE_DEV_TYPE_SELECT);
            curPostion = position;
        }
    }


    /**
     * 在提交时候的dlg
     */
    private void createSubmitDialog() {
        String msg = getString(R.string.bu_sure_commit);
        String posBtnText = mContext.getResources()
                .getString(R.string.determine);
        View.OnClickListener posLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming submits the validated list in a "start" broadcast and starts a 30 s
                // timeout, which the "secondLineInfo" reply replaces with the next step's timeout.
                Intent intent = new Intent("start");
                intent.putExtra("devicesInfos",
                        (Serializable) secondLineDeviceList);
                showLoading();
                timer.schedule(
                        myTimerTask = new MyTimerTask(
                                getString(R.string.set_second_dev)),
                        30 * 1000);
                sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
            }
        };
        String negaBtnText = mContext.getResources().getString(
                R.string.cancel);
        DialogInterface.OnClickListener negaLis = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, posBtnText, negaBtnText, posLis);
    }

    /**
     * 扫描时输入的ESN跟data logger的ESN不同时提示用户是否要跳转到专业版输入ESN
     */
    private void createEsnDiffDialog() {
        String msg = getString(R.string.scan_esn_is_different_cur_esn);
        String posBtnText = mContext.getResources()
                .getString(R.string.determine);
        View.OnClickListener posLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the scan screen, passing the connected logger's ESN, and clears both
                // stored ESNs so later checks no longer see them.
                Intent intent = new Intent(SecondActivity.this, ScanActivity.class);
                intent.putExtra("from", "esnDiff");
                String esn = LocalData.getInstance().getEsn();
                intent.putExtra("esn", esn);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                LocalData.getInstance().setEsn(null);
                LocalData.getInstance().setScanEsn(null);
            }
        };
        String negaBtnText = mContext.getResources().getString(R.string.cancel);
        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, posBtnText, negaBtnText, posLis);
    }

    /**
     * 数据集电器未绑定电站时提示配置IP
     */
    private void createCfgIpDialog() {
        String msg = getString(R.string.data_logger_not_connect_sys);
        String posBtnText = mContext.getResources().getString(R.string.determine);
        View.OnClickListener posLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens server IP setup, tagged as coming from the not-joined case.
                Intent intent = new Intent(SecondActivity.this, SrvIpConfigActivity.class);
                intent.putExtra("from", "noJoin");
                startActivity(intent);
            }
        };
        String negaBtnText = mContext.getResources().getString(R.string.cancel);
        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, posBtnText, negaBtnText, posLis);
    }

    /**
     * 获取数据集电器绑定状态异常，提示重新扫描
     */
    private void createBindStatusExcptDialog() {
        String msg = getString(R.string.get_dev_bind_status_exception);
        String posBtnText = mContext.getResources().getString(R.string.determine);
        View.OnClickListener posLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the scan screen so the logger can be scanned again and its bind
                // status fetched.
                Intent intent = new Intent(SecondActivity.this, ScanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        };
        String negaBtnText = mContext.getResources().getString(R.string.cancel);
        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, posBtnText, negaBtnText, posLis);
    }

    /**
     * 退出集电器配置时的dlg
     */
    private void createToHomeDialog() {
        String msg = getString(R.string.exit_pnlogger_to_home);
        String posBtnText = mContext.getResources().getString(R.string.determine);
        View.OnClickListener posLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP brings an existing scan screen forward and closes the
                // screens above it, this one included.
                Intent intent = new Intent(SecondActivity.this, ScanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        };
        String negaBtnText = mContext.getResources().getString(R.string.cancel);
        DialogUtil.showChooseDialog(SecondActivity.this, null, msg, posBtnText, negaBtnText, posLis);
    }


    /**
     * Handles states reported for the import commands: 2 device list sent (waits up to 90 s for
     * import), 3 send failed, 4 import done, 5 import failed, 6 not connected.
     */
    private void handleImportData(int state) {
        switch (state) {
            case 2:
                dismissLoading();
                // Dismiss then show restarts the loading indicator for the import wait.
                showLoading();
                String event = getString(R.string.send_second_dev_info);
                Log.i(TAG, event + getString(R.string.success));
                Toast.makeText(this, event + getString(R.string.success), Toast.LENGTH_SHORT).show();
                timer.schedule(myTimerTask = new MyTimerTask(getString(R.string.import_table)), 90 * 1000);
                break;
            case 3:
                dismissLoading();
                event = getString(R.string.send_second_dev_info);
                Log.i(TAG, event + getString(R.string.fail));
                Toast.makeText(this, event + getString(R.string.fail), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                dismissLoading();
                event = getString(R.string.import_table);
                Log.i(TAG, event + getString(R.string.complete));
                Toast.makeText(this, event + getString(R.string.complete), Toast.LENGTH_SHORT).show();
                // A finished import stops the pending import timeout before the screen is locked.
                if (myTimerTask != null)
                    myTimerTask.cancel();
                // 导表成功后重置下一步的状态为设置PV
                tvNext.setTag(R.id.import_table_success, true);
                tvNext.setText("导表成功，点击配置组串");
                // Covers the rows and disables advanced config so the imported list can't be
                // changed.
                disableSecondDevice();
                // Unregisters both receivers and stops the service, so no more command replies
                // reach this screen.
                cancelPnAll();
                break;
            case 5:
                dismissLoading();
                event = getString(R.string.import_table);
                Log.i(TAG, event + getString(R.string.fail));
                Toast.makeText(this, event + getString(R.string.fail), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                dismissLoading();
                event = getString(R.string.commit_unconnected);
                Log.i(TAG, "------" + event);
                Toast.makeText(this, event, Toast.LENGTH_SHORT).show();
                if (myTimerTask != null)
                    myTimerTask.cancel();
                break;
            default:
                Log.i(TAG, "下联设备信息状态/导表信息 default state: " + state);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentIntegrator.REQUEST_CODE:
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    // The scan result fills the ESN of row curPostion only if that index still
                    // exists; an empty scan shows a toast instead.
                    if (curPostion != -1 && secondLayout.getChildCount() > curPostion && result != null) {

                        SecondInfoView info = (SecondInfoView) secondLayout.getChildAt(curPostion);
                        if (TextUtils.isEmpty(result.getContents())) {
                            ToastUtil.showMessage(R.string.scan_null_please_input);
                        } else {
                            String scanResult = result.getContents().trim();
                            info.editESN.setText(scanResult);
                        }
                    }
                    break;
                case REQUEST_CODE_DEV_TYPE_SELECT:
                    if (curPostion != -1 && secondLayout.getChildCount() > curPostion) {
                        SecondInfoView view = (SecondInfoView) secondLayout.getChildAt(curPostion);
                        view.requestFocus();
                        // The picker returns the chosen type under "SecondLineDeviceInfo"; its
                        // code, id and protocol code are all copied onto the row.
                        SignPointInfo signPointInfo = (SignPointInfo) data.getSerializableExtra("SecondLineDeviceInfo");
                        view.tvDevType.setText(signPointInfo.getCode());
                        view.setSignPointFlag(signPointInfo.getId());
                        view.setProtocolCode(signPointInfo.getProtocolCode());
                    }
                    break;
                case REQUEST_CODE_CONNECT_WIFI:
                    boolean isConnectWifi = data.getBooleanExtra("isConnectWifi", false);
                    // The SSID the user joined becomes the expected SSID; the socket step starts
                    // only if the join was reported as successful.
                    allowableSsid = data.getStringExtra("ssid");
                    if (isConnectWifi) { // 连上wifi, 连socket
                        startConnectSocket();
                    }
                    break;
                case REQUEST_CODE_CFG_DEVICE_PARAMS:
                    // Returning from advanced parameters with RESULT_OK reruns the whole query
                    // chain.
                    firstCommand();
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_DEV_TYPE_SELECT:
                    // A cancelled type pick only returns focus to the row.
                    if (curPostion != -1 && secondLayout.getChildCount() > curPostion) {
                        SecondInfoView view = (SecondInfoView) secondLayout.getChildAt(curPostion);
                        view.requestFocus();
                    }
                    break;
            }
        }
    }

    @Override
    public void connectSuccess() {
        super.connectSuccess();

        // The socket link is up, so the query chain starts.
        firstCommand();
    }

    private void firstCommand() {
        // Every run counts; only run 1 gets an automatic retry after a common address timeout.
        firstCommandNum++;
        // Lets configDeviceName send the name command once in this new chain.
        queryDeviceMaxConnectSuccess = false;
        showLoading();
        // The 30 s timeout is scheduled before the command is sent, so a reply can't arrive before
        // a timeout exists to cancel.
        timer.schedule(
                myTimerTask = new MyTimerTask(
                        getString(R.string.query_common_addr)), 30 * 1000);
        sendMessage(new QueryCommonAddrCommand().getQueryCommonAddrCommandBytes());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeating cancelPnAll after state 4 is harmless because it nulls what it already
        // released.
        cancelPnAll();
        timer.cancel();
        // Removes the pending 200 ms configDeviceName call and any queued timeout message so
        // neither runs after destruction.
        updateImageHandler.removeCallbacksAndMessages(null);
        Log.flushLog();
        L.flushBuffer();
    }

    /**
     * Step timeout: holds the step's display text and, when the timer fires, posts it to
     * updateImageHandler on the main thread.
     */
    private class MyTimerTask extends TimerTask { // 计时

        private String event;

        public MyTimerTask(String event) {
            this.event = event;
            // In "myTimerTask = new MyTimerTask(...)" the constructor runs before the assignment,
            // so this still cancels the previous step's task.
            if (myTimerTask != null)
                myTimerTask.cancel();
            // A new step clears the failure flag, so its replies are handled again.
            isFail = false;
        }

        @Override
        public void run() {
            updateImageHandler.sendMessage(updateImageHandler.obtainMessage(0,
                    event));
        }
    }

    private Handler updateImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A fired timeout is no longer pending, so later cancel calls find nothing.
            myTimerTask = null;
            dismissLoading();
            String event = (String) msg.obj;
            // Only a common address timeout in the first chain retries by calling firstCommand
            // again; any other timeout shows "<step> timeout" and sets isFail.
            if (firstCommandNum == 1
                    && event.equals(getString(R.string.query_common_addr))) {
                Log.i(TAG, "------查询公共地址超时后重查");
                firstCommand();
            } else {
                Log.i(TAG, "------" + event + getString(R.string.timeout));
                ToastUtil.showMessage(event + getString(R.string.timeout));
                isFail = true;
            }
        }
    };

    private Handler connectWifiFailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();

            // After a failed join the user can pick a network by hand in a filtered
            // ConnectWifiActivity, whose result returns under REQUEST_CODE_CONNECT_WIFI, or quit.
            DialogUtil.showChooseDialog(SecondActivity.this, "", getString(R.string.connect_wifi_fail_please), getString(R.string.conn_by_self), getString(R.string.quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SecondActivity.this, ConnectWifiActivity.class).putExtra("isFilter", true);
                    startActivityForResult(intent, REQUEST_CODE_CONNECT_WIFI);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    };
    /**
     * A single instance, scheduled by startConnectWifi and cancelled by wifiConnected; it runs on
     * the timer thread and posts to connectWifiFailHandler.
     */
    private TimerTask connectWifiFailTimerTask = new TimerTask() {
        @Override
        public void run() {
            connectWifiFailHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Routes each command reply to the next step of the chain, starting the next step's timeout
     * where the step has one.
     */
    private class HandleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "queryCommonAddr":
                    // The common address defaults to 1 if the reply lacks it, and is stored for
                    // later commands.
                    commonAddr = intent.getIntExtra("commonAddr", 1);
                    LocalData.getInstance().setCommonAddress(commonAddr);
                    dismissLoading();
                    showLoading();
                    // Asks for the device limit; either its reply or the delayed call below sends
                    // the name command, whichever comes first.
                    sendMessage(new QueryDeviceMaxConnectNumCommand().getQueryDeviceMaxConnectNumCommandBytes());

                    // configDeviceName runs on the main thread 200 ms after the max-connect query
                    // is sent, unless the screen is destroyed first.
                    updateImageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            configDeviceName();
                        }
                    }, 200);
                    break;
                case "configDeviceName":
                    // The name reply moves on to querying the logger's own info, with a 30 s
                    // timeout.
                    sendMessage(
                            new QueryDeviceCommand().getQueryDeviceBytes());
                    timer.schedule(
                            myTimerTask = new MyTimerTask(
                                    getString(R.string.query_data_logger_info)), 30 * 1000);
                    break;
                case "deviceInfo":
                    deviceInfo = (DeviceInfo) intent.getSerializableExtra("deviceInfo");
                    String esn = deviceInfo.getDeviceESN();
                    // The logger ESN stored here is compared with the scanned ESN and with row
                    // ESNs during validation.
                    LocalData.getInstance().setEsn(esn);
                    dismissLoading();
                    if (!isGetSecondSuccess) {
                        showLoading();
                        isQuerySecond = true;
                        // true tells the sender to clear earlier line data before this query.
                        sendMessage(new QuerySecondLineDeviceCommand()
                                        .getQuerySecondLineDeviceCommandBytes(),
                                true);
                        timer.schedule(
                                myTimerTask = new MyTimerTask(
                                        getString(R.string.query_second_dev)), 30 * 1000);
                    }
                    break;
                case "querySecondLine":
                    if (isQuerySecond) {
                        isQuerySecond = false;
                        // Local list shadowing the field; these rows come from the logger, not
                        // from validation.
                        List<SecondLineDevice> secondLineDeviceList = (List<SecondLineDevice>) intent.getSerializableExtra("secondLineInfos");
                        handleDeviceData(secondLineDeviceList);
                        isGetSecondSuccess = true;
                        dismissLoading();
                        if (myTimerTask != null)
                            myTimerTask.cancel();
                        // Runs the bind checks as soon as rows are loaded, so problems show before
                        // the user edits anything.
                        String scanESN = LocalData.getInstance().getScanEsn();
                        String dataLoggerESN = LocalData.getInstance().getEsn();
                        int devBindStatus = LocalData.getInstance().getDevBindStatus();
                        if (scanESN != null && dataLoggerESN != null && !scanESN.equals(dataLoggerESN)) {
                            createEsnDiffDialog();
                        } else if (devBindStatus == 0) {
                            createCfgIpDialog();
                        } else if (devBindStatus == Integer.MIN_VALUE) {
                            createBindStatusExcptDialog();
                        }
                    }
                    break;
                case "secondLineInfo":
                    dismissLoading();
                    // The logger accepted the submitted list; the next step queries its init
                    // status with a 30 s timeout.
                    String event = getString(R.string.set_second_dev);
                    Log.i(TAG, event + getString(R.string.success));
                    Toast.makeText(mContext, event + getString(R.string.success), Toast.LENGTH_SHORT).show();
                    showLoading();
                    timer.schedule(
                            myTimerTask = new MyTimerTask(
                                    getString(R.string.find_first_times_status)), 30 * 1000);

                    sendMessage(new QueryInitStatusCommand().getQueryInitStatusCommandBytes());
                    break;
                case "queryInitStatus":
                    dismissLoading();
                    event = getString(R.string.find_first_times_status);
                    // A missing extra gives -128, which matches neither branch, so only the
                    // loading indicator is dismissed.
                    byte initStatus = intent.getByteExtra("initStatus",
                            (byte) -128);
                    if (initStatus == 1) {
                        Log.i(TAG, event + getString(R.string.success));
                        Toast.makeText(mContext, event + getString(R.string.success), Toast.LENGTH_SHORT).show();
                        showLoading();
                        // Init status 1 starts the import, with a 90 s timeout because importing
                        // takes longer.
                        timer.schedule(
                                myTimerTask = new MyTimerTask(
                                        getString(R.string.send_second_dev_info)), 90 * 1000);
                        sendMessage(new SendImportTableStartCommand().getSendImportTableStartCommandBytes());
                    } else if (initStatus == 0) {
                        Log.i(TAG, event + getString(R.string.fail));
                        Toast.makeText(mContext, event + getString(R.string.fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "success":
                    String commandFlag = intent.getStringExtra("commandFlag");
                    int state = intent.getIntExtra("success", 0);
                    // A state that arrives after a timeout is logged only; otherwise only replies
                    // whose command flag equals the "8c00c5" literal go to handleImportData.
                    if (isFail) {
                        Log.i(TAG, "------超时后接收state: " + state);
                    } else if ("8c00c5".equals(commandFlag)) {
                        handleImportData(state);
                    }
                    break;
                case "device_max_connect_num":
                    // Stores the logger's limit for the add button, falling back to 40, then sends
                    // the name command if it has not gone out yet.
                    deviceMaxConnectNum = intent.getIntExtra("max_connect_num", DEVICE_MAX_CONNECT_NUM);
                    configDeviceName();
                    break;
            }
        }
    }


    /**
     * 显示网络检查弹窗
     */
    private void showPopupWindow() {
        // Full-screen popup that closes on an outside touch or on its OK button.
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_net_check, null);
        Button btSure = contentView.findViewById(R.id.btnSure);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Because the window is outside-touchable, outside touches arrive here as
                // ACTION_OUTSIDE and close it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.setFocusable(true);
        btSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
    }


    private void jumpPvSetting() {
        Bundle bundle = new Bundle();
        // Passes the list from the last successful validation to PV settings.
        bundle.putSerializable("allSecondLineDevices", (Serializable)
                secondLineDeviceList);
        SysUtils.startActivity(this, PVSettingActivity.class, bundle);
    }

    /**
     * 回到主界面时的逻辑统一放在这里统一取消
     */
    private void cancelPnAll() {
        if (myTimerTask != null)
            myTimerTask.cancel();

        // Each receiver or service is released once and nulled, since unregistering a receiver
        // twice throws IllegalArgumentException.
        if (handleReceiver != null) {
            unregisterReceiver(handleReceiver);
            handleReceiver = null;
        }

        if (mWifiapBroadcast != null) {
            unregisterReceiver(mWifiapBroadcast);
            mWifiapBroadcast = null;
        }

        // Stops the service held in autoStationService if one was started.
        if (autoStationService != null) {
            stopService(autoStationService);
            autoStationService = null;
        }
    }

    private void disableSecondDevice() {
        disableSecondDevice(true);
    }

    private void disableSecondDevice(boolean isDisbale) {
        FrameLayout flytCover = findViewById(R.id.flyt_cover);
        flytCover.setVisibility(isDisbale ? View.VISIBLE : View.GONE);
        // Setting any click listener, even null, makes the view clickable, so the visible cover
        // swallows touches meant for the rows.
        flytCover.setOnClickListener(null);

        // Advanced config is disabled while the rows are locked and enabled again when they are
        // not.
        tv_right.setEnabled(!isDisbale);
    }

    /**
     * 检查云端是否有PV,
     * 在跳转PV设置前
     */
    private void isConnectToService() {
        // Posts the logger ESN to the server; any response, whatever its content, opens PV
        // settings, while a request error shows the network popup.
        showLoading();
        NetRequest netRequest = NetRequest.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("esnCode", LocalData.getInstance().getEsn());
        netRequest.asynPostJson(NetRequest.IP + "/vendorDc/getPnloggerSecondName", paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                //请求服务器失败
                showPopupWindow();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoading();
                jumpPvSetting();
            }
        });
    }

    private void createDeleteDeviceDialog(final View deviceView) {
        String msg = getString(R.string.sure_delete_);
        String posBtnText = getResources().getString(R.string.determine);
        View.OnClickListener posLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button's tag is its row; the row leaves both the layout and the list
                // so the two stay in step.
                View view = (View) deviceView.getTag();
                ((ViewGroup) view.getParent()).removeView(view);
                secondInfoViewList.remove(view);
                autoShowBatchBtn();
            }
        };
        String negaBtnText = getResources().getString(
                R.string.cancel);
        DialogUtil.showChooseDialog(this, null, msg, posBtnText, negaBtnText, posLis);
    }
}
