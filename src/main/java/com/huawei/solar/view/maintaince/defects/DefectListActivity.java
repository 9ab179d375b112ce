/*
 * Shows the defects at one workflow stage and lets the user open, edit or copy an entry. The stage
 * comes from the "proc" extra. The first request is made in onCreate, and the presenter answers
 * through requestListSuccess or requestListFailed. Those fill the detailList that the adapter also
 * holds and switch between the list and the empty view. A row tap or the right-side copy menu
 * starts another screen with REQUEST_CODE, and a RESULT_OK return makes onActivityResult request
 * the list again with the same stage and filter fields.
 */
package com.huawei.solar.view.maintaince.defects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.solar.R;
import com.huawei.solar.bean.defect.DefectDetail;
import com.huawei.solar.model.maintain.defect.DefectProcEnum;
import com.huawei.solar.presenter.maintaince.defect.DefectListPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;
import com.nineoldandroids.animation.ObjectAnimator;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import toan.android.floatingactionmenu.FloatingActionButton;

public class DefectListActivity extends BaseActivity<DefectListPresenter> implements IDefectListView {

    /**
     * Request code for every screen this activity starts; onActivityResult ignores results with
     * any other code.
     */
    public static final int REQUEST_CODE = 10012;

    private DrawerLayout drawerLayout;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton fabSearch;
    private LinearLayout emptyView;
    private DefectListAdapter mAdapter;
    /**
     * initView matches it against DefectProcEnum to choose the title, and it is sent with every
     * list request.
     */
    private String proc; // 流程信息

    private SwipeMenuRecyclerView mRecyclerView;
    /**
     * The adapter is given this same instance, so refills clear and add into it rather than
     * replace it. The click handlers index it by adapter position.
     */
    private List<DefectDetail> detailList = new ArrayList<>();
    /**
     * requestListSuccess clears old rows only while this is 1. With a page size of 1000 and only 1
     * ever assigned here, each response replaces the whole list.
     */
    private int pageNum = 1;
    private int pageSize = 1000;

    private RefreshReceiver receiver;
    private int mScrollPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        proc = getIntent().getStringExtra("proc");

        // Listens only for the "DefectsUpdate" action; onDestroy unregisters it.
        receiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DefectsUpdate");
        registerReceiver(receiver, intentFilter);

        super.onCreate(savedInstanceState);

        // The first request sends page 1 and the filter fields at their Java defaults: null for
        // dealResult and sName, 0 for both times.
        presenter.requestList(pageNum, pageSize, proc, dealResult, sName, startTimeS, startTiemE);
    }

    @Override
    protected void initView() {
        // This is the default title, kept when no DefectProcEnum entry has a proc id equal to
        // proc. That includes a null proc, since equals(null) is false.
        tv_title.setText(getString(R.string.list_of_all_defects));
        for (DefectProcEnum enumDefect : DefectProcEnum.values()) {
            if (enumDefect.getProcId().equals(proc)) {
                tv_title.setText(enumDefect.getProcName());
            }
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.defect_drawerLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.defect_list_refresh_layout);
        refreshLayout.setOnRefreshListener(onRefreshListener);

        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_defect_list);
        // The adapter shares detailList, so calling notifyDataSetChanged after changing the list
        // is enough to redraw it.
        mAdapter = new DefectListAdapter(detailList, DefectListActivity.this);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);// 设置adapter。
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));// layout相关
        mRecyclerView.setHasFixedSize(true);// 条目高度固定不变，不受内容影响，设置为true以提高测量性能。
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);// 菜单相关
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        fabSearch = (FloatingActionButton) findViewById(R.id.fab_query);
        // Hidden here, but onResume still animates it back to translationY 0.
        fabSearch.setVisibility(View.GONE);// 隐藏搜索按钮
        fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);

        // Starts locked closed so the drawer can't be swiped open; the listener unlocks it while
        // open and relocks it on close.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);// 关闭抽屉功能
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);// 开启抽屉功能
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);// 关闭抽屉功能不再滑动
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * @return 返回当前活动的 布局id值。
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_defect_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new animator is built only when none exists or the last one has finished, so a running
        // animation is not restarted on resume.
        if (animator != null) {
            if (!animator.isRunning()) {
                //设置动画的方向和距离（恢复正常状态）
                animator = ObjectAnimator.ofFloat(fabSearch, "translationY", 0f);
                //动画时长
                animator.setDuration(300);
                animator.start();
            }
        } else {
            //设置动画的方向和距离（恢复正常状态）
            animator = ObjectAnimator.ofFloat(fabSearch, "translationY", 0f);
            //动画时长
            animator.setDuration(300);
            animator.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销动态广播
        if (receiver != null) {
            // Releases the receiver registered in onCreate.
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected DefectListPresenter setPresenter() {
        return new DefectListPresenter();
    }

    /**
     * 获取信息成功
     */
    @Override
    public void requestListSuccess(List<DefectDetail> detailList) {
        // Stopped first whether or not any rows came back.
        refreshLayout.setRefreshing(false);// 停止刷新
        // On page 1 the old rows are dropped so the response replaces them; a later page would be
        // appended.
        if (pageNum == 1) {
            this.detailList.clear();
        }
        this.detailList.addAll(detailList);

        // Checks the merged list, not the response, so an empty later page would keep existing
        // rows visible.
        if (this.detailList.size() == 0) {// 没有查询到的结果。
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param msg 获取信息失败
     */
    @Override
    public void requestListFailed(String msg) {
        // Only the spinner stops; the current rows and the empty-view state stay as they were, and
        // msg is not shown.
        refreshLayout.setRefreshing(false);
    }


    /**
     * Result filter sent with every list request, next to proc and the name and time filters.
     */
    private String dealResult;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from a screen started with REQUEST_CODE and finished with RESULT_OK
        // reloads the list; a cancel leaves it unchanged.
        if (DefectListActivity.REQUEST_CODE != requestCode) {
            return;
        }
        if (RESULT_OK != resultCode) {
            return;
        }
        if (presenter != null) {
            // Reloads with the current pageNum (1), so the response replaces the list.
            presenter.requestList(pageNum, pageSize, proc, dealResult, sName, startTimeS, startTiemE);
        }
    }

    /**
     * 下拉刷新时从第一页重新请求数据。
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reset to 1 so the response clears and refills the list.
            pageNum = 1;
            presenter.requestList(pageNum, pageSize, proc, dealResult, sName, startTimeS, startTiemE);
        }
    };

    /**
     * 监听回调
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };

    /**
     * 侧滑菜单创建者，负责创建菜单。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 只在右侧菜单中添加一个复制按钮
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The width wraps the text, which is padded with two spaces on each side; the height
            // fills the row. This is the only item, in the right menu only, so it arrives as
            // menuPosition 0.
            SwipeMenuItem copy = new SwipeMenuItem(DefectListActivity.this).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.orange))).setText("  " + getString(R.string.copy) + "  ").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
            swipeRightMenu.addMenuItem(copy);
        }
    };

    /**
     * RecycleViewItem项目点击事件的接口监听。
     */
    private DefectListAdapter.OnItemClickListener onItemClickListener = new DefectListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // 进入 缺陷详情界面
            Intent intent = new Intent();
            intent.putExtra("detail", detailList.get(position));
            // The edit screen opens only for a row still in "defectWrite" whose ownerId equals the
            // logged-in user id as a string. For example, user id 42 matches ownerId "42". Every
            // other row opens the detail screen with defectType "look".
            if (detailList.get(position).getProcState().equals("defectWrite") && String.valueOf(LocalData.getInstance().getUserId()).equals(detailList.get(position).getOwnerId())) {
                //如果是自己待提交的缺陷，直接跳转编辑页面
                intent.putExtra("isModify", true);
                intent.setClass(DefectListActivity.this, NewDefectActivity.class);
            } else {
                // The defect id is sent as a String by appending "".
                intent.putExtra("defectId", detailList.get(position).getDefectId() + "");
                intent.putExtra("ifJumpFromMessageBox", true);
                intent.putExtra("defectType", "look");
                intent.setClass(DefectListActivity.this, DefectDetailActivity.class);
            }
            // Started for a result so that a RESULT_OK return reloads the list.
            startActivityForResult(intent, REQUEST_CODE);
        }
    };

    /**
     * 侧滑菜单的点击事件 处理对应的项目点击接口方法回调。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         *
         * @param closeable
         *            当前被点击的菜单。
         * @param adapterPosition
         *            当前子项的位置。
         * @param menuPosition
         *            当前菜单在Menu中的Position。
         * @param direction
         *            当前菜单的方向。
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before acting so the row is not left swiped open after the user
            // returns.
            closeable.smoothCloseMenu();// 关闭菜单。
            // Position 0 is the copy button built in swipeMenuCreator.
            if (menuPosition == 0) {
                // 复制数据 进入编辑页面
                Intent intent = new Intent();
                intent.putExtra("detail", detailList.get(adapterPosition));
                // Sends the row with isCopy true and isModify false, unlike a row tap, which sends
                // isModify true for the user's own drafts.
                intent.putExtra("isModify", false);
                intent.putExtra("isCopy", true);
                intent.setClass(DefectListActivity.this, NewDefectActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    };

    // 展示的筛选 选择的信息条件的数值。
    private long startTimeS;
    /**
     * Start and end time filters, both 0 unless assigned; sName is null until then.
     */
    private long startTiemE;
    private String sName;
    /**
     * Kept between onResume calls so a still-running animation can be detected.
     */
    private ObjectAnimator animator;
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "DefectsUpdate" is the only registered action; on it the receiver just logs and does
            // not reload.
            if (action.equals("DefectsUpdate")) {
                L.d("", "");
            }
        }
    }
}
