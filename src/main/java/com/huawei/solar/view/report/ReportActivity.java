package com.huawei.solar.view.report;


import com.huawei.solar.R;
import com.huawei.solar.bean.report.Indicator;
import com.huawei.solar.view.BaseActivity;

import java.util.LinkedList;

/**
 * Hosts the power and profit report (ReportFragment, which draws its own title bar) and its column
 * filter.
 */
public class ReportActivity extends BaseActivity {

    private ReportFragment reportFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        hideTitleBar();
        reportFragment = (ReportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_report_container);
        if (reportFragment == null) {
            reportFragment = ReportFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_report_container, reportFragment).commit();
        }
    }

    /**
     * Opens the column filter on the report's current column list.
     */
    public void setShowPopupWindow(LinkedList<Indicator> spinnerList) {
        InverterReportPopupWindow popupWindow = new InverterReportPopupWindow(this);
        popupWindow.setSpinnerList(spinnerList);
        popupWindow.showPopupwindow(this, findViewById(R.id.fl_report_container), null);
    }

    /**
     * Receives the filtered column list (a new list, as setSpinnerList needs) and shows it.
     */
    public void completeFilter(LinkedList<Indicator> spinnerList) {
        reportFragment.setSpinnerList(spinnerList, true);
    }
}
