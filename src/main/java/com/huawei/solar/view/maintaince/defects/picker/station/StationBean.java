package com.huawei.solar.view.maintaince.defects.picker.station;

import com.huawei.solar.utils.customview.treeview.TreeNodeId;
import com.huawei.solar.utils.customview.treeview.TreeNodeLabel;
import com.huawei.solar.utils.customview.treeview.TreeNodePid;

import java.io.Serializable;

/**
 * One domain or station of a picker tree: its id, its parent's id and its name, read by the tree
 * adapters through the node annotations. check is "true" for a picked entry.
 */
public class StationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @TreeNodeId
    private String id;
    @TreeNodePid
    private String pid;
    @TreeNodeLabel
    private String name;
    private String check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
