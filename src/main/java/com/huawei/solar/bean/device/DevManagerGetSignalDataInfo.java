/*
 * Serves as both wrapper and payload. parseJson gives the text of the data object to Gson, which
 * builds a second instance of this same class and fills that instance's status and signal fields,
 * while the wrapper's own stay null. The wrapper keeps its server result and tag1, and the inner
 * instance gets ServerRet.OK set by hand. Signals come in three shapes: SignalBean for numbers,
 * TextSignal for text and ModeSignal for the work mode.
 */
package com.huawei.solar.bean.device;

import com.google.gson.Gson;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

/**
 * Real-time signals of one device (/devManager/getSignalData, /devManager/getDevsSignalData). The
 * entity a request creates wraps the reading parsed from "data", which getDevManagerGetSignalDataInfo
 * returns; each signal is a value with its unit and is null when the reply lacks it. The tag names
 * the request the reply answers, tag1 the child device it was asked for.
 */
public class DevManagerGetSignalDataInfo extends BaseEntity {

    private ServerRet mServerRet;

    /**
     * Set only through setTag1 and never by parseJson, so it stays on the wrapper. The inner
     * reading holds null here unless data itself carries a tag1 key.
     */
    private String tag1;

    /**
     * Null until parseJson succeeds, and replaced by a new object on each successful parse. On
     * that inner object this field is itself null unless data has a key of the same name.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;

    // CONNECTED or DISCONNECTED
    private String devRuningStatus;
    // "1" while the optimizers are enabled
    private String optEnable;
    // optimizer location progress in percent; "-1" or "100" when no location runs
    private String locationSchedule;

    /**
     * Every field name below is the key Gson looks for in data, so casing and underscores must
     * stay exactly as written, a_i as much as activePowerA. A renamed field would just stay null.
     */
    private SignalBean a_i;
    private SignalBean a_u;
    private SignalBean ab_u;
    private SignalBean activePowerA;
    private SignalBean activePowerB;
    private SignalBean activePowerC;
    private SignalBean active_cap;
    private SignalBean active_power;
    private SignalBean b_i;
    private SignalBean b_u;
    private SignalBean battery_soc;
    private SignalBean bc_u;
    private SignalBean c_i;
    private SignalBean c_u;
    private SignalBean ca_u;
    private SignalBean ch_discharge_power;
    /**
     * Sixteen separate fields for the keys dc_i1 to dc_i16. A device that reports fewer leaves the
     * unreported ones null, so a caller looping over them checks each one for null.
     */
    private SignalBean dc_i1;
    private SignalBean dc_i2;
    private SignalBean dc_i3;
    private SignalBean dc_i4;
    private SignalBean dc_i5;
    private SignalBean dc_i6;
    private SignalBean dc_i7;
    private SignalBean dc_i8;
    private SignalBean dc_i9;
    private SignalBean dc_i10;
    private SignalBean dc_i11;
    private SignalBean dc_i12;
    private SignalBean dc_i13;
    private SignalBean dc_i14;
    private SignalBean dc_i15;
    private SignalBean dc_i16;
    private SignalBean efficiency;
    private SignalBean elec_freq;
    /**
     * This key includes the Bean suffix, forwardReactiveCapBean, unlike the snake_case keys around
     * it. reverseReactiveCapBean and totalApparentPowerBean below follow the same pattern.
     */
    private SignalBean forwardReactiveCapBean;
    private SignalBean grid_frequency;
    private SignalBean horiz_radiant_line;
    private SignalBean horiz_radiant_total;
    private SignalBean mppt_power;
    private SignalBean photc_i;
    private SignalBean photc_u;
    private SignalBean power_factor;
    /**
     * The fourteen pv pairs, pv1_u and pv1_i through pv14_u and pv14_i, are TextSignal rather than
     * SignalBean. Their value stays the server's text, and a caller must check it before treating
     * it as a number.
     */
    private TextSignal pv1_u;
    private TextSignal pv1_i;
    private TextSignal pv2_u;
    private TextSignal pv2_i;
    private TextSignal pv3_u;
    private TextSignal pv3_i;
    private TextSignal pv4_u;
    private TextSignal pv4_i;
    private TextSignal pv5_u;
    private TextSignal pv5_i;
    private TextSignal pv6_u;
    private TextSignal pv6_i;
    private TextSignal pv7_u;
    private TextSignal pv7_i;
    private TextSignal pv8_u;
    private TextSignal pv8_i;
    private TextSignal pv9_u;
    private TextSignal pv9_i;
    private TextSignal pv10_u;
    private TextSignal pv10_i;
    private TextSignal pv11_u;
    private TextSignal pv11_i;
    private TextSignal pv12_u;
    private TextSignal pv12_i;
    private TextSignal pv13_u;
    private TextSignal pv13_i;
    private TextSignal pv14_u;
    private TextSignal pv14_i;
    private SignalBean pv_temperature;
    private SignalBean radiant_line;
    private SignalBean radiant_total;
    private SignalBean reactivePowerA;
    private SignalBean reactivePowerB;
    private SignalBean reactivePowerC;
    private SignalBean reactive_power;
    private SignalBean reverseReactiveCapBean;
    private SignalBean reverse_active_cap;
    /**
     * temperature and temprature are two distinct keys with separate fields and getters. A reply
     * may carry either, and each getter returns only its own.
     */
    private SignalBean temperature;
    private SignalBean temprature;
    /**
     * thunder_count is a TextSignal like the pv pairs, so its value is not turned into a number
     * here.
     */
    private TextSignal thunder_count;
    private SignalBean totalApparentPowerBean;
    private SignalBean wind_direction;
    private SignalBean wind_speed;
    /**
     * ModeSignal keeps an int, so a work_model object that has no signalValue reads 0, the same as
     * not configured. When the key itself is absent, the getter returns null instead.
     */
    private ModeSignal work_model;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        // A null reply, or one without a data object, returns false and leaves the previous inner
        // reading in place.
        if (jsonObject == null) {
            return false;
        }
        JSONObject data = new JSONReader(jsonObject).getJSONObject(KEY_DATA);
        if (data == null) {
            return false;
        }
        // Gson builds a fresh instance from data's text, so each parse replaces the earlier
        // reading rather than merging into it. A data object of {} yields an instance whose signal
        // getters all return null.
        devManagerGetSignalDataInfo = new Gson().fromJson(data.toString(), DevManagerGetSignalDataInfo.class);
        // The inner object is made by Gson, not by a request, so its result is set here; without
        // this step its getServerRet would normally be null.
        devManagerGetSignalDataInfo.setServerRet(ServerRet.OK);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        // Sets only the wrapper's result; the inner reading keeps the OK assigned in parseJson.
        mServerRet = serverRet;
    }

    public ServerRet getServerRet() {
        return mServerRet;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    /**
     * Only the object returned here holds values from the reply. Called on the wrapper, the status
     * and signal getters below return null.
     */
    public DevManagerGetSignalDataInfo getDevManagerGetSignalDataInfo() {
        return devManagerGetSignalDataInfo;
    }

    public String getDevRuningStatus() {
        return devRuningStatus;
    }

    /**
     * Kept as text. A missing key leaves null, which compares unequal to "1" just as "0" would.
     */
    public String getOptEnable() {
        return optEnable;
    }

    /**
     * Kept as text, so the caller parses it; a value of "45", for example, would mean the location
     * is 45 percent done.
     */
    public String getLocationSchedule() {
        return locationSchedule;
    }

    public SignalBean getA_i() {
        return a_i;
    }

    public SignalBean getA_u() {
        return a_u;
    }

    public SignalBean getAb_u() {
        return ab_u;
    }

    public SignalBean getActivePowerA() {
        return activePowerA;
    }

    public SignalBean getActivePowerB() {
        return activePowerB;
    }

    public SignalBean getActivePowerC() {
        return activePowerC;
    }

    public SignalBean getActive_cap() {
        return active_cap;
    }

    public SignalBean getActive_power() {
        return active_power;
    }

    public SignalBean getB_i() {
        return b_i;
    }

    public SignalBean getB_u() {
        return b_u;
    }

    public SignalBean getBattery_soc() {
        return battery_soc;
    }

    public SignalBean getBc_u() {
        return bc_u;
    }

    public SignalBean getC_i() {
        return c_i;
    }

    public SignalBean getC_u() {
        return c_u;
    }

    public SignalBean getCa_u() {
        return ca_u;
    }

    public SignalBean getCh_discharge_power() {
        return ch_discharge_power;
    }

    public SignalBean getDc_i1() {
        return dc_i1;
    }

    public SignalBean getDc_i2() {
        return dc_i2;
    }

    public SignalBean getDc_i3() {
        return dc_i3;
    }

    public SignalBean getDc_i4() {
        return dc_i4;
    }

    public SignalBean getDc_i5() {
        return dc_i5;
    }

    public SignalBean getDc_i6() {
        return dc_i6;
    }

    public SignalBean getDc_i7() {
        return dc_i7;
    }

    public SignalBean getDc_i8() {
        return dc_i8;
    }

    public SignalBean getDc_i9() {
        return dc_i9;
    }

    public SignalBean getDc_i10() {
        return dc_i10;
    }

    public SignalBean getDc_i11() {
        return dc_i11;
    }

    public SignalBean getDc_i12() {
        return dc_i12;
    }

    public SignalBean getDc_i13() {
        return dc_i13;
    }

    public SignalBean getDc_i14() {
        return dc_i14;
    }

    public SignalBean getDc_i15() {
        return dc_i15;
    }

    public SignalBean getDc_i16() {
        return dc_i16;
    }

    public SignalBean getEfficiency() {
        return efficiency;
    }

    public SignalBean getElec_freq() {
        return elec_freq;
    }

    public SignalBean getForwardReactiveCapBean() {
        return forwardReactiveCapBean;
    }

    public SignalBean getGrid_frequency() {
        return grid_frequency;
    }

    public SignalBean getHoriz_radiant_line() {
        return horiz_radiant_line;
    }

    public SignalBean getHoriz_radiant_total() {
        return horiz_radiant_total;
    }

    public SignalBean getMppt_power() {
        return mppt_power;
    }

    public SignalBean getPhotc_i() {
        return photc_i;
    }

    public SignalBean getPhotc_u() {
        return photc_u;
    }

    public SignalBean getPower_factor() {
        return power_factor;
    }

    /**
     * Getters hand back the stored signal objects themselves, so a change made through
     * setSignalValue shows in every later read.
     */
    public TextSignal getPv1_u() {
        return pv1_u;
    }

    public TextSignal getPv1_i() {
        return pv1_i;
    }

    public TextSignal getPv2_u() {
        return pv2_u;
    }

    public TextSignal getPv2_i() {
        return pv2_i;
    }

    public TextSignal getPv3_u() {
        return pv3_u;
    }

    public TextSignal getPv3_i() {
        return pv3_i;
    }

    public TextSignal getPv4_u() {
        return pv4_u;
    }

    public TextSignal getPv4_i() {
        return pv4_i;
    }

    public TextSignal getPv5_u() {
        return pv5_u;
    }

    public TextSignal getPv5_i() {
        return pv5_i;
    }

    public TextSignal getPv6_u() {
        return pv6_u;
    }

    public TextSignal getPv6_i() {
        return pv6_i;
    }

    public TextSignal getPv7_u() {
        return pv7_u;
    }

    public TextSignal getPv7_i() {
        return pv7_i;
    }

    public TextSignal getPv8_u() {
        return pv8_u;
    }

    public TextSignal getPv8_i() {
        return pv8_i;
    }

    public TextSignal getPv9_u() {
        return pv9_u;
    }

    public TextSignal getPv9_i() {
        return pv9_i;
    }

    public TextSignal getPv10_u() {
        return pv10_u;
    }

    public TextSignal getPv10_i() {
        return pv10_i;
    }

    public TextSignal getPv11_u() {
        return pv11_u;
    }

    public TextSignal getPv11_i() {
        return pv11_i;
    }

    public TextSignal getPv12_u() {
        return pv12_u;
    }

    public TextSignal getPv12_i() {
        return pv12_i;
    }

    public TextSignal getPv13_u() {
        return pv13_u;
    }

    public TextSignal getPv13_i() {
        return pv13_i;
    }

    public TextSignal getPv14_u() {
        return pv14_u;
    }

    public TextSignal getPv14_i() {
        return pv14_i;
    }

    public SignalBean getPv_temperature() {
        return pv_temperature;
    }

    public SignalBean getRadiant_line() {
        return radiant_line;
    }

    public SignalBean getRadiant_total() {
        return radiant_total;
    }

    public SignalBean getReactivePowerA() {
        return reactivePowerA;
    }

    public SignalBean getReactivePowerB() {
        return reactivePowerB;
    }

    public SignalBean getReactivePowerC() {
        return reactivePowerC;
    }

    public SignalBean getReactive_power() {
        return reactive_power;
    }

    public SignalBean getReverseReactiveCapBean() {
        return reverseReactiveCapBean;
    }

    public SignalBean getReverse_active_cap() {
        return reverse_active_cap;
    }

    public SignalBean getTemperature() {
        return temperature;
    }

    public SignalBean getTemprature() {
        return temprature;
    }

    public TextSignal getThunder_count() {
        return thunder_count;
    }

    public SignalBean getTotalApparentPowerBean() {
        return totalApparentPowerBean;
    }

    public SignalBean getWind_direction() {
        return wind_direction;
    }

    public SignalBean getWind_speed() {
        return wind_speed;
    }

    public ModeSignal getWork_model() {
        return work_model;
    }

    /**
     * A numeric signal.
     */
    public static class SignalBean {
        /**
         * A boxed Double, so a signal without a value reads null rather than 0. Unboxing it in
         * arithmetic without a check throws NullPointerException.
         */
        private Double signalValue;
        private String signalUnit;

        public Double getSignalValue() {
            return signalValue;
        }

        public String getSignalUnit() {
            return signalUnit;
        }
    }

    /**
     * A signal kept as the text the server sent, which may be "-" or empty when there is no reading.
     */
    public static class TextSignal {
        /**
         * Plain text with no conversion, so any token the server sends, whether a number or not,
         * is kept as sent.
         */
        private String signalValue;
        private String signalUnit;

        public String getSignalValue() {
            return signalValue;
        }

        /**
         * The only setter among the three signal types, so code holding a parsed TextSignal can
         * replace its text in place. SignalBean and ModeSignal stay as Gson left them.
         */
        public void setSignalValue(String signalValue) {
            this.signalValue = signalValue;
        }

        public String getSignalUnit() {
            return signalUnit;
        }
    }

    /**
     * The energy store's work mode: 0 not configured, 1 zero power to the grid, 2 maximum self-use.
     */
    public static class ModeSignal {
        /**
         * An int rather than a boxed type, so a missing value cannot be told apart from 0 here.
         */
        private int signalValue;
        private String signalUnit;

        public int getSignalValue() {
            return signalValue;
        }

        public String getSignalUnit() {
            return signalUnit;
        }
    }
}
