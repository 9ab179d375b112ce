package com.huawei.solar.bean.pnlogger;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the user's domain and station list ("datas" of /domain/queryUserDomainStaResApp):
 * its id, parent id, name, model ("DOMAIN" or "STATION") and level; PntDomainInfo links the domains
 * into a tree through childDomains.
 */
public class DomainInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String pid;
    private String name;
    private String model;
    private String level;
    private List<DomainInfo> childDomains;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public String getLevel() {
        return level;
    }

    public List<DomainInfo> getChildDomains() {
        return childDomains;
    }

    public void setChildDomains(List<DomainInfo> childDomains) {
        this.childDomains = childDomains;
    }
}
