/*
 * Shows the real-time state of one booster-station device: a wiring diagram, a list of analogue
 * values and a list of signal values. onCreate attaches a BoosterStationDevPresenter to this
 * fragment, and onCreateView asks it for data by device id. The presenter answers through getData,
 * which picks a diagram view from the interval type and voltage level and fills both lists. A
 * back-to-top button slides in or out depending on the direction of vertical drags passed to
 * dispatchTouchEvent. The show and hide animations share one animator field, and a flag remembers
 * which of the two ran last.
 */
package com.huawei.solar.view.devicemanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.BoosterDevRealTimeBean;
import com.huawei.solar.bean.device.BoosterDevRealTimeData;
import com.huawei.solar.presenter.devicemanagement.BoosterStationDevPresenter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 功能：升压站实时信息
 */


public class BoosterStationRealTimeInformationFragment extends Fragment implements IBoosterStationDevView, View.OnClickListener {

    /**
     * 电路图片和数据根布局
     */
    private LinearLayout electricCircuit;

    /**
     * 设备类型的描述
     */
    private TextView deviceTypeDescribe;

    /**
     * 实时模拟量
     */
    private RealTimeAnalogueScaleListView realTimeAnalogueScaleListView;

    /**
     * 实时信号量
     */
    private RealTimeSignalListView realTimeSignalListView;

    /**
     * 根布局
     */
    private View rootView;

    /**
     * 设备id
     */
    private String devId;

    /**
     * 设备类型id
     */
    private String devTypeId;

    /**
     * 设备名称
     */
    private TextView devTypeName;

    /**
     * 回到顶部
     */
    private ImageView backToTop;

    /**
     * 滚动布局
     */
    private ScrollView scrollView;

    /**
     * The one animation currently driving backToTop. Show and hide both overwrite it, and show
     * cancels it first, so two slides never fight over translationY.
     */
    private ObjectAnimator animator;

    /**
     * Touch position from the previous DOWN or MOVE event. Each MOVE compares against it and then
     * overwrites it, so deltas are per event and do not add up over a whole drag.
     */
    private float lastX = 0;
    private float lastY = 0;

    /**
     * @param devTypeId 设备类型id
     * @param devId     设备id
     */
    public static BoosterStationRealTimeInformationFragment newInstance(String devId, String devTypeId) {
        // The ids are kept in fields through the setters and also in the argument bundle, so they
        // can be restored when the system recreates the fragment.
        BoosterStationRealTimeInformationFragment boosterStationRealTimeInformationFragment =
                new BoosterStationRealTimeInformationFragment();

        // The bundle keys must match the ones onCreate reads back; a mismatch would leave devId
        // null after the system recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putString("devTypeId", devTypeId);
        boosterStationRealTimeInformationFragment.setArguments(bundle);

        boosterStationRealTimeInformationFragment.setDevId(devId);
        boosterStationRealTimeInformationFragment.setDevTypeId(devTypeId);

        return boosterStationRealTimeInformationFragment;
    }


    /**
     * Created in onCreate, so it exists before onCreateView calls requestData; it holds this
     * fragment as its view to deliver results to getData.
     */
    private BoosterStationDevPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devId is still set when the fragment was built by newInstance and kept in memory. It is
        // null only on a fresh instance, such as one the system recreated, and then both ids are
        // restored from the arguments.
        if (devId == null && getArguments() != null) {
            devId = getArguments().getString("devId");
            devTypeId = getArguments().getString("devTypeId");
        }

        presenter = new BoosterStationDevPresenter();
        presenter.onViewAttached(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated tree is cached, so a later onCreateView returns the same views with their
        // current content instead of building new ones.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.booster_station_real_time_information_fragment_layout,container,false);
            electricCircuit = (LinearLayout) rootView.findViewById(R.id.electric_circuit_ll);
            deviceTypeDescribe = (TextView)rootView.findViewById(R.id.device_type);
            realTimeAnalogueScaleListView = (RealTimeAnalogueScaleListView)rootView.findViewById(R.id.real_time_analogue_scale_list_view);
            realTimeSignalListView = (RealTimeSignalListView) rootView.findViewById(R.id.real_time_signal_list_view);
            devTypeName = (TextView)rootView.findViewById(R.id.device_type_name);
            backToTop = (ImageView)rootView.findViewById(R.id.back_to_top_img);
            scrollView = (ScrollView)rootView.findViewById(R.id.real_time_information_scroll);

            // The button starts invisible and is then slid below its resting place. The flag
            // mIsTitleHide still starts false, so the first upward drag runs the hide again and
            // sets it true, and only a later downward drag shows the button.
            backToTop.setVisibility(View.INVISIBLE);
            hideBackToTopImg();
            backToTop.setOnClickListener(this);
        }
        // Runs on every onCreateView, including when the cached rootView is reused, so returning
        // to the view always asks for fresh data.
        requestData();
        return rootView;
    }

    /**
     * 初始化电路图
     */
    private void initElectricCircuit(BoosterDevRealTimeData boosterDevRealTimeData){
        // The interval type is an int code, turned into a string below so the switch can match it
        // against string labels.
        int intervalType = boosterDevRealTimeData.getIntervalType();
        //电压等级可能由两个值组成，用"-"隔开
        String volLevel = boosterDevRealTimeData.getVolLevel();
        // Result for each shape of volLevel: "220kV-35kV" gives "220kV" and "35kV"; "110kV" gives
        // "110kV" and ""; null or empty gives "" and "". Empty values match no voltage test below,
        // so only the label is set.
        String volLevelFirstValue = "";
        String volLevelSecondValue = "";
        if(TextUtils.isEmpty(volLevel)) {
            volLevelFirstValue = "";
        } else if (volLevel.contains("-")) {
            String[] value = volLevel.split("-");
            volLevelFirstValue = value [0];
            volLevelSecondValue = value [1];
        }else{
            volLevelFirstValue = volLevel;
        }

        // Clears any diagram from an earlier response, so a repeated refresh replaces the diagram
        // rather than stacking a second one. An interval type outside the cases below leaves the
        // container empty and devTypeName unchanged.
        electricCircuit.removeAllViews();
        switch (intervalType+""){
            case "53"://53	主变高压侧
                // Each case adds a diagram only for the voltages it has a view for. Any other
                // voltage still sets the label but leaves the diagram area empty.
                if(volLevelFirstValue.equals("220kV") || volLevelFirstValue.equals("110kV")) {
                    MainTransformerHighPressureSide220or110KVView mainTransformerHighPressureSide220or110KVView = new MainTransformerHighPressureSide220or110KVView(getContext());
                    mainTransformerHighPressureSide220or110KVView.setData(boosterDevRealTimeData.getWiringData(),volLevelFirstValue,volLevelSecondValue);
                    electricCircuit.addView(mainTransformerHighPressureSide220or110KVView);
                    devTypeName.setText(getContext().getResources().getString(R.string.main_high_interval));
                }else{
                    devTypeName.setText(getContext().getResources().getString(R.string.main_high_interval));
                }
                break;
            case "54"://54	主变间隔
                devTypeName.setText(getContext().getResources().getString(R.string.main_interval));
                break;
            case "55"://55	主变低压侧
                // Unlike the other cases, this one tests the second voltage and passes it to
                // setData before the first. For "35kV-110kV", volLevelSecondValue is "110kV", so
                // the view is built with "110kV" and then "35kV".
                if(volLevelSecondValue.equals("220kV") || volLevelSecondValue.equals("110kV")) {
                    MainTransformerLowPressureSide220or110KVView mainTransformerLowPressureSide220or110KVView = new MainTransformerLowPressureSide220or110KVView(getContext());
                    mainTransformerLowPressureSide220or110KVView.setData(boosterDevRealTimeData.getWiringData(),volLevelSecondValue,volLevelFirstValue);
                    electricCircuit.addView(mainTransformerLowPressureSide220or110KVView);
                    devTypeName.setText(getContext().getResources().getString(R.string.main_low_interval));
                }else{
                    devTypeName.setText(getContext().getResources().getString(R.string.main_low_side));
                }
                break;
            case "56"://56	母线间隔

                if(volLevelFirstValue.equals("220kV") || volLevelFirstValue.equals("110kV")) {
                    BusbarInterval220Or110KVView busbarInterval220Or110KVView = new BusbarInterval220Or110KVView(getContext());
                    busbarInterval220Or110KVView.setData(boosterDevRealTimeData.getWiringData(),volLevelFirstValue,volLevelSecondValue);
                    electricCircuit.addView(busbarInterval220Or110KVView);
                    devTypeName.setText(getContext().getResources().getString(R.string.busbar_interval));
                }else if(volLevelFirstValue.equals("35kV") || volLevelFirstValue.equals("10kV")) {
                    ThirtyFiveOrTenKVBusbarIntervalView thirtyFiveOrTenKVBusbarIntervalView = new ThirtyFiveOrTenKVBusbarIntervalView(getContext());
                    thirtyFiveOrTenKVBusbarIntervalView.setData(boosterDevRealTimeData.getWiringData(),volLevelFirstValue,volLevelSecondValue);
                    electricCircuit.addView(thirtyFiveOrTenKVBusbarIntervalView);
                    devTypeName.setText(getContext().getResources().getString(R.string.busbar_interval));
                }else{
                    devTypeName.setText(getContext().getResources().getString(R.string.busbar_interval));
                }
                break;
            case "57"://57	线路间隔
                if(volLevelFirstValue.equals("220kV") || volLevelFirstValue.equals("110kV")) {
                    LineInterval220or110KVView lineInterval220or110KVView = new LineInterval220or110KVView(getContext());
                    lineInterval220or110KVView.setData(boosterDevRealTimeData.getWiringData(),volLevelFirstValue,volLevelSecondValue);
                    electricCircuit.addView(lineInterval220or110KVView);
                    devTypeName.setText(getContext().getResources().getString(R.string.line_interval));
                }else if(volLevelFirstValue.equals("35kV") || volLevelFirstValue.equals("10kV")) {
                    ThirtyFiveOrTenKVLineIntervalView thirtyFiveOrTenKVLineIntervalView = new ThirtyFiveOrTenKVLineIntervalView(getContext());
                    thirtyFiveOrTenKVLineIntervalView.setData(boosterDevRealTimeData.getWiringData(),volLevelFirstValue,volLevelSecondValue);
                    electricCircuit.addView(thirtyFiveOrTenKVLineIntervalView);
                    devTypeName.setText(getContext().getResources().getString(R.string.line_interval));
                }else{
                    devTypeName.setText(getContext().getResources().getString(R.string.line_interval));
                }
                break;
            case "58"://58	站用变间隔
                if(volLevelFirstValue.equals("35kV") || volLevelFirstValue.equals("10kV")) {
                    ThirtyFiveOrTenKVStationVariableIntervalView thirtyFiveOrTenKVStationVariableIntervalView = new ThirtyFiveOrTenKVStationVariableIntervalView(getContext());
                    thirtyFiveOrTenKVStationVariableIntervalView.setData(boosterDevRealTimeData.getWiringData(),volLevelFirstValue,volLevelSecondValue);
                    electricCircuit.addView(thirtyFiveOrTenKVStationVariableIntervalView);
                    devTypeName.setText(getContext().getResources().getString(R.string.station_changer_interval));
                }else {
                    devTypeName.setText(getContext().getResources().getString(R.string.station_changer_interval));
                }
                break;
            case "59"://59	SVC/SVG 间隔
                if(volLevelFirstValue.equals("35kV") || volLevelFirstValue.equals("10kV")) {
                    SVGOrSVCView svgOrSVCView = new SVGOrSVCView(getContext());
                    svgOrSVCView.setData(boosterDevRealTimeData.getWiringData(),volLevelFirstValue,volLevelSecondValue);
                    electricCircuit.addView(svgOrSVCView);
                    devTypeName.setText(getContext().getResources().getString(R.string.svc_svg_interval));
                }else{
                    devTypeName.setText(getContext().getResources().getString(R.string.svc_svg_interval));
                }
                break;
            case "60"://60	母线分段间隔
                if(volLevelFirstValue.equals("220kV") || volLevelFirstValue.equals("110kV")) {
                    BusbarSegmentalInterval220Or110KVView busbarSegmentalInterval220Or110KVView = new BusbarSegmentalInterval220Or110KVView(getContext());
                    busbarSegmentalInterval220Or110KVView.setData(boosterDevRealTimeData.getWiringData(),volLevelFirstValue,volLevelSecondValue);
                    electricCircuit.addView(busbarSegmentalInterval220Or110KVView);
                    devTypeName.setText(getContext().getResources().getString(R.string.connection_segment_interval));

                }else if(volLevelFirstValue.equals("35kV") || volLevelFirstValue.equals("10kV")) {
                    ThirtyFiveOrTenKVBusbarSegmentalIntervalView thirtyFiveOrTenKVBusbarSegmentalIntervalView = new ThirtyFiveOrTenKVBusbarSegmentalIntervalView(getContext());
                    thirtyFiveOrTenKVBusbarSegmentalIntervalView.setData(boosterDevRealTimeData.getWiringData(),volLevelFirstValue,volLevelSecondValue);
                    electricCircuit.addView(thirtyFiveOrTenKVBusbarSegmentalIntervalView);
                    devTypeName.setText(getContext().getResources().getString(R.string.connection_segment_interval));
                }else{
                    devTypeName.setText(getContext().getResources().getString(R.string.connection_segment_interval));
                }
                break;
            case "61"://61	自备电源设备间隔
                devTypeName.setText(getContext().getResources().getString(R.string.station_power_equipment));
                break;
        }


    }

    /**
     * 初始化实时模拟量list
     * */
    private void initRealTimeAnalogueScaleList(BoosterDevRealTimeData boosterDevRealTimeData){
        // Analogue values come from getYcData and signal values from getYxData in the next method;
        // each list view gets the collection as the response provides it.
        realTimeAnalogueScaleListView.setData(boosterDevRealTimeData.getYcData());

    }

    /**
     * 初始化实时信息量list
     * */
    private void initRealTimeSignalListView(BoosterDevRealTimeData boosterDevRealTimeData){
        realTimeSignalListView.setData(boosterDevRealTimeData.getYxData());

    }

    @Override
    public void requestData() {
        // Only devId is sent; the result comes back through getData rather than as a return value.
        presenter.requestDevRealTimeData(devId);
    }


    @Override
    public void getData(BaseEntity baseEntity) {
        // Ignores a null entity, an entity of another type, or a bean without data. In those cases
        // the diagram, label and both lists keep whatever an earlier response put there.
        if(baseEntity != null){
            if(baseEntity instanceof BoosterDevRealTimeBean){
                BoosterDevRealTimeBean boosterDevRealTimeBean = (BoosterDevRealTimeBean) baseEntity;
                BoosterDevRealTimeData boosterDevRealTimeData = boosterDevRealTimeBean.getBoosterDevRealTimeData();
                if(boosterDevRealTimeData != null) {
                    // The diagram, then the analogue list, then the signal list are rebuilt from
                    // the same data object on each response.
                    initElectricCircuit(boosterDevRealTimeData);
                    initRealTimeAnalogueScaleList(boosterDevRealTimeData);
                    initRealTimeSignalListView(boosterDevRealTimeData);
                }
            }
        }
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }

    /**
     * True after the last toggle hid the button, false after it showed it. It flips only when an
     * animation is actually started, so repeated drags in the same direction start no new
     * animation.
     */
    private boolean mIsTitleHide = false;

    /**
     * 返回到scrollView的最顶部
     * */
    @Override
    public void onClick(View v) {
        // Only backToTop registers this listener. The scroll view jumps straight to the top with
        // no smooth scrolling.
        scrollView.scrollTo(0,0);
    }

    /**
     * Returns false in every case, so it only watches events and never marks them as consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Worked example: a move from (100, 200) to (102, 212) gives dX 2 and dY 12. That
                // passes the test below (dX < 5 and dY > 5) as a downward drag, because y grew. A
                // move with dX of 5 or more, or dY of 5 or less, is ignored as sideways or too
                // small.
                float dY = Math.abs(y - lastY);
                float dX = Math.abs(x - lastX);
                boolean down;
                if (y - lastY > 0) {
                    down = true;//向下滑动
                } else {
                    down = false;//向上滑动
                }
                // The last point is updated before the test, so a rejected move still becomes the
                // reference for the next one.
                lastY = y;
                lastX = x;
                if (dX < 5 && dY > 5) {
                    // A downward drag shows the button only if it was hidden, and an upward drag
                    // hides it only if it was shown. Each toggle flips the flag so the opposite
                    // direction is needed next.
                    if (mIsTitleHide && down) {
                        displayBackToTopImg();//显示
                        mIsTitleHide = !mIsTitleHide;
                    } else if (!mIsTitleHide && !down) {
                        hideBackToTopImg();//隐藏
                        mIsTitleHide = !mIsTitleHide;
                    }
                }

                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 显示回到顶部按钮
     * */
    private void displayBackToTopImg(){
        // Stops a slide still running, such as a hide, so it cannot keep moving the button after
        // this show starts.
        if (animator != null) {
            animator.cancel();
        }
        // Visibility is set to VISIBLE after the cancel, so any end callback fired by cancelling a
        // hide animation cannot leave the button gone.
        backToTop.setVisibility(View.VISIBLE);
        // Animates translationY back to 0, the button's layout position, over 300 ms.
        animator = ObjectAnimator.ofFloat(backToTop, "translationY", 0);
        animator.setDuration(300);
        animator.start();
        backToTop.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏回到顶部按钮
     * */
    private void hideBackToTopImg(){
        // Slides the button down by its own measured height plus a 15dp margin resource. For
        // example, a height of 120 px and a margin of 45 px move it 165 px below its resting
        // place.
        animator = ObjectAnimator.ofFloat(backToTop, "translationY", backToTop.getMeasuredHeight()+getContext().getResources().getDimension(R.dimen.size_15dp));
        animator.setDuration(300);
        animator.start();

        // The listener is attached to this hide animator only. A show animator created later does
        // not carry it, so only the end of a hide sets GONE.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the slide ends the button is GONE, so it takes no layout space and gets no
                // clicks until displayBackToTopImg makes it visible again.
                backToTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
