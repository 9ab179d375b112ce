/*
 * Callback for SecondInfoView item clicks, with separate device-type and scan handlers given the
 * group, view and item id.
 */
package com.huawei.solar.view.pnlogger;

import android.view.View;
import android.view.ViewGroup;

public interface OnSecondInfoViewItemClickListener {
    void onItemDevTypeClick(ViewGroup group, SecondInfoView secondInfoView, View view, int itemId);
    void onItemScanClick(ViewGroup group, SecondInfoView secondInfoView, View view, int itemId);
}
