/*
 * Collects the basic fields for a new station (name, planned capacity, grid-connection time, grid
 * type, station status, dispatch number, contact and phone), then checks them and copies them into
 * the station bean of a CreateStationArgs when validateAndSetArgs is called. onCreate starts
 * loading the user's domains: a fixed sample list in demo mode, otherwise a POST to the domain
 * query endpoint. Those domains fill stationListBeanForPerson, which clickSelectDomain passes to
 * ResDomainSelectActivity, and onActivityResult writes the checked entry back as the domain view's
 * text and tag. The picked date is kept as the grid-time view's tag, where validation reads it,
 * and spinner labels are turned back into numeric codes by comparing them with the same string
 * resources that filled the spinners.
 */
package com.huawei.solar.view.stationmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.R;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.bean.pnlogger.PntDomainInfo;
import com.huawei.solar.bean.station.StationListBeanForPerson;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DatePiker.DatePikerDialog;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.maintaince.defects.picker.station.StationBean;
import com.huawei.solar.view.personmanagement.DomainSelectActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BaseInfoWithOnlyCreateStationFragment extends CreateBaseFragmnet
    implements View.OnClickListener {
    /**
     * onActivityResult matches this request code to tell the domain selector's result apart from
     * other results.
     */
    private final int REQ_CODE_DOMAIN_SELECT = 0x10;
    private EditText etStationName;
    private TextView tvStationDomain;//所属域 onClick
    private TextView tvGridTime;//并网时间 onClick
    private EditText etPlanCapacity;//计划容量
    private Spinner spGridType;//并网类型
    private Spinner spStationStatus;//电站状态
    private Spinner spPovertyStation;//扶贫电站
    private EditText etContractPerson;//联系人
    private EditText etTel;//负责人电话
    private LinearLayout llytDispatchNum;
    private EditText etDispatchNum;
    private DatePikerDialog datePickerDialog;
    private String[] gridTypes;
    private String[] stationStatus;
    private String[] povertyStations;
    /**
     * Sets the date the picker opens on. It starts at the fragment's creation time and then
     * follows each picked date, so reopening the dialog shows the last choice.
     */
    private long selectTime = System.currentTimeMillis();
    /**
     * Holds the selectable domains as StationBean entries with id, parent id and name.
     * requestStationList fills it.
     */
    private List<StationBean> stationList = new ArrayList<>();
    private List<DomainSelectActivity.Domain> domainList = new ArrayList<>();
    private PntDomainInfo domainInfo;
    /**
     * Begins without loaded domains and is filled by the domain request. After a selection it is
     * replaced by the list that comes back from the selector.
     */
    private StationListBeanForPerson stationListBeanForPerson = new StationListBeanForPerson();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, before the view exists, so the domain list can load before the
        // user reaches the domain field.
        requestStationList();
    }

    public void setDomainInfo(PntDomainInfo domainInfo) {
        this.domainInfo = domainInfo;
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =
            inflater.inflate(R.layout.fragment_create_station_base_info, container, false);
        // The domain row is hidden, but its text view is still wired up below and still receives
        // the selected domain.
        view.findViewById(R.id.llyt_station_domain).setVisibility(View.GONE);
        gridTypes = new String[] {
            getString(R.string.distributed), getString(R.string.ground), getString(R.string.household_string),
            getString(R.string.industry_and_commerce), getString(R.string.poverty), getString(R.string.other_station)
        };
        stationStatus = new String[] { getString(R.string.planning), getString(R.string.bulding), getString(R.string.grid) };
        povertyStations = new String[] { getString(R.string.poverty_station), getString(R.string.nonpoverty_station) };
        tvStationDomain = (TextView) view.findViewById(R.id.tv_station_domain);
        tvStationDomain.setOnClickListener(this);
        etStationName = (EditText) view.findViewById(R.id.et_station_name);
        etPlanCapacity = (EditText) view.findViewById(R.id.et_plan_capacity);
        tvGridTime = (TextView) view.findViewById(R.id.tv_grid_time);
        tvGridTime.setOnClickListener(this);
        spGridType = (Spinner) view.findViewById(R.id.sp_grid_type);
        ArrayAdapter gridTypeAdapter = new ArrayAdapter(getContext(),
            android.R.layout.simple_spinner_item, gridTypes);
        gridTypeAdapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item);
        spGridType.setAdapter(gridTypeAdapter);
        // Index 2 preselects the third grid type, the household entry. On the next spinner, index
        // 2 preselects the third status, the R.string.grid entry.
        spGridType.setSelection(2);
        spStationStatus = (Spinner) view.findViewById(R.id.sp_station_status);
        ArrayAdapter stationStatusAdapter = new ArrayAdapter(getContext(),
            android.R.layout.simple_spinner_item, stationStatus);
        stationStatusAdapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item);
        spStationStatus.setAdapter(stationStatusAdapter);
        spStationStatus.setSelection(2);
        // The poverty row is hidden, but its spinner is still filled and set to index 1, the
        // non-poverty entry.
        view.findViewById(R.id.llyt_poverty_station).setVisibility(View.GONE);
        //1：非扶贫
        spPovertyStation = (Spinner) view.findViewById(R.id.sp_poverty_station);
        ArrayAdapter povertyStationAdapter = new ArrayAdapter(getContext(),
            android.R.layout.simple_spinner_item, povertyStations);
        povertyStationAdapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item);
        spPovertyStation.setAdapter(povertyStationAdapter);
        spPovertyStation.setSelection(1);
        etContractPerson = (EditText) view.findViewById(R.id.et_contract_person);
        etTel = (EditText) view.findViewById(R.id.et_tel);
        llytDispatchNum = (LinearLayout) view.findViewById(R.id.llyt_dispatch_num);
        llytDispatchNum.setVisibility(View.VISIBLE);
        etDispatchNum = (EditText) view.findViewById(R.id.et_dispatch_num);
        // The length filter limits the name to 30 characters, and the second filter rejects the
        // listed punctuation, including the full-width comma.
        etStationName.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(30), new InputFilter() {
            //禁止输入逗号及特殊字符
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
                // If any inserted character is banned, returning "" drops the whole insertion, so
                // pasting "A,B" adds nothing at all. Returning null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    if (Character.toString(source.charAt(i)).equals(",") || Character.toString(source.charAt(i)).equals("<") || Character.toString(
                        source.charAt(i)).equals(">") || Character.toString(source.charAt(i)).equals("/") ||
                        Character.toString(source.charAt(i)).equals("&") ||
                        Character.toString(source.charAt(i)).equals("'") ||
                        Character.toString(source.charAt(i)).equals("\"") ||
                        Character.toString(source.charAt(i)).equals("，")
                        ) {
                        return "";
                    }
                }
                return null;
            }
        }
        });
        etPlanCapacity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPlanCapacity.setFilters(new InputFilter[] {
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                    // Typing "." into an empty field inserts "0.", so the value never starts with
                    // a bare dot.
                    if (dest.toString().length() == 0 && source.equals(".")) {
                        return "0.";
                    }
                    // Blocks a second leading zero, so the field cannot become "00".
                    if (dest.toString().length() == 1 && dest.toString().equals("0") &&
                        source.equals("0")) {
                        return "";
                    }
                    if (dest.toString().contains(".")) {
                        int indexofDot = dest.toString().indexOf(".");
                        String subStr = dest.toString().substring(indexofDot);
                        // The substring starts at the dot, so a length of 4 means three decimals
                        // are already typed and further input after the dot is dropped. For example,
                        // "12.345" blocks a fourth decimal digit.
                        if (subStr.length() == 4 && dstart > indexofDot) {
                            return "";
                        }
                    }
                    return null;
                }
            }
        });
        return view;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 获取所选的域
         */
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_DOMAIN_SELECT &&
            data != null) {
            // Replaces the whole list with the one returned by the selector, which carries the
            // check flags used below.
            stationListBeanForPerson =
                (StationListBeanForPerson) data.getSerializableExtra("stationList");
            // The text and tag are cleared first, so the field stays empty if nothing is checked.
            // If several entries are checked, the last one wins.
            tvStationDomain.setText("");
            tvStationDomain.setTag(null);
            for (StationBean stationBean : stationListBeanForPerson.getStationBeans()) {
                if ("true".equals(stationBean.getCheck())) {
                    tvStationDomain.setText(stationBean.getName());
                    tvStationDomain.setTag(stationBean.getId());
                }
            }
        }
    }

    /**
     * 选择并网时间
     */
    public void showDateDialog() {

        // The dialog is built again on each call. Its initial text is today's date, and updateTime
        // then moves it to selectTime.
        datePickerDialog = new DatePikerDialog(getActivity(),
            Utils.getFormatTimeYYMMDD(System.currentTimeMillis()),
            new DatePikerDialog.OnDateFinish() {

                @Override
                public void onDateListener(long time) {
                    tvGridTime.setText(Utils.getFormatTimeYYMMDD(time));
                    // The Long timestamp kept in the tag is what validateAndSetArgs reads. The
                    // displayed text is only for the user.
                    tvGridTime.setTag(time);
                    selectTime = time;
                }

                @Override public void onSettingClick() {

                }
            });
        datePickerDialog.updateTime(selectTime, -1);
        datePickerDialog.show(-1);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_station_domain: {
                clickSelectDomain();
            }
            break;
            case R.id.tv_grid_time: {
                showDateDialog();
            }
            break;
        }
    }

    public void clickSelectDomain() {
        // The same toast covers two cases: setDomainInfo was never called, or the domain request
        // has not yet filled the station beans.
        if (domainInfo == null) {
            ToastUtil.showMessage(getString(R.string.not_get_domain_info));
        } else {
            if (stationListBeanForPerson.getStationBeans() == null) {
                ToastUtil.showMessage(getString(R.string.not_get_domain_info));
            } else {
                Intent intent = new Intent(getActivity(), ResDomainSelectActivity.class);
                intent.putExtra("stationList", stationListBeanForPerson);
                startActivityForResult(intent, REQ_CODE_DOMAIN_SELECT);
            }
        }
    }

    //需要显示的字段：
    //电站名称stationName
    //所属域 domain 不用输入
    //并网时间gridTime(时间戳) onclick
    //并网类型combinedType(数字) display
    //计划容量capacity display//float
    //电站状态stationStatus spinner
    //联系人contact
    //联系电话phone
    //调度编号upervisoryNumber(非必填项)
    @Override public boolean validateAndSetArgs(CreateStationArgs stationArgs) {

        // Reuses a station bean that is already attached, or attaches a new one, so every page of
        // the wizard writes into one shared bean.
        CreateStationArgs.StationBean stationBean = stationArgs.getStation();
        if (stationBean == null) {
            stationBean = stationArgs.new StationBean();
            stationArgs.setStation(stationBean);
        }
        // The checks run in field order and stop at the first failure, returning false after a
        // toast or a field error. Values set before the failure stay on the bean.
        String stationName=etStationName.getText().toString().trim();

        //电站名称
        if (stationName.isEmpty()) {
            ToastUtil.showMessage(R.string.input_station_name);
            return false;
        } else {
            stationBean.setStationName(stationName);
        }
        //计划容量
        String planCapacity = etPlanCapacity.getText().toString().trim();
        try {
            if (planCapacity.isEmpty()) {
                ToastUtil.showMessage(getString(R.string.input_plan_capacity));
                return false;
            } else {
                // Accepts only values in (0, 100000000]. For example, "0." parses to 0.0 and is
                // rejected, while "0.5" passes and is stored as the trimmed string, not as a
                // float.
                if (Float.valueOf(planCapacity) <= 0 ||
                    Float.valueOf(planCapacity) > 100000000) {
                    etPlanCapacity.setError(getResources().getString(R.string.capacity_notice));
                    return false;
                } else {
                    stationBean.setCapacity(planCapacity);
                }
            }
        } catch (NumberFormatException e) {
            L.d("planCapacity", "NumberFormatException");
            etPlanCapacity.setError(getResources().getString(R.string.capacity_notice));
            return false;
        }
        //并网时间
        Object time = tvGridTime.getTag();//时间戳
        // The tag stays null until a date is picked, because no default time is written to it.
        if (time == null) {
            ToastUtil.showMessage(getString(R.string.select_grid_time));
            return false;
        }
        // The tag is only ever set to a long in onDateListener, so the cast holds. The timestamp
        // is sent as its decimal string.
        stationBean.setGridTime(String.valueOf((Long) time));
        //并网类型
        String gridTypeId = getGridTypeId();
        if (gridTypeId == null) {
            ToastUtil.showMessage(getString(R.string.select_grid_type));
            return false;
        } else {
            stationBean.setCombinedType(gridTypeId);
        }
        //电站状态
        String stationStatus = getStationStatusId();
        if (stationStatus == null) {
            ToastUtil.showMessage(getString(R.string.select_station_status));
            return false;
        } else {
            stationBean.setStationStatus(stationStatus);
        }

        //调度编号
        String upervisoryNumber = etDispatchNum.getText().toString().trim();

        // The dispatch number is optional, and an empty value is stored as null.
        if (TextUtils.isEmpty(upervisoryNumber)) {
            stationBean.setUpervisoryNumber(null);
        } else {
            // The first pattern rejects the word null in any letter case. The second requires 1 to
            // 14 characters, none of them ' < > , | / &. For example, "AB-12" passes, "a/b" fails,
            // and a 15-character value fails.
            Pattern pattern = Pattern.compile("[nN][uU][lL][lL]");
            Pattern pattern1 = Pattern.compile("([^'<>,|/&]){1,14}");
            if (pattern.matcher(upervisoryNumber).matches() ||
                !pattern1.matcher(upervisoryNumber).matches()) {
                ToastUtil.showMessage("调度编号要求14个字符以内,不支持一下字符 ' < > , | / & null");
                return false;
            } else {
                stationBean.setUpervisoryNumber(upervisoryNumber);
            }
        }

        /**
         * 联系人
         */
        String contractPerson = etContractPerson.getText().toString().trim();
        // The contact is optional and is stored even when empty.
        stationBean.setContact(contractPerson);

        /**
         * 联系人电话
         */

        String tel = etTel.getText().toString().trim();
        // The phone format is checked only when a number was entered. An empty string passes and
        // is stored as is.
        if (!TextUtils.isEmpty(tel) && !Utils.isFormatPhone(tel)) {
            ToastUtil.showMessage(getString(R.string.input_phone_format_error_));
            return false;
        }
        stationBean.setPhone(tel);

        return true;
    }

    /**
     * The codes do not follow the spinner's order. Distributed is first in the spinner but maps to
     * "2", ground maps to "1", and industry and commerce, fourth in the spinner, maps to "6".
     */
    private String getGridTypeId() {
        String gridType = spGridType.getSelectedItem().toString();
        String gridTypeId = null;
        if (gridType.equals(getString(R.string.ground))) {
            gridTypeId = "1";
        } else if (gridType.equals(getString(R.string.distributed))) {
            gridTypeId = "2";
        } else if (gridType.equals(getString(R.string.household_string))) {
            gridTypeId = "3";
        } else if (gridType.equals(getString(R.string.poverty))) {
            gridTypeId = "4";
        } else if (gridType.equals(getString(R.string.other_station))) {
            gridTypeId = "5";
        } else if (gridType.equals(getString(R.string.industry_and_commerce))) {
            gridTypeId = "6";
        }
        return gridTypeId;
    }

    /**
     * Maps planning, building and grid-connected to "1", "2" and "3", matching the spinner's
     * order.
     */
    private String getStationStatusId() {
        String stationStatus = spStationStatus.getSelectedItem().toString();
        String stationStatusId = null;
        if (stationStatus.equals(getString(R.string.planning))) {
            stationStatusId = "1";
        } else if (stationStatus.equals(getString(R.string.bulding))) {
            stationStatusId = "2";
        } else if (stationStatus.equals(getString(R.string.grid))) {
            stationStatusId = "3";
        }
        return stationStatusId;
    }

    /**
     * Maps the poverty entry to "0" and the non-poverty entry to "1".
     */
    private String getPovertyTypeId() {
        String povertyStation = spPovertyStation.getSelectedItem().toString();
        String povertyStationId = null;
        if (povertyStation.equals(getString(R.string.poverty_station))) {
            povertyStationId = "0";
        } else if (povertyStation.equals(getString(R.string.nonpoverty_station))) {
            povertyStationId = "1";
        }
        return povertyStationId;
    }

    /**
     * Trims the name the same way validateAndSetArgs does before storing it.
     */
    public String getStationName() {
        return etStationName.getText().toString().trim();
    }

    private void requestStationList() {
        // Demo mode adds ten entries locally without any network call. Each pass i adds two beans
        // with parent id i and ids i+1 and i+2. For example, i=0 gives ids "1" and "2" under
        // parent "0", and i=1 gives ids "2" and "3" under parent "1".
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            stationList.clear();
            for (int i = 0; i < 5; i++) {
                StationBean bean = new StationBean();
                bean.setId("" + (i + 1));
                bean.setPid("" + (i));
                bean.setName("电站" + i + "1");
                StationBean bean2 = new StationBean();
                bean2.setId("" + (i + 2));
                bean2.setPid("" + (i));
                bean2.setName("电站" + i + "2");
                stationList.add(bean);
                stationList.add(bean2);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            // The current user's id is sent as mdfUserId so that the server returns that user's
            // domains.
            params.put("mdfUserId", String.valueOf(LocalData.getInstance().getUserId()));
            NetRequest.getInstance()
                .asynPostJson(NetRequest.IP + "/domain/queryDomainByUserId", params,
                    new LogCallBack() {
                        @Override protected void onFailed(Exception e) {

                        }

                        // The body is parsed as a RetMsg that wraps a list of domains. Each domain
                        // becomes a StationBean whose numeric id and pid are turned into strings.
                        @Override protected void onSuccess(String responseBody) {
                            L.d("BaseInfoWithOnlyCreateStationFragment",
                                "/domain/queryDomainByUserId responseBody: " + responseBody);
                            try {
                                Gson gson = new Gson();
                                Type type =
                                    new TypeToken<RetMsg<List<DomainSelectActivity.Domain>>>() {
                                    }.getType();

                                RetMsg<List<DomainSelectActivity.Domain>> retMsg =
                                    gson.fromJson(responseBody, type);
                                // The field is replaced by the parsed data. If getData returns
                                // null, the loop throws, the catch logs the error, and no station
                                // beans are assigned.
                                domainList = retMsg.getData();
                                for (DomainSelectActivity.Domain domain : domainList) {
                                    StationBean stationBean = new StationBean();
                                    stationBean.setName(domain.getDomainName());
                                    stationBean.setId("" + domain.getId());
                                    stationBean.setPid("" + domain.getPid());
                                    stationList.add(stationBean);
                                }
                                // The list is handed over only after every domain has been added,
                                // so clickSelectDomain can open the selector only after a
                                // successful load.
                                stationListBeanForPerson.setStationBeans(stationList);
                            } catch (Exception e) {
                                // Any parse or mapping error is logged and nothing more happens,
                                // so the domain field keeps showing the not-loaded toast.
                                Log.e("error", e.toString());
                            }
                        }
                    });
        }
    }
}
