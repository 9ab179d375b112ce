/*
 * Parses a workflow response into WorkFlowBean tasks with Gson. It then turns user ids into
 * display names using the names object, and marks each task whose handling history includes the
 * logged-in user.
 */
package com.huawei.solar.bean.defect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.net.JSONReader;
import com.huawei.solar.utils.LocalData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class WorkFlowList extends BaseEntity
{

    private List<WorkFlowBean> tasks;
    private Gson gson = new Gson();
    private String userId;

    @Override
    public boolean parseJson(JSONObject body)
        throws Exception
    {
        // Holds the current user id as text so it can be compared with the string operator ids in
        // the history entries.
        userId = String.valueOf(LocalData.getInstance().getUserId());

        JSONReader reader = new JSONReader(body);
        // names maps a user id to that user's display name and serves every lookup below.
        JSONReader names = new JSONReader(reader.getJSONObject("names"));
        String tasksList = reader.getString("tasks");
        Type type = new TypeToken<List<WorkFlowBean>>()
        {
        }.getType();
        tasks = gson.fromJson(tasksList, type);
        if (tasks.size() > 0)
        {
            for (WorkFlowBean bean : tasks)
            {
                // Assignee, recipient and history operator names all come from the same id lookup.
                bean.setAssigneeName(names.getString(bean.getAssignee()));
                bean.setRecipientName(names.getString(bean.getRecipient()));
                if (bean.getWfhts() != null && bean.getWfhts().size() > 0)
                {
                    for (WorkFlowBean.DefectDisposeCituationBean ddcb : bean.getWfhts())
                    {
                        ddcb.setOperatorName(names.getString(ddcb.getOperator()));
                        // A task is marked once any history entry's operator equals the current
                        // user. For example, operators "7" and "12" with user 12 mark the task.
                        // The flag is never cleared here.
                        if (userId.equals(ddcb.getOperator()))
                        {
                            bean.setOperator(true);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj)
    {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet)
    {

    }

    public void setTasks(List<WorkFlowBean> tasks)
    {
        this.tasks = tasks;
    }

    public List<WorkFlowBean> getTasks()
    {
        return tasks;
    }
}
