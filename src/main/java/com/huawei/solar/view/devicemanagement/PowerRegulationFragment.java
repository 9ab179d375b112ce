/*
 * Shows a device's power-regulation parameters as an editable form, checks the entered values and
 * hands them back as ordered lists. onCreateView builds the input fields and the two
 * enable/disable spinners. The host then pushes data in through setters: setPowerRegulateParamBean
 * decides which rows are visible and supplies their ranges, setDevParamsBean supplies the power
 * ceiling, setGridStandardCode and setModeFlag unlock the two frequency fields and supply the
 * fn/vn base values, and setHouseHoldInDevValbean fills in current values. check() validates only
 * the visible, non-empty rows, and getSelectResult and getSelectResultEditTextIsDisplay return two
 * 13-entry lists whose indexes line up.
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

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevParamsBean;
import com.huawei.solar.bean.device.GridStandardCode;
import com.huawei.solar.bean.device.HouseHoldInDevValbean;
import com.huawei.solar.utils.MySpinner;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all parameter state in fields shared by the setters, the validation and the result
 * getters. Any setter that touches a view dereferences widgets created in onCreateView, so it must
 * only be called after the view exists.
 */
public class PowerRegulationFragment extends Fragment {
    private static final String TAG = "PowerRegulationFragment";
    private View mainView;
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    private EditText editText5;
    private EditText editText6;
    private RelativeLayout rlWgglbhte;
    private RelativeLayout rlPfWgglbc;
    private RelativeLayout rlQSWgglbc;
    private RelativeLayout rlYgglbhtd;
    private RelativeLayout rlKvaSzglMax;
    private RelativeLayout rlXglGl;
    private RelativeLayout rlYcgldd;
    private RelativeLayout rlSecDdzlwcsj;
    private RelativeLayout rlKwMaxPower;
    private EditText eEditText1;
    private EditText eEditText2;
    private EditText eEditText3;
    private EditText eEditText4;//无功功率变化速率
    private EditText eEditText5;//功率因数
    private EditText eEditText6;//无功功率补偿QS
    private EditText eEditText7;
    private MySpinner spinner1;
    private MySpinner spinner2;
    /**
     * Value picked in spinner1: "" for the prompt item, "0" for the second item and "1" for the
     * third. It stays null until the spinner first reports a selection.
     */
    private String ycgldd ;//远程功率调度
    /**
     * Value picked in spinner2, mapped the same way as ycgldd: position 0 gives "", 1 gives "0", 2
     * gives "1".
     */
    private String xglgj ;//小功率0关机
    private RelativeLayout rlPowerIsFixedOnDerating;//降额时功率是否固定
    private RelativeLayout rlActivePowerDerating;//有功降额百分比
    private RelativeLayout rlDownTriggerFrequency;//降额触发频率
    private RelativeLayout rlDownOnFrequency;//降频恢复频率
    private RelativeLayout rlRestorationGradient;//功率恢复梯度
    /**
     * Three localized spinner labels in adapter order: the prompt, then disable, then enable. Both
     * spinners share this array, which also bounds the stored index read in
     * setHouseHoldInDevValbean.
     */
    private String[] AUTO_POWER_STATUS;
    /**
     * Upper bound for the max-active-power field, and after multiplying by 1000 for the
     * fixed-derating field. It stays 0 until setDevParamsBean finds a type info, and while it is 0
     * any positive entry in those two fields fails check().
     */
    private double maxViewPower;
    /**
     * "-1" and empty both mean no grid mode is chosen. setModeFlag locks the two frequency fields
     * in either case.
     */
    private String modeFlag = "-1";
    /**
     * When false, setHouseHoldInDevValbean leaves the two frequency fields (editText4, editText5)
     * untouched, so the stored values are not put back. Set it before calling that setter.
     */
    private boolean gradCodeNoChange;
    /**
     * Base values added to the offsets parsed from the maxCalc/minCalc strings when the frequency
     * fields are checked. They keep these defaults until setGridStandardCode receives a non-null
     * code.
     */
    private double fn = 50, vn = 230;
    private HouseHoldInDevValbean houseHoldInDevValbean;
    private DevParamsBean devParamsBean;
    private GridStandardCode gridStandardCode;
    /**
     * Supplies visibility flags and min/max limits for each row. showDataItem and setCheckMode
     * both read it, so it must be set before check() is used.
     */
    private DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean powerRegulateParamBean;
    public PowerRegulationFragment() {
    }
    /**
     * Must be set before setHouseHoldInDevValbean, because that method reads the flag at the
     * moment it fills the frequency fields.
     */
    public void setGradCodeNoChange(boolean gradCodeNoChange) {
        this.gradCodeNoChange = gradCodeNoChange;
    }
    /**
     * 设置光储一体机历史数据
     */
    public void setHouseHoldInDevValbean(HouseHoldInDevValbean houseHoldInDevValbean) {
        // Copies stored values into the matching widgets. A value is skipped when it is empty or
        // the literal text "null", which leaves whatever the field already shows. The EditTexts
        // are used without null checks, so the view must already be created. Only the spinners are
        // guarded.
        this.houseHoldInDevValbean = houseHoldInDevValbean;
        if (null != houseHoldInDevValbean) {
            HouseHoldInDevValbean.DataBean dataBean = houseHoldInDevValbean.getData();
            if (null != dataBean) {
                HouseHoldInDevValbean.DataBean.PowerRegulateParamBean powerRegulateParam = dataBean.getPowerRegulateParam();
                if (null != powerRegulateParam) {
                    // These values come from the stored-data bean, not from the range bean, so
                    // their number and order of checks differ from showDataItem.
                    String remotePowerScheduling = powerRegulateParam.getRemotePowerScheduling();//远程功率调度
                    String shelduledInsHoldTime = powerRegulateParam.getShelduledInsHoldTime();//定时停机时间
                    powerRegulateParam.getMaxApparentPower();//额定容量百分
                    String maxActPower = powerRegulateParam.getMaxActPower();//最大有功百分比
                    String shutAtZeroPowLim = powerRegulateParam.getShutAtZeroPowLim();//小功率0关机
                    String actPowerGradient = powerRegulateParam.getActPowerGradient();// 有功功率变化梯度
                    String actPowerFixedDerateW = powerRegulateParam.getActPowerFixedDerateW();//降额时功率是否固定
                    String actPowerPercentDerate = powerRegulateParam.getActPowerPercentDerate();// 有功降额百分比
                    String reactPowerGradient = powerRegulateParam.getReactPowerGradient();//无功功率变化梯度
                    String powerFactor = powerRegulateParam.getPowerFactor();//功率因数
                    String reactPowerCompensationQS = powerRegulateParam.getReactPowerCompensationQS();//无功功率补偿QS
                    String trgFreOfOverFreDerat = powerRegulateParam.getTrgFreOfOverFreDerat();//降额触发频率
                    String quitFreOfOverFreDerat = powerRegulateParam.getQuitFreOfOverFreDerat();//降频恢复频率
                    String recGradOfOverFreDerat = powerRegulateParam.getRecGradOfOverFreDerat();//功率恢复梯度

                    // A single catch covers every conversion below. If the remote-scheduling text
                    // is not a number, the exception skips all later fields as well, and none of
                    // them get filled.
                    try {
                        if (null != spinner1 && !TextUtils.isEmpty(remotePowerScheduling) && !"null".equals(remotePowerScheduling)) {
                            // Maps a stored index to a spinner position by adding one, which steps
                            // past the prompt item. For example, "0" selects position 1 (disable),
                            // and the listener then sets ycgldd back to "0".
                            int remotePowerSchedulingint = Integer.valueOf(remotePowerScheduling);
                            // Only indexes from 0 to AUTO_POWER_STATUS.length - 1 are used.
                            // Anything else leaves the spinner where it is.
                            if (remotePowerSchedulingint >= 0 && remotePowerSchedulingint < AUTO_POWER_STATUS.length) {
                                spinner1.setSelection(remotePowerSchedulingint + 1);
                            }
                        }
                        if (!TextUtils.isEmpty(shelduledInsHoldTime) && !"null".equals(shelduledInsHoldTime)) {
                            eEditText1.setText(shelduledInsHoldTime);
                        }
                        if (!TextUtils.isEmpty(maxActPower) && !"null".equals(maxActPower)) {
                            eEditText2.setText(maxActPower);
                        }
                        if (null != spinner2 && !TextUtils.isEmpty(shutAtZeroPowLim) && !"null".equals(shutAtZeroPowLim)) {
                            // Same index-plus-one mapping as spinner1. For example, "1" selects
                            // position 2 (enable), and the listener then sets xglgj to "1".
                            int shutAtZeroPowLimint = Integer.valueOf(shutAtZeroPowLim);
                            if (shutAtZeroPowLimint >= 0 && shutAtZeroPowLimint < AUTO_POWER_STATUS.length) {
                                spinner2.setSelection(shutAtZeroPowLimint + 1);
                            }
                        }
                        if (!TextUtils.isEmpty(actPowerGradient) && !"null".equals(actPowerGradient)) {
                            eEditText3.setText(actPowerGradient);
                        }
                        if (!TextUtils.isEmpty(actPowerFixedDerateW) && !"null".equals(actPowerFixedDerateW)) {
                            editText2.setText(actPowerFixedDerateW);
                        }
                        if (!TextUtils.isEmpty(actPowerPercentDerate) && !"null".equals(actPowerPercentDerate)) {
                            editText3.setText(actPowerPercentDerate);
                        }
                        if (!TextUtils.isEmpty(reactPowerGradient) && !"null".equals(reactPowerGradient)) {
                            eEditText4.setText(reactPowerGradient);
                        }
                        if (!TextUtils.isEmpty(powerFactor) && !"null".equals(powerFactor)) {
                            eEditText5.setText(powerFactor);
                        }
                        if (!TextUtils.isEmpty(reactPowerCompensationQS) && !"null".equals(reactPowerCompensationQS)) {
                            eEditText6.setText(reactPowerCompensationQS);
                        }
                        // The frequency fields are filled only while gradCodeNoChange is true.
                        if (!TextUtils.isEmpty(trgFreOfOverFreDerat) && !"null".equals(trgFreOfOverFreDerat) && gradCodeNoChange) {
                            editText4.setText(trgFreOfOverFreDerat);
                        }
                        if (!TextUtils.isEmpty(quitFreOfOverFreDerat) && !"null".equals(quitFreOfOverFreDerat) && gradCodeNoChange) {
                            editText5.setText(quitFreOfOverFreDerat);
                        }
                        if (!TextUtils.isEmpty(recGradOfOverFreDerat) && !"null".equals(recGradOfOverFreDerat)) {
                            editText6.setText(recGradOfOverFreDerat);
                        }
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "setHouseHoldInDevValbean: "+e.toString());
                    }

                }
            }
        }
    }
    /**
     * 设置逆变器数据
     */
    public void setDevParamsBean(DevParamsBean devParamsBean) {
        // Keeps the bean and extracts only Pmax into maxViewPower. When the data or the type info
        // is missing, maxViewPower keeps its previous value.
        this.devParamsBean = devParamsBean;
        if(devParamsBean!=null){
            DevParamsBean.DataBean dataBean = devParamsBean.getData();
            if(dataBean!=null){
                DevParamsBean.DataBean.InvTypeInfoBean invTypeInfo = dataBean.getInvTypeInfo();
                if(invTypeInfo!=null){
                    maxViewPower = invTypeInfo.getPmax();
                }
            }
        }
    }
    /**
     *设置逆变器返回的范围值
     */
    public void setPowerRegulateParamBean(DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean powerRegulateParamBean) {

        // Storing the bean comes before showDataItem, so setCheckMode can read the same limits
        // later. A null bean is stored but changes no row visibility.
        this.powerRegulateParamBean = powerRegulateParamBean;
        if (powerRegulateParamBean != null) {
            showDataItem(powerRegulateParamBean);
        }
    }
    /**
     * 设置设备参数界面控件的显示
     */
    private void showDataItem(DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean powerRegulateParamBean) {
        // Each row is VISIBLE or GONE according to its isShow flag. setCheckMode and
        // getSelectResultEditTextIsDisplay both read these visibilities, so a GONE row is neither
        // checked nor reported as shown.
        if (powerRegulateParamBean.getRemotePowerScheduling().isShow()) {
            rlYcgldd.setVisibility(View.VISIBLE);
        } else {
            rlYcgldd.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getShelduledInsHoldTime().isShow()) {
            rlSecDdzlwcsj.setVisibility(View.VISIBLE);
        } else {
            rlSecDdzlwcsj.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getMaxActPower().isShow()) {
            rlKwMaxPower.setVisibility(View.VISIBLE);
        } else {
            rlKwMaxPower.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getShutAtZeroPowLim().isShow()) {
            rlXglGl.setVisibility(View.VISIBLE);
        } else {
            rlXglGl.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getActPowerGradient().isShow()) {
            rlYgglbhtd.setVisibility(View.VISIBLE);

        } else {
            rlYgglbhtd.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getActPowerFixedDerateW().isShow()) {
            rlPowerIsFixedOnDerating.setVisibility(View.VISIBLE);
        } else {
            rlPowerIsFixedOnDerating.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getActPowerPercentDerate().isShow()) {
            rlActivePowerDerating.setVisibility(View.VISIBLE);
        } else {
            rlActivePowerDerating.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getReactPowerGradient().isShow()) {
            rlWgglbhte.setVisibility(View.VISIBLE);
        } else {
            rlWgglbhte.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getPowerFactor().isShow()) {
            rlPfWgglbc.setVisibility(View.VISIBLE);
        } else {
            rlPfWgglbc.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getReactPowerCompensationQS().isShow()) {
            rlQSWgglbc.setVisibility(View.VISIBLE);
        } else {
            rlQSWgglbc.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getTrgFreOfOverFreDerat().isShow()) {
            rlDownTriggerFrequency.setVisibility(View.VISIBLE);
        } else {
            rlDownTriggerFrequency.setVisibility(View.GONE);
        }

        if (powerRegulateParamBean.getQuitFreOfOverFreDerat().isShow()) {
            rlDownOnFrequency.setVisibility(View.VISIBLE);
        } else {
            rlDownOnFrequency.setVisibility(View.GONE);
        }
        if (powerRegulateParamBean.getRecGradOfOverFreDerat().isShow()) {
            rlRestorationGradient.setVisibility(View.VISIBLE);
        } else {
            rlRestorationGradient.setVisibility(View.GONE);
        }
    }
    /**
     *设置电网标准代码
     */
    public void setGridStandardCode(GridStandardCode gridStandardCode) {
        // A non-null code replaces fn and vn and unlocks the two frequency fields. A null code
        // locks them again with the select-grid-code hint but keeps the last fn and vn.
        // setModeFlag changes the same two fields, so whichever of the two is called last decides
        // their state.
        this.gridStandardCode = gridStandardCode;
        if (gridStandardCode != null) {
            fn = gridStandardCode.getFn();
            vn = gridStandardCode.getVn();
            editText4.setEnabled(true);
            editText5.setEnabled(true);
            editText4.setHint("");
            editText5.setHint("");
        } else {
            editText4.setEnabled(false);
            editText5.setEnabled(false);
            editText4.setHint(R.string.please_select_gridcode);
            editText5.setHint(R.string.please_select_gridcode);
        }
    }
    public String getModeFlag() {
        return modeFlag;
    }
    public void setModeFlag(String modeFlag) {
        this.modeFlag = modeFlag;
        // An empty flag and "-1" lock the frequency fields the same way. Any other text unlocks
        // them and clears the hint.
        if (TextUtils.isEmpty(this.modeFlag)) {
            editText4.setEnabled(false);
            editText5.setEnabled(false);
            editText4.setHint(R.string.please_select_gridcode);
            editText5.setHint(R.string.please_select_gridcode);
        } else if ("-1".equals(modeFlag)) {
            editText4.setEnabled(false);
            editText5.setEnabled(false);
            editText4.setHint(R.string.please_select_gridcode);
            editText5.setHint(R.string.please_select_gridcode);
        } else {
            editText4.setEnabled(true);
            editText5.setEnabled(true);
            editText4.setHint("");
            editText5.setHint("");
        }
    }
    public static PowerRegulationFragment newInstance() {
        // The Bundle is empty. All data arrives later through the setters.
        PowerRegulationFragment fragment = new PowerRegulationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every input field below gets the same filter from Utils.numberFilter(3). EditText
        // filters also apply to setText, so the values set in setHouseHoldInDevValbean pass
        // through them too.
        mainView = inflater.inflate(R.layout.fragment_power_regulation, container, false);
        editText1 = (EditText) mainView.findViewById(R.id.ed_1);
        editText1.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText2 = (EditText) mainView.findViewById(R.id.ed_2);
        editText2.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText3 = (EditText) mainView.findViewById(R.id.ed_3);
        editText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText4 = (EditText) mainView.findViewById(R.id.ed_4);
        editText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText5 = (EditText) mainView.findViewById(R.id.ed_5);
        editText5.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText6 = (EditText) mainView.findViewById(R.id.ed_6);
        editText6.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText1 = (EditText) mainView.findViewById(R.id.ed_1_1);
        eEditText1.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText2 = (EditText) mainView.findViewById(R.id.ed_1_2);
        eEditText2.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText3 = (EditText) mainView.findViewById(R.id.ed_1_3);//有功功率变化梯度
        eEditText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText4 = (EditText) mainView.findViewById(R.id.ed_1_4);//无功功率变化梯度
        eEditText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText5 = (EditText) mainView.findViewById(R.id.ed_1_5);//功率因数
        eEditText5.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText6 = (EditText) mainView.findViewById(R.id.ed_1_6);//无功功率补偿QS
        eEditText6.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        eEditText7 = (EditText) mainView.findViewById(R.id.ed_1_2_1);
        eEditText7.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        spinner1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_ycgldd);//远程功率调度
        spinner2 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_xglgj);//小功率0关机
        rlYcgldd = (RelativeLayout) mainView.findViewById(R.id.rl_ycgldd_str);//远程调度电力
        rlSecDdzlwcsj = (RelativeLayout) mainView.findViewById(R.id.rl_sec_ddzlwcsj_str);//定时停机时间
        rlKwMaxPower = (RelativeLayout) mainView.findViewById(R.id.rl_kw_max_power);//最大有功百分比
        rlKvaSzglMax = (RelativeLayout) mainView.findViewById(R.id.rl_kva_szgl_max_str);//额定容量百分比
        rlXglGl = (RelativeLayout) mainView.findViewById(R.id.rl_xgl_0_gl_str);//小功率0关机
        rlYgglbhtd = (RelativeLayout) mainView.findViewById(R.id.rl_s_ygglbhtd_str);//有功功率变化梯度
        rlPowerIsFixedOnDerating = (RelativeLayout) mainView.findViewById(R.id.rl_power_is_fixed_on_derating_2);//降额时功率是否固定
        rlActivePowerDerating = (RelativeLayout) mainView.findViewById(R.id.rl_active_power_derating);//有功降额百分比
        rlWgglbhte = (RelativeLayout) mainView.findViewById(R.id.rl_s_wgglbhte_str);//无功功率变化速率
        rlPfWgglbc = (RelativeLayout) mainView.findViewById(R.id.rl_pf_wgglbc_str);//功率因数
        rlQSWgglbc = (RelativeLayout) mainView.findViewById(R.id.rl_q_s_wgglbc_str);//无功功率补偿QS
        rlDownTriggerFrequency = (RelativeLayout) mainView.findViewById(R.id.rl_down_trigger_frequency);//降额时触发频率
        rlDownOnFrequency = (RelativeLayout) mainView.findViewById(R.id.rl_down_on_frequency);//降频恢复频率
        rlRestorationGradient = (RelativeLayout) mainView.findViewById(R.id.rl_restoration_gradient);//功率恢复梯度
        // The order here fixes the position mapping in both listeners and the index-plus-one
        // offset in setHouseHoldInDevValbean. Reordering it breaks both.
        AUTO_POWER_STATUS = new String[]{getString(R.string.please_select), getString(R.string.disenable),
                getString(R.string.enable)};
        // One adapter is shared by both spinners, so their positions always carry the same
        // meaning.
        ArrayAdapter<String> powerStatusAdapter = new ArrayAdapter<String>(getActivity(),R.layout.report_spinner_item,AUTO_POWER_STATUS);
        spinner1.setAdapter(powerStatusAdapter);
        spinner2.setAdapter(powerStatusAdapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond 2 cannot occur because the adapter has three items.
                if (position == 0) {
                    ycgldd = "";
                } else if (position == 1) {
                    ycgldd = "0";
                } else if (position == 2) {
                    ycgldd = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ycgldd = "";
            }
        });


        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    xglgj = "";
                } else if (position == 1) {
                    xglgj = "0";
                } else if (position == 2) {
                    xglgj = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                xglgj = "";
            }
        });

        return mainView;
    }
    /**
     * 检查刷新参数界面的值是否合格
     */
    public boolean check() {
        // Passes vn first and fn second, matching setCheckMode's parameter order (v, f).
        return setCheckMode(vn, fn);
    }
    /**
     * 进行参数校验
     */
    private boolean setCheckMode(double v, double f) {

        // Works like a short-circuit chain. A row is checked only if it is VISIBLE and its trimmed
        // text is non-empty, and the first failing row returns false, so the rows after it are not
        // examined. The result only stays true when every checked row passes.
        boolean result = true;

        try {
            String edString2 = editText2.getText().toString().trim();
            String edString3 = editText3.getText().toString().trim();
            String edString4 = editText4.getText().toString().trim();
            String edString5 = editText5.getText().toString().trim();
            String edString6 = editText6.getText().toString().trim();
            String eEdString1 = eEditText1.getText().toString().trim();
            String eEdString2 = eEditText2.getText().toString().trim();
            String eEdString3 = eEditText3.getText().toString().trim();//有功功率变化梯度
            String eEdString4 = eEditText4.getText().toString().trim();//无功功率变化梯度
            String eEdString5 = eEditText5.getText().toString().trim();//功率因数
            String eEdString6 = eEditText6.getText().toString().trim();//无功功率补偿QS

            // Bounds come from the range bean as strings. Utils.showCheckQuest receives the field
            // together with the inclusive-bound and integer-only flags and decides whether the
            // value passes.
            if (rlSecDdzlwcsj.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eEdString1)) {
                Double integer = Double.valueOf(eEdString1);
                Double max = Double.valueOf(powerRegulateParamBean.getShelduledInsHoldTime().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getShelduledInsHoldTime().getMin());
                boolean containsMax = powerRegulateParamBean.getShelduledInsHoldTime().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getShelduledInsHoldTime().isContainsMin();
                boolean showInt = powerRegulateParamBean.getShelduledInsHoldTime().isShowInt();
                boolean checkShowValue = Utils.showCheckQuest(integer, max, min, containsMax, containsMin, eEditText1, showInt);
                if (!checkShowValue) {
                    return false;
                }
            }
            // 最大有功功率, 值必须合法
            if (rlKwMaxPower.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eEdString2)) {
                // Range is fixed here rather than taken from the bean: 0.1 up to maxViewPower,
                // both ends allowed. For example, with maxViewPower 5, the entry 5 passes, while
                // 5.1 and 0.05 fail with an error on the field.
                float shelduldInsHoldTime = Float.valueOf(eEdString2);
                if (shelduldInsHoldTime < 0.1 || shelduldInsHoldTime > maxViewPower) {
                    eEditText2.setError(String.format(getResources().getString(R.string.parameter_range_1), "0.1",maxViewPower+""));
                    return false;
                }
            }
            if (rlYgglbhtd.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eEdString3)) {
                Double edValue2 = Double.valueOf(eEdString3);
                Double max = Double.valueOf(powerRegulateParamBean.getActPowerGradient().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getActPowerGradient().getMin());
                boolean containsMax = powerRegulateParamBean.getActPowerGradient().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getActPowerGradient().isContainsMin();
                boolean showInt = powerRegulateParamBean.getActPowerGradient().isShowInt();
                boolean checkShowValue = Utils.showCheckQuest(edValue2, max, min, containsMax, containsMin, eEditText3, showInt);
                if (!checkShowValue) {
                    return false;
                }
            }

            // 降额时功率是否固定, 值必须合法
            if (rlPowerIsFixedOnDerating.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edString2)) {
                float edValue2 = Float.valueOf(edString2);
                // The ceiling is maxViewPower times 1000. For example, with maxViewPower 5, values
                // from 0 to 5000 pass and 5001 fails.
                if (edValue2 < 0 || edValue2 > maxViewPower*1000) {
                    editText2.setError(String.format(getResources().getString(R.string.parameter_range_1), "0",maxViewPower*1000+""));
                    return false;
                }
            }
            if (rlActivePowerDerating.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edString3)) {
                Double max = Double.valueOf(powerRegulateParamBean.getActPowerPercentDerate().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getActPowerPercentDerate().getMin());
                boolean containsMax = powerRegulateParamBean.getActPowerPercentDerate().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getActPowerPercentDerate().isContainsMin();
                boolean showInt = powerRegulateParamBean.getActPowerPercentDerate().isShowInt();
                Double edValue3 = Double.valueOf(edString3);
                boolean checkShowValue = Utils.showCheckQuest(edValue3, max, min, containsMax, containsMin, editText3, showInt);
                if (!checkShowValue) {
                    return false;
                }
            }

            if (rlWgglbhte.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eEdString4)) {
                Double edValue2 = Double.valueOf(eEdString4);
                Double max = Double.valueOf(powerRegulateParamBean.getReactPowerGradient().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getReactPowerGradient().getMin());
                boolean containsMax = powerRegulateParamBean.getReactPowerGradient().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getReactPowerGradient().isContainsMin();
                boolean showInt = powerRegulateParamBean.getReactPowerGradient().isShowInt();
                boolean checkShowValue = Utils.showCheckQuest(edValue2, max, min, containsMax, containsMin, eEditText4, showInt);
                if (!checkShowValue) {
                    return false;
                }
            }


            if (rlPfWgglbc.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eEdString5)) {
                //功率因数
                float edValue4 = Float.valueOf(eEdString5);
                //功率因数，值必须合法
                if (edValue4 <= -1 || edValue4 > 1 || (edValue4 > -0.8 && edValue4 < 0.8)) {
                    eEditText5.setError(getResources().getString(R.string.parameter_range_3));
                    return false;
                }
            }
            if (rlQSWgglbc.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(eEdString6)) {
                Double edValue5 = Double.valueOf(eEdString6);
                Double max = Double.valueOf(powerRegulateParamBean.getReactPowerCompensationQS().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getReactPowerCompensationQS().getMin());
                boolean containsMax = powerRegulateParamBean.getReactPowerCompensationQS().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getReactPowerCompensationQS().isContainsMin();
                boolean showInt = powerRegulateParamBean.getReactPowerCompensationQS().isShowInt();
                boolean checkShowValue = Utils.showCheckQuest(edValue5, max, min, containsMax, containsMin, eEditText6, showInt);
                if (!checkShowValue) {
                    return false;
                }
            }
            //降额时触发频率
            if (rlDownTriggerFrequency.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edString4)) {

                // Limits here are built at check time rather than read directly. Each calc string
                // is split on "@@+@@". Element 0 is read as a number and element 1 names the base
                // to add: "vn" adds v and "fn" adds f. With a split result of ["2", "fn"] and f =
                // 50, max becomes 52.
                Double edValue4 = Double.valueOf(edString4);
                List<String> maxList = new ArrayList<>();
                List<String> minList = new ArrayList<>();
                maxList.addAll(Utils.getNewStringToList(powerRegulateParamBean.getTrgFreOfOverFreDerat().getMaxCalc(), "@@+@@"));//返回的最大值
                minList.addAll(Utils.getNewStringToList(powerRegulateParamBean.getTrgFreOfOverFreDerat().getMinCalc(), "@@+@@"));//返回的最小值
                boolean containsMax = powerRegulateParamBean.getTrgFreOfOverFreDerat().isContainsMax();//最大值是否能相等
                boolean containsMin = powerRegulateParamBean.getTrgFreOfOverFreDerat().isContainsMin();//最小值是否能相等
                boolean showInt = powerRegulateParamBean.getTrgFreOfOverFreDerat().isShowInt();//是否显示整型

                // If element 1 is neither "vn" nor "fn", the bound stays at 0.0.
                Double max = 0.0;
                Double min = 0.0;

                if ("vn".equals(maxList.get(1))) {
                    max = Double.valueOf(maxList.get(0)) + v;
                } else if ("fn".equals(maxList.get(1))) {
                    max = Double.valueOf(maxList.get(0)) + f;
                }
                if ("vn".equals(minList.get(1))) {
                    min = Double.valueOf(minList.get(0)) + v;
                } else if ("fn".equals(minList.get(1))) {
                    min = Double.valueOf(minList.get(0)) + f;
                }
                boolean checkShowValue = Utils.showCheckQuest(edValue4, max, min, containsMax, containsMin, editText4, showInt);
                if (!checkShowValue) {
                    return false;
                }
            }

            //降频恢复频率
            if (rlDownOnFrequency.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edString5)) {

                // Same calc-string scheme as the trigger frequency, with its own pair of strings
                // from the bean. With ["-1", "fn"] and f = 50, min is 49.
                Double edValue5 = Double.valueOf(edString5);

                List<String> maxList = new ArrayList<>();
                List<String> minList = new ArrayList<>();
                maxList.addAll(Utils.getNewStringToList(powerRegulateParamBean.getQuitFreOfOverFreDerat().getMaxCalc(), "@@+@@"));//返回的最大值
                minList.addAll(Utils.getNewStringToList(powerRegulateParamBean.getQuitFreOfOverFreDerat().getMinCalc(), "@@+@@"));//返回的最小值
                boolean containsMax = powerRegulateParamBean.getQuitFreOfOverFreDerat().isContainsMax();//最大值是否能相等
                boolean containsMin = powerRegulateParamBean.getQuitFreOfOverFreDerat().isContainsMin();//最小值是否能相等
                boolean showInt = powerRegulateParamBean.getQuitFreOfOverFreDerat().isShowInt();//是否显示整型

                Double max = 0.0;
                Double min = 0.0;

                if ("vn".equals(maxList.get(1))) {
                    max = Double.valueOf(maxList.get(0)) + v;
                } else if ("fn".equals(maxList.get(1))) {
                    max = Double.valueOf(maxList.get(0)) + f;
                }
                if ("vn".equals(minList.get(1))) {
                    min = Double.valueOf(minList.get(0)) + v;
                } else if ("fn".equals(minList.get(1))) {
                    min = Double.valueOf(minList.get(0)) + f;
                }

                boolean checkShowValue = Utils.showCheckQuest(edValue5, max, min, containsMax, containsMin, editText5, showInt);
                if (!checkShowValue) {
                    return false;
                }
            }

            //功率恢复梯度
            if (rlRestorationGradient.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edString6)) {
                // Bounds come straight from the bean's min and max, with no base added.
                Double edValue6 = Double.valueOf(edString6);

                Double max = Double.valueOf(powerRegulateParamBean.getRecGradOfOverFreDerat().getMax());
                Double min = Double.valueOf(powerRegulateParamBean.getRecGradOfOverFreDerat().getMin());

                boolean containsMax = powerRegulateParamBean.getRecGradOfOverFreDerat().isContainsMax();
                boolean containsMin = powerRegulateParamBean.getRecGradOfOverFreDerat().isContainsMin();
                boolean showInt = powerRegulateParamBean.getRecGradOfOverFreDerat().isShowInt();

                boolean checkShowValue = Utils.showCheckQuest(edValue6, max, min, containsMax, containsMin, editText6, showInt);
                if (!checkShowValue) {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            // Any unparsable number, whether typed by the user or coming from a bean limit, lands
            // here. The user sees a toast and the method returns false.
            L.e(TAG, "NumberFormatException");
            ToastUtil.showMessage(getString(R.string.can_shu_faw_error_notice_str));
            return false;
        }

        return result;
    }

    /**
     * 生成输入的结果列表
     */
    public ArrayList<String> getSelectResult() {

        // The 13 entries follow a fixed order that the consumer relies on: remote scheduling, hold
        // time, max active power, zero-power shutdown, active gradient, fixed derating, derating
        // percent, reactive gradient, power factor, QS compensation, trigger frequency, recovery
        // frequency, recovery gradient. Hidden rows are still included, and a spinner slot can be
        // null before any selection.
        ArrayList<String> result = new ArrayList<>();
        editText1.getText().toString().trim();
        String edString2 = editText2.getText().toString().trim();
        String edString3 = editText3.getText().toString().trim();
        String edString4 = editText4.getText().toString().trim();
        String edString5 = editText5.getText().toString().trim();
        String edString6 = editText6.getText().toString().trim();
        String eEdString1 = eEditText1.getText().toString().trim();
        String eEdString2 = eEditText2.getText().toString().trim();
        String eEdString3 = eEditText3.getText().toString().trim();//有功功率变化梯度
        String eEdString4 = eEditText4.getText().toString().trim();//无功功率变化梯度
        String eEdString5 = eEditText5.getText().toString().trim();//功率因数
        String eEdString6 = eEditText6.getText().toString().trim();//无功功率补偿QS
        // The spinner slots carry the mapped codes ("", "0", "1"), not the labels.
        result.add(ycgldd);
        result.add(eEdString1);
        result.add(eEdString2);
        result.add(xglgj);
        result.add(eEdString3);
        result.add(edString2);
        result.add(edString3);
        result.add(eEdString4);
        result.add(eEdString5);
        result.add(eEdString6);
        result.add(edString4);
        result.add(edString5);
        result.add(edString6);
        return result;
    }

    /**
     * 设置参数EditText是否显示的结果列表
     */
    public ArrayList<Boolean> getSelectResultEditTextIsDisplay() {

        // Entries are in the same order as getSelectResult, so index i tells whether value i was
        // shown. The spinner rows use their RelativeLayout's visibility, while every other entry
        // reads the visibility of its EditText's direct parent view.
        ArrayList<Boolean> result = new ArrayList<>();
        Boolean ed_2_isDisplay = ((View) editText2.getParent()).getVisibility() == View.VISIBLE;
        Boolean ed_3_isDisplay = ((View) editText3.getParent()).getVisibility() == View.VISIBLE;
        Boolean ed_4_isDisplay = ((View) editText4.getParent()).getVisibility() == View.VISIBLE;
        Boolean ed_5_isDisplay = ((View) editText5.getParent()).getVisibility() == View.VISIBLE;
        Boolean ed_6_isDisplay = ((View) editText6.getParent()).getVisibility() == View.VISIBLE;
        Boolean eEd_1_isDisplay = ((View) eEditText1.getParent()).getVisibility() == View.VISIBLE;
        Boolean eEd_2_isDisplay = ((View) eEditText2.getParent()).getVisibility() == View.VISIBLE;
        Boolean eEd_3_isDisplay = ((View) eEditText3.getParent()).getVisibility() == View.VISIBLE;//有功功率变化梯度
        Boolean eEd_4_isDisplay = ((View) eEditText4.getParent()).getVisibility() == View.VISIBLE;//无功功率变化梯度
        Boolean eEd_5_isDisplay = ((View) eEditText5.getParent()).getVisibility() == View.VISIBLE;//功率因数
        Boolean eEd_6_isDisplay = ((View) eEditText6.getParent()).getVisibility() == View.VISIBLE;//无功功率补偿QS

        result.add(rlYcgldd.getVisibility() == View.VISIBLE);
        result.add(eEd_1_isDisplay);
        result.add(eEd_2_isDisplay);
        result.add(rlXglGl.getVisibility() == View.VISIBLE);
        result.add(eEd_3_isDisplay);
        result.add(ed_2_isDisplay);
        result.add(ed_3_isDisplay);
        result.add(eEd_4_isDisplay);
        result.add(eEd_5_isDisplay);
        result.add(eEd_6_isDisplay);
        result.add(ed_4_isDisplay);
        result.add(ed_5_isDisplay);
        result.add(ed_6_isDisplay);

        return result;
    }
}
