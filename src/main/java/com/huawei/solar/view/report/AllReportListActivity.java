/*
 * The report menu screen hides its title bar's side buttons, lists two report entries, and shows
 * each entry only if the user's stored rights string, converted to a list, includes that report's
 * rights key. Tapping an entry opens the matching report activity.
 */
package com.huawei.solar.view.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.solar.R;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表
 */
public class AllReportListActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout inverter_report;
    private RelativeLayout capacity_report;
    private List<String> rightsList;
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_report_list;
    }

    @Override
    protected void initView() {
        tv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.report_form));
        rightsList = new ArrayList<>();
        inverter_report = (RelativeLayout)findViewById(R.id.inverter_report);
        inverter_report.setOnClickListener(this);
        capacity_report = (RelativeLayout)findViewById(R.id.capacity_report);
        capacity_report.setOnClickListener(this);

        // Visibility is decided once at setup from the rights stored locally, so rights that
        // change later are not reflected until the screen is created again.
        String strRights = LocalData.getInstance().getRightString();
        rightsList = Utils.stringToList(strRights);
        if (rightsList.contains("app_reportForm_invert")) {
            inverter_report.setVisibility(View.VISIBLE);
        } else {
            inverter_report.setVisibility(View.GONE);
        }
        if (rightsList.contains("app_reportForm_powerAndProfit")) {
            capacity_report.setVisibility(View.VISIBLE);
        } else {
            capacity_report.setVisibility(View.GONE);
        }
        
    }

    @Override
    public void onClick(View v) {
        // Only the two entry rows register this listener, and each tap launches a new activity
        // without finishing this screen.
        switch(v.getId()){
            case R.id.inverter_report:
                // 逆变器报表
                startActivity(new Intent(AllReportListActivity.this, InverterReportActivity.class));
                break;
            case R.id.capacity_report:
                // 电量报表
                startActivity(new Intent(AllReportListActivity.this, ReportActivity.class));
                break;
            default:
                break;
        }
        
    }

}
