/*
 * Maps a gravity to a slide animation resource. Only Gravity.BOTTOM has one, and the flag picks
 * slide-in or slide-out.
 */
package com.huawei.solar.view.CustomViews.pickerview.utils;

import android.view.Gravity;

import com.huawei.solar.R;

/**
 * 动画工具
 */
public class PickerViewAnimateUtil {

	private static final int INVALID = -1;

	/**
	 * 从底部进入，底部退出
	 * 
	 * @param gravity
	 * @param isInAnimation
	 * @return
	 */
	public static int getAnimationResource(int gravity, boolean isInAnimation) {
		// Any other gravity, for example Gravity.TOP, leaves this at -1, and -1 is what gets
		// returned.
		int resId = INVALID;

		switch (gravity) {
		case Gravity.BOTTOM:
			resId = isInAnimation ? R.anim.pickerview_slide_in_bottom
					: R.anim.pickerview_slide_out_bottom;
			break;

		}

		return resId;
	}

}
