package com.huawei.solar.utils.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.solar.R;

/**
 * The avatar choice of the personal details screen: take a photo, pick one from the album, or
 * cancel. The three buttons (bt_pop_camera, bt_pop_album, bt_pop_cancel) report to the given
 * listener. It shows through a MyPopupWindow, so it opens only once the camera permission is
 * granted. (It wraps the popup rather than extending it: the screen passes a generic findViewById
 * result, which PopupWindow's two showAtLocation overloads would both take.)
 */
public class PersonPagePopupWindow {

    private final MyPopupWindow popupWindow;

    public PersonPagePopupWindow(Activity activity, View.OnClickListener onClickListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_person_page, null);
        contentView.findViewById(R.id.bt_pop_camera).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.bt_pop_album).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.bt_pop_cancel).setOnClickListener(onClickListener);
        popupWindow = new MyPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, activity);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
