/*
 * Serializable holder for an array of PvBean2 entries; the array reference is stored and returned
 * as given.
 */
package com.huawei.solar.bean.device;

import java.io.Serializable;

public class PvListInfo implements Serializable {

    private PvBean2[] pvList;

    public PvListInfo() {
    }

    public PvBean2[] getPvList() {
        return pvList;
    }

    public void setPvList(PvBean2[] pvList) {
        this.pvList = pvList;
    }
}
