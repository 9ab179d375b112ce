/*
 * Shows defect counts per workflow stage and opens DefectListActivity for the tile the user taps.
 * requestDefectNum posts the login name to the countDefectState endpoint and writes the decoded
 * counts into five text views. It runs on every resume, on pull-to-refresh and on each
 * "DefectsUpdate" broadcast. The receiver is registered in onCreateView and unregistered in
 * onDestroyView, so it lives only while the view exists.
 */
package com.huawei.solar.view.maintaince.defects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.R;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.bean.defect.DefectNumber;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 其中有 待处理的缺陷待确认的缺陷，
 */
public class DefectMgrFragment extends Fragment implements View.OnClickListener {

    //待处理 、处理中、待确认、今日已完成、累计缺陷
    private TextView sendBackNumber, deleteDoingNumber, waitSureNumber, todayDeleteNumber, allDefectNumber;

    /**
     * Registered on the host activity in onCreateView and released in onDestroyView.
     */
    private RefreshReceiver receiver;
    private SwipeRefreshLayout mainLayout;

    /**
     * The arguments bundle is empty; it only gives the fragment a non-null arguments object.
     */
    public static DefectMgrFragment newInstance() {
        DefectMgrFragment defectMgrFragment = new DefectMgrFragment();
        Bundle bundle = new Bundle();
        defectMgrFragment.setArguments(bundle);
        return defectMgrFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_defect_mgr, container, false);

        sendBackNumber = (TextView) rootView.findViewById(R.id.tv_defect_sendback_number);
        deleteDoingNumber = (TextView) rootView.findViewById(R.id.tv_delete_doing_number);
        waitSureNumber = (TextView) rootView.findViewById(R.id.tv_wait_sure_number);
        todayDeleteNumber = (TextView) rootView.findViewById(R.id.tv_today_delete_number);
        allDefectNumber = (TextView) rootView.findViewById(R.id.tv_all_defect_number);

        // 进行初始化控件啊
        mainLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.defect_homepage_main_layout);
        mainLayout.setClickable(false);
        mainLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDefectNum();// 刷新请求一次数据。
            }
        });

        // 缺陷列表状态维护
        rootView.findViewById(R.id.rl_defect_sendback).setOnClickListener(this);
        rootView.findViewById(R.id.rl_delete_doing).setOnClickListener(this);
        rootView.findViewById(R.id.rl_wait_sure).setOnClickListener(this);
        rootView.findViewById(R.id.rl_today_delete).setOnClickListener(this);
        rootView.findViewById(R.id.rl_all_defect).setOnClickListener(this);

        receiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DefectsUpdate");
        // Registered through the activity, so onDestroyView must unregister through getActivity()
        // as well.
        getActivity().registerReceiver(receiver, intentFilter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts reload every time the fragment resumes, including on return from a list screen.
        requestDefectNum();// 重新请求一次数据
    }

    @Override
    public void onClick(View v) {
        // Each tile sets the "proc" extra that DefectListActivity uses for its stage and title.
        // The rl_all_defect tile matches no case and sets no extra, so that list gets a null proc
        // and keeps its default title.
        Intent intent = new Intent();
        intent.setClass(getActivity(), DefectListActivity.class);
        switch (v.getId()) {
            case R.id.rl_defect_sendback:
                // 待办的缺陷
                intent.putExtra("proc", "defectWrite");
                break;
            case R.id.rl_delete_doing:
                // 处理中的缺陷
                intent.putExtra("proc", "defectHandle");
                break;
            case R.id.rl_wait_sure:
                // 待确认的缺陷
                intent.putExtra("proc", "defectConfirm");
                break;
            case R.id.rl_today_delete:
                // 今日完成的缺陷。
                intent.putExtra("proc", "today_finished");
                break;
        }
        startActivity(intent);
    }

    private void requestDefectNum() {
        // The request runs only in "release" user mode. In any other mode the spinner is
        // stopped and the counts are left untouched.
        if (LocalData.getInstance().getUserMode().equals("release")) {
            // The spinner is turned on here, and every callback path below turns it off again.
            mainLayout.setRefreshing(true);
            Map<String, String> params = new HashMap<>();
            params.put("loginName", LocalData.getInstance().getLoginName());
            NetRequest.getInstance().asynPostJson(NetRequest.IP + "/defect/countDefectState",params, new LogCallBack() {
                @Override
                protected void onSuccess(String content) {
                    Log.d("DefectMgrFragment", content);
                    Type type = null;
                    try {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // RetMsg<DefectNumber>, so Gson builds data as a DefectNumber.
                        type = new TypeToken<RetMsg<DefectNumber>>() {
                        }.getType();
                        RetMsg<DefectNumber> retMsg = gson.fromJson(content, type);
                        DefectNumber data = retMsg.getData();
                        // A null data leaves the previous counts on screen.
                        if (data != null) {
                            sendBackNumber.setText(String.valueOf(data.getDefectWrite()));
                            deleteDoingNumber.setText(String.valueOf(data.getDefectHandle()));
                            waitSureNumber.setText(String.valueOf(data.getDefectConfirm()));
                            todayDeleteNumber.setText(String.valueOf(data.getToday_finished()));

                            // The total adds the five per-stage totals; for example 2+3+10+1+4
                            // gives 20. The today count is not part of it.
                            int sumTotal = data.getTotal_defectConfirm() + data.getTotal_defectHandle() + data.getTotal_finished()
                                    + data.getTotal_giveup() + data.getTotal_defectWrite();
                            allDefectNumber.setText(String.valueOf(sumTotal));
                        }
                        mainLayout.setRefreshing(false);
                    } catch (Exception e) {
                        // Any parse or view error is only logged; the spinner is stopped and the
                        // old counts stay.
                        Log.e("error", e.toString());
                        mainLayout.setRefreshing(false);
                    }
                }

                @Override
                protected void onFailed(Exception e) {
                    // On a network failure the previous counts stay on screen.
                    mainLayout.setRefreshing(false);
                }
            });
        } else {
            mainLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            // Unregisters through the same activity the receiver was registered on.
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("DefectsUpdate")) {// 重新加载一次网络接口数据。
                requestDefectNum();
            }
        }
    }
}
