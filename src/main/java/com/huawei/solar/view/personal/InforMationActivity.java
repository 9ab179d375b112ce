/*
 * Shows the current user's notifications as a pull-to-refresh list, filtered by a message type
 * picked from a popup, and marks them read either one at a time on tap or all at once. Every load
 * goes through requestData, which builds the query from page, pageSize and msgType and hands it to
 * the presenter. The answer comes back through getData. There, a list answer is appended to the
 * shared list the adapter renders, and a successful mark-read result resets paging and reloads.
 * onResume and selectItem reset the list, page and pageCount before calling requestData. Pull-down
 * resets only the list and page.
 */
package com.huawei.solar.view.personal;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.notice.InforMationInfo;
import com.huawei.solar.bean.notice.InforMationList;
import com.huawei.solar.bean.notice.MarkMessageInfo;
import com.huawei.solar.presenter.personal.NoticePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.maintaince.defects.DefectDetailActivity;
import com.huawei.solar.view.maintaince.patrol.PatrolTaskDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InforMationActivity extends BaseActivity<NoticePresenter> implements INoticeView, View.OnClickListener, MessageTypePopupWindow.OnSelectFinish {
    PullToRefreshListView listView;
    InforMationAdapter adapter;
    private final static int LIST_SHOW_LENGH = 1000;
    private ImageView arrow;
    private ImageView allRead;//一键已读
    private RelativeLayout title_layout;
    WebView webView;
    /**
     * An empty string means all types, and requestData then leaves the msgType parameter out;
     * otherwise it holds "1" to "4", set by selectItem.
     */
    private String msgType = "";
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<InforMationInfo> list = new ArrayList<>();
    private List<InforMationInfo> newlist = null;
    private int curPage = 1;
    private int PAGE_SIZE = 100;
    private int isFromPush = -1;
    /**
     * Tag for log
     */
    public static final String TAG = "InforMationActivity";
    /**
     * the index of the message type
     */
    private int curType = -10;

    private String mStationID;
    /***标题***/
    private TextView title;
    private String mRequestUrl;

    /**
     * this is the message type key value
     */
    public static final String KEY_MSG_TYPE = "msgType";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_PAGE = "page";
    public static final String KEY_USER_NAME = "user";
    public static final String KEY_SEND_TIME = "sendTime";
    /**
     * this is the message business key value
     */
    public static final int BUSINESS_MESSAGE_LOAD_LIST = 100;
    public static final int BUSINESS_DELETE_MESSAGE_FROM_DB = 101;
    public static final int BUSINESS_ADD_MESSAGE_FROM_DB = 102;
    public static final int BUSINESS_MESSAGE_READ_OR_NOT_READ = 103;
    private MessageTypePopupWindow popupWindow;
    /**
     * 1-based page number for the next request. When it is 1, requestData also clears the list
     * first.
     */
    private int page = 1;
    private int pageSize = 20;
    // 总页数
    private int pageCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached here; requestData and the click handlers call it.
        presenter = new NoticePresenter();
        presenter.onViewAttached(this);
        allRead=(ImageView)findViewById(R.id.iv_right);
        // The right-hand title icon is reused as the mark-all-read button and is forced visible
        // whatever the layout set.
        if(allRead.getVisibility() == View.GONE) {
            allRead.setVisibility(View.VISIBLE);
        }
        allRead.setImageResource(R.drawable.yjyd);
        allRead.setOnClickListener(this);
        popupWindow = new MessageTypePopupWindow(this);
        popupWindow.setOnSelectFinish(this);
        arrow = (ImageView) findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.VISIBLE);
        title_layout = (RelativeLayout) findViewById(R.id.rl_alarm_type_more);
        // This looks up the same view id as arrow, so it hides the arrow that was just made
        // visible.
        ImageView alarmImg = (ImageView) findViewById(R.id.iv_alarm_type_arrow);
        alarmImg.setVisibility(View.GONE);
        tv_title.setText(getString(R.string.message));

    }
    @Override
    public void selectItem(String name, int messageType) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dissmiss();
        }
        // Values -10 and 1 to 4 set msgType; any other value changes curType but keeps the
        // previous msgType.
        curType = messageType;
        switch (curType) {
            case -10:
                msgType = "";
                break;
            case 1:
                msgType = "1";
                break;
            case 2:
                msgType = "2";
                break;
            case 3:
                msgType = "3";
                break;
            case 4:
                msgType = "4";
                break;
            default:
                break;
        }
        // The old type's rows are dropped and shown as gone before the reload. Resetting page to 1
        // and pageCount to 0 makes the next answer recompute the page count for the new filter.
        list.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        tv_title.setText(name);
        page = 1;
        // 总页数
        pageCount = 0;
        requestData();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alarm_type_more:
                popupWindow.show(tv_title);
                break;
            case R.id.iv_right://一键已读
                // The confirmation only appears when rows are loaded, because the request carries
                // just the ids of loaded rows.
                if (list!=null&&list.size()>0){
                createNoticeDialog();
                }
                break;

        }
    }
    /**
     * Returns epoch milliseconds for the current time minus three calendar days, in the device's
     * time zone. requestData sends it as sendTime.
     */
    private long getThreeDayAgo() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -3);
        Date date = cal.getTime();
        long yestoday = date.getTime();
        return yestoday;
    }

    /**
     * 标记全部已读对话框
     */
    private void createNoticeDialog() {
        String msg = getString(R.string.sure_all_msg_read);
        String posBtnText = getResources().getString(R.string.determine);
        DialogInterface.OnClickListener posLis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Collects the ids of every row currently in list, which covers only the pages
                // loaded so far. It sends them with isRead 1 and the current msgType (empty for
                // all). The presenter's ResultInfo answer then triggers a reload in getData.
                MarkMessageInfo markMessageInfo = new MarkMessageInfo();
                ArrayList<String> ids = new ArrayList<>();
                for (InforMationInfo i: list) {
                    ids.add(i.getId());
                }
                markMessageInfo.setIds(ids);
                markMessageInfo.setIsRead(1);
                markMessageInfo.setMsgType(msgType);
                String s = new Gson().toJson(markMessageInfo);
                presenter.doRequestMarkMessage(s);
            }
        };
        String negaBtnText = getResources().getString(R.string.cancel);
        DialogInterface.OnClickListener negalis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        AlertDialog exitDialog = new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(posBtnText, posLis)
                .setNegativeButton(negaBtnText, negalis).create();
        // The dialog can only be closed through its two buttons, not by tapping outside.
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_infor_mation;
    }
    @Override
    protected void initView() {
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        arrow = (ImageView) findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.all_msg);
        // The (true, false) proxy labels the pull-down header and the (false, true) proxy labels
        // the pull-up footer.
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Any failure while clearing notifications is logged and the refresh still
                    // goes on.
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                } catch (Exception e) {
                    Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
                }
                
                // pageCount is kept here, so page 1 stays within it and its answer is accepted
                // without recomputing the count.
                list.clear();
                page = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced only when rows are showing. Past the known page count it
                // shows a toast and still requests, and getData ignores that answer.
                if (listView.getChildCount() > 0) {
                    page++;
                    // With pageCount 3, the fourth pull raises page to 4 and shows the toast. Each
                    // further pull keeps raising page.
                    if (page > pageCount
                            && pageCount != 0) {
                        //暂无更多的数据
                        Toast.makeText(InforMationActivity.this,R.string.no_more_data
                                , Toast.LENGTH_SHORT).show();
                    }
                    requestData();
                }
            }
        });
        // The adapter is bound to the shared list here; getData creates one only if this has not
        // run yet.
        adapter = new InforMationAdapter(list, InforMationActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InforMationInfo item = (InforMationInfo) parent.getItemAtPosition(position);
                String keyId = item.getKeyId();
                String type = item.getMsgType();
                String msgId = item.getId();
                Map<String, String> params = new HashMap<>();
                params.put("id", msgId);
                params.put("isRead", "1");
                // For type "2", keyId holds two comma-separated ids: "A,B" gives inspectId A and
                // currentTaskId B. With fewer than two parts neither extra is set.
                if (type.equals(String.valueOf(2))) {
                    params.put("msgType", "2");
                    Intent intent = new Intent(InforMationActivity.this, PatrolTaskDetailActivity.class);
                    String[] split = keyId.split(",");
                    if (split.length >= 2) {
                        intent.putExtra("inspectId", split[0]);
                        intent.putExtra("currentTaskId", split[1]);
                    }
                    intent.putExtra("ifJumpFromMessageBox", true);
                    startActivity(intent);
                } else if (type.equals(String.valueOf(1))) {
                    params.put("msgType", "1");
                    Intent intent = new Intent(InforMationActivity.this, DefectDetailActivity.class);
                    intent.putExtra("defectId", keyId);
                    intent.putExtra("ifJumpFromMessageBox", true);
                    startActivity(intent);
                } else if (type.equals(String.valueOf(3))) {
                    params.put("msgType", "3");
                    Intent intent = new Intent(InforMationActivity.this, NoticeDetailActivity.class);
                    intent.putExtra("noticeId", keyId);
                    startActivity(intent);
                } else if (type.equals(String.valueOf(4))) {
                    params.put("msgType", "4");
                    Intent intent = new Intent(InforMationActivity.this, DeviceUpdateDetailActivity.class);
                    intent.putExtra("keyId", Long.parseLong(keyId));
                    startActivity(intent);
                }

                // After opening the detail screen, the tapped message is marked read. For a type
                // outside 1 to 4 no screen opens and msgType is null in the request.
                MarkMessageInfo markMessageInfo = new MarkMessageInfo();
                ArrayList<String> ids = new ArrayList<>();
                ids.add(params.get("id"));
                markMessageInfo.setIds(ids);
                markMessageInfo.setIsRead(1);
                markMessageInfo.setMsgType(params.get("msgType"));
                String s = new Gson().toJson(markMessageInfo);
                presenter.doRequestMarkMessage(s);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Clears every notification this app is showing when the screen comes forward.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
            Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
        }
        // Each resume fully resets paging and reloads from the first page, including the return
        // from a detail screen.
        list.clear();
        this.page = 1;
        this.pageCount= 0;
        adapter.notifyDataSetChanged();
        requestData();

    }

    /***请求信息通知列表****/
    @Override
    public void requestData() {
        // The first page replaces the rows; later pages are appended by getData.
        if (page == 1) {
            list.clear();
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
        // With all types selected the filter is left out instead of being sent empty.
        if (!"".equals(msgType)) {
            param.put("msgType", msgType);
        }
        param.put("page", ""+page);
        param.put("pageSize", ""+pageSize);
        param.put("sendTime", String.valueOf(getThreeDayAgo()));
        param.put("isRead", "2");
        presenter.doRequestInforMationList(param);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity != null) {
            // Any non-null answer stops the refresh indicator. A null answer changes nothing.
            listView.onRefreshComplete();
            //获取信息通知列表成功
            if (baseEntity instanceof InforMationList) {
                InforMationList inforMationList = (InforMationList) baseEntity;
                // An answer is used only while the page is within the known count or the count is
                // still unknown. With pageCount 3, an answer for page 4 is dropped.
                if (page <= pageCount
                        || pageCount == 0) {
                    if (pageCount == 0) {
                        // Rounded up. For example, total 45 with pageSize 20 gives
                        // (45 - 1) / 20 + 1 = 3 pages.
                        pageCount = (inforMationList.getTotal() - 1) / pageSize + 1;
                    }
                    if (inforMationList.getinfoMationlist() != null) {
                        list.addAll(inforMationList.getinfoMationlist());
                    }
                    // Covers an answer arriving before initView has bound an adapter.
                    if (adapter==null){
                        adapter = new InforMationAdapter(list, InforMationActivity.this);
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }else if (baseEntity instanceof  ResultInfo){
                // A ResultInfo is the answer to a mark-read request. On success, paging is reset
                // and the list reloads from page 1.
                adapter.notifyDataSetChanged();
                ResultInfo resultInfo =(ResultInfo)baseEntity;
                if (resultInfo.isSuccess()){
                    list.clear();
                    this.page = 1;
                    this.pageCount= 0;
                    requestData();
                }
            }
        }
    }
}
