/*
 * One layout holds two panes, the task list and the string list of one finished task, and only
 * visibility switches between them. Each request first shows the shared loading dialog and then
 * goes through the presenter. getData handles each result by its type: a page of tasks, a
 * ResultInfo after an operation, or a task's strings; getDataFailed only shows the message. Paging
 * keeps the current page and the page count from the last task reply. freshData and the pane
 * switches touch views built in onCreateView, so they need that view to exist.
 */
package com.huawei.solar.view.maintaince.ivcurve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.base.MyStationBean;
import com.huawei.solar.base.MyStationPickerActivity;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.ivcurve.IvTaskListInfo;
import com.huawei.solar.bean.ivcurve.StationFaultList;
import com.huawei.solar.bean.ivcurve.StationFaultListInfo;
import com.huawei.solar.presenter.maintaince.ivcurve.CreatIVNewTeskPresenter;
import com.huawei.solar.presenter.maintaince.ivcurve.CreatIVNewTeskView;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.AlertDialog;
import com.huawei.solar.utils.customview.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IV曲线诊断: the IV scan tasks, newest first. A new task scans the stations picked in
 * MyStationPickerActivity; a running task can be stopped; a finished one lists its scanned strings,
 * and the checked ones are compared in IvCurveComparedActivity (extras taskId, toComparedlist).
 */
public class IVFragment extends Fragment implements CreatIVNewTeskView {

    /**
     * Matches the station picker's reply in onActivityResult.
     */
    private static final int REQUEST_STATIONS = 13;

    private CreatIVNewTeskPresenter presenter;
    /**
     * Backs TaskAdapter. It is replaced when page 1 arrives and appended to for later pages.
     */
    private final List<IvTaskListInfo.IvTask> tasks = new ArrayList<>();
    /**
     * Strings of the last opened finished task; taps flip each one's isChecked.
     */
    private final List<StationFaultListInfo> strings = new ArrayList<>();
    private TaskAdapter taskAdapter;
    private StringAdapter stringAdapter;
    private View tasksView;
    private View stringsView;
    /**
     * Task whose strings are shown. It is set when the request is sent and passed on by compare().
     */
    private long taskId;
    private LoadingDialog loadingDialog;
    private OnHideHeadViewListener hideHeadViewListener;
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Zero until the first task page arrives, so a scroll to the end before that only shows the
     * no-more-data toast.
     */
    private int pageCount;
    /**
     * First visible position from the previous onScroll, used to tell the scroll direction.
     */
    private int firstVisible;

    public static IVFragment newInstance() {
        IVFragment fragment = new IVFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and attached here and detached in onDestroy, so requests only work between the
        // two.
        presenter = new CreatIVNewTeskPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iv, container, false);
        tasksView = view.findViewById(R.id.ll_iv_tasks);
        stringsView = view.findViewById(R.id.ll_iv_strings);
        ListView lvTasks = (ListView) view.findViewById(R.id.lv_iv_task);
        taskAdapter = new TaskAdapter();
        lvTasks.setAdapter(taskAdapter);
        lvTasks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTaskClick(tasks.get(position));
            }
        });
        lvTasks.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires each time scrolling stops with the last row visible, including when the
                // list fits on screen.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (page < pageCount) {
                        page++;
                        requestData();
                    } else {
                        ToastUtil.showMessage(getString(R.string.no_more_data));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling down hides the back button and the head, scrolling up shows the button again.
                if (hideHeadViewListener != null && firstVisibleItem != firstVisible) {
                    hideHeadViewListener.hideButtonBackWarn(firstVisibleItem < firstVisible);
                    if (firstVisibleItem > firstVisible) {
                        hideHeadViewListener.hideHeadViewWarn();
                    }
                }
                // Updated even without a listener, so direction is always measured from the last
                // scroll event.
                firstVisible = firstVisibleItem;
            }
        });
        ListView lvStrings = (ListView) view.findViewById(R.id.lv_iv_string);
        stringAdapter = new StringAdapter();
        lvStrings.setAdapter(stringAdapter);
        lvStrings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips only the flag; the row's box follows on redraw.
                strings.get(position).isChecked = !strings.get(position).isChecked;
                stringAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_create_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyStationPickerActivity.class);
                intent.putExtra("isFirst", false);
                // The picked stations come back in onActivityResult under REQUEST_STATIONS.
                startActivityForResult(intent, REQUEST_STATIONS);
            }
        });
        view.findViewById(R.id.tv_iv_back_tasks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the panes swap; the strings and their checks stay until another task is
                // opened.
                stringsView.setVisibility(View.GONE);
                tasksView.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.tv_iv_compare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compare();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.onViewDetached();
        super.onDestroy();
    }

    public void setHideHeadViewListener(OnHideHeadViewListener hideHeadViewListener) {
        this.hideHeadViewListener = hideHeadViewListener;
    }

    /**
     * Restarts paging, so the next task reply replaces the list instead of extending it.
     */
    public void freshData() {
        page = 1;
        stringsView.setVisibility(View.GONE);
        tasksView.setVisibility(View.VISIBLE);
        requestData();
    }

    @Override
    public void requestData() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // For page 2 this sends "page"="2" and "pageSize"="20".
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        presenter.requestListTask(params);
    }

    private void onTaskClick(final IvTaskListInfo.IvTask task) {
        // Finished tasks open their strings and running ones ask to stop; any other status does
        // nothing.
        if (task.getStatus() == IvTaskListInfo.STATUS_FINISHED) {
            // Stored now, before the reply, since compare() reads it later.
            taskId = task.getTaskId();
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("taskId", String.valueOf(taskId));
            presenter.requestStationFault(params);
        } else if (task.getStatus() == IvTaskListInfo.STATUS_RUNNING) {
            new AlertDialog(getActivity()).builder().setMsg(getString(R.string.stop_iv_task))
                    .setPositiveButton(getString(R.string.determine), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            presenter.requestStopTask(task.getTaskId());
                        }
                    }).setNegativeButton(getString(R.string.cancel), null).show();
        }
    }

    /**
     * Collects the checked strings in list order; with none checked it only shows a toast.
     */
    private void compare() {
        ArrayList<StationFaultListInfo> chosen = new ArrayList<>();
        for (StationFaultListInfo string : strings) {
            if (string.isChecked) {
                chosen.add(string);
            }
        }
        if (chosen.isEmpty()) {
            ToastUtil.showMessage(getString(R.string.choose_strings));
            return;
        }
        Intent intent = new Intent(getActivity(), IvCurveComparedActivity.class);
        // Sent as a String, not a long.
        intent.putExtra("taskId", String.valueOf(taskId));
        // An ArrayList goes as a Serializable extra, so each element must be serializable.
        intent.putExtra("toComparedlist", chosen);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a reply without data.
        if (requestCode != REQUEST_STATIONS || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        MyStationBean root = (MyStationBean) data.getSerializableExtra("root");
        StringBuilder codes = new StringBuilder();
        if (root != null) {
            // Of the checked beans, only those whose model is "STATION" count. Their ids are
            // joined with commas, so ids 11 and 12 give "11,12".
            for (MyStationBean bean : MyStationPickerActivity.collectCheckedStations(root, new ArrayList<MyStationBean>())) {
                if ("STATION".equals(bean.getModel())) {
                    codes.append(codes.length() == 0 ? "" : ",").append(bean.getId());
                }
            }
        }
        // Also reached when "root" is missing; no request is sent then.
        if (codes.length() == 0) {
            ToastUtil.showMessage(getString(R.string.please_station_choice));
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Names the task with a string resource filled with the current time.
        params.put("taskName", getString(R.string.iv_task_name, Utils.getFormatTimeYYMMDDHHMMSS(System.currentTimeMillis())));
        params.put("stationCodes", codes.toString());
        presenter.creatTaskIV(params);
    }

    @Override
    public void getData(Object data) {
        // Each result closes the dialog opened by the request that caused it.
        dismissLoading();
        if (data instanceof IvTaskListInfo) {
            IvTaskListInfo list = (IvTaskListInfo) data;
            // Ceiling division: total 45 with pageSize 20 gives (45+19)/20 = 3; total 40 gives 2;
            // total 0 gives 0.
            pageCount = (list.getTotal() + pageSize - 1) / pageSize;
            if (page == 1) {
                tasks.clear();
            }
            if (list.getList() != null) {
                tasks.addAll(list.getList());
            }
            taskAdapter.notifyDataSetChanged();
        } else if (data instanceof ResultInfo) {
            ToastUtil.showMessage(getString(R.string.operation_succeeded));
            freshData();
        } else if (data instanceof StationFaultList) {
            // Replaces the list, so checks made on an earlier task are dropped before the string
            // pane is shown.
            strings.clear();
            if (((StationFaultList) data).getList() != null) {
                strings.addAll(((StationFaultList) data).getList());
            }
            stringAdapter.notifyDataSetChanged();
            tasksView.setVisibility(View.GONE);
            stringsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataFailed(String msg) {
        dismissLoading();
        ToastUtil.showMessage(msg);
    }

    /**
     * Creates one dialog per fragment and reuses it. The isShowing check keeps overlapping
     * requests from showing it twice.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A running task shows its progress filled into the resource; an unknown status gives an empty
     * label.
     */
    private String statusName(IvTaskListInfo.IvTask task) {
        switch (task.getStatus()) {
            case IvTaskListInfo.STATUS_RUNNING:
                return getString(R.string.iv_task_running, task.getProgress());
            case IvTaskListInfo.STATUS_FINISHED:
                return getString(R.string.iv_task_finished);
            case IvTaskListInfo.STATUS_STOPPED:
                return getString(R.string.iv_task_stopped);
            default:
                return "";
        }
    }

    /**
     * Lets the host react to the task list's scroll direction.
     */
    public interface OnHideHeadViewListener {
        void hideHeadViewWarn();

        void hideButtonBackWarn(boolean isHide);
    }

    /**
     * Draws tasks; item ids are just positions.
     */
    class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every field is set again below.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_iv_task, parent, false);
            }
            IvTaskListInfo.IvTask task = tasks.get(position);
            ((TextView) convertView.findViewById(R.id.tv_task_name)).setText(task.getTaskName());
            ((TextView) convertView.findViewById(R.id.tv_task_stations)).setText(task.getStationNames());
            ((TextView) convertView.findViewById(R.id.tv_task_status)).setText(statusName(task));
            ((TextView) convertView.findViewById(R.id.tv_task_time)).setText(Utils.getFormatTimeYYMMDDHHMMSS(task.getCreateTime()));
            return convertView;
        }
    }

    /**
     * Draws the strings of the opened task; item ids are just positions.
     */
    class StringAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int position) {
            return strings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_iv_string, parent, false);
            }
            StationFaultListInfo string = strings.get(position);
            CheckBox box = (CheckBox) convertView.findViewById(R.id.cb_iv_string);
            // An inverter named INV1 with pvIndex 3 reads "INV1-PV3".
            box.setText(string.getInveterName() + "-PV" + string.getPvIndex());
            // Mirrors the bean's flag, which row taps flip.
            box.setChecked(string.isChecked);
            ((TextView) convertView.findViewById(R.id.tv_iv_fault)).setText(string.getFaultName());
            return convertView;
        }
    }
}
