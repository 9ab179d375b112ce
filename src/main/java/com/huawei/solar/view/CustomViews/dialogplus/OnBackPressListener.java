/*
 * Callback that receives the DialogPlus on which back was pressed.
 */
package com.huawei.solar.view.CustomViews.dialogplus;

public interface OnBackPressListener {

    /**
     * 在用户点击后退按钮的时候触发
     * @param dialogPlus
     */
    public void onBackPressed(DialogPlus dialogPlus);

}
