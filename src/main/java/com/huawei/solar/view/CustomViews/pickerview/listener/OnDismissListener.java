/*
 * Dismissal callback that passes along one untyped Object argument.
 */
package com.huawei.solar.view.CustomViews.pickerview.listener;

/**
 * 滚轮被销毁接口
 */
public interface OnDismissListener {

    void onDismiss(Object o);
}
