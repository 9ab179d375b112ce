package com.huawei.solar.view.devicemanagement;

import android.content.Context;

/**
 * Wiring of a 35 kV or 10 kV SVC/SVG bay: busbar, breaker, compensator.
 */
public class SVGOrSVCView extends WiringDiagramView {

    public SVGOrSVCView(Context context) {
        super(context);
    }

    @Override
    protected Element[] elements() {
        return new Element[]{bus(FIRST_LEVEL), element(BREAKER, "breaker"), element(LOAD, 0)};
    }
}
