package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a 220 kV or 110 kV line bay: busbar, disconnector, breaker, disconnector, outgoing line.
 */
public class LineInterval220or110KVView extends WiringDiagramView {

    public LineInterval220or110KVView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{bus(FIRST_LEVEL), element(DISCONNECTOR, "bus_disconnector"), element(BREAKER, "breaker"),
                element(DISCONNECTOR, "line_disconnector"), element(LINE, 0)};
    }
}
