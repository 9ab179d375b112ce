package com.huawei.solar.view.maintaince.defects.picker.station;

import com.huawei.solar.utils.customview.treeview.TreeNodeId;
import com.huawei.solar.utils.customview.treeview.TreeNodeLabel;
import com.huawei.solar.utils.customview.treeview.TreeNodePid;

/**
 * One node of the station tree (a domain or a station), as /domain/queryUserDomainStaRes sends it:
 * id, parent id and name. Only the members the station pickers call (the defects area may extend it).
 */
public class StationBean {
    @TreeNodeId
    private String id;
    @TreeNodePid
    private String pid;
    @TreeNodeLabel
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public boolean getCheck() {
        return check;
    }
}
