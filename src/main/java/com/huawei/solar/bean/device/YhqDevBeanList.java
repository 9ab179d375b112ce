package com.huawei.solar.bean.device;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The optimizers of one household inverter, passed to the optimizer screen as one intent extra.
 */
public class YhqDevBeanList implements Serializable {
    private ArrayList<DevBean> yhqDevList;

    public ArrayList<DevBean> getYhqDevList() {
        return yhqDevList;
    }

    public void setYhqDevList(ArrayList<DevBean> yhqDevList) {
        this.yhqDevList = yhqDevList;
    }
}
