package com.huawei.solar.utils.customview.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.solar.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a flat data list as an indented, expandable tree in a ListView. Each element's fields marked
 * with TreeNodeId, TreeNodePid and TreeNodeLabel give a node's id, parent id and label; an element
 * whose parent id matches no id is a root. Levels below defaultExpandLevel start expanded. The
 * subclass draws each row in getConvertView.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    /**
     * The data list as given; subclasses keep their own state in its elements.
     */
    protected List<T> originalDatas;

    /**
     * Every node, parents before their children.
     */
    protected List<Node> mAllNodes;

    /**
     * The nodes shown now: those whose ancestors are all expanded.
     */
    protected List<Node> mNodes;

    protected LayoutInflater mInflater;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        originalDatas = datas;
        mInflater = LayoutInflater.from(context);
        mAllNodes = sortedNodes(datas, defaultExpandLevel);
        mNodes = visibleNodes();
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
            }
        });
    }

    /**
     * Opens or closes the shown node at position; a leaf does nothing.
     */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            setIcon(node);
            mNodes = visibleNodes();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row is indented 30 px per level.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    private List<Node> visibleNodes() {
        List<Node> result = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private List<Node> sortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T data : datas) {
            String id = null;
            String pid = null;
            String label = null;
            for (Field field : data.getClass().getDeclaredFields()) {
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    field.setAccessible(true);
                    id = String.valueOf(field.get(data));
                } else if (field.getAnnotation(TreeNodePid.class) != null) {
                    field.setAccessible(true);
                    pid = String.valueOf(field.get(data));
                } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    field.setAccessible(true);
                    label = String.valueOf(field.get(data));
                }
            }
            nodes.add(new Node(id, pid, label));
        }
        for (Node node : nodes) {
            for (Node other : nodes) {
                if (other != node && other.getpId() != null && other.getpId().equals(node.getId())) {
                    node.getChildren().add(other);
                    other.setParent(node);
                }
            }
        }
        List<Node> sorted = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(sorted, node, defaultExpandLevel);
            }
        }
        return sorted;
    }

    private void addNode(List<Node> sorted, Node node, int defaultExpandLevel) {
        sorted.add(node);
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        setIcon(node);
        for (Node child : node.getChildren()) {
            addNode(sorted, child, defaultExpandLevel);
        }
    }

    private void setIcon(Node node) {
        if (node.isLeaf()) {
            node.setIcon(-1);
        } else {
            node.setIcon(node.isExpand() ? R.drawable.domain_zk_icon : R.drawable.domain_zd_icon);
        }
    }
}
