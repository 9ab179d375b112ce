/*
 * Shows a box transformer's readings by overriding the real-time screen's hook for signal rows.
 * Given the reply's signal info, it calls addRow once per reading, pairing a label resource with
 * the value from the matching getter.
 */
package com.huawei.solar.view.devicemanagement;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;

/**
 * A box transformer (type 8): line voltages, phase currents and power, and its alarms.
 */
public class BoxTransformerDataActivity extends DevRealTimeDataActivity {

    @Override
    protected void addSignalRows(DevManagerGetSignalDataInfo info) {
        // Calls go line voltages first, then phase currents, then active and reactive power, power
        // factor and frequency; changing this order changes the order of the addRow calls.
        addRow(R.string.signal_ab_u, info.getAb_u());
        addRow(R.string.signal_bc_u, info.getBc_u());
        addRow(R.string.signal_ca_u, info.getCa_u());
        addRow(R.string.signal_a_i, info.getA_i());
        addRow(R.string.signal_b_i, info.getB_i());
        addRow(R.string.signal_c_i, info.getC_i());
        addRow(R.string.signal_active_power, info.getActive_power());
        addRow(R.string.signal_reactive_power, info.getReactive_power());
        addRow(R.string.signal_power_factor, info.getPower_factor());
        addRow(R.string.signal_elec_freq, info.getElec_freq());
    }
}
