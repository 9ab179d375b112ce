/*
 * Callbacks for a patrol task detail screen: receiving task details with their status, starting
 * and stopping location, and reporting submission, process state, request failures and refresh.
 */
package com.huawei.solar.view.maintaince.patrol;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.patrol.InspectTaskDetail;

import java.util.List;

public interface IPatrolTaskDetailView {
    void loadTaskDetails(List<InspectTaskDetail> mTaskDetails, String status);
    void startLocation();
    void stopLocation();
    void submitSuccess();
    void getProcState(BaseEntity o);
    void requestFailed(String msg);
    void refresh();
}
