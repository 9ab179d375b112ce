/*
 * Implements that contract by asking StationOperator for the child devices of an ESN.
 * CommonCallback parses the reply as PvItemInfos, and a non-null result is handed to the view's
 * ruerySuccess as a BaseEntity.
 */
package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.pnlogger.PvItemInfos;
import com.huawei.solar.model.pnlogger.StationOperator;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.view.pnlogger.RueryChildDeiceByEsn;

public class UpLoadESNPresenterImple extends BasePresenter<RueryChildDeiceByEsn, StationOperator> implements UpLoadESNPresenter {

    private static final String TAG = "UpLoadESNPresenterImple";

    /**
     * The model is created here, so requeryDevicePresenter can use it right away.
     */
    public UpLoadESNPresenterImple() {
        setModel(new StationOperator());
    }

    @Override
    public void requeryDevicePresenter(String edtEsn) {
        model.queryChildDevice(edtEsn, new CommonCallback(PvItemInfos.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // A null response is dropped with no message. The result is also dropped if the
                // view is no longer attached.
                if (response != null && view != null) {
                    view.ruerySuccess(response);
                }
            }
        });
    }

}
