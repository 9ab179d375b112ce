/*
 * Shows one ListView for two lists held here, the patrol tasks and the patrol objects; showTasks
 * picks which one PatrolAdapter draws and which one a tap reads. PatrolMgrPresenter fetches both
 * lists into getInspectTask and getInspectObj. PlantPatrolHistModel fetches one station's history,
 * which getData turns into a dialog. A receiver is registered for Constant.ACTION_PATROL_UPDATE
 * from onCreateView to onDestroyView and runs requestData again, so screens sending that broadcast
 * refresh these lists.
 */
package com.huawei.solar.view.maintaince.patrol;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.Constant;
import com.huawei.solar.bean.patrol.PatrolInspectObjList;
import com.huawei.solar.bean.patrol.PatrolInspectTaskList;
import com.huawei.solar.bean.patrol.PatrolObj;
import com.huawei.solar.bean.patrol.PatrolTaskDetail;
import com.huawei.solar.model.maintain.defect.DefectProcEnum;
import com.huawei.solar.model.maintain.patrol.PlantPatrolHistModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.maintaince.patrol.PatrolMgrPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Patrol management, second page of mobile O&M: the patrol tasks (a task opens its detail) and the
 * patrol objects, the stations (a station shows its patrol history), plus the way to a new task.
 * Both lists load again when a patrol changes ("PatrolStatusUpdate").
 */
public class PatrolMgrFragment extends Fragment implements IPatrolMrgView, IPlantPatrolHistView {

    private PatrolMgrPresenter presenter;

    /**
     * Used only for a station's history, called directly with its own callback rather than through
     * the presenter.
     */
    private PlantPatrolHistModel histModel = new PlantPatrolHistModel();

    private List<PatrolInspectTaskList.InspectTask> tasks = new ArrayList<>();

    private List<PatrolObj> objs = new ArrayList<>();

    /**
     * True while the task radio button is checked; the adapter and the item click both branch on
     * it.
     */
    private boolean showTasks = true;

    private PatrolAdapter adapter;

    private TextView tvEmpty;

    /**
     * Name of the station tapped last; getData puts it in the dialog title.
     */
    private String historyStation;

    /**
     * Any broadcast it receives reloads both lists.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestData();
        }
    };

    public static PatrolMgrFragment newInstance() {
        PatrolMgrFragment fragment = new PatrolMgrFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_patrol_mgr, container, false);
        presenter = new PatrolMgrPresenter();
        // The model is set before the view attaches and before any request.
        presenter.setModel();
        presenter.onViewAttached(this);
        tvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_patrol);
        adapter = new PatrolAdapter();
        listView.setAdapter(adapter);
        // tvEmpty shows while the list on screen has no entries.
        listView.setEmptyView(tvEmpty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showTasks) {
                    Intent intent = new Intent(getActivity(), PatrolTaskDetailActivity.class);
                    // The position indexes the list now shown, since getCount uses the same flag.
                    intent.putExtra("currentTaskId", tasks.get(position).getTaskId());
                    startActivity(intent);
                } else {
                    requestHistory(objs.get(position));
                }
            }
        });
        ((RadioGroup) rootView.findViewById(R.id.rg_patrol)).setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switching lists only redraws, as both lists are already held.
                        showTasks = checkedId == R.id.rb_patrol_task;
                        adapter.notifyDataSetChanged();
                    }
                });
        rootView.findViewById(R.id.tv_create_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateTaskActivity.class));
            }
        });
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration.
        getActivity().registerReceiver(receiver, new IntentFilter(Constant.ACTION_PATROL_UPDATE));
        requestData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
        presenter.onViewDetached();
    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        // Both requests ask for page 1 with up to 100 entries, and the same map serves both.
        params.put("page", "1");
        params.put("pageSize", "100");
        presenter.requestInspectTask(params);
        presenter.requestInspectObj(params);
    }

    @Override
    public void getInspectObj(BaseEntity o) {
        // A reply of another type is ignored and leaves the list as it was.
        if (o instanceof PatrolInspectObjList) {
            objs = ((PatrolInspectObjList) o).getList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getInspectTask(BaseEntity o) {
        if (o instanceof PatrolInspectTaskList) {
            tasks = ((PatrolInspectTaskList) o).getList();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The completed inspections of one station, newest first.
     */
    private void requestHistory(PatrolObj obj) {
        // Set before the request so the dialog names this station.
        historyStation = obj.getObjName();
        // Demo mode sends no request; PatrolTaskDetail simulates no inspections.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            PatrolTaskDetail patrolTaskDetail = new PatrolTaskDetail();
            patrolTaskDetail.fillSimulationData(null);
            getData(patrolTaskDetail);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sId", obj.getSId());
        params.put("page", "1");
        params.put("pageSize", "20");
        // Asks for page 1 with up to 20 entries of this station, keyed by its sId.
        histModel.requestPlantPatrolHistroy(params, new CommonCallback(PatrolTaskDetail.class) {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // isAdded drops callbacks that arrive after the fragment has left its activity,
                // where getString and the dialog need an activity.
                if (isAdded()) {
                    ToastUtil.showMessage(getString(R.string.net_error));
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (isAdded()) {
                    getData(response);
                }
            }
        });
    }

    /**
     * The patrol history of the station tapped last, in a dialog.
     */
    @Override
    public void getData(BaseEntity o) {
        if (!(o instanceof PatrolTaskDetail)) {
            return;
        }
        List<String> lines = new ArrayList<>();
        for (PatrolTaskDetail.TaskDetail detail : ((PatrolTaskDetail) o).getTaskDetail()) {
            // An inspectResult of "1" reads as normal; any other value reads as exception.
            String result = getString("1".equals(detail.getInspectResult()) ? R.string.normal : R.string.exception);
            // Each line gives the completion date, the executor and the result; completeTime is a
            // numeric string parsed to a long for formatting.
            lines.add(Utils.getFormatTimeYYMMDD(Long.parseLong(detail.getCompleteTime())) + "  "
                    + detail.getTaskExecutor() + "  " + result);
        }
        // With no inspections the dialog still opens, with the single never-inspected line.
        if (lines.isEmpty()) {
            lines.add(getString(R.string.map_never_inspected));
        }
        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.patrol_history, historyStation))
                .setItems(lines.toArray(new String[0]), null)
                .setPositiveButton(R.string.determine, null).show();
    }

    /**
     * One list for both: the tasks or the stations, as the radio buttons choose.
     */
    private class PatrolAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return showTasks ? tasks.size() : objs.size();
        }

        @Override
        public Object getItem(int position) {
            return showTasks ? tasks.get(position) : objs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused when a convertView is passed; both text views are set on every
                // call, so no old text stays.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_patrol_list, parent, false);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_patrol_name);
            TextView tvInfo = (TextView) convertView.findViewById(R.id.tv_patrol_info);
            if (showTasks) {
                PatrolInspectTaskList.InspectTask task = tasks.get(position);
                tvName.setText(task.getTaskName());
                String state = "";
                // The state is the name of the DefectProcEnum whose id matches the task state;
                // with no match it stays empty.
                for (DefectProcEnum proc : DefectProcEnum.values()) {
                    if (proc.getProcId().equals(task.getTaskState())) {
                        state = getString(proc.getProcName());
                    }
                }
                // The info line gives the state, the finished and total object counts, and the
                // executor name.
                tvInfo.setText(getString(R.string.patrol_task_info, state, task.getFinishCount(), task.getObjCount(),
                        task.getExecutorName()));
            } else {
                PatrolObj obj = objs.get(position);
                tvName.setText(obj.getObjName());
                tvInfo.setText(obj.getLastInspectTime() > 0
                        ? getString(R.string.map_last_inspect, Utils.getFormatTimeYYMMDD(obj.getLastInspectTime()),
                        obj.getLastInspectPerson())
                        : getString(R.string.map_never_inspected));
            }
            return convertView;
        }
    }
}
