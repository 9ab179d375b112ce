package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a main transformer's 220 kV or 110 kV (high-voltage) side bay: busbar, disconnector, breaker, disconnector, transformer.
 */
public class MainTransformerHighPressureSide220or110KVView extends WiringDiagramView {

    public MainTransformerHighPressureSide220or110KVView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{bus(FIRST_LEVEL), element(DISCONNECTOR, "bus_disconnector"), element(BREAKER, "breaker"),
                element(DISCONNECTOR, "transformer_disconnector"), element(TRANSFORMER, SECOND_LEVEL)};
    }
}
