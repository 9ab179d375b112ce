/*
 * Holds a reference to an ILocationService between its start and destroy callbacks.
 */
package com.huawei.solar.service;

public class LocationServicePresenter {
    ILocationService service;

    public void onServiceStart(ILocationService service) {
        this.service = service;
    }

    public void onServiceDestroy() {
        this.service = null;
    }
}
