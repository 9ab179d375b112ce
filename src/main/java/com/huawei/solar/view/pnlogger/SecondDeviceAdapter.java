/*
 * Backs a list view with one row per SecondInfo, showing its business name and ESN, and recycles
 * rows through a ViewHolder kept in each row's tag.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.SecondInfo;

import java.util.List;

/**
 * Rows of the devices connected under a data logger: name and ESN.
 */
public class SecondDeviceAdapter extends BaseAdapter {
    private final List<SecondInfo> list;
    private final Context context;

    public SecondDeviceAdapter(List<SecondInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the device.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row gets the list's layout
            // params and the list adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_second_device, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_second_dev_name);
            holder.tvEsn = (TextView) convertView.findViewById(R.id.tv_second_dev_esn);
            // The holder rides in the tag, so a recycled row skips the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites both texts, so a recycled row never keeps the previous device's
        // values.
        SecondInfo info = list.get(position);
        holder.tvName.setText(info.getBusiName());
        holder.tvEsn.setText(info.getEsnCode());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvEsn;
    }
}
