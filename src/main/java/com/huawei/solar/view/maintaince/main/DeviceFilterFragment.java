package com.huawei.solar.view.maintaince.main;

import android.os.Bundle;

/**
 * The device filter of EntranceActivity's drawer: the same panel as StationFilterFragment.
 */
public class DeviceFilterFragment extends StationFilterFragment {

    public static DeviceFilterFragment newInstance() {
        DeviceFilterFragment fragment = new DeviceFilterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
