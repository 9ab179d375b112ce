/*
 * Callback that is handed a view so the caller can set up a custom layout.
 */
package com.huawei.solar.view.CustomViews.pickerview.listener;

import android.view.View;

/**
 * 自定义布局监听接口
 */
public interface CustomListener {

    void customLayout(View v);
}
