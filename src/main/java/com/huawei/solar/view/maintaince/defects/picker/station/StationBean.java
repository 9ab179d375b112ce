package com.huawei.solar.view.maintaince.defects.picker.station;

import com.huawei.solar.utils.customview.treeview.TreeNodeId;
import com.huawei.solar.utils.customview.treeview.TreeNodeLabel;
import com.huawei.solar.utils.customview.treeview.TreeNodePid;

import java.io.Serializable;

/**
 * A node of a domain and station tree: a domain or a station, its parent's id (a root's parent id
 * matches no node) and its name, read by Gson from /domain/queryUserDomainStaRes or built from a
 * domain list. check is "true" for a node the user chose. Serializable, as the station management
 * screens pass a list of them to each other.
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
