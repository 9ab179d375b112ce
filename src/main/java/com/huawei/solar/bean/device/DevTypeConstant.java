/*
 * Holds the server's numeric device type ids as Integer constants and builds an ordered map from
 * id to display name for device lists. The names come from string resources read through the
 * Context passed to getDevTypeMap, so they follow that Context's locale. Only some ids get a map
 * entry: 3, 4, 5, 9, 18 to 20 and 22 to 29 have constants here but no name in the map.
 */
package com.huawei.solar.bean.device;

import android.content.Context;

import com.huawei.solar.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Device type ids as the server numbers them, and their display names.
 */
public class DevTypeConstant {
    /**
     * The ids are boxed Integer, so they serve directly as map keys, and a lookup with a plain int
     * such as get(1) autoboxes to an equal key.
     */
    public static final Integer INVERTER_DEV_TYPE = 1;
    public static final Integer SMART_LOGGER_TYPE = 2;
    public static final Integer ACJS_DEV_TYPE = 3;
    public static final Integer MULTIPURPOSE_DEV_TYPE = 4;
    /**
     * There are two centre-inverter style constants, 5 here and 14 below; getDevTypeMap names only
     * 14, so a device of type 5 finds no label in that map.
     */
    public static final Integer CENTER_INVERT_DEV_TYPE = 5;
    public static final Integer BOX_DEV_TYPE = 8;
    public static final Integer BOXTRANFORM_DEV_TYPE_ID = 9;
    public static final Integer EMI_DEV_TYPE_ID = 10;
    public static final Integer CENTER_INVERTER_DEV_TYPE = 14;
    public static final Integer DCJS_DEV_TYPE = 15;
    public static final Integer CURRENCY_DEV_TYPE = 16;
    public static final Integer GATEWAYMETER_DEV_TYPE_ID = 17;
    public static final Integer COLSTAMETER_DEV_TYPE_ID = 18;
    public static final Integer PRODUCTIONMETER_DEV_TYPE_ID = 19;
    public static final Integer NONPRODUCTIONMETER_DEV_TYPE_ID = 20;
    public static final Integer PID_DEV_TYPE = 22;
    public static final Integer ESCS_VIRTUAL_DEV_TYPE = 23;
    public static final Integer POWERQUALITY_DEV_TYPE_ID = 24;
    public static final Integer BOOSTTRANSFORMER_DEV_TYPE_ID = 25;
    public static final Integer PHOCABINET_DEV_TYPE_ID = 26;
    public static final Integer PHOSCREEN_DEV_TYPE_ID = 27;
    public static final Integer DTMAC_DEV_TYPE = 28;
    public static final Integer NORTH = 29;
    public static final Integer PINNET_DC = 37;
    public static final Integer HOUSEHOLD_INVERTER_DEV_TYPE = 38;
    public static final Integer ENERGY_STORE_DEV_TYPE = 39;
    public static final Integer OPTIMIZER_DEV_TYPE = 46;
    public static final Integer HOUSEHOLD_METER_DEV_TYPE = 47;
    /**
     * Booster-station bays: the device type is the bay type that the real-time page draws
     * (53 main transformer high-voltage side ... 61 station power supply).
     */
    public static final Integer MAIN_HIGH_INTERVAL_DEV_TYPE = 53;
    public static final Integer MAIN_INTERVAL_DEV_TYPE = 54;
    public static final Integer MAIN_LOW_INTERVAL_DEV_TYPE = 55;
    public static final Integer BUSBAR_INTERVAL_DEV_TYPE = 56;
    public static final Integer LINE_INTERVAL_DEV_TYPE = 57;
    public static final Integer STATION_CHANGER_INTERVAL_DEV_TYPE = 58;
    public static final Integer SVC_SVG_INTERVAL_DEV_TYPE = 59;
    public static final Integer CONNECTION_SEGMENT_INTERVAL_DEV_TYPE = 60;
    public static final Integer STATION_POWER_EQUIPMENT_DEV_TYPE = 61;

    /**
     * Type id to display name, in the order the device lists offer them.
     */
    public static Map<Integer, String> getDevTypeMap(Context context) {
        // LinkedHashMap keeps insertion order, so a list built from this map shows 1, 14, 38, 2,
        // 37, 15, 8, ... rather than ascending ids; putting an existing key again would change its
        // name but not its place.
        Map<Integer, String> map = new LinkedHashMap<>();
        // Each call re-reads every string from the given Context, so a null Context fails here
        // with NullPointerException before any entry is added.
        map.put(INVERTER_DEV_TYPE, context.getString(R.string.String_inverter));
        map.put(CENTER_INVERTER_DEV_TYPE, context.getString(R.string.dev_type_center_inverter));
        map.put(HOUSEHOLD_INVERTER_DEV_TYPE, context.getString(R.string.household_inverter));
        map.put(SMART_LOGGER_TYPE, context.getString(R.string.dev_type_smart_logger));
        map.put(PINNET_DC, context.getString(R.string.dev_type_pinnet_dc));
        map.put(DCJS_DEV_TYPE, context.getString(R.string.dcjs_str));
        map.put(BOX_DEV_TYPE, context.getString(R.string.dev_type_box_transformer));
        map.put(EMI_DEV_TYPE_ID, context.getString(R.string.dev_type_emi));
        map.put(GATEWAYMETER_DEV_TYPE_ID, context.getString(R.string.dev_type_gateway_meter));
        map.put(CURRENCY_DEV_TYPE, context.getString(R.string.currency_dev_type));
        map.put(HOUSEHOLD_METER_DEV_TYPE, context.getString(R.string.dev_type_household_meter));
        map.put(ENERGY_STORE_DEV_TYPE, context.getString(R.string.dev_type_energy_store));
        map.put(OPTIMIZER_DEV_TYPE, context.getString(R.string.dev_type_optimizer));
        // The nine bay types, 53 to 61, come last and in ascending id order.
        map.put(MAIN_HIGH_INTERVAL_DEV_TYPE, context.getString(R.string.main_high_interval));
        map.put(MAIN_INTERVAL_DEV_TYPE, context.getString(R.string.main_interval));
        map.put(MAIN_LOW_INTERVAL_DEV_TYPE, context.getString(R.string.main_low_interval));
        map.put(BUSBAR_INTERVAL_DEV_TYPE, context.getString(R.string.busbar_interval));
        map.put(LINE_INTERVAL_DEV_TYPE, context.getString(R.string.line_interval));
        map.put(STATION_CHANGER_INTERVAL_DEV_TYPE, context.getString(R.string.station_changer_interval));
        map.put(SVC_SVG_INTERVAL_DEV_TYPE, context.getString(R.string.svc_svg_interval));
        map.put(CONNECTION_SEGMENT_INTERVAL_DEV_TYPE, context.getString(R.string.connection_segment_interval));
        map.put(STATION_POWER_EQUIPMENT_DEV_TYPE, context.getString(R.string.station_power_equipment));
        // A new map is built on every call, so a caller can change its copy without touching
        // anyone else's.
        return map;
    }
}
