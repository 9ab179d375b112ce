/*
 * Part of the management-server stand-in (see StandInServer): the household inverter settings, the
 * booster-station bays and the optimizer history. What an inverter model lets the user set lives in
 * "devParamDefs" (one row per invType, its "data" as the app reads it), the values set on a device in
 * the device row's "paramValues" (grouped as the definitions are), a bay's real-time data in its row's
 * "intervalSignals", the booster stations in "boosters" and their device types in "devTypes" (booster
 * true).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Devices2Routes {

    private static final String[] GROUPS = {"powerGridParam", "protectParam", "characterParam", "powerRegulateParam"};

    private Devices2Routes() {
    }

    static void register(final StandInServer server) {
        // the body is {"sendParams":{"invType":..,"devType":..,"devIds":..}}; the reply is read whole
        server.route("/devManager/getDevParams", call -> {
            JsonObject send = call.json.has("sendParams") ? call.json.getAsJsonObject("sendParams") : call.json;
            JsonObject defs = definitions(server, send.has("invType") ? send.get("invType").getAsString() : "");
            return defs == null ? StandInServer.fail(20001, "No parameters for this inverter type") : StandInServer.ok(defs.get("data"));
        });
        server.route("/devManager/householdInvParam", call -> setParams(server, call));
        server.route("/devManager/devParamSet", call -> setParams(server, call));
        server.route("/devManager/getIntervalSignalData", call -> {
            JsonObject dev = DevicesRoutes.device(server, call.param("devId"));
            if (dev == null || !dev.has("intervalSignals")) {
                return StandInServer.fail(20001, "no such bay");
            }
            return StandInServer.ok(dev.get("intervalSignals"));
        });
        server.route("/booster/list", call -> {
            String station = call.param("stationCode", call.param("stationCodes", ""));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : StandInServer.where(server.table("boosters"))) {
                if (station.isEmpty() || station.contains(row.get("stationCode").getAsString())) {
                    rows.add(row);
                }
            }
            return StandInServer.ok(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", Math.max(1, rows.size()))));
        });
        server.route("/signalconf/listBoosteDevTypes", call -> {
            JsonArray types = new JsonArray();
            for (JsonObject type : StandInServer.where(server.table("devTypes"), "booster", "true")) {
                types.add(type);
            }
            return StandInServer.ok(types);
        });
        // per device of "devIds", the points of "signalCode" between "startTime" and "endTime"
        server.route("/devManager/queryOptHistoryData", call -> {
            long start = Long.parseLong(call.param("startTime", "0"));
            long end = Long.parseLong(call.param("endTime", String.valueOf(Long.MAX_VALUE)));
            JsonArray data = new JsonArray();
            for (String id : call.param("devIds", "").replace("[", "").replace("]", "").split(",")) {
                JsonArray points = new JsonArray();
                for (JsonObject point : StandInServer.where(server.table("devHistory"), "devId", id.trim(),
                        "signalCode", call.param("signalCode"))) {
                    if (point.has("collectTime") && point.get("collectTime").getAsLong() >= start
                            && point.get("collectTime").getAsLong() <= end) {
                        points.add(point);
                    }
                }
                data.add(points);
            }
            return StandInServer.ok(data);
        });
        // asks the collector for fresh readings of the inverter; the row keeps when that was
        server.route("/dpu/refreshInverter", call -> {
            JsonObject dev = DevicesRoutes.device(server, call.param("devId"));
            if (dev == null) {
                return StandInServer.fail(20001, "no such device");
            }
            dev.addProperty("refreshTime", System.currentTimeMillis());
            return StandInServer.ok(null);
        });
    }

    private static JsonObject definitions(StandInServer server, String invType) {
        List<JsonObject> rows = StandInServer.where(server.table("devParamDefs"), "invType", invType);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Writes the "paramList" values to each device of "devIds", into the group that defines them, and
     * answers per device which keys were set. The app sends commuInterJudgeTime for the value it reads
     * back as commuInterTime.
     */
    private static JsonObject setParams(StandInServer server, StandInServer.Call call) {
        JsonObject params = call.json.has("paramList") ? call.json.getAsJsonObject("paramList") : new JsonObject();
        JsonArray result = new JsonArray();
        JsonElement ids = call.json.get("devIds");
        List<String> devIds = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                devIds.add(id.getAsString());
            }
        } else if (ids != null) {
            devIds.add(ids.getAsString());
        }
        for (String devId : devIds) {
            JsonObject dev = DevicesRoutes.device(server, devId);
            JsonObject outcome = new JsonObject();
            if (dev == null) {
                outcome.addProperty("devResult", false);
                outcome.addProperty("msg", "No such device");
                result.add(outcome);
                continue;
            }
            JsonObject defs = definitions(server, dev.has("invType") ? dev.get("invType").getAsString() : "");
            if (!dev.has("paramValues") || !dev.get("paramValues").isJsonObject()) {
                dev.add("paramValues", new JsonObject());
            }
            JsonObject values = dev.getAsJsonObject("paramValues");
            for (Map.Entry<String, JsonElement> param : params.entrySet()) {
                String key = "commuInterJudgeTime".equals(param.getKey()) ? "commuInterTime" : param.getKey();
                String group = groupOf(defs, key);
                if (!values.has(group)) {
                    values.add(group, new JsonObject());
                }
                values.getAsJsonObject(group).add(key, param.getValue());
                outcome.addProperty(key, true);
            }
            outcome.addProperty("devResult", true);
            outcome.addProperty("msg", "Parameters set");
            result.add(outcome);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return StandInServer.ok(data);
    }

    private static String groupOf(JsonObject defs, String key) {
        if (defs != null) {
            JsonObject params = defs.getAsJsonObject("data").getAsJsonObject("params");
            for (String group : GROUPS) {
                if (params.has(group) && params.getAsJsonObject(group).has(key)) {
                    return group;
                }
            }
        }
        return "characterParam";
    }
}
