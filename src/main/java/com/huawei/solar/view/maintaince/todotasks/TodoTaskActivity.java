package com.huawei.solar.view.maintaince.todotasks;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.Constant;
import com.huawei.solar.bean.defect.MapTodoBean;
import com.huawei.solar.bean.defect.MapTodoInfo;
import com.huawei.solar.model.maintain.defect.DefectProcEnum;
import com.huawei.solar.model.maintain.patrol.PatrolModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.maintaince.defects.DefectDetailActivity;
import com.huawei.solar.view.maintaince.patrol.PatrolActitivty;
import com.huawei.solar.view.maintaince.patrol.PatrolTaskDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * My tasks, from the patrol map's menu: the user's open defects and patrol tasks
 * (/workflow/listTodoProcess). A row opens the defect or the task; its route button goes back to
 * the patrol map, which shows the way to the station.
 */
public class TodoTaskActivity extends BaseActivity implements ITodoTaskView {

    /**
     * Replaced, not filled, by getData; it starts empty, so the list shows its empty view until
     * the first reply arrives.
     */
    private List<MapTodoBean> todos = new ArrayList<>();

    private TodoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_todo_task;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.my_task);
        ListView listView = (ListView) findViewById(R.id.lv_todo);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new TodoAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapTodoBean todo = todos.get(position);
                Intent intent;
                // Only procKey "defect" opens the defect screen; any other key, null included,
                // opens the patrol task detail, and both get the business key as their id.
                if ("defect".equals(todo.getProcKey())) {
                    intent = new Intent(TodoTaskActivity.this, DefectDetailActivity.class);
                    intent.putExtra("defectId", todo.getBusinessKey());
                } else {
                    intent = new Intent(TodoTaskActivity.this, PatrolTaskDetailActivity.class);
                    intent.putExtra("currentTaskId", todo.getBusinessKey());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from a detail screen
        // where a to-do may have been handled.
        requestData();
    }

    @Override
    public void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
        params.put("page", "1");
        // Only the first 100 to-dos are fetched; no further page is ever requested.
        params.put("pageSize", "100");
        PatrolModel.getInstance().requestTodoTasks(params, new CommonCallback(MapTodoInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base handling runs first, then the user is told; the list keeps whatever it
                // showed before.
                super.onError(call, e, id);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                getData(response);
            }
        });
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Other entity types are ignored, which leaves the current rows unchanged.
        if (baseEntity instanceof MapTodoInfo) {
            todos = ((MapTodoInfo) baseEntity).getTodoList();
            adapter.notifyDataSetChanged();
        }
    }

    private class TodoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return todos.size();
        }

        @Override
        public Object getItem(int position) {
            return todos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(TodoTaskActivity.this).inflate(R.layout.item_todo_task, parent, false);
            }
            MapTodoBean todo = todos.get(position);
            ((TextView) convertView.findViewById(R.id.tv_todo_name)).setText(todo.getTaskName());
            String state = "";
            // The loop has no break, so if several process states share the id, the last one wins.
            // If none matches, state stays "" and the row reads "Station A ·  · " followed by the
            // date.
            for (DefectProcEnum proc : DefectProcEnum.values()) {
                if (proc.getProcId().equals(todo.getProcState())) {
                    state = getString(proc.getProcName());
                }
            }
            ((TextView) convertView.findViewById(R.id.tv_todo_info)).setText(todo.getStationName() + " · " + state
                    + " · " + Utils.getFormatTimeYYMMDD(todo.getStartTime()));
            // The listener is set again on every bind because the row view may be a recycled one.
            convertView.findViewById(R.id.tv_todo_route).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TodoTaskActivity.this, PatrolActitivty.class);
                    intent.putExtra(Constant.JUMP_FROM_WORK_LIST, true);
                    // CLEAR_TOP with SINGLE_TOP brings an existing patrol map back to the top,
                    // drops the screens above it and hands it this intent instead of creating a
                    // new one; finish() then closes this list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            return convertView;
        }
    }
}
