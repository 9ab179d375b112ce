/*
 * Part of the management-server stand-in (see StandInServer): monitoring. Station states and the station
 * comparison come from "stations" (state, installCap, currentPower, curDay) and "stationPower" (one row per station:
 * its power in kW at the listed hours of today). Device alarms are "devAlarms" (statusId 1 active, 2 acknowledged,
 * 3 in hand, 4 handled, 5 cleared, 6 restored; levId 1 critical .. 4 warning), their causes and repair advice
 * "alarmCauses" (id = the alarm's causeId). Diagnosis (real-time) alarms are "realTimeAlarms" (alarmState 1 untreated,
 * 5 in hand, 6 handled; severityId 1..4). Device and station names are joined from "devices" and "stations". A user
 * sees what belongs to the stations of their domain and its subdomains.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MonitorRoutes {

    private MonitorRoutes() {
    }

    static void register(final StandInServer server) {
        registerStationState(server);
        registerDeviceAlarms(server);
        registerRealTimeAlarms(server);
        server.route("/devManager/isDevExists", call ->
                StandInServer.ok(String.valueOf(DevicesRoutes.device(server, call.param("devId")) != null)));
        // DeviceInfoBeanById reads the device from the top level of the reply
        server.route("/devManager/getDevById", call -> {
            JsonObject dev = DevicesRoutes.device(server, call.param("devId"));
            if (dev == null) {
                return StandInServer.fail(20001, "no such device");
            }
            JsonObject reply = StandInServer.ok(null);
            reply.add("id", dev.get("devId"));
            reply.add("busiName", dev.get("devName"));
            reply.add("esnCode", dev.get("devEsn"));
            reply.add("devTypeId", dev.get("devTypeId"));
            reply.add("stationCode", dev.get("stationCode"));
            reply.add("stationName", dev.get("stationName"));
            reply.add("parentId", dev.get("parentId"));
            reply.add("dataFrom", dev.get("dataFrom"));
            return reply;
        });
    }

    private static void registerStationState(final StandInServer server) {
        server.route("/station/stationStatusList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject station : HomeRoutes.userStations(server, call)) {
                String code = station.get("stationCode").getAsString();
                double cap = station.get("installCap").getAsDouble();
                double power = station.get("currentPower").getAsDouble();
                double day = station.get("curDay").getAsDouble();
                JsonObject row = new JsonObject();
                row.addProperty("stationCode", code);
                row.add("stationName", station.get("stationName"));
                row.add("stationStatus", station.get("state"));
                row.addProperty("capacity", cap);
                row.addProperty("realTimePower", power);
                row.addProperty("perMWPower", power / cap * 1000);
                row.addProperty("curGeneration", day);
                row.addProperty("equHours", day / cap);
                int devAlarm = 0;
                for (JsonObject alarm : deviceAlarms(server, Arrays.asList(code))) {
                    int status = alarm.get("statusId").getAsInt();
                    if (status != 5 && status != 6) {
                        devAlarm++;
                    }
                }
                row.addProperty("devAlarm", devAlarm);
                int intelligent = 0;
                for (JsonObject alarm : realTimeAlarms(server, Arrays.asList(code))) {
                    if (alarm.get("alarmState").getAsInt() != 6) {
                        intelligent++;
                    }
                }
                row.addProperty("intelligentAlarm", intelligent);
                rows.add(row);
            }
            return listReply(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20)));
        });
        // curves of the compared stations over today's hours: power (kW), power per MW installed, share of the total (%)
        server.route("/station/stationCompareCurPower", call -> curves(server, call, "power"));
        server.route("/station/perMwPowerChart", call -> curves(server, call, "perMw"));
        server.route("/station/perPowerRatioChart", call -> curves(server, call, "ratio"));
    }

    private static JsonObject curves(StandInServer server, StandInServer.Call call, String kind) {
        List<String> wanted = Arrays.asList(call.param("stationCodes", "").split(","));
        List<JsonObject> stations = new ArrayList<>();
        for (JsonObject station : HomeRoutes.userStations(server, call)) {
            if (wanted.contains(station.get("stationCode").getAsString())) {
                stations.add(station);
            }
        }
        Map<Double, Double> totals = new HashMap<>();
        for (JsonObject station : stations) {
            JsonObject power = power(server, station);
            for (int i = 0; power != null && i < power.getAsJsonArray("hours").size(); i++) {
                totals.merge(power.getAsJsonArray("hours").get(i).getAsDouble(),
                        power.getAsJsonArray("powers").get(i).getAsDouble(), Double::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject station : stations) {
            JsonObject power = power(server, station);
            JsonArray xs = new JsonArray();
            JsonArray ys = new JsonArray();
            for (int i = 0; power != null && i < power.getAsJsonArray("hours").size(); i++) {
                double hour = power.getAsJsonArray("hours").get(i).getAsDouble();
                double kW = power.getAsJsonArray("powers").get(i).getAsDouble();
                xs.add(hour);
                if ("power".equals(kind)) {
                    ys.add(kW);
                } else if ("perMw".equals(kind)) {
                    ys.add(kW / station.get("installCap").getAsDouble() * 1000);
                } else {
                    ys.add(totals.get(hour) == 0 ? 0 : kW / totals.get(hour) * 100);
                }
            }
            JsonObject curve = new JsonObject();
            curve.add("stationCode", station.get("stationCode"));
            curve.add("stationName", station.get("stationName"));
            curve.add("xValues", xs);
            curve.add("yValues", ys);
            list.add(curve);
        }
        JsonObject reply = StandInServer.ok(null);
        reply.add("list", list);
        return reply;
    }

    private static JsonObject power(StandInServer server, JsonObject station) {
        List<JsonObject> rows = StandInServer.where(server.table("stationPower"), "stationCode",
                station.get("stationCode").getAsString());
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static void registerDeviceAlarms(final StandInServer server) {
        // DeviceAlarmQueryList reads list, total, pageNo, pageSize and pageCount beside "success"
        server.route("/devAlarm/queryAlarm", call -> {
            List<String> codes = filterCodes(server, call, "stationCodes");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject alarm : deviceAlarms(server, codes)) {
                if (matches(alarm, "levId", call.param("levId")) && matches(alarm, "statusId", call.param("statusId"))
                        && nameMatches(alarm, call.param("alarmName"))) {
                    rows.add(alarm);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject a) -> a.get("raiseDate").getAsLong()).reversed());
            int pageSize = call.intParam("pageSize", 20);
            JsonObject reply = listReply(StandInServer.page(rows, call.intParam("page", 1), pageSize));
            reply.addProperty("pageCount", (rows.size() + pageSize - 1) / pageSize);
            return reply;
        });
        // CausesAndRepairSuggestions reads alarmCause and repairSuggestion beside "success"
        server.route("/devAlarm/getAlarmDetail", call -> {
            List<JsonObject> alarms = StandInServer.where(server.table("devAlarms"), "id", call.param("id"));
            List<JsonObject> causes = alarms.isEmpty() ? alarms
                    : StandInServer.where(server.table("alarmCauses"), "id", alarms.get(0).get("causeId").getAsString());
            if (causes.isEmpty()) {
                return StandInServer.fail(40001, "no repair advice for this alarm");
            }
            JsonObject reply = StandInServer.ok(null);
            reply.add("alarmCause", causes.get(0).get("alarmCause"));
            reply.add("repairSuggestion", causes.get(0).get("repairSuggestion"));
            return reply;
        });
        // an active alarm becomes acknowledged; an active or acknowledged one cleared
        server.route("/devAlarm/confirmAlarms", call -> setAlarmStatus(server, call, Arrays.asList(1), 2));
        server.route("/devAlarm/clearAlarms", call -> setAlarmStatus(server, call, Arrays.asList(1, 2), 5));
    }

    private static JsonObject setAlarmStatus(StandInServer server, StandInServer.Call call, List<Integer> from, int to) {
        List<String> codes = stationCodes(server, call);
        List<JsonObject> changed = new ArrayList<>();
        for (String id : call.param("ids", "").split(",")) {
            for (JsonObject alarm : StandInServer.where(server.table("devAlarms"), "id", id.trim())) {
                JsonObject dev = DevicesRoutes.device(server, alarm.get("devId").getAsString());
                if (dev == null || !codes.contains(text(dev, "stationCode"))
                        || !from.contains(alarm.get("statusId").getAsInt())) {
                    return StandInServer.fail(40002, "the alarm can't be changed");
                }
                changed.add(alarm);
            }
        }
        if (changed.isEmpty()) {
            return StandInServer.fail(40003, "no such alarm");
        }
        for (JsonObject alarm : changed) {
            alarm.addProperty("statusId", to);
        }
        return StandInServer.ok(null);
    }

    private static void registerRealTimeAlarms(final StandInServer server) {
        // RealTimeAlarmListInfo reads list and total beside "success"
        server.route("/realTimeAlarm/listRealTimeAlarm", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject alarm : realTimeAlarms(server, filterCodes(server, call, "stationIds"))) {
                if (matches(alarm, "severityId", call.param("severityId"))
                        && matches(alarm, "alarmState", call.param("alarmState"))
                        && nameMatches(alarm, call.param("alarmName"))) {
                    rows.add(alarm);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject a) -> a.get("happenTime").getAsLong()).reversed());
            return listReply(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20)));
        });
        // CountRealTimeAlarmInfo reads the counts of alarms not handled yet beside "success"
        server.route("/realTimeAlarm/countRealTimeAlarm", call -> {
            int[] counts = new int[5];
            for (JsonObject alarm : realTimeAlarms(server, stationCodes(server, call))) {
                int severity = alarm.get("severityId").getAsInt();
                if (alarm.get("alarmState").getAsInt() != 6 && severity >= 1 && severity <= 4) {
                    counts[severity]++;
                }
            }
            JsonObject reply = StandInServer.ok(null);
            reply.addProperty("serious", counts[1]);
            reply.addProperty("major", counts[2]);
            reply.addProperty("minor", counts[3]);
            reply.addProperty("prompt", counts[4]);
            return reply;
        });
        server.route("/realTimeAlarm/handleAlarm", call -> {
            List<String> codes = stationCodes(server, call);
            List<JsonObject> changed = new ArrayList<>();
            for (String id : call.param("ids", "").split(",")) {
                for (JsonObject alarm : realTimeAlarms(server, codes)) {
                    if (alarm.get("id").getAsString().equals(id.trim())) {
                        changed.add(alarm);
                    }
                }
            }
            if (changed.isEmpty()) {
                return StandInServer.fail(40003, "no such alarm");
            }
            for (JsonObject shown : changed) {
                StandInServer.where(server.table("realTimeAlarms"), "id", shown.get("id").getAsString()).get(0)
                        .addProperty("alarmState", 6);
            }
            return StandInServer.ok(null);
        });
        server.route("/realTimeAlarm/queryStationSource", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject station : HomeRoutes.userStations(server, call)) {
                JsonObject source = new JsonObject();
                source.add("stationCode", station.get("stationCode"));
                source.add("stationName", station.get("stationName"));
                list.add(source);
            }
            JsonObject reply = StandInServer.ok(null);
            reply.add("list", list);
            return reply;
        });
    }

    /** The device alarms of the devices of those stations, with the device's and station's names joined in. */
    private static List<JsonObject> deviceAlarms(StandInServer server, List<String> codes) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("devAlarms")) {
            JsonObject alarm = e.getAsJsonObject();
            JsonObject dev = DevicesRoutes.device(server, alarm.get("devId").getAsString());
            if (dev != null && codes.contains(text(dev, "stationCode"))) {
                JsonObject row = alarm.deepCopy();
                row.add("devName", dev.get("devName"));
                row.addProperty("devTypeId", Integer.parseInt(dev.get("devTypeId").getAsString()));
                row.add("esnCode", dev.get("devEsn"));
                row.add("stationCode", dev.get("stationCode"));
                row.addProperty("stationName", stationName(server, text(dev, "stationCode")));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The diagnosis alarms of the devices of those stations, with the device's and station's names joined in. */
    private static List<JsonObject> realTimeAlarms(StandInServer server, List<String> codes) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("realTimeAlarms")) {
            JsonObject alarm = e.getAsJsonObject();
            JsonObject dev = DevicesRoutes.device(server, alarm.get("devId").getAsString());
            if (dev != null && codes.contains(text(dev, "stationCode"))) {
                JsonObject row = alarm.deepCopy();
                row.add("devName", dev.get("devName"));
                row.addProperty("devTypeId", Integer.parseInt(dev.get("devTypeId").getAsString()));
                row.add("esnCode", dev.get("devEsn"));
                row.add("stationId", dev.get("stationCode"));
                row.addProperty("stationName", stationName(server, text(dev, "stationCode")));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The codes of the user's stations. */
    static List<String> stationCodes(StandInServer server, StandInServer.Call call) {
        List<String> codes = new ArrayList<>();
        for (JsonObject station : HomeRoutes.userStations(server, call)) {
            codes.add(station.get("stationCode").getAsString());
        }
        return codes;
    }

    /** The user's stations named by the comma-separated parameter, or all of them when it is empty. */
    static List<String> filterCodes(StandInServer server, StandInServer.Call call, String param) {
        List<String> codes = stationCodes(server, call);
        String wanted = call.param(param);
        if (wanted == null || wanted.isEmpty()) {
            return codes;
        }
        List<String> chosen = new ArrayList<>(Arrays.asList(wanted.split(",")));
        chosen.retainAll(codes);
        return chosen;
    }

    static String stationName(StandInServer server, String code) {
        List<JsonObject> rows = StandInServer.where(server.table("stations"), "stationCode", code);
        return rows.isEmpty() ? "" : rows.get(0).get("stationName").getAsString();
    }

    private static boolean matches(JsonObject row, String field, String want) {
        return want == null || want.isEmpty() || want.equals(row.get(field).getAsString());
    }

    private static boolean nameMatches(JsonObject row, String name) {
        return name == null || name.isEmpty()
                || row.get("alarmName").getAsString().toLowerCase().contains(name.toLowerCase());
    }

    static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A page {total, pageNo, pageSize, list} laid out beside "success", as the list beans read it. */
    static JsonObject listReply(JsonObject page) {
        JsonObject reply = StandInServer.ok(null);
        for (Map.Entry<String, JsonElement> e : page.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }
}
