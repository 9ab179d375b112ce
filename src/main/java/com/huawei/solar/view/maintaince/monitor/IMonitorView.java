/*
 * Declares a package-private view contract with one no-argument method.
 */
package com.huawei.solar.view.maintaince.monitor;

/**
 * monitor模块接口
 *
 */

interface IMonitorView {
    void getCoverList();
}
