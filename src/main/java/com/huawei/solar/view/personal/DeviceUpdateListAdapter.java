/*
 * Binds upgrade records to item_device_update rows. setData swaps the list and redraws, and
 * getView fills reused rows through a ViewHolder kept in the view's tag. statusName maps a state
 * to its string resource and is also used by DeviceUpdateDetailActivity, so both screens show the
 * same words.
 */
package com.huawei.solar.view.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.update.UpdateListInfo;

import java.util.List;

/**
 * Rows of the device upgrade records: device, station, target version and state.
 */
public class DeviceUpdateListAdapter extends BaseAdapter {
    private List<UpdateListInfo> list;
    private Context context;

    public DeviceUpdateListAdapter(List<UpdateListInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setData(List<UpdateListInfo> list) {
        // The caller's list is kept by reference; later changes to it show after the next
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the screen can show before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates once and caches its four text views in the tag; a recycled row reuses
        // them without calling findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_device_update, null);
            holder = new ViewHolder();
            holder.devName = (TextView) convertView.findViewById(R.id.tv_dev_name);
            holder.stationName = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.version = (TextView) convertView.findViewById(R.id.tv_target_version);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UpdateListInfo info = list.get(position);
        holder.devName.setText(info.getDevName());
        holder.stationName.setText(info.getStationName());
        holder.version.setText(info.getTargetVersion());
        holder.status.setText(statusName(info.getStatus()));
        return convertView;
    }

    /**
     * The text of an upgrade state (UpdateListInfo.STATUS_*).
     */
    static int statusName(int status) {
        // Returns a string resource id, not text; any value other than the three listed falls to
        // the waiting text.
        switch (status) {
            case UpdateListInfo.STATUS_UPGRADING:
                return R.string.update_status_upgrading;
            case UpdateListInfo.STATUS_SUCCESS:
                return R.string.update_status_success;
            case UpdateListInfo.STATUS_FAILED:
                return R.string.update_status_failed;
            default:
                return R.string.update_status_todo;
        }
    }

    /**
     * Holds one row's views so that getView can rebind a recycled row directly.
     */
    static class ViewHolder {
        TextView devName;
        TextView stationName;
        TextView version;
        TextView status;
    }
}
