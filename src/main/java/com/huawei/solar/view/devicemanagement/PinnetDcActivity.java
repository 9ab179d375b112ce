/*
 * Shows one collector-type device together with its child devices and its open alarms. From this
 * screen the user can filter the children, open a child's own screen, or submit a password from
 * the restart prompt. At startup the launching Intent's extras are read into fields and a nested
 * layout is built, with the child-device list and its header placed inside the header of the alarm
 * list. Up to three requests then go out through DevManagementPresenter. Replies come back through
 * getData, which dispatches on the entity type: the child-list reply becomes ChildDevEntity rows
 * and per-type counters, and it also triggers a status request whose reply fills in each row's
 * running state. Several lists share the same entity objects, so later status updates and filters
 * act on rows that are already shown.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.device.DevAlarmBean;
import com.huawei.solar.bean.device.DevAlarmInfo;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevList;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.device.ParamsInfo;
import com.huawei.solar.bean.device.PinnetDevInfo;
import com.huawei.solar.bean.device.PinnetDevListStatus;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.bean.device.SmartLoggerInfo;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.MD5Util;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IDevManagementView so the presenter can hand every reply back through getData. The
 * three history-data callbacks of that interface are left empty because this screen shows no
 * history. Clicks from the header views and the back text all go through the one onClick switch
 * below.
 */
public class PinnetDcActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {

    public static final String TAG = "PinnetDcActivity";
    private String deviceName;
    private TextView simCard;//sim卡
    private TextView simPower;//无线路由功率
    private String devTypeId;
    private String devTypeName;
    private String devId = "";//设备ID
    private String esnCode;
    private String passWord;
    private String dataFrom;
    private TextView tv_chongqi;
    private ImageView iv_restart;
    private LinearLayout pinnetAlarmJurisdiction;
    private LinearLayout ll_pinnet_jurisdiction;
    private TextView tvPinnet;
    /**
     * Permission flags copied from the launching Intent. Each one defaults to true when its extra
     * is absent. They decide which sections and actions are shown here, and they are forwarded to
     * the child screen when a row is tapped.
     */
    private boolean alarmInformation;
    private boolean deviceInformation;
    private boolean devRealTimeInformation;
    private boolean historicalData;
    private boolean deviceControl;

    /**
     * These three flags are forwarded only to the household-inverter screen (type 38). When there
     * is no Intent they are not assigned in initView and so keep the field default, false.
     */
    private boolean parameterSetting;//参数设置
    private boolean equipmentReplacement;//设备更换
    private boolean haveOpration;

    /**
     * Adapters and list views for the two lists. The child list view lives inside the alarm list's
     * header, so the whole screen scrolls as one alarm list.
     */
    private ChildDevListAdapter childDevAdapter;
    private DeviceAlarmAdapter alarmAdapter;
    private ListView alarmListView;
    private ListView childDevListView;
    private TextView alarmNum, childDevNum, meterTv, ombiner_boxTv, center_invTv, containerTv, en_detectorTv, string_invTv;//告警数量列表TextView
    private ImageView back_to_the_top;
    /**
     * True while the child-device section is expanded. The device arrow toggles it, and while it
     * is false the child adapter's list is kept empty.
     */
    private boolean isShowDevList = true;
    private ImageView devExpandArrow, alarmExpandArrow;
    private LinearLayout llCollectDevInfo;
    private Spinner spinner1;
    private Spinner spinner2;
    private Spinner spinner3;
    /**
     * Last touch position seen by dispatchTouchEvent, in the event's pixel coordinates. It is
     * updated on every down and every move, so each move is measured against the previous event
     * rather than against the down point.
     */
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Set to true after an upward drag hides the back-to-top button, and back to false after a
     * downward drag shows it again. It starts false, matching a button that no drag has hidden
     * yet.
     */
    private boolean mIsTitleHide = false;
    /**
     * Per-section flags, set once a child of the matching type has been counted.
     * resolveChildDevData copies them into booleenList in a fixed order, and setViewPosition uses
     * that list to decide which header sections appear.
     */
    private boolean boxBoolean=false;// 电能控制箱
    private boolean cen_in_Boolean=false;//集中逆变器
    private boolean str_inBoolean=false;//组串逆变器
    private boolean containerBoolean=false;//箱变
    private boolean enviBoolean=false;//环境检测仪
    private boolean metarBoolean=false;//关口表
    /**
     * Number of header sections already placed by setViewPosition. It picks the grid slot for the
     * next visible section and sets the container height. It is only ever incremented.
     */
    private int  showNum;
    private RelativeLayout rl_longline_pinnet,ll_combiner_box,ll_centralized_inverter,ll_string_inverter,ll_container_tra_header,ll_envi_jianceyi_header,ll_metar_header;
    /**
     * Matched by index: flag a in booleenList decides whether section a in relativeLayoutList is
     * shown. Both lists must therefore be filled in the same order.
     */
    private List<RelativeLayout>relativeLayoutList;
    private List<Boolean> booleenList;
    /**
     * Per-type child counts built up in resolveChildDevData and only incremented. The meter text
     * shows meterNum and gratay_meterNum added together.
     */
    private int meterNum;//关口表
    private int ombiner_boxNum;//电能控制箱
    private int center_invNum;//集中逆变器
    private int  containerNum;//箱变
    private int en_detectorNum;//环境检测仪
    private int string_invNum;//组串逆变器
    private int gratay_meterNum;//网关表
    private int smart_loggerNum;//SmartLogger
    /**
     * Sum of the section counts. setViewPosition uses it to decide whether the whole block of
     * count sections is visible.
     */
    private int allNum;
    private int house_invNum;

    private boolean collectDeviceInfoSate = false;
    private String meterID = "";//关口表ID
    private String ombiner_boxID = "";//电能控制箱
    private String center_invID="";//集中逆变器
    private String string_invID="";//组串逆变器
    private String container_ID="";//箱变
    private String en_detectorID="";//环境检测仪
    private String smart_loggerId="";//SmartLogger
    private String gratay_meterId="";//网关表
    private String house_invID="";//户用逆变器

    /**
     * When true, the back text in the title bar is hidden.
     */
    boolean isMain = false;


    /**
     * The builder is created once and reused on every tap. restartDialog remembers the last dialog
     * shown, so a second tap while that dialog is still open does nothing.
     */
    private AlertDialog.Builder builder = null;
    private AlertDialog restartDialog = null;

    /**
     * Latest status list from the status reply. It is matched against childDevTempList by devId.
     */
    private List<PinnetDevListStatus.PinnetDevStatus> dataInfoList = new ArrayList<>();
    /**
     * Created lazily by showLoadingDialog. Several reply paths close it.
     */
    private LoadingDialog loadingDialog;

    /**
     * @param savedInstanceState 界面恢复数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestData reads devId and alarmInformation, so both must already hold the Intent's
        // values when it runs. The presenter must also be attached before any request is made,
        // because replies come back through this view.
        devManagementPresenter = new DevManagementPresenter();
        // 调用attachView()方法
        devManagementPresenter.onViewAttached(this);
        requestData();
        // The loading dialog is shown after the requests are issued. getData closes it on a null
        // reply or on the status reply, and it is also closed when the child list comes back
        // empty, missing or not OK.
        showLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks up the title text for devTypeId in devTypeMap and stops at the first key that
        // matches. When no key matches, devTypeName keeps its previous value, which is null on the
        // first resume.
        for (Map.Entry entry : devTypeMap.entrySet()) {
            if (entry.getKey() == Integer.valueOf(devTypeId)) {
                devTypeName = (String) entry.getValue();
                break;
            }
        }
        tv_title.setText(devTypeName);
    }

    /***
     * 通过Id找到layout资源文件
     * @return 返回当前布局文件的ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.pinnet_dc_activity;
    }

    /***
     * 初始化所有的View
     */
    @Override
    protected void initView() {

        // Reads the device identity and permission flags. Every permission extra defaults to true,
        // so a caller that leaves one out grants it.
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
            esnCode = intent.getStringExtra("devEsn");
            isMain = intent.getBooleanExtra("isMain", false);

            deviceInformation = intent.getBooleanExtra("deviceInformation", true);
            devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
            historicalData = intent.getBooleanExtra("historicalData", true);
            alarmInformation = intent.getBooleanExtra("alarmInformation", true);
            deviceControl = intent.getBooleanExtra("deviceControl", true);

            dataFrom = intent.getStringExtra("dataFrom");

            //户用逆变器
            parameterSetting = intent.getBooleanExtra("parameterSetting", true);
            equipmentReplacement = intent.getBooleanExtra("equipmentReplacement", true);
            haveOpration = intent.getBooleanExtra("haveOpration", true);

        } else {
            // Fallback values used only when there is no Intent. The device name becomes the
            // localized invalid-value string and every identifier becomes empty.
            deviceName = getResources().getString(R.string.invalid_value);
            devId = "";
            devTypeId = "";
            esnCode = "";
            dataFrom = "";
            isMain = false;
            deviceInformation = true;
            devRealTimeInformation = true;
            historicalData = true;
            alarmInformation = true;
            deviceControl = true;
        }

        tv_left.setOnClickListener(this);
        tv_left.setText(getString(R.string.back));
        // A main-screen launch hides the back text; any other launch shows it.
        if (isMain) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
        }

        // All list fields are created here rather than where they are declared. The adapters, the
        // filter and the reply handlers therefore depend on this method having run first.
        devDype = new ArrayList<>();
        devVersion = new ArrayList<>();
        devStation = new ArrayList<>();
        childDevList = new ArrayList<>();
        childDevTempListShow = new ArrayList<>();
        childDevTempList = new ArrayList<>();
        spinnerChildDevList = new ArrayList<>();
        alarmList = new ArrayList<>();
        alarmListTempList = new ArrayList<>();
        relativeLayoutList=new ArrayList<>();
        booleenList =new ArrayList<>();

//设备状态
        devStation.add(getResources().getString(R.string.status_all));
        devStation.add(getResources().getString(R.string.connected));//在线
        devStation.add(getResources().getString(R.string.pinnet_disconnected));//离线
        back_to_the_top = (ImageView) findViewById(R.id.back_to_the_top);
        back_to_the_top.setOnClickListener(this);
        // 设备类型标称
        devTypeMap = DevTypeConstant.getDevTypeMap(this);

        alarmAdapter = new DeviceAlarmAdapter();
        alarmListView = (ListView) findViewById(R.id.devsingledata_listView);
        // The alarm list's header holds the whole child-device section, including a second
        // ListView. back_to_the_top therefore scrolls alarmListView, the outer list.
        View alarmListHeaderView = LayoutInflater.from(PinnetDcActivity.this).inflate(R.layout.activity_household_inv_child_dev, null, false);//告警头部的布局
        alarmListView.addHeaderView(alarmListHeaderView);
        alarmListView.setAdapter(alarmAdapter);

        alarmNum = (TextView) alarmListHeaderView.findViewById(R.id.tv_alarm_num);//日志中告警的个数
        alarmExpandArrow = (ImageView) alarmListHeaderView.findViewById(R.id.iv_alarm_expand_or_close);//告警的向上向下箭头
        alarmExpandArrow.setOnClickListener(this);

        pinnetAlarmJurisdiction = (LinearLayout) alarmListHeaderView.findViewById(R.id.ll_pinnet_alarm_jurisdiction);

        // Without alarm permission the alarm block is hidden, and requestData also skips the alarm
        // request.
        if (alarmInformation) {
            pinnetAlarmJurisdiction.setVisibility(View.VISIBLE);
        } else {
            pinnetAlarmJurisdiction.setVisibility(View.GONE);
        }

        childDevListView = (ListView) alarmListHeaderView.findViewById(R.id.child_dev_listView);
        childDevAdapter = new ChildDevListAdapter();
        // This header of the child list holds the summary text, the per-type counts, the SIM
        // fields, the restart text and the three filter spinners.
        View devListHeaderView = LayoutInflater.from(PinnetDcActivity.this).inflate(R.layout.activity_device_pinnet_dc_header, null, false);//设备列表头部的布局
        childDevListView.addHeaderView(devListHeaderView);
        childDevListView.setAdapter(childDevAdapter);

        childDevNum = (TextView) devListHeaderView.findViewById(R.id.tv_pnloger_collecter_imformation);//设备列表设备的个数
        llCollectDevInfo = (LinearLayout) devListHeaderView.findViewById(R.id.ll_collect_dev_info);
        meterTv = (TextView) devListHeaderView.findViewById(R.id.tv_guankou_meter_num);//关口表设备的个数
        ombiner_boxTv = (TextView) devListHeaderView.findViewById(R.id.tv_dc_bus_num);//电能控制箱设备个数
        center_invTv = (TextView) devListHeaderView.findViewById(R.id.center_invTv);//集中逆变器设备个数
        containerTv = (TextView) devListHeaderView.findViewById(R.id.tv_box_transformer_num);//箱变设备个数
        en_detectorTv = (TextView) devListHeaderView.findViewById(R.id.tv_envi_jianceyi_num);//环境检测仪设备个数
        string_invTv = (TextView)devListHeaderView.findViewById(R.id.tv_zuchuan_inverter_num);//组串逆变器设备个数

        ll_combiner_box=(RelativeLayout)devListHeaderView.findViewById(R.id.ll_combiner_box_header);
        ll_string_inverter=(RelativeLayout)devListHeaderView.findViewById(R.id.ll_string_inverter_header);
        ll_centralized_inverter=(RelativeLayout)devListHeaderView.findViewById(R.id.ll_centralized_inverter_header);
        ll_container_tra_header=(RelativeLayout)devListHeaderView.findViewById(R.id.ll_container_tra_header);
        ll_metar_header=(RelativeLayout)devListHeaderView.findViewById(R.id.ll_metar_header);
        ll_envi_jianceyi_header=(RelativeLayout)devListHeaderView.findViewById(R.id.ll_envi_jianceyi_header);
        rl_longline_pinnet=(RelativeLayout)devListHeaderView.findViewById(R.id.rl_longline_pinnet);
        ll_pinnet_jurisdiction = (LinearLayout) devListHeaderView.findViewById(R.id.ll_pinnet_jurisdiction);

        tvPinnet = (TextView) devListHeaderView.findViewById(R.id.tv_pinnet_pnlogger);
        // Without device-information permission this text is hidden. The icon click handler checks
        // the same flag before it opens DevInfoActivity.
        if (deviceInformation) {
            tvPinnet.setVisibility(View.VISIBLE);
        } else {
            tvPinnet.setVisibility(View.GONE);
        }
        // ll_pinnet_jurisdiction is shown only when real-time permission is granted and devTypeId
        // is not "2".
        if (devRealTimeInformation) {
            if ("2".equals(devTypeId)) {
                ll_pinnet_jurisdiction.setVisibility(View.GONE);
            } else {
                ll_pinnet_jurisdiction.setVisibility(View.VISIBLE);
            }
        } else {
            ll_pinnet_jurisdiction.setVisibility(View.GONE);
        }
        // This order must match the order in which flags are added to booleenList in
        // resolveChildDevData, because setViewPosition pairs the two lists by index.
        relativeLayoutList.add(ll_combiner_box);//电能控制箱
        relativeLayoutList.add(ll_centralized_inverter);//集中逆变器
        relativeLayoutList.add(ll_string_inverter);//组串逆变器
        relativeLayoutList.add(ll_container_tra_header);//箱变
        relativeLayoutList.add(ll_envi_jianceyi_header);//环境检测仪
        relativeLayoutList.add(ll_metar_header);//关口表

        //SIM卡和无线路由功率
        simCard = (TextView) devListHeaderView.findViewById(R.id.sim_card_num);
        simPower = (TextView) devListHeaderView.findViewById(R.id.wireless_routing_power_rate);

        //重启
        tv_chongqi = (TextView) devListHeaderView.findViewById(R.id.tv_chongqi);
        tv_chongqi.setOnClickListener(this);
        // The restart text is hidden when dataFrom is "3" or devTypeId is "2". Otherwise a tap
        // opens the password dialog, provided deviceControl is also true.
        if ("3".equals(dataFrom) || "2".equals(devTypeId)) {
            tv_chongqi.setVisibility(View.GONE);
        } else {
            tv_chongqi.setVisibility(View.VISIBLE);
        }

        iv_restart = (ImageView) devListHeaderView.findViewById(R.id.iv_pinnet_pnlogger_icon);
        iv_restart.setOnClickListener(this);
        // For devTypeId "2" the icon is replaced by the SmartLogger image. Every other type keeps
        // the icon from the layout.
        if ("2".equals(devTypeId)){
            iv_restart.setImageResource(R.drawable.iv_huawei_pnlogger_icon);//SmartLogger
        }

        spinner1 = (Spinner)devListHeaderView.findViewById(R.id.spinner_dev_drepy_pin);
        spinner2 = (Spinner)devListHeaderView.findViewById(R.id.spinner_dev_sion_code_pin);
        spinner3 = (Spinner)devListHeaderView.findViewById(R.id.spinner_dev_station_pin);

        devExpandArrow = (ImageView) devListHeaderView.findViewById(R.id.iv_pnloger_collecter_imformation);//设备列表的点击的箭头
        devExpandArrow.setOnClickListener(this);

        // spinner3 lists the fixed status options and keeps this adapter. spinner1 and spinner2
        // are given new adapters later.
        ArrayAdapter<String> adapterStation = new ArrayAdapter<String>(this, R.layout.custom_spiner_text_item, devStation);
        adapterStation.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner3.setAdapter(adapterStation);

        // spinner1 and spinner2 start with only their 'all' entry. resolveChildDevData rebuilds
        // both option lists and sets new adapters once the children arrive.
        devDype.add(getResources().getString(R.string.version_type_all));
        devVersion.add(getResources().getString(R.string.version_code_all));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_spiner_text_item, devDype);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner1.setAdapter(adapter);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.custom_spiner_text_item, devVersion);
        adapter2.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);

        // All three spinners rerun the same filter, which combines all three current selections.
        // The order in which they change therefore does not affect the result.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?>parent, View view, int position, long id)
            {
                choiceSpinnerToNotifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?>parent) {}
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?>parent,View view,int position,long id)
            {
                choiceSpinnerToNotifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?>parent) {}
        });
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?>parent,View view,int position,long id)
            {
                choiceSpinnerToNotifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?>parent) {}
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event goes through normal dispatch first, so list scrolling and clicks work as
        // usual. The rest of the method only watches the gesture, and it returns false whatever
        // super returned.
        super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                lastY = y;
                lastX = x;

                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_MOVE:

                // Only near-vertical moves count: less than 5 px sideways and more than 5 px
                // vertically between two consecutive events. Example: lastY 100, y 92 and x
                // unchanged give dY 8, dX 0 and down false, so a button that is shown gets hidden.
                float dY = Math.abs(y - lastY);
                float dX = Math.abs(x - lastX);

                boolean down;
                // down is true when the finger moves toward the bottom of the screen, which shows
                // the button. An upward move hides it.
                if (y > lastY) {
                    down = true;
                } else {
                    down = false;
                }

                lastY = y;
                lastX = x;

                // Each branch fires only from the opposite state and then flips mIsTitleHide. A
                // run of moves in one direction therefore changes the button only once.
                if (dX < 5 && dY > 5 && mIsTitleHide && down) {
                    back_to_the_top.setVisibility(View.VISIBLE);
                    mIsTitleHide = !mIsTitleHide;
                } else if (dX < 5 && dY > 5 && !mIsTitleHide && !down) {
                    back_to_the_top.setVisibility(View.GONE);
                    mIsTitleHide = !mIsTitleHide;
                }
                break;
        }

        return false;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_alarm_expand_or_close:
                // alarmList doubles as the expanded state: non-empty means expanded, so collapsing
                // clears it and expanding refills it from alarmListTempList. With no open alarms,
                // every tap takes the expand branch, adds nothing and sets the expand-less arrow.
                if (alarmList.size() != 0) {
                    alarmList.clear();
                    alarmAdapter.notifyDataSetChanged();

                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);
                } else {
                    alarmList.addAll(alarmListTempList);
                    alarmAdapter.notifyDataSetChanged();

                    alarmExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);
                }
                break;
            case R.id.back_to_the_top://返回列表顶端
                // Scrolls the outer alarm list to its first position, which is the header holding
                // the whole child-device section.
                alarmListView.smoothScrollToPositionFromTop(0, 0);
                break;
            case R.id.iv_pinnet_pnlogger_icon:
                // Opens DevInfoActivity for this device's devId, tagged with this screen's name,
                // and only when deviceInformation is granted. Otherwise the tap is ignored
                // silently.
                if (deviceInformation) {
                    Intent intent1 = new Intent(PinnetDcActivity.this, DevInfoActivity.class);
                    intent1.putExtra("devId", devId);
                    intent1.putExtra("tag", "PinnetDcActivity");
                    startActivity(intent1);
                }
                break;
            case R.id.tv_chongqi://重启
                if (deviceControl) {
                    // A fresh password view is inflated on every tap and set on the shared
                    // builder. Each dialog's OK handler therefore reads its own EditText.
                    View view = LayoutInflater.from(PinnetDcActivity.this).inflate(R.layout.dialog_ed_password, null);
                    final EditText editText = (EditText) view.findViewById(R.id.please_input_a_password_dialog);
                    // 弹出对话框
                    if (builder == null) {
                        builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    }
                    // The dialog is only built and shown when there is no earlier one or the
                    // earlier one has closed. This prevents stacked dialogs on quick repeated
                    // taps.
                    AlertDialog alertDialog = restartDialog;
                    if (alertDialog == null || !alertDialog.isShowing()) {

                        builder.setView(view);
                        builder.setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The typed text, which may be empty, is MD5-hashed with MD5Util
                                // before it goes into the request map. The call is keyed by
                                // esnCode rather than devId.
                                passWord = editText.getText().toString();
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("password", MD5Util.encrypt(passWord));
                                devManagementPresenter.doRueryTwoPassWordData(PinnetDcActivity.this, map, esnCode);
                            }
                        });
                        // The cancel listener is empty because AlertDialog closes itself when
                        // either of its buttons is pressed.
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        restartDialog = builder.show();
                    }
                } else {
                    // Without deviceControl a toast explains the missing permission instead of
                    // opening the dialog.
                    ToastUtil.showMessage(getString(R.string.no_opration_jurisdiction));
                }
                break;
            case R.id.iv_pnloger_collecter_imformation:
                // Collapsing empties childDevList and hides llCollectDevInfo. Expanding restores
                // from childDevTempListShow, the last filtered result, so the active filter
                // survives a collapse and an expand.
                if (isShowDevList) {
                    isShowDevList = false;
                    childDevList.clear();
                    childDevAdapter.notifyDataSetChanged();

                    devExpandArrow.setImageResource(R.drawable.ic_expand_more_black_36dp);

                    llCollectDevInfo.setVisibility(View.GONE);
                } else {
                    isShowDevList = true;
                    childDevList.clear();
                    childDevList.addAll(childDevTempListShow);
                    childDevAdapter.notifyDataSetChanged();

                    devExpandArrow.setImageResource(R.drawable.ic_expand_less_black_36dp);

                    llCollectDevInfo.setVisibility(View.VISIBLE);
                }
                break;
            // The back text closes this screen. It is only visible when the screen was not opened
            // as the main screen.
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Scratch copy that the filter prunes before its result is copied out to the displayed lists.
     */
    private List<ChildDevEntity> spinnerChildDevList;// 子设备的列表数据
    private List<String> devDype; // 设备类型
    private List<String> devVersion; // 版本号
    private List<String> devStation;//工作状态
    /**
     * Rows the child adapter shows. It is empty while the section is collapsed.
     */
    private List<ChildDevEntity> childDevList;// 子设备的列表数据
    /**
     * Last filtered result, used to refill childDevList when the section is expanded.
     */
    private List<ChildDevEntity> childDevTempListShow;//保存展示的列表的值
    /**
     * Unfiltered master list of every child, in server order. The filter and the status update
     * start from it.
     */
    private List<ChildDevEntity> childDevTempList;// 子设备的列表数据
    /**
     * Open alarms currently shown. It is empty while the alarm section is collapsed.
     */
    private List<AlarmEntity> alarmList;// 告警列表数据
    /**
     * Every open alarm received, used to refill alarmList on expand.
     */
    private List<AlarmEntity> alarmListTempList;// 告警列表数据
    /**
     * Device type id to localized display name. initView replaces it with the map from
     * DevTypeConstant, and onResume and resolveChildDevData read it.
     */
    private Map<Integer, String> devTypeMap = new HashMap<Integer, String>();//设备类型的MAP集合

    /**
     * 子设备的列表适配器
     */
    private class ChildDevListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return childDevList.size();
        }

        @Override
        public Object getItem(int position) {
            return childDevList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 根据设备ID查找对应的设备
         */
        private DevBean findDevBean(String childDevId) {
            // Linear search of the raw server list by devId, skipping null entries. It returns
            // null when nothing matches, and getView then sets no click handler for that row.
            for (DevBean bean : list) {
                if (bean != null && TextUtils.equals(bean.getDevId(), childDevId)) {
                    return bean;
                }
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: inflation and view lookups happen only when the ListView
            // supplies no recycled view.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PinnetDcActivity.this).inflate(R.layout.device_manager_child_dev_item, null);
                viewHolder.childDevName = (TextView) convertView.findViewById(R.id.tv_equipment_name);
                viewHolder.version = (TextView) convertView.findViewById(R.id.tv_version_name);
                viewHolder.runningState = (TextView) convertView.findViewById(R.id.tv_running_state);
                viewHolder.childDevType = (TextView) convertView.findViewById(R.id.tv_version_type);
                viewHolder.esnNum = (TextView) convertView.findViewById(R.id.tv_esn_num);

                viewHolder.childDevTypeTitle = (TextView) convertView.findViewById(R.id.tv_equipment_type);//设备类型标题
                viewHolder.versionTitle = (TextView) convertView.findViewById(R.id.tv_version_time);//版本号标题
                viewHolder.runningStateTitle = (TextView) convertView.findViewById(R.id.tv_operation_running_station);//运行状态标题
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.childDevName.setText(childDevList.get(position).getChildDevName());

            viewHolder.version.setText(childDevList.get(position).getVersion());
            viewHolder.runningState.setText(childDevList.get(position).getRunningState());
            // Green for the localized connected string and red for disconnected. Any other value,
            // including null before the status reply, leaves the text colour as it was.
            if (getString(R.string.connected).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#0BBF71"));
            } else if (getString(R.string.pinnet_disconnected).equals(childDevList.get(position).getRunningState())) {
                viewHolder.runningState.setTextColor(Color.parseColor("#EB2F41"));
            }

            viewHolder.childDevType.setText(childDevList.get(position).getChildDevType());
            viewHolder.esnNum.setText(childDevList.get(position).getEsnNum());

            // ArrayAdapter ids are positions, so id 0 is the leading 'all' entry and any other id
            // means that filter is active. The matching title and value are then drawn in the
            // highlight colour.
            if (spinner1.getSelectedItemId() != 0){
                viewHolder.childDevTypeTitle.setTextColor(getResources().getColor(R.color.spinner_choice));
                viewHolder.childDevType.setTextColor(getResources().getColor(R.color.spinner_choice));
            } else {
                viewHolder.childDevTypeTitle.setTextColor(getResources().getColor(R.color.danzhan_color));
                viewHolder.childDevType.setTextColor(getResources().getColor(R.color.danzhan_color));
            }

            if (spinner2.getSelectedItemId() != 0){
                viewHolder.version.setTextColor(getResources().getColor(R.color.spinner_choice));
                viewHolder.versionTitle.setTextColor(getResources().getColor(R.color.spinner_choice));
            } else {
                viewHolder.version.setTextColor(getResources().getColor(R.color.danzhan_color));
                viewHolder.versionTitle.setTextColor(getResources().getColor(R.color.danzhan_color));
            }

            if (spinner3.getSelectedItemId() != 0){
                viewHolder.runningStateTitle.setTextColor(getResources().getColor(R.color.spinner_choice));
            } else {
                viewHolder.runningStateTitle.setTextColor(getResources().getColor(R.color.danzhan_color));
            }

            // The bean is looked up by the row's devId because the row entity lacks the type, ESN
            // and cascade fields that the target screens need.
            final DevBean devBean = findDevBean(childDevList.get(position).getDevId());
            if (devBean != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every target screen receives the child's identity plus four of this
                        // screen's permission flags. Some cases below add extras of their own.
                        Intent intent = new Intent();
                        intent.putExtra("deviceName", devBean.getDevName());
                        intent.putExtra("devId", devBean.getDevId());
                        intent.putExtra("devTypeId", devBean.getDevTypeId());
                        intent.putExtra("invType",devBean.getInvType());
                        intent.putExtra("devEsn", devBean.getDevEsn());
                        intent.putExtra("deviceInformation", deviceInformation);
                        intent.putExtra("devRealTimeInformation", devRealTimeInformation);
                        intent.putExtra("alarmInformation", alarmInformation);
                        intent.putExtra("historicalData", historicalData);

                        // Chooses the detail screen by the child's devTypeId string. Types without
                        // a case show an error dialog instead of navigating.
                        switch (devBean.getDevTypeId()) {
                            case "1"://组串逆变器
                                // String inverters also receive whether the child is the main unit
                                // of a cascade.
                                intent.setClass(PinnetDcActivity.this, CasInvDataActivity.class);//组串逆变器
                                intent.putExtra("isMainCascaded", devBean.isMainCascaded());
                                startActivity(intent);
                                break;
                            case "14":
                                intent.setClass(PinnetDcActivity.this, CenterInvDataActivity.class);//集中逆变器页面
                                startActivity(intent);
                                break;
                            // Only the household-inverter screen receives the parameter,
                            // replacement, control and operation flags.
                            case "38"://户用逆变器
                                intent.putExtra("parameterSetting", parameterSetting);//参数设置
                                intent.putExtra("equipmentReplacement", equipmentReplacement);//设备更换
                                intent.putExtra("deviceControl", deviceControl);//设备控制
                                intent.putExtra("haveOpration", haveOpration);
                                intent.setClass(PinnetDcActivity.this, HouseholdInvDataActivityNew.class);
                                startActivity(intent);
                                break;
                            case "15"://电能控制箱
                                intent.setClass(PinnetDcActivity.this, DcBusDataActivity.class);
                                startActivity(intent);
                                break;
                            case "8"://箱变
                                intent.setClass(PinnetDcActivity.this, BoxTransformerDataActivity.class);
                                startActivity(intent);
                                break;
                            // Type 37 opens another instance of this same activity for the child,
                            // passing its own dataFrom and deviceControl. Nested collectors can
                            // therefore be opened level by level.
                            case "37"://PinnetEms
                                intent.putExtra("deviceControl", deviceControl);//设备控制
                                intent.putExtra("dataFrom", devBean.getDataFrom());
                                intent.setClass(PinnetDcActivity.this, PinnetDcActivity.class);
                                startActivity(intent);
                                break;
                            case "17"://网关表
                                intent.setClass(PinnetDcActivity.this, GatewayMeterActivity.class);
                                startActivity(intent);
                                break;
                            case "10"://环境检测仪
                                intent.setClass(PinnetDcActivity.this, EnvironmentalEetectorActivity.class);
                                startActivity(intent);
                                break;
                            case "16":
                                intent.setClass(PinnetDcActivity.this, CurrencyDevrActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                DialogUtil.showErrorMsg(PinnetDcActivity.this, getResources().getString(R.string.no_aply_this_device));
                                break;
                        }
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            TextView childDevName;// 子设备名称
            TextView version;//版本型号
            TextView runningState;// 运行状态
            TextView childDevType;// 子设备类型
            TextView esnNum;// ESN号码
            TextView childDevTypeTitle;//子设备类型标题
            TextView versionTitle;//版本标题
            TextView runningStateTitle;//工作状态标题
        }
    }


    /**
     * 告警列表的适配器
     */
    private class DeviceAlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return alarmList == null ? 0 : alarmList.size();
        }

        @Override
        public Object getItem(int position) {
            return alarmList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PinnetDcActivity.this).inflate(R.layout.device_manager_alarm_item, null);
                viewHolder.alarmName = (TextView) convertView.findViewById(R.id.tv_alarm_name);
                viewHolder.alarmCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                viewHolder.alarmState = (TextView) convertView.findViewById(R.id.tv_alarm_state);
                viewHolder.alarmCauseCode = (TextView) convertView.findViewById(R.id.tv_alarm_cause_code);
                viewHolder.tv_alarm_state_levid = (TextView) convertView.findViewById(R.id.tv_alarm_state_levid);
                viewHolder.iv_severity = (ImageView) convertView.findViewById(R.id.iv_severity);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 获取名称的时候，根据告警类型进行设置
            AlarmEntity alarmEntity = alarmList.get(position);
            String alarmNa = alarmEntity.alarmName;
            viewHolder.alarmCreateTime.setText(alarmEntity.alarmCreateTime);
            // levId 1 to 4 choose the icon, the colour and a localized severity suffix appended to
            // the name. Any other level shows the bare name with the level-4 icon and colour.
            long levId = alarmEntity.levId;
            if (levId == 1) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_my));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_my));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_serious));
            } else if (levId == 2) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_im));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_im));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_important));
            } else if (levId == 3) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sub));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sub));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_subordinate));
            } else if (levId == 4) {
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmNa + getString(R.string.device_alarm_sug));
            } else {
                viewHolder.alarmName.setTextColor(getResources().getColor(R.color.device_alarm_item_major_sug));
                viewHolder.alarmName.setText(alarmNa);
                viewHolder.iv_severity.setBackground(getResources().getDrawable(R.drawable.device_alarm_item_major_sug));
            }
            String alarmState = "";
            // statusId 1 to 6 map to localized labels, and any other value shows an empty string.
            // Entries with 5 or 6 never reach this list because resolveAlarmList drops them.
            switch (alarmEntity.alarmState) {
                case 1:
                    alarmState = getString(R.string.activation);
                    break;
                case 2:
                    alarmState = getString(R.string.pvmodule_alarm_sured);
                    break;
                case 3:
                    alarmState = getString(R.string.in_hand);
                    break;
                case 4:
                    alarmState = getString(R.string.handled);
                    break;
                case 5:
                    alarmState = getString(R.string.cleared);
                    break;
                case 6:
                    alarmState = getString(R.string.restored);
                    break;
            }
            viewHolder.alarmState.setText(alarmState);
            viewHolder.alarmCauseCode.setText(alarmEntity.alarmCauseCode);
            return convertView;
        }

        class ViewHolder {
            TextView alarmName;// 告警名称
            TextView alarmCreateTime;// 告警产生时间
            TextView alarmState;// 告警状态
            TextView alarmCauseCode;//告警原因码
            TextView tv_alarm_state_levid;//告警状态的告警严重级别
            ImageView iv_severity; //告警级别图标
        }
    }

    /**
     * Display-ready alarm row built by resolveAlarmList. alarmState and levId stay numeric and are
     * turned into text and styling in getView.
     */
    private class AlarmEntity {
        String alarmName;// 告警名称
        String alarmCreateTime;// 告警产生时间
        int alarmState;// 告警状态
        String alarmCauseCode;// 告警原因码
        long levId;
    }

    /**
     * One row of the child-device list. Instances are shared by reference among the four child
     * lists, so setRunningState on one instance shows up in all of them. runningState stays null
     * until a status reply names this devId.
     */
    class ChildDevEntity {
        String devId;
        String childDevName;
        String childDevType;
        String version;
        String esnNum;
        String runningState;// 运行状态

        public String getChildDevName() {
            return childDevName;
        }

        public void setChildDevName(String childDevName) {
            this.childDevName = childDevName;
        }

        public String getChildDevType() {
            return childDevType;
        }

        public void setChildDevType(String childDevType) {
            this.childDevType = childDevType;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getEsnNum() {
            return esnNum;
        }

        public void setEsnNum(String esnNum) {
            this.esnNum = esnNum;
        }

        public String getRunningState() {
            return runningState;
        }

        public void setRunningState(String runningState) {
            this.runningState = runningState;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }
    }

    /**
     * 选择不同的Spinner显示不同的设备
     */
    private void choiceSpinnerToNotifyDataSetChanged() {
        // Each call starts from the full unfiltered list, so setting a spinner back to 'all'
        // restores rows that an earlier filter removed.
        spinnerChildDevList.clear();
        spinnerChildDevList.addAll(childDevTempList);

        int len = spinnerChildDevList.size();
        for (int i = 0; i < len; i++) {

            // After a removal, i and len step back so that the loop's i++ returns to the same
            // index, which now holds the next element. The i >= 0 guards skip the later checks
            // when index 0 was just removed. Otherwise those checks look at the preceding element,
            // which has already passed. Example: [A,B,C] with B failing the type filter: at i=1 B
            // is removed, i becomes 0, A is rechecked and kept, and then i=1 reaches C.
            if (i >= 0 && spinner1.getSelectedItemId() != 0) {
                if (!spinner1.getSelectedItem().equals(spinnerChildDevList.get(i).childDevType)) {
                    spinnerChildDevList.remove(i);
                    len--;
                    i--;
                }
            }
            if (i >= 0 && spinner2.getSelectedItemId() != 0) {
                if (!spinner2.getSelectedItem().equals(spinnerChildDevList.get(i).getVersion())) {
                    spinnerChildDevList.remove(i);
                    len--;
                    i--;
                }
            }
            if (i >= 0 && spinner3.getSelectedItemId() != 0) {
                // Rows whose runningState is still null never equal a selected status, so they are
                // dropped while a status filter is active.
                if (!spinner3.getSelectedItem().equals(spinnerChildDevList.get(i).runningState)) {
                    spinnerChildDevList.remove(i);
                    len--;
                    i--;
                }
            }
        }

        // The result goes both to the displayed list and to the saved copy, so a later collapse
        // and expand shows the same filtered rows.
        childDevList.clear();
        childDevTempListShow.clear();

        childDevList.addAll(spinnerChildDevList);
        childDevTempListShow.addAll(spinnerChildDevList);

        childDevAdapter.notifyDataSetChanged();
    }

    private DevManagementPresenter devManagementPresenter;

    /***
     *请求数据
     */
    @Override
    public void requestData() {
        // The replies come back through getData in whatever order they arrive. This request fills
        // the SIM card and power fields.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("devId", devId);
        devManagementPresenter.doQuerySmartLoggerInfo(map);
        // 告警列表，从网络获取数据
        HashMap<String, String> params = new HashMap<String, String>();

        // 设备Id
        params.put("devId", devId);
        // One page of up to 1000 alarms. This request is made only when alarm permission is
        // granted.
        params.put("page", "1");
        params.put("pageSize", "1000");
        if (alarmInformation) {
            devManagementPresenter.doRequestDevAlarm(params);
        }
        // 子设备列表，从网络获取数据
        HashMap<String, String> params2 = new HashMap<String, String>();

        // 设备Id
        params2.put("parentId", devId);
        // Child list limited to these type ids, one page of up to 100 children. Its reply is what
        // starts the follow-up status request.
        params2.put("devTypeIds", "1,8,10,14,15,17");
        params2.put("page", "1");
        params2.put("pageSize", "100");
        devManagementPresenter.doRequestPinnetDevList(params2);
    }

    /**
     * 从服务获取信息
     *
     * @param baseEntity 返回的信息
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        // A null reply only closes the loading dialog. Nothing else on the screen changes.
        if (baseEntity == null) {
            dismissLoadingDialog();
            return;
        }

        // Stores paramsInfo and pinnetDevInfo on the activity and fills the SIM fields. Each field
        // shows '--' when paramsInfo or its value is missing or empty. The power value gets a
        // 'dBm' suffix, so '-70' becomes '-70dBm'.
        if (baseEntity instanceof SmartLoggerInfo) {
            SmartLoggerInfo smartLoggerInfo = (SmartLoggerInfo) baseEntity;
            paramsInfo=smartLoggerInfo.getParamsInfo();
            pinnetDevInfo = smartLoggerInfo.getDevInfo();
            if (paramsInfo != null && !TextUtils.isEmpty(paramsInfo.getSimCard())) {
                simCard.setText(paramsInfo.getSimCard());
            } else {
                simCard.setText("--");
            }
            if (paramsInfo != null && !TextUtils.isEmpty(paramsInfo.getSimPower())) {
                simPower.setText(paramsInfo.getSimPower() + "dBm");
            } else {
                simPower.setText("--");
            }
        }

        // 获取设备在线的设备状态(子设备的列表状态)
        if (baseEntity instanceof PinnetDevListStatus) {
            PinnetDevListStatus dataInfo = (PinnetDevListStatus) baseEntity;
            dismissLoadingDialog();
            if (dataInfo != null) {
                dataInfoList = dataInfo.getList();
                tonNotifyDataSetChanged();
            }
        }

        // 告警列表
        if (baseEntity instanceof DevAlarmBean) {
            DevAlarmBean devAlarmBean = (DevAlarmBean) baseEntity;
            if (devAlarmBean != null) {
                resolveAlarmList(devAlarmBean);
            }
        }

        //子设备的列表
        if (baseEntity instanceof DevList) {
            DevList devList = (DevList) baseEntity;
            if (devList != null) {
                resolveChildDevData(devList);
                requestGetSignalData(devList);
            }
        }

    }

    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;//设备信息获取数据模型
    private List<DevBean> requestList = new ArrayList<>();
    private List<String> devIdsList = new ArrayList<>();

    /**
     * 解析请求设备状态
     */
    private void requestGetSignalData(DevList devList) {
        // Turns the child-list reply into one status query for every child id. The ids are joined
        // with List.toString, which gives a bracketed, comma-separated form such as [a, b].
        devIdsList.clear();
        requestList = devList.getList();
        if (devList.getServerRet() == ServerRet.OK) {
            // An empty or missing child list sends no status request, and the loading dialog is
            // dismissed instead.
            if (requestList == null || requestList.size() == 0) {
                dismissLoadingDialog();
                return;
            }
            // The id collection and the presenter call run on a new background thread rather than
            // on the UI thread.
            new Thread() {
                @Override
                public void run(){
                    for (DevBean b : requestList) {
                        devIdsList.add(b.getDevId());
                    }
                    HashMap<String, String> devListStatus = new HashMap<String, String>();
                    devListStatus.put("devIds", devIdsList.toString());
                    devManagementPresenter.doRequestPinnetDevListStatus(devListStatus);// 获取设备在线的设备状态
                }
            }.start();
        } else {
            // A reply that is not OK also sends no status request and closes the dialog.
            dismissLoadingDialog();
        }
    }

    /**
     * 告警详细
     */
    private void resolveAlarmList(DevAlarmBean devAlarmBean) {
        // Only an OK reply with non-null info and a non-null list is used. In any other case the
        // alarm section stays unchanged.
        if (devAlarmBean != null && devAlarmBean.getServerRet() == ServerRet.OK) {
            DevAlarmInfo devAlarmInfo = devAlarmBean.getDevAlarmInfo();
            if (devAlarmInfo != null) {
                List<DevAlarmInfo.ListBean> devAlarmList = devAlarmInfo.getList();
                if (devAlarmList != null) {
                    for (DevAlarmInfo.ListBean info : devAlarmList) {

                        AlarmEntity alarmEntity = new AlarmEntity();
                        alarmEntity.alarmName = info.getAlarmName(); // 告警名称

                        //时区

                        String timeZone;
                        // Non-negative offsets get an explicit plus sign, and negative ones
                        // already carry a minus: 8 gives '+8', 0 gives '+0', -5 gives '-5'. The
                        // string is passed with raiseDate to the formatter.
                        if (info.getTimeZone() > 0 || info.getTimeZone() == 0) {
                            timeZone = "+" + info.getTimeZone();
                        } else {
                            timeZone = "" + info.getTimeZone();
                        }

                        alarmEntity.alarmCreateTime = Utils.getFormatTimeYYMMDDHHmmss2(info.getRaiseDate(), timeZone); // 告警产生时间
                        alarmEntity.alarmState = info.getStatusId(); // 告警状态ID
                        alarmEntity.alarmCauseCode = String.valueOf(info.getCauseId());
                        alarmEntity.levId = info.getLevId();

                        // Statuses 5 and 6, which the adapter shows as cleared and restored, are
                        // skipped, so only open alarms are listed and counted. Kept entries are
                        // appended to both lists, which are not cleared first.
                        if (5 != info.getStatusId() && 6 != info.getStatusId()) {
                            alarmList.add(alarmEntity);
                            alarmListTempList.add(alarmEntity);
                        }
                    }
                    // The count shows the alarms kept after filtering and is read from alarmList.
                    // If the section is collapsed when this reply arrives, that list is the one
                    // being appended to.
                    alarmNum.setText(String.valueOf(alarmList.size()));
                    alarmAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private List<DevBean> list = new ArrayList<>();

    private void resolveChildDevData(DevList devList) {
        // Only an OK reply is used. The version and type option lists are cleared first and then
        // rebuilt from childDevList.
        if (devList.getServerRet() == ServerRet.OK) {
            devVersion.clear();
            devDype.clear();
            list = devList.getList();
            // An empty list shows a count of 0 and closes the loading dialog, because no status
            // reply will follow. A null list returns without touching the count.
            if (list != null && list.size() == 0) {
                dismissLoadingDialog();
                childDevNum.setText(String.format(getResources().getString(R.string.pnloger_collecter_imformation), list.size()));
            }
            if (list == null || list.size() == 0) {
                return;
            }

            childDevNum.setText(String.format(getResources().getString(R.string.pnloger_collecter_imformation), list.size()));
            for (DevBean devBean : list) {

                ChildDevEntity childDevEntity = new ChildDevEntity();
                childDevEntity.setDevId(devBean.getDevId());
                childDevEntity.setChildDevName(devBean.getDevName());//设备名称
                childDevEntity.setVersion(devBean.getDevVersion());//版本号
                //设备类型
                for (Map.Entry entry : devTypeMap.entrySet()) {
                    // Matches the string devTypeId against the map's integer keys by turning each
                    // key into text. When nothing matches, childDevType stays null.
                    if (devBean.getDevTypeId().equals(entry.getKey()+"") ) {
                        childDevEntity.setChildDevType((String) entry.getValue());
                        break;
                    }
                }

                childDevEntity.setEsnNum(devBean.getDevEsn());//esn

                // Each entity goes into childDevList, so it shows at once, and into
                // childDevTempList, the master copy that the filter and the status update start
                // from.
                childDevList.add(childDevEntity);
                childDevTempList.add(childDevEntity);

                // Types 47 and 17 both count toward the meter section, so either one turns on
                // metarBoolean. Types 2 and 38 are counted but have no header section of their
                // own.
                if (devBean.getDevTypeId().equals("47")) {//关口表
                    meterNum++;
                    if (!metarBoolean){
                        metarBoolean=true;
                    }
                } else if (devBean.getDevTypeId().equals("15")) {//电能控制箱
                    ombiner_boxNum++;
                    if (!boxBoolean){
                        boxBoolean=true;
                    }
                    continue;
                } else if (devBean.getDevTypeId().equals("14")) {//集中逆变器
                    center_invNum++;
                    if (!cen_in_Boolean){
                        cen_in_Boolean=true;
                    }
                    continue;
                } else if (devBean.getDevTypeId().equals("8")) {//箱变
                    containerNum++;
                    if (!containerBoolean){
                        containerBoolean=true;
                    }
                    continue;
                } else if (devBean.getDevTypeId().equals("10")) {//环境检测仪
                    en_detectorNum++;
                    if (!enviBoolean){
                        enviBoolean=true;
                    }
                    continue;
                } else if (devBean.getDevTypeId().equals("2")) {//smartLogger
                    smart_loggerNum++;
                    continue;
                } else if (devBean.getDevTypeId().equals("1")) {//组串逆变器
                    string_invNum++;
                    if (!str_inBoolean){
                        str_inBoolean=true;
                    }
                    continue;
                } else if (devBean.getDevTypeId().equals("17")) {//网关表
                    gratay_meterNum++;
                    if (!metarBoolean){
                        metarBoolean=true;
                    }
                } else if (devBean.getDevTypeId().equals("38")) {//户用逆变器
                    house_invNum++;
                }
            }

            // 设备类型和版本号，放入后，取一下重复
            devDype.add(getResources().getString(R.string.version_type_all));
            devVersion.add(getResources().getString(R.string.version_code_all));

            for (int i = 0; i < childDevList.size(); i++) {
                if (!devDype.contains(childDevList.get(i).childDevType)) {
                    devDype.add(childDevList.get(i).childDevType);
                }
                if (!devVersion.contains(childDevList.get(i).getVersion())) {
                    devVersion.add(childDevList.get(i).getVersion());
                }
            }

            // New adapters are set because the option lists were rebuilt. This replaces the
            // adapters that initView set with only the 'all' entries.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_spiner_text_item, devDype);
            adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
            spinner1.setAdapter(adapter);

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.custom_spiner_text_item, devVersion);
            adapter2.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
            spinner2.setAdapter(adapter2);

            // The meter text adds both meter counts. Example: one type-47 child and two type-17
            // children show 3.
            meterTv.setText(String.format(getResources().getString(R.string.tv_meter_num), meterNum + gratay_meterNum));
            ombiner_boxTv.setText(String.format(getResources().getString(R.string.tv_combiner_box_num), ombiner_boxNum));
            center_invTv.setText(String.format(getResources().getString(R.string.tv_centrlized_inverter_num), center_invNum));
            containerTv.setText(String.format(getResources().getString(R.string.tv_container_num), containerNum));
            en_detectorTv.setText(String.format(getResources().getString(R.string.tv_envi_jinacyi_num), en_detectorNum));
            string_invTv.setText(String.format(getResources().getString(R.string.string_inverter_num), string_invNum));

            // Pushed in the same order as relativeLayoutList: box, centralized inverter, string
            // inverter, box transformer, environment detector, meter.
            booleenList.add(boxBoolean);
            booleenList.add(cen_in_Boolean);
            booleenList.add(str_inBoolean);
            booleenList.add(containerBoolean);
            booleenList.add(enviBoolean);
            booleenList.add(metarBoolean);
            setViewPosition();
            childDevAdapter.notifyDataSetChanged();
        }
    }
    private void setViewPosition(){
        // allNum leaves out the SmartLogger and household-inverter counts. A collector whose
        // children are only of those types therefore hides rl_longline_pinnet.
        allNum=containerNum+en_detectorNum+center_invNum+ombiner_boxNum+string_invNum+gratay_meterNum+meterNum;
        if (allNum!=0){
            rl_longline_pinnet.setVisibility(View.VISIBLE);
        }else {
            rl_longline_pinnet.setVisibility(View.GONE);
        }
        // Visible sections fill a two-column grid in flag order. Slot 0 keeps its layout
        // parameters unchanged. Slots 2 and 4 keep their placement and get top margins of 110 and
        // 220 dp. Slots 1, 3 and 5 are right-aligned, 120 dp wide, with margins of 55, 165 and 275
        // dp, so each row is 55 dp tall. Hidden sections take no slot.
        for (int a=0;a<booleenList.size();a++){
            if (booleenList.get(a)){
                if (showNum==0){
                    relativeLayoutList.get(a).setVisibility(View.VISIBLE);
                }
                if (showNum==1){
                    relativeLayoutList.get(a).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramTest1 = (RelativeLayout.LayoutParams)relativeLayoutList.get(a).getLayoutParams();
                    paramTest1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//具体 放在父容器右侧
                    paramTest1.width=Utils.dp2Px(this,120);
                    paramTest1.setMargins(0,Utils.dp2Px(this,55),0,0);
                    relativeLayoutList.get(a).setLayoutParams(paramTest1);
                }
                if (showNum==2){
                    relativeLayoutList.get(a).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramTest2 = (RelativeLayout.LayoutParams)relativeLayoutList.get(a).getLayoutParams();
                    paramTest2.setMargins(0,Utils.dp2Px(this,110),0,0);
                    relativeLayoutList.get(a).setLayoutParams(paramTest2);
                }
                if (showNum==3){
                    relativeLayoutList.get(a).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramTest3 = (RelativeLayout.LayoutParams)relativeLayoutList.get(a).getLayoutParams();
                    paramTest3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//具体 放在父容器右侧
                    paramTest3.width=Utils.dp2Px(this,120);
                    paramTest3.setMargins(0,Utils.dp2Px(this,165),0,0);
                    relativeLayoutList.get(a).setLayoutParams(paramTest3);
                }
                if (showNum==4){
                    relativeLayoutList.get(a).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramTest4 = (RelativeLayout.LayoutParams)relativeLayoutList.get(a).getLayoutParams();
                    paramTest4.setMargins(0,Utils.dp2Px(this,220),0,0);
                    relativeLayoutList.get(a).setLayoutParams(paramTest4);
                }
                if (showNum==5){
                    relativeLayoutList.get(a).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramTest5 = (RelativeLayout.LayoutParams)relativeLayoutList.get(a).getLayoutParams();
                    paramTest5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//具体 放在父容器右侧
                    paramTest5.width=Utils.dp2Px(this,120);
                    paramTest5.setMargins(0,Utils.dp2Px(this,275),0,0);
                    relativeLayoutList.get(a).setLayoutParams(paramTest5);
                }
                showNum++;
            }else {
                relativeLayoutList.get(a).setVisibility(View.GONE);
            }
        }
        // The height is (showNum + 1) rows of 55 dp. Example: three visible sections give showNum
        // 3 and a height of 4 × 55 = 220 dp.
        LinearLayout.LayoutParams paramTest =(LinearLayout.LayoutParams)rl_longline_pinnet.getLayoutParams();
        paramTest.height=(showNum+1)*Utils.dp2Px(this,55);
        rl_longline_pinnet.setLayoutParams(paramTest);
    }
    /**
     * 刷新数据
     */
    private void tonNotifyDataSetChanged(){
        // Compares every master row with every status entry by devId. Only 'DISCONNECTED' and
        // 'CONNECTED' change a row, and other values leave its state as it was. Because the
        // displayed lists hold the same objects, refreshing the adapter shows the new states
        // without any copying.
        for (int i = 0; i < childDevTempList.size(); i++) {
            for (int j = 0; j < dataInfoList.size(); j++) {

                if (childDevTempList.get(i).getDevId().equals(dataInfoList.get(j).getDevId())) {
                    if ("DISCONNECTED".equals(dataInfoList.get(j).getDevRuningStatus())) {
                        // These are the same localized strings used by the status spinner and by
                        // the colour check in getView, so filtering and colouring both depend on
                        // them.
                        childDevTempList.get(i).setRunningState(getString(R.string.pinnet_disconnected));
                    } else if ("CONNECTED".equals(dataInfoList.get(j).getDevRuningStatus())) {
                        childDevTempList.get(i).setRunningState(getString(R.string.connected));
                    }
                }
            }
        }
        childDevAdapter.notifyDataSetChanged();
    }


    /**
     * Part of IDevManagementView. This screen shows no history data, so the callback is empty.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> val) {

    }

    /**
     * Part of IDevManagementView and left empty, like the other history callbacks.
     */
    @Override
    public void getgetHistoryData(List<SignalData> val) {

    }

    /**
     * Part of IDevManagementView and left empty; no option history is shown here.
     */
    @Override
    public void getOptHistoryData(List<List<SignalData>> data) {

    }
    /**
     * Both are set by the SmartLogger info reply. paramsInfo supplies the SIM card and power
     * texts.
     */
    private PinnetDevInfo pinnetDevInfo;
    private ParamsInfo paramsInfo;
    /**
     * Creates the dialog on first use and shows it only if it is not already showing, so repeated
     * calls never stack dialogs.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden, so each of the
        // several reply paths can call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
