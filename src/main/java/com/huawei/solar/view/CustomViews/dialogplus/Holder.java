/*
 * Contract for a dialog's content holder: it takes header and footer views, inflates its own view
 * into a parent, returns that inflated view, and accepts a background resource and a key listener.
 */
package com.huawei.solar.view.CustomViews.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Holder {

    public void addHeader(View view);

    public void addFooter(View view);

    public View getHeader();

    public View getFooter();

    public View getView(LayoutInflater inflater, ViewGroup parent);

    public View getInflatedView();

    public void setBackgroundResource(int resource);

    public void setOnKeyListener(View.OnKeyListener mOnKeyListener);

}
