package com.huawei.solar.utils.customview.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a tree list: id, parent id and label taken from the data element's annotated fields,
 * its place in the tree, whether it is expanded, and whether it is chosen.
 */
public class Node {

    private String id;

    private String pId;

    private String name;

    /**
     * The expand/collapse icon, or -1 for a node without children.
     */
    private int icon = -1;

    private boolean isExpand;

    private boolean choose;

    private Node parent;

    private List<Node> children = new ArrayList<>();

    public Node(String id, String pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * 0 for a root, one more per ancestor.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * Shown only when every ancestor is expanded.
     */
    public boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }

    @Override
    public String toString() {
        return "Node{id='" + id + "', pId='" + pId + "', name='" + name + "', choose=" + choose + '}';
    }
}
