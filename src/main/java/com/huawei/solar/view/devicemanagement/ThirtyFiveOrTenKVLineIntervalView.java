package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a 35 kV or 10 kV line bay (switchgear): busbar, breaker, outgoing line.
 */
public class ThirtyFiveOrTenKVLineIntervalView extends WiringDiagramView {

    public ThirtyFiveOrTenKVLineIntervalView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{bus(FIRST_LEVEL), element(BREAKER, "breaker"), element(LINE, 0)};
    }
}
