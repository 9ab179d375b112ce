/*
 * Contract for requesting the poverty list and cancelling pending requests.
 */
package com.huawei.solar.presenter.poverty;

import java.util.Map;

public interface IPovertyPresenter {
    void doRequestPovertyList(Map<String, String> powerMap);

    void cancelTg(String url);
    void cancelAll();
}
