package com.huawei.solar.presenter.maintaince.patrol;

import java.util.Map;

/**
 * The patrol management screen's presenter: its patrol objects and its tasks.
 */
public interface IPatrolMgrPresenter {
    void requestInspectObj(Map<String, String> params);

    void requestInspectTask(Map<String, String> params);
}
