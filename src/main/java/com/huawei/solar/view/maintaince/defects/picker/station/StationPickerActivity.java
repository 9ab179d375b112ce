/*
 * Shows stations as a selectable tree and returns the chosen station names and ids to the caller.
 * initView wires the buttons and title, then calls requestStationList, which either builds six
 * fixed entries for the "demo" user mode or posts the user id to the server and parses the reply
 * with Gson. Both paths end in setData, which attaches a StationTreeAdapter that reports each
 * selection change to onTreeNodeChoose. That callback keeps nodeList and the button count current,
 * and onClick on button2 packs nodeList into the result Intent, asking for confirmation first when
 * nothing is selected.
 */
package com.huawei.solar.view.maintaince.defects.picker.station;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.R;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.customview.treeview.Node;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationPickerActivity extends BaseActivity implements StationTreeAdapter.OnStationTreeNodeChooseListener, View.OnClickListener {

    /**
     * Tag passed to L.e when building the tree adapter fails.
     */
    public static final String TAG = StationPickerActivity.class.getSimpleName();
    private ListView lvStationList;
    private StationTreeAdapter mAdapter;
    /**
     * Replaced wholesale by the parsed server list in onSuccess, so other code must not keep an
     * old reference to it.
     */
    private List<StationBean> stationList = new ArrayList<>();
    private List<String> stationNames = new ArrayList<>();
    private List<String> stationIds = new ArrayList<>();
    /**
     * Mirror of the adapter's latest selection; it is created in initView, so onTreeNodeChoose and
     * onClick depend on initView having run first.
     */
    private List<Node> nodeList;
    private Button mButton1;
    private Button mButton2;
    /**
     * Size of the latest selection; zero makes button2 ask for confirmation before returning.
     */
    private int nodesInt;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        lvStationList = (ListView) findViewById(R.id.defect_station_list);
        mButton1 = (Button) findViewById(R.id.button1);
        mButton2 = (Button) findViewById(R.id.button2);

        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);

        // The button starts at a count of zero, before any selection callback arrives.
        mButton2.setText(getNumber(0));


        // Must exist before requestStationList, because the demo path calls setData synchronously
        // and selection callbacks can follow.
        nodeList = new ArrayList<>();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title.setText(getString(R.string.station_choice_notice));

        requestStationList();
    }

    //让自己的mButton2里面显示选中示范数量；
    public String getNumber(int num) {
        // String.format puts num into the resource's placeholder, so getNumber(3) returns that
        // text with 3 in it.
        String stringShare = getResources().getString(R.string.list_item_rbutton);
        String newString = String.format(stringShare, num);
        return newString;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_picker;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestStationList() {
        // Demo tree by pid: entry 1 is the root (pid "0"), 2 and 3 hang under 1, 4 under 2, and 5
        // and 6 under 3.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            stationList.clear();
            StationBean stationBean01 = new StationBean();
            stationBean01.setId("1");
            stationBean01.setPid("0");
            stationBean01.setName("电站1");
            StationBean stationBean02 = new StationBean();
            stationBean02.setId("2");
            stationBean02.setPid("1");
            stationBean02.setName("电站2");
            StationBean stationBean03 = new StationBean();
            stationBean03.setId("3");
            stationBean03.setPid("1");
            stationBean03.setName("电站3");
            StationBean stationBean04 = new StationBean();
            stationBean04.setId("4");
            stationBean04.setPid("2");
            stationBean04.setName("电站4");
            StationBean stationBean05 = new StationBean();
            stationBean05.setId("5");
            stationBean05.setPid("3");
            stationBean05.setName("电站5");
            StationBean stationBean06 = new StationBean();
            stationBean06.setId("6");
            stationBean06.setPid("3");
            stationBean06.setName("电站6");

            stationList.add(stationBean01);
            stationList.add(stationBean02);
            stationList.add(stationBean03);
            stationList.add(stationBean04);
            stationList.add(stationBean05);
            stationList.add(stationBean06);
            setData();
        } else {
            Map<String, String> params = new HashMap<>();
            // The user id is sent as its string form in the JSON body.
            params.put("mdfUserId", String.valueOf(LocalData.getInstance().getUserId()));
            NetRequest.getInstance().asynPostJson(NetRequest.IP + "/domain/queryUserDomainStaRes", params, new LogCallBack() {
                @Override
                protected void onFailed(Exception error) {

                }

                @Override
                protected void onSuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds RetMsg<List<StationBean>> rather than raw maps.
                        Type type = new TypeToken<RetMsg<List<StationBean>>>() {
                        }.getType();
                        RetMsg<List<StationBean>> retMsg = gson.fromJson(result, type);
                        stationList = retMsg.getData();
                        setData();
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }

                }
            });
        }
    }

    private void setData() {
        try {
            // The constructor can throw IllegalAccessException; if it does, mAdapter keeps its
            // earlier value (null on first load) and setAdapter below receives that.
            mAdapter = new StationTreeAdapter<>(lvStationList, this, stationList, 0);
            mAdapter.setOnTreedNodeChooseListener(this);
        } catch (IllegalAccessException e) {//禁止访问异常
            L.e(TAG, "Init tree list adapter error", e);
        }
        lvStationList.setAdapter(mAdapter);

    }

    @Override
    public void onTreeNodeChoose(List<Node> node) {
        // Copies the contents rather than the reference, so later changes to the adapter's list do
        // not alter nodeList.
        nodeList.clear();
        nodeList.addAll(node);

        Log.d("选择的Item：", node.size() + "");
        Log.d("选择的Item:", node.toString() + "");

        nodesInt = node.size();
        mButton2.setText(getNumber(nodesInt));
    }

    //    点击监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1://点击取消按钮；
                finish();
                break;
            case R.id.button2: //点击分享按钮；

                // The Intent is built before the branch so the dialog's positive callback can
                // capture it.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                stationNames.clear();
                stationIds.clear();
                // Names and ids are added in the same order, so index i in both lists describes
                // the same node.
                for (int i = 0; i < nodeList.size(); i++) {
                    stationNames.add(nodeList.get(i).getName());
                    stationIds.add(nodeList.get(i).getId());
                }
                // The casts hold because both fields are created as ArrayList instances.
                bundle.putStringArrayList("stationNames", (ArrayList<String>) stationNames);
                bundle.putStringArrayList("stationIds", (ArrayList<String>) stationIds);


                intent.putExtra("station_id", bundle);

                // With no selection, OK returns empty lists with RESULT_OK; Cancel only dismisses
                // the dialog and the picker stays open.
                if (nodesInt == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    builder.setTitle(getString(R.string.yes_no_share));
                    builder.setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else {
                    setResult(RESULT_OK, intent);
                    finish();
                }

        }
    }
}
