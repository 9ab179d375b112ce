/*
 * Empty interface: it declares no methods, so implementing it requires nothing.
 */
package com.huawei.solar.presenter.report;

public interface IChartPresenter {
}
