/*
 * Callbacks for loading patrol objects, creating a task with success and failure strings, and
 * assignment.
 */
package com.huawei.solar.view.maintaince.patrol;

public interface IPatrolTaskCreateView {
    void loadPatrolObjSucess();
    void loadPatrolObjFailed();
    void createTaskSuccess(String success,String fail);

    void assginSuccess();
}
