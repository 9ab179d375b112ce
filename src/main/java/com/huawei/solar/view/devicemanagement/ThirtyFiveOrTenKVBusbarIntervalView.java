package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a 35 kV or 10 kV busbar bay (switchgear): busbar, withdrawable truck, voltage transformer.
 */
public class ThirtyFiveOrTenKVBusbarIntervalView extends WiringDiagramView {

    public ThirtyFiveOrTenKVBusbarIntervalView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{bus(FIRST_LEVEL), element(DISCONNECTOR, "truck"), element(VOLTAGE_TRANSFORMER, 0)};
    }
}
