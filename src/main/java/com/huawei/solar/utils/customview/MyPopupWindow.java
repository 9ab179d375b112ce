/*
 * Gates showAtLocation on the camera permission. When it is granted the popup shows as usual.
 * Otherwise nothing is shown, and if the owning activity is a BaseActivity, its permission check
 * is started with its needPermissions list.
 */
package com.huawei.solar.utils.customview;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.solar.view.BaseActivity;

/**
 * 显示前检查相机权限的PopupWindow
 */

public class MyPopupWindow extends PopupWindow {
    private Activity mActivity;

    public MyPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height);
        mActivity = activity;
    }

    /**
     * Only this overload is guarded; other PopupWindow show methods such as showAsDropDown skip
     * the check.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        int permission = ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            super.showAtLocation(parent, gravity, x, y);// 有权限
        } else {
            if (mActivity instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity)mActivity;
                activity.checkPermissions(activity.needPermissions);
            }
        }
    }
}
