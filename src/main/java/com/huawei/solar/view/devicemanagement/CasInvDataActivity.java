/*
 * Shows a string inverter's readings by overriding the real-time screen's hook for signal rows.
 * Given the reply's signal info, it calls addRow once per reading, pairing a label resource with
 * the value from the matching getter.
 */
package com.huawei.solar.view.devicemanagement;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;

/**
 * A string inverter (type 1): output, grid and PV string readings and its alarms.
 */
public class CasInvDataActivity extends DevRealTimeDataActivity {

    @Override
    protected void addSignalRows(DevManagerGetSignalDataInfo info) {
        // Output readings come first, then grid frequency and the AB line voltage, then the
        // voltage and current of PV strings 1 and 2.
        addRow(R.string.signal_active_power, info.getActive_power());
        addRow(R.string.signal_reactive_power, info.getReactive_power());
        addRow(R.string.signal_power_factor, info.getPower_factor());
        addRow(R.string.signal_efficiency, info.getEfficiency());
        addRow(R.string.signal_temperature, info.getTemperature());
        addRow(R.string.signal_grid_frequency, info.getGrid_frequency());
        addRow(R.string.signal_ab_u, info.getAb_u());
        addRow(R.string.signal_a_i, info.getA_i());
        // Only the first two PV strings are given rows.
        addRow(R.string.signal_pv1_u, info.getPv1_u());
        addRow(R.string.signal_pv1_i, info.getPv1_i());
        addRow(R.string.signal_pv2_u, info.getPv2_u());
        addRow(R.string.signal_pv2_i, info.getPv2_i());
    }
}
