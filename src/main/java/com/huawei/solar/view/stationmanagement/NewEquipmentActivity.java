package com.huawei.solar.view.stationmanagement;

import android.app.Activity;

/**
 * Placeholder, so that the screens that start it compile: this screen shows the device a scanned SN
 * names and adds it to a station (extra SN). The "Station management" issue builds it.
 */
public class NewEquipmentActivity extends Activity {
}
