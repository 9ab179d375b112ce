/*
 * Fills the scrolling cells of the alarm table from the list it was given, one row per entry,
 * keeping each row's ten cells in a holder so a recycled row is rebound without new lookups.
 * getView reads the alarm at a position, turns the numeric level and status into localized names,
 * formats the raise and recovery dates, and shows "-" for any empty text. The type name is the
 * same for every row and comes once through the constructor.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevAlarmInfo;
import com.huawei.solar.utils.Utils;

import java.util.List;

/**
 * The scrolling columns of the booster-station alarm table, in the order of AlarmInformationItemView's
 * header: level, bay type (the device type's name), bay name, alarm type, alarm name, status, the
 * raise time in the alarm's own zone, the raise time here, the recovery time and the repair
 * suggestion.
 */
public class AlarmRightInformationAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is read but never changed here; getView and getItem index it directly, so a
     * position must stay below getCount.
     */
    private List<DevAlarmInfo.ListBean> list;
    /**
     * Shown in the bay-type cell of every row; null or empty shows "-".
     */
    private String devTypeName;

    public AlarmRightInformationAdapter(Context context, List<DevAlarmInfo.ListBean> list, String devTypeName) {
        this.context = context;
        this.list = list;
        this.devTypeName = devTypeName;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the list view asks for no rows.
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
        // A new row gets its holder stored in the view's tag; a recycled row already carries one,
        // so the lookups run once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_information_right, parent, false);
            holder = new ViewHolder();
            holder.level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.intervalType = (TextView) convertView.findViewById(R.id.tv_interval_type);
            holder.intervalName = (TextView) convertView.findViewById(R.id.tv_interval_name);
            holder.alarmType = (TextView) convertView.findViewById(R.id.tv_alarm_type);
            holder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
            holder.states = (TextView) convertView.findViewById(R.id.tv_states);
            holder.localTime = (TextView) convertView.findViewById(R.id.tv_local_time);
            holder.produceTime = (TextView) convertView.findViewById(R.id.tv_produce_time);
            holder.recoveryTime = (TextView) convertView.findViewById(R.id.tv_recovery_time);
            holder.repairAdvice = (TextView) convertView.findViewById(R.id.tv_repair_advice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every cell is set on each bind, because a recycled row still shows the text of the alarm
        // it held before.
        DevAlarmInfo.ListBean bean = list.get(position);
        holder.level.setText(levelName(bean.getLevId()));
        holder.intervalType.setText(text(devTypeName));
        holder.intervalName.setText(text(bean.getDevName()));
        holder.alarmType.setText(text(bean.getAlarmType()));
        holder.alarmName.setText(text(bean.getAlarmName()));
        holder.states.setText(statusName(bean.getStatusId()));
        // the zone offset is written with its sign, "+8", "+0" or "-5"
        String timeZone = bean.getTimeZone() >= 0 ? "+" + bean.getTimeZone() : "" + bean.getTimeZone();
        // The two-argument call formats the raise date with the signed zone string; the next line
        // formats the same date with no zone.
        holder.localTime.setText(Utils.getFormatTimeYYMMDDHHmmss2(bean.getRaiseDate(), timeZone));
        holder.produceTime.setText(Utils.getFormatTimeYYMMDDHHmmss2(bean.getRaiseDate()));
        // A recovery date of 0 or below shows "-" instead of a formatted time.
        holder.recoveryTime.setText(bean.getRecoverDate() > 0 ? Utils.getFormatTimeYYMMDDHHmmss2(bean.getRecoverDate()) : "-");
        holder.repairAdvice.setText(text(bean.getRepairSuggestion()));
        return convertView;
    }

    /**
     * Null and empty both become "-", so no cell is left blank.
     */
    private static String text(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * Levels 1 to 4 map to the serious, important, subordinate and suggestive strings; any other
     * value, such as 0 or 5, shows "-".
     */
    private String levelName(long levId) {
        if (levId == 1) {
            return context.getString(R.string.serious);
        } else if (levId == 2) {
            return context.getString(R.string.important);
        } else if (levId == 3) {
            return context.getString(R.string.subordinate);
        } else if (levId == 4) {
            return context.getString(R.string.suggestive);
        }
        return "-";
    }

    /**
     * Statuses 1 to 6 map to their strings in order; any other value, such as 0 or 7, shows "-".
     */
    private String statusName(int statusId) {
        switch (statusId) {
            case 1:
                return context.getString(R.string.activation);
            case 2:
                return context.getString(R.string.pvmodule_alarm_sured);
            case 3:
                return context.getString(R.string.in_hand);
            case 4:
                return context.getString(R.string.handled);
            case 5:
                return context.getString(R.string.cleared);
            case 6:
                return context.getString(R.string.restored);
            default:
                return "-";
        }
    }

    /**
     * One per inflated row, kept in that row's tag.
     */
    class ViewHolder {
        TextView level;
        TextView intervalType;
        TextView intervalName;
        TextView alarmType;
        TextView alarmName;
        TextView states;
        TextView localTime;
        TextView produceTime;
        TextView recoveryTime;
        TextView repairAdvice;
    }
}
