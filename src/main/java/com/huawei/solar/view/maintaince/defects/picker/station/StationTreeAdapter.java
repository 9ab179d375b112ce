package com.huawei.solar.view.maintaince.defects.picker.station;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.solar.R;
import com.huawei.solar.utils.customview.treeview.Node;
import com.huawei.solar.utils.customview.treeview.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Station tree with a check box per node. A tap on a row checks or unchecks that node and reports
 * every checked node to the listener; the icon opens or closes a branch.
 */
public class StationTreeAdapter<T> extends TreeListViewAdapter<T> {

    private final List<Node> chosen = new ArrayList<>();
    private OnStationTreeNodeChooseListener onStationTreeNodeChooseListener;

    public StationTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_station_all_checkbox, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
        if (node.getIcon() == -1) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(node.getIcon());
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(position);
            }
        });
        CheckBox box = (CheckBox) convertView.findViewById(R.id.id_treenode_checkbox);
        box.setText(node.getName());
        box.setChecked(chosen.contains(node));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean choose = !chosen.contains(node);
                node.setChoose(choose);
                if (choose) {
                    chosen.add(node);
                } else {
                    chosen.remove(node);
                }
                if (onStationTreeNodeChooseListener != null) {
                    onStationTreeNodeChooseListener.onTreeNodeChoose(new ArrayList<>(chosen));
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void setOnTreedNodeChooseListener(OnStationTreeNodeChooseListener listener) {
        this.onStationTreeNodeChooseListener = listener;
    }

    public interface OnStationTreeNodeChooseListener {
        void onTreeNodeChoose(List<Node> nodes);
    }
}
