/*
 * A Holder whose content is backed by a BaseAdapter and that reports item clicks through
 * OnHolderListener.
 */
package com.huawei.solar.view.CustomViews.dialogplus;

import android.widget.BaseAdapter;

public interface HolderAdapter extends Holder{

    public void setAdapter(BaseAdapter adapter);

    public void setOnItemClickListener(OnHolderListener listener);

}
