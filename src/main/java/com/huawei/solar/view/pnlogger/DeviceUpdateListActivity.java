/*
 * Shows a paged, pull-to-refresh list of device update records fetched through
 * DeviceUpdateListPresenter, which answers through getData or requestFailed. Every resume and
 * every pull-down clears the rows and requests page 1, while pull-up increments page and appends
 * the next response. The key id of a tapped row is kept under "kid" in the "Position" preferences.
 * After returning from the detail screen, the reload then scrolls back to that row. The page count
 * is taken from the first list response and then bounds which later responses are kept.
 */
package com.huawei.solar.view.pnlogger;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.update.UpdateErrorInfo;
import com.huawei.solar.bean.update.UpdateListBean;
import com.huawei.solar.bean.update.UpdateListInfo;
import com.huawei.solar.presenter.personal.DeviceUpdateListPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.personal.DeviceUpdateDetailActivity;
import com.huawei.solar.view.personal.DeviceUpdateListAdapter;
import com.huawei.solar.view.personal.IDeviceUpdateView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceUpdateListActivity extends BaseActivity<DeviceUpdateListPresenter>
        implements IDeviceUpdateView,AdapterView.OnItemClickListener{
    private static final String TAG = "DeviceUpdateListActivit";
    private PullToRefreshListView listView;
    private DeviceUpdateListAdapter adapter;
    /**
     * Rows shown by the adapter, which is built over this same list, so clearing or appending here
     * and then calling notifyDataSetChanged updates the screen.
     */
    private List<UpdateListInfo> list = new ArrayList<>();
    private UpdateListBean updateBean;
    private int page = 1;
    /**
     * Sent as the page size with every request, next to page.
     */
    private int pageSize = 100;
    private View emptyView;
    private LoadingDialog loadingDialog;
    private TextView allRead;
    private ImageView arrow;
    /**
     * Total pages reported by the first list response; 0 means not known yet, and while it is 0
     * every list response is accepted.
     */
    private int pageCount;
    /**
     * Holds "kid", the key id of the last tapped row, or -1 when no row should be scrolled to.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DeviceUpdateListPresenter();
        presenter.onViewAttached(this);
        arrow = (ImageView) findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.GONE);
        sp = getSharedPreferences("Position",MODE_PRIVATE);
        page = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels every notification this app has posted, so opening the list clears them; a
        // failure here is only logged and does not stop the reload.
        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        } catch (Exception e) {
            Log.e(TAG,"no notification NULLPOINTEXCEPTION",e);
        }
        // The list is rebuilt on every resume, so returning from the detail screen reloads the
        // rows. page starts again from 1 here.
        list.clear();
        page = 1;
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_update_list;
    }

    @Override
    protected void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.lv_device_list);
        emptyView = View.inflate(this, R.layout.empty_view, null);
        listView.setEmptyView(emptyView);
        listView.getLoadingLayoutProxy(false, true);
        // Only pull-down is enabled until a list response arrives; getData then switches to BOTH
        // so pull-up paging becomes available.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));
        listView.setOnItemClickListener(this);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        arrow = (ImageView) findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.GONE);

        tv_title.setText(R.string.dev_update_list);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    mNotificationManager.cancelAll();
                } catch (Exception e) {
                    Log.e(TAG,"no notification NULLPOINTEXCEPTION",e);
                }
                // A pull-down starts over from page 1 without the blocking dialog and forgets the
                // remembered row, so the refreshed list is not scrolled.
                list.clear();
                page = 1;
                tag1 = 1;
                sp.edit().putLong("kid",-1).commit();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging is only attempted when the list shows at least one row.
                if(listView.getChildCount()>0){

                    // page moves on even past pageCount: with pageCount 3, pulling up on page 3
                    // sets page to 4, shows the toast and still sends the request, whose reply
                    // getData then drops because 4 > 3.
                    page++;
                    if (page > pageCount && pageCount != 0) {
                        Toast.makeText(DeviceUpdateListActivity.this, R.string.no_more_data,
                                Toast.LENGTH_SHORT).show();
                    }
                    tag1 = 1;
                    requestData();
                }
            }
        });
    }

    /**
     * Stays -1 until the first pull gesture, and while it is -1 requestData shows a non-cancelable
     * loading dialog. Either pull sets it to 1, and nothing here sets it back, so later requests
     * show only the list's own refresh indicator.
     */
    int tag1 = -1;
    @Override
    public void requestData() {
        // Parameter names come from string resources; the values are the current page and
        // pageSize.
        HashMap<String,Integer> param = new HashMap<>();
        param.put(getString(R.string.page),page);
        param.put(getString(R.string.pageSize),pageSize);

        if (tag1 == -1) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }


        presenter.dorequestDeviceUpdateList(param);
    }

    @Override
    public void getData(BaseEntity data) {
        // The dialog and the pull indicator are both stopped first, whatever kind of entity
        // arrived.
        loadingDialog.dismiss();
        listView.onRefreshComplete();

        if (data instanceof UpdateListBean){
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            // Responses for pages beyond pageCount are dropped; while pageCount is still 0 any
            // response is appended.
            if (page <= pageCount || pageCount == 0) {
                updateBean = (UpdateListBean) data;
                if (updateBean.getUpdateBeenList() != null) {
                    list.addAll(updateBean.getUpdateBeenList());
                }
                if (pageCount == 0) {
                    pageCount = updateBean.getPageCount();
                }
                // The adapter is created once over list and reused, so later pages only need
                // notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new DeviceUpdateListAdapter(list, this);
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // Scrolls back to the row tapped before the detail screen opened, using the first
                // row whose key id matches. The position passed is the list index plus one, so a
                // remembered row at index 4 scrolls to position 5 of the inner ListView.
                long kid = sp.getLong("kid",-1);
                if(kid != -1){
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getKeyId() == kid){
                            listView.getRefreshableView().smoothScrollToPosition(i+1);
                            break;
                        }
                    }
                }
            }
        }else if (data instanceof ResultInfo){
            ResultInfo resultInfo = (ResultInfo) data;
            // A successful result starts a new request for page 1.
            if (resultInfo.isSuccess()) {
                page = 1;
                requestData();
            }
        }else if (data instanceof UpdateErrorInfo){
            // On an error entity pull-up is disabled again and the server message is shown in the
            // empty view.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            UpdateErrorInfo errorInfo = (UpdateErrorInfo) data;
            TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText(errorInfo.getMesssge());
        }
    }

    @Override
    public void getFile(File file) {

    }

    @Override
    public void requestFailed(String retMsg) {
        loadingDialog.dismiss();
        // Replaces the whole layout with an empty screen, so the list and its pull handlers are no
        // longer shown; only that layout's back control is wired, to close the activity.
        setContentView(R.layout.layout_empty);
        TextView left = (TextView) findViewById(R.id.left);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.dev_update_list);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // "netError" is mapped to the localized network error text; any other message is shown as
        // given.
        if("netError".equals(retMsg)){
            ToastUtil.showMessage(getString(R.string.net_error));
        }else {
            ToastUtil.showMessage(retMsg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UpdateListInfo updateInfo = (UpdateListInfo) adapterView.getItemAtPosition(position);
        long keyId = updateInfo.getKeyId();

        // The key id is saved before leaving so the reload in onResume can scroll back to this
        // row; it is also passed to the detail screen under the keyId resource string.
        sp.edit().putLong("kid",keyId).commit();
        Intent intent = new Intent(this, DeviceUpdateDetailActivity.class);
        intent.putExtra(getString(R.string.keyId),keyId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the remembered row so a later visit to this screen does not scroll to it.
        sp.edit().putLong("kid",-1).commit();
    }
}
