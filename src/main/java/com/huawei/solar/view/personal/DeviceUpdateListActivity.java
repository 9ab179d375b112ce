/*
 * Shows a paged, pull-to-refresh list of device update records and opens a detail screen for the
 * one tapped. onResume and each pull-down cancel all notifications, empty the shared list, reset
 * page to 1 and call requestData, while pull-up moves to the next page. requestData sends page and
 * pageSize to DeviceUpdateListPresenter, and replies come back through getData. There,
 * UpdateListBean pages are appended to the list and handed to the adapter, a successful ResultInfo
 * reloads from page 1, and UpdateErrorInfo puts its message in the empty view. requestFailed
 * replaces the whole layout with an empty screen that has its own back button.
 */
package com.huawei.solar.view.personal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceUpdateListActivity extends BaseActivity<DeviceUpdateListPresenter> implements IDeviceUpdateView, AdapterView.OnItemClickListener {
    private static final String TAG = "DeviceUpdateListActivit";
    private PullToRefreshListView listView;
    private View emptyView;
    /**
     * Holds every loaded page, appended in order. The same instance is given to the adapter and is
     * cleared on each refresh.
     */
    private List<UpdateListInfo> list = new ArrayList<>();
    private int page = 1;
    private DeviceUpdateListAdapter adapter;
    /**
     * Number of records asked for per request.
     */
    private int pageSize = 100;
    /**
     * Stays 0 until the first list reply, and is set only while it is still 0, so later replies
     * never change it.
     */
    private int pageCount;

    private UpdateListBean updateBean;
    /**
     * Both offsets are recorded each time the list's scroll state changes.
     */
    private int scrollX;
    private int scrollY;
    private ImageView arrow;
    private LoadingDialog loadingDialog;
    private TextView allRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DeviceUpdateListPresenter();
        presenter.onViewAttached(this);

        arrow = (ImageView) findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.GONE);

        page = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 取消所有的通知栏
            notificationManager.cancelAll();
        } catch (Exception e) {
            // A failure to cancel notifications is logged and ignored, so the list still loads.
            Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
        }
        // onResume runs on the first show and on every return, for example from the detail screen,
        // so the list is rebuilt from page 1 each time.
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
        // The list starts with pull-down only. getData enables pull-up once a list page arrives
        // and turns it off again on an error reply.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getLoadingLayoutProxy(true, false).
                setPullLabel(getString(R.string.pull_refresh));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));

        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));

        // open the update detail on item click
        listView.setOnItemClickListener(this);

        // return last page onclick
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        arrow = (ImageView) findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.GONE);

        RelativeLayout titleRelative = (RelativeLayout) findViewById(R.id.rl_alarm_type_more);
        // Widens the title area to the size_170dp dimension.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleRelative.getLayoutParams();
        float dimension = getResources().getDimension(R.dimen.size_170dp);
        params.width = (int) dimension;
        titleRelative.setLayoutParams(params);

        tv_title.setText(R.string.dev_update_list);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // 取消所有的通知栏
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
                }
                list.clear();
                page = 1;
                // Setting tag1 to 1 makes pulled refreshes rely on the list's own indicator
                // instead of the modal loading dialog.
                tag1 = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up does nothing while the list shows no rows.
                if (listView.getChildCount() > 0) {
                    page++;
                    // With pageCount 3 and page at 3, a pull-up makes page 4, shows the toast and
                    // still sends the request; getData then returns early without appending. Each
                    // further pull raises page again.
                    if (page > pageCount && pageCount != 0) {
                        Toast.makeText(DeviceUpdateListActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    tag1 = 1;
                    requestData();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (listView != null) {
                    scrollX = listView.getScrollX();
                    scrollY = getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

    }

    /**
     * Estimates the vertical scroll offset in pixels by assuming every row is as tall as the first
     * child. For example, first visible position 5, child height 120 and child top -30 give 30 + 5
     * × 120 = 630.
     */
    private int getScrollY() {
        int itemHeight = 0;
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int scrollPosition = listView.getRefreshableView().getFirstVisiblePosition();
        int scrollItemMargin = c.getTop();

        itemHeight = c.getHeight();
        return -1 * scrollItemMargin + (itemHeight * scrollPosition);
    }

    // -1 until the first pull; the loading dialog is only shown while it is -1
    int tag1 = -1;

    @Override
    public void requestData() {
        HashMap<String, Integer> param = new HashMap<String, Integer>();
        // The parameter names are read from string resources, so the request keys come from
        // R.string.page and R.string.pageSize.
        param.put(getString(R.string.page), page);
        param.put(getString(R.string.pageSize), pageSize);
        if (tag1 == -1) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(DeviceUpdateListActivity.this);
            }
            // The dialog cannot be cancelled, so the user cannot dismiss it while it is waiting.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        presenter.dorequestDeviceUpdateList(param);
    }

    @Override
    public void getData(BaseEntity data) {
        // For every reply, the dialog is closed and the pull indicator is stopped before the reply
        // type is checked.
        loadingDialog.dismiss();
        listView.onRefreshComplete();
        if (data instanceof UpdateListBean) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            // Once pageCount is known, a reply for a page past it is dropped.
            if (page > pageCount && pageCount != 0) {
                return;
            }
            updateBean = (UpdateListBean) data;
            if (updateBean.getUpdateBeenList() != null) {
                list.addAll(updateBean.getUpdateBeenList());
            }
            if (pageCount == 0) {
                pageCount = updateBean.getPageCount();
            }
            // The adapter is created with the first page and reused after that; setData receives
            // the same list instance.
            if (adapter == null) {
                adapter = new DeviceUpdateListAdapter(list, this);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(list);
            }
        } else if (data instanceof ResultInfo) {
            ResultInfo resultInfo = (ResultInfo) data;
            if (resultInfo.isSuccess()) {
                // A successful ResultInfo starts a new request for page 1.
                page = 1;
                requestData();
            }
        } else if (data instanceof UpdateErrorInfo) {
            // On an error, the list goes back to pull-down only and the error text is shown in the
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
        // setContentView swaps out the whole layout, so the list and title bar set up in initView
        // disappear; this layout's own left view is wired to close the screen.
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
        // The "netError" value is replaced by the localized network message; any other text is
        // shown as it is.
        if ("netError".equals(retMsg)) {
            ToastUtil.showMessage(getString(R.string.net_error));
        } else {
            ToastUtil.showMessage(retMsg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The record is read from the adapter view at the clicked position, and its keyId is
        // passed to the detail screen under the key from R.string.keyId.
        UpdateListInfo updateInfo = (UpdateListInfo) adapterView.getItemAtPosition(position);
        long keyId = updateInfo.getKeyId();
        Intent intent = new Intent(this, DeviceUpdateDetailActivity.class);
        intent.putExtra(getString(R.string.keyId), keyId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listView.scrollTo(0, 0);
    }

}
