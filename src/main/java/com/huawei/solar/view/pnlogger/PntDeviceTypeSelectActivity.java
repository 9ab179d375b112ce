/*
 * Lists each device type by its code and returns the tapped SignPointInfo to the caller.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.SignPointInfo;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a second-line device type from the list SecondActivity passes ("SecondLineDeviceInfoList")
 * and returns it as "SecondLineDeviceInfo" with RESULT_OK.
 */
public class PntDeviceTypeSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Empty by default so a missing extra shows an empty list.
     */
    private List<SignPointInfo> signPointInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnt_device_type_select;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        tv_title.setText(R.string.select_device_type);
        List<SignPointInfo> list = (List<SignPointInfo>) getIntent().getSerializableExtra("SecondLineDeviceInfoList");
        if (list != null) {
            signPointInfos = list;
        }
        // codes is built in the same order as signPointInfos, so a list position indexes both.
        List<String> codes = new ArrayList<>();
        for (SignPointInfo info : signPointInfos) {
            codes.add(info.getCode());
        }
        ListView lvDevType = (ListView) findViewById(R.id.lv_dev_type);
        lvDevType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, codes));
        lvDevType.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen entry itself is returned, not just its code.
        setResult(RESULT_OK, new Intent().putExtra("SecondLineDeviceInfo", signPointInfos.get(position)));
        finish();
    }
}
