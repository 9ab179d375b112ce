/*
 * Keeps the logger's name, ESN and site in LocalData, and tracks the device names fetched for a
 * scanned ESN. Scan results and map picks arrive in onActivityResult. "Next" checks the three
 * fields, stores the ESN and name, and asks ShowSecondPresenter for the bind status; the reply in
 * getDevBindStatus decides whether SecondActivity opens. PnlCache is emptied in initView, and
 * LocalData's logger state is reset in onCreate and onNewIntent, so each new attempt starts
 * without the last one's values. secondDeviceInfos is passed on only when its ESN matches the ESN
 * field.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.PntConnectInfoItemList;
import com.huawei.solar.bean.pnlogger.PntGetSecondName;
import com.huawei.solar.bean.pnlogger.SecondDeviceInfo;
import com.huawei.solar.bean.pnlogger.SecondInfo;
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.model.pnlogger.ShowSecondMode;
import com.huawei.solar.presenter.pnlogger.ShowSecondPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of the one-key station building flow: the data logger is identified by its ESN (scanned or
 * typed), named, and placed on the map. A scanned ESN fetches the names the server keeps for the
 * logger and its devices. "Next" asks the server for the logger's bind status: a logger already
 * connected to a station is refused; any other goes on to the logger's device setup (SecondActivity),
 * which deals with a logger that has not joined the system yet. Later screens come back here with
 * CLEAR_TOP and SINGLE_TOP.
 */
public class ScanActivity extends BaseActivity<ShowSecondPresenter> implements View.OnClickListener, IShowSecondView {

    /**
     * Request code for the map screen; the scanner uses IntentIntegrator's own code.
     */
    private static final int REQUEST_MAP = 20;
    private ImageView imageViewZxing;
    private TextView tvQrCode;
    private ImageView imageViewSite;
    private EditText editTextEsn;
    private EditText editTextName;
    private EditText editTextSite;
    private Button btnNext;
    private LoadingDialog loadingDialog;
    /**
     * Names of the logger's devices known to the server, handed to SecondActivity.
     */
    private ArrayList<PntConnectInfoItem> secondDeviceInfos = new ArrayList<>();
    /**
     * Wrapper reused for each launch of SecondActivity; startSecond replaces its list every time.
     */
    private PntConnectInfoItemList pntConnectInfoItemList = new PntConnectInfoItemList();
    /**
     * ESN of the scanned logger whose device names are held in secondDeviceInfos.
     */
    private String secondDeviceInfosEsn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.device_scan_code));
        resetLogger();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        // Emptied on each creation so capacities and names from an earlier logger are not sent
        // with this one.
        PnlCache.clearPvMap();
        imageViewZxing = (ImageView) findViewById(R.id.pnloger_qr_code);
        tvQrCode = (TextView) findViewById(R.id.tv_qr_code);
        imageViewSite = (ImageView) findViewById(R.id.pnloger_iv);
        editTextEsn = (EditText) findViewById(R.id.et_pnloger_esn);
        editTextName = (EditText) findViewById(R.id.et_pnloger_name);
        editTextSite = (EditText) findViewById(R.id.et_pnloger_site);
        btnNext = (Button) findViewById(R.id.btn_next);
        imageViewZxing.setOnClickListener(this);
        tvQrCode.setOnClickListener(this);
        imageViewSite.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    protected ShowSecondPresenter setPresenter() {
        return new ShowSecondPresenter();
    }

    /**
     * Back from a later screen: an "esnDiff" intent puts the ESN the logger reported into the ESN
     * field; the logger state of the last attempt is dropped either way.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any other return keeps the ESN field as typed.
        if ("esnDiff".equals(intent.getStringExtra("from"))) {
            editTextEsn.setText(intent.getStringExtra("esn"));
        }
        resetLogger();
    }

    private void resetLogger() {
        // Run on creation and on every return here, so a bind status or ESN from the last attempt
        // does not carry into the next one.
        LocalData.getInstance().setDevBindStatus(Integer.MIN_VALUE);
        LocalData.getInstance().setEsn(null);
        LocalData.getInstance().setScanEsn(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String name = editTextName.getText().toString().trim();
                String esn = editTextEsn.getText().toString().trim();
                String site = editTextSite.getText().toString().trim();
                // All three fields are required; the site is filled either by the map pick or by
                // typing.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(esn) || TextUtils.isEmpty(site)) {
                    ToastUtil.showMessage(getString(R.string.perfect_info));
                    break;
                }
                // ESN and name are stored before the request; the reply carries back only the code
                // and the ESN.
                LocalData.getInstance().setScanEsn(esn);
                LocalData.getInstance().setDvName(name);
                presenter.getDevBindStatus(esn);
                break;
            case R.id.pnloger_qr_code:
            case R.id.tv_qr_code:
                // Orientation is left unlocked and ZxingActivity is the capture screen; the result
                // comes back under IntentIntegrator.REQUEST_CODE.
                new IntentIntegrator(this).setOrientationLocked(false).setCaptureActivity(ZxingActivity.class).initiateScan();
                break;
            case R.id.pnloger_iv:
                startActivityForResult(new Intent(this, AMapActivity.class), REQUEST_MAP);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (IntentIntegrator.REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // A null result or null contents becomes "", which leads to the manual-entry message.
            String result = intentResult == null || intentResult.getContents() == null ? "" : intentResult.getContents().trim();
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(this, getString(R.string.input_esn_manually), Toast.LENGTH_LONG).show();
            } else {
                editTextEsn.setText(result);
                // The names are cleared and tagged with this ESN before the request, so a failed
                // reply leaves an empty list rather than another logger's names.
                secondDeviceInfos = new ArrayList<>();
                secondDeviceInfosEsn = result;
                presenter.getSecondName(result);
            }
        } else if (requestCode == REQUEST_MAP) {
            if (data == null) {
                Toast.makeText(this, getString(R.string.pnloger_et_site), Toast.LENGTH_LONG).show();
            } else {
                double setLat = data.getDoubleExtra("setLat", 0);
                double setLon = data.getDoubleExtra("setLon", 0);
                String adress = data.getStringExtra("adress");
                editTextSite.setText(adress);
                LocalData.getInstance().setPntAddr(adress);
                // Coordinates are kept as strings, for example 30.5 becomes "30.5"; a missing
                // extra gives 0.0.
                LocalData.getInstance().setLat(setLat + "");
                LocalData.getInstance().setLon(setLon + "");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 2 (already connected to a station) stops here; 0 (not in the system) and 1 go on, with a
     * message for 0.
     */
    @Override
    public void getDevBindStatus(int code, String esn) {
        // Stored for every code, including a refused one.
        LocalData.getInstance().setDevBindStatus(code);
        switch (code) {
            case ShowSecondMode.NO_JOIN:
                ToastUtil.showMessage(getString(R.string.pnt_not_exits) + getString(R.string.esn_num_is) + esn);
                startSecond();
                break;
            case ShowSecondMode.JOIN_STATION:
                ToastUtil.showMessage(getString(R.string.pnt_connected_station) + getString(R.string.esn_num_is) + esn);
                break;
            // Any other code, including unknown ones, goes on without a message.
            default:
                startSecond();
                break;
        }
    }

    private void startSecond() {
        // If the ESN field was changed after scanning (scanned A, then typed B), A's device names
        // are dropped and an empty list is sent.
        if (!TextUtils.equals(secondDeviceInfosEsn, editTextEsn.getText().toString().trim())) {
            secondDeviceInfos = new ArrayList<>();
        }
        pntConnectInfoItemList.setInfoItemList(secondDeviceInfos);
        Intent intent = new Intent(this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allAlliedEquipment", pntConnectInfoItemList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The logger's name fills an empty name field; its devices' names go to SecondActivity.
     */
    @Override
    public void getSecondName(PntGetSecondName pntGetSecondName) {
        if (pntGetSecondName == null) {
            return;
        }
        // A name already typed is kept; the server's name only fills an empty field.
        if (TextUtils.isEmpty(editTextName.getText().toString().trim())
                && !TextUtils.isEmpty(pntGetSecondName.getPnloggerName())) {
            editTextName.setText(pntGetSecondName.getPnloggerName());
        }
        // Rebuilt on each reply. Each item takes the device's name, ESN and type id as text, 0,
        // and the logger's ESN from the reply.
        secondDeviceInfos = new ArrayList<>();
        if (pntGetSecondName.getSecondNames() != null) {
            for (SecondInfo info : pntGetSecondName.getSecondNames()) {
                secondDeviceInfos.add(new PntConnectInfoItem(info.getBusiName(), info.getEsnCode(),
                        String.valueOf(info.getDevTypeId()), 0, pntGetSecondName.getEsnCode()));
            }
        }
    }

    @Override
    public void showSecond(List<SecondDeviceInfo> list) {
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public void freshData(ArrayList<PntConnectInfoItem> datas) {
        // Replaces the names without touching secondDeviceInfosEsn, so startSecond still compares
        // against the last scanned ESN.
        secondDeviceInfos = datas;
    }

    @Override
    public void showDialog() {
        // Created lazily and reused; the isShowing checks make repeated show or dismiss calls
        // harmless.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
