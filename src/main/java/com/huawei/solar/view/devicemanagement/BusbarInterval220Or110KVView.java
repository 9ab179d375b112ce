package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a 220 kV or 110 kV busbar bay: busbar, disconnector, voltage transformer.
 */
public class BusbarInterval220Or110KVView extends WiringDiagramView {

    public BusbarInterval220Or110KVView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{bus(FIRST_LEVEL), element(DISCONNECTOR, "pt_disconnector"), element(VOLTAGE_TRANSFORMER, 0)};
    }
}
