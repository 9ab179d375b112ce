/*
 * Feeds an expandable list in which each group is one signal array, titled by its currency device
 * name, and its children are that array's signals shown as numbered slots. Data enters only
 * through refreshData, which replaces the contents of the adapter's own list and notifies the
 * view. The list starts empty, so nothing shows before the first call. Group and child rows are
 * recycled through static holders kept in each view's tag.
 */
package com.huawei.solar.view.devicemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevDetailInfo;

import java.util.ArrayList;

public class IntervalHaveDeviceAdapter extends BaseExpandableListAdapter{

    Context context;
    ArrayList<DevDetailInfo.SignalArrBean> signalArrBeenList;

    public IntervalHaveDeviceAdapter(Context context){
        this.context = context;
        // This list is never reassigned; refreshData copies new items into it.
        signalArrBeenList = new ArrayList<DevDetailInfo.SignalArrBean>();
    }

    @Override
    public int getGroupCount(){
        return signalArrBeenList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition){
        // A group's child count is the size of its signals list.
        return signalArrBeenList.get(groupPosition).getSignals().size();
    }

    @Override
    public Object getGroup(int groupPosition){
        return signalArrBeenList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition){
        return signalArrBeenList.get(groupPosition).getSignals().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition){
        // Group ids come from the bean's hashCode. Because hasStableIds returns true, the list
        // treats these ids as naming the same group across data changes.
        return signalArrBeenList.get(groupPosition).hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition){
        // Child ids are the position within the group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds(){
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent){
        GroupViewHolder holder;
        if(convertView == null){
            // Inflated against the parent without attaching, so the row gets the parent's layout
            // params while the list adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_interval_have_device_group, parent, false);
            holder = new GroupViewHolder();
            holder.tvCurrencyDevName = (TextView) convertView.findViewById(R.id.tvCurrencyDevName);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.tvCurrencyDevName.setText(signalArrBeenList.get(groupPosition).getCurrencyDevName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
        ChildViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_interval_have_device_child, parent, false);
            holder = new ChildViewHolder();
            holder.tvSignalHint = (TextView) convertView.findViewById(R.id.tvSignalHint);
            holder.tvSignalName = (TextView) convertView.findViewById(R.id.tvSignalName);

            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The hint is the signal_location string followed by the 1-based child index. For example,
        // the third child gets that string plus 3.
        holder.tvSignalHint.setText(context.getResources().getString(R.string.signal_location) + (childPosition + 1));
        // Each signal entry is cast to CharSequence, so entries must be strings or other
        // CharSequences.
        holder.tvSignalName.setText((CharSequence) signalArrBeenList.get(groupPosition).getSignals().get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition){
        // Children cannot be selected, so child clicks are not reported as selections.
        return false;
    }

    public void refreshData(ArrayList<DevDetailInfo.SignalArrBean> list){

        // A null list keeps the current data, but the view is still notified.
        if(list != null){
            signalArrBeenList.clear();
            signalArrBeenList.addAll(list);
        }
        notifyDataSetChanged();
    }

    static class GroupViewHolder{
        public TextView tvCurrencyDevName;
    }

    static class ChildViewHolder{
        public TextView tvSignalHint;
        public TextView tvSignalName;
    }
}
