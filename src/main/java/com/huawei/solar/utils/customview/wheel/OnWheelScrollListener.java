package com.huawei.solar.utils.customview.wheel;

/**
 * Interface defining the callback that client should implement to be notified
 * of wheel scrolling
 */
public interface OnWheelScrollListener {
    
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
