package com.huawei.solar.view.maintaince.main;

import android.os.Bundle;

/**
 * The device alarm list as the older screens (EntranceActivity, MaintanceFragment) host it; it
 * works as NewDeviceWarnFragment does.
 */
public class DeviceWarnFragment extends NewDeviceWarnFragment {

    public static DeviceWarnFragment newInstance() {
        DeviceWarnFragment fragment = new DeviceWarnFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public interface OnHideHeadViewListenerWarn extends NewDeviceWarnFragment.OnHideHeadViewListenerWarn {
    }
}
