/*
 * Contract a view implements to receive a string list with a start index and supply its Context
 * and Intent.
 */
package com.huawei.solar.view.maintaince.defects.picker.worker;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface ImageBrowseView {
    Context getMyContext();

    void setImageBrowse(List<String> list,int index);

    Intent getDataIntent();
}
