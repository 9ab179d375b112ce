/*
 * Callback, typed to a Target subtype, that is told when that target starts and when it ends.
 */
package com.huawei.solar.view.CustomViews.spotlight;

import com.huawei.solar.view.CustomViews.spotlight.target.Target;

public interface OnTargetStateChangedListener<T extends Target> {

    /**
     * 在T开始时执行
     */
    void onStarted(T target);

    /**
     * 在T结束时执行
     */
    void onEnded(T target);

}
