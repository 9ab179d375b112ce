package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a 220 kV or 110 kV bus tie bay: busbar I, disconnector, breaker, disconnector, busbar II.
 */
public class BusbarSegmentalInterval220Or110KVView extends WiringDiagramView {

    public BusbarSegmentalInterval220Or110KVView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{bus(FIRST_LEVEL), element(DISCONNECTOR, "bus1_disconnector"), element(BREAKER, "breaker"),
                element(DISCONNECTOR, "bus2_disconnector"), bus(FIRST_LEVEL)};
    }
}
