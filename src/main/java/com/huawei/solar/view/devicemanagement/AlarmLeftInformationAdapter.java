package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevAlarmInfo;

import java.util.List;

/**
 * The fixed left column of the booster-station alarm table: each alarm's name. It reads the list
 * it was given, which the page shares with the right-hand columns.
 */
public class AlarmLeftInformationAdapter extends BaseAdapter {
    private Context context;
    private List<DevAlarmInfo.ListBean> list;

    public AlarmLeftInformationAdapter(Context context, List<DevAlarmInfo.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_information_left, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_alarm_left_name)).setText(list.get(position).getAlarmName());
        return convertView;
    }
}
