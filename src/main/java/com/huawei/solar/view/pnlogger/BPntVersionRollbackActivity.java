/*
 * Shows a logger's current and previous firmware versions and asks for a rollback to the previous
 * one. Each onResume fetches the versions through the presenter with type 2; the reply arrives in
 * getData as a BPnloggerInfo and fills the two labels. A tap on the previous version sends a
 * rollback request keyed by the stored ESN, and its answer comes back as a BErrorInfo; on success
 * the screen waits a minute before confirming and closing. Every request shows the non-cancellable
 * loading dialog, and the reply paths dismiss it.
 */
package com.huawei.solar.view.pnlogger;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.BErrorInfo;
import com.huawei.solar.bean.pnlogger.BPnloggerInfo;
import com.huawei.solar.presenter.pnlogger.BSecondPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本回退界面
 */

public class BPntVersionRollbackActivity extends BaseActivity<BSecondPresenter> implements View.OnClickListener, IBSecondView {
    private static final String TAG = "PntVersionRollbackActivity";

    private ImageView ivCurVersion;
    private ImageView ivPreVersion;
    private TextView currentVersion;
    private TextView lastVersion;
    private LoadingDialog loadingDialog;
    private String esn;
    /**
     * Query kind passed to getPnloggerInfo; getData fills the labels only while it is 2, and
     * onResume sets it to 2 each time.
     */
    private int type;
    /**
     * Created on the first failure and reused for later ones.
     */
    private Toast toast;
    private String versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BSecondPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnt_version_rollback;
    }

    @Override
    protected void initView() {
        MyApplication.getApplication().addActivity(this);
        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ivCurVersion = findViewById(R.id.iv_cur_version);
        ivPreVersion = findViewById(R.id.iv_pre_version);
        ivCurVersion.setVisibility(View.VISIBLE);
        // The check mark starts on the current version; a successful rollback swaps it.
        ivPreVersion.setVisibility(View.INVISIBLE);
        currentVersion = findViewById(R.id.tv_current_version);
        lastVersion = findViewById(R.id.tv_last_version);
        LinearLayout layoutVersion = findViewById(R.id.llyt_version);
        layoutVersion.setOnClickListener(this);
        lastVersion.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(getString(R.string.please_wait));
        // Not cancellable, so the user cannot close it while a query or rollback is pending.
        loadingDialog.setCancelable(false);
        esn = LocalData.getInstance().getEsn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on each return to the screen, so the versions are fetched
        // again every time.
        loadingDialog.show();
        type = 2;
        presenter.getPnloggerInfo(esn, type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_current_version:
                requestData();
                break;
            case R.id.tv_last_version:
                // An empty previous-version label means no previous version is known, so no
                // rollback is sent.
                if (!TextUtils.isEmpty(lastVersion.getText().toString())) {
                    requestData();
                } else {
                    Toast.makeText(this, R.string.get_old_ver_fail, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void requestData() {
        loadingDialog.show();
        Map<String, String> param = new HashMap<String, String>();
        // The ESN is read again from local storage here rather than taken from the field set in
        // initView.
        String esn = LocalData.getInstance().getEsn();
        param.put("esnCode", esn);
        presenter.setPnloggerVersionBack(param);
    }

    @Override
    public void getData(Object object) {
        if (object == null) {
            loadingDialog.dismiss();
        } else {
            if (object instanceof BPnloggerInfo) {
                loadingDialog.dismiss();
                BPnloggerInfo info = (BPnloggerInfo) object;
                boolean success = info.isSuccess();
                // A successful reply while type is not 2 is ignored; a failure goes to the
                // presenter's fail-code handling.
                if (success && type == 2) {
                    currentVersion.setText(info.getCurrentVersion());
                    // A missing previous version shows as an empty label, which blocks the
                    // rollback tap.
                    lastVersion.setText(TextUtils.isEmpty(info.getLastVersion()) ? "" : info.getLastVersion());
                } else if (!success) {
                    presenter.dealFailCode(info.getFailCode());
                }
            } else if (object instanceof BErrorInfo) {
                BErrorInfo errorInfo = (BErrorInfo) object;
                boolean success = errorInfo.isSuccess();
                if (success) {
                    // The success toast and the mark swap come only after this wait. It is posted, so
                    // the UI thread stays free under the loading dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BPntVersionRollbackActivity.this, getString(R.string.ver_rollback_success), Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            // Swaps which version carries the mark; the screen finishes right
                            // after.
                            if (ivCurVersion.getVisibility() != View.VISIBLE) {
                                ivCurVersion.setVisibility(View.VISIBLE);
                                ivPreVersion.setVisibility(View.INVISIBLE);
                            } else {
                                ivCurVersion.setVisibility(View.INVISIBLE);
                                ivPreVersion.setVisibility(View.VISIBLE);
                            }
                            finish();
                        }
                    }, 60_000);
                } else {
                    loadingDialog.dismiss();
                    presenter.dealFailCode(errorInfo.getFailCode());
                }
            }
        }
    }

    @Override
    public void requestFailed(String retMsg) {
        loadingDialog.dismiss();
        if (toast == null) {
            toast = Toast.makeText(this, retMsg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
