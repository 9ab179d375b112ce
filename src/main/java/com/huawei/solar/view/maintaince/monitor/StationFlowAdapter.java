/*
 * Builds one cover view per CoverFlowBean from the item_cover_flow layout. The list is held by
 * reference, so changes the caller makes to it show up at the next redraw. getView fills the
 * picture and title, then hands each of the four label/value pairs to line, which decides that
 * line's visibility and text.
 */
package com.huawei.solar.view.maintaince.monitor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.solar.R;

import java.util.ArrayList;

/**
 * Covers of the cover flow, one per CoverFlowBean; the list is the caller's, so notifyDataSetChanged
 * after changing it redraws the covers.
 */
public class StationFlowAdapter extends BaseAdapter {

    /**
     * The caller's list itself; it is not copied.
     */
    private final ArrayList<CoverFlowBean> covers;

    public StationFlowAdapter(ArrayList<CoverFlowBean> covers) {
        this.covers = covers;
    }

    @Override
    public int getCount() {
        return covers.size();
    }

    @Override
    public Object getItem(int position) {
        return covers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and all its fields are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cover_flow, parent, false);
        }
        CoverFlowBean bean = covers.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_cover)).setImageResource(bean.getImageRes());
        ((TextView) convertView.findViewById(R.id.tv_cover_title)).setText(bean.getTitle());
        line((TextView) convertView.findViewById(R.id.tv_cover_info1), bean.getInfo1(), bean.getNum1());
        line((TextView) convertView.findViewById(R.id.tv_cover_info2), bean.getInfo2(), bean.getNum2());
        line((TextView) convertView.findViewById(R.id.tv_cover_info3), bean.getInfo3(), bean.getNum3());
        line((TextView) convertView.findViewById(R.id.tv_cover_info4), bean.getInfo4(), bean.getNum4());
        return convertView;
    }

    private static void line(TextView view, String info, String num) {
        // Visibility is set on every call, so a recycled cover does not keep an old line visible;
        // it depends only on info.
        view.setVisibility(info == null ? View.GONE : View.VISIBLE);
        view.setText(info + "：" + num);
    }
}
