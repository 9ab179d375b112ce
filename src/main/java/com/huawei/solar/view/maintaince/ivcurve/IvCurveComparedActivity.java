/*
 * Overlays several IV curves, current against voltage, on one line chart so they can be compared.
 * onCreate reads the selected entries and task id from the launching intent, then requestData
 * turns each entry into a ComparedBean and sends them to the presenter under the key "ids". The
 * presenter answers through getData, which converts each curve's string values to floats and
 * redraws the chart, or through getDataFailed, which shows the message. The lists that initView
 * creates must exist before requestData and getData use them.
 */
package com.huawei.solar.view.maintaince.ivcurve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.huawei.solar.R;
import com.huawei.solar.bean.ivcurve.AllIVData;
import com.huawei.solar.bean.ivcurve.ComparedBean;
import com.huawei.solar.bean.ivcurve.StationFaultListInfo;
import com.huawei.solar.bean.ivcurve.StationIvData;
import com.huawei.solar.presenter.maintaince.ivcurve.CreatIVNewTeskPresenter;
import com.huawei.solar.presenter.maintaince.ivcurve.CreatIVNewTeskView;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.mp.MPChartHelper;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IvCurveComparedActivity extends BaseActivity implements CreatIVNewTeskView {

    /**
     * Entries passed in by the previous screen; a null or empty list means no request is sent.
     */
    private ArrayList<StationFaultListInfo> toComparedlist;

    private LineChart lineChart;
    private CreatIVNewTeskPresenter presenter;
    private AllIVData allIVData;
    private List<String> currentList;//电流
    private List<String> volltageList;//电压
    private List<String> names;//电流、电压集合子项名称
    /**
     * Index i here, in stringVolltageList and in names all describe the same curve, because
     * getData appends to all three in the same pass.
     */
    private List<List<Float>> allCurrentLists;//电流集合
    private List<List<Float>> stringVolltageList;//电压集合
    private String taskId;
    private List<ComparedBean> beanList;
    private TextView textView;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ivcurve_compared;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CreatIVNewTeskPresenter();
        // Attached before requestData runs, so the presenter has a view to report results to.
        presenter.onViewAttached(this);
        Intent intent = getIntent();
        toComparedlist = (ArrayList<StationFaultListInfo>) intent.getSerializableExtra("toComparedlist");
        taskId = intent.getStringExtra("taskId");
        requestData();
    }

    @Override
    protected void onDestroy() {
        // Detaching first keeps late callbacks from reaching this activity, and dismissing the
        // dialog avoids leaving it on a destroyed window.
        presenter.onViewDetached();
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void getData(Object data) {
        textView.setVisibility(View.VISIBLE);
        dismissLoading();
        allIVData = (AllIVData) data;
        List<StationIvData> ivDataList = allIVData.getIvDataList();
        if (ivDataList != null) {
            for (int i = 0; i < ivDataList.size(); i++) {
                names.add(ivDataList.get(i).getInverName() + "-" + ivDataList.get(i).getPvIdex());
                volltageList = ivDataList.get(i).getVolltage();
                List<Float> stringVolltage = new ArrayList<>();//每条曲线单独新建，避免数据累加
                for (int j = 0; j < volltageList.size(); j++) {
                    // Concatenating with "" turns a null entry into the text "null", so it is
                    // skipped instead of reaching Float.valueOf; for example ["12.5", null, "30"]
                    // becomes [12.5, 30], then [30, 12.5] after the reverse.
                    boolean str = ("" + volltageList.get(j)).equals("null");
                    if (!str) {
                        stringVolltage.add(Float.valueOf(volltageList.get(j)));
                    }

                }
                Collections.reverse(stringVolltage);//反转电压坐标顺序
                stringVolltageList.add(stringVolltage);

                currentList = ivDataList.get(i).getCurrent();
                List<Float> stringCurrentList = new ArrayList<>();
                for (int j = 0; j < currentList.size(); j++) {
                    boolean str = ("" + currentList.get(j)).equals("null");
                    if (!str) {
                        stringCurrentList.add(Float.valueOf(currentList.get(j)));
                    }
                }
                // Current is reversed as well, so each current point stays at the same index as
                // its voltage point.
                Collections.reverse(stringCurrentList);
                allCurrentLists.add(stringCurrentList);
            }

        }


        // Cleared first so the chart is rebuilt from the full curve lists, not drawn over old
        // content.
        lineChart.clear();
        MPChartHelper.setLinesChartIV(lineChart, stringVolltageList, allCurrentLists, names);


    }

    @Override
    public void getDataFailed(String msg) {
        dismissLoading();
        ToastUtil.showMessage(msg);
    }


    @Override
    protected void initView() {
        beanList = new ArrayList<>();
        stringVolltageList = new ArrayList<>();
        allCurrentLists = new ArrayList<>();

        lineChart = (LineChart) findViewById(R.id.chart_ivcurev_compared);
        textView = (TextView) findViewById(R.id.tv_current);

        names = new ArrayList<>();
        tv_left.setText(getString(R.string.back));
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.inverter_ivcurve));
        // Draws with empty lists so the chart is set up before any data arrives.
        lineChart.clear();
        MPChartHelper.setLinesChartIV(lineChart, stringVolltageList, allCurrentLists, names);
    }

    //请求数据
    @Override
    public void requestData() {
        // With no entries, nothing is requested and the loading dialog is never shown.
        if (toComparedlist == null || toComparedlist.size() == 0) {
        } else {
            for (int i = 0; i < toComparedlist.size(); i++) {
                ComparedBean bean = new ComparedBean();
                bean.setId(toComparedlist.get(i).getId());
                bean.setEsnCode(toComparedlist.get(i).getInveterEsn());
                // An id of "0" marks an entry whose name gets the centre-value label put in front
                // of the inverter name.
                if ("0".equals(toComparedlist.get(i).getId())) {
                    bean.setIvertName(getString(R.string.centure_value) + "-" + toComparedlist.get(i).getInveterName());
                } else {
                    bean.setIvertName("" + toComparedlist.get(i).getInveterName());
                }
                bean.setPvId(toComparedlist.get(i).getPvIndex());
                // Long.valueOf throws NumberFormatException if taskId is missing or not numeric.
                bean.setTaskId(Long.valueOf(taskId));
                beanList.add(bean);
            }
            showLoading();
            Map<String, List<ComparedBean>> maps = new HashMap<>();
            maps.put("ids", beanList);
            presenter.requestIVCompared(maps);

        }
    }

    public void showLoading() {
        // Created on first use and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden, so both callbacks and
        // onDestroy can call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
