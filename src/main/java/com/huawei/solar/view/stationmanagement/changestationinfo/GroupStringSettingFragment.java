/*
 * Lists the devices bound to a station, lets the user filter them by type and tick some, and then
 * either opens a string configuration screen for the ticked devices or shows a dialog to edit
 * their per-string capacities. setChangeStationInfo starts the load through
 * ChangeStationPresenter, and getData takes each reply: the device list goes to setDevList, one
 * device's stored capacities fill the dialog, and a save result shows an alert. getChackedData is
 * the shared gate for both buttons: it collects ticked devices from the visible list, requires one
 * common type and derives the entry counts used by the dialog and the configuration screen.
 * setFlashData records string configurations per ESN code in pvinfoMMap, and validateAndSetArgs
 * turns devList plus that map into the next-step arguments. onCreateView must run before
 * setChangeStationInfo or setDevList, because both use views and the adapter it creates.
 */
package com.huawei.solar.view.stationmanagement.changestationinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.device.PvBean2;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.ChangeStationBindInvsBean;
import com.huawei.solar.bean.stationmagagement.ChangeStationBindInvsInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.DevCapByIdData;
import com.huawei.solar.bean.stationmagagement.DevCapByIdDataBean;
import com.huawei.solar.bean.stationmagagement.SaveCapMassage;
import com.huawei.solar.bean.stationmagagement.SaveDevCapData;
import com.huawei.solar.bean.stationmagagement.SubDev;
import com.huawei.solar.presenter.stationmanagement.ChangeStationPresenter;
import com.huawei.solar.utils.MySpinner;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.stationmanagement.CreateBaseFragmnet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组串设置的fragment
 */
public class GroupStringSettingFragment extends CreateBaseFragmnet implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2,IChangeStationView{
    private View emptyView;
    /**
     * Replaced whenever the device list or the type filter changes; the row checkbox handler calls
     * notifyDataSetChanged through this field, so it always refreshes the adapter currently on
     * screen.
     */
    private DevListAdapter adapter;
    private PullToRefreshListView devListView;
    /**
     * Full device list from the last server load; the type filter, checkDevAllset,
     * validateAndSetArgs and setFlashData all work on this list.
     */
    private List<SubDev> devList = new ArrayList<>();
    /**
     * Devices shown under the current type filter. It holds the same SubDev objects as devList, so
     * a check flag set through one list is seen in the other.
     */
    private  List<SubDev> devListCurrent = new ArrayList<>();
    private CheckBox cbCheckAll;
    private boolean isOkToSetting = true;

    private View mainView;
    private Button btnSetting;
    private Button btnCapacitySetting;
    /**
     * When false, row checkboxes, the select-all box and both setting buttons are hidden.
     */
    private boolean canEdt;
    /**
     * Type shared by all ticked devices, taken from the first one in getChackedData and compared
     * against the rest.
     */
    private int typeId;
    private ArrayList<Integer> typeIds = new ArrayList<>();
    /**
     * Holds the id of each ticked device as text, which becomes esnStrings.
     */
    private ArrayList<String> ensList = new ArrayList<>();
    /**
     * Ticked devices; sent in the capacity save request and passed to the configuration screen.
     */
    private List<SubDev> devListCheck = new ArrayList<>();
    private MySpinner mySpinner;
    /**
     * pvSize is the starting number of capacity entries and maxSize the largest count the user may
     * type; getChackedData sets both from the device type.
     */
    private int pvSize = 2;
    private int maxSize = 20;
    /**
     * A new Dialog is built on each capacity button press, so the view fields below always point
     * into the latest dialog.
     */
    private Dialog popupWindow;
    private EditText etPopCapacity;
    private LinearLayout llContainer;
    private Button btUpdataPop;
    private Button btAllPop;
    private LinearLayout llPopContain;
    private TextView tvPopCancel;
    private TextView tvPopConfirm;
    /**
     * Ten row containers; for n entries showDataCapItem shows ceil(n/2) of them, so each row is
     * treated as holding two entries.
     */
    private LinearLayout llCap2_1, llCap2_2, llCap2_3, llCap2_4, llCap2_5, llCap2_6, llCap2_7, llCap2_8, llCap2_9, llCap2_10;
    /**
     * Twenty capacity inputs; index i in edList is saved under key "i+1".
     */
    private EditText edCap_pv1, edCap_pv2, edCap_pv3, edCap_pv4, edCap_pv5, edCap_pv6, edCap_pv7, edCap_pv8, edCap_pv9, edCap_pv10;
    private EditText edCap_pv11, edCap_pv12, edCap_pv13, edCap_pv14, edCap_pv15, edCap_pv16, edCap_pv17, edCap_pv18, edCap_pv19, edCap_pv20;
    /**
     * Twenty entry containers, one per capacity input, in the same order as the inputs.
     */
    private LinearLayout llCap_pv1, llCap_pv2, llCap_pv3, llCap_pv4, llCap_pv5, llCap_pv6, llCap_pv7, llCap_pv8, llCap_pv9, llCap_pv10;
    private LinearLayout llCap_pv11, llCap_pv12, llCap_pv13, llCap_pv14, llCap_pv15, llCap_pv16, llCap_pv17, llCap_pv18, llCap_pv19, llCap_pv20;
    private LoadingDialog loadingDialog;
    private ChangeStationInfo changeStationInfo;
    private String[] devLxStrings;
    private  PvBean2[]  pvList;
    /**
     * Copy of ensList as an array; a length of 1 makes the dialog fetch that device's stored
     * capacities.
     */
    private String[] esnStrings;
    private ChangeStationPresenter changeStationPresenter;
    private String stationCode;
    private String devType;
    private List<LinearLayout> llList = new ArrayList<>();
    private List<LinearLayout> llListCap = new ArrayList<>();
    private List<EditText> edList = new ArrayList<>();
    /**
     * Stored capacities pv1..pv20 of a single device, index i for entry i+1; entries may be null.
     */
    private List<String> sList = new ArrayList<>();
    private List<String> noNullList = new ArrayList<>();
    /**
     * dataNum is how many non-null capacities the server returned, saveNum how many inputs confirm
     * will validate and send, etidText the last count typed into etPopCapacity.
     */
    private int dataNum, saveNum, etidText;
    private DevCapByIdDataBean devCapByIdDataBean;
    /**
     * Largest pvNum among ticked devices, or 0 when none has one.
     */
    private int v3MaxSize;
    /**
     * Exactly one of these two is set by the button that calls getChackedData, choosing the
     * capacity dialog or the configuration screen.
     */
    private boolean isCheckCap;
    private boolean isCheckMore;
    /**
     * String configuration per device ESN code, filled by setFlashData and read by
     * validateAndSetArgs.
     */
    private Map<String,CreateStationArgs.PvinfoMChildBean> pvinfoMMap = new HashMap<>();
    private CreateStationArgs.PvinfoMChildBean pvinfoMChildBean = new CreateStationArgs().new PvinfoMChildBean();

    /**
     * A null argument is ignored. Otherwise editing is switched off, a loading dialog shown and
     * the device list requested; the reply reaches setDevList through getData.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        if (this.changeStationInfo !=null){
            stationCode = changeStationInfo.getStationCode();
            canEdt(false);
            showLoading();
            requestData();
            // Moves the type filter back to its first entry, which shows all devices.
            if (mySpinner != null) {
                mySpinner.setSelection(0);
            }
        }
    }

    /**
     * 设置设备列表
     * @param devList
     */
    public void setDevList(List<SubDev> devList) {
        // Keeps the caller's list itself, clears every check flag and the select-all box, and
        // shows the whole list in a fresh adapter. The type filter is not reapplied here, so all
        // devices show whatever the spinner displays.
        this.devList = devList;
        cbCheckAll.setChecked(false);
        for (SubDev s: this.devList) {
            s.setCheck(false);
        }
        devListCurrent.clear();
        devListCurrent.addAll(devList);
        for (SubDev s: devListCurrent){
            s.setCheck(false);
        }
        adapter = new DevListAdapter(devListCurrent);
        if (devListView != null){
            devListView.setAdapter(adapter);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back through this fragment's IChangeStationView methods, above all
        // getData.
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_group_string_setting,container,false);
        devListView = (PullToRefreshListView) mainView.findViewById(R.id.dev_listview);
        devListView.setOnRefreshListener(this);
        devListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Shown by the list whenever the adapter is empty, with text saying no device can be set.
        emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyTextView.setText(R.string.no_dev_can_setting_groupstring_str);
        devListView.setEmptyView(emptyView);
        // Until setDevList runs, the list shows devList, which starts empty.
        adapter = new DevListAdapter(devList);
        devListView.setAdapter(adapter);

        cbCheckAll = (CheckBox) mainView.findViewById(R.id.cb_check_all) ;
        // Hidden until canEdt(true) is called.
        cbCheckAll.setVisibility(View.GONE);
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so its new state is copied to every
                // device under the current filter; hidden devices keep their flags.
                if (cbCheckAll.isChecked()){
                    cbCheckAll.setChecked(true);
                    for (SubDev s : devListCurrent){
                        s.setCheck(true);
                    }
                }else {
                    cbCheckAll.setChecked(false);
                    for (SubDev s : devListCurrent){
                        s.setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        btnSetting = (Button) mainView.findViewById(R.id.btn_setting);
        btnSetting.setVisibility(View.GONE);
        btnSetting.setOnClickListener(this);
        btnCapacitySetting = (Button) mainView.findViewById(R.id.btn_capacity_setting);
        btnCapacitySetting.setVisibility(View.GONE);
        btnCapacitySetting.setOnClickListener(this);
        mySpinner = (MySpinner) mainView.findViewById(R.id.spinner_search_option_sblx);
        // Spinner positions 0 to 3 map to all devices, zc_invrter_str, household_inverter_str and
        // dcjs_str, matching the branches in onItemSelected.
        devLxStrings = new String[]{getString(R.string.all_of),getString(R.string.zc_invrter_str),getString(R.string.household_inverter_str),getString(R.string.dcjs_str)};
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.custom_spiner_text_item, devLxStrings);
        spinnerAdapter1.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        mySpinner.setAdapter(spinnerAdapter1);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 选择监听
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The box is cleared first, so the else branch is the one that runs and every
                // device shown so far is unchecked before the list is rebuilt.
                cbCheckAll.setChecked(false);
                if (cbCheckAll.isChecked()){
                    cbCheckAll.setChecked(true);
                    for (SubDev s : devListCurrent){
                        s.setCheck(true);
                    }
                }else {
                    cbCheckAll.setChecked(false);
                    for (SubDev s : devListCurrent){
                        s.setCheck(false);
                    }
                }
                // Each branch rebuilds devListCurrent from devList for one device type and
                // installs a new adapter over it.
                if (position == 0){
                    devType = "";
                    devListCurrent.clear();
                    devListCurrent.addAll(devList);
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                }else if (position == 1){
                    devType = "" + DevTypeConstant.INVERTER_DEV_TYPE;
                    devListCurrent.clear();
                    for (SubDev s: devList){
                        if (s.getDevTypeId().equals(DevTypeConstant.INVERTER_DEV_TYPE)){
                            devListCurrent.add(s);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                }else if (position == 2){
                    devType = "" + DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE;
                    devListCurrent.clear();
                    for (SubDev s: devList){
                        if (s.getDevTypeId() == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE){
                            devListCurrent.add(s);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                }else if (position == 3){
                    devType = "" + DevTypeConstant.DCJS_DEV_TYPE;
                    devListCurrent.clear();
                    for (SubDev s: devList){
                        if (s.getDevTypeId() == DevTypeConstant.DCJS_DEV_TYPE){
                            devListCurrent.add(s);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {// 未选择
                devType = "";
            }
        });
        // The host must be ChangeStationInfoActivity, since the cast throws otherwise; doOnekey
        // runs only once the views above exist.
        ChangeStationInfoActivity changeStationInfoActivity = (ChangeStationInfoActivity)getActivity();
        if (changeStationInfoActivity.isOneKey){
            changeStationInfoActivity.doOnekey();
        }
        return mainView;
    }

    private void initData() {
        devList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SubDev subDev = new SubDev();
            subDev.setBusiName("户用逆变器"+i+"号");
            subDev.setEsnCode("REGGDGEKJADKKDFJE"+i);
            subDev.setModelVersionCode("SUN2000L.1001");
            subDev.setDevTypeId(DevTypeConstant.INVERTER_DEV_TYPE);
            devList.add(subDev);
        }
    }

    /**
     * 点击下一步的时候调用，实现该方法将设备信息保存到arg中，并且返回是否可以进入下一步
     * @param args
     * @return
     */
    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        // Moves on only if every device in devList is marked set; otherwise a toast is shown,
        // false returned and args left as they were.
        boolean isOkToNext = true;
        // 全部设备都设置完成才可以进入下一步
        if (checkDevAllset()){
            CreateStationArgs.PvinfoMBean pvinfoM = new CreateStationArgs().new PvinfoMBean();
            pvinfoM.setSize(devList.size());
            // 光伏板配置信息在setFlashData中放入pvinfoMMap
            pvinfoM.setMap(pvinfoMMap);
            CreateStationArgs.DevinfoMBean devinfoM = new CreateStationArgs().new DevinfoMBean();
            Map<String,CreateStationArgs.DevItemBean> devMmap = new HashMap<>();
            devinfoM.setSize(devList.size());
            // Each device becomes one item keyed by its id as text, for example id 42 gives key
            // "42", with the string configuration stored under its ESN code.
            for (SubDev dev:devList){
                CreateStationArgs.DevItemBean devItemBean = new CreateStationArgs().new DevItemBean();
                devItemBean.setBusiCode(dev.getBusiCode());
                devItemBean.setDevTypeId(dev.getDevTypeId() + "");
                devItemBean.setId(dev.getId() + "");
                devItemBean.setPvInfoMap(pvinfoMMap.get(dev.getEsnCode()));
                devMmap.put(dev.getId() + "",devItemBean);
            }
            devinfoM.setMap(devMmap);
            args.setDevinfoM(devinfoM);
        }else {

            isOkToNext = false;
            ToastUtil.showMessage(getString(R.string.have_net_setpv_dev_notice_str));
        }
        return isOkToNext;
    }

    /**
     * Returns true for an empty list; scans every device and does not stop at the first unset one.
     */
    private boolean checkDevAllset() {
        boolean isSetAll = true;
        for (SubDev s:devList){
            if (!s.isSet()){
                isSetAll = false;
            }
        }
        return isSetAll;
    }


    /**
     * Binds SubDev rows straight from the held list; getItem and getItemId carry no data.
     */
    class DevListAdapter extends BaseAdapter {

        private List<SubDev> devList;

        public DevListAdapter(List<SubDev> devList) {
            this.devList = devList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return devList==null?0:devList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            // Rows are recycled; a new row is inflated only when none is handed back, and its
            // views are cached in a ViewHolder tag.
            if (convertView ==null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dev_setting_item,null);
                viewHolder.devName = (TextView) convertView.findViewById(R.id.dev_name);
                viewHolder.devLx = (TextView) convertView.findViewById(R.id.dev_lx);
                viewHolder.devSN = (TextView) convertView.findViewById(R.id.dev_sn);
                viewHolder.devModeNo = (TextView) convertView.findViewById(R.id.dev_mode_no);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
                viewHolder.devCap = (TextView) convertView.findViewById(R.id.dev_string_cap);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final SubDev subDev = devList.get(position);
            viewHolder.devName.setText(subDev.getBusiName());
            // The model number field shows the software version from the device.
            viewHolder.devModeNo.setText(subDev.getSoftwareVersion());
            viewHolder.devSN.setText(subDev.getEsnCode());
            viewHolder.devCap.setText(subDev.getCapacity());
            if (DevTypeConstant.INVERTER_DEV_TYPE.equals(subDev.getDevTypeId())){
                viewHolder.devLx.setText(getString(R.string.zc_invrter_str));
            }else if (DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE.equals(subDev.getDevTypeId())){
                viewHolder.devLx.setText(getString(R.string.household_inverter_str));
            }else if (DevTypeConstant.DCJS_DEV_TYPE.equals(subDev.getDevTypeId())){
                viewHolder.devLx.setText(getString(R.string.dcjs_str));
            }
            // Checkboxes appear only while editing is enabled.
            if (canEdt){
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            }else{
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            viewHolder.checkBox.setChecked(subDev.isCheck());
            // A new listener is set on each bind because recycled rows change position. Unchecking
            // any row also clears the select-all box.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subDev.isCheck()){
                        devList.get(position).setCheck(false);
                        cbCheckAll.setChecked(false);
                    }else{
                        devList.get(position).setCheck(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // Ticks select-all only when every device in the list is checked; for 3 rows all
            // checked allCheck ends true. An empty list leaves it false, and this loop never
            // clears the box.
            boolean allCheck = false;
            for (int i = 0; i < devList.size(); i++) {
                if (!devList.get(i).isCheck()){
                    allCheck = false;
                    break;
                }else{
                    allCheck = true;
                }
            }
            if (allCheck){
                cbCheckAll.setChecked(true);
            }
            return convertView;
        }

        class ViewHolder{
            TextView devName;
            TextView devLx;
            TextView devSN;
            TextView devModeNo;
            CheckBox checkBox;
            TextView devCap;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_setting:
                // The setting button needs at least one device in the visible list; the capacity
                // button relies on getChackedData's own check for a ticked device.
                if (devListCurrent==null||devListCurrent.size()==0){
                    DialogUtil.showErrorMsg(getActivity(),getString(R.string.no_dev_can_setting_groupstring_str));
                }else {
                    isCheckMore = true;
                    isCheckCap = false;
                    getChackedData();
                }
                break;
            case R.id.btn_capacity_setting:
                isCheckMore = false;
                isCheckCap = true;
                getChackedData();
                break;
            case R.id.llContainer:// 隐藏键盘
                // Tapping the dialog background hides the soft keyboard.
                InputMethodManager manager = ((InputMethodManager)this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.bt_all_popupwindow:// 把第一个输入的容量应用到其他都
                // Copies the first input to inputs 2..saveNum; with saveNum 4 and "300" first,
                // inputs 2, 3 and 4 become "300". A blank first input changes nothing.
                if (!TextUtils.isEmpty(edList.get(0).getText().toString().trim())) {
                    for (int i = 1; i < saveNum; i++) {
                        edList.get(i).setText(edList.get(0).getText().toString().trim());
                    }
                }
                InputMethodManager manager1 = ((InputMethodManager)this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager1.hideSoftInputFromWindow(llContainer.getWindowToken(), 0);
                break;
            case R.id.tv_popupwindow_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_popupwindow_confirm:// 确认修改容量点击的事件
                // The count field must not be blank. Each shown input is then checked in order,
                // and the first bad one gets an error and stops the save with nothing sent.
                if (TextUtils.isEmpty(etPopCapacity.getText().toString().trim())){
                    ToastUtil.showMessage(getString(R.string.input_pv_count));
                }else {// 保存
                    for(int i = 0; i < saveNum; i++){
                        // Text longer than one character that starts with "0" is refused, so "0"
                        // passes while "05" and "0.5" fail; values must also lie from 0 to 150000
                        // inclusive.
                        if (edList.get(i).getText().toString().trim().length()>1 && edList.get(i).getText().toString().trim().startsWith("0")){
                            edList.get(i).setError(getString(R.string.not_start_0));
                            return;
                        }else if(TextUtils.isEmpty(edList.get(i).getText().toString().trim())||Double.valueOf(edList.get(i).getText().toString().trim()) < 0||Double.valueOf(edList.get(i).getText().toString().trim()) > 150000){
                            edList.get(i).setError(getResources().getString(R.string.cap_hint));
                            return;
                        }
                    }
                    // Builds JSON of the form pvCapMap {"map": {"1": v1 .. "n": vn}, "size": n}
                    // and devInfo {"map": {id: fields}, "size": count}; saveNum 2 with "300" and
                    // "280" gives {"1":"300","2":"280"} and size 2.
                    showLoading();
                    Gson gson = new Gson();
                    SaveDevCapData data = new SaveDevCapData();
                    HashMap pvMap = new HashMap();
                    HashMap pvItemMap = new HashMap();
                    for (int i = 0; i < saveNum; i++){
                        String key = "" +(1 + i);
                        pvItemMap.put(key,edList.get(i).getText().toString().trim());
                    }
                    pvMap.put("map",pvItemMap);
                    pvMap.put("size",saveNum);
                    HashMap devMap = new HashMap();
                    HashMap devItemMap = new HashMap();
                    // The same capacities are sent for every ticked device, each keyed by its id
                    // as text.
                    for (int i = 0; i < devListCheck.size(); i++){
                        HashMap<String,String> devDataMap = new HashMap<>();
                        devDataMap.put("id",devListCheck.get(i).getId() + "");
                        devDataMap.put("stationCode",devListCheck.get(i).getStationCode());
                        devDataMap.put("busiCode",devListCheck.get(i).getBusiCode());
                        devDataMap.put("devTypeId",devListCheck.get(i).getDevTypeId() + "");
                        devDataMap.put("twoLevelDomain",devListCheck.get(i).getTwoLevelDomain());
                        devDataMap.put("esnCode",devListCheck.get(i).getEsnCode() + "");
                        devItemMap.put(devListCheck.get(i).getId() + "",devDataMap);
                    }
                    devMap.put("map",devItemMap);
                    devMap.put("size",devListCheck.size());
                    data.setPvCapMap(pvMap);
                    data.setDevInfo(devMap);
                    String s = gson.toJson(data);
                    // The result arrives in getData as a SaveCapMassage.
                    changeStationPresenter.saveDevCapData(s);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 筛选选中的数据
     */
    private void getChackedData(){
        // All per-selection state is reset first, except pvSize and maxSize, which keep their last
        // values for device types not handled below.
        typeIds.clear();
        typeId = 0;
        v3MaxSize = 0;
        ensList.clear();
        devListCheck.clear();
        String modelVersionCode = null;
        boolean isOneVersion = true;// 获取是否全部都一样的型号
        // Only devices under the current filter are read, so ticked devices hidden by the filter
        // are left out.
        for (SubDev s : devListCurrent){
            if (s.isCheck()){
                typeIds.add(s.getDevTypeId());
                ensList.add(s.getId() + "");
                devListCheck.add(s);
                // Keeps the largest pvNum; with values "8" and "12", v3MaxSize ends at 12. Empty
                // pvNum values are skipped.
                if (!TextUtils.isEmpty(s.getPvNum())&&Integer.valueOf(s.getPvNum()) > v3MaxSize) {// 获取所有设备中，光伏板数量最多的值
                    v3MaxSize = Integer.valueOf(s.getPvNum());
                }
                // Each ticked device's model is compared to the previous ticked one, so any change
                // clears isOneVersion; no comparison is made while the previous code is null or
                // empty.
                if (!TextUtils.isEmpty(modelVersionCode) && !modelVersionCode.equals(s.getModelVersionCode())) {
                    isOneVersion = false;
                }
                modelVersionCode = s.getModelVersionCode();
            }
        }
        esnStrings = new String[ensList.size()];
        for (int i = 0; i < ensList.size(); i++){
            esnStrings[i] = ensList.get(i);
        }
        if (esnStrings.length == 0){// 必须进行选中
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.select_one_item_notice));
        }else {// 判断是否是同一类型的设备，不同类型不可一起设置
            isOkToSetting = true;
            // typeId stays the first ticked device's type; any later device with another type
            // marks the selection unusable.
            for (int i = 0; i < typeIds.size(); i++) {
                if (i == 0) {
                    typeId = typeIds.get(0);
                } else {
                    if (typeId == typeIds.get(i)) {
                        typeId = typeIds.get(i);
                    } else {
                        isOkToSetting = false;
                    }
                }
            }

            if (!isOkToSetting) {// 不一样不可设置
                DialogUtil.showErrorMsg(getActivity(), getString(R.string.please_selecte_dev_eq_notice_str_));
            } else {// 一样则可设置
                // Entry counts by type: inverters all on model SUN2000_1.0 get 6 and 6, other
                // inverters 8 and 14, DCJS devices 14 and 20, household inverters 2 and 8 (pvSize,
                // then maxSize).
                if (typeId == DevTypeConstant.INVERTER_DEV_TYPE) {// 逆变器
                    if (isOneVersion && "SUN2000_1.0".equals(modelVersionCode)) {// 特殊情况1.0，最多6个光伏板
                        pvSize = 6;
                        maxSize = 6;
                    } else {// 默认
                        pvSize = 8;
                        maxSize = 14;
                    }
                } else if (typeId == DevTypeConstant.DCJS_DEV_TYPE) {// DCJS设备
                    pvSize = 14;
                    maxSize = 20;
                } else if (typeId == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) {// 户用逆变器
                    pvSize = 2;
                    maxSize = 8;
                }
                // 当型号都相同并且光伏板数量最大值不为0时，设置为最大值
                if (isOneVersion && v3MaxSize != 0) {
                    maxSize = v3MaxSize;
                    pvSize = v3MaxSize;
                }
                // The configuration screen gets the ticked ids, both counts and the devices, with
                // request code 100.
                if (isCheckMore) {                   // 编辑光伏板信息需要跳转的activity
                    Intent intent = new Intent(getActivity(), GroupStringConfigActivityChange.class);
                    intent.putExtra("esnList", esnStrings);
                    intent.putExtra("pvSize", pvSize);
                    intent.putExtra("maxSize", maxSize);
                    intent.putParcelableArrayListExtra("devList", (ArrayList) devListCheck);
                    startActivityForResult(intent, 100);
                }
                if (isCheckCap) {// 修改容量
                    showCapacityPopupWindow();
                }
            }
        }
    }

    /**
     * 显示修改容量的弹出框
     */
    private void showCapacityPopupWindow(){
        // The lists are emptied because initPopupwindow refills them from the new layout; dataNum
        // goes back to 0 so typed counts zero the inputs until stored values arrive.
        llList.clear();
        llListCap.clear();
        edList.clear();
        dataNum = 0;
        sList.clear();
        View view = View.inflate(getContext(), R.layout.capacity_popwindow_layout, null);
        popupWindow = new Dialog(getContext(), R.style.zxing_help_dilog);
        popupWindow.setContentView(view);
        etPopCapacity = (EditText) view.findViewById(R.id.et_pop_capacity);
        // The initial count is set before the watcher is added, so it does not run
        // showUserSetStringSize.
        etPopCapacity.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        etPopCapacity.setText("" + pvSize);
        etPopCapacity.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            // Each non-blank count relays out the inputs; clearing the field leaves the layout as
            // it was.
            @Override public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    etidText = Integer.valueOf(trim);
                    showUserSetStringSize();
                }
            }
        });
        // initPopupwindow must run first because the next two calls index edList, llList and
        // llListCap, which it fills.
        initPopupwindow(view);
        initPopupwindowPv();
        showDataCapItem(pvSize);
        popupWindow.show();// 显示
        // 如果只选中一个设备时
        if (esnStrings.length == 1) {
            showLoading();
            HashMap<String,String> params = new HashMap<>();
            params.put("devId",esnStrings[0]);
            changeStationPresenter.requestDevCapData(params);
        }
    }

    /**
     * 弹出框初始化
     * @param view
     */
    private void initPopupwindow(View view){
        // The container is made clickable so taps on empty space reach onClick and hide the
        // keyboard.
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        llContainer.setClickable(true);
        llContainer.setOnClickListener(this);
        btUpdataPop = (Button) view.findViewById(R.id.bt_updata_popupwindow);
        btAllPop = (Button) view.findViewById(R.id.bt_all_popupwindow);
        btAllPop.setOnClickListener(this);
        llPopContain = (LinearLayout) view.findViewById(R.id.ll_pop_contain);
        tvPopCancel = (TextView) view.findViewById(R.id.tv_popupwindow_cancel);
        tvPopCancel.setOnClickListener(this);
        tvPopConfirm = (TextView) view.findViewById(R.id.tv_popupwindow_confirm);
        tvPopConfirm.setOnClickListener(this);
        llCap2_1 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_1);
        llCap2_2 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_2);
        llCap2_3 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_3);
        llCap2_4 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_4);
        llCap2_5 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_5);
        llCap2_6 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_6);
        llCap2_7 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_7);
        llCap2_8 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_8);
        llCap2_9 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_9);
        llCap2_10 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2_10);
        // llListCap index i is row i+1, in the order showDataCapItem expects.
        llListCap.add(llCap2_1);
        llListCap.add(llCap2_2);
        llListCap.add(llCap2_3);
        llListCap.add(llCap2_4);
        llListCap.add(llCap2_5);
        llListCap.add(llCap2_6);
        llListCap.add(llCap2_7);
        llListCap.add(llCap2_8);
        llListCap.add(llCap2_9);
        llListCap.add(llCap2_10);

        llCap_pv1 = (LinearLayout) view.findViewById(R.id.ll_cap_pv1);
        llCap_pv2 = (LinearLayout) view.findViewById(R.id.ll_cap_pv2);
        llCap_pv3 = (LinearLayout) view.findViewById(R.id.ll_cap_pv3);
        llCap_pv4 = (LinearLayout) view.findViewById(R.id.ll_cap_pv4);
        llCap_pv5 = (LinearLayout) view.findViewById(R.id.ll_cap_pv5);
        llCap_pv6 = (LinearLayout) view.findViewById(R.id.ll_cap_pv6);
        llCap_pv7 = (LinearLayout) view.findViewById(R.id.ll_cap_pv7);
        llCap_pv8 = (LinearLayout) view.findViewById(R.id.ll_cap_pv8);
        llCap_pv9 = (LinearLayout) view.findViewById(R.id.ll_cap_pv9);
        llCap_pv10 = (LinearLayout) view.findViewById(R.id.ll_cap_pv10);
        llCap_pv11 = (LinearLayout) view.findViewById(R.id.ll_cap_pv11);
        llCap_pv12 = (LinearLayout) view.findViewById(R.id.ll_cap_pv12);
        llCap_pv13 = (LinearLayout) view.findViewById(R.id.ll_cap_pv13);
        llCap_pv14 = (LinearLayout) view.findViewById(R.id.ll_cap_pv14);
        llCap_pv15 = (LinearLayout) view.findViewById(R.id.ll_cap_pv15);
        llCap_pv16 = (LinearLayout) view.findViewById(R.id.ll_cap_pv16);
        llCap_pv17 = (LinearLayout) view.findViewById(R.id.ll_cap_pv17);
        llCap_pv18 = (LinearLayout) view.findViewById(R.id.ll_cap_pv18);
        llCap_pv19 = (LinearLayout) view.findViewById(R.id.ll_cap_pv19);
        llCap_pv20 = (LinearLayout) view.findViewById(R.id.ll_cap_pv20);
        // llList index i holds entry i+1, matching edList.
        llList.add(llCap_pv1);
        llList.add(llCap_pv2);
        llList.add(llCap_pv3);
        llList.add(llCap_pv4);
        llList.add(llCap_pv5);
        llList.add(llCap_pv6);
        llList.add(llCap_pv7);
        llList.add(llCap_pv8);
        llList.add(llCap_pv9);
        llList.add(llCap_pv10);
        llList.add(llCap_pv11);
        llList.add(llCap_pv12);
        llList.add(llCap_pv13);
        llList.add(llCap_pv14);
        llList.add(llCap_pv15);
        llList.add(llCap_pv16);
        llList.add(llCap_pv17);
        llList.add(llCap_pv18);
        llList.add(llCap_pv19);
        llList.add(llCap_pv20);

        edCap_pv1 = (EditText) view.findViewById(R.id.ed_cap_pv1);
        edCap_pv2 = (EditText) view.findViewById(R.id.ed_cap_pv2);
        edCap_pv3 = (EditText) view.findViewById(R.id.ed_cap_pv3);
        edCap_pv4 = (EditText) view.findViewById(R.id.ed_cap_pv4);
        edCap_pv5 = (EditText) view.findViewById(R.id.ed_cap_pv5);
        edCap_pv6 = (EditText) view.findViewById(R.id.ed_cap_pv6);
        edCap_pv7 = (EditText) view.findViewById(R.id.ed_cap_pv7);
        edCap_pv8 = (EditText) view.findViewById(R.id.ed_cap_pv8);
        edCap_pv9 = (EditText) view.findViewById(R.id.ed_cap_pv9);
        edCap_pv10 = (EditText) view.findViewById(R.id.ed_cap_pv10);
        edCap_pv11 = (EditText) view.findViewById(R.id.ed_cap_pv11);
        edCap_pv12 = (EditText) view.findViewById(R.id.ed_cap_pv12);
        edCap_pv13 = (EditText) view.findViewById(R.id.ed_cap_pv13);
        edCap_pv14 = (EditText) view.findViewById(R.id.ed_cap_pv14);
        edCap_pv15 = (EditText) view.findViewById(R.id.ed_cap_pv15);
        edCap_pv16 = (EditText) view.findViewById(R.id.ed_cap_pv16);
        edCap_pv17 = (EditText) view.findViewById(R.id.ed_cap_pv17);
        edCap_pv18 = (EditText) view.findViewById(R.id.ed_cap_pv18);
        edCap_pv19 = (EditText) view.findViewById(R.id.ed_cap_pv19);
        edCap_pv20 = (EditText) view.findViewById(R.id.ed_cap_pv20);
        edList.add(edCap_pv1);
        edList.add(edCap_pv2);
        edList.add(edCap_pv3);
        edList.add(edCap_pv4);
        edList.add(edCap_pv5);
        edList.add(edCap_pv6);
        edList.add(edCap_pv7);
        edList.add(edCap_pv8);
        edList.add(edCap_pv9);
        edList.add(edCap_pv10);
        edList.add(edCap_pv11);
        edList.add(edCap_pv12);
        edList.add(edCap_pv13);
        edList.add(edCap_pv14);
        edList.add(edCap_pv15);
        edList.add(edCap_pv16);
        edList.add(edCap_pv17);
        edList.add(edCap_pv18);
        edList.add(edCap_pv19);
        edList.add(edCap_pv20);
        for (int i = 0;i < edList.size();i++){
            // Every capacity input gets the same filter from Utils.numberNumFilter(6).
            edList.get(i).setFilters(new InputFilter[]{Utils.numberNumFilter(6)});
        }
    }

    /**
     * 容量每条的初始化
     */
    private void initPopupwindowPv(){
        // Only pvSize values of 2, 6, 8 and 12 get a matching layout. Any other value, for example
        // a pvNum of 10 or 20, zeroes every input; showDataCapItem then shows pvSize of them.
        if (pvSize == 2) {// 户用逆变器，显示2条容量
            // Row visibility set in these branches is overwritten by the showDataCapItem call that
            // follows in showCapacityPopupWindow; the lasting effect is the inputs set to "0".
            edList.get(0).setText("0");
            edList.get(1).setText("0");

            llCap2_2.setVisibility(View.GONE);
            llCap2_3.setVisibility(View.GONE);
            llCap2_4.setVisibility(View.GONE);
            llCap2_5.setVisibility(View.GONE);
            llCap2_6.setVisibility(View.GONE);
            llCap2_7.setVisibility(View.GONE);
            llCap2_8.setVisibility(View.GONE);
            llCap2_9.setVisibility(View.GONE);
            llCap2_10.setVisibility(View.GONE);
        } else if (pvSize == 8) {// 默认逆变器8条容量
            for (int i = 0; i < 8; i++) {
                edList.get(i).setText("0");
            }
            llCap2_5.setVisibility(View.GONE);
            llCap2_6.setVisibility(View.GONE);
            llCap2_7.setVisibility(View.GONE);
            llCap2_8.setVisibility(View.GONE);
            llCap2_9.setVisibility(View.GONE);
            llCap2_10.setVisibility(View.GONE);
        } else if (pvSize == 6) {// 1.0版本逆变器6条容量
            for (int i = 0; i < 6; i++) {
                edList.get(i).setText("0");
            }
            llCap2_4.setVisibility(View.GONE);
            llCap2_5.setVisibility(View.GONE);
            llCap2_6.setVisibility(View.GONE);
            llCap2_7.setVisibility(View.GONE);
            llCap2_8.setVisibility(View.GONE);
            llCap2_9.setVisibility(View.GONE);
            llCap2_10.setVisibility(View.GONE);
        } else if (pvSize == 12) {// 12条容量
            for (int i = 0; i < 12; i++) {
                edList.get(i).setText("0");
            }
            llCap2_7.setVisibility(View.GONE);
            llCap2_8.setVisibility(View.GONE);
            llCap2_9.setVisibility(View.GONE);
            llCap2_10.setVisibility(View.GONE);
        } else {// 初始14条容量
            for (int i = 0; i < edList.size(); i++) {
                edList.get(i).setText("0");
            }
            llCap2_8.setVisibility(View.GONE);
            llCap2_9.setVisibility(View.GONE);
            llCap2_10.setVisibility(View.GONE);
        }
    }

    /**
     * 输入光伏板数量之后显示的容量item
     */
    private void showUserSetStringSize(){
        // A count above maxSize is replaced by maxSize; that setText re-enters the watcher, so
        // with maxSize 8 and 12 typed the layout runs for 8 and etidText ends at 8.
        if (etidText > maxSize){
            etPopCapacity.setText("" + maxSize);
            etidText = maxSize;
        }
        saveNum = etidText;
        int numL;
        // Rows needed are ceil(count/2): 5 entries need 3 rows, 6 need 3.
        if (etidText % 2 == 0) {
            numL = etidText/2;
        } else {
            numL = etidText/2 +1;
        }
        for (int i = 0; i < numL; i++) {
            llListCap.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = numL; i < 10; i++) {
            llListCap.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < etidText; i++) {
            llList.get(i).setVisibility(View.VISIBLE);
        }
        // Entries past the count become INVISIBLE rather than GONE, so the unused half of an odd
        // last row still takes its space.
        for (int i = etidText; i < 20; i++){
            llList.get(i).setVisibility(View.INVISIBLE);
        }
        // Stored values are restored only when the count equals the number the server returned;
        // any other count sets every shown input to "0". A null slot in sList, such as a gap
        // between stored values, also gives "0".
        if (etidText != dataNum){
            for (int  i = 0;i < etidText; i++){
                edList.get(i).setText("0");
            }
        }else {
            for (int i = 0; i < etidText;i++){
                if (TextUtils.isEmpty(sList.get(i))){
                    edList.get(i).setText("0");
                }else {
                    edList.get(i).setText(sList.get(i));
                }
            }
        }
    }

    /**
     * 编辑光伏板后保存和获取光伏板信息
     * @param pvList
     * @param esnList
     */
    public void setFlashData(PvBean2[] pvList,String[] esnList){
        // A null pvList only clears the field. Otherwise every device whose ESN code is in esnList
        // is marked set, and each ESN gets its own bean holding the same PvBean2 objects; 3
        // entries and ESNs A and B give both {"1","2","3"} with size 3.
        this.pvList = pvList;
        if(pvList != null){
            for(String esn:esnList){
                for(SubDev s:devList){
                    if(esn.equals(s.getEsnCode())){
                        s.setSet(true);
                    }
                }
                Map<String,PvBean2> pvinfoMChildBeanMap = new HashMap<>();
                pvinfoMChildBean = new CreateStationArgs().new PvinfoMChildBean();
                pvinfoMChildBean.setSize(pvList.length);
                // 新的光伏板配置信息放到这个对象里面
                for (int i = 0; i < pvList.length; i++) {
                    pvinfoMChildBeanMap.put(String.valueOf(i+1),pvList[i]);
                }
                pvinfoMChildBean.setMap(pvinfoMChildBeanMap);
                pvinfoMMap.put(esn,pvinfoMChildBean);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Nothing is reloaded: a background thread waits one second and then ends the refresh
        // indicator on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        devListView.onRefreshComplete();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Same as pull-down: a one second wait, then the refresh indicator is ended on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        devListView.onRefreshComplete();
                    }
                });
            }
        }).start();
    }

    public void updateInfo() {
    }

    /**
     * Shows or hides both setting buttons and the select-all box, then refreshes rows so their
     * checkboxes follow; needs the views and adapter from onCreateView.
     */
    public void canEdt(boolean canEdt) {
        this.canEdt = canEdt;
        if (canEdt){
            btnSetting.setVisibility(View.VISIBLE);
            cbCheckAll.setVisibility(View.VISIBLE);
            btnCapacitySetting.setVisibility(View.VISIBLE);
        }else{
            btnSetting.setVisibility(View.GONE);
            btnCapacitySetting.setVisibility(View.GONE);
            cbCheckAll.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("page","1");
        params.put("pageSize","1000");
        params.put("stationCode",changeStationInfo.getStationCode());
        changeStationPresenter.requestGetBindInvs(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Replies are dropped once the fragment is no longer added. Otherwise loading is dismissed
        // for every reply, and each instanceof branch below is checked on its own.
        if (isAdded()) {
            dismissLoading();
            if (baseEntity != null) {
                if (baseEntity instanceof ChangeStationBindInvsInfo) {
                    ChangeStationBindInvsInfo changeStationBindInvsInfo = (ChangeStationBindInvsInfo) baseEntity;
                    ChangeStationBindInvsBean changeStationBindInvsBean = changeStationBindInvsInfo.getChangeStationBindInvsBean();
                    if (changeStationBindInvsBean != null) {
                        ChangeStationBindInvsBean.DataBean data = changeStationBindInvsBean.getData();
                        if (data != null) {
                            List<ChangeStationBindInvsBean.DataBean.ListBean> list = data.getList();
                            // An empty or missing list does not call setDevList, so the devices
                            // already shown stay.
                            if (list != null && list.size() > 0) {
                                List<SubDev> subDevList = new ArrayList<>();
                                for (ChangeStationBindInvsBean.DataBean.ListBean bean : list) {
                                    SubDev subDev = new SubDev();
                                    subDev.setBusiName(bean.getBusiName());
                                    subDev.setEsnCode(bean.getEsnCode());
                                    subDev.setBusiCode(bean.getBusiCode());
                                    subDev.setModelVersionCode(bean.getModelVersionCode());
                                    subDev.setDevTypeId(bean.getDevTypeId());
                                    subDev.setId(bean.getId());
                                    subDev.setStationCode(bean.getStationCode());
                                    // Concatenation turns a null domain id or second-level domain
                                    // into the text "null".
                                    subDev.setAreaId(bean.getDomainId() + "");
                                    subDev.setTwoLevelDomain(bean.getTwoLevelDomain() + "");
                                    subDev.setCapacity(bean.getCapacity());
                                    subDev.setPvNum(bean.getPvNum());
                                    subDev.setSoftwareVersion(bean.getSoftwareVersion());
                                    subDevList.add(subDev);
                                }
                                setDevList(subDevList);
                            }
                        }
                    }
                }
                if (baseEntity instanceof DevCapByIdData) {// 成功获取到当前只选择器一个设备时的光伏板信息
                    DevCapByIdData devCapByIdData = (DevCapByIdData) baseEntity;
                    devCapByIdDataBean = devCapByIdData.getDataBean();
                    if (devCapByIdDataBean != null) {
                        sList.clear();
                        noNullList.clear();
                        // pv1 to pv20 go in fixed order, so index i stays entry i+1 even when
                        // values are null.
                        sList.add(devCapByIdDataBean.getPv1());
                        sList.add(devCapByIdDataBean.getPv2());
                        sList.add(devCapByIdDataBean.getPv3());
                        sList.add(devCapByIdDataBean.getPv4());
                        sList.add(devCapByIdDataBean.getPv5());
                        sList.add(devCapByIdDataBean.getPv6());
                        sList.add(devCapByIdDataBean.getPv7());
                        sList.add(devCapByIdDataBean.getPv8());
                        sList.add(devCapByIdDataBean.getPv9());
                        sList.add(devCapByIdDataBean.getPv10());
                        sList.add(devCapByIdDataBean.getPv11());
                        sList.add(devCapByIdDataBean.getPv12());
                        sList.add(devCapByIdDataBean.getPv13());
                        sList.add(devCapByIdDataBean.getPv14());
                        sList.add(devCapByIdDataBean.getPv15());
                        sList.add(devCapByIdDataBean.getPv16());
                        sList.add(devCapByIdDataBean.getPv17());
                        sList.add(devCapByIdDataBean.getPv18());
                        sList.add(devCapByIdDataBean.getPv19());
                        sList.add(devCapByIdDataBean.getPv20());
                        for (int i = 0; i < sList.size(); i++) {// 去除null值后显示
                            // Prefixing "" turns null into "null", so both null values and the
                            // text "null" are dropped; with pv1 to pv8 set and the rest null,
                            // dataNum is 8.
                            if (!"null".equals("" + sList.get(i))) {
                                noNullList.add(sList.get(i));
                            }
                        }
                        dataNum = noNullList.size();// 获取原先的光伏板数量
                        // With no stored values the dialog keeps the layout from pvSize.
                        if (dataNum != 0) {
                            // This setText fires the count watcher, and because etidText then
                            // equals dataNum, the inputs are filled from sList.
                            etPopCapacity.setText("" + dataNum);// 显示原先的光伏板数量
                            showDataCapItem(dataNum);// 根据原先的光伏板数量显示光伏板容量
                        }
                    }
                }
                // A successful save with a blank or "null" message shows the generic success text,
                // otherwise the server's message is shown; OK closes the capacity dialog in both
                // cases.
                if (baseEntity instanceof SaveCapMassage) {// 修改容量请求成功
                    SaveCapMassage massage = (SaveCapMassage) baseEntity;
                    String s = massage.getMessage();
                    boolean success = massage.isSuccess();
                    AlertDialog.Builder build = new AlertDialog.Builder(getContext());
                    build.setTitle(MyApplication.getContext().getString(R.string.hint));
                    if (success) {
                        if (TextUtils.isEmpty(s) || "null".equals(s)) {
                            build.setMessage(MyApplication.getContext().getString(R.string.save_success));
                        } else {
                            build.setMessage(s);
                        }
                    } else {
                        build.setMessage(s);
                    }
                    build.setPositiveButton(MyApplication.getContext().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            popupWindow.dismiss();
                        }
                    });
                    build.show();// 修改容量显示弹出框
                }
            }
        }
    }

    /**
     * Lays out rows and entries for size without touching input text or clamping to maxSize, and
     * sets how many inputs confirm saves. size must be at most 20; 14 gives 7 rows, entries 1 to
     * 14 shown and 15 to 20 invisible.
     */
    private void showDataCapItem(int size) {
        saveNum = size;
        int numL;
        if (size % 2 == 0) {
            numL = size/2;
        } else {
            numL = size/2 +1;
        }
        for (int i = 0; i < numL ; i++){
            llListCap.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = numL; i < 10; i++){
            llListCap.get(i).setVisibility(View.GONE);
        }
        for (int i = 0 ; i< size;i++){
            llList.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = size; i < 20; i++){
            llList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One LoadingDialog is created lazily and reused for every request.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * Creating the dialog here too means dismiss is never called on null, even when a reply
     * arrives before any showLoading.
     */
    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.dismiss();
    }
}
