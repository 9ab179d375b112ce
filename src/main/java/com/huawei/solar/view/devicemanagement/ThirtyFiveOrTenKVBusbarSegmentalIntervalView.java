package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a 35 kV or 10 kV bus tie bay (switchgear): busbar I, breaker, busbar II.
 */
public class ThirtyFiveOrTenKVBusbarSegmentalIntervalView extends WiringDiagramView {

    public ThirtyFiveOrTenKVBusbarSegmentalIntervalView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{bus(FIRST_LEVEL), element(BREAKER, "breaker"), bus(FIRST_LEVEL)};
    }
}
