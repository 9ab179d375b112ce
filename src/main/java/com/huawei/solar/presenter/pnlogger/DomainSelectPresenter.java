/*
 * Wires in a model whose cancelTask and cancelAllTask do nothing, so the presenter holds the
 * domain-select view and makes no requests of its own.
 */
package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.view.pnlogger.IDomainSelectView;

public class DomainSelectPresenter extends BasePresenter<IDomainSelectView, BaseModel> {

    public DomainSelectPresenter() {
        setModel(new BaseModel() {
            @Override
            public void cancelTask(String tag) {

            }

            @Override
            public void cancelAllTask() {

            }
        });
    }
}
