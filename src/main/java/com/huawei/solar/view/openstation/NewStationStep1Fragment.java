/*
 * Declares a Fragment subclass with no members of its own.
 */
package com.huawei.solar.view.openstation;

import android.app.Fragment;

public class NewStationStep1Fragment extends Fragment {
}
