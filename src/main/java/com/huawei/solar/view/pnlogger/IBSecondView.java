/*
 * Screen callbacks to receive fetched data, start a request, or report a tagged failure.
 */
package com.huawei.solar.view.pnlogger;

public interface IBSecondView {

    void getData(Object object);

    void requestData();

    void requestFailed(String tag);

}
