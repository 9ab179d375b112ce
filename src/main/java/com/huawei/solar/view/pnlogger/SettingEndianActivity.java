/*
 * Lists the downstream devices reported by the logger in an expandable list and lets the user read
 * and change each one's byte order and baud rate. Commands go out as permission-guarded "sendData"
 * broadcasts, and HandleReceiver receives the replies under five actions. After the device list
 * arrives, the receiver chains the queries: byte order of device 0, then its baud rate, then byte
 * order of device 1, and so on until the last device answers. Each send cancels every pending
 * timer task and schedules its own. Child rows are cached per group so replies can update their
 * spinners, and two flag maps keep program-driven selections from sending a configuration.
 */
package com.huawei.solar.view.pnlogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.logger104.bean.BaudRateInfo;
import com.huawei.solar.logger104.bean.EndianInfo;
import com.huawei.solar.logger104.bean.SecondLineDevice;
import com.huawei.solar.logger104.command.ConfigBaudrateCommand;
import com.huawei.solar.logger104.command.ConfigEndianCommand;
import com.huawei.solar.logger104.command.QueryBaudrateCommand;
import com.huawei.solar.logger104.command.QueryEndianCommand;
import com.huawei.solar.logger104.command.QuerySecondLineDeviceCommand;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.utils.pnlogger.ModbusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置大小端和波特率页面
 */
public class SettingEndianActivity extends PntBaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
    /**
     * Log tag passed to the logger104 Log helper in the receiver.
     */
    public static final String TAG = "SettingEndianActivity";
    public RelativeLayout rlTitle;
    private ExpandableListView listView;
    public TextView tv_title, tv_left, tv_right;
    /**
     * Adapter that reads mSecondLineDeviceList directly, so the list must be changed in place and
     * then followed by notifyDataSetChanged.
     */
    private DeviceAdapter mDeviceAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private HandleReceiver handleReceiver;

    //数据源
    private List<SecondLineDevice> mSecondLineDeviceList;

    //已经加载过的View
    private Map<Integer, View> childViewMap = new HashMap<Integer, View>();
    /**
     * Header views keyed by group position; each header is inflated once and its title is set only
     * on that first inflation.
     */
    private Map<Integer, View> groupViewMap = new HashMap<Integer, View>();

    //【逻辑处理】对应组位置，大小端Spinner是否是是自动选择的而不是用户自己选择的，自动选择时不会触发大小端配置
    private Map<Integer, Boolean> endianIsAutoSelectedMap = new HashMap<>();

    //【逻辑处理】对应组位置，波特率Spinner是否是是自动选择的而不是用户自己选择的，自动选择时不会触发波特率配置
    private Map<Integer, Boolean> baudrateIsAutoSelectedMap = new HashMap<>();

    //加载计时器
    private LoadingTimerTask querySecondLineTask;
    /**
     * Timer tasks for the other four requests; at most one request's task stays live, because
     * every sender calls cancelOtherTask before scheduling its own.
     */
    private LoadingTimerTask queryEndianTask;
    private LoadingTimerTask queryBaudRateTask;
    private LoadingTimerTask cfgEndianTask;
    private LoadingTimerTask cfgBaudRateTask;

    /**
     * Builds the page inside the shared common_container, registers the reply receiver, and then
     * starts the query chain; the receiver must exist before the first command is sent or the
     * reply could be missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mSecondLineDeviceList = new ArrayList<>();
        MyApplication.getApplication().addActivity(this);

        //填充common_container区域Activity的布局
        FrameLayout commonContainer = (FrameLayout) findViewById(R.id.common_container);
        initTitle();
        LayoutInflater.from(this).inflate(R.layout.activity_pnt_endian_setting, commonContainer);
        initView();

        //注册广播
        handleReceiver = new HandleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("querySecondLine");  //查询下连设备
        intentFilter.addAction("queryEndian");  //查询大小端
        intentFilter.addAction("queryBaudrate");  //查询波特率
        intentFilter.addAction("configEndian");  //配置大小端
        intentFilter.addAction("configBaudrate");  //配置波特率
        // Only senders holding this permission can deliver these actions to the receiver.
        registerReceiver(handleReceiver, intentFilter, "com.huawei.solar.permission.BROADCAST", null);

        //发送查询下连设备信息命令
        sendQuerySecodeLineCmd();
    }

    /**
     * Cancels every pending timer task that is not null. A new request therefore replaces any
     * outstanding one, including a query chain that is still running when the user changes a
     * setting.
     */
    private void cancelOtherTask() {
        if (querySecondLineTask != null) {
            querySecondLineTask.cancel();
        }

        if (queryEndianTask != null) {
            queryEndianTask.cancel();
        }

        if (queryBaudRateTask != null) {
            queryBaudRateTask.cancel();
        }

        if (cfgBaudRateTask != null) {
            cfgBaudRateTask.cancel();
        }

        if (cfgEndianTask != null) {
            cfgEndianTask.cancel();
        }
    }

    /**
     * Binds the shared title bar; the left text finishes the activity and the right text is only
     * looked up.
     */
    private void initTitle() {
        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.endian_baudrate_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    /**
     * A null group indicator hides the default expand arrow, since each header draws its own
     * iv_arrow.
     */
    private void initView() {
        //获取listView
        listView = (ExpandableListView) findViewById(R.id.lv_second_device);
        //取消group左侧的图标
        listView.setGroupIndicator(null);
        //设置adapter
        mDeviceAdapter = new DeviceAdapter();
        listView.setAdapter(mDeviceAdapter);
    }

    /**
     * 发送查询下连设备命令
     */
    private void sendQuerySecodeLineCmd() {
        // Starts a fresh chain: it cancels older tasks, opens the query dialog that stays up until
        // the chain ends, and schedules a timer task with a delay of 30000 on loadingTimer.
        cancelOtherTask();
        showQueryLoading();
        querySecondLineTask = new LoadingTimerTask("查询下联设备");
        loadingTimer.schedule(querySecondLineTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        intent.putExtra("sendData", new QuerySecondLineDeviceCommand().getQuerySecondLineDeviceCommandBytes());
        // Sent together with the command bytes to the component that handles "sendData".
        intent.putExtra("isClearsecondLineInfos", true);
        sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");//BroadcastReceiver要求带权利的广播需要调用这个命令发送。
    }

    /**
     * 发送查询大小端指令
     * @param addr 下连设备地址
     */
    private void sendQueryEndianCmd(byte addr) {
        // Unlike the device-list query, this does not open a dialog; it runs under the one opened
        // by sendQuerySecodeLineCmd and dismissed at the end of the chain.
        cancelOtherTask();
        queryEndianTask = new LoadingTimerTask("查询大小端");
        loadingTimer.schedule(queryEndianTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        QueryEndianCommand queryEndianCommand = new QueryEndianCommand(addr);
        intent.putExtra("sendData", queryEndianCommand.getQueryEndianCommandBytes());
        sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");//BroadcastReceiver要求带权利的广播需要调用这个命令发送。
    }

    /**
     * 发送查询波特率指令
     * @param addr 下连设备地址
     */
    private void sendQueryBaudRateCmd(byte addr) {
        // Sent for the same device right after its byte-order reply, so each device gets a
        // byte-order query and then a baud-rate query.
        cancelOtherTask();
        queryBaudRateTask = new LoadingTimerTask("查询波特率");
        loadingTimer.schedule(queryBaudRateTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        QueryBaudrateCommand sendBaudtateCommand = new QueryBaudrateCommand(addr);
        intent.putExtra("sendData", sendBaudtateCommand.getQueryBaudtateCommandBytes());
        sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");//BroadcastReceiver要求带权利的广播需要调用这个命令发送。
    }

    /**
     * 模拟点击弹出Spinner
     */
    @Override
    public void onClick(View v) {
        // The four ids are the arrow icon and outer container of each setting; getChildView stores
        // the matching Spinner under tag1 on each of them, so a tap anywhere in the row opens that
        // Spinner's popup.
        switch (v.getId()) {
            case R.id.iv_endian_dropdown://大小端箭头
            case R.id.llyt_endian://大小端 外容器
            case R.id.iv_baud_rate_dropdown://波特率箭头
            case R.id.llyt_baud_rate://波特率 外容器
                //获取用户自定义tag参数
                Object obj = v.getTag(R.id.tag1);
                if (obj != null && obj instanceof Spinner) {
                    Spinner sp = (Spinner) obj;
                    sp.performClick();//【核心】拦截点击事件，让Spinner弹出，实现模拟点击功能
                }
                break;
        }
    }

    /**
     * 提交大小端
     */
    private void commitEndian(Spinner spinner) {
        // The spinner's plain tag holds the device set in getChildView, and its selected position
        // is used as the byte-order code. This mirrors the queryEndian reply, which passes the
        // device's code straight to setSelection, so array order in pnt_endian must match the
        // device codes.
        SecondLineDevice secondLineDevice = (SecondLineDevice)spinner.getTag();
        int secondLineDeviceAddr = secondLineDevice.getModbusAddr();
        //获取修改后的大小端
        int endianPos = spinner.getSelectedItemPosition();
        // Takes element 3 of the array ModbusUtil.intToRegisters returns for the position and
        // sends it as the byte-order value.
        byte endian = ModbusUtil.intToRegisters(endianPos)[3];
        sendConfigEndianCmd(secondLineDeviceAddr, endian);//配置大小端
    }

    /**
     * 提交波特率
     */
    private void commitBaudRate(Spinner spinner) {
        // Reads the device from the spinner's plain tag and turns the selected position back into
        // a rate value.
        SecondLineDevice secondLineDevice = (SecondLineDevice)spinner.getTag();
        int secondLineDeviceAddr = secondLineDevice.getModbusAddr();
        //获取修改后的波特率
        int baudRatePos = spinner.getSelectedItemPosition();
        int[] baudRateArray = getResources().getIntArray(R.array.pnt_baud_rate);
        // The spinner's items are built from this same resource array in the same order, so
        // position 1 picks the second configured rate.
        int baudRate = baudRateArray[baudRatePos];
        sendConfigBaudRateCmd(secondLineDeviceAddr, baudRate);//配置波特率
    }

    /**
     * 下发配置大小端
     * @param secondLineDeviceAddr 下连设备地址
     * @param endian 大小端
     */
    private void sendConfigEndianCmd(int secondLineDeviceAddr, int endian) {
        // Uses the base showLoading dialog rather than the query dialog; the configEndian reply
        // dismisses it and cancels cfgEndianTask.
        cancelOtherTask();
        showLoading();
        cfgEndianTask = new LoadingTimerTask("配置大小端");
        loadingTimer.schedule(cfgEndianTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        ConfigEndianCommand configEndianCommand = new ConfigEndianCommand(secondLineDeviceAddr, endian);
        intent.putExtra("sendData", configEndianCommand.getCofigEndianCommandBytes());
        sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");//BroadcastReceiver要求带权利的广播需要调用这个命令发送。
    }

    /**
     * 下发配置波特率
     * @param secondLineDeviceAddr 下连设备地址
     * @param baudrate 波特率
     */
    private void sendConfigBaudRateCmd(int secondLineDeviceAddr, int baudrate) {
        // Same flow as the byte-order configuration; the configBaudrate reply dismisses the dialog
        // and shows the save toast.
        cancelOtherTask();
        showLoading();
        cfgBaudRateTask = new LoadingTimerTask("配置波特率");
        loadingTimer.schedule(cfgBaudRateTask, 30000);
        Intent intent = new Intent();
        intent.setAction("sendData");
        ConfigBaudrateCommand configBaudrateCommand = new ConfigBaudrateCommand(secondLineDeviceAddr, baudrate);
        intent.putExtra("sendData", configBaudrateCommand.getConfigBaudtateCommandBytes());
        sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");//BroadcastReceiver要求带权利的广播需要调用这个命令发送。
    }

    /**
     * Tag1 holds the group position, which keys the flag maps. A null flag means the first
     * callback Android fires after an adapter is attached: it records false and sends nothing. A
     * true flag means the receiver set the selection, so the flag is cleared and nothing is sent.
     * A false flag means a user pick, which is sent at once.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner_endian://大小端
                Spinner spinnerEndian = (Spinner)parent;
                // Unboxes the Integer groupPosition stored by getChildView.
                int endianGroupPos = (int)spinnerEndian.getTag(R.id.tag1);
                Boolean endianIsAutoSelected = endianIsAutoSelectedMap.get(endianGroupPos);
                //一经选择，立即下发配置
                if (endianIsAutoSelected != null) {
                    if (endianIsAutoSelected.booleanValue()) {//自动选择的，不做处理
                        endianIsAutoSelectedMap.put(endianGroupPos, false);//还原自动选择标志位
                    }
                    else {
                        commitEndian(spinnerEndian);//用户选择的，马上下发配置
                    }
                }
                else {
                    endianIsAutoSelectedMap.put(endianGroupPos, false);
                }
                break;
            case R.id.spinner_baud_rate://波特率
                Spinner spinnerBaudRate = (Spinner)parent;
                int baudrateGroupPos = (int) spinnerBaudRate.getTag(R.id.tag1);
                Boolean baudrateIsAutoSelected = baudrateIsAutoSelectedMap.get(baudrateGroupPos);
                //一经选择，立即下发配置
                if (baudrateIsAutoSelected != null) {
                    if (baudrateIsAutoSelected.booleanValue()) {//自动选择的，不做处理
                        baudrateIsAutoSelectedMap.put(baudrateGroupPos, false);//还原自动选择标志位
                    }
                    else {
                        commitBaudRate(spinnerBaudRate);//用户选择的，马上下发配置
                    }
                }
                else {
                    baudrateIsAutoSelectedMap.put(baudrateGroupPos, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 根据地址获取下连设备在mSecondLineDeviceList中的位置
     * @param addr 地址
     * @return -1表示查找不到
     */
    private int getPosByAddrInSecondLineDeviceList(byte addr) {
        // Scans for the first non-null device whose address, cast to byte, equals addr. Both sides
        // are compared as bytes, so address 200 matches the reply byte -56. Returns -1 when the
        // list is null or has no match.
        int pos = -1;
        if (mSecondLineDeviceList != null) {
            for (int i = 0; i < mSecondLineDeviceList.size(); i++) {
                if (mSecondLineDeviceList.get(i) != null) {
                    if (addr == (byte)mSecondLineDeviceList.get(i).getModbusAddr()) {
                        pos = i;
                        break;
                    }
                }
            }
            return pos;
        }
        else
            return pos;
    }

    /**
     * 根据大小端字符串获取在arrays.xml中的位置
     * @param endian 大小端字符串
     * @return -1表示查找不到
     */
    private int getPosByEndianInDataSrc(String endian) {
        // Returns the index of the first pnt_endian entry equal to the given string, or -1 when
        // none matches.
        int pos = -1;
        String[] endianArray = getResources().getStringArray(R.array.pnt_endian);
        if (endianArray != null) {
            for (int i = 0; i < endianArray.length; i++) {
                if (endian.equals(endianArray[i])) {
                    pos = i;
                    break;
                }
            }
            return pos;
        }
        else
            return pos;
    }

    /**
     * 根据波特率int值获取在数据源中的位置
     * @param baudRate 波特率
     * @return -1表示查找不到
     */
    private int getPosByBaudRateInBaudRateDataSrc(int baudRate) {
        // Returns the index of the first pnt_baud_rate entry equal to baudRate, or -1. That index
        // is also the spinner position, since the spinner items come from this array.
        int pos = -1;
        int[] baudRateIntArray = getResources().getIntArray(R.array.pnt_baud_rate);
        if (baudRateIntArray != null) {
            for (int i = 0; i < baudRateIntArray.length; i++) {
                if (baudRate == baudRateIntArray[i]) {
                    pos = i;
                    break;
                }
            }
            return pos;
        }
        else
            return pos;
    }

    /**
     * Cancels pending tasks so none run after the page is gone, then releases the receiver and
     * removes the activity from the application's list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelOtherTask();
        unregisterReceiver(handleReceiver);//取消注册
        MyApplication.getApplication().removeActivity(this);
    }

    @Override
    protected void initTimerLoading() {
        super.initTimerLoading();
    }

    /**
     * 查询指令加载对话框
     */
    public void showQueryLoading() {
        // Reuses the base loadingDialog and creates it only on first use; the title marks a long
        // wait for the query chain.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setTitle(getString(R.string.loading_long_wait));
        loadingDialog.show();
    }

    /**
     * Creates the dialog if it is still null, so dismiss never runs on a null reference, and
     * resets the title before hiding it.
     */
    public void dismissQueryLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setTitle(getString(R.string.please_later));
        loadingDialog.dismiss();
    }

    private class HandleReceiver extends BroadcastReceiver{

        /**
         * Each reply cancels the timer task of the request it answers. The device-list and
         * baud-rate replies then send the next query in the chain, and the config replies end with
         * a save toast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "querySecondLine"://查询到下联设备列表
                    @SuppressWarnings("unchecked")
                    List<SecondLineDevice> secondLineDevices =
                            (List<SecondLineDevice>)intent.getSerializableExtra("secondLineInfos");
                    // Clears and refills the existing list rather than assigning a new one,
                    // because the adapter and address lookup read this same reference.
                    mSecondLineDeviceList.clear();
                    mSecondLineDeviceList.addAll(secondLineDevices);
                    //更新显示
                    mDeviceAdapter.notifyDataSetChanged();
                    //预先创建各组的子视图，查询结果到达时用来更新Spinner
                    for (int i = 0; i < mSecondLineDeviceList.size(); i++) {
                        // Calls getChildView for every group so childViewMap holds each row's
                        // spinners before their replies arrive, even for groups that are never
                        // expanded.
                        mDeviceAdapter.getChildView(i, 0, false , null, null);
                    }
                    // Expands the first device when the list view has at least one item.
                    if (listView.getCount() > 0) {
                        listView.expandGroup(0);
                    }
                    if (querySecondLineTask != null) {
                        querySecondLineTask.cancel();
                    }
                    //发送查询第一个下连设备的大小端指令
                    if (mSecondLineDeviceList.size() > 0) {
                        sendQueryEndianCmd((byte)mSecondLineDeviceList.get(0).getModbusAddr());
                    }
                    else {
                        // With no devices the chain has nothing to query, so the dialog opened by
                        // sendQuerySecodeLineCmd is closed here.
                        dismissQueryLoading();
                        Log.i(TAG, "mSecondLineDeviceList.size() <= 0");
                    }
                    break;
                case "queryEndian"://查询到大小端
                    if (queryEndianTask != null) {
                        queryEndianTask.cancel();
                    }
                    EndianInfo endianInfo = (EndianInfo)intent.getSerializableExtra("endian");
                    //根据广播传下来的modbus地址在下连设备列表中查找组位置
                    int groupPos1 = getPosByAddrInSecondLineDeviceList(endianInfo.getAddr());

                    //1、更新界面上的大小端显示(区分是程序控制选择，还是用户选择)
                    int endian = endianInfo.getEndian();
                    Spinner spinnerEndian = (Spinner)childViewMap.get((groupPos1)).findViewById(R.id.spinner_endian);
                    // The flag is set only when the position will change, because setSelection on
                    // the current position fires no callback. A flag left true would swallow the
                    // user's next pick.
                    if (spinnerEndian.getSelectedItemPosition() != endian) {
                        endianIsAutoSelectedMap.put(groupPos1, true);
                    }
                    spinnerEndian.setSelection(endian);

                    //2、发送查询该下连设备波特率指令
                    sendQueryBaudRateCmd((byte)mSecondLineDeviceList.get(groupPos1).getModbusAddr());
                    break;
                case "queryBaudrate"://查询到波特率
                    if (queryBaudRateTask != null) {
                        queryBaudRateTask.cancel();
                    }
                    BaudRateInfo baudRateInfo = (BaudRateInfo) intent.getSerializableExtra("baudrate");
                    //根据广播传下来的modbus地址在下连设备列表中查找组位置
                    int groupPos2 = getPosByAddrInSecondLineDeviceList(baudRateInfo.getAddr());

                    //1、更新界面上的波特率显示(区分是程序控制选择，还是用户选择)
                    int baudRate = baudRateInfo.getBaudRate();
                    Spinner spinnerBaudRate = (Spinner)childViewMap.get((groupPos2)).findViewById(R.id.spinner_baud_rate);
                    // An unknown rate leaves the spinner unchanged, but the chain still moves on
                    // to the next device.
                    int selectPos = getPosByBaudRateInBaudRateDataSrc(baudRate);//找到对应的下拉框项位置
                    if (selectPos == -1) {
                        Log.i(TAG, "selectPos = -1");
                    }
                    else {
                        if (spinnerBaudRate.getSelectedItemPosition() != selectPos) {
                            baudrateIsAutoSelectedMap.put(groupPos2, true);
                        }
                        spinnerBaudRate.setSelection(selectPos);//在数据源中对应的位置，就是在Spinner中对应的位置
                    }

                    //2、发送查询下一个下连设备大小端指令
                    if (groupPos2 < mSecondLineDeviceList.size() - 1) { //确认下一个下连设备存在
                        sendQueryEndianCmd((byte)mSecondLineDeviceList.get(groupPos2 + 1).getModbusAddr());
                    }
                    else {
                        dismissQueryLoading();
                        Log.i(TAG, "结束查询");
                    }
                    break;
                case "configEndian"://下发配置大小端响应
                    // A config reply ends the dialog opened by showLoading and reports success
                    // with a toast.
                    dismissLoading();
                    if (cfgEndianTask != null) {
                        cfgEndianTask.cancel();
                    }
                    Toast.makeText(SettingEndianActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    break;
                case "configBaudrate"://下发配置波特率响应
                    dismissLoading();
                    if (cfgBaudRateTask != null) {
                        cfgBaudRateTask.cancel();
                    }
                    Toast.makeText(SettingEndianActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 二级适配器
     */
    public class DeviceAdapter extends BaseExpandableListAdapter {

        /**
         * One group per downstream device, in list order.
         */
        @Override
        public int getGroupCount() {
            return mSecondLineDeviceList.size();
        }

        /**
         * Each device has exactly one child row, which holds both spinners.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }
        @Override
        public Object getGroup(int groupPosition) {
            return mSecondLineDeviceList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child's data is the same device as its group.
            return mSecondLineDeviceList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * IDs are the group and child positions.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Ignores the convertView passed in and returns the cached header for this position. Only
         * the arrow image and divider visibility change with the expanded state.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            SecondLineDevice secondLineDevice = mSecondLineDeviceList.get(groupPosition);
            convertView = groupViewMap.get(groupPosition);
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.listitem_endian_title, null);
                convertView.setBackground(null);//去掉背景
                groupViewMap.put(groupPosition, convertView);

                //显示标题的，永远不变所以只用初始化一次
                TextView title = (TextView)convertView.findViewById(R.id.tv_title);
                title.setText(getString(R.string.device) + secondLineDevice.getModbusAddr());
            }

            ImageView ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            View viewDivder = convertView.findViewById(R.id.view_divider);
            if (isExpanded) { // 分组展开状态
                ivArrow.setImageResource(R.drawable.icon_close_device);
                viewDivder.setVisibility(View.GONE);
            } else {
                ivArrow.setImageResource(R.drawable.icon_open_device);
                viewDivder.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Returns this group's cached row and builds it only on the first call, which is why the
         * receiver can call it with null views. Each spinner keeps the device in its plain tag and
         * the group position in tag1, and each arrow and container holds its spinner in tag1 for
         * onClick.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            final SecondLineDevice secondLineDevice = mSecondLineDeviceList.get(groupPosition);

            //按组位置缓存子视图，只在第一次使用时从xml加载
            convertView = childViewMap.get(groupPosition);//groupPosition也是childView的位置ID
            if (convertView == null) {//child还没从xml中加载过
                convertView = View.inflate(mContext, R.layout.listitem_endian_setting, null);
                childViewMap.put(groupPosition, convertView);

                Spinner spinnerEndian = (Spinner)convertView.findViewById(R.id.spinner_endian);
                ImageView ivEndianDropdown = (ImageView) convertView.findViewById(R.id.iv_endian_dropdown);
                ViewGroup llytEndian = (ViewGroup) convertView.findViewById(R.id.llyt_endian);

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.pnt_endian));
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//弹出列表后item只报存一行的布局，系统已实现
                spinnerEndian.setAdapter(arrayAdapter);
                spinnerEndian.setTag(secondLineDevice);//设置下连设备属性
                spinnerEndian.setTag(R.id.tag1, groupPosition);//设置组位置对应数据源位置
                spinnerEndian.setOnItemSelectedListener(SettingEndianActivity.this);//回调在选择后

                Spinner spinnerBaudRate = (Spinner)convertView.findViewById(R.id.spinner_baud_rate);
                ImageView ivBaudRateDropdown = (ImageView) convertView.findViewById(R.id.iv_baud_rate_dropdown);
                ViewGroup llytBaudRate = (ViewGroup) convertView.findViewById(R.id.llyt_baud_rate);

                //波特率的数据源默认是int类型的数组，实际显示出来是要求String
                int[] baudRateIntArray = getResources().getIntArray(R.array.pnt_baud_rate);
                String[] baudRateStringArray = new String[baudRateIntArray.length];
                for (int i = 0; i < baudRateIntArray.length; i++) {
                    baudRateStringArray[i] = String.valueOf(baudRateIntArray[i]);
                }
                arrayAdapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, baudRateStringArray);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//弹出列表后item只报存一行的布局，系统已实现
                spinnerBaudRate.setAdapter(arrayAdapter);
                spinnerBaudRate.setTag(secondLineDevice);//设置下连设备属性
                spinnerBaudRate.setTag(R.id.tag1, groupPosition);//设置组位置对应数据源位置
                spinnerBaudRate.setOnItemSelectedListener(SettingEndianActivity.this);//回调在选择后

                ivEndianDropdown.setTag(R.id.tag1, spinnerEndian);
                ivBaudRateDropdown.setTag(R.id.tag1, spinnerBaudRate);
                llytEndian.setTag(R.id.tag1, spinnerEndian);
                llytBaudRate.setTag(R.id.tag1, spinnerBaudRate);
                ivEndianDropdown.setOnClickListener(SettingEndianActivity.this);
                ivBaudRateDropdown.setOnClickListener(SettingEndianActivity.this);
                llytEndian.setOnClickListener(SettingEndianActivity.this);
                llytBaudRate.setOnClickListener(SettingEndianActivity.this);
            }
            return convertView;
        }

        /**
         * Child rows are not selectable; their clicks are handled by the row's own arrow,
         * container and spinner listeners.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
