/*
 * Shows a device's grid parameters in a form with seven drop-downs and seven number fields, and
 * validates and collects what the user enters. requestData asks a presenter for the parameter
 * definitions. When they arrive through getData or setDevParamsBean, initData fills the
 * grid-standard drop-down and showDataItem hides the rows the definitions mark as not shown.
 * setHouseHoldInDevValbean then loads the device's current values into the form; it can select the
 * grid standard only after onCreateView and initData have run. The drop-down listeners store each
 * choice as a code string in a field. check() validates the visible fields against ranges from the
 * definitions, and getSelectResult() returns the form as an ordered list of strings.
 */
package com.huawei.solar.view.devicemanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevParamsBean;
import com.huawei.solar.bean.device.DevParamsInfo;
import com.huawei.solar.bean.device.GridStandardCode;
import com.huawei.solar.bean.device.HouseHoldInDevValbean;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.MySpinner;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 电网参数
 */
public class GridParameterFragment extends Fragment implements IDevManagementView {

    private static final String TAG = "GridParameterFragment";
    /**
     * 缺省电压等级，可以根据需要添加其它的，如果不需要，直接删除即可
     * 缺省电压等级列表
     */
    private String[] VOLTAGE_LEVEL_LIST;

    /**
     * 缺省频率等级列表
     */
    private String[] FREQUENCY_LEVEL_LIST;

    /**
     * 自动开关机列表
     */
    private String[] AUTO_POWER_STATUS;

    /**
     * 隔离设置枚举值
     */
    private String[] ISOLATION_SETTINGS;

    /**
     * 输出方式枚举值
     */
    private String[] OUTPUT_METHOD;

    /**
     * PQ模式枚举值
     */
    private String[] PQ_MODE;
    /**
     * Parameter definitions last received. setCheckMode reads its ranges from here and skips every
     * check while this is null.
     */
    private DevParamsBean devParamsBean;
    private List<String> netCodeList;//电网标准字符串列表
    private List<String> netCodeListAll;//所有电网标准字符串列表
    private View mainView;
    private ArrayAdapter<String> gridPowerSpinnerAdapter;
    /**
     * Every grid standard in the definitions, in received order. initData rebuilds it on each
     * call.
     */
    private ArrayList<GridStandardCode> gridStandardCodes;
    /**
     * Only the standards flagged to be shown. Index i here matches spinner1 position i + 1,
     * because position 0 is the please-select entry.
     */
    private ArrayList<GridStandardCode> gridStandardCodesShow;
    /**
     * Rated frequency and voltage, used as the f and v multipliers in check(). They start at 50
     * and 230, are overwritten by getGridStandardCode when a standard is selected, and keep their
     * last values while none is.
     */
    private double fn = 50;
    private double vn = 230;
    private DevManagementPresenter devManagementPresenter;
    /**
     * Current device values last passed to setHouseHoldInDevValbean.
     */
    private HouseHoldInDevValbean houseHoldInDevValbean;
    //当前记录的电网标准改变回来后应该是默认值
    private int defaultPosition;
    //电网号
    private String dwCode;
    //电网号没有发生变化
    private boolean gradCodeNoChange;
    /**
     * Codes chosen in spinner2 to spinner7. The please-select entry gives an empty string; any
     * other option gives its position minus one, e.g. position 3 in the output-method list gives
     * "2".
     */
    private String dydj;
    private String dwpl;
    private String dwgzzdkj;
    private String glsz;
    private String scfs;
    private String pqms;
    /**
     * spinner1 lists grid standards. spinner2 to spinner7 use the arrays built in onCreate, in
     * this order: voltage level, frequency level, auto start, isolation, output method, PQ mode.
     */
    private MySpinner spinner1;
    private MySpinner spinner2;
    private MySpinner spinner3;
    private MySpinner spinner4;
    private MySpinner spinner5;
    private MySpinner spinner6;
    private MySpinner spinner7;
    /**
     * editText1 is checked against the ErrAutoGridTime range. editText2 to editText5 hold the four
     * reconnection limits, whose ranges scale with v or f. editText6 and editText7 hold the
     * reactive power trigger and exit values.
     */
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    private EditText editText5;
    private EditText editText6;
    private EditText editText7;
    /**
     * Rows and divider views switched by showDataItem. setCheckMode skips any field whose row is
     * not visible.
     */
    private RelativeLayout rlGridCode;
    private View viewGridCode;
    private RelativeLayout rlIsolationSetting;
    private View viewIsolationSetting;
    private RelativeLayout rlOutputMethod;
    private View viewOutputMethod;
    private RelativeLayout rlPq;
    private View viewPq;
    private RelativeLayout rlAutomaticBoot;
    private RelativeLayout rlFaultRecoveryTime;
    private RelativeLayout rlLimitOf;
    private RelativeLayout rlLowerLimit;
    private RelativeLayout rlUpperLimit;
    private RelativeLayout rlLowerLimitOfReconnection;
    private RelativeLayout rlReactivePower;
    private RelativeLayout rlReactivePowerCompensation;
    /**
     * Reconnection limits from the device's current values. They are kept so setEdTextEnable can
     * refill editText2 to editText5 when the user returns to the loaded grid standard.
     */
    private String gridRecVolUpper;
    private String gridRecVolLower;
    private String gridRecFreUpper;
    private String gridRecFreLower;

    /**
     * True only after setEdTextEnable ran with fields enabled and a position equal to
     * defaultPosition, i.e. spinner1 shows the grid standard that setHouseHoldInDevValbean loaded.
     */
    public boolean isGradCodeNoChange() {
        return gradCodeNoChange;
    }

    /**
     * Copies the device's current values into the drop-downs and fields, and caches the four
     * reconnection limits for setEdTextEnable. Null bean, data or param objects make it return
     * without changes.
     */
    public void setHouseHoldInDevValbean(HouseHoldInDevValbean houseHoldInDevValbean) {
        this.houseHoldInDevValbean = houseHoldInDevValbean;
        if (houseHoldInDevValbean != null) {
            HouseHoldInDevValbean.DataBean data = houseHoldInDevValbean.getData();
            if (data != null) {
                HouseHoldInDevValbean.DataBean.PowerGridParamBean powerGridParam = data.getPowerGridParam();
                if (powerGridParam != null) {
                    String gridStandardCode = powerGridParam.getGridStandardCode();
                    String isolation = powerGridParam.getIsolation();
                    String outputMode = powerGridParam.getOutputMode();
                    String pqMode = powerGridParam.getPQMode();
                    String errAutoStart = powerGridParam.getErrAutoStart();
                    String errAutoGridTime = powerGridParam.getErrAutoGridTime();
                    gridRecVolUpper = powerGridParam.getGridRecVolUpper();
                    gridRecVolLower = powerGridParam.getGridRecVolLower();
                    gridRecFreUpper = powerGridParam.getGridRecFreUpper();
                    gridRecFreLower = powerGridParam.getGridRecFreLower();
                    String reacPowerTriggerV = powerGridParam.getReacPowerTriggerV();
                    String reacPowerExitV = powerGridParam.getReacPowerExitV();

                    //设置默认选择的电网标准
                    try {

                        // Skipped until onCreateView has bound spinner1 and initData has built the
                        // adapter, so the grid standard is selected only if this runs after the
                        // definitions arrive. A non-null adapter also means netCodeListAll exists.
                        if (!TextUtils.isEmpty(gridStandardCode) && !"null".equals(gridStandardCode) && spinner1 != null && gridPowerSpinnerAdapter != null) {
                            if (netCodeListAll.size() > 0) {

                                // The stored code is an index into the full list, not the shown
                                // list. Example: full list [A, B, C] with only B and C shown gives
                                // netCodeList [please-select, B, C]; code "2" names C, found at i
                                // = 2, so spinner1 goes to 2 and dwCode becomes "1", which is C in
                                // gridStandardCodesShow.
                                int code = Integer.valueOf(gridStandardCode);
                                // A code past the end of the full list falls to the else branch
                                // and resets to the please-select entry.
                                if (netCodeListAll.size() - 1 >= code) {
                                    // The loop does not stop at a match, so with duplicate names
                                    // the last matching position wins. A standard whose name is
                                    // not shown matches nothing and leaves the selection,
                                    // defaultPosition and dwCode unchanged.
                                    for (int i = 0; i < netCodeList.size(); i++) {
                                        if (netCodeList.get(i).equals(netCodeListAll.get(code))) {
                                            // When spinner1's listener reports this position, it
                                            // calls setEdTextEnable with it. That call finds it
                                            // equal to defaultPosition and refills editText2 to
                                            // editText5 from the cached limits instead of clearing
                                            // them.
                                            spinner1.setSelection(i);
                                            defaultPosition = i;
                                            //电网号和"请选择"选项，所以在加载的时候展示出来的会比电网号多一个，所以需要减去
                                            dwCode = i - 1 + "";
                                        }

                                    }
                                } else {
                                    spinner1.setSelection(0);
                                    defaultPosition = 0;
                                    dwCode = "";
                                }
                            }
                        }

                        // Stored codes start at 0, while drop-down position 0 is the please-select
                        // entry, so code n is shown at position n + 1. Example: isolation "1"
                        // selects position 2.
                        if (!TextUtils.isEmpty(isolation) && !"null".equals(isolation) && spinner5 != null) {
                            int iso = Integer.valueOf(isolation);
                            if (iso >= 0 && iso < ISOLATION_SETTINGS.length) {
                                spinner5.setSelection(iso + 1);
                            }
                        }

                        // Same offset for the output mode: code "3" selects position 4.
                        if (!TextUtils.isEmpty(outputMode) && !"null".equals(outputMode) && spinner6 != null) {
                            int output = Integer.valueOf(outputMode);
                            if (output >= 0 && output < OUTPUT_METHOD.length) {
                                spinner6.setSelection(output + 1);
                            }
                        }

                        // Same offset for the PQ mode.
                        if (!TextUtils.isEmpty(pqMode) && !"null".equals(pqMode) && spinner7 != null) {
                            int pq = Integer.valueOf(pqMode);
                            if (pq >= 0 && pq < PQ_MODE.length) {
                                spinner7.setSelection(pq + 1);
                            }
                        }

                        // Same offset for the auto-start setting.
                        if (!TextUtils.isEmpty(errAutoStart) && !"null".equals(errAutoStart) && spinner4 != null) {
                            int errstart = Integer.valueOf(errAutoStart);
                            if (errstart >= 0 && errstart < AUTO_POWER_STATUS.length) {
                                spinner4.setSelection(errstart + 1);
                            }
                        }

                        // Text values are copied as received. An empty value, or the literal text
                        // "null", leaves the field as it was.
                        if (!TextUtils.isEmpty(errAutoGridTime) && !"null".equals(errAutoGridTime)) {
                            editText1.setText(errAutoGridTime);
                        }

                        if (!TextUtils.isEmpty(gridRecVolUpper) && !"null".equals(gridRecVolUpper)) {
                            editText2.setText(gridRecVolUpper);
                        }

                        if (!TextUtils.isEmpty(gridRecVolLower) && !"null".equals(gridRecVolLower)) {
                            editText3.setText(gridRecVolLower);
                        }

                        if (!TextUtils.isEmpty(gridRecFreUpper) && !"null".equals(gridRecFreUpper)) {
                            editText4.setText(gridRecFreUpper);
                        }

                        if (!TextUtils.isEmpty(gridRecFreLower) && !"null".equals(gridRecFreLower)) {
                            editText5.setText(gridRecFreLower);
                        }
                        if (!TextUtils.isEmpty(reacPowerTriggerV) && !"null".equals(reacPowerTriggerV)) {
                            editText6.setText(reacPowerTriggerV);
                        }
                        if (!TextUtils.isEmpty(reacPowerExitV) && !"null".equals(reacPowerExitV)) {
                            editText7.setText(reacPowerExitV);
                        }
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "setHouseHoldInDevValbean: " + e.toString());
                    }
                }
            }
        }
    }//接入配置数据

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static GridParameterFragment newInstance() {
        GridParameterFragment fragment = new GridParameterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The option arrays are built here because their labels come from string resources and
        // need the fragment's context. Index 0 of each is the please-select label, which the
        // listeners map to an empty code.
        VOLTAGE_LEVEL_LIST = new String[]{getString(R.string.please_select), "220V", "230V", "240V"};

        FREQUENCY_LEVEL_LIST = new String[]{getString(R.string.please_select), "50Hz", "60Hz"};

        AUTO_POWER_STATUS = new String[]{getString(R.string.please_select), getString(R.string.disenable), getString(R.string.enable)};

        ISOLATION_SETTINGS = new String[]{getString(R.string.please_select), getString(R.string.isolayion_setting_1), getString(R.string.isolayion_setting_2), getString(R.string.isolayion_setting_3)};

        OUTPUT_METHOD = new String[]{getString(R.string.please_select), getString(R.string.wire_system_3_4), getString(R.string.wire_system_3_3), getString(R.string.single_xiang), getString(R.string.lie_xiang), getString(R.string.double_fire_line)};

        PQ_MODE = new String[]{getString(R.string.please_select), getString(R.string.pq_mode_1), getString(R.string.pq_mode_2)};

        // Created on each onCreate. requestData sends its request through this presenter.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the views, sets input filters and adapters, and installs the listeners that turn
        // drop-down positions into code strings.
        mainView = inflater.inflate(R.layout.fragment_grid_parameter, container, false);
        spinner1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_netcode);
        spinner2 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_dydj);
        spinner3 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_dwpl);
        spinner4 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_dwgz);
        spinner5 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_glsz);
        spinner6 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_scfs);
        spinner7 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_pqms);
        editText1 = (EditText) mainView.findViewById(R.id.ed_gridnet_time);
        editText2 = (EditText) mainView.findViewById(R.id.ed_dysx);
        editText3 = (EditText) mainView.findViewById(R.id.ed_dyxx);
        editText4 = (EditText) mainView.findViewById(R.id.ed_plsx);
        editText5 = (EditText) mainView.findViewById(R.id.ed_plxx);
        editText6 = (EditText) mainView.findViewById(R.id.ed_wgbccfdy);
        editText7 = (EditText) mainView.findViewById(R.id.ed_wgbctcdy);

        // editText1 gets the zero-number filter. The other six share Utils.numberFilter(3).
        editText1.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        editText2.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText5.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText6.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText7.setFilters(new InputFilter[]{Utils.numberFilter(3)});

        rlGridCode = (RelativeLayout) mainView.findViewById(R.id.rl_grid_code);
        viewGridCode = mainView.findViewById(R.id.view_grid_code);
        rlIsolationSetting = (RelativeLayout) mainView.findViewById(R.id.rl_isolation_setting);
        viewIsolationSetting = mainView.findViewById(R.id.view_isolation_setting);
        rlOutputMethod = (RelativeLayout) mainView.findViewById(R.id.rl_output_method);
        viewOutputMethod = mainView.findViewById(R.id.view_output_method);
        rlPq = (RelativeLayout) mainView.findViewById(R.id.rl_pq);
        viewPq = mainView.findViewById(R.id.view_pq);
        rlAutomaticBoot = (RelativeLayout) mainView.findViewById(R.id.rl_automatic_boot);
        rlFaultRecoveryTime = (RelativeLayout) mainView.findViewById(R.id.rl_fault_recovery_time);
        rlLimitOf = (RelativeLayout) mainView.findViewById(R.id.rl_limit_of_reconnection_voltage);
        rlLowerLimit = (RelativeLayout) mainView.findViewById(R.id.rl_lower_limit_of_reconnection_voltage);
        rlUpperLimit = (RelativeLayout) mainView.findViewById(R.id.rl_upper_limit_of_reconnection);
        rlLowerLimitOfReconnection = (RelativeLayout) mainView.findViewById(R.id.rl_lower_limit_of_reconnection);
        rlReactivePower = (RelativeLayout) mainView.findViewById(R.id.rl_reactive_power_compensation_cf_v_str);
        rlReactivePowerCompensation = (RelativeLayout) mainView.findViewById(R.id.rl_reactive_power_compensation_tc_v_str);

        // The four reconnection-limit fields start disabled, empty and showing the
        // please-select-code hint until a grid standard is picked.
        setEdTextEnable(false, -1);

        // Each fixed drop-down shows its array from onCreate using the shared spinner item layout.
        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, VOLTAGE_LEVEL_LIST);
        spinner2.setAdapter(spinnerAdapter2);

        ArrayAdapter<String> spinnerAdapter3 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, FREQUENCY_LEVEL_LIST);
        spinner3.setAdapter(spinnerAdapter3);

        ArrayAdapter<String> spinnerAdapter4 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, AUTO_POWER_STATUS);
        spinner4.setAdapter(spinnerAdapter4);

        ArrayAdapter<String> spinnerAdapter5 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, ISOLATION_SETTINGS);
        spinner5.setAdapter(spinnerAdapter5);

        ArrayAdapter<String> spinnerAdapter6 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, OUTPUT_METHOD);
        spinner6.setAdapter(spinnerAdapter6);

        ArrayAdapter<String> spinnerAdapter7 = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, PQ_MODE);
        spinner7.setAdapter(spinnerAdapter7);


        // Position 0 disables the four limit fields and clears dwCode. Any other position enables
        // them and sets dwCode to position minus one, the index that getGridStandardCode and
        // getSelectResult use for gridStandardCodesShow; e.g. position 2 gives "1".
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//没有选择电网标准的时候，几项数据输入框变成灰色，并且没有文字
                    setEdTextEnable(false, -1);
                    dwCode = "";
                } else {

                    //选择和之前不一样的国标的时候
                    //"请选择"选项 所以需要减一
                    setEdTextEnable(true, position);
                    //有值的时候，几个输入框变成白色，有文字
                    dwCode = position - 1 + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dwCode = "";
            }
        });
        // dydj is recorded here but is not one of the values getSelectResult returns. Unlike the
        // other drop-downs, onNothingSelected sets it to "-1" rather than empty.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dydj = "";
                } else if (position == 1) {
                    dydj = "0";
                } else if (position == 2) {
                    dydj = "1";
                } else if (position == 3) {
                    dydj = "2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dydj = "-1";
            }
        });
        // dwpl is likewise recorded but not part of getSelectResult.
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dwpl = "";
                } else if (position == 1) {
                    dwpl = "0";
                } else if (position == 2) {
                    dwpl = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dwpl = "";
            }
        });
        // dwgzzdkj becomes entry 4 of getSelectResult.
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dwgzzdkj = "";
                } else if (position == 1) {
                    dwgzzdkj = "0";
                } else if (position == 2) {
                    dwgzzdkj = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dwgzzdkj = "";
            }
        });
        // glsz becomes entry 1 of getSelectResult.
        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//请选择
                    glsz = "";
                } else if (position == 1) {//不隔离
                    glsz = "0";
                } else if (position == 2) {//隔离
                    glsz = "1";
                } else if (position == 3) {//自动
                    glsz = "2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                glsz = "";
            }
        });
        // scfs becomes entry 2 of getSelectResult.
        spinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    scfs = "";
                } else if (position == 1) {//三相四线
                    scfs = "0";
                } else if (position == 2) {//三相三线
                    scfs = "1";
                } else if (position == 3) {//单相
                    scfs = "2";
                } else if (position == 4) {//裂相
                    scfs = "3";
                } else if (position == 5) {//两相中性线
                    scfs = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                scfs = "";
            }
        });
        // pqms becomes entry 3 of getSelectResult.
        spinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    pqms = "";
                } else if (position == 1) {//PQ模式5
                    pqms = "0";
                } else if (position == 2) {//PQ模式13
                    pqms = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                pqms = "";
            }
        });
        return mainView;
    }

    /**
     * Switches editText2 to editText5 between three states. Enabled at the loaded standard, it
     * refills the cached values. Enabled at another standard, it leaves them empty with no hint.
     * Disabled, it leaves them empty with the please-select-code hint. position is the spinner1
     * position; -1 is passed when disabling.
     */
    private void setEdTextEnable(boolean enable, int position) {
        if (enable) {
            // defaultPosition is 0 until setHouseHoldInDevValbean matches a standard. Position 0
            // always disables, so this branch is reached only for a real standard.
            if (position == defaultPosition) {
                gradCodeNoChange = true;
                // Empty cached values leave whatever text the field already has.
                if (!TextUtils.isEmpty(gridRecVolUpper) && !"null".equals(gridRecVolUpper)) {
                    editText2.setText(gridRecVolUpper);
                }
                if (!TextUtils.isEmpty(gridRecVolLower) && !"null".equals(gridRecVolLower)) {
                    editText3.setText(gridRecVolLower);
                }
                if (!TextUtils.isEmpty(gridRecFreUpper) && !"null".equals(gridRecFreUpper)) {
                    editText4.setText(gridRecFreUpper);
                }
                if (!TextUtils.isEmpty(gridRecFreLower) && !"null".equals(gridRecFreLower)) {
                    editText5.setText(gridRecFreLower);
                }
            } else {
                // Choosing a different standard empties the four limits so no values from the
                // other standard remain, and clears the hints.
                gradCodeNoChange = false;
                editText2.setHint("");
                editText3.setHint("");
                editText4.setHint("");
                editText5.setHint("");
                editText2.setText("");
                editText3.setText("");
                editText4.setText("");
                editText5.setText("");
            }
        } else {
            gradCodeNoChange = false;
            editText2.setText("");
            editText3.setText("");
            editText4.setText("");
            editText5.setText("");
            editText2.setHint(getString(R.string.please_select_the_symbol_code));
            editText3.setHint(getString(R.string.please_select_the_symbol_code));
            editText4.setHint(getString(R.string.please_select_the_symbol_code));
            editText5.setHint(getString(R.string.please_select_the_symbol_code));
        }

        // Only the four reconnection limits are toggled. editText1, editText6 and editText7 stay
        // editable.
        editText2.setEnabled(enable);
        editText3.setEnabled(enable);
        editText4.setEnabled(enable);
        editText5.setEnabled(enable);

    }

    /**
     * getGridStandardCode is called only for its side effect of copying the selected standard's fn
     * and vn into the fields; its return value is ignored.
     */
    public boolean check() {
        getGridStandardCode();
        boolean checkBoolean;
        // the selector is fixed, so the grid standard's vn/fn are always used
        switch ("-1") {
            case "0":
                checkBoolean = setCheckMode(230, 50);
                break;
            case "1":
                checkBoolean = setCheckMode(220, 50);
                break;
            case "2":
                checkBoolean = setCheckMode(230, 50);
                break;
            case "3":
                checkBoolean = setCheckMode(230, 50);
                break;
            case "4":
                checkBoolean = setCheckMode(240, 50);
                break;
            case "5":
                checkBoolean = setCheckMode(230, 50);
                break;
            case "6":
                checkBoolean = setCheckMode(240, 50);
                break;
            case "7":
                checkBoolean = setCheckMode(230, 50);
                break;
            case "8":
                checkBoolean = setCheckMode(230, 50);
                break;
            case "9":
                checkBoolean = setCheckMode(230, 50);
                break;
            // With no standard selected, vn and fn keep the values from the last selection, or 230
            // and 50 if there was none.
            default:
                checkBoolean = setCheckMode(vn, fn);
                break;
        }
        return checkBoolean;
    }


    /**
     * Checks the seven fields in order: recovery time, voltage upper, voltage lower, frequency
     * upper, frequency lower, reactive trigger, reactive exit. A field is checked only if its row
     * is visible and its text is not empty. Returns false at the first value Utils.showCheckQuest
     * rejects or at a parse failure, and true otherwise or when devParamsBean is null.
     */
    private boolean setCheckMode(double v, double f) {
        List<String> dwcldysxList = new ArrayList<>();
        List<String> dwcldyxxList = new ArrayList<>();
        List<String> dwclplsxList = new ArrayList<>();
        List<String> dwclplxxList = new ArrayList<>();

        List<String> dwcldysxListMin = new ArrayList<>();
        List<String> dwcldyxxListMin = new ArrayList<>();
        List<String> dwclplsxListMin = new ArrayList<>();
        List<String> dwclplxxListMin = new ArrayList<>();
        if (devParamsBean != null) {
            DevParamsBean.DataBean.ParamsBean.PowerGridParamBean powerGridParam = devParamsBean.getData().getParams().getPowerGridParam();
            // Each calc string is split with the "@@*@@" separator. Element 0 is read as a numeric
            // factor and element 1 is compared to "vn" or "fn" to pick the multiplier.
            dwcldysxList.addAll(Utils.getNewStringToList(powerGridParam.getGridRecVolUpper().getMaxCalc(), "@@*@@"));
            dwcldysxListMin.addAll(Utils.getNewStringToList(powerGridParam.getGridRecVolUpper().getMinCalc(), "@@*@@"));

            dwcldyxxList.addAll(Utils.getNewStringToList(powerGridParam.getGridRecVolLower().getMaxCalc(), "@@*@@"));
            dwcldyxxListMin.addAll(Utils.getNewStringToList(powerGridParam.getGridRecVolLower().getMinCalc(), "@@*@@"));

            dwclplsxList.addAll(Utils.getNewStringToList(powerGridParam.getGridRecFreUpper().getMaxCalc(), "@@*@@"));
            dwclplsxListMin.addAll(Utils.getNewStringToList(powerGridParam.getGridRecFreUpper().getMinCalc(), "@@*@@"));

            dwclplxxList.addAll(Utils.getNewStringToList(powerGridParam.getGridRecFreLower().getMaxCalc(), "@@*@@"));
            dwclplxxListMin.addAll(Utils.getNewStringToList(powerGridParam.getGridRecFreLower().getMinCalc(), "@@*@@"));

            String dwgzhfbwsj = editText1.getText().toString().trim();
            String dwcldysx = editText2.getText().toString().trim();
            String dwcldyxx = editText3.getText().toString().trim();
            String dwclplsx = editText4.getText().toString().trim();
            String dwclplxx = editText5.getText().toString().trim();
            String wgbcfcdy = editText6.getText().toString().trim();
            String wgbctcdy = editText7.getText().toString().trim();

            try {
                // The recovery-time bounds come straight from the definition's max and min, not
                // from the calc lists.
                if (rlFaultRecoveryTime.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(dwgzhfbwsj)) {
                    Double max = Double.valueOf(powerGridParam.getErrAutoGridTime().getMax());
                    Double min = Double.valueOf(powerGridParam.getErrAutoGridTime().getMin());
                    boolean maxContain = powerGridParam.getErrAutoGridTime().isContainsMax();
                    boolean minContain = powerGridParam.getErrAutoGridTime().isContainsMin();
                    boolean isShowInt = powerGridParam.getErrAutoGridTime().isShowInt();
                    Double integer = Double.valueOf(dwgzhfbwsj);
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText1, isShowInt)) {
                        return false;
                    }
                }
                // Example: factor "1.1" with marker "vn" and v = 230 gives max 253.0; with marker
                // "fn" and f = 50 it would give 55.0. A marker that is neither leaves the bound at
                // 0.
                if (rlLimitOf.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(dwcldysx)) {
                    boolean maxContain = powerGridParam.getGridRecVolUpper().isContainsMax();
                    boolean minContain = powerGridParam.getGridRecVolUpper().isContainsMin();
                    boolean isShowInt = powerGridParam.getGridRecVolUpper().isShowInt();
                    Double max = 0D, min = 0D;
                    if ("vn".equals(dwcldysxList.get(1))) {
                        max = Double.valueOf(dwcldysxList.get(0)) * v;
                    } else if ("fn".equals(dwcldysxList.get(1))) {
                        max = Double.valueOf(dwcldysxList.get(0)) * f;
                    }
                    if ("vn".equals(dwcldysxListMin.get(1))) {
                        min = Double.valueOf(dwcldysxListMin.get(0)) * v;
                    } else if ("fn".equals(dwcldysxListMin.get(1))) {
                        min = Double.valueOf(dwcldysxListMin.get(0)) * f;
                    }
                    Double integer = Double.valueOf(dwcldysx);
                    // showCheckQuest also gets the field and the containsMax, containsMin and
                    // showInt flags, so whether the bounds themselves are accepted is decided
                    // there.
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText2, isShowInt)) {
                        return false;
                    }
                }
                // Same factor-times-rated-value scheme for the lower voltage limit in editText3.
                if (rlLowerLimit.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(dwcldyxx)) {
                    boolean maxContain = powerGridParam.getGridRecVolLower().isContainsMax();
                    boolean minContain = powerGridParam.getGridRecVolLower().isContainsMin();
                    boolean isShowInt = powerGridParam.getGridRecVolLower().isShowInt();
                    Double max = 0D, min = 0D;
                    if ("vn".equals(dwcldyxxList.get(1))) {
                        max = Double.valueOf(dwcldyxxList.get(0)) * v;
                    } else if ("fn".equals(dwcldyxxList.get(1))) {
                        max = Double.valueOf(dwcldyxxList.get(0)) * f;
                    }
                    if ("vn".equals(dwcldyxxListMin.get(1))) {
                        min = Double.valueOf(dwcldyxxListMin.get(0)) * v;
                    } else if ("fn".equals(dwcldyxxListMin.get(1))) {
                        min = Double.valueOf(dwcldyxxListMin.get(0)) * f;
                    }
                    Double integer = Double.valueOf(dwcldyxx);
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText3, isShowInt)) {
                        return false;
                    }
                }
                // Same scheme for the upper frequency limit in editText4. The marker decides
                // whether v or f scales it.
                if (rlUpperLimit.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(dwclplsx)) {
                    boolean maxContain = powerGridParam.getGridRecFreUpper().isContainsMax();
                    boolean minContain = powerGridParam.getGridRecFreUpper().isContainsMin();
                    boolean isShowInt = powerGridParam.getGridRecFreUpper().isShowInt();

                    Double max = 0D, min = 0D;
                    if ("vn".equals(dwclplsxList.get(1))) {
                        max = Double.valueOf(dwclplsxList.get(0)) * v;
                    } else if ("fn".equals(dwclplsxList.get(1))) {
                        max = Double.valueOf(dwclplsxList.get(0)) * f;
                    }
                    if ("vn".equals(dwclplsxListMin.get(1))) {
                        min = Double.valueOf(dwclplsxListMin.get(0)) * v;
                    } else if ("fn".equals(dwclplsxListMin.get(1))) {
                        min = Double.valueOf(dwclplsxListMin.get(0)) * f;
                    }
                    Double integer = Double.valueOf(dwclplsx);
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText4, isShowInt)) {
                        return false;
                    }
                }
                // Same scheme for the lower frequency limit in editText5.
                if (rlLowerLimitOfReconnection.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(dwclplxx)) {
                    boolean maxContain = powerGridParam.getGridRecFreLower().isContainsMax();
                    boolean minContain = powerGridParam.getGridRecFreLower().isContainsMin();
                    boolean isShowInt = powerGridParam.getGridRecFreLower().isShowInt();
                    Double max = 0D, min = 0D;
                    if ("vn".equals(dwclplxxList.get(1))) {
                        max = Double.valueOf(dwclplxxList.get(0)) * v;
                    } else if ("fn".equals(dwclplxxList.get(1))) {
                        max = Double.valueOf(dwclplxxList.get(0)) * f;
                    }
                    if ("vn".equals(dwclplxxListMin.get(1))) {
                        min = Double.valueOf(dwclplxxListMin.get(0)) * v;
                    } else if ("fn".equals(dwclplxxListMin.get(1))) {
                        min = Double.valueOf(dwclplxxListMin.get(0)) * f;
                    }
                    Double integer = Double.valueOf(dwclplxx);
                    if (!TextUtils.isEmpty(dwclplxx) && !Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText5, isShowInt)) {
                        return false;
                    }
                }
                // Like the recovery time, the reactive power trigger uses fixed max and min from
                // its definition.
                if (rlReactivePower.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(wgbcfcdy)) {
                    Double max = Double.valueOf(powerGridParam.getReacPowerTriggerV().getMax());
                    Double min = Double.valueOf(powerGridParam.getReacPowerTriggerV().getMin());
                    boolean maxContain = powerGridParam.getReacPowerTriggerV().isContainsMax();
                    boolean minContain = powerGridParam.getReacPowerTriggerV().isContainsMin();
                    boolean isShowInt = powerGridParam.getReacPowerTriggerV().isShowInt();
                    Double integer = Double.valueOf(wgbcfcdy);
                    if (!TextUtils.isEmpty(wgbcfcdy) && !Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText6, isShowInt)) {
                        return false;
                    }
                }
                // The reactive power exit value in editText7 also uses fixed bounds.
                if (rlReactivePowerCompensation.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(wgbctcdy)) {
                    Double max = Double.valueOf(powerGridParam.getReacPowerExitV().getMax());
                    Double min = Double.valueOf(powerGridParam.getReacPowerExitV().getMin());
                    boolean maxContain = powerGridParam.getReacPowerExitV().isContainsMax();
                    boolean minContain = powerGridParam.getReacPowerExitV().isContainsMin();
                    boolean isShowInt = powerGridParam.getReacPowerExitV().isShowInt();
                    Double integer = Double.valueOf(wgbctcdy);
                    if (!TextUtils.isEmpty(wgbctcdy) && !Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText7, isShowInt)) {
                        return false;
                    }
                }
            } catch (NumberFormatException e) {
                // Any number in this block that fails to parse, from the form or from the
                // definitions, makes the whole check fail.
                L.e(TAG, "NumberFormatException");
                return false;
            }
        }
        // Also reached when devParamsBean is null, so nothing is validated before the definitions
        // arrive.
        return true;
    }

    /**
     * Returns 12 strings in a fixed order: the grid standard value or empty, glsz, scfs, pqms,
     * dwgzzdkj, then the trimmed text of editText1 to editText7. Reordering changes what every
     * later index holds.
     */
    public ArrayList<String> getSelectResult() {
        ArrayList<String> result = new ArrayList<>();
        String dwgzhfbwsj = editText1.getText().toString().trim();
        String dwcldysx = editText2.getText().toString().trim();
        String dwcldyxx = editText3.getText().toString().trim();
        String dwclplsx = editText4.getText().toString().trim();
        String dwclplxx = editText5.getText().toString().trim();
        String wgbcfcdy = editText6.getText().toString().trim();
        String wgbctcdy = editText7.getText().toString().trim();

        // An ArrayAdapter's item id equals the position, so a non-zero id means a real standard is
        // chosen and dwCode indexes gridStandardCodesShow. Example: position 2 gives dwCode "1",
        // so the second shown standard's value is returned.
        if (spinner1.getSelectedItemId() != 0) {//有选择电网标准
            result.add("" + gridStandardCodesShow.get(Integer.valueOf(dwCode)).getValue());
        } else {
            result.add("");
        }
        result.add(glsz);
        result.add(scfs);
        result.add(pqms);
        result.add(dwgzzdkj);
        result.add(dwgzhfbwsj);
        result.add(dwcldysx);
        result.add(dwcldyxx);
        result.add(dwclplsx);
        result.add(dwclplxx);
        result.add(wgbcfcdy);
        result.add(wgbctcdy);

        return result;
    }

    @Override
    public void requestData() {
        SendParams sendParams = new SendParams("1", "38", HouseholdDataSettingActivity.devId);
        Req req = new Req();
        req.setSendParams(sendParams);
        Gson gson = new Gson();
        String s = gson.toJson(req);
        devManagementPresenter.doRequestGetDevParams(s);
    }

    /**
     * Same handling as getData, for definitions supplied from outside. A null bean is stored but
     * changes nothing on screen.
     */
    public void setDevParamsBean(DevParamsBean devParamsBean) {
        this.devParamsBean = devParamsBean;
        if (this.devParamsBean != null) {
            initData(this.devParamsBean);
            if (devParamsBean.getData() != null && devParamsBean.getData().getParams() != null) {
                DevParamsBean.DataBean.ParamsBean.PowerGridParamBean powerGridParam = devParamsBean.getData().getParams().getPowerGridParam();
                showDataItem(powerGridParam);
            }
        }
    }

    public DevParamsBean getDevParamsBean() {
        return devParamsBean;
    }

    //接收设备参数数据
    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity == null) {
            ToastUtil.showMessage(getString(R.string.net_error));
        } else if (baseEntity instanceof DevParamsInfo) {
            DevParamsInfo devParamsInfo = (DevParamsInfo) baseEntity;
            devParamsBean = devParamsInfo.getDevParamsBean();
            if (devParamsBean != null) {
                initData(devParamsBean);
                if (devParamsBean.getData() != null && devParamsBean.getData().getParams() != null) {
                    DevParamsBean.DataBean.ParamsBean.PowerGridParamBean powerGridParam = devParamsBean.getData().getParams().getPowerGridParam();
                    showDataItem(powerGridParam);
                }
            }
        }
    }

    @Override
    public void getgetHistoryData(List<SignalData> dataList) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> lists) {

    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> dataList) {

    }


    /**
     * Returns the shown standard at index dwCode and copies its fn and vn into the fields used by
     * check(). Returns null, leaving fn and vn unchanged, when nothing is loaded or no standard is
     * selected. A non-numeric dwCode is logged and also yields null.
     */
    public GridStandardCode getGridStandardCode() {
        if (gridStandardCodesShow == null || gridStandardCodesShow.size() == 0 || TextUtils.isEmpty(dwCode)) {
            return null;
        }
        GridStandardCode gridStandardCode = null;
        try {
            int integer = Integer.valueOf(dwCode);
            gridStandardCode = gridStandardCodesShow.get(integer);
            fn = gridStandardCode.getFn();
            vn = gridStandardCode.getVn();
        } catch (NumberFormatException e) {
            Log.e(TAG, "getGridStandardCode: " + e.toString());
        }
        return gridStandardCode;
    }

    /**
     * Rebuilds the standard lists from the definitions and installs a new adapter on spinner1.
     * netCodeListAll keeps every name in received order for the code lookup in
     * setHouseHoldInDevValbean. netCodeList and gridStandardCodesShow keep only shown entries,
     * with netCodeList one longer because of the please-select entry.
     */
    private void initData(DevParamsBean bean) {
        // Both lists are reset before the null checks, so missing data leaves them empty while
        // netCodeList and the spinner1 adapter keep their previous contents.
        gridStandardCodes = new ArrayList<>();
        gridStandardCodesShow = new ArrayList<>();
        DevParamsBean.DataBean data = bean.getData();
        if (data != null) {
            List<DevParamsBean.DataBean.GridStandardCodeBean> gridStandardCode = data.getGridStandardCode();
            if (gridStandardCode != null) {
                for (DevParamsBean.DataBean.GridStandardCodeBean codeBean : gridStandardCode) {
                    // Copies each received code bean field by field into a GridStandardCode;
                    // value, fn and vn are the ones this fragment reads later.
                    GridStandardCode gridBean = new GridStandardCode();
                    gridBean.setDescription(codeBean.getDescription());
                    gridBean.setFn(codeBean.getFn());
                    gridBean.setVn(codeBean.getVn());
                    gridBean.setHaveNLine(codeBean.isHaveNLine());
                    gridBean.setInvCodeRela(codeBean.getInvCodeRela());
                    gridBean.setIsShow(codeBean.isIsShow());
                    gridBean.setLocation(codeBean.getLocation());
                    gridBean.setName(codeBean.getName());
                    gridBean.setProRelaOF(codeBean.getProRelaOF());
                    gridBean.setProRelaOV(codeBean.getProRelaOV());
                    gridBean.setProRelaUF(codeBean.getProRelaUF());
                    gridBean.setProRelaUV(codeBean.getProRelaUV());
                    gridBean.setTenMinuOVProV1(codeBean.isTenMinuOVProV1());
                    gridBean.setValue(codeBean.getValue());
                    gridStandardCodes.add(gridBean);
                }
                netCodeList = new ArrayList<>();
                netCodeListAll = new ArrayList<>();
                // The please-select label is placed only in the shown list, so shown positions are
                // offset by one while netCodeListAll indexes match the stored codes directly.
                netCodeList.add(MyApplication.getContext().getString(R.string.please_select));
                for (int i = 0; i < gridStandardCodes.size(); i++) {
                    netCodeListAll.add(gridStandardCodes.get(i).getName());
                    if (gridStandardCodes.get(i).isIsShow()) {
                        netCodeList.add(gridStandardCodes.get(i).getName());
                        gridStandardCodesShow.add(gridStandardCodes.get(i));
                    }
                }
                // Each call creates a new adapter, so spinner1 reflects the latest definitions.
                gridPowerSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.report_spinner_item, netCodeList);
                spinner1.setAdapter(gridPowerSpinnerAdapter);
            }
        }
    }

    /**
     * Sets each row's visibility from its definition's isShow flag; the grid code, isolation,
     * output mode and PQ rows also hide their divider views. Rows hidden here are skipped by
     * setCheckMode, though getSelectResult still returns their values.
     */
    private void showDataItem(DevParamsBean.DataBean.ParamsBean.PowerGridParamBean powerGridParam) {
        if (powerGridParam.getGridStandardCode().isShow()) {
            rlGridCode.setVisibility(View.VISIBLE);
            viewGridCode.setVisibility(View.VISIBLE);
        } else {
            rlGridCode.setVisibility(View.GONE);
            viewGridCode.setVisibility(View.GONE);
        }
        if (powerGridParam.getIsolation().isShow()) {
            rlIsolationSetting.setVisibility(View.VISIBLE);
            viewIsolationSetting.setVisibility(View.VISIBLE);
        } else {
            rlIsolationSetting.setVisibility(View.GONE);
            viewIsolationSetting.setVisibility(View.GONE);
        }
        if (powerGridParam.getOutputMode().isShow()) {
            rlOutputMethod.setVisibility(View.VISIBLE);
            viewOutputMethod.setVisibility(View.VISIBLE);
        } else {
            rlOutputMethod.setVisibility(View.GONE);
            viewOutputMethod.setVisibility(View.GONE);
        }
        if (powerGridParam.getPQMode().isShow()) {
            rlPq.setVisibility(View.VISIBLE);
            viewPq.setVisibility(View.VISIBLE);
        } else {
            rlPq.setVisibility(View.GONE);
            viewPq.setVisibility(View.GONE);
        }
        if (powerGridParam.getErrAutoStart().isShow()) {
            rlAutomaticBoot.setVisibility(View.VISIBLE);
        } else {
            rlAutomaticBoot.setVisibility(View.GONE);
        }
        if (powerGridParam.getErrAutoGridTime().isShow()) {
            rlFaultRecoveryTime.setVisibility(View.VISIBLE);
        } else {
            rlFaultRecoveryTime.setVisibility(View.GONE);
        }
        if (powerGridParam.getGridRecVolUpper().isShow()) {
            rlLimitOf.setVisibility(View.VISIBLE);
        } else {
            rlLimitOf.setVisibility(View.GONE);
        }
        if (powerGridParam.getGridRecVolLower().isShow()) {
            rlLowerLimit.setVisibility(View.VISIBLE);
        } else {
            rlLowerLimit.setVisibility(View.GONE);
        }
        if (powerGridParam.getGridRecFreUpper().isShow()) {
            rlUpperLimit.setVisibility(View.VISIBLE);
        } else {
            rlUpperLimit.setVisibility(View.GONE);
        }
        if (powerGridParam.getGridRecFreLower().isShow()) {
            rlLowerLimitOfReconnection.setVisibility(View.VISIBLE);
        } else {
            rlLowerLimitOfReconnection.setVisibility(View.GONE);
        }
        if (powerGridParam.getReacPowerTriggerV().isShow()) {
            rlReactivePower.setVisibility(View.VISIBLE);
        } else {
            rlReactivePower.setVisibility(View.GONE);
        }
        if (powerGridParam.getReacPowerExitV().isShow()) {
            rlReactivePowerCompensation.setVisibility(View.VISIBLE);
        } else {
            rlReactivePowerCompensation.setVisibility(View.GONE);
        }
    }

    /**
     * Request wrapper. Gson turns its one field into the sendParams member of the JSON body.
     */
    class Req {
        SendParams sendParams;

        public SendParams getSendParams() {
            return sendParams;
        }

        public void setSendParams(SendParams sendParams) {
            this.sendParams = sendParams;
        }
    }

    /**
     * Field names become the JSON keys when Gson serializes the request. The constructor takes the
     * values in the order invType, devType, devIds.
     */
    class SendParams {
        String invType;
        String devType;
        String devIds;

        public SendParams(String invType, String devType, String devIds) {
            this.invType = invType;
            this.devType = devType;
            this.devIds = devIds;
        }
    }
}
