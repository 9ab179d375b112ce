/*
 * Lists a station's sub-devices, filters them by type and lets the user check some, then either
 * opens GroupStringConfigActivity for per-string details or enters one capacity per PV string in a
 * dialog. setDevList must run after onCreateView: it resets the selection and asks
 * ChangeStationPresenter for bound PV data, whose answer in getData marks devices set, sums used
 * capacity and derives default inverter capacities. Results build up in shared state: devItemMap
 * holds per-device string capacities, devMmap holds per-device string detail beans, and each
 * SubDev's set flag tracks progress. validateAndSetArgs copies both maps into CreateStationArgs
 * only when every device in devList is set.
 */
package com.huawei.solar.view.stationmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.device.PvBean2;
import com.huawei.solar.bean.device.PvListInfo;
import com.huawei.solar.bean.stationmagagement.BindDevPvInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.DevCapByIdData;
import com.huawei.solar.bean.stationmagagement.DevCapByIdDataBean;
import com.huawei.solar.bean.stationmagagement.SaveDevCapData;
import com.huawei.solar.bean.stationmagagement.SubDev;
import com.huawei.solar.presenter.stationmanagement.ChangeStationPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.MySpinner;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DialogUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.stationmanagement.changestationinfo.IChangeStationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupStringSettingFragment extends CreateBaseFragmnet implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, IChangeStationView {
    private Button btnSetting;
    private Button btnCapacitySetting;
    private View mainView;
    private View emptyView;
    private CheckBox cbCheckAll;
    private MySpinner mySpinner;
    private PullToRefreshListView devListView;
    private DevListAdapter adapter;
    /**
     * Full device list from setDevList, held by reference rather than copied; the spinner filters
     * and all id lookups (confirm, setFlashData, BindDevPvInfo, validateAndSetArgs) work against
     * it.
     */
    private List<SubDev> devList = new ArrayList<>();
    /**
     * Devices currently shown in the list, refilled from devList on each spinner change and on a
     * BindDevPvInfo answer; check-all and getChackedData act only on these, so devices filtered
     * out keep their check flag.
     */
    private List<SubDev> devListCurrent = new ArrayList<>();
    /**
     * onClick sets these so that exactly one of isCheckMore and isCheckCap is true when
     * getChackedData runs: isCheckMore opens GroupStringConfigActivity, isCheckCap opens the
     * capacity dialog.
     */
    private boolean isCheckMore = false;
    private boolean isCheckCap = false;
    /**
     * String form of the type id chosen in the spinner, empty for all types; it is only written in
     * this class.
     */
    private String devType;
    /**
     * Checked devices collected by the last getChackedData, all of one type once that method
     * passes its checks; confirm writes capacities for each of them.
     */
    private List<SubDev> devListCheck = new ArrayList<>();
    /**
     * Ids of the checked devices as strings, in devListCurrent order; copied into esnStrings and
     * sent to the config activity under "esnList".
     */
    private ArrayList<String> ensList = new ArrayList<>();
    /**
     * Type id of each checked device, parallel to ensList; onActivityResult reads its first entry
     * to learn which type a result belongs to.
     */
    private ArrayList<Integer> typeIds = new ArrayList<>();
    /**
     * Default number of PV strings for the dialog and the config activity, set per device type in
     * getChackedData; 2 until the first selection.
     */
    private int pvSize = 2;
    /**
     * Upper bound for the string count typed in the dialog and sent as "maxSize";
     * showUserSetStringSize clamps the input to it.
     */
    private int maxSize;
    /**
     * Largest non-empty pvNum among the checked devices, 0 when none has one; when non-zero it
     * replaces both pvSize and maxSize.
     */
    private int v3MaxSize;
    private Dialog popupWindow;
    private EditText etPopCapacity;
    /**
     * Last string count parsed from the dialog's count box by its TextWatcher.
     */
    private int etidText;
    private LinearLayout llContainer;
    private Button btUpdataPop;
    private Button btAllPop;
    private TextView tvPopCancel;
    private TextView tvPopConfirm;
    /**
     * Ten dialog rows, each holding two string fields, so n strings need n / 2 rows rounded up.
     */
    private LinearLayout llCap2_1;
    private LinearLayout llCap2_2;
    private LinearLayout llCap2_3;
    private LinearLayout llCap2_4;
    private LinearLayout llCap2_5;
    private LinearLayout llCap2_6;
    private LinearLayout llCap2_7;
    private LinearLayout llCap2_8;
    private LinearLayout llCap2_9;
    private LinearLayout llCap2_10;

    /**
     * Wrappers of the twenty string fields; hiding one as INVISIBLE leaves its row in place.
     */
    private LinearLayout llCap_pv1;
    private LinearLayout llCap_pv2;
    private LinearLayout llCap_pv3;
    private LinearLayout llCap_pv4;
    private LinearLayout llCap_pv5;
    private LinearLayout llCap_pv6;
    private LinearLayout llCap_pv7;
    private LinearLayout llCap_pv8;
    private LinearLayout llCap_pv9;
    private LinearLayout llCap_pv10;
    private LinearLayout llCap_pv11;
    private LinearLayout llCap_pv12;
    private LinearLayout llCap_pv13;
    private LinearLayout llCap_pv14;
    private LinearLayout llCap_pv15;
    private LinearLayout llCap_pv16;
    private LinearLayout llCap_pv17;
    private LinearLayout llCap_pv18;
    private LinearLayout llCap_pv19;
    private LinearLayout llCap_pv20;
    /**
     * llList index i wraps field i + 1 and llListCap index i is row i + 1; initPopupwindow appends
     * to both each time the dialog opens, which is why showCapacityPopupWindow clears them first.
     */
    private List<LinearLayout> llList = new ArrayList<>();
    private List<LinearLayout> llListCap = new ArrayList<>();

    private EditText edCap_pv1;
    private EditText edCap_pv2;
    private EditText edCap_pv3;
    private EditText edCap_pv4;
    private EditText edCap_pv5;
    private EditText edCap_pv6;
    private EditText edCap_pv7;
    private EditText edCap_pv8;
    private EditText edCap_pv9;
    private EditText edCap_pv10;
    private EditText edCap_pv11;
    private EditText edCap_pv12;
    private EditText edCap_pv13;
    private EditText edCap_pv14;
    private EditText edCap_pv15;
    private EditText edCap_pv16;
    private EditText edCap_pv17;
    private EditText edCap_pv18;
    private EditText edCap_pv19;
    private EditText edCap_pv20;
    /**
     * Dialog fields in string order: index i holds the capacity of string i + 1, which is saved
     * under the key String.valueOf(i + 1).
     */
    private List<EditText> edList = new ArrayList<>();
    /**
     * Number of string fields in use in the dialog; confirm validates and saves exactly the first
     * saveNum fields, and every layout helper updates it.
     */
    private int saveNum;
    /**
     * Count that decides whether showUserSetStringSize restores sList: set from the non-null
     * capacities of a DevCapByIdData answer or from defaultPvSize; typing any other count zeroes
     * the fields instead.
     */
    private int dataNum;
    /**
     * Number of distinct ids in haveDetailId, grown by setFlashData and written as the devinfoM
     * size.
     */
    private int saveDetailNum;
    /**
     * Set per device type once GroupStringConfigActivity returned a result for it; while false,
     * getChackedData reloads that type's cached PvListInfo from LocalData before opening the
     * activity.
     */
    private boolean isSetCasInv = false;
    private boolean isSetHousInv = false;
    private boolean isSetDcInv = false;
    /**
     * True for both inverter types; initPopupwindowPv then applies the computed default capacities
     * to a fresh dialog.
     */
    private boolean isHouseholdInverter = false;
    /**
     * Capacity strings by string index (index i for string i + 1), filled either from pv1 to pv20
     * of a DevCapByIdData answer or with defaultPvSize copies of meanCapacity.
     */
    private List<String> sList = new ArrayList<>();
    /**
     * Entries of sList whose string form is not "null"; only its size is used, as dataNum.
     */
    private List<String> noNullList = new ArrayList<>();
    private SaveDevCapData data = new SaveDevCapData();
    /**
     * Ids already holding capacity on the server, from the last BindDevPvInfo answer; null until
     * one arrives.
     */
    private List<String> haveSetIdList;
    /**
     * Checked devices that confirm marks as set in devList.
     */
    private List<SubDev> noSetIdList = new ArrayList<>();
    /**
     * Snapshot of devListCheck taken at the last confirm; initPopupwindowPv restores saved values
     * only when the current selection matches it.
     */
    private List<SubDev> devListCheckStro = new ArrayList<>();
    private DevCapByIdDataBean devCapByIdDataBean;
    private List<String> haveDetailId = new ArrayList<>();//记录有详情的设备的ID
    /**
     * Incremented once per devList match in a BindDevPvInfo answer, whatever the matched device's
     * type, and reset before each answer is applied.
     */
    private int alreadySetingHouseholdInverterCount = 0;//已经设置的户用逆变器数量
    /**
     * Read from the station bean of CreateStationActivity in
     * computeDefaultHouseholdInverterCapacity.
     */
    private int householdInverterCount;//户用逆变器设备数量
    private ChangeStationPresenter changeStationPresenter;

    private LoadingDialog loadingDialog;

    /**
     * Sum of the bound capacities in the last BindDevPvInfo answer, subtracted from the station
     * capacity to get the capacity still to share out.
     */
    private double usedCapacity = 0;//已用容量


    /**
     * Creates the presenter and registers this fragment as its view before any query, so answers
     * arrive in getData.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
        yetConfigDevicePVDatasMap = new HashMap<>();
    }

    /**
     * Builds the list with pull-to-refresh in both directions and an empty-state text, wires the
     * check-all box and both buttons, and fills the type spinner whose positions 0 to 3 mean all,
     * inverter, household inverter and DCJS_DEV_TYPE.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_group_string_setting, container, false);
        devListView = (PullToRefreshListView) mainView.findViewById(R.id.dev_listview);
        devListView.setOnRefreshListener(this);
        devListView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
        ((TextView) (emptyView.findViewById(R.id.tv_empty))).setText(R.string.no_dev_can_setting_groupstring_str); //设备类别
        devListView.setEmptyView(emptyView);
        // The first adapter shows devList itself; setDevList and the spinner later replace it with
        // one over devListCurrent.
        adapter = new DevListAdapter(devList);
        devListView.setAdapter(adapter);
        cbCheckAll = (CheckBox) mainView.findViewById(R.id.cb_check_all);
        // By the time onClick runs the box has already toggled, so isChecked is the new state; it
        // is copied to every device in devListCurrent only, leaving filtered-out devices as they
        // were.
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbCheckAll.isChecked()) {
                    cbCheckAll.setChecked(true);
                    for (SubDev s : devListCurrent) {
                        s.setCheck(true);
                    }
                } else {
                    cbCheckAll.setChecked(false);
                    for (SubDev s : devListCurrent) {
                        s.setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        btnSetting = (Button) mainView.findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(this);
        btnCapacitySetting = (Button) mainView.findViewById(R.id.btn_capacity_setting);
        btnCapacitySetting.setOnClickListener(this);
        mySpinner = (MySpinner) mainView.findViewById(R.id.spinner_search_option_sblx); //设备类型
        devLxStrings = new String[]{getString(R.string.all_of), getString(R.string.zc_invrter_str), getString(R.string.household_inverter_str), getString
                (R.string.dcjs_str)};
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<>(getActivity(), R.layout.custom_spiner_text_item, devLxStrings);
        spinnerAdapter1.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        mySpinner.setAdapter(spinnerAdapter1);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unchecking check-all first means the branch below always clears the check flags
                // of the devices shown before the switch; devListCurrent is then rebuilt and given
                // a new adapter.
                cbCheckAll.setChecked(false); //切换设备类型 取消全选选中状态
                if (cbCheckAll.isChecked()) {
                    cbCheckAll.setChecked(true);
                    for (SubDev s : devListCurrent) {
                        s.setCheck(true);
                    }
                } else {
                    cbCheckAll.setChecked(false);
                    for (SubDev s : devListCurrent) {
                        s.setCheck(false);
                    }
                }
                // Position 0 shows every device; positions 1 to 3 keep only devices of the
                // matching type id.
                if (position == 0) {
                    devType = "";
                    devListCurrent.clear();
                    devListCurrent.addAll(devList);
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                } else if (position == 1) {
                    devType = DevTypeConstant.INVERTER_DEV_TYPE + "";
                    devListCurrent.clear();
                    for (SubDev s : devList) {
                        if (s.getDevTypeId().equals(DevTypeConstant.INVERTER_DEV_TYPE)) {
                            devListCurrent.add(s);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                } else if (position == 2) {
                    devType = DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE + "";
                    devListCurrent.clear();
                    for (SubDev s : devList) {
                        if (s.getDevTypeId() == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) {
                            devListCurrent.add(s);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                } else if (position == 3) {
                    devType = DevTypeConstant.DCJS_DEV_TYPE + "";
                    devListCurrent.clear();
                    for (SubDev s : devList) {
                        if (s.getDevTypeId() == DevTypeConstant.DCJS_DEV_TYPE) {
                            devListCurrent.add(s);
                        }
                    }
                    adapter = new DevListAdapter(devListCurrent);
                    devListView.setAdapter(adapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                devType = "";
            }
        });

        return mainView;
    }

    /**
     * Replaces devList with the given list, clears every check flag, shows all devices, resets the
     * spinner to position 0 and, for a non-empty list, queries bound PV data whose answer reaches
     * getData. cbCheckAll is used before the null checks, so onCreateView must have run first.
     */
    public void setDevList(List<SubDev> devList) {

        this.devList = devList;
        // 重置全选状态
        cbCheckAll.setChecked(false);
        for (SubDev s : this.devList) {
            s.setCheck(false);
        }
        devListCurrent.clear();
        devListCurrent.addAll(devList);
        for (SubDev s : devListCurrent) {
            s.setCheck(false);
        }
        adapter = new DevListAdapter(devListCurrent);
        // 如果在已经调用onCreateView()的情况下，devListView与mySpinner不会空
        if (devListView != null) {
            devListView.setAdapter(adapter);
        }

        if (mySpinner != null) { // 重置spinner选中状态
            mySpinner.setSelection(0);
        }
        Map<String, List<String>> map = new HashMap<>();
        List<String> idString = new ArrayList<>();
        // For ids 11 and 12 the request body is {"devIds":["11","12"]}; an empty list sends
        // nothing and shows no loading dialog.
        if (devList.size() != 0) {
            for (int i = 0; i < devList.size(); i++) {
                idString.add(devList.get(i).getId() + "");
            }
            map.put("devIds", idString);
            // 编辑时进行刷新操作
            showLoading();
            Gson gson = new Gson();
            String s = gson.toJson(map);
            changeStationPresenter.queryDevPVInfo(s);
        }
    }

    /**
     * Carries devMmap and saveDetailNum into CreateStationArgs in validateAndSetArgs; devMmap maps
     * a device id string to the DevItemBean built by setFlashData.
     */
    CreateStationArgs.DevinfoMBean devinfoM = new CreateStationArgs().new DevinfoMBean();
    Map<String, CreateStationArgs.DevItemBean> devMmap = new HashMap<>();

    /**
     * Fails with a toast unless every device in devList is set. On success it hands devMmap and
     * devItemMap to args, first giving each id in haveDetailId the capacities returned by the last
     * GroupStringConfigActivity result.
     */
    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        if (checkDevAllset()) {
            devinfoM.setSize(saveDetailNum);
            devinfoM.setMap(devMmap);
            args.setDevinfoM(devinfoM);

            Map<String, Object> pvMap = new HashMap<>();
            Map<String, String> pvItemMap = new HashMap<>();
            // intTagLis and stringCap are parallel: tags [1, 3] with capacities [500, 600] give
            // {"1":"500","3":"600"} with size 2, and stringCap must hold at least as many entries
            // as intTagLis.
            if (intTagLis != null) {
                for (int i = 0; i < intTagLis.size(); i++) {
                    String key = (String.valueOf(intTagLis.get(i))) + "";//因外面给的是Integer,所以这里统一String类型，方便取数据
                    String value = (String.valueOf(stringCap.get(i))) + "";
                    pvItemMap.put(key, value);
                }
                pvMap.put("map", pvItemMap);
                pvMap.put("size", intTagLis.size());
                // Each id with string details gets its devItemMap entry replaced by one carrying
                // this single pvMap; only the first pass of the inner removal loop finds the key.
                for (int i = 0; i < haveDetailId.size(); i++) {
                    for (int j = 0; j < devItemMap.size(); j++) {
                        if (devItemMap.containsKey(haveDetailId.get(i))) {
                            devItemMap.remove(haveDetailId.get(i));
                        }
                    }
                    for (int j = 0; j < devList.size(); j++) {
                        if ((haveDetailId.get(i)).equals(devList.get(j).getId() + "")) {
                            Map<String, Object> devDataMap = new HashMap<>();
                            devDataMap.put("id", devList.get(j).getId() + "");
                            devDataMap.put("busiCode", devList.get(j).getBusiCode());
                            devDataMap.put("devTypeId", devList.get(j).getDevTypeId() + "");
                            devDataMap.put("esnCode", devList.get(j).getEsnCode() + "");
                            devDataMap.put("pvCapMap", pvMap);
                            devItemMap.put(haveDetailId.get(i), devDataMap);
                        }
                    }
                }
            }
            // devItemMap now holds entries from confirm, setAllDeviceDefaultCapacity and the
            // replacements above, keyed by device id.
            pvBean.setMap(devItemMap);
            pvBean.setSize(devItemMap.size());
            args.setPvCapMap(pvBean);
            return true;
        }
        ToastUtil.showMessage(getString(R.string.have_net_setpv_dev_notice_str));
        return false;
    }

    // 检测设备是否都已经设定
    private boolean checkDevAllset() {
        boolean isSetAll = true;
        for (SubDev s : devList) {
            if (!s.isSet()) {
                isSetAll = false;
            }
        }
        return isSetAll;
    }

    /**
     * Routes the two main buttons to getChackedData and handles the capacity dialog's cancel,
     * confirm, fill-all and tap-outside clicks; dialog ids only reach here while the dialog built
     * by showCapacityPopupWindow exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting:
                // Only this button checks for an empty list; the capacity button relies on
                // getChackedData's message when nothing is checked.
                if (devListCurrent == null || devListCurrent.size() == 0) {
                    DialogUtil.showErrorMsg(getActivity(), getString(R.string.no_dev_can_setting_groupstring_str));
                    return;
                }
                isCheckMore = true;
                isCheckCap = false;
                getChackedData();
                break;
            case R.id.btn_capacity_setting:
                isCheckMore = false;
                isCheckCap = true;
                getChackedData();
                break;
            case R.id.tv_popupwindow_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_popupwindow_confirm:
                // Confirm needs a string count, then each of the first saveNum fields must be
                // non-empty, must not start with "0" (so the prefilled "0" is rejected too) and
                // must parse to a number from 0 to 150000; the first failing field gets the error
                // and nothing is saved.
                if (TextUtils.isEmpty(etPopCapacity.getText().toString().trim())) {
                    ToastUtil.showMessage(getString(R.string.input_pv_count));
                    return;
                }

                for (int i = 0; i < saveNum; i++) {
                    if (edList.get(i).getText().toString().trim().length() >= 1 && edList.get(i).getText().toString().trim().startsWith("0")) {
                        edList.get(i).setError(getString(R.string.not_start_0));
                        return;
                    }
                    if (TextUtils.isEmpty(edList.get(i).getText().toString().trim()) || Double.valueOf(edList.get(i).getText().toString().trim()) < 0
                            || Double.valueOf(edList.get(i).getText().toString().trim()) > 150000) {
                        edList.get(i).setError(getResources().getString(R.string.cap_hint));
                        return;
                    }
                }

                // The snapshot lets a later dialog for the same selection show these values again.
                devListCheckStro.clear();
                if (devListCheck.size() != 0) {
                    devListCheckStro.addAll(devListCheck);
                }
                noSetIdList.clear();
                // With no bound ids every checked device counts as unset. Otherwise a device is
                // added when its id differs from at least one bound id: with bound ["5","6"],
                // device 5 differs from "6" and is added, so with two or more distinct bound ids
                // every checked device is added.
                if (haveSetIdList == null || haveSetIdList.size() == 0) {
                    noSetIdList.addAll(devListCheck);
                } else {
                    for (int i = 0; i < devListCheck.size(); i++) {
                        for (int j = 0; j < haveSetIdList.size(); j++) {
                            if (!haveSetIdList.get(j).equals(devListCheck.get(i).getId() + "")) {
                                if (!noSetIdList.contains(devListCheck.get(i))) {
                                    noSetIdList.add(devListCheck.get(i));
                                }
                            }
                        }
                    }
                }
                //记录已设置
                for (int i = 0; i < noSetIdList.size(); i++) {
                    // Matches by id so the flag lands on the devList entry that checkDevAllset
                    // reads.
                    for (int j = 0; j < devList.size(); j++) {
                        if ((noSetIdList.get(i).getId()).equals(devList.get(j).getId())) {
                            devList.get(j).setSet(true);
                        }
                    }
                }

                // Builds one capacity map with keys "1" to saveNum, e.g. saveNum 2 with fields 500
                // and 600 gives {"1":"500","2":"600"} and size 2; the same map object is stored
                // for every checked device, replacing any earlier entry for that id.
                Map<String, Object> pvMap = new HashMap<>();
                Map<String, String> pvItemMap = new HashMap<>();
                for (int i = 0; i < saveNum; i++) {
                    String key = (i + 1) + "";
                    String value = edList.get(i).getText().toString().trim();
                    pvItemMap.put(key, value);
                }
                pvMap.put("map", pvItemMap);
                pvMap.put("size", saveNum);
                for (int i = 0; i < devListCheck.size(); i++) {
                    Map<String, Object> devDataMap = new HashMap<>();
                    devDataMap.put("id", devListCheck.get(i).getId() + "");
                    devDataMap.put("busiCode", devListCheck.get(i).getBusiCode());
                    devDataMap.put("devTypeId", devListCheck.get(i).getDevTypeId() + "");
                    devDataMap.put("esnCode", devListCheck.get(i).getEsnCode() + "");
                    devDataMap.put("pvCapMap", pvMap);
                    devItemMap.put(devListCheck.get(i).getId() + "", devDataMap);
                }
                popupWindow.dismiss();
                break;
            // Copies field 1 into fields 2 to saveNum when field 1 is not empty, then hides the
            // keyboard; with no break, execution continues into the next case and hides it once
            // more using the clicked view's token.
            case R.id.bt_all_popupwindow:
                if (!TextUtils.isEmpty(edList.get(0).getText().toString().trim())) {
                    for (int i = 1; i < saveNum; i++) {
                        edList.get(i).setText(edList.get(0).getText().toString().trim());
                    }
                }
                InputMethodManager inputMethodManager2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager2.hideSoftInputFromWindow(llContainer.getWindowToken(), 0);
            case R.id.llContainer:
                //判断是否点击键盘外面，是就收起键盘
                InputMethodManager inputMethodManager1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            default:
                break;
        }

    }

    /**
     * Collects the checked devices of devListCurrent, rejects an empty or mixed-type selection
     * with a message, picks pvSize and maxSize for the type, then opens GroupStringConfigActivity
     * or the capacity dialog depending on which flag onClick set.
     */
    private void getChackedData() {
        devListCheck.clear();
        ensList.clear();
        typeIds.clear();
        // v3MaxSize is reset so a value from an earlier selection never carries over.
        v3MaxSize = 0;
        int typeId = 0;
        String modelVersionCode = null;
        boolean isOneVersion = true;
        LocalData localData = LocalData.getInstance();
        long userId = localData.getUserId();
        // Example: checked devices with pvNum "4" and "10" give v3MaxSize 10, which later becomes
        // both pvSize and maxSize.
        for (SubDev s : devListCurrent) {
            if (s.isCheck()) {
                typeIds.add(s.getDevTypeId());
                ensList.add(s.getId() + "");
                devListCheck.add(s);
                // 为统一容量设置最大值做准备
                if (!TextUtils.isEmpty(s.getPvNum()) && Integer.valueOf(s.getPvNum()) > v3MaxSize) {
                    v3MaxSize = Integer.valueOf(s.getPvNum());
                }
                // isOneVersion turns false once a checked device's model version code differs from
                // that of the previous checked device, as long as that previous code was not
                // empty.
                if (!TextUtils.isEmpty(modelVersionCode) && !modelVersionCode.equals(s.getModelVersionCode())) {
                    isOneVersion = false;
                }
                modelVersionCode = s.getModelVersionCode();
            }
        }
        esnStrings = new String[ensList.size()];
        for (int i = 0; i < ensList.size(); i++) {
            esnStrings[i] = ensList.get(i);
        }
        // esnStrings is empty exactly when nothing in devListCurrent is checked.
        if (esnStrings.length == 0) {
            DialogUtil.showErrorMsg(getActivity(), getString(R.string.select_one_item_notice));
            return;
        } else {
            boolean isOkToSetting = true;
            // Every type id is compared with the first one, so any mismatch blocks the action.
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
            if (!isOkToSetting) {
                DialogUtil.showErrorMsg(getActivity(), getString(R.string.please_selecte_dev_eq_notice_str_));
                return;
            }

            // Per-type defaults as (pvSize, maxSize): inverter (6, 6) when all checked devices
            // share one particular model version code, else (8, 14); DCJS_DEV_TYPE (14, 20);
            // household inverter (2, 8). Any other type keeps the previous values.
            if (typeId == DevTypeConstant.INVERTER_DEV_TYPE) {//逆变器
                isHouseholdInverter = true;
                if (isOneVersion && "SUN2000_1.0".equals(modelVersionCode)) {
                    pvSize = 6;
                    maxSize = 6;
                } else {
                    pvSize = 8;
                    maxSize = 14;
                }
                // The cached PvListInfo for this type is read from LocalData under the user id
                // plus a fixed suffix, only when opening the config activity and only until a
                // result for the type has come back.
                if (!isSetCasInv && isCheckMore) {
                    pvCasListInfo = (PvListInfo) localData.getCasInvBean(userId + "pvCasListInfo");
                }

            } else if (typeId == DevTypeConstant.DCJS_DEV_TYPE) {//直流变压器
                isHouseholdInverter = false;
                pvSize = 14;
                maxSize = 20;
                if (!isSetDcInv && isCheckMore) {
                    pvDcListInfo = (PvListInfo) localData.getDcInvBean(userId + "pvDcListInfo");
                }
            } else if (typeId == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) {//户用逆变器
                isHouseholdInverter = true;
                pvSize = 2;
                maxSize = 8;
                if (!isSetHousInv && isCheckMore) {
                    pvHousListInfo = (PvListInfo) localData.getHouseInvBean(userId + "pvHousListInfo");
                }
            } else {
                isHouseholdInverter = false;
            }

            // A non-zero v3MaxSize overrides the type defaults for both values.
            if (v3MaxSize != 0) {
                maxSize = v3MaxSize;
                pvSize = v3MaxSize;
            }
        }

        if (isCheckMore) {
            Intent intent = new Intent(getActivity(), GroupStringConfigActivity.class);

            // Arrays.equals is order-sensitive: the last result's pvListInfo is reused only for
            // the same ids in the same order; otherwise the type's cached list is sent. "pvSize"
            // is the list length when the list has entries, else the default pvSize.
            if (idList != null && Arrays.equals(idList, esnStrings)) {
                intent.putExtra("pvList", pvListInfo);
                if (pvListInfo.getPvList() != null && pvListInfo.getPvList().length > 0) {
                    intent.putExtra("pvSize", pvListInfo.getPvList().length);
                } else {
                    intent.putExtra("pvSize", pvSize);
                }
            } else {
                if (typeId == DevTypeConstant.INVERTER_DEV_TYPE) {
                    if (pvCasListInfo != null) {
                        intent.putExtra("pvList", pvCasListInfo);
                        if (pvCasListInfo.getPvList() != null && pvCasListInfo.getPvList().length > 0) {
                            intent.putExtra("pvSize", pvCasListInfo.getPvList().length);
                        } else {
                            intent.putExtra("pvSize", pvSize);
                        }
                    } else {
                        intent.putExtra("pvSize", pvSize);
                    }
                } else if (typeId == DevTypeConstant.DCJS_DEV_TYPE) {
                    if (pvDcListInfo != null) {
                        intent.putExtra("pvList", pvDcListInfo);
                        if (pvDcListInfo.getPvList() != null && pvDcListInfo.getPvList().length > 0) {
                            intent.putExtra("pvSize", pvDcListInfo.getPvList().length);
                        } else {
                            intent.putExtra("pvSize", pvSize);
                        }
                    } else {
                        intent.putExtra("pvSize", pvSize);
                    }
                } else if (typeId == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) {
                    if (pvHousListInfo != null) {
                        intent.putExtra("pvList", pvHousListInfo);
                        if (pvHousListInfo.getPvList() != null && pvHousListInfo.getPvList().length > 0) {
                            intent.putExtra("pvSize", pvHousListInfo.getPvList().length);
                        } else {
                            intent.putExtra("pvSize", pvSize);
                        }
                    } else {
                        intent.putExtra("pvSize", pvSize);
                    }
                }
            }
            intent.putExtra("esnList", esnStrings);
            intent.putExtra("typeId", typeId);
            // 光伏数量的最大值
            intent.putExtra("maxSize", maxSize);
            // Request code 100 is the one onActivityResult accepts.
            startActivityForResult(intent, 100);
        }

        // isCheckCap is only set by the capacity button, and an empty or mixed selection returns
        // earlier, so the dialog opens only for a non-empty single-type selection.
        if (isCheckCap) {
            showCapacityPopupWindow();
            return;
        }
    }

    /**
     * Builds a new dialog each time: the three view lists are cleared because initPopupwindow
     * appends all twenty views again, and saveNum starts at pvSize.
     */
    private void showCapacityPopupWindow() {
        llList.clear();
        llListCap.clear();
        edList.clear();
        View view = View.inflate(getContext(), R.layout.capacity_popwindow_layout, null);
        popupWindow = new Dialog(getContext(), R.style.zxing_help_dilog);
        popupWindow.setContentView(view);
        etPopCapacity = (EditText) view.findViewById(R.id.et_pop_capacity);
        etPopCapacity.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        // The count is set before the TextWatcher is attached, so this first setText does not run
        // showUserSetStringSize against lists that are still empty; later setText calls on this
        // box do run it.
        etPopCapacity.setText(pvSize + "");
        // 串数的编辑框选择随机输入的会从开始位置进行输入
        etPopCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing the box leaves the layout and saveNum as they
                // were.
                String trim = s.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    etidText = Integer.valueOf(trim);
                    showUserSetStringSize();
                }
            }
        });
        saveNum = this.pvSize; //记录当前的光伏数量 进入界面是默认光伏的数量
        initPopupwindow(view);
        initPopupwindowPv();

        popupWindow.show();
    }

    /**
     * Looks up the dialog's controls, listens for cancel, confirm, fill-all and container taps,
     * and fills llListCap with the ten rows and llList and edList with the twenty string fields in
     * order.
     */
    private void initPopupwindow(View view) {
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        llContainer.setOnClickListener(this);

        btUpdataPop = (Button) view.findViewById(R.id.bt_updata_popupwindow);

        btAllPop = (Button) view.findViewById(R.id.bt_all_popupwindow);
        btAllPop.setOnClickListener(this);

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

        // Each string field gets the input filter from Utils.numberNumFilter with argument 6.
        for (int i = 0; i < edList.size(); i++) {
            edList.get(i).setFilters(new InputFilter[]{Utils.numberNumFilter(6)});
        }

    }

    /**
     * Decides between fresh defaults and saved values: fresh when nothing is checked or the
     * checked devices differ in count or membership from the snapshot of the last confirm;
     * otherwise the saved capacities of the first checked device are read back from devItemMap.
     */
    private void initPopupwindowPv() {
        if (devListCheck.size() == 0 || devListCheck.size() != devListCheckStro.size() || !devListCheck.containsAll(devListCheckStro)) {
            // pvSize 2 shows row 1, pvSize 8 shows rows 1 to 4, and every other pvSize, 6, 20 and
            // any v3MaxSize included, shows pvSize zeroed fields.
            if (pvSize == 2) {
                for (int i = 0; i < 2; i++) {
                    edList.get(i).setText("0");
                }
                llCap2_2.setVisibility(View.GONE);
                llCap2_3.setVisibility(View.GONE);
                llCap2_4.setVisibility(View.GONE);
                llCap2_5.setVisibility(View.GONE);
                llCap2_6.setVisibility(View.GONE);
                llCap2_7.setVisibility(View.GONE);
                llCap2_8.setVisibility(View.GONE);
                llCap2_9.setVisibility(View.GONE);
                llCap2_10.setVisibility(View.GONE);
            } else if (pvSize == 8) {
                for (int i = 0; i < 8; i++) {
                    edList.get(i).setText("0");
                }
                llCap2_5.setVisibility(View.GONE);
                llCap2_6.setVisibility(View.GONE);
                llCap2_7.setVisibility(View.GONE);
                llCap2_8.setVisibility(View.GONE);
                llCap2_9.setVisibility(View.GONE);
                llCap2_10.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < edList.size(); i++) {
                    edList.get(i).setText("0");
                }
                llCap2_8.setVisibility(View.GONE);
                llCap2_9.setVisibility(View.GONE);
                llCap2_10.setVisibility(View.GONE);
                showDataCapItem(pvSize);
            }
            // Both inverter types then get the computed defaults, when
            // computeDefaultHouseholdInverterCapacity found a string count.
            if (isHouseholdInverter) {
                setDefaultHouseholdInverterCapacity();
            }
        } else {
            if (devListCheck.size() != 0) {
                // Example: confirm with devices A and B, then reopen with A and B checked: A's
                // entry is read, and since confirm gave both the same map, it shows the values
                // saved for both.
                Map<String, Object> devDataMap = (Map<String, Object>) devItemMap.get(devListCheck.get(0).getId() + "");
                if (devDataMap != null) {
                    Map<String, Object> pvMap = (Map<String, Object>) devDataMap.get("pvCapMap");
                    if (pvMap != null) {
                        Map<String, String> pv = (Map<String, String>) pvMap.get("map");
                        // This local saveNum hides the field; the field is set by
                        // showUserHaveSetString.
                        int saveNum = (Integer) pvMap.get("size");
                        // Its setText on the count box fires the TextWatcher, which zeroes or
                        // refills the fields, so the saved values must be written after this call
                        // to stay.
                        showUserHaveSetString(saveNum);
                        for (int i = 0; i < saveNum; i++) {
                            String value1 = pv.get(String.valueOf(i + 1));
                            edList.get(i).setText(value1);
                        }
                    }
                }

            }
        }
    }

    /**
     * 容量设置 用户直接设置光伏条数
     */
    private void showUserSetStringSize() {
        // Clamps the typed count to maxSize, shows count / 2 rows rounded up and the first count
        // fields, then zeroes them or, when the count equals dataNum, refills them from sList.
        // Setting the clamped text re-enters this method through the TextWatcher with a count
        // within range.
        if (etidText > maxSize) {
            etPopCapacity.setText(maxSize + "");
            etidText = maxSize;
        }
        saveNum = etidText; //实时记录用户输入光伏数量
        int numL;
        // For a count of 5: rows 1 to 3 are visible, rows 4 to 10 are gone, fields 1 to 5 are
        // visible and fields 6 to 20 are invisible, so field 6 keeps its place beside field 5 in
        // row 3.
        if (etidText % 2 == 0) {
            numL = etidText / 2;
        } else {
            numL = etidText / 2 + 1;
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
        for (int i = etidText; i < 20; i++) {
            llList.get(i).setVisibility(View.INVISIBLE);
        }

        // Restoring only on an equal count keeps server or default values tied to the string count
        // they were made for; missing or empty entries show "0".
        if (etidText != dataNum) {
            for (int i = 0; i < etidText; i++) {
                edList.get(i).setText("0");
            }
        } else {
            for (int i = 0; i < etidText; i++) {
                if (i >= sList.size() || TextUtils.isEmpty(sList.get(i))) {
                    edList.get(i).setText("0");
                } else {
                    edList.get(i).setText(sList.get(i));
                }
            }
        }
    }

    /**
     * 容量设置 显示已设置的光伏条数
     */
    private void showUserHaveSetString(int numSet) {
        // Same layout as showUserSetStringSize for a saved count clamped to maxSize, without
        // touching field values; writing the count box fires the TextWatcher.
        if (numSet > maxSize) {
            numSet = maxSize;
        }
        etPopCapacity.setText(numSet + "");
        saveNum = numSet; //实时记录用户输入光伏数量
        int numL;
        if (numSet % 2 == 0) {
            numL = numSet / 2;
        } else {
            numL = numSet / 2 + 1;
        }
        for (int i = 0; i < numL; i++) {
            llListCap.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = numL; i < 10; i++) {
            llListCap.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < numSet; i++) {
            llList.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = numSet; i < 20; i++) {
            llList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * stringCap and intTagLis come from the last config activity result as parallel lists of
     * capacity and string tag.
     */
    private List<Integer> stringCap;
    private List<Integer> intTagLis;
    /**
     * esnStrings holds the ids of the checked devices sent to GroupStringConfigActivity; idList is
     * the id array that came back, compared with it to reuse pvListInfo.
     */
    private String[] esnStrings;
    private String[] idList;
    private String[] devLxStrings;
    private PvListInfo pvListInfo;//每一串光伏中，所有属性的集合 光伏容量，与最大压等信息
    private PvListInfo pvCasListInfo;//属串逆变器串详细信息集合
    private PvListInfo pvHousListInfo;//户用逆变器串详细信息集合
    private PvListInfo pvDcListInfo;//直流变压器串详细信息集合
    /**
     * Wrapper for devItemMap, filled in validateAndSetArgs.
     */
    CreateStationArgs.PvCapMapBean pvBean = new CreateStationArgs().new PvCapMapBean();
    HashMap devMap = new HashMap();
    double temp;//每台未设置的户用逆变器的平均容量

    /**
     * Accepts only a successful request 100 with data: stores the returned capacities, tags and
     * PvListInfo, builds string details for the returned ids through setFlashData, and hands the
     * PvListInfo to CreateStationActivity for the type of the first checked device. The data must
     * carry a "bundle" extra and the host must be CreateStationActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            stringCap = bundle.getIntegerArrayList("stringCap");
            intTagLis = bundle.getIntegerArrayList("intTagList");
            pvListInfo = (PvListInfo) bundle.getSerializable("pvList");
            PvBean2[] pvList = null;
            if (pvListInfo != null) {
                pvList = pvListInfo.getPvList();
            }
            idList = data.getStringArrayExtra("esnList");

            if (idList != null) {
                setFlashData(pvList, idList);
            }

            CreateStationActivity activity = (CreateStationActivity) getActivity();
            // All checked devices share one type, so the first type id stands for the selection
            // that launched the activity; setting the flag stops getChackedData from reloading
            // that type's cache.
            if (typeIds.get(0) == DevTypeConstant.INVERTER_DEV_TYPE) {
                activity.setCasPvListInfo(pvListInfo);
                isSetCasInv = true;
            } else if (typeIds.get(0) == DevTypeConstant.DCJS_DEV_TYPE) {
                activity.setDcPvListInfo(pvListInfo);
                isSetDcInv = true;
            } else if (typeIds.get(0) == DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE) {
                activity.setHousPvListInfo(pvListInfo);
                isSetHousInv = true;
            }
        }

    }

    /**
     * Device id string to a map with keys id, busiCode, devTypeId, esnCode and pvCapMap, where
     * pvCapMap is {"map": string number to capacity, "size": count}; written by confirm,
     * setAllDeviceDefaultCapacity and validateAndSetArgs.
     */
    HashMap devItemMap = new HashMap();
    private HashMap<String, ArrayList<String>> yetConfigDevicePVDatasMap;

    /**
     * Marks each returned id's device as set, records ids with details once in haveDetailId, and
     * stores in devMmap for each such device a DevItemBean sharing one PvinfoMChildBean that maps
     * "1" to "n" onto the returned PvBean2 entries. With a null pvList only the field changes.
     */
    public void setFlashData(PvBean2[] pvList, String[] esnList) {
        this.pvList = pvList;
        if (pvList != null) {
            CreateStationArgs.PvinfoMChildBean pvinfoMChildBean = new CreateStationArgs().new PvinfoMChildBean();
            for (String esn : esnList) {
                for (SubDev s : devList) {
                    if (esn.equals(s.getId() + "")) {
                        s.setSet(true);
                        if (!haveDetailId.contains(esn)) {
                            haveDetailId.add(esn);
                            saveDetailNum++;
                        }

                    }
                }
                // The same bean is refilled for every id with the same content, e.g. three entries
                // give keys "1", "2", "3" and size 3 for each device.
                pvinfoMChildBean.setSize(pvList.length);
                pvinfoMChildBeanMap = new HashMap<>();
                for (int i = 0; i < pvList.length; i++) {
                    pvinfoMChildBeanMap.put(String.valueOf(i + 1), pvList[i]);
                }
                pvinfoMChildBean.setMap(pvinfoMChildBeanMap);
            }

            // A device listed twice keeps the last bean built for it, since devMmap is keyed by
            // id.
            for (String esn : esnList) {
                for (SubDev dev : devList) {
                    if (esn.equals(dev.getId() + "")) {
                        CreateStationArgs.DevItemBean devItemBean = new CreateStationArgs().new DevItemBean();
                        devItemBean.setBusiCode(dev.getBusiCode());
                        devItemBean.setDevTypeId(dev.getDevTypeId() + "");
                        devItemBean.setId(dev.getId() + "");
                        devItemBean.setEsnCode(dev.getEsnCode());
                        devItemBean.setPvInfoMap(pvinfoMChildBean);
                        devMmap.put(dev.getId() + "", devItemBean);
                    }
                }
            }

        }
    }

    private PvBean2[] pvList;
    private Map<String, PvBean2> pvinfoMChildBeanMap;


    /**
     * Nothing is reloaded: a background thread waits one second, then ends the refresh indicator
     * on the UI thread.
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        devListView.onRefreshComplete();

                    }
                });
            }
        }).start();
    }

    /**
     * Same one-second pause as the pull-down handler.
     */
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        devListView.onRefreshComplete();

                    }
                });
            }
        }).start();

    }

    @Override
    public void requestData() {

    }

    /**
     * Handles presenter answers only while attached, dismissing the loading dialog for any answer
     * including null. DevCapByIdData fills sList and dataNum for the dialog; BindDevPvInfo marks
     * bound devices, sums their capacity, shows all devices unchecked and recomputes the defaults.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        if (!isAdded()) {
            return;
        }
        dismissLoading();
        if (null == baseEntity) {
            return;
        }
        if (baseEntity instanceof DevCapByIdData) {
            DevCapByIdData devCapByIdData = (DevCapByIdData) baseEntity;
            devCapByIdDataBean = devCapByIdData.getDataBean();

            if (devCapByIdDataBean == null) {
                return;
            }
            sList.clear();
            noNullList.clear();
            // pv1 to pv20 fill sList in string order, matching edList indexes.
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

            for (int i = 0; i < sList.size(); i++) {
                // Concatenating with "" turns a null entry into "null", so this drops nulls; e.g.
                // pv1 to pv6 set and the rest null give dataNum 6.
                if (!"null".equals("" + sList.get(i))) {
                    noNullList.add(sList.get(i));
                }
            }

            dataNum = noNullList.size();
            // etPopCapacity must already exist, so the dialog must have been opened once; the
            // setText fires the TextWatcher, which, with the count equal to dataNum and within
            // maxSize, fills the fields from sList.
            if (dataNum != 0) {
                etPopCapacity.setText(dataNum + "");
                showDataCapItem(dataNum);
            }

        }

        if (baseEntity instanceof BindDevPvInfo) {
            // Counters restart so each answer is counted from scratch.
            alreadySetingHouseholdInverterCount = 0;
            usedCapacity = 0;
            BindDevPvInfo bind = (BindDevPvInfo) baseEntity;
            Map<String, String> map = bind.getMap();
            haveSetIdList = bind.getIdList();
            if (haveSetIdList != null && map != null) {
                for (int i = 0; i < haveSetIdList.size(); i++) {
                    for (int j = 0; j < devList.size(); j++) {
                        // For map {"5":"3.5","6":"4"} with both ids in devList: both devices show
                        // their capacity and are set, the count becomes 2 and usedCapacity 7.5.
                        if (haveSetIdList.get(i).equals(devList.get(j).getId() + "")) {
                            devList.get(j).setCapacity(map.get(haveSetIdList.get(i)));
                            devList.get(j).setSet(true);
                            alreadySetingHouseholdInverterCount++;
                            usedCapacity += Double.valueOf(map.get(haveSetIdList.get(i)));
                        }
                    }
                }
            }
            // The list is reset to every device, matching the spinner's position 0 that setDevList
            // selected.
            devListCurrent.clear();
            devListCurrent.addAll(devList);
            for (SubDev s : devListCurrent) {
                s.setCheck(false);
            }
            adapter.setDevList(devListCurrent);
            adapter.notifyDataSetChanged();
            //计算默认的户用逆变器容量
            computeDefaultHouseholdInverterCapacity();
        }

    }

    /**
     * Lays out a given string count without clamping or touching field values: count / 2 rows
     * rounded up, e.g. 14 gives rows 1 to 7 and fields 1 to 14; saveNum follows the count.
     */
    private void showDataCapItem(int saveDataNum) {
        saveNum = saveDataNum; //实时记录用户输入光伏数量
        int numL;
        if (saveDataNum % 2 == 0) {
            numL = saveDataNum / 2;
        } else {
            numL = saveDataNum / 2 + 1;
        }
        for (int i = 0; i < numL; i++) {
            llListCap.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = numL; i < 10; i++) {
            llListCap.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < saveDataNum; i++) {
            llList.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = saveDataNum; i < 20; i++) {
            llList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a list of SubDev by reference, so flag changes made elsewhere appear after
     * notifyDataSetChanged; getItem returns null and getItemId 0, and rows are read straight from
     * the list.
     */
    class DevListAdapter extends BaseAdapter {

        private List<SubDev> devList;

        public DevListAdapter(List<SubDev> devList) {
            this.devList = devList;
        }

        public void setDevList(List<SubDev> devList) {
            this.devList = devList;
        }

        @Override
        public int getCount() {
            return devList == null ? 0 : devList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their ViewHolder; every field and the check listener are set
            // again on each call because the row may now show another device.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dev_setting_item, null);
                viewHolder.devName = (TextView) convertView.findViewById(R.id.dev_name);
                viewHolder.devLx = (TextView) convertView.findViewById(R.id.dev_lx);
                viewHolder.devSN = (TextView) convertView.findViewById(R.id.dev_sn);
                viewHolder.devModeNo = (TextView) convertView.findViewById(R.id.dev_mode_no);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
                viewHolder.devCap = (TextView) convertView.findViewById(R.id.dev_string_cap);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final SubDev subDev = devList.get(position);
            viewHolder.devName.setText(subDev.getBusiName());
            viewHolder.devModeNo.setText(subDev.getModelVersionCode());
            viewHolder.devSN.setText(subDev.getEsnCode());
            viewHolder.devCap.setText(subDev.getCapacity());

            // The type label is chosen by comparing type ids with equals.
            if (DevTypeConstant.INVERTER_DEV_TYPE.equals(subDev.getDevTypeId())) {
                viewHolder.devLx.setText(getString(R.string.zc_invrter_str));
            } else if (DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE.equals(subDev.getDevTypeId())) {
                viewHolder.devLx.setText(getString(R.string.household_inverter_str));
            } else if (DevTypeConstant.DCJS_DEV_TYPE.equals(subDev.getDevTypeId())) {
                viewHolder.devLx.setText(getString(R.string.dcjs_str));
            }


            viewHolder.checkBox.setChecked(subDev.isCheck());
            /***************************************************************************
             *多选逻辑 设置光伏容量
             * START
             **************************************************************************/
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the device's flag; unchecking also clears check-all, while checking
                    // every row by hand leaves check-all unchecked.
                    if (subDev.isCheck()) {
                        subDev.setCheck(false);
                        cbCheckAll.setChecked(false);
                    } else {
                        subDev.setCheck(true);
                    }
                    // adapter is the fragment's current adapter, which is the one showing this
                    // row.
                    adapter.notifyDataSetChanged();
                }
            });
            /***************************************************************************
             *多选逻辑 设置光伏容量
             * END
             **************************************************************************/
            return convertView;
        }

        class ViewHolder {
            TextView devName;
            TextView devSN;
            TextView devLx;
            TextView devModeNo;
            CheckBox checkBox;
            TextView devCap;
        }
    }

    /**
     * Creates the dialog on first use and shows it.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * Also creates the dialog when missing, so a dismiss before any show does not fail on null.
     */
    public void dismissLoading() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.dismiss();
    }

    /**
     * -1 means no default string count; computeDefaultHouseholdInverterCapacity only overwrites it
     * when one of its four ranges matches.
     */
    int defaultPvSize = -1; //默认的光伏串数
    /**
     * Default capacity per string as a whole-number string, derived in
     * computeDefaultHouseholdInverterCapacity.
     */
    String meanCapacity;

    /**
     * 计算默认串容量(默认根据装机容量和户用逆变器个数进行计算)
     */
    public void computeDefaultHouseholdInverterCapacity() {
        // Shares the station capacity not yet bound among the devices not yet bound, maps that
        // share to a string count by range, and splits it evenly across those strings. Example:
        // capacity 50, used 10, 5 devices, 1 bound: 40 / 4 = 10 per device, so 2 strings of 10 / 2
        // * 1000 = 5000. The host must be CreateStationActivity with a numeric capacity.
        DecimalFormat decimalFormat = new DecimalFormat("0");
        double SumCapacity = Double.valueOf(((CreateStationActivity) getActivity()).getStationBean().getCapacity());
        householdInverterCount = ((CreateStationActivity) getActivity()).getStationBean().getHouseholdInverterCount();

        double unusedCapacity = SumCapacity - usedCapacity; //未使用的容量
        int notSetingHouseholdInverterCount = householdInverterCount - alreadySetingHouseholdInverterCount; //所有户用逆变器设备 - 已经设置的数量
        // Share ranges: up to 10 gives 2 strings, up to 20 gives 3, up to 40 gives 8, up to 60
        // gives 12; above 60 no range matches. Nothing is computed when every device is bound or
        // no capacity is left.
        if (notSetingHouseholdInverterCount > 0 && unusedCapacity > 0) {
            //户用逆变器，单逆变器容量
            temp = unusedCapacity / notSetingHouseholdInverterCount;
            // 当（装机容量 / 户用逆变器个数）根据下面规则检测是否自动填充容量
            if (temp > 0 && temp <= 10) {
                defaultPvSize = 2;
            } else if (temp > 10 && temp <= 20) {
                defaultPvSize = 3;
            } else if (temp > 20 && temp <= 40) {
                defaultPvSize = 8;
            } else if (temp > 40 && temp <= 60) {
                defaultPvSize = 12;
            }

        }

        // dataNum follows the default so that this count in the dialog refills the fields with
        // meanCapacity. DecimalFormat("0") rounds half to even; a share of 25 gives 8 strings of
        // 3125.
        if (defaultPvSize != -1) {
            dataNum = defaultPvSize;
            //取整(需转化为单位为W)
            meanCapacity = decimalFormat.format((temp / defaultPvSize) * 1000);
        } else {
            // Without a default, the per-type arithmetic in setAllDeviceDefaultCapacity is
            // switched off.
            isStartPvArithmetic = false;
        }
    }

    /**
     * 设置默认户用逆变器每路容量
     */
    public void setDefaultHouseholdInverterCapacity() {

        // sList gets defaultPvSize copies of meanCapacity; setting the count box then fires the
        // TextWatcher, which, as dataNum equals defaultPvSize and the count is within maxSize,
        // writes them into the fields before showDataCapItem re-lays the rows.
        if (defaultPvSize != -1) {
            sList.clear();
            for (int i = 0; i < defaultPvSize; i++) {
                sList.add(meanCapacity);
            }
            etPopCapacity.setText(String.valueOf(defaultPvSize));
            showDataCapItem(defaultPvSize);
        }
    }

    /**
     * Enables the default capacity arithmetic; setAllDeviceDefaultCapacity turns it on at its
     * start and off for mixed types, DCJS_DEV_TYPE devices or a missing default.
     */
    public boolean isStartPvArithmetic = true; //开启pv算法

    /**
     * Writes a devItemMap entry with its own capacity map for every device of the three known
     * types. Defaults apply only when all devices share one type other than DCJS_DEV_TYPE and a
     * default count exists; the device is then marked set, otherwise it gets zero capacities and
     * stays unset.
     */
    public void setAllDeviceDefaultCapacity() {
        isStartPvArithmetic = true;
        if (!devList.isEmpty()) {
            int tempPvSize;
            String tempCapacity;
            int typeId = devList.get(0).getDevTypeId();
            for (SubDev subDev : devList) {

                if (typeId != subDev.getDevTypeId()) {
                    isStartPvArithmetic = false;
                }
            }

            // DCJS_DEV_TYPE devices always get 14 strings of "0" here.
            if (typeId == DevTypeConstant.DCJS_DEV_TYPE) {
                isStartPvArithmetic = false;
            }


            for (SubDev subDev : devList) {
                if (subDev.getDevTypeId().toString().equals(DevTypeConstant.DCJS_DEV_TYPE.toString())) {
                    tempPvSize = 14;
                    tempCapacity = "0";
                    //表示未设置
                    subDev.setSet(false);
                } else if (subDev.getDevTypeId().toString().equals(DevTypeConstant.INVERTER_DEV_TYPE.toString())) {
                    // computeDefaultHouseholdInverterCapacity runs again for each device;
                    // usedCapacity and the counts do not change in this loop, so each call yields
                    // the same default.
                    if (isStartPvArithmetic) {
                        this.computeDefaultHouseholdInverterCapacity();
                        if (defaultPvSize != -1) {
                            tempPvSize = defaultPvSize;
                            tempCapacity = meanCapacity;
                            //表示设置
                            subDev.setSet(true);
                        } else {
                            tempPvSize = 8;
                            tempCapacity = "0";
                            //表示未设置
                            subDev.setSet(false);
                        }
                    } else {
                        tempPvSize = 8;
                        tempCapacity = "0";
                        //表示未设置
                        subDev.setSet(false);
                    }
                } else if (subDev.getDevTypeId().toString().equals(DevTypeConstant.HOUSEHOLD_INVERTER_DEV_TYPE.toString())) {
                    if (isStartPvArithmetic) {
                        this.computeDefaultHouseholdInverterCapacity();
                        // Household inverters also need a default of at most 8 strings; a default
                        // of 12 falls back to 2 zero strings and turns the arithmetic off for the
                        // remaining devices. Example: three household inverters sharing 25 each
                        // get 8 strings of "3125" and are set.
                        if (defaultPvSize != -1&&defaultPvSize<=8) {
                            tempPvSize = defaultPvSize;
                            tempCapacity = meanCapacity;
                            //表示设置
                            subDev.setSet(true);
                        } else {
                            isStartPvArithmetic=false;
                            tempPvSize = 2;
                            tempCapacity = "0";
                            //表示未设置
                            subDev.setSet(false);
                        }
                    } else {
                        tempPvSize = 2;
                        tempCapacity = "0";
                        //表示未设置
                        subDev.setSet(false);
                    }

                } else {
                    // Devices of any other type get no entry.
                    continue;
                }
                Map<String, Object> pvMap = new HashMap<>();
                Map<String, String> pvItemMap = new HashMap<>();
                // Example: tempPvSize 2 with tempCapacity "0" gives {"1":"0","2":"0"} and size 2.
                for (int i = 0; i < tempPvSize; i++) {
                    String key = (i + 1) + "";
                    pvItemMap.put(key, tempCapacity);
                }
                pvMap.put("map", pvItemMap);
                pvMap.put("size", tempPvSize);

                Map<String, Object> devDataMap = new HashMap<>();
                devDataMap.put("id", subDev.getId() + "");
                devDataMap.put("busiCode", subDev.getBusiCode());
                devDataMap.put("devTypeId", subDev.getDevTypeId() + "");
                devDataMap.put("esnCode", subDev.getEsnCode() + "");
                devDataMap.put("pvCapMap", pvMap);
                devItemMap.put(subDev.getId() + "", devDataMap);
            }
        }
    }
}
