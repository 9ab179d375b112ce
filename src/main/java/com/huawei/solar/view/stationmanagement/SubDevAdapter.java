/*
 * Shows the SubDev array given at construction, one row per device with its business name and ESN
 * code. getView reuses recycled rows through a ViewHolder kept in the view's tag, so the child
 * lookups run only when a row is first inflated.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.stationmagagement.SubDev;

/**
 * Lists sub devices, one row each with the device name and its ESN. A null array shows no rows.
 */
public class SubDevAdapter extends BaseAdapter {
    private Context context;
    private SubDev[] subDevs;

    public SubDevAdapter(Context context, SubDev[] subDevs) {
        this.context = context;
        this.subDevs = subDevs;
    }

    @Override
    public int getCount() {
        return subDevs == null ? 0 : subDevs.length;
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, so the array is non-null here.
        return subDevs[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's root layout params are not applied against
            // the list.
            convertView = View.inflate(context, R.layout.sub_dev_item, null);
            holder.tvDevName = (TextView) convertView.findViewById(R.id.tv_sub_dev_name);
            holder.tvDevEsn = (TextView) convertView.findViewById(R.id.tv_sub_dev_esn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubDev subDev = subDevs[position];
        holder.tvDevName.setText(subDev.getBusiName());
        holder.tvDevEsn.setText(subDev.getEsnCode());
        return convertView;
    }

    /**
     * Caches the two TextViews of a row so reused rows skip findViewById.
     */
    class ViewHolder {
        TextView tvDevName;
        TextView tvDevEsn;
    }
}
