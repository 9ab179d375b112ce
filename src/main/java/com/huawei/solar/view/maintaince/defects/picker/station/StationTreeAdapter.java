/*
 * Keeps check state in two places, each Node's choose flag and the `checked` set; rows draw their
 * boxes only from the set. A tap on a box applies the new state to the node and its whole subtree,
 * and on an uncheck also clears every ancestor. It then redraws all rows and hands the listener a
 * new list built from the set. Checking every child does not check the parent.
 */
package com.huawei.solar.view.maintaince.defects.picker.station;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.utils.customview.treeview.Node;
import com.huawei.solar.utils.customview.treeview.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The domain and station tree of the station picker, a check box on every row. Checking a node
 * checks everything under it; unchecking one also unchecks the nodes above it. After each change
 * the listener gets the checked stations, the leaves of the tree.
 */
public class StationTreeAdapter<T> extends TreeListViewAdapter<T> {

    public interface OnStationTreeNodeChooseListener {
        void onTreeNodeChoose(List<Node> node);
    }

    private OnStationTreeNodeChooseListener listener;

    /**
     * Insertion order makes the reported stations follow the order they were checked. As a set, it
     * holds each node once however often a subtree is rechecked.
     */
    private final Set<Node> checked = new LinkedHashSet<>();

    public StationTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    public void setOnTreedNodeChooseListener(OnStationTreeNodeChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set again for each node.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_station_tree, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_tree_icon);
        // -1 stands for no icon; INVISIBLE keeps its space so the names stay aligned.
        if (node.getIcon() == -1) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(node.getIcon());
        }
        ((TextView) convertView.findViewById(R.id.tv_tree_name)).setText(node.getName());
        final CheckBox box = (CheckBox) convertView.findViewById(R.id.cb_tree_choose);
        box.setChecked(checked.contains(node));
        // A click listener, unlike a checked-change listener, does not fire from the setChecked
        // above. By the time it runs the box has already toggled, so isChecked() gives the new
        // state.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(node, box.isChecked());
                if (!box.isChecked()) {
                    // Take a domain holding two checked stations: unchecking one clears that
                    // station and the domain, but the other station stays checked.
                    for (Node up = node.getParent(); up != null; up = up.getParent()) {
                        up.setChoose(false);
                        checked.remove(up);
                    }
                }
                // The whole list is redrawn because the changed subtree and ancestors can sit in
                // other rows.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTreeNodeChoose(checkedStations());
                }
            }
        });
        return convertView;
    }

    private void choose(Node node, boolean choose) {
        node.setChoose(choose);
        if (choose) {
            checked.add(node);
        } else {
            checked.remove(node);
        }
        for (Node child : node.getChildren()) {
            choose(child, choose);
        }
    }

    /**
     * Keeps only nodes whose isLeaf() is true, in the set's order; the list is empty when nothing
     * is checked.
     */
    private List<Node> checkedStations() {
        List<Node> stations = new ArrayList<>();
        for (Node node : checked) {
            if (node.isLeaf()) {
                stations.add(node);
            }
        }
        return stations;
    }
}
