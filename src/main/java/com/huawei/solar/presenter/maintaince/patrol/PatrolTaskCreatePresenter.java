/*
 * Loads the stations a new patrol task can cover and creates a task over the stations the user
 * picks. requestPatrolObj fetches one page of up to 100 stations and stores them in objList before
 * it signals the view. The view then reads them back through getObjList. createTask reduces the
 * chosen stations to their ids and posts a JSON task whose executor is the signed-in user. Both
 * paths answer through a success/failure pair of view calls, and in demo mode neither sends a
 * request.
 */
package com.huawei.solar.presenter.maintaince.patrol;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.patrol.PatrolObjForCreateTask;
import com.huawei.solar.bean.patrol.PatrolObjListForCreateTask;
import com.huawei.solar.bean.patrol.PatrolTaskCreateResult;
import com.huawei.solar.model.maintain.patrol.PatrolModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.maintaince.patrol.IPatrolTaskCreateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Presenter of the new patrol task screen: the stations a task can cover, and creating the task,
 * carried out by the user who creates it.
 */
public class PatrolTaskCreatePresenter extends BasePresenter<IPatrolTaskCreateView, PatrolModel> {

    /**
     * Starts empty, so getObjList returns this empty list before the first load. Each successful
     * load replaces the list rather than adding to it, and a failed load keeps the previous one.
     */
    private List<PatrolObjForCreateTask> objList = new ArrayList<>();

    public PatrolTaskCreatePresenter() {
        // The model comes from PatrolModel.getInstance and is not created per presenter.
        setModel(PatrolModel.getInstance());
    }

    /**
     * The stations loaded last; the view reads them when told they are loaded.
     */
    public List<PatrolObjForCreateTask> getObjList() {
        return objList;
    }

    /**
     * objList is filled before loadPatrolObjSucess is called, so the view must read getObjList
     * inside that callback or later.
     */
    public void requestPatrolObj() {
        // Demo mode lists the simulated stations and sends no request.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            PatrolObjListForCreateTask patrolObjList = new PatrolObjListForCreateTask();
            patrolObjList.fillSimulationData(null);
            if (view != null) {
                // The list is assigned before the view is told, in the same order as on the
                // network path.
                objList = patrolObjList.getList();
                view.loadPatrolObjSucess();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only the first page of 100 is requested, so stations past the hundredth never reach
        // objList.
        params.put("page", "1");
        params.put("pageSize", "100");
        model.requestInspectObjList(params, new CommonCallback(PatrolObjListForCreateTask.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.loadPatrolObjFailed();
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                // A parsed reply of any other type, including null, is reported as a failed load
                // and leaves objList unchanged.
                if (response instanceof PatrolObjListForCreateTask) {
                    objList = ((PatrolObjListForCreateTask) response).getList();
                    view.loadPatrolObjSucess();
                } else {
                    view.loadPatrolObjFailed();
                }
            }
        });
    }

    /**
     * Creates a task over the chosen stations.
     */
    public void createTask(String taskName, List<PatrolObjForCreateTask> chosen) {
        // Demo mode sends no request; its simulated PatrolTaskCreateResult reads as created.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            if (view != null) {
                view.createTaskSuccess(MyApplication.getContext().getString(R.string.create_task_success), null);
            }
            return;
        }
        // Only the object ids are sent. An empty chosen list gives an empty objIds array, and a
        // null one throws in the loop.
        List<String> objIds = new ArrayList<>();
        for (PatrolObjForCreateTask obj : chosen) {
            objIds.add(obj.getObjId());
        }
        Map<String, Object> task = new HashMap<>();
        task.put("taskName", taskName);
        // The executor is always the current user's id as a string, so the task is assigned to the
        // user who creates it.
        task.put("taskExecutor", String.valueOf(LocalData.getInstance().getUserId()));
        task.put("objIds", objIds);
        // Gson turns the map into a body such as
        // {"taskName":"A","taskExecutor":"7","objIds":["1","2"]}. Key order follows the HashMap
        // and is not fixed.
        model.requestCreateInspectTask(new Gson().toJson(task), new CommonCallback(PatrolTaskCreateResult.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    // createTaskSuccess also reports failure: a null first argument together with
                    // an error text means no task was created.
                    view.createTaskSuccess(null, MyApplication.getContext().getString(R.string.net_error));
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view == null) {
                    return;
                }
                // Any reply not parsed as PatrolTaskCreateResult, null included, is shown with the
                // create-failed text instead of the network-error text.
                if (response instanceof PatrolTaskCreateResult) {
                    view.createTaskSuccess(MyApplication.getContext().getString(R.string.create_task_success), null);
                } else {
                    view.createTaskSuccess(null, MyApplication.getContext().getString(R.string.create_task_failed));
                }
            }
        });
    }
}
