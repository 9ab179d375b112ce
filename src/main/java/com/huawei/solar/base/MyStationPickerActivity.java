/*
 * Builds a checkable tree of domains and stations, shows it as a flat indented list, and returns
 * the whole tree to the caller on confirm. initView picks where the tree comes from and either
 * shows it at once or asks ReportPresenter for it. The reply arrives in getReportData, where build
 * links the flat node list into MyStationBean objects and show flattens them into rows. Clicks
 * change the node objects themselves, so rows, tree and, when the tree was taken from the static
 * root, root all see the same change.
 */
package com.huawei.solar.base;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.report.DomainAndStationTreeInfo;
import com.huawei.solar.presenter.report.ReportPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.report.IReportView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user check domains and stations in the tree of his domains and stations. The tree comes
 * from the "root" extra (the tree a caller got back last time), else from the last confirmed pick,
 * else from the server; a tree new from the server starts all checked while the "isFirst" extra is
 * true. Checking a node checks its whole subtree; unchecking clears the subtree and every ancestor.
 * Confirming returns the tree as the "root" extra with RESULT_OK and keeps it in root.
 */
public class MyStationPickerActivity extends BaseActivity<ReportPresenter> implements IReportView,
        AdapterView.OnItemClickListener {

    /**
     * The tree of the last confirmed pick. InverterReportActivity reads it and clears it.
     */
    public static MyStationBean root;

    /**
     * The top of the tree on screen, set only by show and returned as is on confirm; it stays null
     * until a tree is shown.
     */
    private MyStationBean tree;

    /**
     * Read only when a tree is built from a server reply, never for a tree passed in or taken from
     * root.
     */
    private boolean isFirst;

    /**
     * The tree in depth-first order, each parent before its children; list position n is
     * rows.get(n), which is how the adapter and clicks find their node.
     */
    private final List<MyStationBean> rows = new ArrayList<>();

    private final TreeAdapter adapter = new TreeAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_station_picker;
    }

    @Override
    protected ReportPresenter setPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.station_choice_notice));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.confirm));
        // Confirm publishes the same tree to the static root, for later openings without a "root"
        // extra, and to the caller as the result.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root = tree;
                Intent data = new Intent();
                data.putExtra("root", tree);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_station_tree);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Defaults to true, so a caller that passes no flag gets a server tree with every node
        // checked.
        isFirst = getIntent().getBooleanExtra("isFirst", true);
        MyStationBean given = (MyStationBean) getIntent().getSerializableExtra("root");
        if (given == null) {
            given = root;
        }
        if (given != null) {
            show(given);
        } else {
            // The request is keyed by the logged-in user's id; its reply comes back through
            // getReportData.
            Map<String, String> param = new HashMap<>();
            param.put("mdfUserId", String.valueOf(LocalData.getInstance().getUserId()));
            presenter.doRequestQueryUserDomainStaRes(param);
        }
    }

    /**
     * Required by IReportView; this screen sends its one request from initView instead.
     */
    @Override
    public void requestReportData(int type) {
    }

    @Override
    public void getReportData(BaseEntity data) {
        // Replies of other types, and a reply without nodes, are ignored and leave the list empty.
        if (!(data instanceof DomainAndStationTreeInfo)) {
            return;
        }
        List<DomainAndStationTreeInfo.TreeNode> nodes = ((DomainAndStationTreeInfo) data).getNodes();
        if (nodes == null) {
            return;
        }
        // The root is the node whose parent is not in the list.
        for (DomainAndStationTreeInfo.TreeNode node : nodes) {
            boolean hasParent = false;
            for (DomainAndStationTreeInfo.TreeNode other : nodes) {
                if (other.getId().equals(node.getPid())) {
                    hasParent = true;
                    break;
                }
            }
            if (!hasParent) {
                MyStationBean built = build(node, null, nodes);
                if (isFirst) {
                    setChecked(built, true);
                }
                show(built);
                return;
            }
        }
    }

    /**
     * Required by IReportView; nothing here needs resetting.
     */
    @Override
    public void resetData() {
    }

    /**
     * Recursively attaches every list entry whose pid equals this node's id, in list order.
     * children stays null for a leaf, which flatten, setChecked and collectCheckedStations test
     * for.
     */
    private MyStationBean build(DomainAndStationTreeInfo.TreeNode node, MyStationBean parent,
                                List<DomainAndStationTreeInfo.TreeNode> nodes) {
        MyStationBean bean = new MyStationBean(node.getId(), node.getName(), node.getModel(), parent);
        for (DomainAndStationTreeInfo.TreeNode other : nodes) {
            if (node.getId().equals(other.getPid())) {
                if (bean.children == null) {
                    bean.children = new ArrayList<>();
                }
                bean.children.add(build(other, bean, nodes));
            }
        }
        return bean;
    }

    /**
     * The adapter reads rows directly, so rows must be rebuilt before notifyDataSetChanged redraws
     * the list.
     */
    private void show(MyStationBean top) {
        tree = top;
        rows.clear();
        flatten(top);
        adapter.notifyDataSetChanged();
    }

    private void flatten(MyStationBean bean) {
        rows.add(bean);
        if (bean.children != null) {
            for (MyStationBean child : bean.children) {
                flatten(child);
            }
        }
    }

    /**
     * Applies the value to the node and its whole subtree, stopping at leaves whose children are
     * null.
     */
    private static void setChecked(MyStationBean bean, boolean checked) {
        bean.isChecked = checked;
        if (bean.children != null) {
            for (MyStationBean child : bean.children) {
                setChecked(child, checked);
            }
        }
    }

    /**
     * Checking touches only the subtree, so a parent stays unchecked even when all its children
     * end up checked; unchecking also clears every ancestor. Example: domain D with stations S1
     * and S2 all checked; clicking S1 unchecks S1 and D, and S2 stays checked. The whole list is
     * redrawn because rows above and below may change.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyStationBean bean = rows.get(position);
        boolean checked = !bean.isChecked;
        setChecked(bean, checked);
        if (!checked) {
            for (MyStationBean up = bean.getP(); up != null; up = up.getP()) {
                up.isChecked = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Depth-first, each parent before its children: every checked node of the tree, added to
     * checkedStations, which is returned.
     */
    public static ArrayList<MyStationBean> collectCheckedStations(MyStationBean stationBean,
                                                                  ArrayList<MyStationBean> checkedStations) {
        // A checked domain is added as well as checked stations; callers tell them apart by
        // getModel.
        if (stationBean.isChecked) {
            checkedStations.add(stationBean);
        }
        if (stationBean.children != null) {
            for (MyStationBean station : stationBean.children) {
                collectCheckedStations(station, checkedStations);
            }
        }
        return checkedStations;
    }

    /**
     * Draws each entry of rows as an indented checkbox row with a domain or station icon.
     */
    private class TreeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a newly inflated row hides the tree-node icon; a recycled row already has it
            // hidden.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.listitem_station_all_checkbox, parent, false);
                convertView.findViewById(R.id.id_treenode_icon).setVisibility(View.GONE);
            }
            MyStationBean bean = rows.get(position);
            // Depth is the number of ancestors reached through getP: 0 for the top, 2 for a
            // station under a sub-domain, giving left padding of 0 and 80 pixels.
            int level = 0;
            for (MyStationBean up = bean.getP(); up != null; up = up.getP()) {
                level++;
            }
            convertView.setPadding(level * 40, 0, 0, 0);
            ((ImageView) convertView.findViewById(R.id.domain_icon)).setImageResource(
                    "STATION".equals(bean.getModel()) ? R.drawable.domain_station_check : R.drawable.domain_check);
            CheckBox box = (CheckBox) convertView.findViewById(R.id.id_treenode_checkbox);
            // A node whose name is the literal "Msg.&topdomain" is shown with the
            // R.string.topdomain text instead.
            box.setText("Msg.&topdomain".equals(bean.getName()) ? getString(R.string.topdomain) : bean.getName());
            // Set on every call, since a recycled row still holds the previous node's state.
            box.setChecked(bean.isChecked);
            return convertView;
        }
    }
}
