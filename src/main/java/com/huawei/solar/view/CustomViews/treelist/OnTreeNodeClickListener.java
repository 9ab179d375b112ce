/*
 * Click callback for a tree list, given the clicked Node and its position.
 */
package com.huawei.solar.view.CustomViews.treelist;

public interface OnTreeNodeClickListener {
    public void onClick(Node node, int position);
}
