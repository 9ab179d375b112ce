/*
 * Callback that is handed the DialogPlus that was cancelled.
 */
package com.huawei.solar.view.CustomViews.dialogplus;

public interface OnCancelListener {

    /**
     * 在用户点击取消按钮的时候触发
     */
    public void onCancel(DialogPlus dialog);
}
