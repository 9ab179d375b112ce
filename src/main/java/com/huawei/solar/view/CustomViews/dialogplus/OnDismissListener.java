/*
 * Single-method callback that receives the dismissed DialogPlus instance.
 */
package com.huawei.solar.view.CustomViews.dialogplus;

/**
 * 在窗口被dismiss的时候调用，不管什么原因
 */

public interface OnDismissListener {

    public void onDismiss(DialogPlus dialog);
}
