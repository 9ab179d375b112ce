package com.huawei.solar.view.pnlogger;

import android.app.Activity;

/**
 * Placeholder, so that the screens that start it compile: this screen sets the string (PV) capacities
 * of the built station's devices (bundle allSecondLineDevices). The "One-key station building (3)"
 * issue builds it.
 */
public class PVSettingActivity extends Activity {
}
