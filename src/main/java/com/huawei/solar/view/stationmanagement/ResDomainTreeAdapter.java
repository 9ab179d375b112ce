/*
 * Draws the rows of a domain tree supplied by TreeListViewAdapter, each with an expand icon, a
 * domain icon and a checkbox. A row's check state is not kept on the Node: it is looked up in the
 * StationBean list (originalDatas) by matching id. Tapping a box rewrites every bean's check value
 * so that only beans with the tapped id hold "true", redraws the list, then hands the whole list
 * to the listener, if one is set.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.utils.customview.treeview.Node;
import com.huawei.solar.utils.customview.treeview.TreeListViewAdapter;
import com.huawei.solar.view.maintaince.defects.picker.station.StationBean;

import java.util.List;

/**
 * Domain tree with one choice: a tap on a row opens or closes it, a tap on its box makes that
 * domain the only one checked ("true" in its StationBean) and reports the whole list.
 */
public class ResDomainTreeAdapter<T> extends TreeListViewAdapter<T> {

    public interface OnTreeNodeChooseListener {
        void onTreeNodeChoose(List<StationBean> stationBeans);
    }

    private OnTreeNodeChooseListener onTreeNodeChooseListener;

    /**
     * datas must be StationBeans.
     */
    public ResDomainTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    /**
     * Optional: with no listener, taps still update the check values and redraw, but nothing is
     * notified.
     */
    public void setOnTreedNodeChooseListener(OnTreeNodeChooseListener onTreeNodeChooseListener) {
        this.onTreeNodeChooseListener = onTreeNodeChooseListener;
    }

    /**
     * The unchecked cast holds only if the constructor was given StationBeans.
     */
    @SuppressWarnings("unchecked")
    private List<StationBean> beans() {
        return (List<StationBean>) originalDatas;
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_station_all_checkbox, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
        ((ImageView) convertView.findViewById(R.id.domain_icon)).setImageResource(R.drawable.domain_check);
        // An icon of -1 means no expand icon; INVISIBLE rather than GONE keeps the space, so names
        // stay aligned.
        if (node.getIcon() == -1) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(node.getIcon());
        }
        CheckBox box = (CheckBox) convertView.findViewById(R.id.id_treenode_checkbox);
        // Only the top-domain node's raw name key is replaced by the localized string; other names
        // show as they are.
        box.setText("Msg.&topdomain".equals(node.getName())
                ? MyApplication.getContext().getString(R.string.topdomain) : node.getName());
        // Scans the whole list and keeps the last matching bean's value; a node with no matching
        // bean shows unchecked.
        boolean checked = false;
        for (StationBean bean : beans()) {
            if (bean.getId().equals(node.getId())) {
                checked = "true".equals(bean.getCheck());
            }
        }
        box.setChecked(checked);
        // A click listener, not a checked-change listener, so the setChecked above on a reused
        // view does not fire it.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (StationBean bean : beans()) {
                    // Uses equals on bean ids, so every bean needs a non-null id.
                    bean.setCheck(bean.getId().equals(node.getId()) ? "true" : "false");
                }
                // The redraw is what clears the previously checked row on screen.
                notifyDataSetChanged();
                if (onTreeNodeChooseListener != null) {
                    onTreeNodeChooseListener.onTreeNodeChoose(beans());
                }
            }
        });
        return convertView;
    }
}
