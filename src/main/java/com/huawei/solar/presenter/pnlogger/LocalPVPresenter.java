/*
 * Holds an IPvDataView together with a model whose cancelTask and cancelAllTask have empty bodies,
 * so cancelling through that model has no effect and leaves nothing to clean up afterwards.
 */
package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.model.BaseModel;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.view.pnlogger.IPvDataView;

public class LocalPVPresenter extends BasePresenter<IPvDataView, BaseModel> {
    private static final String TAG = "PVPresenter";


    public LocalPVPresenter() {

        setModel(new BaseModel() {
            @Override
            public void cancelTask(String tag) {
            }

            @Override
            public void cancelAllTask() {
            }
        });
    }

    public void requestPvData(String parentId) {
    }


}
