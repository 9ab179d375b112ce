/*
 * Lets the user pick locations of one station from a tree. It posts the station code to the
 * server, builds a DevLocationBean tree from the flat list in the reply, and shows that tree in a
 * RecyclerView as expandable rows with checkboxes. The adapter maps each row position to a node
 * with a preorder walk over expanded nodes, using the shared static pointer, and counts rows with
 * getSize. Checkbox clicks change isChecked across the tree and keep bedoreDevBean as the last
 * checked node, so a new pick clears the previous one. button1 finishes without setting a result;
 * button2 returns the whole root under the extra devLocationBean.
 */
package com.huawei.solar.view.devicemanagement;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.device.DevLocationBean;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLocationPickerActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Root of the location tree. It stays null until a reply with a root entry arrives, and
     * button2 sends it back with its checked flags included.
     */
    private DevLocationBean devRootBean;
    private String stationCode;
    /**
     * Read from the isFirstLocation extra and defaults to true when the extra is absent; it only
     * decides whether bedoreDevBean is cleared before loading.
     */
    private boolean isFirst;
    private static final String TAG = "MyLocationPickerActivit";
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_picker_my;
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.location_choice_notice));
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // devRootBean is still null here if the request failed, returned no root, or has
                // not answered yet.
                intent.putExtra("devLocationBean", devRootBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        Intent data = getIntent();
        if (data != null) {
            isFirst = data.getBooleanExtra("isFirstLocation", true);
            stationCode = data.getStringExtra("stationCode");
        }
        // Both branches load the list; a first visit also forgets the previously checked node.
        if (isFirst) {
            showLoading();
            bedoreDevBean = null;
            requestDevLocationList();
        } else {
            showLoading();
            requestDevLocationList();
        }

    }

    private void requestDevLocationList() {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            // no request is sent; the simulated reply holds no location
            dismissLoading();
            ToastUtil.showMessage(getResources().getString(R.string.no_data_tation));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("stationCode", stationCode);
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/devManager/queryLocationByStation", params, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                dismissLoading();
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            protected void onSuccess(String data) {
                try {
                    dismissLoading();
                    JSONObject jsonObject = new JSONObject(data);
                    // optJSONObject returns null when data is absent, so the next line then throws
                    // and the catch below shows the error toast.
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    JSONArray jsonArray = dataJson.getJSONArray("list");
                    JSONObject root = null;
                    // The first entry with an empty plocId becomes the root; any later entries
                    // like it are ignored.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if (TextUtils.isEmpty(jsonObject1.optString("plocId"))) {
                            root = jsonObject1;
                            break;
                        }
                    }
                    if (root == null) {
                        ToastUtil.showMessage(getResources().getString(R.string.no_data_tation));
                        return;
                    }
                    DevLocationBean devBean = new DevLocationBean();
                    devBean.setId(root.optString("id"));
                    devBean.setLocId(root.optString("locId"));
                    devBean.setDataFrom(root.optInt("dataFrom"));
                    devBean.setName(root.optString("name"));
                    devBean.setStationCode(root.optString("stationCode"));
                    devBean.setPlocId(root.optString("plocId"));
                    // The root always gets a list so that findChildren can append to it.
                    devBean.children = new ArrayList<>();
                    devRootBean = devBean;
                    findChildren(devRootBean, jsonArray);
                    // The adapter is set only after the tree is complete, because getItemCount and
                    // binding both read devRootBean.
                    recyclerView.setAdapter(new SimpleItemAdapter());
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: " + e.toString());
                    ToastUtil.showMessage("error occurred");
                }
            }
        });
    }


    /**
     * Builds the subtree under parent by rescanning the whole array on every call; each entry
     * whose plocId equals the parent's locId becomes a child. Entries with a locId get their own
     * children list and are searched recursively, while entries without one are attached as leaves
     * and their children is not assigned here. Example: root R, entry A with plocId R, entry B
     * with plocId A; R gets A, then the recursive call on A gets B.
     */
    private void findChildren(DevLocationBean parent, JSONArray arr) throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject jsonObject1 = arr.getJSONObject(i);
            // Root entries have no parent, so they are never attached as children.
            if (TextUtils.isEmpty(jsonObject1.optString("plocId"))){
                continue;
            }
            DevLocationBean child = new DevLocationBean();
            child.setId(jsonObject1.optString("id"));
            child.setLocId(jsonObject1.optString("locId"));
            child.setDataFrom(jsonObject1.optInt("dataFrom"));
            child.setName(jsonObject1.optString("name"));
            child.setStationCode(jsonObject1.optString("stationCode"));
            child.setPlocId(jsonObject1.optString("plocId"));
            if (!TextUtils.isEmpty(child.getLocId())) {
                if (parent != null) {
                    if (parent.getLocId().equals(child.getPlocId())) {
                        child.children = new ArrayList<>();
                        child.p = parent;
                        parent.children.add(child);
                        findChildren(child, arr);
                    }
                }
            } else {
                if (parent != null) {
                    if (parent.getLocId().equals(child.getPlocId())) {
                        child.p = parent;
                        parent.children.add(child);
                    }
                }

            }
        }
    }

    /**
     * Shows the visible part of the tree, one row per node. The same adapter instance is the click
     * listener for every row: a checkbox click changes the selection, and a click elsewhere on the
     * row toggles expansion.
     */
    public class SimpleItemAdapter extends RecyclerView.Adapter<SimpleItemAdapter.ViewHolder> implements View.OnClickListener {
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView arrow;
            CheckBox checkBox;
            ImageView domainOrstation;

            public ViewHolder(View itemView) {
                super(itemView);
                arrow = (ImageView) itemView.findViewById(R.id.id_treenode_icon);
                checkBox = (CheckBox) itemView.findViewById(R.id.id_treenode_checkbox);
                domainOrstation = (ImageView) itemView.findViewById(R.id.domain_icon);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item_checked, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // pointer is static and shared, so it must be reset before each lookup or the
            // positions would drift.
            pointer = 0;
            DevLocationBean devBean = position2Station(devRootBean, position);
            if (devBean != null) {
                // Binding also updates bedoreDevBean. A checked node with children replaces it,
                // and a checked leaf only fills it when it is empty, so which node is tracked
                // depends on which rows get bound.
                if (devBean.isChecked) {
                    holder.checkBox.setChecked(true);
                    if (devBean.children != null && devBean.children.size() != 0) {
                        bedoreDevBean = devBean;
                    } else {
                        if (bedoreDevBean == null) {
                            bedoreDevBean = devBean;
                        }
                    }

                } else {
                    holder.checkBox.setChecked(false);
                }

                // The arrow shows only for nodes with a non-empty children list, and its icon
                // follows isExpanded.
                if (devBean.children != null && devBean.children.size() != 0) {
                    holder.arrow.setVisibility(View.VISIBLE);
                    if (!devBean.isExpanded) {
                        holder.arrow.setImageResource(R.drawable.domain_zd_icon);
                    } else {
                        holder.arrow.setImageResource(R.drawable.domain_zk_icon);
                    }
                } else {
                    holder.arrow.setVisibility(View.INVISIBLE);
                }

                // An empty plocId marks the root row.
                if (TextUtils.isEmpty(devBean.getPlocId())) {
                    holder.domainOrstation.setImageResource(R.drawable.domain_station_check);
                } else {
                    holder.domainOrstation.setImageResource(R.drawable.domain_check);
                }

                holder.checkBox.setText(devBean.getName());

                // Indentation is 20dp plus 20dp per ancestor. A grandchild of the root walks up
                // two parents and gets 60dp.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.domainOrstation.getLayoutParams();
                lp.leftMargin = Utils.dp2Px(MyLocationPickerActivity.this, 20);
                DevLocationBean parent = devBean.p;
                while (parent != null) {
                    parent = parent.p;
                    lp.leftMargin += Utils.dp2Px(MyLocationPickerActivity.this, 20);
                }
                holder.domainOrstation.setLayoutParams(lp);

                // Both views carry the node as their tag, so onClick can find it without needing
                // the position.
                holder.checkBox.setOnClickListener(this);
                holder.checkBox.setTag(devBean);
                holder.itemView.setOnClickListener(this);
                holder.itemView.setTag(devBean);
            }
        }

        @Override
        public int getItemCount() {
            // This counts visible rows, not entries: a collapsed subtree counts as one row.
            return devRootBean != null ? getSize(devRootBean) : 0;
        }

        @Override
        public void onClick(View v) {
            DevLocationBean devBean = (DevLocationBean) v.getTag();
            if (v instanceof CheckBox) {
                devBean.isChecked = !devBean.isChecked;
                // Unchecking a node also clears every ancestor up to the root.
                if (!devBean.isChecked) {
                    DevLocationBean parent = devBean.p;
                    while (parent != null) {
                        parent.isChecked = false;
                        parent = parent.p;
                    }
                }
                // When a node is checked, the previous pick keeps its mark only if it is a direct
                // child of the new node, and that result is pushed down to its subtree. The new
                // node is then marked again, because if it was itself the previous pick, the test
                // above has just cleared it.
                if (bedoreDevBean != null) {
                    if (devBean.isChecked) {
                        bedoreDevBean.isChecked = devBean.getLocId().equals(bedoreDevBean.getPlocId());
                        checkChildren(bedoreDevBean);
                        devBean.isChecked = true;
                    }
                }

                // A checked node becomes the new previous pick. On unchecking, if the previous
                // pick is this node's parent, it is cleared along with its subtree, and the
                // tracker is emptied either way.
                if (devBean.isChecked) {
                    bedoreDevBean = devBean;
                } else {
                    if (devBean.getPlocId().equals(bedoreDevBean.getLocId())) {
                        bedoreDevBean.isChecked = false;
                        checkChildren(bedoreDevBean);
                    }
                    bedoreDevBean = null;
                }

                // Last, the clicked node's state is copied to all of its descendants.
                checkChildren(devBean);
            } else {
                // A row click only expands or collapses the node; getSize and position2Station
                // then include or skip its children.
                devBean.isExpanded = !devBean.isExpanded;
            }
            // The whole list is rebound because a click can change rows anywhere in the tree.
            notifyDataSetChanged();
        }
    }

    private DevLocationBean bedoreDevBean;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Creating the dialog here as well means dismissLoading never meets a null dialog, even
        // when it runs before showLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    /**
     * Copies the node's isChecked to every descendant, depth first; the recursion stops at nodes
     * whose children is null.
     */
    private void checkChildren(DevLocationBean devBean) {
        if (devBean.children != null) {
            for (int j = 0; j < devBean.children.size(); j++) {
                devBean.children.get(j).isChecked = devBean.isChecked;
                checkChildren(devBean.children.get(j));
            }
        }
    }

    /**
     * Counts the visible rows of a subtree: one for the node, plus the rows of its children when
     * it is expanded. Example: an expanded root with a collapsed child that holds two leaves, plus
     * a second leaf child, gives 1 + 1 + 1 = 3.
     */
    private int getSize(DevLocationBean devRootBean) {
        int size;
        if (devRootBean.children != null && devRootBean.isExpanded) {
            size = 0;
            for (DevLocationBean station : devRootBean.children) {
                size += getSize(station);
            }
            size++;
        } else {
            size = 1;
        }
        return size;
    }



    // DFS遍历树
    private static int pointer = 0;

    /**
     * Returns the node shown at a row position by walking expanded nodes in preorder and adding
     * one to pointer per visited node; it returns null if position is past the last visible row.
     * With the tree above, the root is row 0, its first child row 1 and its second child row 2.
     * Callers must set pointer to 0 first, since its value carries over between calls.
     */
    private static DevLocationBean position2Station(DevLocationBean devBean, int position) {
        if (position == pointer) {
            return devBean;
        }
        if (devBean.children != null && devBean.isExpanded) {
            for (int j = 0; j < devBean.children.size(); j++) {
                DevLocationBean devLocation = devBean.children.get(j);
                DevLocationBean devBean2;
                pointer++;
                if ((devBean2 = position2Station(devLocation, position)) != null) {
                    return devBean2;
                }
            }
        }
        return null;
    }

    //DFS遍历整理树
    public static ArrayList<DevLocationBean> collectCheckedLocation(DevLocationBean locationnBean, ArrayList<DevLocationBean> location) {
        // Adds every checked node to the given list in preorder and returns that same list. It
        // also descends into collapsed nodes, since it follows children and ignores isExpanded.
        if (locationnBean.isChecked) {
            location.add(locationnBean);
        }
        if (locationnBean.children != null) {
            for (DevLocationBean devLocation : locationnBean.children) {
                collectCheckedLocation(devLocation, location);
            }
        }
        return location;

    }
}
