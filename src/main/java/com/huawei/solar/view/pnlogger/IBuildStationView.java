/*
 * Station-building screen callbacks: the unBuild count, build actions, and getSecondDev success or
 * failure code.
 */
package com.huawei.solar.view.pnlogger;

public interface IBuildStationView {
    void showUnconnetedUnm(int unBuild);
    void buildStation();
    void getSecondDevFailed(int code);
    void getSecondDevSuccess();
    void unconnetedBuildStation();
}
