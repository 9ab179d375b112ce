package com.huawei.solar.presenter.maintaince.patrol;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.presenter.BasePresenter;

/**
 * Presenter of the patrol task screens (position log, task items and reports). The station list
 * and map only create one; the patrol task screen gives it its view, model and requests.
 */
public class PatrolGisPresenter extends BasePresenter<Object, BaseModel> {
}
