/*
 * Final step of the connection wizard: binds the locally stored logger ESNs to the station chosen
 * on the previous screen. The step indicator is drawn with all three stages reached. On the finish
 * button, the '|'-separated ESN string from local storage is split and sent with the station code
 * to the presenter. The presenter reports back per ESN through connectSuccess or connectFail and
 * drives the loading dialog through showDialog and dismissDialog. Both results record the connect
 * status in PntConnectDao, and success also returns to ScanActivity.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.logger104.database.PntConnectDao;
import com.huawei.solar.presenter.pnlogger.ConnectStationPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择电站界面
 */
public class ConnectStationActivity extends BaseActivity<ConnectStationPresenter> implements View.OnClickListener, IConnectStationView {

    private LinearLayout llBack;
    private Button btnConnFinish;
    private ImageView ivShuCai, ivDianzhan, ivFinish, ivArrow1, ivArrow2;
    private TextView tvShuCai, tvDianzhan, tvFinish, tvTitle;
    private LoadingDialog loadingDialog;
    /**
     * Taken from the "stationCode" extra; it is null if the caller did not set it, and it is
     * passed on as is.
     */
    private String stationCode;
    private PntConnectDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_station);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_station;
    }

    @Override
    protected void initView() {
        ivShuCai = (ImageView) findViewById(R.id.iv_shucai);
        ivDianzhan = (ImageView) findViewById(R.id.iv_xzdz);
        ivFinish = (ImageView) findViewById(R.id.iv_finish);
        ivArrow1 = (ImageView) findViewById(R.id.iv_arrow1);
        ivArrow2 = (ImageView) findViewById(R.id.iv_arrow2);
        tvShuCai = (TextView) findViewById(R.id.tv_shucai);
        tvDianzhan = (TextView) findViewById(R.id.tv_xzdz);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.complete_connect);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);

        // Stages 1 and 2 use the plain color and stage 3 the highlighted one, while both arrows
        // are lit.
        tvShuCai.setTextColor(getResources().getColor(R.color.shucai_color));
        tvDianzhan.setTextColor(getResources().getColor(R.color.shucai_color));
        tvFinish.setTextColor(getResources().getColor(R.color.shucai_color_on));

        ivShuCai.setImageResource(R.drawable.shucai);
        ivDianzhan.setImageResource(R.drawable.xzdz2);
        ivFinish.setImageResource(R.drawable.wancheng_on);

        ivArrow1.setImageResource(R.drawable.arrow_on);
        ivArrow2.setImageResource(R.drawable.arrow_on);

        btnConnFinish = (Button) findViewById(R.id.btn_conn_finish);
        btnConnFinish.setOnClickListener(this);

        // 选择的电站的stationcode
        stationCode = getIntent().getStringExtra("stationCode");

        dao = PntConnectDao.getInstance();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                /** 后退上一个界面 */
                finish();
                break;
            case R.id.btn_conn_finish:
                /** 连接esn列表 */
                List<String> esns = new ArrayList<>();
                String esn = LocalData.getInstance().getEsn();
                // With no stored ESN the tap does nothing: no request and no message.
                if (!TextUtils.isEmpty(esn)) {
                    // split takes a regex, so the bar is escaped; "A|B" gives ["A", "B"], and a
                    // string without a bar gives one ESN.
                    String[] list = esn.split("\\|");
                    for (int i = 0; i < list.length; i++) {
                        esns.add(list[i]);
                        System.out.println("eeeeee:" + list[i]);
                    }

                    presenter.connectStation(esns, stationCode);

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected ConnectStationPresenter setPresenter() {
        return new ConnectStationPresenter();
    }

    @Override
    public void connectSuccess(String esn, String msg) {
        // Status 1 marks the ESN as connected; the last argument ties the record to the stored IP
        // and login name as "ip::name".
        dao.updateConnectStatusByEsn(esn, 1,
                LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
        ToastUtil.showMessage(msg);
        /** 回到扫码主界面 */
        Intent intent = new Intent(this, ScanActivity.class);
        // Brings back the existing ScanActivity and clears the wizard screens above it, this one
        // included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        // Flushes buffered log output after a successful connection.
        L.flushBuffer();
    }

    @Override
    public void connectFail(String esn, String msg) {
        ToastUtil.showMessage(msg);
        // Status 0 records the failure under the same "ip::name" key.
        dao.updateConnectStatusByEsn(esn, 0,
                LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
    }

    @Override
    public void showDialog() {
        // Created lazily on first use; the isShowing check avoids a second show while it is
        // already up.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
