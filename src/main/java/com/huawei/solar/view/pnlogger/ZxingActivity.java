/*
 * The scanner screen reads an entry mode from the launching Intent and hosts a
 * DecoratedBarcodeView whose camera decoding is run by MyCaptureManager. The manager gets this
 * activity's lifecycle and saved-state calls, and reports each decoded string to a callback chosen
 * in onCreate. In the one-key station mode a non-empty result opens NewEquipmentActivity with the
 * text as "SN"; in every other mode any result just closes the screen. On-screen buttons switch
 * the viewfinder between barcode and QR framing, toggle the torch, open manual SN entry, or show a
 * help dialog that also appears automatically on the first scan ever.
 */
package com.huawei.solar.view.pnlogger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.CustomViews.zxing.MyCaptureManager;
import com.huawei.solar.view.CustomViews.zxing.MyViewfinderView;
import com.huawei.solar.view.stationmanagement.NewEquipmentActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ZxingActivity extends Activity implements DecoratedBarcodeView.TorchListener, View.OnClickListener {

    private MyCaptureManager captureManager;
    private DecoratedBarcodeView mDBV;
    private TextView tvScanHintBar, tvScanHintQr; // 上下扫描条形码的提示语句
    private TextView tvSwitchLight; // 打开/关闭 手电筒
    private TextView tvSwitchSacnMode; // 切换扫描条形码、扫描二维码
    private TextView tvManualInput; // 手动输入设备SN
    private ImageView imgCloseScan; // 关闭扫描界面
    private ImageView imgOpenHelp; // 打开帮助页面
    private Dialog helpDialog; // 帮助Dialog
    /**
     * Starts false, so the screen opens in QR mode; only the mode button in onClick flips it,
     * together with the hint texts and the viewfinder.
     */
    private boolean isBarcode = false; // 条形码
    /**
     * Changed both by the torch button and by the TorchListener callbacks, and read by the torch
     * button to decide which way to switch.
     */
    private boolean isLightOn = false; // 闪光灯开关状态
    private boolean isFirst = true; // 首次扫码显示帮助
    MyViewfinderView myViewfinderView;
    /**
     * All four icons are given the bounds of scanBarcode's intrinsic size in onCreate, so they
     * render at one common size.
     */
    Drawable scanBarcode, scanQrcode, openLight, closeLight;


    private final String SCAN_MODULE = "scanModule"; // 扫描界面入口的Intent参数名
    /**
     * Stays 0 when the launching Intent has no "scanModule" extra; 0 hides manual input, 3 selects
     * the SN-forwarding result callback, and the value is also passed on to InputDeviceSNActivity.
     */
    private int scanModule = 0;
    private final int CREATE_STATION_MODULE = 1; // 扫描界面的入口： 创建电站       关联设备
    private final int CHANGE_STATION_MODULE = 2; // 扫描界面的入口： 新设备更换旧设备
    private final int ONE_KEY_STATION_MODULE = 3; // 扫描界面的入口：一键建站      增加接入设备
    private final int CREATE_PERSON_MODULE = 4; // 扫描界面的入口：邀请人员
    private final int SELECT_PNT_MODULE = 5; // 扫描界面的入口：返回pnt
    private final int DEVICE_REPLACE_MODULE = 6; // 扫描界面的入口：设备更换

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntExtra already returns the default 0 for a missing extra; if the call throws
        // anyway, scanModule simply keeps its initial 0.
        try {
            scanModule = getIntent().getIntExtra(SCAN_MODULE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_zxing);
        // Registered with the application's activity list here and removed again in onDestroy.
        MyApplication.getApplication().addActivity(this);

        tvScanHintBar = (TextView) findViewById(R.id.tv_scan_hint_bar);
        tvScanHintQr = (TextView) findViewById(R.id.tv_scan_hint_qr);
        tvSwitchLight = (TextView) findViewById(R.id.tv_switch_light);
        tvSwitchSacnMode = (TextView) findViewById(R.id.tv_switch_sacn_mode);
        tvManualInput = (TextView) findViewById(R.id.tv_manual_input);
        imgOpenHelp = (ImageView) findViewById(R.id.img_zxing_open_help);
        imgCloseScan = (ImageView) findViewById(R.id.img_zxing_close_scan);

        imgCloseScan.setOnClickListener(this);
        imgOpenHelp.setOnClickListener(this);
        tvSwitchSacnMode.setOnClickListener(this);
        tvSwitchLight.setOnClickListener(this);
        tvManualInput.setOnClickListener(this);

        // These loads go through the getResources override below, so the configuration is reset
        // before the drawables are read.
        scanBarcode = getResources().getDrawable(R.drawable.icon_zxing_scan_barcode);
        scanQrcode = getResources().getDrawable(R.drawable.icon_zxing_scan_qrcode);
        openLight = getResources().getDrawable(R.drawable.icon_zxing_open_light_new);
        closeLight = getResources().getDrawable(R.drawable.icon_zxing_close_light_new);

        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon needs
        // setBounds before the toggles in onClick can use it.
        int imgWidth = scanBarcode.getIntrinsicWidth();
        int imgHeight = scanBarcode.getIntrinsicHeight();
        scanBarcode.setBounds(0, 0, imgWidth, imgHeight);
        scanQrcode.setBounds(0, 0, imgWidth, imgHeight);
        openLight.setBounds(0, 0, imgWidth, imgHeight);
        closeLight.setBounds(0, 0, imgWidth, imgHeight);


        mDBV = (DecoratedBarcodeView) findViewById(R.id.dbv_custom);
        // The cast requires the layout to give dbv_custom a MyViewfinderView as its viewfinder,
        // since switchScanModel is called on it later.
        myViewfinderView = (MyViewfinderView) mDBV.getViewFinder();

        captureManager = new MyCaptureManager(this, mDBV);
        // The manager reads its scan settings from the Intent and restored state here, before
        // decode() starts scanning.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);

        if (scanModule == ONE_KEY_STATION_MODULE) {
            captureManager.setResultCallback(new MyCaptureManager.ResultCallback() {
                @Override
                public void callback(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        // NewEquipmentActivity is started before this screen finishes, so the user
                        // lands on it; an empty result is ignored and scanning stays open.
                        startActivity(new Intent(ZxingActivity.this, NewEquipmentActivity.class).putExtra("SN", result));
                        finish();
                    }
                }
            });
        } else {
            captureManager.setResultCallback(new MyCaptureManager.ResultCallback() {
                @Override
                public void callback(String result) {
                    finish();
                }
            });
        }


        captureManager.decode();


        // The flag is cleared right after the first display, so later visits show help only when
        // the help icon is tapped.
        isFirst = LocalData.getInstance().isFirstZxing();
        if (isFirst) {
            showHelpDialog();
            LocalData.getInstance().setsFirstZxing(false);
        }

        // With no entry mode there is no target for a typed SN, so the manual input option is
        // hidden.
        if (scanModule == 0) {
            tvManualInput.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
        // Dismissing a still-showing dialog before the activity goes away keeps its window from
        // outliving the activity.
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.dismiss();
        }
        MyApplication.getApplication().removeActivity(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable overload saves the same manager state as the single-bundle version, so
        // both save paths keep the scan state.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onTorchOn() {
        isLightOn = true;
    }

    @Override
    public void onTorchOff() {
        isLightOn = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; only keys it does not consume fall through to
        // normal Activity handling.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_manual_input:
                startActivity(new Intent(ZxingActivity.this, InputDeviceSNActivity.class).putExtra("scanModule", scanModule));
                break;
            case R.id.tv_switch_sacn_mode:
                // The label and icon set here name the mode the next tap will switch to, while the
                // hint texts show the mode now active.
                if (isBarcode) {
                    tvScanHintBar.setVisibility(View.GONE);
                    tvScanHintQr.setVisibility(View.VISIBLE);
                    tvSwitchSacnMode.setText(R.string.scanning_barcode);
                    tvSwitchSacnMode.setCompoundDrawables(null, scanBarcode, null, null); // 设置图标和文字在上下显示
                    myViewfinderView.switchScanModel(false);
                    isBarcode = false;
                } else {
                    tvScanHintBar.setVisibility(View.VISIBLE);
                    tvScanHintQr.setVisibility(View.GONE);
                    tvSwitchSacnMode.setText(R.string.scan_qrcode);
                    tvSwitchSacnMode.setCompoundDrawables(null, scanQrcode, null, null);
                    myViewfinderView.switchScanModel(true);
                    isBarcode = true;
                }
                break;
            case R.id.tv_switch_light:
                // The text and icon after each switch offer the opposite action, so with the torch
                // on the button reads "close light".
                if (isLightOn) {
                    mDBV.setTorchOff();
                    tvSwitchLight.setText(R.string.open_light);
                    tvSwitchLight.setCompoundDrawables(null, openLight, null, null);
                    isLightOn = false;
                } else {
                    mDBV.setTorchOn();
                    tvSwitchLight.setText(R.string.close_light);
                    tvSwitchLight.setCompoundDrawables(null, closeLight, null, null);
                    isLightOn = true;
                }
                break;
            case R.id.img_zxing_close_scan:
                finish();
                break;
            case R.id.img_zxing_open_help:
                showHelpDialog();
                break;
            // The close icon inside the help dialog uses this activity as its listener, so its
            // clicks are handled here.
            case R.id.img_zxing_close_help_dialog:
                if (helpDialog != null && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public Resources getResources() {// 禁止系统字体对其大小影响
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void showHelpDialog() {
        // The dialog is built once and reused; later calls only show it again if it is not already
        // on screen.
        if (helpDialog == null) {
            helpDialog = new Dialog(this, R.style.zxing_help_dilog);
            helpDialog.setContentView(R.layout.dialog_zxing_help);
            helpDialog.setCanceledOnTouchOutside(true);
            ImageView imgCloseDialog = (ImageView) helpDialog.findViewById(R.id.img_zxing_close_help_dialog);
            imgCloseDialog.setOnClickListener(this);
        }
        if (!helpDialog.isShowing()) {
            helpDialog.show();
        }

    }

}
