/*
 * A filter panel that slides in from the right edge, three quarters of the screen wide, where the
 * user picks a device type, a station by name or by location tree, and a serial number. The host
 * registers a DeviceFilterPopupWindowOnClick to receive the confirm, station-select and
 * location-result clicks, then reads the chosen values back through the getters. stationIds,
 * locIds and the Boolean tag on the location-result view form shared state that the host sets
 * between shows. The location result is cleared whenever the station ids change.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.R;
import com.huawei.solar.utils.Utils;

/**
 * 设备筛选弹窗
 */
public class DeviceFilterPopupWindow implements View.OnClickListener, DeviceTypeItemView.SelectItemView {

    /**
     * Built once in init() and reused for every show, so selections and toggled layouts persist
     * between openings.
     */
    private PopupWindow popupWindow;

    /**
     * Holds the device-type choices; it reports picks back through selectItem() and answers the
     * selected value and position queries.
     */
    private DeviceTypeItemView deviceTypeItemView;

    // 选择设备类型
    private TextView selectDeviceType;

    // 选择设备电站
    private TextView selectDeviceStation;

    // 设置电站定位结果
    private TextView selectDevicePositionResult;

    // 重置
    private TextView reset;

    // 确定
    private TextView ensure;

    // 通过电站名称或名称来选择电站
    private EditText stationName;

    private EditText deviceSnNumber;

    private LinearLayout popupWindowTop;

    // 显示设备类型按钮
    private ImageView displayDeviceType;


    // 查询方式
    private TextView stationNameQuery;
    private TextView stationTreeQuery;
    // 通过电站名称查询
    private LinearLayout stationNameLayout;
    // 通过电站地区搜索
    private LinearLayout stationPositionLayout;
    // 查询地区的结果
    private LinearLayout stationPositionResultLayout;

    /**
     * Last array passed to initDeviceTypeData, kept so a repeat call with equal contents can
     * return early.
     */
    private String[] deviceTypeStrings;

    /**
     * Restored by resetData() both in the item view and in the type label.
     */
    private String defaultDeviceType;

    /**
     * Survives calls to initDeviceTypeData, so a rebuilt list keeps the expanded or collapsed
     * state the user last chose.
     */
    private boolean isDisplayAllDeviceType = false;

    private Context context;

    /**
     * May be null; every click path that forwards to it checks for null first.
     */
    private DeviceFilterPopupWindowOnClick deviceFilterPopupWindowOnClick;


    // 默认电站名称搜索
    private boolean queryStyleIsStationName = true;

    // 当前展示的ids电站id
    private String stationIds;

    // 电站名称 传入过来的电站名称
    private String stationNameValue;

    // 设置电站定位结果
    private String locIds;

    private TextView deviceTypeName;

    /**
     * The whole view tree is inflated and wired in the constructor, so every other method may
     * assume the views exist.
     */
    public DeviceFilterPopupWindow(Context context) {
        this.context = context;
        init();
    }

    /**
     * Does nothing if the window is already visible, so a second call does not replace the dismiss
     * listener. The panel is anchored with Gravity.RIGHT at zero offset.
     */
    public void showPopupwindow(View v, PopupWindow.OnDismissListener listener) {
        if (!popupWindow.isShowing()) {
            popupWindow.setOnDismissListener(listener);
            popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mContentView = inflater.inflate(R.layout.popupwindow_device_filter, null);

        // Width is three quarters of the display width, e.g. 1080 px gives (int)(1080 * 1.0 * 3 /
        // 4) = 810 px, while the height fills the parent.
        int screenWidth = (int) (getScreenWidth() * 1F * 3 / 4);
        popupWindow = new PopupWindow(mContentView, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A non-null background, here a fully transparent color, is set together with
        // outside-touchable so that touches outside the panel can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
        deviceTypeItemView = (DeviceTypeItemView) mContentView.findViewById(R.id.device_type_item_view);
        deviceTypeItemView.setSelectItemView(this);
        selectDeviceType = (TextView) mContentView.findViewById(R.id.select_device_type);
        selectDeviceStation = (TextView) mContentView.findViewById(R.id.select_device_station);
        selectDevicePositionResult = (TextView) mContentView.findViewById(R.id.select_device_position_result);
        reset = (TextView) mContentView.findViewById(R.id.reset);
        ensure = (TextView) mContentView.findViewById(R.id.ensure);
        stationName = (EditText) mContentView.findViewById(R.id.select_station_name);
        deviceSnNumber= (EditText) mContentView.findViewById(R.id.select_device_sn_number);
        popupWindowTop = (LinearLayout) mContentView.findViewById(R.id.popwindow_top);
        displayDeviceType = (ImageView) mContentView.findViewById(R.id.display_device_type_img);
        stationNameQuery = (TextView) mContentView.findViewById(R.id.station_name_style);
        stationTreeQuery = (TextView) mContentView.findViewById(R.id.station_tree_style);
        stationNameLayout = (LinearLayout) mContentView.findViewById(R.id.select_station_name_ll);
        stationPositionLayout = (LinearLayout) mContentView.findViewById(R.id.select_device_station_ll);
        stationPositionResultLayout = (LinearLayout) mContentView.findViewById(R.id.select_device_position_result_ll);
        deviceTypeName = (TextView) mContentView.findViewById(R.id.device_type_name);

        displayDeviceType.setOnClickListener(this);
        selectDeviceType.setOnClickListener(this);
        selectDeviceStation.setOnClickListener(this);
        selectDevicePositionResult.setOnClickListener(this);
        reset.setOnClickListener(this);
        ensure.setOnClickListener(this);
        stationNameQuery.setOnClickListener(this);
        stationTreeQuery.setOnClickListener(this);

        // Filters run in array order: first a 30-character cap, then a check for forbidden
        // characters, then the emoji filter from Utils.
        stationName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any character of the inserted chunk is on the list (comma, angle brackets,
                // slash, ampersand, quotes, full-width comma, braces or bar), returning "" drops
                // the whole chunk. For example, pasting "ab,c" inserts nothing, while returning
                // null keeps the input unchanged.
                for (int i = start; i < end; i++) {
                    if (Character.toString(source.charAt(i)).equals(",")
                            || Character.toString(source.charAt(i)).equals("<")
                            || Character.toString(source.charAt(i)).equals(">")
                            || Character.toString(source.charAt(i)).equals("/")
                            || Character.toString(source.charAt(i)).equals("&")
                            || Character.toString(source.charAt(i)).equals("'")
                            || Character.toString(source.charAt(i)).equals("\"")
                            || Character.toString(source.charAt(i)).equals("，")
                            || Character.toString(source.charAt(i)).equals("{")
                            || Character.toString(source.charAt(i)).equals("}")
                            || Character.toString(source.charAt(i)).equals("|")) {
                        return "";
                    }
                }
                return null;
            }
        }, Utils.getEmojiFilter()});
        // Uses the same three-stage filter chain as the station-name field, so both text inputs
        // accept the same characters and length.
        deviceSnNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.toString(source.charAt(i)).equals(",")
                            || Character.toString(source.charAt(i)).equals("<")
                            || Character.toString(source.charAt(i)).equals(">")
                            || Character.toString(source.charAt(i)).equals("/")
                            || Character.toString(source.charAt(i)).equals("&")
                            || Character.toString(source.charAt(i)).equals("'")
                            || Character.toString(source.charAt(i)).equals("\"")
                            || Character.toString(source.charAt(i)).equals("，")
                            || Character.toString(source.charAt(i)).equals("{")
                            || Character.toString(source.charAt(i)).equals("}")
                            || Character.toString(source.charAt(i)).equals("|")) {
                        return "";
                    }
                }
                return null;
            }
        }, Utils.getEmojiFilter()});
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * A single listener serves all eight clickable views and dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 重置
            case R.id.reset:
                resetData();
                break;
            // 确定
            case R.id.ensure:
                // The callback runs before dismiss(), so the host can read the selected values
                // while the panel is still showing.
                if (deviceFilterPopupWindowOnClick != null) {
                    deviceFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                dismiss();
                break;
            // 选择设备类型
            case R.id.select_device_type:
                deviceTypeItemView.setVisibility(View.VISIBLE);
                break;
            // 显示设备类型
            case R.id.display_device_type_img:
                // Flips between the default item set and all items, and swaps the arrow icon to
                // match the new state.
                if (isDisplayAllDeviceType) {
                    deviceTypeItemView.displayDefaultItem();
                    isDisplayAllDeviceType = false;
                    displayDeviceType.setImageResource(R.drawable.down_arrow);
                } else {
                    deviceTypeItemView.displayAllItem();
                    isDisplayAllDeviceType = true;
                    displayDeviceType.setImageResource(R.drawable.up_arrow);
                }
                break;
            // 通过电站名称或名称来选择电站
            case R.id.station_name_style:
                // Acts only when switching away from tree mode, so repeated taps on the already
                // selected tab do nothing.
                if(!queryStyleIsStationName){
                    // 显示电站名称搜索
                    chooseStationNameQuery();
                    // 默认是隐藏定位搜索的
                    queryStyleIsStationName = true;
                }
                break;
            // 通过电站名称或名称来选择电站
            case R.id.station_tree_style:
                if(queryStyleIsStationName){
                    // 显示电站定位搜索
                    chooseStationTreeQuery();
                    queryStyleIsStationName = false;
                }
                break;
            // 选择设备电站
            case R.id.select_device_station:
                // Animation is turned off before the host handles the click, so any window change
                // the host makes next happens without the slide animation.
                if (deviceFilterPopupWindowOnClick != null) {
                    closeAnimation();
                    deviceFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            // 选择电站位置
            case R.id.select_device_position_result:
                // A comma in stationIds means more than one station is selected, and setting a
                // location result is refused with a toast.
                if(stationIds != null && stationIds.contains(",")){
                    showToast(context.getResources().getString(R.string.only_support_single_station));
                    return;
                }
                // 点击已选择地区时 弹框提示
                if(!((boolean)selectDevicePositionResult.getTag())){
                    String string = context.getResources().getString(R.string.select_station_to_set_location_result);
                    showToast(string);
                    return;
                }
                if (deviceFilterPopupWindowOnClick != null) {
                    closeAnimation();
                    deviceFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the type list unless the new array equals the stored one element by element. The
     * loop breaks on the first mismatch and returns only when it reaches the last index with all
     * equal. For example, stored {A,B} with new {A,B} returns early, while new {A,C} breaks at i=1
     * and rebuilds.
     */
    public void initDeviceTypeData(String[] deviceType, String defaultDeviceTypeIn) {
        // 若初始化数据与之前一致 则无需初始化
        if(deviceTypeStrings != null && deviceTypeStrings.length > 0){
            if(deviceType.length == deviceTypeStrings.length){
                for(int i = 0; i < deviceTypeStrings.length; i ++){
                    if(!deviceTypeStrings[i].equals(deviceType[i])){
                        break;
                    }
                    if(i == deviceTypeStrings.length - 1){
                        return;
                    }
                }
            }
        }
        this.deviceTypeStrings = deviceType;
        this.defaultDeviceType = defaultDeviceTypeIn;
        selectDeviceType.setText(defaultDeviceTypeIn);
        // The expand arrow appears only when there are more than 8 types, the same 8 that is
        // passed to initItemData.
        if (deviceType != null && deviceType.length > 8) {
            displayDeviceType.setVisibility(View.VISIBLE);
        } else {
            displayDeviceType.setVisibility(View.GONE);
        }
        String selectItemContain = defaultDeviceTypeIn;
        // Keeps the user's current pick if it still exists in the new list, and otherwise falls
        // back to the default type.
        if (deviceTypeItemView.getSelectItem() != null && isContainsString(deviceType, deviceTypeItemView.getSelectItem())) {
            selectItemContain = deviceTypeItemView.getSelectItem();
        }
        deviceTypeItemView.initItemData(deviceType, selectItemContain, 8);
        if (isDisplayAllDeviceType) {
            deviceTypeItemView.displayAllItem();
            displayDeviceType.setImageResource(R.drawable.up_arrow);
        } else {
            deviceTypeItemView.displayDefaultItem();
            displayDeviceType.setImageResource(R.drawable.down_arrow);
        }
    }

    /**
     * Linear equality search; a null array or a null item both yield false.
     */
    private boolean isContainsString(String[] deviceType, String selectItem) {
        if (deviceType != null && selectItem != null) {
            for (String string : deviceType) {
                if (string.equals(selectItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void selectItem(String deviceType) {
        selectDeviceType.setText(deviceType);
    }

    public String getDeviceTypeValue(){
        return deviceTypeItemView.getItemSelectValue();
    }

    public void setDeviceFilterPopupWindowOnClick(DeviceFilterPopupWindowOnClick deviceFilterPopupWindowOnClick) {
        this.deviceFilterPopupWindowOnClick = deviceFilterPopupWindowOnClick;
    }

    public interface DeviceFilterPopupWindowOnClick {
        void popupWindowOnClick(View view);
    }

    /**
     * Any change of station ids, including going from set to null, clears the location text and
     * locIds, because a location result belongs to one station. Setting the same ids again keeps
     * them. For example, "1" then "1,2" clears them, and "1" then "1" keeps them.
     */
    public void setStationIds(String stationIds) {
        if(stationIds == null){
            if(this.stationIds != null){
                selectDevicePositionResult.setText("");
                this.locIds = "";
            }
            this.stationIds = stationIds;
            return;
        }
        if(!stationIds.equals(this.stationIds)){
            selectDevicePositionResult.setText("");
            this.locIds = "";
        }
        this.stationIds = stationIds;
    }

    public String getStationIds() {
        return stationIds;
    }

    public String getLocIds() {
        return locIds;
    }

    public void setLocIds(String locIds) {
        this.locIds = locIds;
    }

    /**
     * Reads stationIds, so setStationIds must be called first. When ids are present, the name
     * field and the station selector are locked, and a non-null name is written into both.
     */
    public void setStationNameValue(String stationNameValue) {
        this.stationNameValue = stationNameValue;
        if(stationIds != null && stationIds.length() > 0){
            stationName.setClickable(false);
            stationName.setFocusable(false);
            selectDeviceStation.setClickable(false);
            if(stationNameValue != null){
                stationName.setText(stationNameValue);
                selectDeviceStation.setText(stationNameValue);
            }

        }
    }

    /**
     * Restores only the device type and the location result; the station name, the serial number
     * and stationIds are left as they are.
     */
    private void resetData() {
        deviceTypeItemView.setSelectItem(defaultDeviceType);
        selectDeviceType.setText(defaultDeviceType);
        selectDevicePositionResult.setText("");
        this.locIds = "";
    }

    /**
     * 设置hint电站
     */
    public void setSelectDeviceStation(String string) {
        // The placeholder resource string is turned into empty text so the view shows its hint
        // instead; null is treated the same way.
        if (string != null) {
            // 初始化状态
            this.selectDeviceStation.setText(string);
            if(string.equals(context.getResources().getString(R.string.device_station_result))){
                this.selectDeviceStation.setText("");
            }
        } else {
            this.selectDeviceStation.setText("");
        }
    }

    /**
     * 设置hint定位结果
     */
    public void setSelectDevicePositionResult(String string) {
        // Same placeholder handling as setSelectDeviceStation, but compared against the
        // location-result resource string.
        if (string != null) {
            // 初始化状态
            this.selectDevicePositionResult.setText(string);
            if(string.equals(context.getResources().getString(R.string.device_posion_result))){
                this.selectDevicePositionResult.setText("");
            }
        } else {
            this.selectDevicePositionResult.setText("");
        }
    }

    /**
     * 点击定位结果的状态
     */
    public void setSelectDevicePositionResultClickable(boolean string) {
        // Stores the flag as the view's tag, and onClick later casts that tag to boolean when the
        // location result is tapped.
        this.selectDevicePositionResult.setTag(string);
    }


    public String getStationName() {
        return stationName.getText().toString();
    }
    public String getDeviceSnNumber() {
        return deviceSnNumber.getText().toString();
    }

    public String getSelectDeviceType() {
        return selectDeviceType.getText().toString();
    }

    public int getDeviceTypePosition(){
        return deviceTypeItemView.getItemSelectPosition();
    }

    /**
     * Builds a styled TextView as a custom toast and places it at the on-screen Y of the
     * location-result view, so the message appears level with that row.
     */
    private void showToast(String content){
        TextView textView = new TextView(context);
        textView.setPadding((int) context.getResources().getDimension(R.dimen.size_10dp),
                (int)context.getResources().getDimension(R.dimen.size_5dp),
                (int)context.getResources().getDimension(R.dimen.size_10dp),
                (int)context.getResources().getDimension(R.dimen.size_5dp));
        textView.setBackgroundResource(R.drawable.device_filter_pop_toast_bg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        textView.setText(content);
        Toast toast = new Toast(context);
        toast.setView(textView);
        int[] location = new int[2];
        selectDevicePositionResult.getLocationOnScreen(location);
        toast.setGravity(Gravity.TOP, 0, location[1]);
        toast.show();
    }
    private int getScreenWidth(){
        WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Highlights the name tab and dims the tree tab, then shows the name input and hides both
     * location layouts; chooseStationTreeQuery is its exact mirror.
     */
    private void chooseStationNameQuery(){
        stationNameQuery.setTextColor(0xFFFF9933);
        stationNameQuery.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);
        stationTreeQuery.setTextColor(0xFF333333);
        stationTreeQuery.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);

        stationNameLayout.setVisibility(View.VISIBLE);
        stationPositionLayout.setVisibility(View.GONE);
        stationPositionResultLayout.setVisibility(View.GONE);
    }
    private void chooseStationTreeQuery(){
        stationNameQuery.setTextColor(0xFF333333);
        stationNameQuery.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);
        stationTreeQuery.setTextColor(0xFFFF9933);
        stationTreeQuery.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);
        stationNameLayout.setVisibility(View.GONE);
        stationPositionLayout.setVisibility(View.VISIBLE);
        stationPositionResultLayout.setVisibility(View.VISIBLE);
    }
    /**
     * True while searching by station name, false in location-tree mode; the initial value is name
     * mode.
     */
    public boolean getQueryStyleIsStationName(){
        return queryStyleIsStationName;
    }

    /**
     * 是否设置了筛选条件
     */
    public boolean whetherHaveFilter(){
        return getDeviceTypePosition() != 0 || (locIds != null && locIds.length() > 0);
    }

    /**
     * Style 0 means no animation, and update() applies the change to the window while it is
     * showing.
     */
    public void closeAnimation(){
        popupWindow.setAnimationStyle(0);
        popupWindow.update();
    }
    /**
     * Restores the slide style set in init(), again applied through update().
     */
    public void openAnimation(){
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
        popupWindow.update();
    }
    /**
     * Sums getTop() of the view and of every View ancestor, stopping at the first parent that is
     * not a View. For example, tops of 20, 100 and 0 give 120 px.
     */
    private int getViewToWindowTopDuration(View view){
        int duration = 0;
        View childView = view;
        while(childView != null){
            duration += childView.getTop();
            ViewParent parentView = childView.getParent();
            if(parentView instanceof View){
                childView = (View) parentView;
            }else {
                childView = null;
            }
        }
        return duration;
    }

    /**
     * An overload by parameter type that controls the visibility of the whole location-result row
     * rather than its text.
     */
    public void setSelectDevicePositionResult(int visible) {
        this.stationPositionResultLayout.setVisibility(visible);
    }

    /**
     * A null name leaves the current label unchanged.
     */
    public void setDeviceTypeName(String name){
        if(name != null){
            this.deviceTypeName.setText(name);
        }
    }
}
