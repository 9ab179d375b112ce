package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a main transformer's low-voltage side bay where that side is 220 kV or 110 kV: transformer, breaker, disconnector, busbar (the transformer is labelled with the other level).
 */
public class MainTransformerLowPressureSide220or110KVView extends WiringDiagramView {

    public MainTransformerLowPressureSide220or110KVView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{element(TRANSFORMER, SECOND_LEVEL), element(BREAKER, "breaker"),
                element(DISCONNECTOR, "bus_disconnector"), bus(FIRST_LEVEL)};
    }
}
