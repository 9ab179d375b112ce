/*
 * Item-click callback from a holder, given the item, its view and its position, but no dialog.
 */
package com.huawei.solar.view.CustomViews.dialogplus;

import android.view.View;

public interface OnHolderListener {

    public void onItemClick(Object item, View view, int position);
}
