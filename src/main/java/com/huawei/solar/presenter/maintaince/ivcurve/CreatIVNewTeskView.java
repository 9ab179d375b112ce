package com.huawei.solar.presenter.maintaince.ivcurve;

/**
 * View of the IV-curve diagnosis: requestData starts a load, getData receives the parsed reply
 * (the entity of the request made) and getDataFailed the reason a request failed.
 */
public interface CreatIVNewTeskView {

    void requestData();

    void getData(Object data);

    void getDataFailed(String msg);
}
