/*
 * Callback that receives only the selected item's index, not the item itself.
 */
package com.huawei.solar.view.CustomViews.pickerview.listener;

/**
 * 滚轮中的对象项被选中时回调的接口，用户可以通过此接口获取被选中的对象项
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
