/*
 * Edits one field of a data logger, picked by the "title" extra that also becomes the screen
 * title: device name, ESN, model, type, IPv4 address, common address or report phone. initView
 * matches that title against string resources to limit what the keyboard accepts. onClick
 * validates the trimmed text for the same title, puts it into the shared param map under that
 * field's key and calls requestData, which adds the stored ESN and hands the map to the presenter.
 * The presenter answers through getData or requestFailed, which dismiss the loading dialog; a
 * success also closes the screen after a wait that depends on which field changed.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.BErrorInfo;
import com.huawei.solar.presenter.pnlogger.BSecondPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入文本界面
 */

public class BInputTextActivity extends BaseActivity<BSecondPresenter> implements View.OnClickListener, IBSecondView {
    private static final String TAG = "BInputTextActivity";

    private EditText mText;
    private String title;
    private String text;
    private LoadingDialog loadingDialog;
    private String esn;
    private boolean isEsn;
    private boolean isIp;
    /**
     * Request body rebuilt on each tap: cleared in onClick, filled with one field key, then given
     * "esnCode" in requestData.
     */
    private Map<String, String> param;
    /**
     * ESN read from local storage once in initView; it identifies the logger in every request,
     * even when the ESN itself is being changed.
     */
    private String esnCode;
    private final int REQUEST_CODE_DEVICE_PARAM = 0x110;

    private ImageView mClear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BSecondPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnt_input_text;
    }

    @Override
    protected void initView() {
        // Created here, so onClick and requestData can rely on the map being non-null.
        param = new HashMap<String, String>();
        MyApplication.getApplication().addActivity(this);
        tv_left = findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText(R.string.save);
        tv_right.setVisibility(View.VISIBLE);

        mText = findViewById(R.id.et_input_text);
        mClear = findViewById(R.id.iv_clear);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Only the title is kept in a field; the starting text is just placed in the box.
        String text = intent.getStringExtra("text");

        tv_title.setText(title);
        mText.setText(text);
        tv_right.setOnClickListener(this);
        mClear.setOnClickListener(this);

        // title must be non-null here; the same title comparisons decide validation in onClick, so
        // both chains must use matching resources.
        if (title.equals(getString(R.string.dev_esn_title))) {
            mText.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.esn_digits)));
            // Only the ESN field is limited to the characters of the esn_digits resource.
            mText.setMaxEms(20);
        } else if (title.equals(getString(R.string.dev_ip_title))) {
            mText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // IP and common address accept only digits and dots, which narrows what isIP and
            // isCommonAddr must reject.
            mText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        } else if (title.equals(getString(R.string.common_addr_title))) {
            mText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        } else if (title.equals(getString(R.string.report_phone_title))) {
            mText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(getString(R.string.please_wait));
        esnCode = LocalData.getInstance().getEsn();
    }

    @Override
    public void onClick(View v) {
        // Flags are reset on every tap, the clear button included, so the delay chosen in getData
        // reflects only the latest save.
        param.clear();
        isEsn = false;
        isIp = false;
        switch (v.getId()) {
            case R.id.tv_right:
                // Each branch reads the trimmed text, rejects empty or invalid input with a toast
                // and returns without a request; name, ESN, model and type only check for
                // emptiness.
                if (title.equals(getString(R.string.dev_name_title))) {
                    String name = mText.getText().toString().trim();
                    if (name.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_name_not_null));
                        return;
                    }
                    param.put("devName", name);
                    requestData();
                } else if (title.equals(getString(R.string.dev_esn_title))) {
                    esn = mText.getText().toString().trim();
                    if (esn.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_esn_not_null));
                        return;
                    }
                    param.put("devEsn", esn);
                    // Marks an ESN change, so getData waits the longer delay and then stores the
                    // new ESN locally.
                    isEsn = true;
                    requestData();
                } else if (title.equals(getString(R.string.dev_model_title))) {
                    String model = mText.getText().toString().trim();
                    if (model.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_version_not_null));
                        return;
                    }
                    param.put("devVersion", model);
                    requestData();
                } else if (title.equals(getString(R.string.dev_type_title))) {
                    String type = mText.getText().toString().trim();
                    if (type.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_type_not_null));
                        return;
                    }
                    param.put("devType", type);
                    requestData();
                } else if (title.equals(getString(R.string.dev_ip_title))) {
                    String ip = mText.getText().toString().trim();
                    if (!isIP(ip)) {
                        Toast.makeText(this, R.string.ip_illegal, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    param.put("ipv4Addr", ip);
                    // Marks an IP change, which gives the shorter wait in getData.
                    isIp = true;
                    requestData();
                } else if (title.equals(getString(R.string.common_addr_title))) {
                    String commonaddr = mText.getText().toString().trim();
                    if (!isCommonAddr(commonaddr)) {
                        Toast.makeText(this, R.string.pub_addr_in, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    param.put("pubAddr", commonaddr);
                    requestData();
                } else if (title.equals(getString(R.string.report_phone_title))) {
                    String phone = mText.getText().toString().trim();
                    if (!isMobileNO(phone)) {
                        Toast.makeText(this, R.string.phone_illegal, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    param.put("phone", phone);
                    requestData();
                }
                break;
            case R.id.iv_clear:
                mText.setText("");
                break;
        }
    }

    /*
    * 校验公共地址
    * */
    public boolean isCommonAddr(String commonaddr) {
        // Accepts whole numbers 1 through 254: "1" and "254" pass, "0" and "255" fail, and "12a"
        // or an empty string throws NumberFormatException, is logged and gives false.
        try {
            int commonaddrInt = Integer.valueOf(commonaddr); //如果输入不为数字，则会抛出异常
            if (commonaddrInt > 0 && commonaddrInt < 255) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isCommonAddr: " + e.toString());
        }
        return false;
    }

    /*
    * 校验IP地址
    * */
    public boolean isIP(String addr) {
        if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
            return false;
        }
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(addr);
        boolean ipAddress = mat.matches();
        return ipAddress;
    }

    /*
    * 校验手机号
    * */
    public boolean isMobileNO(String mobiles) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Eleven digits: 13 then any digit, 15 then any digit but 4, or 18 then 0 or 5–9, followed
        // by eight digits; "13812345678" passes, "15412345678" and "17012345678" fail.
        p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[05-9]))\\d{8}$"); // 验证手机号
        m = p.matcher(mobiles);
        b = m.matches();
        return b;
    }

    @Override
    public void requestData() {
        // The dialog stays up until getData or requestFailed dismisses it.
        loadingDialog.show();
        // Added last, so every field request carries the logger's stored ESN alongside the changed
        // value.
        param.put("esnCode", esnCode);
        presenter.setPnloggerInfo(param);
    }

    @Override
    public void getData(Object object) {
        // A null reply only hides the dialog; a reply of a type other than BErrorInfo leaves it
        // showing.
        if (object == null) {
            loadingDialog.dismiss();
        } else {
            if (object instanceof BErrorInfo) {
                BErrorInfo errorInfo = (BErrorInfo) object;
                boolean success = errorInfo.isSuccess();
                if (success) {
                    // The stored ESN is updated only after this wait, and the success toast and
                    // finish come after it too. The wait is posted, so the UI thread stays free under the
                    // loading dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isEsn) {
                                LocalData.getInstance().setEsn(esn);
                            }
                            // The device name is saved locally from the text box as it stands when
                            // the delayed task runs.
                            if (title.equals(getString(R.string.dev_name_title))) {
                                LocalData.getInstance().setDvName(mText.getText().toString().trim());
                            }
                            Toast.makeText(BInputTextActivity.this, getString(R.string.request_success), Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            finish();
                        }
                    }, (isEsn ? 60_000 : 0) + (isIp ? 20_000 : 0));
                } else {
                    loadingDialog.dismiss();
                    // The presenter turns the fail code into a message; the screen stays open so
                    // the user can retry.
                    presenter.dealFailCode(errorInfo.getFailCode());
                }
            }
        }
    }

    @Override
    public void requestFailed(String retMsg) {
        // The dialog closes and the returned message is shown as is.
        loadingDialog.dismiss();
        Toast.makeText(this, retMsg, Toast.LENGTH_SHORT).show();
    }
}
