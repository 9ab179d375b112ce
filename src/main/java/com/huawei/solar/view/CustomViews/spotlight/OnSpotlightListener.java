package com.huawei.solar.view.CustomViews.spotlight;

/**
 * Package-private, so only classes in the spotlight package can implement it.
 */
interface OnSpotlightListener {

    /**
     * 在 Target 被点击后触发
     */
    void onTargetClicked();
}
