/*
 * Side popup panel for filtering stations by capacity and by state, each offered as a selectable
 * item group. The constructor inflates the layout and configures a PopupWindow three quarters of
 * the screen wide and full height. Callers fill both groups through initStationCapacitorData and
 * initStationStatesData, which also record the defaults that reset restores. They open the panel
 * with showPopupWindow. Pressing ensure notifies the registered listener and then dismisses the
 * panel, and the caller reads the choices through the getters and whetherHaveFilter.
 */
package com.huawei.solar.view.homepage.station;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.view.devicemanagement.DeviceTypeItemView;

public class StationFilterPopupWindow implements View.OnClickListener {

    private Context context;
    private PopupWindow popupWindow;
    private TextView reset;
    private TextView ensure;
    private DeviceTypeItemView stationCapacitorTypeItemView;
    private DeviceTypeItemView stationStatesTypeItemView;

    /**
     * Notified only when ensure is pressed, and may be null, in which case ensure just dismisses.
     */
    private StationFilterPopupWindowOnClick stationFilterPopupWindowOnClick;

    /**
     * Defaults restored by reset; they stay null until the matching init method has run.
     */
    private String defaultStationCapacitorValue,defaultStationStatesValue;


    public StationFilterPopupWindow(Context context) {
        this.context = context;
        init();

    }


    /**
     * 显示popWindow
     */
    public void showPopupWindow(View view, PopupWindow.OnDismissListener onDismissListener) {
        // The isShowing check stops a second show call from re-showing a window that is already
        // open.
        if (!popupWindow.isShowing()) {

            popupWindow.setOnDismissListener(onDismissListener);
            // Gravity.RIGHT with zero offsets pins the panel to the right edge, and the view
            // passed in only supplies the window token.
            popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
        }

    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_station_filter, null);
        // The width is three quarters of the screen, so a 1080-pixel-wide display gives an
        // 810-pixel panel.
        int dialogWidth = (int) (getScreenWidth() * 1.0f * 3f / 4);
        popupWindow = new PopupWindow(contentView, dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A background drawable together with outside touchability lets touches outside the panel
        // dismiss it; a transparent colour keeps it invisible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体显示时的动画
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
        reset = (TextView) contentView.findViewById(R.id.reset);
        ensure = (TextView) contentView.findViewById(R.id.ensure);
        stationCapacitorTypeItemView = (DeviceTypeItemView) contentView.findViewById(R.id.station_capacitor_item_view);
        stationStatesTypeItemView = (DeviceTypeItemView) contentView.findViewById(R.id.station_states_item_view);

        reset.setOnClickListener(this);
        ensure.setOnClickListener(this);
    }

    public void setStationFilterPopupWindowOnClick(StationFilterPopupWindowOnClick stationFilterPopupWindowOnClick) {
        this.stationFilterPopupWindowOnClick = stationFilterPopupWindowOnClick;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                resetData();
                break;
            case R.id.ensure:
                // The listener runs before dismiss, and dismiss then also fires the
                // OnDismissListener passed to showPopupWindow.
                if (stationFilterPopupWindowOnClick != null) {
                    stationFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                dismiss();
                break;
        }
    }

    private void resetData() {
        // This only moves the selections back to the recorded defaults; no listener is called
        // until ensure is pressed.
        stationCapacitorTypeItemView.setSelectItem(defaultStationCapacitorValue);
        stationStatesTypeItemView.setSelectItem(defaultStationStatesValue);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void initStationCapacitorData(String[] data, String defaltValue){
        // Storing the default here is what gives resetData a value to restore for this group.
        this.defaultStationCapacitorValue = defaltValue;
        stationCapacitorTypeItemView.initItemData(data, defaltValue, 8);
    }

    public void initStationStatesData(String[] data, String defaltValue){
        this.defaultStationStatesValue = defaltValue;
        stationStatesTypeItemView.initItemData(data, defaltValue, 8);
    }


    public String getStationCapacitorSelectItem() {
        return stationCapacitorTypeItemView.getSelectItem();
    }

    public String getStationStatesSelectItem() {
        return stationStatesTypeItemView.getSelectItem();
    }

    /**
     * Position 0 counts as no filter, so this is true as soon as either group has moved off its
     * first item.
     */
    public boolean whetherHaveFilter() {
        if (stationCapacitorTypeItemView.getItemSelectPosition() != 0 || stationStatesTypeItemView.getItemSelectPosition() != 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 获取屏幕的宽度
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, taken from the default display of the window service.
        return wm.getDefaultDisplay().getWidth();

    }

    /**
     * Callback for the ensure button; the clicked view is passed through unchanged.
     */
    public interface StationFilterPopupWindowOnClick {
        void popupWindowOnClick(View v);
    }
}
