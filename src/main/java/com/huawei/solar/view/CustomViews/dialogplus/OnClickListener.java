/*
 * Click callback that receives both the DialogPlus and the clicked view.
 */
package com.huawei.solar.view.CustomViews.dialogplus;

import android.view.View;

public interface OnClickListener {

    public void onClick(DialogPlus dialog, View view);
}
