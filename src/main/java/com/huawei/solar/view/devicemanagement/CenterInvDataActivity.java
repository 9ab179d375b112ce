/*
 * Shows a central inverter's readings by overriding the real-time screen's hook for signal rows.
 * Given the reply's signal info, it calls addRow once per reading, pairing a label resource with
 * the value from the matching getter.
 */
package com.huawei.solar.view.devicemanagement;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;

/**
 * A central inverter (type 14): output and phase readings and its alarms.
 */
public class CenterInvDataActivity extends DevRealTimeDataActivity {

    @Override
    protected void addSignalRows(DevManagerGetSignalDataInfo info) {
        addRow(R.string.signal_active_power, info.getActive_power());
        addRow(R.string.signal_reactive_power, info.getReactive_power());
        addRow(R.string.signal_power_factor, info.getPower_factor());
        addRow(R.string.signal_efficiency, info.getEfficiency());
        addRow(R.string.signal_temperature, info.getTemperature());
        // Unlike the string inverter, this uses the elec_freq reading rather than grid_frequency,
        // and per-phase voltages a_u, b_u and c_u rather than the AB line voltage.
        addRow(R.string.signal_elec_freq, info.getElec_freq());
        addRow(R.string.signal_a_u, info.getA_u());
        addRow(R.string.signal_b_u, info.getB_u());
        addRow(R.string.signal_c_u, info.getC_u());
        addRow(R.string.signal_a_i, info.getA_i());
        addRow(R.string.signal_b_i, info.getB_i());
        addRow(R.string.signal_c_i, info.getC_i());
    }
}
