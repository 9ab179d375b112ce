/*
 * Specialises the base real-time screen for the devices below a household inverter, with the tag
 * choosing among meter, energy store and optimizer. The tag picks the title, which rows
 * addSignalRows adds, and whether the optimizer fault list is requested and shown. Any tag other
 * than "1" or "2", a missing one included, is treated as an optimizer. Fault replies are handled
 * here, and every other reply goes to the base getData.
 */
package com.huawei.solar.view.devicemanagement;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;
import com.huawei.solar.bean.device.YhqDevBeanList;
import com.huawei.solar.bean.device.YhqErrorListBean;
import com.huawei.solar.bean.device.YhqErrorListInfo;

import java.util.HashMap;
import java.util.List;

/**
 * A device below a household inverter, by the extra tag: "1" its meter, "2" its energy store, "3"
 * one of its optimizers (extra devBeanList holds them all). Shows the real-time readings and
 * alarms, and for an optimizer its faults.
 */
public class DeviceInfoActivityNew extends DevRealTimeDataActivity {

    private String tag;
    private LinearLayout faultContainer;

    @Override
    protected void initView() {
        // Read before super.initView, because that method ends by calling requestData, which this
        // class overrides and which checks the tag.
        tag = getIntent().getStringExtra("tag");
        // The base sets the title from the deviceName extra; the branches below overwrite it.
        super.initView();
        faultContainer = (LinearLayout) findViewById(R.id.ll_yhq_faults);
        if ("1".equals(tag)) {
            tv_title.setText(R.string.dev_type_household_meter);
        } else if ("2".equals(tag)) {
            tv_title.setText(R.string.dev_type_energy_store);
        } else {
            // Falls back to the type name when the device is not found in the passed list.
            tv_title.setText(getOptimizerName());
            findViewById(R.id.ll_yhq_fault_block).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The optimizer's name from the list it came with, or the type name.
     */
    private String getOptimizerName() {
        YhqDevBeanList beans = (YhqDevBeanList) getIntent().getSerializableExtra("devBeanList");
        if (beans != null && beans.getYhqDevList() != null) {
            for (DevBean bean : beans.getYhqDevList()) {
                // Matches on devId and returns the first match; beans with no id are skipped
                // rather than compared.
                if (bean.getDevId() != null && bean.getDevId().equals(devId)) {
                    return bean.getDevName();
                }
            }
        }
        return getString(R.string.dev_type_optimizer);
    }

    @Override
    public void requestData() {
        super.requestData();
        // The fault list is requested only for an optimizer, alongside the base signal and alarm
        // requests.
        if ("3".equals(tag)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("devId", devId);
            presenter.doRequestYHQErrorList(params);
        }
    }

    @Override
    protected void addSignalRows(DevManagerGetSignalDataInfo info) {
        // Each branch fixes both which signals show and their order on screen.
        if ("1".equals(tag)) {
            addRow(R.string.signal_active_power, info.getActive_power());
            addRow(R.string.pnuc_active_power_forward, info.getActive_cap());
            addRow(R.string.signal_reverse_active_cap, info.getReverse_active_cap());
            addRow(R.string.signal_a_u, info.getA_u());
            addRow(R.string.signal_a_i, info.getA_i());
            addRow(R.string.signal_grid_frequency, info.getGrid_frequency());
        } else if ("2".equals(tag)) {
            addRow(R.string.signal_ch_discharge_power, info.getCh_discharge_power());
            addRow(R.string.signal_battery_soc, info.getBattery_soc());
        } else {
            addRow(R.string.signal_active_power, info.getActive_power());
            addRow(R.string.signal_pv1_u, info.getPv1_u());
            addRow(R.string.signal_pv1_i, info.getPv1_i());
            addRow(R.string.signal_temperature, info.getTemperature());
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof YhqErrorListInfo) {
            YhqErrorListBean bean = ((YhqErrorListInfo) baseEntity).getYhqErrorListBean();
            // A missing bean or data part gives the adapter a null list.
            List<YhqErrorListBean.DataBean.ListBean> faults = bean == null || bean.getData() == null ? null : bean.getData().getList();
            // The adapter is used only to build row views, which go into a plain container;
            // passing no recycled view makes each row a fresh view.
            YhqErrorListAdapter adapter = new YhqErrorListAdapter(this, faults);
            faultContainer.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                faultContainer.addView(adapter.getView(i, null, faultContainer));
            }
        } else {
            // Signal and alarm replies fall through to the base handling.
            super.getData(baseEntity);
        }
    }
}
