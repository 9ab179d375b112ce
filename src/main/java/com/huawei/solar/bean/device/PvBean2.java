package com.huawei.solar.bean.device;

import java.io.Serializable;

/**
 * One PV string entry of PvListInfo: the power of its modules in W and how many modules the string
 * holds; 0 and 0 for a string left unused.
 */
public class PvBean2 implements Serializable {
    private int standardPower;
    private int modulesNumPerString;

    public PvBean2(int standardPower, int modulesNumPerString) {
        this.standardPower = standardPower;
        this.modulesNumPerString = modulesNumPerString;
    }

    public int getStandardPower() {
        return standardPower;
    }

    public int getModulesNumPerString() {
        return modulesNumPerString;
    }
}
