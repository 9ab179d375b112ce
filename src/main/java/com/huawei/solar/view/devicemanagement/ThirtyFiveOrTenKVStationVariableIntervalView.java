package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a 35 kV or 10 kV station transformer bay: busbar, breaker, station transformer.
 */
public class ThirtyFiveOrTenKVStationVariableIntervalView extends WiringDiagramView {

    public ThirtyFiveOrTenKVStationVariableIntervalView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{bus(FIRST_LEVEL), element(BREAKER, "breaker"), element(TRANSFORMER, SECOND_LEVEL)};
    }
}
