package com.huawei.solar.view.pnlogger;

import android.app.Activity;

/**
 * Placeholder, so that the screens that start it compile: this screen sets the logger's communication
 * mode for PntDevicesParamsActivity. The "One-key station building (2)" issue builds it.
 */
public class PntCommunicationModeActivity extends Activity {
}
