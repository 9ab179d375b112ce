package com.huawei.solar.bean.report;

import com.huawei.solar.utils.customview.treeview.TreeNodeId;
import com.huawei.solar.utils.customview.treeview.TreeNodeLabel;
import com.huawei.solar.utils.customview.treeview.TreeNodePid;

/**
 * One node of the user's device tree as /rm/listUserDevice sends it: a domain, a station or a
 * device, linked to its parent by pid. model is "DOMAIN", "STATION" or the device model ("DEV_1"
 * and so on). choice is the local check state of the tree picker.
 */
public class RmUserDevice {

    @TreeNodeId
    private String id;

    @TreeNodePid
    private String pid;

    @TreeNodeLabel
    private String name;

    private String model;

    private boolean choice;

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    @Override
    public String toString() {
        return "RmUserDevice{id='" + id + "', pid='" + pid + "', name='" + name + "', model='" + model
                + "', choice=" + choice + '}';
    }
}
