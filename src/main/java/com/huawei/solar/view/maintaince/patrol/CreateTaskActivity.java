/*
 * Builds a patrol task on PatrolTaskCreatePresenter. initView asks it for the patrol objects, and
 * loadPatrolObjSucess lists them as multiple-choice rows in the presenter's list order. The create
 * button collects the checked rows and hands them, with the trimmed name, to presenter.createTask.
 * Row positions and the presenter's object list share indexes, which is how checked rows map back
 * to objects. createTaskSuccess then reports the outcome.
 */
package com.huawei.solar.view.maintaince.patrol;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.solar.R;
import com.huawei.solar.bean.Constant;
import com.huawei.solar.bean.patrol.PatrolObjForCreateTask;
import com.huawei.solar.presenter.maintaince.patrol.PatrolTaskCreatePresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A new patrol task: its name and the stations it covers, at least one, chosen from the list with
 * their last inspection. The user who creates the task carries it out. A created task is broadcast
 * as "PatrolStatusUpdate" and the screen closes.
 */
public class CreateTaskActivity extends BaseActivity<PatrolTaskCreatePresenter> implements IPatrolTaskCreateView {

    private EditText etTaskName;

    private ListView lvObjects;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_task;
    }

    @Override
    protected PatrolTaskCreatePresenter setPresenter() {
        return new PatrolTaskCreatePresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.creater_new_task);
        etTaskName = (EditText) findViewById(R.id.et_task_name);
        lvObjects = (ListView) findViewById(R.id.lv_patrol_obj);
        // Multiple choice lets getCheckedItemPositions report every ticked row.
        lvObjects.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.bt_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTask();
            }
        });
        presenter.requestPatrolObj();
    }

    private void createTask() {
        List<PatrolObjForCreateTask> chosen = new ArrayList<>();
        SparseBooleanArray checked = lvObjects.getCheckedItemPositions();
        // Positions never ticked are absent from the SparseBooleanArray and read as false; for
        // example, ticking rows 0 and 2 of three picks the first and third objects.
        for (int i = 0; i < presenter.getObjList().size(); i++) {
            if (checked.get(i)) {
                chosen.add(presenter.getObjList().get(i));
            }
        }
        // With no station chosen, no request is sent.
        if (chosen.isEmpty()) {
            ToastUtil.showMessage(getString(R.string.please_station_choice));
            return;
        }
        presenter.createTask(etTaskName.getText().toString().trim(), chosen);
    }

    @Override
    public void loadPatrolObjSucess() {
        List<String> rows = new ArrayList<>();
        for (PatrolObjForCreateTask obj : presenter.getObjList()) {
            // Each row shows the object name, then its last inspection, or the never-inspected
            // text when the time is 0 or less.
            rows.add(obj.getObjName() + "\n" + (obj.getLastInspectTime() > 0
                    ? getString(R.string.map_last_inspect, Utils.getFormatTimeYYMMDD(obj.getLastInspectTime()),
                    obj.getLastInspectPerson())
                    : getString(R.string.map_never_inspected)));
        }
        lvObjects.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
    }

    @Override
    public void loadPatrolObjFailed() {
        ToastUtil.showMessage(getString(R.string.req_fail));
    }

    @Override
    public void createTaskSuccess(String success, String fail) {
        // A non-null success message means the task was created: the broadcast lets listening
        // lists reload, then the screen closes. Otherwise the failure message is shown and the
        // form stays for another try.
        if (success != null) {
            ToastUtil.showMessage(success);
            sendBroadcast(new Intent(Constant.ACTION_PATROL_UPDATE));
            finish();
        } else {
            ToastUtil.showMessage(fail);
        }
    }

    /**
     * A task is carried out by its creator, so it is never handed on from here.
     */
    @Override
    public void assginSuccess() {
    }
}
