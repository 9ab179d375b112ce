/*
 * A tree adapter for choosing domains, stations and inverters from a checkbox list, where each
 * displayed node is matched by id to an RmUserDevice in originalDatas. Each device's choice flag
 * is the true selection state: checkbox clicks change those flags, cascading down to descendants
 * on check and up to ancestors on uncheck, then call notifyDataSetChanged. Each re-bind copies the
 * flags onto the tree nodes' choose state and hands the whole device list to the
 * OnTreeNodeChooseListener.
 */
package com.huawei.solar.view.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.report.RmUserDevice;
import com.huawei.solar.utils.customview.treeview.Node;
import com.huawei.solar.utils.customview.treeview.TreeListViewAdapter;
import com.huawei.solar.utils.log.L;

import java.util.List;

/**
 * 逆变器树形Adapter
 */

public class InverterTreeAdapter<T> extends TreeListViewAdapter<T> {

    private OnTreeNodeChooseListener onTreeNodeChooseListener;
    public void setAllNodeOKCallBack(AllNodeOKCallBack allNodeOKCallBack) {
        this.allNodeOKCallBack = allNodeOKCallBack;
    }
    
    private AllNodeOKCallBack allNodeOKCallBack;

    /**
     * Building the tree is left to TreeListViewAdapter; afterwards the context is cast to
     * AllNodeOKCallBack and notified at once, so the context passed in must implement that
     * interface.
     */
    public InverterTreeAdapter(ListView mTree, Context context, List<T> datas,
                               int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        allNodeOKCallBack = (AllNodeOKCallBack) context;
        allNodeOKCallBack.allNodeOkCallBack();
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.listitem_station_all_checkbox, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.box = (CheckBox) convertView.findViewById(R.id.id_treenode_checkbox);
            viewHolder.domainIcon = (ImageView) convertView
                    .findViewById(R.id.domain_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InverterTreeAdapter<T>.ViewHolder) convertView.getTag();
        }

        // The cast means T must be RmUserDevice; any other element type fails when the loop reads
        // each element.
        List<RmUserDevice> rmUserDevices = (List<RmUserDevice>) originalDatas;
        for(RmUserDevice s: rmUserDevices){
            if(s.getId().equals(node.getId())){
                viewHolder.domainIcon.setVisibility(View.VISIBLE);
                // Model DOMAIN or STATION picks the level icon; any other model hides the icon
                // while keeping its layout space.
                if("DOMAIN".equals(s.getModel())){
                    viewHolder.domainIcon.setImageResource(R.drawable.domain_check);
                }else if("STATION".equals(s.getModel())){
                    viewHolder.domainIcon.setImageResource(R.drawable.domain_station_check);
                }else{
                    viewHolder.domainIcon.setVisibility(View.INVISIBLE);
                }
                // The checkbox follows the stored choice flag, so recycled rows never keep a stale
                // check, and every tree node with the same id gets the same choose value.
                if(s.isChoice()){
                    viewHolder.box.setChecked(true);
                    for(int i=0; i< mAllNodes.size();i++){
                        if(mAllNodes.get(i).getId().equals(node.getId())){
                            mAllNodes.get(i).setChoose(true);
                        }
                    }

                    // The listener is called on each bind of a matching row, with no null check,
                    // so it has to be set before the list binds rows.
                    onTreeNodeChooseListener.onTreeNodeChoose(
                            (List<RmUserDevice>)originalDatas);
                }else{
                    viewHolder.box.setChecked(false);
                    for(int i=0; i< mAllNodes.size();i++){
                        if(mAllNodes.get(i).getId().equals(node.getId())){
                            mAllNodes.get(i).setChoose(false);
                        }
                    }
                    onTreeNodeChooseListener.onTreeNodeChoose(
                            (List<RmUserDevice>)originalDatas);
                }
            }
        }

        // Rows whose node icon is -1 hide the expand icon and act as selectable leaves with no
        // cascade to children.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
            viewHolder.box.setVisibility(View.VISIBLE);
            // This placeholder node name is shown as the localized top-domain label instead of the
            // raw text.
            if("Msg.&topdomain".equals(node.getName())){
                viewHolder.box.setText(MyApplication.getContext().getString(R.string.topdomain));
            }else{
                viewHolder.box.setText(node.getName());
            }


            final InverterTreeAdapter<T>.ViewHolder finalViewHolder = viewHolder;
            viewHolder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By click time the CheckBox has already toggled, so isChecked gives the new
                    // state that is written into the matching device.
                    if(finalViewHolder.box.isChecked()){
                        for(RmUserDevice s: (List<RmUserDevice>) originalDatas){
                            if(s.getId().equals(node.getId())){
                                s.setChoice(true);
                            }
                        }
                    }else{
                        for(RmUserDevice s: (List<RmUserDevice>) originalDatas){
                            if(s.getId().equals(node.getId())){
                                s.setChoice(false);
                            }
                        }
                        // Unchecking a leaf also clears its parent and every ancestor above it,
                        // since a fully selected parent no longer holds.
                        cancelParentCheck(node);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            viewHolder.box.setVisibility(View.VISIBLE);
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
            if("Msg.&topdomain".equals(node.getName())){
                viewHolder.box.setText(MyApplication.getContext().getString(R.string.topdomain));
            }else{
                viewHolder.box.setText(node.getName());
            }

            viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandOrCollapse(position);
                }
            });
            final InverterTreeAdapter<T>.ViewHolder finalViewHolder1 = viewHolder;
            viewHolder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking marks all descendants and the node itself; unchecking clears
                    // descendants, ancestors and the node, so the tree stays consistent both ways.
                    if(finalViewHolder1.box.isChecked()){
                        checkAllChildren(node);
                        for(RmUserDevice s: (List<RmUserDevice>) originalDatas){
                            if(s.getId().equals(node.getId())){
                                s.setChoice(true);
                            }
                        }
                    }else{
                        cancelCheckAllChildren(node);
                        cancelParentCheck(node);
                        for(RmUserDevice s: (List<RmUserDevice>) originalDatas){
                            if(s.getId().equals(node.getId())){
                                s.setChoice(false);
                            }
                        }
                    }

                    notifyDataSetChanged();
                }
            });
        }
        // Tapping anywhere else on the row toggles expansion of the node at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(position);
            }
        });
        return convertView;
    }


    private final class ViewHolder {
        ImageView icon;
        CheckBox box;
        ImageView domainIcon;
    }

    public void setOnTreedNodeChooseListener(OnTreeNodeChooseListener onTreeNodeChooseListener) {
        this.onTreeNodeChooseListener = onTreeNodeChooseListener;
    }

    public interface OnTreeNodeChooseListener {
        void onTreeNodeChoose(List<RmUserDevice> choseDatas);
    }

    public interface AllNodeOKCallBack{
        void allNodeOkCallBack();
    }

    /**
     * Recurses depth-first; leaf and inner children are both marked, and only inner children are
     * descended into. For domain A holding station B holding inverter C, checking A sets B and
     * then C.
     */
    public void checkAllChildren(Node node) {
        List<Node> childrens = node.getChildren();
        for (Node children : childrens) {
            if (children.isLeaf()) {
                L.d("Node isLeaf:",children.toString());
                for (RmUserDevice s : (List<RmUserDevice>) originalDatas) {
                    if (s.getId().equals(children.getId())) {
                        s.setChoice(true);
                        L.d("stationBean:  ", s.toString());
                    }
                }
            } else {
                L.d("Node isParent:",children.toString());
                    for (RmUserDevice s : (List<RmUserDevice>) originalDatas) {
                        if (s.getId().equals(children.getId())) {
                            s.setChoice(true);
                            }
                        }
                checkAllChildren(children);
                }
            }
        }

    /**
     * Mirror of checkAllChildren that clears the choice flag on every descendant at any depth.
     */
    public void cancelCheckAllChildren(Node node) {
        List<Node> childrens = node.getChildren();
        for (Node children : childrens) {
            if (children.isLeaf()) {
                L.d("Node isLeaf:",children.toString());
                for (RmUserDevice s : (List<RmUserDevice>) originalDatas) {
                    if (s.getId().equals(children.getId())) {
                        s.setChoice(false);
                        L.d("stationBean:  ", s.toString());
                    }
                }
            } else {
                L.d("Node isParent:",children.toString());
                    for (RmUserDevice s : (List<RmUserDevice>) originalDatas) {
                        if (s.getId().equals(children.getId())) {
                            s.setChoice(false);
                    }
                }
                cancelCheckAllChildren(children);
            }
        }
    }


    /**
     * Walks upward clearing each ancestor until it reaches a root. For inverter C under station B
     * under root domain A, clearing C clears B, recurses on B, then clears A and stops; called on
     * a root it clears that root itself.
     */
    public void cancelParentCheck(Node node){
        if(node.isRoot()){
            for (RmUserDevice s : (List<RmUserDevice>) originalDatas) {
                if (s.getId().equals(node.getId())) {
                    s.setChoice(false);
                }
            }
        }else{
            Node parent = node.getParent();
            if(parent.isRoot()){
                for (RmUserDevice s : (List<RmUserDevice>) originalDatas) {
                    if (s.getId().equals(parent.getId())) {
                        s.setChoice(false);
                    }
                }
            }else{
                for (RmUserDevice s : (List<RmUserDevice>) originalDatas) {
                    if (s.getId().equals(parent.getId())) {
                        s.setChoice(false);
                    }
                }
                cancelParentCheck(parent);
            }
        }
    }
}
