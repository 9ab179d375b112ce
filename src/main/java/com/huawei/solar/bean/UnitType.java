/*
 * Supplies a lookup table from unit keys to display labels, such as "KWh" to "kWh" or "co2WUnit"
 * to "万t", through one shared instance. getInstance creates that instance on first use. getObject
 * parses the built-in JSON text into a JSONObject on its first successful call and returns that
 * same object afterwards, so a change one caller makes to it is seen by every other caller.
 */
package com.huawei.solar.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitType {
    private static UnitType unitType;

    /**
     * Keys are case-sensitive, so "KWUnit" and "kWUnit" are separate entries giving "KW" and "kW".
     * Several keys with an added W, such as "WKWh" and "co2WUnit", give labels in 万 (ten-thousand)
     * units. The text is parsed only inside getObject, so a malformed entry shows up there.
     */
    private String jsonStrings = "{\n" +
            "    \"topPowerUnit\": \"kW·h\",\n" +
            "    \"powerUnit\": \"万kW·h\",\n" +
            "    \"KWh\": \"kWh\",\n" +
            "    \"WKWh\": \"万kWh\",\n" +
            "    \"KW\": \"kW\",\n" +
            "    \"MW\": \"MW\",\n" +
            "    \"GW\":\"GW\",\n" +
            "    \"GWh\":\"GWh\",\n" +
            "    \"co2Unit\": \"t\",\n" +
            "    \"coalUnit\": \"t\",\n" +
            "    \"treeUnit\": \"m³\",\n" +
            "    \"co2WUnit\": \"万t\",\n" +
            "    \"coalWUnit\": \"万t\",\n" +
            "    \"treeWUnit\": \"万m³\",\n" +
            "    \"tree_unit\": \"棵\",\n" +
            "    \"wtree_unit\": \"万棵\",\n" +
            "    \"curRadiantUnit\": \"kW·h/m²\",\n" +
            "    \"radiantUnit\": \"W/m²\",\n" +
            "    \"powerCapacityUnit\": \"kW\",\n" +
            "    \"temperatureUnit\": \"℃\",\n" +
            "    \"lngLatUnit\": \"°\",\n" +
            "    \"speedUnit\": \"m/s\",\n" +
            "    \"installCapacityUnit\": \"MW\",\n" +
            "    \"powerRate\": \"%\",\n" +
            "    \"percentUnit\": \"%\",\n" +
            "    \"times\": \"次\",\n" +
            "    \"productPowerUnit\": \"kWh\",\n" +
            "    \"unit_ton\": \"吨\",\n" +
            "    \"currentUnit\": \"A\",\n" +
            "    \"voltageUnit\": \"V\",\n" +
            "    \"WUnit\": \"W\",\n" +
            "    \"kWUnit\": \"kW\",\n" +
            "    \"WhUnit\": \"Wh\",\n" +
            "    \"kWhUnit\": \"kWh\",\n" +
            "    \"VarUnit\": \"Var\",\n" +
            "    \"kVarUnit\": \"kVar\",\n" +
            "    \"kVarhUnit\": \"kVarh\",\n" +
            "    \"kVAUnit\": \"kVA\",\n" +
            "    \"HzUnit\": \"Hz\",\n" +
            "    \"MΩUnit\": \"MΩ\",\n" +
            "    \"Irradiance\": \"W/m²\",\n" +
            "    \"TInsolation\": \"MJ/m²\",\n" +
            "    \"degree\": \"度\",\n" +
            "    \"NA\": \"无\",\n" +
            "    \"colon\": \"：\",\n" +
            "    \"stationUnit\": \"座\",\n" +
            "    \"inverterUnit\": \"台\",\n" +
            "    \"stringUnit\": \"个\",\n" +
            "    \"RMBUnit\": \"元\",\n" +
            "    \"WRMBUnit\": \"万元\",\n" +
            "    \"KRMBUnit\": \"千元\",\n" +
            "    \"KWUnit\": \"KW\",\n" +
            "    \"WKWUnit\": \"万KW\",\n" +
            "    \"houseUnit\": \"户\",\n" +
            "    \"alarmUnit\": \"条\"\n" +
            "  }";

    private String jsonString = "{\"name\":\"sample_user\",\"age\":24}";

    private JSONObject jsonObject;
    /**
     * Created lazily: the first call constructs the instance, and later calls return that same
     * one.
     */
    public static UnitType getInstance(){
        if(unitType==null){
            unitType = new UnitType();
        }
        return unitType;
    }

    public JSONObject getObject() {
        try {
            // Parsing happens only while the cache is null. If the text fails to parse, the
            // exception is printed, jsonObject stays null and null is returned, so the next call
            // tries again.
            if(jsonObject==null){
                jsonObject = new JSONObject(jsonStrings);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
