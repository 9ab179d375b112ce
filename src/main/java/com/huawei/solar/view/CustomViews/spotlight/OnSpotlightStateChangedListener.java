package com.huawei.solar.view.CustomViews.spotlight;

/**
 * Callbacks for the whole spotlight, not for single targets.
 */
public interface OnSpotlightStateChangedListener {

    /**
     * 在 Spotlight 完全可见后执行
     */
    void onStarted();

    /**
     * 在 Spotlight 完全消失后执行
     */
    void onEnded();

}
