package com.huawei.solar.view.pnlogger;

import android.app.Activity;

/**
 * Placeholder, so that the screens that start it compile: this screen types a device SN instead of
 * scanning it (extra scanModule). The "One-key station building (2)" issue builds it.
 */
public class InputDeviceSNActivity extends Activity {
}
