/*
 * Holds an inverter's characteristic-parameter form, with one drop-down or number field per
 * setting, and turns it into an ordered list of string codes. setCharacterParamBean supplies a
 * schema that says which rows to show and what ranges apply. setHouseHoldInDevValbean fills the
 * widgets from a device's current values, and the spinner listeners turn each selection back into
 * a code field. check() validates the visible number fields against the schema ranges, and
 * getSelectResult() builds the list from the code fields and the text fields. The widgets exist
 * only after onCreateView, and most listeners and check() read characterParamBean, so both must be
 * set before those paths run.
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
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle order matters here: onCreate builds AUTO_POWER_STATUS, and onCreateView uses it to
 * build adapters and then finds every widget. The setters that fill or show rows touch those
 * widgets, so a host should call them only after the view exists.
 */
public class ParameterCharacteristicsFragment extends Fragment {
    private final static String TAG = "ParameterCharacteristic";


    /**
     * spinner1 to spinner8 and spinner44 share one rule in their listeners: position 0 gives an
     * empty code, and any other position gives position minus one. The results are kept in string1
     * to string8 and string44.
     */
    private MySpinner spinner1;
    private MySpinner spinner2;
    private MySpinner spinner3;
    private MySpinner spinner4;
    private MySpinner spinner44;
    private MySpinner spinner5;
    private MySpinner spinner6;
    private MySpinner spinner7;
    private MySpinner spinner8;
    /**
     * The eSpinner fields and the two afci spinners each have their own listener with an explicit
     * table from position to code. Some of them also show or hide a dependent row.
     */
    private MySpinner eSpinner1;
    private MySpinner eSpinner2;
    private MySpinner eSpinner3;
    private MySpinner eSpinner4;
    private MySpinner eSpinner5;
    private MySpinner eSpinner6;
    private MySpinner eSpinner7;
    private MySpinner eSpinner8;
    private MySpinner eSpinner9;
    private MySpinner eSpinner10;
    private MySpinner eSpinner11;
    private MySpinner eSpinner12;
    private MySpinner eSpinner13;
    private MySpinner eSpinner5_1;
    private MySpinner afciSpinner;
    private MySpinner eSpinnerJd;
    private MySpinner afciSpinner_1;

    /**
     * These are codes written by the listeners of the e-spinners and afci spinners. A listener
     * stores "" for the placeholder position or for no selection, and "0", "1", "2" or "3" for the
     * other positions. A field stays null until its listener first runs.
     */
    private String mppt;
    private String rcd;
    private String yjwg;
    private String dnyhmode;
    private String dcblx;
    private String jgdcbcmode;
    private String pvljmode;
    private String afci;
    private String afciLevel;
    private String jdycgj;


    /**
     * Codes from spinner1 to spinner8, written as position minus one. string44 starts as "" while
     * the rest start as null, so an unset spinner44 value never reaches the result list as null.
     */
    private String string1;
    private String string2;
    private String string3;
    private String string4;
    private String string44 = "";
    private String string5;
    private String string6;
    private String string7;
    private String string8;
    /**
     * Codes from eSpinner7 and eSpinner8. In the dry-contact drop-down, position 1 ("NC") gives
     * "0" and position 2 ("OVGR") gives "1".
     */
    private String ovgr;
    private String gjdgn;

    /**
     * Codes from eSpinner9, eSpinner10, eSpinner11, eSpinner12 and eSpinner13, each stored as "",
     * "0" or "1" by its listener.
     */
    private String yjxm;
    private String plc;
    private String ycsj;
    private String zcznjk;
    private String hvrt;
    /**
     * Three entries: a placeholder, then disable and enable, so position 1 maps to code "0" and
     * position 2 to code "1". It is built in onCreate because every on/off adapter and most bounds
     * checks in the initData methods use its length.
     */
    protected String[] AUTO_POWER_STATUS;
    /**
     * These option arrays are built in onCreateView, and their first entry is always the
     * placeholder. The initData methods use their lengths as bounds, so those methods must not run
     * before the view has been created.
     */
    private String[] PANEL_CONPASATION_MODE;
    private String[] GROUP_STRING_CONNECTION;
    private String[] PANEL_TYPE;
    private String[] AFCI_LEVEL;
    private String[] DRY_NODE_FUNCTION;
    /**
     * Root of the inflated layout. Every findViewById in onCreateView is resolved against it.
     */
    private View mainView;
    /**
     * Top-level rows, one per setting. showDataItem shows or hides each one from the schema's
     * isShow flag. check() also reads some of these visibilities to decide whether a field is
     * validated.
     */
    private RelativeLayout rlMttpDfsm;
    private RelativeLayout rlRcdZq;
    private RelativeLayout rlYjWg;
    private RelativeLayout rlDcMode;
    private RelativeLayout rlPvConectMode;
    private RelativeLayout rlPowerYhMode;
    private RelativeLayout rlComSwitch;
    private RelativeLayout rlAutoRecovery;
    private RelativeLayout rlTongxinZd;
    private RelativeLayout rlSoftStartTime;
    private RelativeLayout rlAfciSp;
    private RelativeLayout rlOvgrGlgj;
    private RelativeLayout rlGjdgl;
    private RelativeLayout rlJdycgj;
    private RelativeLayout rlYejianXx;
    private RelativeLayout rlPlcTx;
    private RelativeLayout rlYcsj;
    private RelativeLayout rlPvZnJk;
    private RelativeLayout rlLvrt;
    private RelativeLayout rlHvrt;
    private RelativeLayout rlGdbh;
    private RelativeLayout rlPasIsland;
    private RelativeLayout rlVolRiseSup;
    private RelativeLayout rlChangeProtection;
    private RelativeLayout rlDwSoftStartTime;
    /**
     * Rows that depend on a parent setting. Their visibility is set by the parent spinner's
     * listener, and it decides both whether check() validates them and whether getSelectResult
     * reports their value or "-1".
     */
    private RelativeLayout mpptRl;
    private RelativeLayout rl_jgdcbbc_mode;
    private RelativeLayout rl_afci;
    private RelativeLayout rl_zcjcckbdcxs;
    private RelativeLayout rl_zcjccqbfb;
    /**
     * Number fields for the MPPT scan interval, the communication-interruption time and the two
     * string-detection values. initData1 and initData3 fill them, setMRZ writes "20" into the last
     * two, and check() may reset them to "0".
     */
    private EditText eEditText1;
    private EditText eEditText2;
    private EditText eEditText3;
    private EditText eEditText4;
    /**
     * Number fields for the soft-start time, the LVRT threshold and stop percentage, the
     * voltage-rise suppression points, the frequency-change-rate point and time, and the
     * soft-start time after a grid failure.
     */
    private EditText editText1, editText2, editText3, editText4, editText5, editText6, editText7, editText8;
    /**
     * Schema for every row, giving isShow, min and max (or formula strings), whether each bound is
     * inclusive, and an integer flag. showDataItem, several listeners and setCheckMode dereference
     * it without a null check.
     */
    private DevParamsBean.DataBean.ParamsBean.CharacterParamBean characterParamBean;
    /**
     * Dependent rows under low-voltage ride-through, voltage-rise suppression and
     * frequency-change-rate protection. Each group is hidden together when its parent row is
     * hidden, and is revealed only by its parent spinner's position 2.
     */
    private RelativeLayout lvrt1;
    private RelativeLayout lvrt2;
    private RelativeLayout lvrt3;
    private RelativeLayout dyssyz1;
    private RelativeLayout dyssyz2;
    private RelativeLayout plbhl1;
    private RelativeLayout plbhl2;
    /**
     * Only its getFn and getVn values are read, in setGridStandardCode, where they become the
     * default-branch factors for check().
     */
    private GridStandardCode gridStandardCode;
    /**
     * The default "-1" matches no case in check(), so the vn and fn fields are used unless a host
     * sets a code from "0" to "9".
     */
    private String modeFlag = "-1";

    /**
     * Returns the grid-code selector last stored by setModeFlag, or "-1" if it was never set.
     */
    public String getModeFlag() {
        return modeFlag;
    }

    /**
     * Kept for reference. The initData methods read only the CharacterParamBean inside it.
     */
    private HouseHoldInDevValbean houseHoldInDevValbean;

    /**
     * 设置带有数据的数据
     */
    public void setHouseHoldInDevValbean(HouseHoldInDevValbean houseHoldInDevValbean) {
        // Each level of the bean is checked for null, so a missing data or characterParam object
        // simply leaves the widgets unchanged.
        this.houseHoldInDevValbean = houseHoldInDevValbean;
        if (houseHoldInDevValbean != null) {
            HouseHoldInDevValbean.DataBean data = houseHoldInDevValbean.getData();
            if (data != null) {
                HouseHoldInDevValbean.DataBean.CharacterParamBean characterParam = data.getCharacterParam();
                if (characterParam != null) {
                    // The four fill steps run in order inside one try. A non-numeric code such as
                    // "1.0" makes Integer.valueOf throw, which ends that step, skips the later
                    // steps and logs the error, while widgets already filled keep their values.
                    try {
                        initData1(characterParam);
                        initData2(characterParam);
                        initData3(characterParam);
                        initData4(characterParam);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "setHouseHoldInDevValbean: " + e.toString());
                    }
                }
            }
        }
    }

    /**
     * Copies the MPPT, RCD, reactive-power, power-quality, module-type, compensation,
     * string-connection and communication on/off values into their widgets. Spinner values are
     * shifted by one to skip the placeholder, and interval text is copied as is.
     */
    private void initData1(HouseHoldInDevValbean.DataBean.CharacterParamBean characterParam) {
        String mpptmpScanning = characterParam.getMPPTMPScanning();//mppt多峰扫描
        String mpptScanInterval = characterParam.getMPPTScanInterval();//mppt扫描间隔
        String pvModuleType = characterParam.getPVModuleType();//直流模块类型
        String rcdEnhance = characterParam.getRCDEnhance();//rcd增强
        String commuResumOn = characterParam.getCommuResumOn();//通信恢复开机
        String crySiliPVCompMode = characterParam.getCrySiliPVCompMode();//光伏补偿模式
        String stringConnection = characterParam.getStringConnection();//组串连接方式
        String powerQuaOptMode = characterParam.getPowerQuaOptMode();//电网电能质量优化模式
        String reacPowerOutNight = characterParam.getReacPowerOutNight();//夜间无功输出
        String commuInterOff = characterParam.getCommuInterOff();                //通信中断关机

        // The pattern used throughout: skip null, empty and the literal string "null", then parse,
        // then accept only values from 0 up to the array length minus one. Select position value +
        // 1. For example, "1" gives position 2, whose listener maps it back to mppt = "1".
        if (eSpinner1 != null && !TextUtils.isEmpty(mpptmpScanning) && !"null".equals(mpptmpScanning)) {
            int mppt = Integer.valueOf(mpptmpScanning);
            if (mppt >= 0 && mppt < AUTO_POWER_STATUS.length) {
                eSpinner1.setSelection(mppt + 1);
            }
        }
        // Text fields are not null-checked or parsed, so this needs onCreateView to have run
        // first. The value is shown as received.
        if (!TextUtils.isEmpty(mpptScanInterval) && !"null".equals(mpptScanInterval)) {
            eEditText1.setText(mpptScanInterval);
        }
        if (eSpinner2 != null && !TextUtils.isEmpty(rcdEnhance) && !"null".equals(rcdEnhance)) {
            int rcd = Integer.valueOf(rcdEnhance);
            if (rcd >= 0 && rcd < AUTO_POWER_STATUS.length) {
                eSpinner2.setSelection(rcd + 1);
            }
        }
        if (eSpinner3 != null && !TextUtils.isEmpty(reacPowerOutNight) && !"null".equals(reacPowerOutNight)) {
            int integer = Integer.valueOf(reacPowerOutNight);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                eSpinner3.setSelection(integer + 1);
            }
        }
        if (eSpinner4 != null && !TextUtils.isEmpty(powerQuaOptMode) && !"null".equals(powerQuaOptMode)) {
            int integer = Integer.valueOf(powerQuaOptMode);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                eSpinner4.setSelection(integer + 1);
            }
        }
        // The bound here is the length of PANEL_TYPE (five entries), so module-type codes 0 to 4
        // pass the check. Selecting a position also triggers eSpinner5's listener, which decides
        // whether the compensation-mode row appears.
        if (eSpinner5 != null && !TextUtils.isEmpty(pvModuleType) && !"null".equals(pvModuleType)) {
            int integer = Integer.valueOf(pvModuleType);
            if (integer >= 0 && integer < PANEL_TYPE.length) {
                eSpinner5.setSelection(integer + 1);
            }
        }
        // Compensation-mode codes are bounded by PANEL_CONPASATION_MODE (four entries). This row
        // is shown only when eSpinner5 is at position 1.
        if (eSpinner5_1 != null && !TextUtils.isEmpty(crySiliPVCompMode) && !"null".equals(crySiliPVCompMode)) {
            int integer = Integer.valueOf(crySiliPVCompMode);
            if (integer >= 0 && integer < PANEL_CONPASATION_MODE.length) {
                eSpinner5_1.setSelection((integer + 1));
            }
        }
        // String-connection codes are bounded by GROUP_STRING_CONNECTION (four entries), so codes
        // 0 to 3 pass the check.
        if (eSpinner6 != null && !TextUtils.isEmpty(stringConnection) && !"null".equals(stringConnection)) {
            int integer = Integer.valueOf(stringConnection);
            if (integer >= 0 && integer < GROUP_STRING_CONNECTION.length) {
                eSpinner6.setSelection((integer + 1));
            }
        }
        // spinner1 and spinner2 hold the communication-interruption shutdown and
        // communication-recovery startup switches. Their listeners store position minus one in
        // string1 and string2.
        if (spinner1 != null && !TextUtils.isEmpty(commuInterOff) && !"null".equals(commuInterOff)) {
            int integer = Integer.valueOf(commuInterOff);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                spinner1.setSelection(integer + 1);
            }
        }
        if (spinner2 != null && !TextUtils.isEmpty(commuResumOn) && !"null".equals(commuResumOn)) {
            int integer = Integer.valueOf(commuResumOn);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                spinner2.setSelection(integer + 1);
            }
        }

    }

    /**
     * Fills the AFCI, OVGR, PLC, arc-detection sensitivity, dry-contact, delayed-start,
     * night-hibernation and grounding-fault values, plus two time fields. It uses the same skip,
     * parse and shift-by-one rules as initData1.
     */
    private void initData2(HouseHoldInDevValbean.DataBean.CharacterParamBean characterParam) {
        String afci = characterParam.getAFCI();//afci开关
        String ovgrLinkOff = characterParam.getOVGRLinkOff();//ovgr联动关机
        String plcCommu = characterParam.getPLCCommu();//PLC通信
        String arcDetecAdapMode = characterParam.getArcDetecAdapMode();//电弧检测灵敏度
        String commuInterTime = characterParam.getCommuInterTime();//通信中断继电器开时间
        String softStartTime = characterParam.getSoftStartTime();//开机软启动时间
        String dryContactFunc = characterParam.getDryContactFunc();//干接点功能
        String delayedAct = characterParam.getDelayedAct();//延迟启动
        String hibernateNight = characterParam.getHibernateNight();//夜间休眠
        String groundAbnormalSd = characterParam.getGroundAbnormalSd();//接地异常关机


        // The communication-interruption time and the soft-start time go straight into their text
        // fields. check() later validates them only while their rows are visible.
        if (!TextUtils.isEmpty(commuInterTime) && !"null".equals(commuInterTime)) {
            eEditText2.setText(commuInterTime);
        }
        if (!TextUtils.isEmpty(softStartTime) && !"null".equals(softStartTime)) {
            editText1.setText(softStartTime);
        }

        if (afciSpinner != null && !TextUtils.isEmpty(afci) && !"null".equals(afci)) {
            int integer = Integer.valueOf(afci);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                afciSpinner.setSelection(integer + 1);
            }
        }
        // Arc-detection sensitivity uses AFCI_LEVEL (four entries) as its bound. Its row appears
        // only when afciSpinner is at position 2 and the schema shows it.
        if (afciSpinner_1 != null && !TextUtils.isEmpty(arcDetecAdapMode) && !"null".equals(arcDetecAdapMode)) {
            int integer = Integer.valueOf(arcDetecAdapMode);
            if (integer >= 0 && integer < AFCI_LEVEL.length) {
                afciSpinner_1.setSelection(integer + 1);
            }
        }
        if (eSpinner7 != null && !TextUtils.isEmpty(ovgrLinkOff) && !"null".equals(ovgrLinkOff)) {
            int integer = Integer.valueOf(ovgrLinkOff);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                eSpinner7.setSelection(integer + 1);
            }
        }
        // Dry-contact codes are bounded by DRY_NODE_FUNCTION, which has three entries including
        // the placeholder.
        if (eSpinner8 != null && !TextUtils.isEmpty(dryContactFunc) && !"null".equals(dryContactFunc)) {
            int integer = Integer.valueOf(dryContactFunc);
            if (integer >= 0 && integer < DRY_NODE_FUNCTION.length) {
                eSpinner8.setSelection(integer + 1);
            }
        }

        if (eSpinner9 != null && !TextUtils.isEmpty(hibernateNight) && !"null".equals(hibernateNight)) {
            int integer = Integer.valueOf(hibernateNight);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                eSpinner9.setSelection(integer + 1);
            }
        }
        if (eSpinnerJd != null && !TextUtils.isEmpty(groundAbnormalSd) && !"null".equals(groundAbnormalSd)) {
            int integer = Integer.valueOf(groundAbnormalSd);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                eSpinnerJd.setSelection(integer + 1);
            }
        }
        if (eSpinner10 != null && !TextUtils.isEmpty(plcCommu) && !"null".equals(plcCommu)) {
            int integer = Integer.valueOf(plcCommu);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                eSpinner10.setSelection(integer + 1);
            }
        }
        if (eSpinner11 != null && !TextUtils.isEmpty(delayedAct) && !"null".equals(delayedAct)) {
            int integer = Integer.valueOf(delayedAct);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                eSpinner11.setSelection(integer + 1);
            }
        }
    }

    /**
     * Fills string intelligent monitoring and its two detection values, LVRT and its threshold,
     * under-voltage shielding and stop percentage, high-voltage ride-through and active islanding.
     */
    private void initData3(HouseHoldInDevValbean.DataBean.CharacterParamBean characterParam) {
        String lvrt = characterParam.getLVRT();//低电压穿越开关
        String lvrtReacPowCompPowFac = characterParam.getLVRTReacPowCompPowFac();//停机滞环功率百分比
        String lvrtThreshold = characterParam.getLVRTThreshold();//低电压穿越阈值
        String lvrtUndervolProShiled = characterParam.getLVRTUndervolProShiled();//欠压保护屏蔽
        String activeIsland = characterParam.getActiveIsland();//主动孤岛
        String stringDetecRefAsyCoeffi = characterParam.getStringDetecRefAsyCoeffi();//组串检测参考电压系数
        String stringDetecStartPowPer = characterParam.getStringDetecStartPowPer();//组串检测启动功率百分比
        String stringIntelMonitor = characterParam.getStringIntelMonitor();//组串智能监控
        String highVolRideThro = characterParam.getHighVolRideThro();//高电压穿越
        // Selecting position 2 here (code "1") lets eSpinner12's listener reveal the two
        // string-detection rows when the schema allows them.
        if (eSpinner12 != null && !TextUtils.isEmpty(stringIntelMonitor) && !"null".equals(stringIntelMonitor)) {
            int integer = Integer.valueOf(stringIntelMonitor);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                eSpinner12.setSelection(integer + 1);
            }
        }
        if (!TextUtils.isEmpty(stringDetecRefAsyCoeffi) && !"null".equals(stringDetecRefAsyCoeffi)) {
            eEditText3.setText(stringDetecRefAsyCoeffi);
        }
        if (!TextUtils.isEmpty(stringDetecStartPowPer) && !"null".equals(stringDetecStartPowPer)) {
            eEditText4.setText(stringDetecStartPowPer);
        }
        // LVRT code "1" selects position 2, and spinner4's listener then reveals the three LVRT
        // sub-rows, each subject to its schema isShow flag.
        if (spinner4 != null && !TextUtils.isEmpty(lvrt) && !"null".equals(lvrt)) {
            int integer = Integer.valueOf(lvrt);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                spinner4.setSelection(integer + 1);
            }
        }
        if (!TextUtils.isEmpty(lvrtThreshold) && !"null".equals(lvrtThreshold)) {
            editText2.setText(lvrtThreshold);
        }

        // spinner44 only fills string44. getSelectResult reports string44 only while lvrt2 is
        // visible and reports "-1" otherwise.
        if (spinner44 != null && !TextUtils.isEmpty(lvrtUndervolProShiled) && !"null".equals(lvrtUndervolProShiled)) {
            int integer = Integer.valueOf(lvrtUndervolProShiled);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                spinner44.setSelection(integer + 1);
            }
        }

        if (!TextUtils.isEmpty(lvrtReacPowCompPowFac) && !"null".equals(lvrtReacPowCompPowFac)) {
            editText3.setText(lvrtReacPowCompPowFac);
        }

        if (eSpinner13 != null && !TextUtils.isEmpty(highVolRideThro) && !"null".equals(highVolRideThro)) {
            int integer = Integer.valueOf(highVolRideThro);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                eSpinner13.setSelection(integer + 1);
            }
        }
        if (spinner5 != null && !TextUtils.isEmpty(activeIsland) && !"null".equals(activeIsland)) {
            int integer = Integer.valueOf(activeIsland);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                spinner5.setSelection(integer + 1);
            }
        }
    }

    /**
     * Fills the frequency-change-rate protection, passive islanding and voltage-rise suppression
     * values, their numeric points and times, and the soft-start time after a grid failure.
     */
    private void initData4(HouseHoldInDevValbean.DataBean.CharacterParamBean characterParam) {

        String freChangeRatePro = characterParam.getFreChangeRatePro();//频率变化率保护
        String freChangeRateProPoint = characterParam.getFreChangeRateProPoint();//频率变化率保护点
        String freChangeRateProTime = characterParam.getFreChangeRateProTime();//频率变化率保护动作时间
        String pasIsland = characterParam.getPasIsland();//被动孤岛
        String softStaTimeAftGridFail = characterParam.getSoftStaTimeAftGridFail();//并网失败后软启动时间
        String volRiseSup = characterParam.getVolRiseSup();//电压上升抑制
        String volRiseSupActAdjPoint = characterParam.getVolRiseSupActAdjPoint();//电压上升抑制有功调节点
        String volRiseSupReacAdjPoint = characterParam.getVolRiseSupReacAdjPoint();//电压上升抑制无功调节点

        // passive islanding and voltage-rise suppression both use the on/off array bound, so only
        // codes 0 to 2 pass the check.
        if (spinner6 != null && !TextUtils.isEmpty(pasIsland) && !"null".equals(pasIsland)) {
            int integer = Integer.valueOf(pasIsland);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                spinner6.setSelection(integer + 1);
            }
        }
        if (spinner7 != null && !TextUtils.isEmpty(volRiseSup) && !"null".equals(volRiseSup)) {
            int integer = Integer.valueOf(volRiseSup);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                spinner7.setSelection(integer + 1);
            }
        }
        // The reactive adjustment point goes to editText4 and the active point to editText5.
        // check() later requires editText4 to be no greater than editText5 when both rows are
        // visible.
        if (!TextUtils.isEmpty(volRiseSupReacAdjPoint) && !"null".equals(volRiseSupReacAdjPoint)) {
            editText4.setText(volRiseSupReacAdjPoint);
        }
        if (!TextUtils.isEmpty(volRiseSupActAdjPoint) && !"null".equals(volRiseSupActAdjPoint)) {
            editText5.setText(volRiseSupActAdjPoint);
        }
        if (spinner8 != null && !TextUtils.isEmpty(freChangeRatePro) && !"null".equals(freChangeRatePro)) {
            int integer = Integer.valueOf(freChangeRatePro);
            if (integer >= 0 && integer < AUTO_POWER_STATUS.length) {
                spinner8.setSelection(integer + 1);
            }
        }
        if (!TextUtils.isEmpty(freChangeRateProPoint) && !"null".equals(freChangeRateProPoint)) {
            editText6.setText(freChangeRateProPoint);
        }
        if (!TextUtils.isEmpty(freChangeRateProTime) && !"null".equals(freChangeRateProTime)) {
            editText7.setText(freChangeRateProTime);
        }

        if (!TextUtils.isEmpty(softStaTimeAftGridFail) && !"null".equals(softStaTimeAftGridFail)) {
            editText8.setText(softStaTimeAftGridFail);
        }

    }

    /**
     * Default grid factors, used by check() when modeFlag matches no case. A GridStandardCode
     * passed to setGridStandardCode replaces them.
     */
    private double fn = 50;
    private double vn = 230;

    /**
     * A null code keeps the previous factors, while a non-null one overwrites both fn and vn at
     * once.
     */
    public void setGridStandardCode(GridStandardCode gridStandardCode) {
        this.gridStandardCode = gridStandardCode;
        if (gridStandardCode != null) {
            fn = gridStandardCode.getFn();
            vn = gridStandardCode.getVn();
        }
    }

    /**
     * Stores the schema that listeners and setCheckMode read later, then sets row visibility from
     * it. A null schema is stored but changes no rows.
     */
    public void setCharacterParamBean(DevParamsBean.DataBean.ParamsBean.CharacterParamBean characterParamBean) {
        this.characterParamBean = characterParamBean;

        if (characterParamBean != null) {
            // Must run after onCreateView, because showDataItem writes to the row fields found
            // there.
            showDataItem(characterParamBean);
        }
    }

    /**
     * 设置需要显示的item
     */
    private void showDataItem(DevParamsBean.DataBean.ParamsBean.CharacterParamBean characterParamBean) {

        // Each schema getter except getGroundAbnormalSd is dereferenced without a null check.
        // Showing a parent row never shows its dependent rows; those stay under the control of
        // their parent spinner's listener.
        if (characterParamBean.getMPPTMPScanning().isShow()) {
            rlMttpDfsm.setVisibility(View.VISIBLE);

        } else {
            // Hiding the MPPT row also hides the scan-interval row, so check() skips that interval
            // and resets its field to "0".
            rlMttpDfsm.setVisibility(View.GONE);
            mpptRl.setVisibility(View.GONE);
        }
        if (characterParamBean.getRCDEnhance().isShow()) {
            rlRcdZq.setVisibility(View.VISIBLE);
        } else {
            rlRcdZq.setVisibility(View.GONE);
        }
        if (characterParamBean.getReacPowerOutNight().isShow()) {
            rlYjWg.setVisibility(View.VISIBLE);
        } else {
            rlYjWg.setVisibility(View.GONE);
        }
        if (characterParamBean.getPowerQuaOptMode().isShow()) {
            rlPowerYhMode.setVisibility(View.VISIBLE);
        } else {
            rlPowerYhMode.setVisibility(View.GONE);
        }
        if (characterParamBean.getPVModuleType().isShow()) {
            rlDcMode.setVisibility(View.VISIBLE);
        } else {
            rlDcMode.setVisibility(View.GONE);
            // A hidden module-type row also hides the compensation-mode row, so getSelectResult
            // reports "-1" for the compensation mode.
            rl_jgdcbbc_mode.setVisibility(View.GONE);
        }
        if (characterParamBean.getStringConnection().isShow()) {
            rlPvConectMode.setVisibility(View.VISIBLE);
        } else {
            rlPvConectMode.setVisibility(View.GONE);
        }
        if (characterParamBean.getCommuInterOff().isShow()) {
            rlComSwitch.setVisibility(View.VISIBLE);
        } else {
            rlComSwitch.setVisibility(View.GONE);
        }
        if (characterParamBean.getCommuResumOn().isShow()) {
            rlAutoRecovery.setVisibility(View.VISIBLE);
        } else {
            rlAutoRecovery.setVisibility(View.GONE);
        }
        if (characterParamBean.getCommuInterTime().isShow()) {
            rlTongxinZd.setVisibility(View.VISIBLE);
        } else {
            rlTongxinZd.setVisibility(View.GONE);
        }
        if (characterParamBean.getSoftStartTime().isShow()) {
            rlSoftStartTime.setVisibility(View.VISIBLE);
        } else {
            rlSoftStartTime.setVisibility(View.GONE);
        }
        if (characterParamBean.getAFCI().isShow()) {

            rlAfciSp.setVisibility(View.VISIBLE);
        } else {
            rlAfciSp.setVisibility(View.GONE);
            // Hiding the AFCI row hides the sensitivity row too, which makes getSelectResult send
            // "-1" in place of afciLevel.
            rl_afci.setVisibility(View.GONE);
        }
        if (characterParamBean.getOVGRLinkOff().isShow()) {
            rlOvgrGlgj.setVisibility(View.VISIBLE);
        } else {
            rlOvgrGlgj.setVisibility(View.GONE);
        }
        if (characterParamBean.getDryContactFunc().isShow()) {
            rlGjdgl.setVisibility(View.VISIBLE);
        } else {
            rlGjdgl.setVisibility(View.GONE);
        }
        // The only getter that is null-checked here. When the schema has no grounding-fault entry,
        // the row is hidden.
        if (characterParamBean.getGroundAbnormalSd() != null && characterParamBean.getGroundAbnormalSd().isShow()) {
            rlJdycgj.setVisibility(View.VISIBLE);
        } else {
            rlJdycgj.setVisibility(View.GONE);
        }
        if (characterParamBean.getHibernateNight().isShow()) {
            rlYejianXx.setVisibility(View.VISIBLE);
        } else {
            rlYejianXx.setVisibility(View.GONE);
        }
        if (characterParamBean.getPLCCommu().isShow()) {
            rlPlcTx.setVisibility(View.VISIBLE);
        } else {
            rlPlcTx.setVisibility(View.GONE);
        }
        if (characterParamBean.getDelayedAct().isShow()) {
            rlYcsj.setVisibility(View.VISIBLE);
        } else {
            rlYcsj.setVisibility(View.GONE);
        }
        if (characterParamBean.getStringIntelMonitor().isShow()) {
            rlPvZnJk.setVisibility(View.VISIBLE);
        } else {
            rlPvZnJk.setVisibility(View.GONE);
            // Both string-detection rows are hidden along with their parent. check() then resets
            // eEditText3 and eEditText4 to "0".
            rl_zcjccqbfb.setVisibility(View.GONE);
            rl_zcjcckbdcxs.setVisibility(View.GONE);
        }
        if (characterParamBean.getLVRT().isShow()) {
            rlLvrt.setVisibility(View.VISIBLE);
        } else {
            rlLvrt.setVisibility(View.GONE);
            // All three LVRT sub-rows go with their parent. This makes getSelectResult report "-1"
            // for the under-voltage shielding and the stop percentage, and makes check() reset the
            // threshold to "0".
            lvrt1.setVisibility(View.GONE);
            lvrt2.setVisibility(View.GONE);
            lvrt3.setVisibility(View.GONE);

        }
        if (characterParamBean.getHighVolRideThro().isShow()) {
            rlHvrt.setVisibility(View.VISIBLE);
        } else {
            rlHvrt.setVisibility(View.GONE);
        }
        if (characterParamBean.getActiveIsland().isShow()) {
            rlGdbh.setVisibility(View.VISIBLE);
        } else {
            rlGdbh.setVisibility(View.GONE);
        }

        if (characterParamBean.getPasIsland().isShow()) {
            rlPasIsland.setVisibility(View.VISIBLE);
        } else {
            rlPasIsland.setVisibility(View.GONE);
        }
        if (characterParamBean.getVolRiseSup().isShow()) {
            rlVolRiseSup.setVisibility(View.VISIBLE);
        } else {
            rlVolRiseSup.setVisibility(View.GONE);
            // Hiding voltage-rise suppression hides both adjustment-point rows. check() skips
            // them, resets editText4 and editText5 to "0", and skips the cross-check that
            // editText4 is not greater than editText5.
            dyssyz1.setVisibility(View.GONE);
            dyssyz2.setVisibility(View.GONE);
        }
        if (characterParamBean.getFreChangeRatePro().isShow()) {
            rlChangeProtection.setVisibility(View.VISIBLE);
        } else {
            rlChangeProtection.setVisibility(View.GONE);
            // The frequency-change-rate point and time rows hide with their parent, and check()
            // then zeroes editText6 and editText7.
            plbhl1.setVisibility(View.GONE);
            plbhl2.setVisibility(View.GONE);
        }
        // Only this row controls the after-grid-failure soft-start field. check() skips the field
        // when the row is hidden but does not reset it.
        if (characterParamBean.getSoftStaTimeAftGridFail().isShow()) {
            rlDwSoftStartTime.setVisibility(View.VISIBLE);
        } else {
            rlDwSoftStartTime.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses which v and f pair check() passes to setCheckMode. Codes "0" to "9" have fixed
     * pairs, and anything else uses vn and fn.
     */
    public void setModeFlag(String modeFlag) {
        this.modeFlag = modeFlag;
    }

    /**
     * Puts preset selections into the widgets that exist. Positions of 1 select code "0" and
     * positions of 2 select code "1", and the string-detection fields get "20". Each widget is
     * null-checked, so calling this before onCreateView does nothing.
     */
    public void setMRZ() {
        if (eSpinner5_1 != null) {
            eSpinner5_1.setSelection(1);
        }
        if (eSpinner6 != null) {
            eSpinner6.setSelection(1);
        }
        if (eSpinner9 != null) {
            eSpinner9.setSelection(1);
        }
        if (eSpinner10 != null) {
            // eSpinner10 and eSpinner11 are preset to position 2, so their listeners produce plc =
            // "1" and ycsj = "1".
            eSpinner10.setSelection(2);
        }
        if (eSpinner11 != null) {
            eSpinner11.setSelection(2);
        }
        if (eSpinner12 != null) {
            eSpinner12.setSelection(1);
        }
        // "20" is written whether or not the string-detection rows are visible. If those rows are
        // hidden, check() overwrites it with "0".
        if (eEditText3 != null) {
            eEditText3.setText("20");
        }
        if (eEditText4 != null) {
            eEditText4.setText("20");
        }

        // Position 1 is outside the position-2 branch of spinner4's listener, so the three LVRT
        // sub-rows are hidden when the listener runs.
        if (spinner4 != null) {
            spinner4.setSelection(1);
        }
    }


    /**
     * Uses an empty arguments Bundle. All data arrives later through the public setters.
     */
    public static ParameterCharacteristicsFragment newInstance() {
        ParameterCharacteristicsFragment fragment = new ParameterCharacteristicsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before onCreateView, because the shared adapter created there wraps this
        // same array.
        AUTO_POWER_STATUS = new String[]{
                getString(R.string.please_select),
                getString(R.string.disenable),
                getString(R.string.enable)

        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and the fragment returns
        // it from this method.
        mainView = inflater.inflate(R.layout.fragment_parameter_characteristics, container, false);
        // Dependent rows are looked up first, because showDataItem and the listeners toggle them
        // directly.
        lvrt1 = (RelativeLayout) mainView.findViewById(R.id.rl_lvrt_1);
        lvrt2 = (RelativeLayout) mainView.findViewById(R.id.rl_lvrt_2);
        lvrt3 = (RelativeLayout) mainView.findViewById(R.id.rl_lvrt_3);

        dyssyz1 = (RelativeLayout) mainView.findViewById(R.id.rl_dyssyz_1);
        dyssyz2 = (RelativeLayout) mainView.findViewById(R.id.rl_dyssyz_2);

        plbhl1 = (RelativeLayout) mainView.findViewById(R.id.rl_plbhl_1);
        plbhl2 = (RelativeLayout) mainView.findViewById(R.id.rl_plbhl_2);

        // Top-level rows that showDataItem toggles one to one from schema isShow flags.
        rlMttpDfsm = (RelativeLayout) mainView.findViewById(R.id.rl_mttp_dfsm);
        rlRcdZq = (RelativeLayout) mainView.findViewById(R.id.rl_rcd_zq);
        rlYjWg = (RelativeLayout) mainView.findViewById(R.id.rl_yj_wg);
        rlDcMode = (RelativeLayout) mainView.findViewById(R.id.rl_dc_mode);
        rlPvConectMode = (RelativeLayout) mainView.findViewById(R.id.rl_pv_conect_mode);
        rlPowerYhMode = (RelativeLayout) mainView.findViewById(R.id.rl_power_yh_mode);
        rlComSwitch = (RelativeLayout) mainView.findViewById(R.id.rl_communication_switch);
        rlAutoRecovery = (RelativeLayout) mainView.findViewById(R.id.rl_automatic_recovery);
        rlTongxinZd = (RelativeLayout) mainView.findViewById(R.id.rl_tongxin_zd_min);
        rlSoftStartTime = (RelativeLayout) mainView.findViewById(R.id.rl_boot_soft_start_time);
        rlAfciSp = (RelativeLayout) mainView.findViewById(R.id.rl_afci_sp);
        rlOvgrGlgj = (RelativeLayout) mainView.findViewById(R.id.rl_ovgr_glgj);
        rlGjdgl = (RelativeLayout) mainView.findViewById(R.id.rl_gjdgl);
        rlJdycgj = (RelativeLayout) mainView.findViewById(R.id.rl_jdycgj);
        rlYejianXx = (RelativeLayout) mainView.findViewById(R.id.rl_yejian_xx);
        rlPlcTx = (RelativeLayout) mainView.findViewById(R.id.rl_plc_tx);
        rlYcsj = (RelativeLayout) mainView.findViewById(R.id.rl_ycsj);
        rlPvZnJk = (RelativeLayout) mainView.findViewById(R.id.rl_pv_zn_jk);
        rlLvrt = (RelativeLayout) mainView.findViewById(R.id.rl_lvrt);
        rlHvrt = (RelativeLayout) mainView.findViewById(R.id.rl_hvrt);
        rlGdbh = (RelativeLayout) mainView.findViewById(R.id.rl_gdbh);
        rlPasIsland = (RelativeLayout) mainView.findViewById(R.id.rl_passive_island);
        rlVolRiseSup = (RelativeLayout) mainView.findViewById(R.id.rl_voltage_rise_suppression);
        rlChangeProtection = (RelativeLayout) mainView.findViewById(R.id.rl_change_rate_protection);
        rlDwSoftStartTime = (RelativeLayout) mainView.findViewById(R.id.rl_dw_soft_start_time);

        // The trailing comments name the setting each spinner edits. spinner3 is wired like the
        // others, but initData never fills it.
        spinner1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1);   //通信中断关机
        spinner2 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_2);   //通信恢复开机
        spinner3 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3);
        spinner4 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_4);   //低电压穿越
        spinner5 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_5);   //主动孤岛
        spinner6 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_6);   //被动孤岛
        spinner7 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_7);   //电压上升抑制
        spinner8 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_8);   //频率变化率保护
        spinner44 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_lvrt);   //欠压保护屏蔽


        eSpinner1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_6);   //MPPT多峰扫描
        eSpinner2 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_5);   //RCD增强
        eSpinner3 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_4);    //夜间无功输出
        eSpinner4 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_3);   //电网电能质量优化模式
        eSpinner5 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_2);   //直流模块类型
        eSpinner6 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_1);   //组串连接方式
        eSpinner7 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_1);   //OVGR联动关机
        eSpinner8 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_2);   //干接点功能
        eSpinnerJd = (MySpinner) mainView.findViewById(R.id.spinner_search_option_jdycgj);   //接地异常关机
        eSpinner9 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_3);  //夜间休眠
        eSpinner10 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_4);  //PLC通信
        eSpinner11 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_5);   //延迟启动
        eSpinner12 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_3_6);   //组串智能监控
        eSpinner13 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_4_1);   //高电压穿越
        eSpinner5_1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_1_2_1);   //光伏补偿模式
        afciSpinner = (MySpinner) mainView.findViewById(R.id.spinner_search_option_afci);   //AFCI
        afciSpinner_1 = (MySpinner) mainView.findViewById(R.id.spinner_search_option_afci_1);   //电弧检测灵敏度

        // One adapter instance backs every on/off spinner. Its position 0 is the placeholder,
        // which maps to an empty code.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item,
                AUTO_POWER_STATUS);
        spinner1.setAdapter(spinnerAdapter);
        spinner2.setAdapter(spinnerAdapter);
        spinner3.setAdapter(spinnerAdapter);
        spinner4.setAdapter(spinnerAdapter);
        spinner5.setAdapter(spinnerAdapter);
        spinner6.setAdapter(spinnerAdapter);
        spinner7.setAdapter(spinnerAdapter);
        spinner8.setAdapter(spinnerAdapter);
        spinner44.setAdapter(spinnerAdapter);

        eSpinner1.setAdapter(spinnerAdapter);
        eSpinner2.setAdapter(spinnerAdapter);
        eSpinner3.setAdapter(spinnerAdapter);
        eSpinner4.setAdapter(spinnerAdapter);
        afciSpinner.setAdapter(spinnerAdapter);


        // Module types, placeholder first, so code n is at position n + 1. Only position 1 (code
        // "0") allows the compensation-mode row.
        PANEL_TYPE = new String[]{
                getString(R.string.please_select),
                getString(R.string.crystalline_silicon),
                getString(R.string.bomo_str),
                getString(R.string.jiguang_1_str),
                getString(R.string.juguang_2)
        };

        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, PANEL_TYPE);

        // String-connection options. Codes 0 to 2 sit at positions 1 to 3.
        GROUP_STRING_CONNECTION = new String[]{
                getString(R.string.please_select),
                getString(R.string.automatic_detection),
                getString(R.string.fully_independent),
                getString(R.string.all_parallel)
        };
        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, GROUP_STRING_CONNECTION);


        // Arc-detection sensitivity levels. Codes 0 to 2 sit at positions 1 to 3.
        AFCI_LEVEL = new String[]{
                getString(R.string.please_select),
                getString(R.string.hight),
                getString(R.string.middle),
                getString(R.string.low)
        };
        ArrayAdapter<String> spinnerAdapter3 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, AFCI_LEVEL);

        // The dry-contact options are literal labels rather than string resources. "NC" maps to
        // code "0" and "OVGR" to code "1".
        DRY_NODE_FUNCTION = new String[]{
                getString(R.string.please_select),
                "NC",
                "OVGR"
        };
        ArrayAdapter<String> spinnerAdapter4 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, DRY_NODE_FUNCTION);

        // Compensation modes in the same order as the codes "0", "1" and "2" assigned by
        // eSpinner5_1's listener.
        PANEL_CONPASATION_MODE = new String[]{
                getString(R.string.please_select),
                getString(R.string.not_output),
                getString(R.string.p_output),
                getString(R.string.n_output)
        };
        ArrayAdapter<String> spinnerAdapter5 = new ArrayAdapter<>(getActivity(), R.layout.report_spinner_item, PANEL_CONPASATION_MODE);

        // Drop-downs with options other than on/off get their own adapters here, after their
        // arrays exist.
        afciSpinner_1.setAdapter(spinnerAdapter3);

        eSpinner5.setAdapter(spinnerAdapter1);
        eSpinner5_1.setAdapter(spinnerAdapter5);
        eSpinner6.setAdapter(spinnerAdapter2);
        eSpinner7.setAdapter(spinnerAdapter);
        eSpinner8.setAdapter(spinnerAdapter4);
        eSpinnerJd.setAdapter(spinnerAdapter);
        eSpinner9.setAdapter(spinnerAdapter);
        eSpinner10.setAdapter(spinnerAdapter);
        eSpinner11.setAdapter(spinnerAdapter);
        eSpinner12.setAdapter(spinnerAdapter);
        eSpinner13.setAdapter(spinnerAdapter);

        // The dependent rows are found here, before the listeners are attached. The listeners read
        // these fields when a selection happens, not at registration time.
        mpptRl = (RelativeLayout) mainView.findViewById(R.id.rl_mttp);  //MPPT扫描间隔
        rl_jgdcbbc_mode = (RelativeLayout) mainView.findViewById(R.id.rl_jgdcbbc_mode);  //光伏补偿模式
        rl_afci = (RelativeLayout) mainView.findViewById(R.id.rl_afci);  //AFCI
        rl_zcjcckbdcxs = (RelativeLayout) mainView.findViewById(R.id.rl_zcjcckbdcxs);  //组串检测参考电压系数
        rl_zcjccqbfb = (RelativeLayout) mainView.findViewById(R.id.rl_zcjccqbfb);  //组串检测启动比例百分比


        // Besides storing the MPPT code, this listener controls the scan-interval row: only
        // position 2 can show it, and that also depends on the schema. Any other position hides
        // the row, so check() resets the interval to "0".
        eSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mppt = "";
                    mpptRl.setVisibility(View.GONE);
                } else if (position == 1) {
                    mppt = "0";
                    mpptRl.setVisibility(View.GONE);
                } else if (position == 2) {
                    mppt = "1";
                    // characterParamBean must already be set when position 2 is selected, because
                    // it is dereferenced without a null check.
                    mpptRl.setVisibility(characterParamBean.getMPPTScanInterval().isShow() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mppt = "";
            }
        });
        // eSpinner2, eSpinner3 and eSpinner4 use the same three-way table: "" for the placeholder,
        // "0" for disable and "1" for enable.
        eSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    rcd = "";
                } else if (position == 1) {
                    rcd = "0";
                } else if (position == 2) {
                    rcd = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                rcd = "";
            }
        });
        eSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    yjwg = "";
                } else if (position == 1) {
                    yjwg = "0";
                } else if (position == 2) {
                    yjwg = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                yjwg = "";
            }
        });
        eSpinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dnyhmode = "";
                } else if (position == 1) {
                    dnyhmode = "0";
                } else if (position == 2) {
                    dnyhmode = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dnyhmode = "";
            }
        });
        // Module type runs from code "0" to "3" for positions 1 to 4. The compensation-mode row
        // can appear only for position 1, so other choices make getSelectResult report "-1" for
        // the compensation mode.
        eSpinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    dcblx = "";
                    rl_jgdcbbc_mode.setVisibility(View.GONE);
                } else if (position == 1) {
                    dcblx = "0";
                    // The schema's CrySiliPVCompMode flag is consulted only when position 1 is
                    // chosen, so a schema must be present by then.
                    rl_jgdcbbc_mode.setVisibility(characterParamBean.getCrySiliPVCompMode().isShow() ? View.VISIBLE : View.GONE);
                } else if (position == 2) {
                    rl_jgdcbbc_mode.setVisibility(View.GONE);
                    dcblx = "1";
                } else if (position == 3) {
                    rl_jgdcbbc_mode.setVisibility(View.GONE);
                    dcblx = "2";
                } else if (position == 4) {
                    rl_jgdcbbc_mode.setVisibility(View.GONE);
                    dcblx = "3";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dcblx = "";
            }
        });
        // Compensation-mode codes "0" to "2". This value reaches the result only while its row is
        // visible.
        eSpinner5_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    jgdcbcmode = "";
                } else if (position == 1) {
                    jgdcbcmode = "0";
                } else if (position == 2) {
                    jgdcbcmode = "1";
                } else if (position == 3) {
                    jgdcbcmode = "2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                jgdcbcmode = "";
            }
        });
        // String-connection codes "0" to "2" for positions 1 to 3, or "" for the placeholder.
        eSpinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    pvljmode = "";
                } else if (position == 1) {
                    pvljmode = "0";
                } else if (position == 2) {
                    pvljmode = "1";
                } else if (position == 3) {
                    pvljmode = "2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                pvljmode = "";
            }
        });

        // When AFCI is enabled (position 2), the sensitivity row is shown if the schema allows it.
        // Disabled or unset hides the row, so afciLevel is replaced by "-1" in the result.
        afciSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    afci = "";
                    rl_afci.setVisibility(View.GONE);
                } else if (position == 1) {
                    afci = "0";
                    rl_afci.setVisibility(View.GONE);
                } else if (position == 2) {
                    afci = "1";
                    rl_afci.setVisibility(characterParamBean.getArcDetecAdapMode().isShow() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                afci = "";
            }
        });
        // Sensitivity codes "0" to "2". It is reported only while rl_afci is visible.
        afciSpinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    afciLevel = "";
                } else if (position == 1) {
                    afciLevel = "0";
                } else if (position == 2) {
                    afciLevel = "1";
                } else if (position == 3) {
                    afciLevel = "2";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                afciLevel = "";
            }
        });
        // The OVGR, dry-contact, hibernation, grounding-fault, PLC, delayed-start and high-voltage
        // listeners below store only a code and change no visibility.
        eSpinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ovgr = "";
                } else if (position == 1) {
                    ovgr = "0";
                } else if (position == 2) {
                    ovgr = "1";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ovgr = "";
            }
        });
        eSpinner8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    gjdgn = "";
                } else if (position == 1) {
                    gjdgn = "0";
                } else if (position == 2) {
                    gjdgn = "1";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                gjdgn = "";
            }
        });
        eSpinner9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    yjxm = "";
                } else if (position == 1) {
                    yjxm = "0";
                } else if (position == 2) {
                    yjxm = "1";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                yjxm = "";
            }
        });
        eSpinnerJd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    jdycgj = "";
                } else if (position == 1) {
                    jdycgj = "0";
                } else if (position == 2) {
                    jdycgj = "1";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                jdycgj = "";
            }
        });
        eSpinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    plc = "";
                } else if (position == 1) {
                    plc = "0";
                } else if (position == 2) {
                    plc = "1";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                plc = "";
            }
        });
        eSpinner11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ycsj = "";
                } else if (position == 1) {
                    ycsj = "0";
                } else if (position == 2) {
                    ycsj = "1";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ycsj = "";
            }
        });


        // String intelligent monitoring: positions 0 and 1 hide both detection rows. Position 2
        // shows each row only if the schema allows it and otherwise leaves it at its previous
        // visibility.
        eSpinner12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    zcznjk = "";
                    rl_zcjcckbdcxs.setVisibility(View.GONE);
                    rl_zcjccqbfb.setVisibility(View.GONE);
                } else if (position == 1) {
                    zcznjk = "0";

                    rl_zcjcckbdcxs.setVisibility(View.GONE);
                    rl_zcjccqbfb.setVisibility(View.GONE);
                } else if (position == 2) {
                    zcznjk = "1";
                    // Both schema entries are read without null checks, so they must be present
                    // when the user or setMRZ enables monitoring.
                    if (characterParamBean.getStringDetecRefAsyCoeffi().isShow()) {
                        rl_zcjcckbdcxs.setVisibility(View.VISIBLE);
                    }
                    if (characterParamBean.getStringDetecStartPowPer().isShow()) {
                        rl_zcjccqbfb.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                zcznjk = "";
            }

        });
        eSpinner13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    hvrt = "";
                } else if (position == 1) {
                    hvrt = "0";
                } else if (position == 2) {
                    hvrt = "1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                hvrt = "";
            }
        });

        // Generic mapping: position p greater than 0 gives the code p - 1, for example position 2
        // gives "1". This works for any adapter length, unlike the fixed tables above.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    string1 = "";
                } else {
                    string1 = (position - 1) + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string1 = "";
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    string2 = "";
                } else {
                    string2 = (position - 1) + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string2 = "";
            }
        });
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    string3 = "";
                } else {
                    string3 = (position - 1) + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string3 = "";
            }
        });
        // Visibility and code are handled separately. Position 2 may reveal the LVRT sub-rows, any
        // other position hides them, and then the code is derived as position minus one.
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each sub-row appears only if its schema entry says so. A row the schema hides
                // stays as it was, which is GONE after showDataItem hid its parent.
                if (position == 2) {

                    if (characterParamBean.getLVRTThreshold().isShow()) {
                        lvrt1.setVisibility(View.VISIBLE);
                    }
                    if (characterParamBean.getLVRTUndervolProShiled().isShow()) {
                        lvrt2.setVisibility(View.VISIBLE);
                    }
                    if (characterParamBean.getLVRTReacPowCompPowFac().isShow()) {
                        lvrt3.setVisibility(View.VISIBLE);
                    }

                } else {
                    lvrt1.setVisibility(View.GONE);
                    lvrt2.setVisibility(View.GONE);
                    lvrt3.setVisibility(View.GONE);
                }
                // For example, position 1 gives string4 = "0" and hides the sub-rows, so
                // getSelectResult reports "-1" for the shielding and the stop percentage.
                if (position == 0) {
                    string4 = "";
                } else {
                    string4 = (position - 1) + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string4 = "";
            }
        });
        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    string5 = "";
                } else {
                    string5 = (position - 1) + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string5 = "";
            }
        });
        spinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    string6 = "";
                } else {
                    string6 = (position - 1) + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string6 = "";
            }
        });
        // Voltage-rise suppression: position 2 may reveal the reactive and active adjustment rows,
        // and any other position hides both, so check() zeroes editText4 and editText5.
        spinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 2) {
                    if (characterParamBean.getVolRiseSupReacAdjPoint().isShow()) {
                        dyssyz1.setVisibility(View.VISIBLE);
                    }
                    if (characterParamBean.getVolRiseSupActAdjPoint().isShow()) {
                        dyssyz2.setVisibility(View.VISIBLE);
                    }
                } else {
                    dyssyz1.setVisibility(View.GONE);
                    dyssyz2.setVisibility(View.GONE);
                }
                if (position == 0) {
                    string7 = "";
                } else {
                    string7 = (position - 1) + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string7 = "";
            }
        });
        // Frequency-change-rate protection follows the same pattern, with position 2 gating the
        // point and time rows.
        spinner8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 2) {
                    if (characterParamBean.getFreChangeRateProPoint().isShow()) {
                        plbhl1.setVisibility(View.VISIBLE);
                    }
                    if (characterParamBean.getFreChangeRateProTime().isShow()) {
                        plbhl2.setVisibility(View.VISIBLE);
                    }
                } else {
                    plbhl1.setVisibility(View.GONE);
                    plbhl2.setVisibility(View.GONE);
                }
                if (position == 0) {
                    string8 = "";
                } else {
                    string8 = (position - 1) + "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string8 = "";
            }
        });


        // Under-voltage shielding changes no layout. Its code matters only while lvrt2 is visible.
        spinner44.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    string44 = "";
                } else {
                    string44 = (position - 1) + "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                string44 = "";
            }
        });


        // Each text field gets a numeric input filter from Utils. The two soft-start fields and
        // the two e-fields for interval and time use numberZeroFilter, and the others use
        // numberFilter(3).
        editText1 = (EditText) mainView.findViewById(R.id.ed_1);//软启动持续时间
        editText1.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        editText2 = (EditText) mainView.findViewById(R.id.ed_lvrt_1); //低穿的动作阈值
        editText2.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText3 = (EditText) mainView.findViewById(R.id.ed_lvrt_3); //停机滞环功率
        editText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText4 = (EditText) mainView.findViewById(R.id.ed_dyssyz_1); //无功调节点电压
        editText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText5 = (EditText) mainView.findViewById(R.id.ed_dyssyz_2); //有功降频率点电压
        editText5.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText6 = (EditText) mainView.findViewById(R.id.ed_plbhl_1); //频率变化率保护点
        editText6.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText7 = (EditText) mainView.findViewById(R.id.ed_plbhl_2); //频率变化率保护动作时间
        editText7.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        editText8 = (EditText) mainView.findViewById(R.id.ed_2); //并网失败后软启动时间
        editText8.setFilters(new InputFilter[]{Utils.numberZeroFilter()});

        // These four fields hold the e-section values that initData1, initData2 and initData3 fill
        // and that setCheckMode validates.
        eEditText1 = (EditText) mainView.findViewById(R.id.ed_mttp); //MPPT扫描时间间隔
        eEditText1.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        eEditText2 = (EditText) mainView.findViewById(R.id.ed_1_1); //通信中断时间
        eEditText2.setFilters(new InputFilter[]{Utils.numberZeroFilter()});
        //组串检测参考电压系数
        eEditText3 = (EditText) mainView.findViewById(R.id.ed_name4_6_1);
        eEditText3.setFilters(new InputFilter[]{Utils.numberFilter(3)});
        //组串检测启动功率百分比
        eEditText4 = (EditText) mainView.findViewById(R.id.ed_name4_6_2);
        eEditText4.setFilters(new InputFilter[]{Utils.numberFilter(3)});

        // Returns the inflated layout. All widget fields are now set, so the setters and check()
        // can run.
        return mainView;
    }

    /**
     * 对数据进行检测
     */
    public boolean check() {
        // Picks the v and f pair from modeFlag, then delegates all checks to setCheckMode and
        // returns its result.
        boolean b;
        // Codes "0", "2", "3", "5", "7", "8" and "9" all use v=230 and f=50. Code "1" uses 220,
        // and codes "4" and "6" use 240.
        switch (modeFlag) {
            case "0":  //中国
                b = setCheckMode(230, 50);
                break;
            case "1": //意大利
                b = setCheckMode(220, 50);
                break;
            case "2": //德国，默认为中国的参数用于计算。
                b = setCheckMode(230, 50);
                break;
            case "3": //泰国，默认为中国的参数用于计算。
                b = setCheckMode(230, 50);
                break;
            case "4": //英国
                b = setCheckMode(240, 50);
                break;
            case "5": //巴西，默认为中国的参数用于计算。
                b = setCheckMode(230, 50);
                break;
            case "6": //澳洲
                b = setCheckMode(240, 50);
                break;
            case "7": //加拿大，默认为中国的参数用于计算。
                b = setCheckMode(230, 50);
                break;
            case "8": //韩国，默认为中国的参数用于计算。
                b = setCheckMode(230, 50);
                break;
            case "9": //美国，默认为中国的参数用于计算。
                b = setCheckMode(230, 50);
                break;
            // Unmatched codes, including the default "-1", use vn and fn: 230 and 50 unless
            // setGridStandardCode replaced them.
            default:
                b = setCheckMode(vn, fn);
                break;
        }
        return b;

    }

    /**
     * Validates each visible number field in order and returns false at the first failure. Empty
     * visible fields are not checked. Some hidden fields are set to "0", and an unparsable value
     * anywhere makes the result false.
     */
    private boolean setCheckMode(double v, double f) {
        // All text is read before any field is reset to "0", so the resets below do not affect
        // this call's comparisons. A later getSelectResult does see them.
        String ed1 = editText1.getText().toString().trim();
        String ed2 = editText2.getText().toString().trim();
        String ed3 = editText3.getText().toString().trim();
        String ed4 = editText4.getText().toString().trim();
        String ed5 = editText5.getText().toString().trim();
        String ed6 = editText6.getText().toString().trim();
        String ed7 = editText7.getText().toString().trim();
        String ed8 = editText8.getText().toString().trim();

        String mpptTime = eEditText1.getText().toString().trim();
        String txzdTime = eEditText2.getText().toString().trim();
        String pvjcckbdcxs = eEditText3.getText().toString().trim();
        String zcjcqdglbfb = eEditText4.getText().toString().trim();


        // Double.valueOf on both the input and the schema bounds can throw. The single catch turns
        // any such failure into a false result.
        try {
            // Utils.showCheckQuest receives the value, the max and min, whether each bound is
            // inclusive, the field and the integer flag, and its false result ends validation.
            // Because checks stop at the first failure, resets further down do not happen on that
            // call.
            if (mpptRl.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(mpptTime)) {
                    Double integer = Double.valueOf(mpptTime);
                    Double max = Double.valueOf(characterParamBean.getMPPTScanInterval().getMax());
                    Double min = Double.valueOf(characterParamBean.getMPPTScanInterval().getMin());
                    boolean maxContain = characterParamBean.getMPPTScanInterval().isContainsMax();
                    boolean minContain = characterParamBean.getMPPTScanInterval().isContainsMin();
                    boolean isShowInt = characterParamBean.getMPPTScanInterval().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, eEditText1, isShowInt)) {
                        return false;
                    }
                }
            } else {
                // A hidden scan-interval row sends "0" as the interval.
                eEditText1.setText("0");
            }
            // Unlike the MPPT field, the communication-interruption time has no reset branch. If
            // its row is hidden, its text is kept unchanged.
            if (rlTongxinZd.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(txzdTime)) {
                    Double integer = Double.valueOf(txzdTime);
                    Double max = Double.valueOf(characterParamBean.getCommuInterTime().getMax());
                    Double min = Double.valueOf(characterParamBean.getCommuInterTime().getMin());
                    boolean maxContain = characterParamBean.getCommuInterTime().isContainsMax();
                    boolean minContain = characterParamBean.getCommuInterTime().isContainsMin();
                    boolean isShowInt = characterParamBean.getCommuInterTime().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, eEditText2, isShowInt)) {
                        return false;
                    }
                }
            }
            if (rlSoftStartTime.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(ed1)) {
                    Double integer = Double.valueOf(ed1);
                    Double max = Double.valueOf(characterParamBean.getSoftStartTime().getMax());
                    Double min = Double.valueOf(characterParamBean.getSoftStartTime().getMin());
                    boolean maxContain = characterParamBean.getSoftStartTime().isContainsMax();
                    boolean minContain = characterParamBean.getSoftStartTime().isContainsMin();
                    boolean isShowInt = characterParamBean.getSoftStartTime().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText1, isShowInt)) {
                        return false;
                    }
                }
            }
            // The string-detection coefficient and start percentage are zeroed when hidden, which
            // overwrites any value from initData3 or setMRZ.
            if (rl_zcjcckbdcxs.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(pvjcckbdcxs)) {
                    Double integer = Double.valueOf(pvjcckbdcxs);
                    Double max = Double.valueOf(characterParamBean.getStringDetecRefAsyCoeffi().getMax());
                    Double min = Double.valueOf(characterParamBean.getStringDetecRefAsyCoeffi().getMin());
                    boolean maxContain = characterParamBean.getStringDetecRefAsyCoeffi().isContainsMax();
                    boolean minContain = characterParamBean.getStringDetecRefAsyCoeffi().isContainsMin();
                    boolean isShowInt = characterParamBean.getStringDetecRefAsyCoeffi().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, eEditText3, isShowInt)) {
                        return false;
                    }
                }
            } else {
                eEditText3.setText("0");
            }
            if (rl_zcjccqbfb.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(zcjcqdglbfb)) {
                    Double integer = Double.valueOf(zcjcqdglbfb);
                    Double max = Double.valueOf(characterParamBean.getStringDetecStartPowPer().getMax());
                    Double min = Double.valueOf(characterParamBean.getStringDetecStartPowPer().getMin());
                    boolean maxContain = characterParamBean.getStringDetecStartPowPer().isContainsMax();
                    boolean minContain = characterParamBean.getStringDetecStartPowPer().isContainsMin();
                    boolean isShowInt = characterParamBean.getStringDetecStartPowPer().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, eEditText4, isShowInt)) {
                        return false;
                    }
                }
            } else {
                eEditText4.setText("0");
            }

            // The LVRT threshold's bounds are formulas rather than numbers. Each formula string is
            // split on "@@*@@", and the second item selects whether the first is multiplied by v
            // or by f.
            if (lvrt1.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(ed2)) {

                    List<String> edString = new ArrayList<>();
                    List<String> edStringMin = new ArrayList<>();
                    // The lists are read at indexes 0 and 1, so each formula must split into at
                    // least two items.
                    edString.addAll(Utils.getNewStringToList(characterParamBean.getLVRTThreshold().getMaxCalc(), "@@*@@"));
                    edStringMin.addAll(Utils.getNewStringToList(characterParamBean.getLVRTThreshold().getMinCalc(), "@@*@@"));

                    boolean maxContain = characterParamBean.getLVRTThreshold().isContainsMax();
                    boolean minContain = characterParamBean.getLVRTThreshold().isContainsMin();
                    boolean isShowInt = characterParamBean.getLVRTThreshold().isShowInt();
                    // If the second item is neither "vn" nor "fn", that bound stays 0.0.
                    Double max = 0.0;
                    Double min = 0.0;
                    // For example, items "0.9" and "vn" with v=230 give max = 207. With modeFlag
                    // "1", v=220 gives max = 198.
                    if ("vn".equals(edString.get(1))) {
                        max = Double.valueOf(edString.get(0)) * v;
                    } else if ("fn".equals(edString.get(1))) {
                        max = Double.valueOf(edString.get(0)) * f;
                    }
                    if ("vn".equals(edStringMin.get(1))) {
                        min = Double.valueOf(edStringMin.get(0)) * v;
                    } else if ("fn".equals(edStringMin.get(1))) {
                        min = Double.valueOf(edStringMin.get(0)) * f;
                    }
                    // The entry itself is parsed only after both bounds are built, so a malformed
                    // formula and a malformed entry both lead to the catch.
                    Double integer = Double.valueOf(ed2);
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText2, isShowInt)) {
                        return false;
                    }
                }
            } else {
                // With the LVRT threshold hidden, the threshold field is zeroed so the result
                // carries "0".
                editText2.setText("0");
            }
            // The stop-percentage field is not reset when hidden. getSelectResult replaces it with
            // "-1" instead.
            if (lvrt3.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(ed3)) {
                    Double integer = Double.valueOf(ed3);
                    Double max = Double.valueOf(characterParamBean.getLVRTReacPowCompPowFac().getMax());
                    Double min = Double.valueOf(characterParamBean.getLVRTReacPowCompPowFac().getMin());
                    boolean maxContain = characterParamBean.getLVRTReacPowCompPowFac().isContainsMax();
                    boolean minContain = characterParamBean.getLVRTReacPowCompPowFac().isContainsMin();
                    boolean isShowInt = characterParamBean.getLVRTReacPowCompPowFac().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText3, isShowInt)) {
                        return false;
                    }
                }
            }

            // The voltage-rise suppression points are each checked against their own schema range.
            // They are checked against each other only at the end, after every range check has
            // passed.
            if (dyssyz1.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(ed4)) {
                    Double integer = Double.valueOf(ed4);
                    Double max = Double.valueOf(characterParamBean.getVolRiseSupReacAdjPoint().getMax());
                    Double min = Double.valueOf(characterParamBean.getVolRiseSupReacAdjPoint().getMin());
                    boolean maxContain = characterParamBean.getVolRiseSupReacAdjPoint().isContainsMax();
                    boolean minContain = characterParamBean.getVolRiseSupReacAdjPoint().isContainsMin();
                    boolean isShowInt = characterParamBean.getVolRiseSupReacAdjPoint().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText4, isShowInt)) {
                        return false;
                    }
                }
            } else {
                editText4.setText("0");
            }
            if (dyssyz2.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(ed5)) {
                    Double integer = Double.valueOf(ed5);
                    Double max = Double.valueOf(characterParamBean.getVolRiseSupActAdjPoint().getMax());
                    Double min = Double.valueOf(characterParamBean.getVolRiseSupActAdjPoint().getMin());
                    boolean maxContain = characterParamBean.getVolRiseSupActAdjPoint().isContainsMax();
                    boolean minContain = characterParamBean.getVolRiseSupActAdjPoint().isContainsMin();
                    boolean isShowInt = characterParamBean.getVolRiseSupActAdjPoint().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText5, isShowInt)) {
                        return false;
                    }
                }
            } else {
                editText5.setText("0");
            }
            // The frequency-change-rate protection point and time fields are zeroed when hidden.
            if (plbhl1.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(ed6)) {
                    Double integer = Double.valueOf(ed6);
                    Double max = Double.valueOf(characterParamBean.getFreChangeRateProPoint().getMax());
                    Double min = Double.valueOf(characterParamBean.getFreChangeRateProPoint().getMin());
                    boolean maxContain = characterParamBean.getFreChangeRateProPoint().isContainsMax();
                    boolean minContain = characterParamBean.getFreChangeRateProPoint().isContainsMin();
                    boolean isShowInt = characterParamBean.getFreChangeRateProPoint().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText6, isShowInt)) {
                        return false;
                    }
                }
            } else {
                editText6.setText("0");
            }
            if (plbhl2.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(ed7)) {
                    Double integer = Double.valueOf(ed7);
                    Double max = Double.valueOf(characterParamBean.getFreChangeRateProTime().getMax());
                    Double min = Double.valueOf(characterParamBean.getFreChangeRateProTime().getMin());
                    boolean maxContain = characterParamBean.getFreChangeRateProTime().isContainsMax();
                    boolean minContain = characterParamBean.getFreChangeRateProTime().isContainsMin();
                    boolean isShowInt = characterParamBean.getFreChangeRateProTime().isShowInt();
                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText7, isShowInt)) {
                        return false;
                    }
                }
            } else {
                editText7.setText("0");
            }

            // The soft-start time after a grid failure has no reset branch, so a hidden row keeps
            // its text.
            if (rlDwSoftStartTime.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(ed8)) {
                    Double integer = Double.valueOf(ed8);
                    Double max = Double.valueOf(characterParamBean.getSoftStaTimeAftGridFail().getMax());
                    Double min = Double.valueOf(characterParamBean.getSoftStaTimeAftGridFail().getMin());
                    boolean maxContain = characterParamBean.getSoftStaTimeAftGridFail().isContainsMax();
                    boolean minContain = characterParamBean.getSoftStaTimeAftGridFail().isContainsMin();
                    boolean isShowInt = characterParamBean.getSoftStaTimeAftGridFail().isShowInt();

                    if (!Utils.showCheckQuest(integer, max, min, maxContain, minContain, editText8, isShowInt)) {
                        return false;
                    }

                }
            }

            // Runs only when both adjustment rows are visible and filled. For example, ed4 "240"
            // and ed5 "230" give 240 > 230, which sets an error on editText4 and returns false,
            // while equal values pass.
            if (dyssyz1.getVisibility() == View.VISIBLE && dyssyz2.getVisibility() == View.VISIBLE &&
                    !TextUtils.isEmpty(ed4) && !TextUtils.isEmpty(ed5)) {
                float floatValue1 = Float.valueOf(ed4);
                float floatValue2 = Float.valueOf(ed5);
                if (floatValue1 > floatValue2) {
                    editText4.setError(getString(R.string.dyssyz_not_dy_dyssyz_str));
                    return false;
                }
            }


        } catch (NumberFormatException e) {
            // Every number-format failure lands here, including a bad schema min or max, and the
            // form is reported as invalid without an error on any field.
            L.e("ParameterCharacteristicsFragment", "NumberFormatException");
            return false;
        }
        // Reached only when every visible, non-empty field passed and the cross-check held.
        return true;

    }


    /**
     * 返回数据
     */
    public ArrayList<String> getSelectResult() {
        // Builds a list of 37 entries in a fixed order that the receiver depends on by index.
        // Codes come from the listener fields and may be "" or null, and numbers are the trimmed
        // field text. Calling check() first applies its "0" resets.
        ArrayList<String> result = new ArrayList<>();
        String ed1 = editText1.getText().toString().trim();   //软启动持续时间
        String ed2 = editText2.getText().toString().trim();   //低电压穿越动作阈值
        String ed3 = editText3.getText().toString().trim();   //停机滞环功率百分比
        String ed4 = editText4.getText().toString().trim();   //调节点无功
        String ed5 = editText5.getText().toString().trim();   //有功降频率电压
        String ed6 = editText6.getText().toString().trim();   //频率变化率保护点
        String ed7 = editText7.getText().toString().trim();   //频率变化率动作时间
        String ed8 = editText8.getText().toString().trim();   //并网失败后软启动时间
        String mpptTime = eEditText1.getText().toString().trim();   //MPPT扫描的时间
        String txzdTime = eEditText2.getText().toString().trim(); //通信中断关机时间
        String pvjcckbdcxs = eEditText3.getText().toString().trim(); //组串检测参考电压系数
        String zcjcqdglbfb = eEditText4.getText().toString().trim(); //组串检测启动功率百分比
        // The first block is MPPT switch and interval, RCD, night reactive power, power-quality
        // mode and module type, in that order.
        result.add(mppt);
        result.add(mpptTime);
        result.add(rcd);
        result.add(yjwg);
        result.add(dnyhmode);
        result.add(dcblx);
        // Optional values take the placeholder "-1" when their row is hidden, so the entry count
        // stays at 37 whatever is visible.
        if (rl_jgdcbbc_mode.getVisibility() == View.VISIBLE) {
            result.add(jgdcbcmode); //光伏补偿模式
        } else {
            result.add("-1"); //光伏补偿模式
        }
        result.add(pvljmode);

        // Then come the communication-interruption shutdown and recovery codes, followed by the
        // interruption time and the soft-start time.
        result.add(string1);
        result.add(string2);


        result.add(txzdTime);
        result.add(ed1);

        result.add(afci);
        // The sensitivity is sent only alongside a visible sensitivity row. Otherwise "-1" follows
        // the AFCI code.
        if (rl_afci.getVisibility() == View.VISIBLE) {
            result.add(afciLevel);
        } else {
            result.add("-1");
        }
        result.add(ovgr);
        result.add(gjdgn);
        result.add(yjxm);
        result.add(plc);
        result.add(ycsj);
        result.add(zcznjk);
        // These string-detection values are "0" if check() ran while their rows were hidden.
        result.add(pvjcckbdcxs);
        result.add(zcjcqdglbfb);
        result.add(string4);
        result.add(ed2);
        // Under-voltage shielding and stop percentage both depend on spinner4 having revealed
        // their rows, and otherwise become "-1".
        if (lvrt2.getVisibility() == View.VISIBLE) {
            result.add(string44);  //欠压保护屏蔽
        } else {
            result.add("-1");  //欠压保护屏蔽
        }
        if (lvrt3.getVisibility() == View.VISIBLE) {
            result.add(ed3);  //停机滞环功率百分比
        } else {
            result.add("-1");  //停机滞环功率百分比
        }

        // The rest covers high-voltage ride-through, active and passive islanding, voltage-rise
        // suppression with its two points, frequency-change-rate protection with its point and
        // time, and the soft-start time after grid failure.
        result.add(hvrt);
        result.add(string5);
        result.add(string6);
        result.add(string7);
        result.add(ed4);
        result.add(ed5);
        result.add(string8);
        result.add(ed6);
        result.add(ed7);
        result.add(ed8);
        // The grounding-fault code is appended last, even though initData2 fills it together with
        // the other e-spinners.
        result.add(jdycgj);

        return result;
    }
}
