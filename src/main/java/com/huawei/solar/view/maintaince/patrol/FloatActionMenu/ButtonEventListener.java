/*
 * Callback contract for an expandable button: notified on expand, on collapse, and with the index
 * of a clicked child.
 */
package com.huawei.solar.view.maintaince.patrol.FloatActionMenu;

/**
 * 可扩展按钮上的事件。扩展或合并按钮事件用到。
 *
 */
public interface ButtonEventListener {

    void onExpand();

    void onCollapse();

    // @param index 子布局Index
    void onButtonClicked(int index);
}
