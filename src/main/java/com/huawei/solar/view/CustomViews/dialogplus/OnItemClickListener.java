/*
 * Item-click callback that also receives the DialogPlus the item belongs to.
 */
package com.huawei.solar.view.CustomViews.dialogplus;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(DialogPlus dialogPlus, Object item, View view, int position);

}
