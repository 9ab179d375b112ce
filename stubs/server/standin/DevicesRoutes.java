/*
 * Part of the management-server stand-in (see StandInServer): the device paths. Devices live in the "devices"
 * table (one row per device, its child devices naming it in parentId, its live readings in "signals" and its
 * parameter values in "paramValues"), their alarms in "devAlarms", optimizer faults in "optFaults", history in
 * "historySignals" / "devHistory", PV modules in "pvModules" / "pvModuleOptions", PV capacities in
 * "pvCapacities" and the places of a station's devices in "devLocations" (a tree through plocId). Remote resets
 * and device changes are recorded in "remoteResets" and "devChanges". A general device (type 16) keeps its
 * "signals" as a list, and a booster-station bay its real-time data in "intervalSignals".
 * registerSettings adds the household inverter settings, the booster-station bays and the optimizer history.
 * What an inverter model lets the user set lives in "devParamDefs" (one row per invType, its "data" as the app
 * reads it), the values set on a device in the device row's "paramValues" (grouped as the definitions are), a
 * bay's real-time data in its row's "intervalSignals", the booster stations in "boosters" and their device types
 * in "devTypes" (booster true).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class DevicesRoutes {

    /** Keys of a device row that the device lists leave out. */
    private static final List<String> PRIVATE_KEYS = Arrays.asList("signals", "paramValues", "paramsInfo", "detail", "intervalSignals");

    private static final String[] GROUPS = {"powerGridParam", "protectParam", "characterParam", "powerRegulateParam"};

    private DevicesRoutes() {
    }

    static void register(final StandInServer server) {
        server.route("/devManager/listDev", call -> StandInServer.ok(devicePage(server, call)));
        server.route("/devManager/queryHangingDeviceByParentId", call -> StandInServer.ok(devicePage(server, call)));
        server.route("/signalconf/getDevTypeInfo", call -> StandInServer.ok(server.table("devTypes")));
        server.route("/devManager/queryDevDetail", call -> {
            JsonObject dev = device(server, call.param("devId"));
            return dev == null ? StandInServer.fail(20001, "no such device") : StandInServer.ok(detail(server, dev));
        });
        server.route("/devManager/queryDevChangeDetail", call -> {
            JsonObject dev = device(server, call.param("devId"));
            return dev == null ? StandInServer.fail(20001, "no such device") : StandInServer.ok(detail(server, dev));
        });
        // replaces the device's hardware: the record keeps its id and takes the new ESN
        server.route("/devManager/devChange", call -> {
            JsonObject dev = device(server, call.param("devId"));
            String newEsn = call.param("newEsnCode", "");
            if (dev == null) {
                return StandInServer.fail(20001, "no such device");
            }
            if (newEsn.isEmpty() || !StandInServer.where(server.table("devices"), "devEsn", newEsn).isEmpty()) {
                return StandInServer.fail(20002, "The ESN is empty or already in use");
            }
            JsonObject change = new JsonObject();
            change.add("devId", dev.get("devId"));
            change.add("oldEsn", dev.get("devEsn"));
            change.addProperty("newEsn", newEsn);
            change.addProperty("time", System.currentTimeMillis());
            server.table("devChanges").add(change);
            dev.add("devChangeESN", dev.get("devEsn"));
            dev.addProperty("devEsn", newEsn);
            return StandInServer.ok(null);
        });
        server.route("/devManager/querySmartLoggerInfo", call -> {
            JsonObject dev = device(server, call.param("devId"));
            JsonObject reply = StandInServer.ok(null);
            if (dev != null) {
                reply.add("paramsInfo", dev.has("paramsInfo") ? dev.get("paramsInfo") : new JsonObject());
                reply.add("devInfo", listed(dev));
            }
            return reply;
        });
        // "devIds" is a list written as text, e.g. "[1001, 1002]"
        server.route("/devManager/listDevStatus", call -> {
            JsonArray data = new JsonArray();
            for (String id : ids(call.param("devIds", ""))) {
                JsonObject dev = device(server, id);
                if (dev != null) {
                    JsonObject status = new JsonObject();
                    status.add("devId", dev.get("devId"));
                    status.addProperty("devRuningStatus", runningStatus(dev));
                    data.add(status);
                }
            }
            return StandInServer.ok(data);
        });
        server.route("/devManager/getSignalData", call -> signals(server, call.param("devId")));
        server.route("/devManager/getDevsSignalData", call -> {
            List<String> ids = ids(call.param("devIds", ""));
            return signals(server, ids.isEmpty() ? null : ids.get(0));
        });
        server.route("/devManager/optLocation", call -> {
            JsonObject dev = device(server, call.param("devId"));
            JsonObject data = new JsonObject();
            boolean start = dev != null && "true".equals(call.param("isStartLocation"));
            if (start) {
                dev.addProperty("locationSchedule", "0");
            }
            data.addProperty("startCMDResult", String.valueOf(start));
            return StandInServer.ok(data);
        });
        server.route("/devManager/optEnable", call -> {
            JsonObject dev = device(server, call.param("devId"));
            JsonObject data = new JsonObject();
            if (dev != null) {
                dev.addProperty("optEnable", "true".equals(call.param("isEnable")) ? "1" : "0");
            }
            data.addProperty("enableResult", String.valueOf(dev != null));
            return StandInServer.ok(data);
        });
        server.route("/devManager/optFaultList", call -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject fault : StandInServer.where(server.table("optFaults"), "devId", call.param("devId"))) {
                list.add(fault);
            }
            data.add("list", list);
            return StandInServer.ok(data);
        });
        // a device without parameters answers data false
        server.route("/devManager/getDevParamVal", call -> {
            JsonObject dev = device(server, call.param("devId"));
            return StandInServer.ok(dev != null && dev.has("paramValues") ? dev.get("paramValues") : new JsonPrimitive(false));
        });
        // the alarms sit at the top level of the reply, beside "success"
        server.route("/devAlarm/queryDevAlarm", call -> {
            List<JsonObject> rows = StandInServer.where(server.table("devAlarms"), "devId", call.param("devId"));
            JsonObject page = StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 1000));
            JsonObject reply = StandInServer.ok(null);
            reply.add("list", page.get("list"));
            reply.add("total", page.get("total"));
            return reply;
        });
        // the app sends the MD5 of what the user typed; the user record holds the plain second password
        server.route("/user/secondAuth", call -> {
            JsonElement second = call.user.get("secondPassword");
            if (second == null || !md5(second.getAsString()).equalsIgnoreCase(call.param("password", ""))) {
                return StandInServer.fail(20010, "Wrong second password");
            }
            return StandInServer.ok(null);
        });
        server.route("/pinnetDc/remoteReset", call -> {
            List<JsonObject> devs = StandInServer.where(server.table("devices"), "devEsn", call.param("esnCode", ""));
            if (devs.isEmpty()) {
                return StandInServer.fail(20001, "no such device");
            }
            JsonObject reset = new JsonObject();
            reset.add("devId", devs.get(0).get("devId"));
            reset.add("esnCode", devs.get(0).get("devEsn"));
            reset.addProperty("userId", call.userId());
            reset.addProperty("time", System.currentTimeMillis());
            server.table("remoteResets").add(reset);
            return StandInServer.ok(null);
        });
        server.route("/signalconf/queryDevUnifiedSignals", call -> {
            JsonArray data = new JsonArray();
            for (JsonObject signal : StandInServer.where(server.table("historySignals"), "devTypeId", call.param("devTypeId"))) {
                data.add(signal);
            }
            return StandInServer.ok(data);
        });
        server.route("/devManager/queryDevHistoryData", call -> {
            long start = Long.parseLong(call.param("startTime", "0"));
            long end = Long.parseLong(call.param("endTime", String.valueOf(Long.MAX_VALUE)));
            JsonArray data = new JsonArray();
            for (JsonObject point : StandInServer.where(server.table("devHistory"), "devId", call.param("devId"),
                    "signalCode", call.param("signalCode"))) {
                long time = collectTime(point);
                if (time >= start && time <= end) {
                    JsonObject copy = point.deepCopy();
                    copy.addProperty("collectTime", time);
                    data.add(copy);
                }
            }
            return StandInServer.ok(data);
        });
        server.route("/devManager/queryLocationByStation", call -> {
            JsonObject data = new JsonObject();
            data.add("list", toArray(StandInServer.where(server.table("devLocations"), "stationCode", call.param("stationCode", ""))));
            return StandInServer.ok(data);
        });
        registerPvModules(server);
    }

    /** PV module and PV capacity paths; the module bodies come as JSON strings. */
    private static void registerPvModules(final StandInServer server) {
        // the options and the device's current modules sit at the top level of the reply
        server.route("/devManager/initModuleOptions", call -> {
            JsonObject reply = StandInServer.ok(null);
            JsonObject options = server.store().getAsJsonObject("pvModuleOptions");
            reply.add("options", options == null ? new JsonObject() : options);
            JsonArray current = new JsonArray();
            for (JsonObject module : StandInServer.where(server.table("pvModules"), "esnCode", call.param("esnCode"))) {
                current.add(module);
            }
            reply.add("currentModule", current);
            return reply;
        });
        server.route("/devManager/getDefaultModule", call -> {
            List<JsonObject> modules = StandInServer.where(server.table("pvModules"), "isDefault", "true");
            return StandInServer.ok(modules.isEmpty() ? null : modules.get(0));
        });
        // one module per ESN and PV string: a save replaces the earlier one
        server.route("/devManager/savePvModule", call -> {
            JsonArray modules = call.json.has("modules") ? call.json.getAsJsonArray("modules") : new JsonArray();
            if (modules.size() == 0 && call.json.has("esnCode")) {
                modules.add(call.json);
            }
            for (JsonElement e : modules) {
                JsonObject module = e.getAsJsonObject();
                JsonArray table = server.table("pvModules");
                for (JsonObject old : StandInServer.where(table, "esnCode", module.get("esnCode").getAsString(),
                        "pvIndex", module.has("pvIndex") ? module.get("pvIndex").getAsString() : null)) {
                    table.remove(old);
                }
                module.addProperty("updateTime", System.currentTimeMillis());
                table.add(module);
            }
            return StandInServer.ok(null);
        });
        server.route("/devPV/queryDevPVCapacity", call -> {
            JsonArray data = new JsonArray();
            // the logger flow names a logger by its ESN (devESN): the devices under it
            String ids = call.param("devESN") == null ? call.param("devIds", "") : childIds(server, call.param("devESN"));
            for (String id : ids.split(",")) {
                data.addAll(toArray(StandInServer.where(server.table("pvCapacities"), "devId", id.trim())));
            }
            return StandInServer.ok(data);
        });
        // the body names the device and its strings' capacities: {"devId":..,"pv1":..,..}; a save replaces the row
        // or, from the logger flow, {"devESNs": [..], "pvSet": {"PV1": "250", ..}} for each device; data {result}
        server.route("/devPV/savePVCapacity", call -> {
            if (call.json.has("devESNs")) {
                JsonObject result = new JsonObject();
                result.addProperty("result", savePvSet(server, call.json));
                return StandInServer.ok(result);
            }
            String devId = call.param("devId");
            if (devId == null) {
                return StandInServer.fail(20001, "no such device");
            }
            JsonArray table = server.table("pvCapacities");
            for (JsonObject old : StandInServer.where(table, "devId", devId)) {
                table.remove(old);
            }
            table.add(call.json.deepCopy());
            return StandInServer.ok(null);
        });
    }

    /** The ids of the devices under the logger with this ESN, comma separated. */
    private static String childIds(StandInServer server, String esn) {
        StringBuilder ids = new StringBuilder();
        for (JsonObject logger : StandInServer.where(server.table("devices"), "devEsn", esn)) {
            for (JsonObject dev : StandInServer.where(server.table("devices"), "parentId", logger.get("devId").getAsString())) {
                ids.append(dev.get("devId").getAsString()).append(',');
            }
        }
        return ids.toString();
    }

    /** Replaces the capacities of each device named in devESNs by pvSet ("PV1" kept as pv1); false if one is unknown. */
    private static boolean savePvSet(StandInServer server, JsonObject args) {
        JsonArray table = server.table("pvCapacities");
        for (JsonElement esn : args.getAsJsonArray("devESNs")) {
            List<JsonObject> devs = StandInServer.where(server.table("devices"), "devEsn", esn.getAsString());
            if (devs.isEmpty()) {
                return false;
            }
            String devId = devs.get(0).get("devId").getAsString();
            for (JsonObject old : StandInServer.where(table, "devId", devId)) {
                table.remove(old);
            }
            JsonObject row = new JsonObject();
            row.addProperty("devId", devId);
            for (java.util.Map.Entry<String, JsonElement> pv : args.getAsJsonObject("pvSet").entrySet()) {
                row.addProperty(pv.getKey().toLowerCase(java.util.Locale.ROOT), pv.getValue().getAsNumber());
            }
            table.add(row);
        }
        return true;
    }

    /** The devices the request asks for, one page of them, without their readings. */
    private static JsonObject devicePage(StandInServer server, StandInServer.Call call) {
        List<String> stations = ids(call.param("stationIds", ""));
        List<String> types = ids(call.param("devTypeIds", call.param("devTypeId", "")));
        List<String> locIds = ids(call.param("locIds", ""));
        String parentId = call.param("parentId");
        String name = call.param("devName", "");
        String esn = call.param("devESN", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("devices")) {
            JsonObject dev = e.getAsJsonObject();
            if ((stations.isEmpty() || stations.contains(text(dev, "stationCode")))
                    && (types.isEmpty() || types.contains(text(dev, "devTypeId")))
                    && (locIds.isEmpty() || locIds.contains(text(dev, "locId")))
                    && (parentId == null || parentId.equals(text(dev, "parentId")))
                    && text(dev, "devName").toLowerCase().contains(name.toLowerCase())
                    && text(dev, "devEsn").toLowerCase().contains(esn.toLowerCase())) {
                rows.add(listed(dev));
            }
        }
        int pageSize = call.intParam("pageSize", Math.max(1, rows.size()));
        return StandInServer.page(rows, call.intParam("page", 1), pageSize);
    }

    private static JsonObject listed(JsonObject dev) {
        JsonObject copy = dev.deepCopy();
        for (String key : PRIVATE_KEYS) {
            copy.remove(key);
        }
        return copy;
    }

    /** The device's base information, as the detail screens read it. */
    private static JsonObject detail(StandInServer server, JsonObject dev) {
        JsonObject detail = dev.has("detail") ? dev.getAsJsonObject("detail").deepCopy() : new JsonObject();
        detail.add("devName", dev.get("devName"));
        detail.add("devESN", dev.get("devEsn"));
        detail.add("devTypeId", dev.get("devTypeId"));
        detail.add("stationCode", dev.get("stationCode"));
        detail.add("stationName", dev.get("stationName"));
        detail.add("softWareVersion", dev.get("devVersion"));
        if (dev.has("devChangeESN")) {
            detail.add("devChangeESN", dev.get("devChangeESN"));
        }
        return detail;
    }

    /**
     * The device's live readings with its running status and optimizer state. A running optimizer location
     * advances by half on each reading until it reaches 100.
     */
    private static JsonObject signals(StandInServer server, String devId) {
        JsonObject dev = device(server, devId);
        if (dev == null) {
            return StandInServer.fail(20001, "no such device");
        }
        // a general device keeps its signals as a list of {signalName, signalValue, signalUnit}
        if (dev.has("signals") && dev.get("signals").isJsonArray()) {
            return StandInServer.ok(dev.get("signals").deepCopy());
        }
        JsonObject data = dev.has("signals") ? dev.getAsJsonObject("signals").deepCopy() : new JsonObject();
        data.addProperty("devRuningStatus", runningStatus(dev));
        if (dev.has("optEnable")) {
            data.add("optEnable", dev.get("optEnable"));
        }
        if (dev.has("locationSchedule")) {
            int schedule = Integer.parseInt(text(dev, "locationSchedule"));
            data.addProperty("locationSchedule", String.valueOf(schedule));
            if (schedule >= 0 && schedule < 100) {
                dev.addProperty("locationSchedule", String.valueOf(Math.min(100, schedule + 50)));
            }
        }
        return StandInServer.ok(data);
    }

    private static String runningStatus(JsonObject dev) {
        return "1".equals(text(dev, "devRuningState")) ? "CONNECTED" : "DISCONNECTED";
    }

    static JsonObject device(StandInServer server, String devId) {
        List<JsonObject> rows = StandInServer.where(server.table("devices"), "devId", devId == null ? "" : devId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The ids of a comma separated list, also written as "[a, b]". */
    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : text.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A history point's time: its own, or that many minutes after today's midnight ("minuteOfDay"). */
    private static long collectTime(JsonObject point) {
        if (point.has("collectTime")) {
            return point.get("collectTime").getAsLong();
        }
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        midnight.set(java.util.Calendar.MILLISECOND, 0);
        return midnight.getTimeInMillis() + point.get("minuteOfDay").getAsLong() * 60000L;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    static void registerSettings(final StandInServer server) {
        // the body is {"sendParams":{"invType":..,"devType":..,"devIds":..}}; the reply is read whole
        server.route("/devManager/getDevParams", call -> {
            JsonObject send = call.json.has("sendParams") ? call.json.getAsJsonObject("sendParams") : call.json;
            JsonObject defs = definitions(server, send.has("invType") ? send.get("invType").getAsString() : "");
            return defs == null ? StandInServer.fail(20001, "No parameters for this inverter type") : StandInServer.ok(defs.get("data"));
        });
        server.route("/devManager/householdInvParam", call -> setParams(server, call));
        server.route("/devManager/devParamSet", call -> setParams(server, call));
        server.route("/devManager/getIntervalSignalData", call -> {
            JsonObject dev = device(server, call.param("devId"));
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
            JsonObject dev = device(server, call.param("devId"));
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
            JsonObject dev = device(server, devId);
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
