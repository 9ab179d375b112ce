/*
 * Collects a device's name, ESN and location on one screen and returns them to the screen that
 * opened it. The ESN can be typed in or filled from a ZXing scan, which IntentIntegrator starts
 * with ZxingActivity as the capture screen. The location comes from AMapActivity, and the returned
 * coordinates and address are written into the site field and into LocalData. Pressing next
 * returns the three trimmed fields only when none is empty. The presenter callbacks record the
 * bind status and show a toast for some statuses, and dismissDialog closes the loading dialog and
 * opens SecondActivity.
 */
package com.huawei.solar.view.stationmanagement;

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
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.presenter.pnlogger.ShowSecondPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.pnlogger.AMapActivity;
import com.huawei.solar.view.pnlogger.IShowSecondView;
import com.huawei.solar.view.pnlogger.PnlCache;
import com.huawei.solar.view.pnlogger.SecondActivity;
import com.huawei.solar.view.pnlogger.ZxingActivity;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends BaseActivity<ShowSecondPresenter> implements View.OnClickListener, IShowSecondView {

    private TextView mTextView;
    private ImageView imageViewZxing;
    private ImageView imageViewSite;
    private EditText editTextEsn;
    private EditText editTextName;
    private EditText editTextSite;
    private static final int REQUEST_CODE = 10;
    /**
     * Request code for the map picker, matched in onActivityResult against the map screen's reply.
     */
    private static final int REQUEST_MAP = 20;
    /**
     * Last coordinates returned by the map screen, also copied into LocalData as strings.
     */
    private double setLat, setLon;
    private String adress;
    private String editName;
    private String editEsn;
    private String editSite;
    private Button mLinearLayout;
    /**
     * Created empty in initView and only read for the log line when next is pressed.
     */
    private ArrayList<PntConnectInfoItem> secondDeviceInfos;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextView = (TextView) findViewById(R.id.tv_title);
        mTextView.setText(getString(R.string.device_scan_code));

        // Resets the bind status to Integer.MIN_VALUE, which neither toast case in
        // getDevBindStatus matches, and clears both stored ESNs so values from an earlier scan are
        // not picked up.
        LocalData.getInstance().setDevBindStatus(Integer.MIN_VALUE);
        LocalData.getInstance().setEsn(null);
        LocalData.getInstance().setScanEsn(null);
    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override

    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        // Clears PnlCache's PV map each time the view is set up.
        PnlCache.clearPvMap();
        imageViewZxing = (ImageView) findViewById(R.id.pnloger_qr_code);
        tvQrCode = (TextView) findViewById(R.id.tv_qr_code);
        imageViewSite = (ImageView) findViewById(R.id.pnloger_iv);
        editTextEsn = (EditText) findViewById(R.id.et_pnloger_esn);
        editTextName = (EditText) findViewById(R.id.et_pnloger_name);
        editTextSite = (EditText) findViewById(R.id.et_pnloger_site);
        mLinearLayout = (Button) findViewById(R.id.btn_next);
        imageViewZxing.setOnClickListener(this);
        tvQrCode.setOnClickListener(this);
        imageViewSite.setOnClickListener(this);
        mLinearLayout.setOnClickListener(this);
        secondDeviceInfos = new ArrayList<>();
        // Starts empty; this is the object dismissDialog passes to SecondActivity.
        pntConnectInfoItemList = new PntConnectInfoItemList();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an existing instance is brought back. Only the "esnDiff" source prefills the
        // ESN field, but the LocalData reset below runs for any intent, as in onCreate.
        String intentFrom = intent.getStringExtra("from");
        if ("esnDiff".equals(intentFrom)) {
            String esn = intent.getStringExtra("esn");
            editTextEsn.setText(esn);
        }
        LocalData.getInstance().setDevBindStatus(Integer.MIN_VALUE);
        LocalData.getInstance().setEsn(null);
        LocalData.getInstance().setScanEsn(null);
    }

    private TextView tvQrCode;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                //点击下一步前先判断名字,esn,位置是否填写完整
                editName = editTextName.getText().toString().trim();
                editEsn = editTextEsn.getText().toString().trim();
                editSite = editTextSite.getText().toString().trim();
                // The fields are trimmed first, so whitespace-only input counts as empty; for
                // example, a name of "  " blocks next and shows the perfect_info message.
                if (!TextUtils.isEmpty(editName) && !TextUtils.isEmpty(editEsn) && !TextUtils.isEmpty(editSite)) {
                    Log.d("下联设备的集合：", secondDeviceInfos.toString());
                    Intent secondIntent = new Intent();
                    secondIntent.putExtra("devName", editName);
                    secondIntent.putExtra("devEsn", editEsn);
                    // The site field holds the address text, which is sent under the "devNo" key.
                    secondIntent.putExtra("devNo", editSite);
                    setResult(RESULT_OK, secondIntent);
                    finish();
                } else {
                    ToastUtil.showMessage(getString(R.string.perfect_info));
                }
                break;
            case R.id.pnloger_qr_code:
            case R.id.tv_qr_code:
                // Starts the scan with rotation unlocked; the result comes back in
                // onActivityResult under IntentIntegrator.REQUEST_CODE.
                new IntentIntegrator(this).setOrientationLocked(false).setCaptureActivity(ZxingActivity.class).initiateScan();

                break;
            case R.id.pnloger_iv:
                startActivityForResult(new Intent(this, AMapActivity.class), REQUEST_MAP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫码回调
        if (IntentIntegrator.REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            //从数据中获取扫码的数据
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                    String result = intentResult.getContents().trim();
                // A blank scan shows a prompt to type the ESN instead of overwriting the field.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(this, getString(R.string.input_esn_manually), Toast.LENGTH_LONG).show();
                } else {
                    editTextEsn.setText(result);
                }
            }
        } else if (requestCode == REQUEST_MAP) {
            if (data == null) {
                Toast.makeText(this, getString(R.string.pnloger_et_site), Toast.LENGTH_LONG).show();
            } else {
                Bundle extras = data.getExtras();
                setLat = extras.getDouble("setLat");
                setLon = extras.getDouble("setLon");
                adress = extras.getString("adress");
                editTextSite.setText(adress);
                Log.e("经纬度", setLat + " : " + setLon);
                LocalData.getInstance().setPntAddr(adress);
                // The coordinates are stored as strings by concatenation; for example, 31.25
                // becomes "31.25".
                LocalData.getInstance().setLat(setLat + "");
                LocalData.getInstance().setLon(setLon + "");
            }
        } else {
            // Any other request code is left to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected ShowSecondPresenter setPresenter() {
        return new ShowSecondPresenter();
    }

    /**
     * showSecond, getSecondName, toast and freshData have empty bodies, so this screen ignores
     * those presenter results.
     */
    @Override
    public void showSecond(List<SecondDeviceInfo> secondDeviceInfos) {

    }

    @Override
    public void getDevBindStatus(int i, String esn) {
        // The status is stored before the switch so that every value is recorded, including those
        // without a toast. For example, status 2 with ESN "A1" shows pnt_connected_station, then
        // esn_num_is, then A1.
        LocalData.getInstance().setDevBindStatus(i);
        switch (i) {
            case 0:
                ToastUtil.showMessage(getString(R.string.pnt_not_exits)
                        + getString(R.string.esn_num_is) + esn);
                break;
            case 2:
                ToastUtil.showMessage(getString(R.string.pnt_connected_station)
                        + getString(R.string.esn_num_is) + esn);
                break;
        }
    }

    @Override
    public void getSecondName(PntGetSecondName pntGetSecondName) {

    }

    @Override
    public void toast(String msg) {

    }

    @Override
    public void freshData(ArrayList<PntConnectInfoItem> dataList) {

    }

    @Override
    public void showDialog() {
        // The dialog is created lazily and reused, and the isShowing check stops repeated calls
        // from showing it twice.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Every call opens SecondActivity after closing the dialog, even when no dialog was
        // showing.
        Intent intent = new Intent(ScanActivity.this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allAlliedEquipment", pntConnectInfoItemList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sent as the "allAlliedEquipment" extra and assigned only in initView.
     */
    private PntConnectInfoItemList pntConnectInfoItemList;
}
