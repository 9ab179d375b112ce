/*
 * Part of the management-server stand-in (see StandInServer): online diagnosis and IV-curve diagnosis.
 * "dispersions" holds one row per device and day (daysAgo, 1 = yesterday): the current dispersion of its strings as
 * text ("null" abnormal, "-1.0" not analyzed, else a percentage) and each string's "voltage/current". Inverters
 * (device types 1, 14, 38) and DC combiner boxes (type 15) are asked for separately. "ivTasks" are IV scan tasks
 * (status 1 scanning, 2 finished, 3 stopped; stationCodes joined by commas; userId of who created them) and
 * "ivStrings" the strings a task scanned (device, PV index, the fault found, the curve's voltages and currents);
 * "ivFaults" each fault's cause and repair suggestion by its name.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiagnosisRoutes {

    private static final List<String> INVERTER_TYPES = Arrays.asList("1", "14", "38");

    private static final String DC_TYPE = "15";

    private DiagnosisRoutes() {
    }

    static void register(final StandInServer server) {
        server.route("/dispersion/listInverterDispersion", call -> dispersionList(server, call, false));
        server.route("/dispersion/listDcDispersion", call -> dispersionList(server, call, true));
        // DispersionStatisticsInfo reads "dispersion" beside "success": counts per range, in the chart's order
        server.route("/dispersion/statInverterDispersion", call -> dispersionStat(server, call, false));
        server.route("/dispersion/statDcDispersion", call -> dispersionStat(server, call, true));
        registerIvCurve(server);
    }

    /**
     * The range of a dispersion text, as the chart orders them: 0 abnormal, 1 20% and above, 2 10-20%, 3 5-10%,
     * 4 0-5%, 5 not analyzed.
     */
    private static int range(String dispersion) {
        if ("null".equals(dispersion)) {
            return 0;
        }
        if ("-1.0".equals(dispersion)) {
            return 5;
        }
        double value = Double.parseDouble(dispersion);
        return value >= 20 ? 1 : value >= 10 ? 2 : value >= 5 ? 3 : 4;
    }

    /** The day's dispersion rows of the chosen stations' inverters or DC boxes, with names joined in. */
    private static List<JsonObject> dispersions(StandInServer server, StandInServer.Call call, boolean dc) {
        List<String> codes = MonitorRoutes.filterCodes(server, call, "stationIds");
        long statTime = Long.parseLong(call.param("statTime", "0"));
        long daysAgo = ChronoUnit.DAYS.between(Instant.ofEpochMilli(statTime).atZone(ZoneId.systemDefault()).toLocalDate(),
                LocalDate.now());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("dispersions")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject dev = DevicesRoutes.device(server, row.get("devId").getAsString());
            String type = dev == null ? null : dev.get("devTypeId").getAsString();
            if (dev != null && row.get("daysAgo").getAsLong() == daysAgo && codes.contains(MonitorRoutes.text(dev, "stationCode"))
                    && (dc ? DC_TYPE.equals(type) : INVERTER_TYPES.contains(type))) {
                JsonObject item = new JsonObject();
                item.add("devId", dev.get("devId"));
                item.add("deviceName", dev.get("devName"));
                item.add("stationCode", dev.get("stationCode"));
                item.addProperty("stationName", MonitorRoutes.stationName(server, MonitorRoutes.text(dev, "stationCode")));
                item.add("dispersion", row.get("dispersion"));
                item.add("pvs", row.get("pvs"));
                rows.add(item);
            }
        }
        return rows;
    }

    private static JsonObject dispersionList(StandInServer server, StandInServer.Call call, boolean dc) {
        int wanted = call.intParam("dispersionRange", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : dispersions(server, call, dc)) {
            if (wanted == -1 || range(row.get("dispersion").getAsString()) == wanted) {
                rows.add(row);
            }
        }
        // worst first: by range, then the larger ratio
        rows.sort(Comparator.comparingInt((JsonObject r) -> range(r.get("dispersion").getAsString()))
                .thenComparing(r -> -value(r.get("dispersion").getAsString())));
        return MonitorRoutes.listReply(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 10)));
    }

    private static double value(String dispersion) {
        try {
            return Double.parseDouble(dispersion);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject dispersionStat(StandInServer server, StandInServer.Call call, boolean dc) {
        int[] counts = new int[6];
        for (JsonObject row : dispersions(server, call, dc)) {
            counts[range(row.get("dispersion").getAsString())]++;
        }
        JsonArray dispersion = new JsonArray();
        for (int count : counts) {
            dispersion.add(count);
        }
        JsonObject reply = StandInServer.ok(null);
        reply.add("dispersion", dispersion);
        return reply;
    }

    private static void registerIvCurve(final StandInServer server) {
        // IvTaskListInfo reads list and total beside "success"; the user's tasks, newest first
        server.route("/ivcurve/listTask", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : StandInServer.where(server.table("ivTasks"), "userId", call.userId())) {
                rows.add(taskItem(server, task));
            }
            rows.sort(Comparator.comparingLong((JsonObject t) -> t.get("createTime").getAsLong()).reversed());
            return MonitorRoutes.listReply(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20)));
        });
        // a new task starts scanning the user's stations it names
        server.route("/ivcurve/createTask", call -> {
            List<String> codes = MonitorRoutes.stationCodes(server, call);
            String wanted = call.param("stationCodes", "");
            if (wanted.isEmpty() || !codes.containsAll(Arrays.asList(wanted.split(",")))) {
                return StandInServer.fail(50001, "choose stations of your own");
            }
            long id = 1;
            for (JsonElement e : server.table("ivTasks")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
            }
            JsonObject task = new JsonObject();
            task.addProperty("id", id);
            task.addProperty("taskName", call.param("taskName", "IV scan"));
            task.addProperty("stationCodes", wanted);
            task.addProperty("status", 1);
            task.addProperty("progress", 0);
            task.addProperty("createTime", System.currentTimeMillis());
            task.addProperty("userId", call.userId());
            server.table("ivTasks").add(task);
            return StandInServer.ok(id);
        });
        // only a scanning task can be stopped
        server.route("/ivcurve/stopTask", call -> {
            JsonObject task = task(server, call);
            if (task == null || task.get("status").getAsInt() != 1) {
                return StandInServer.fail(50002, "the task is not scanning");
            }
            task.addProperty("status", 3);
            return StandInServer.ok(null);
        });
        server.route("/ivcurve/getProcess", call -> {
            JsonObject task = task(server, call);
            return task == null ? StandInServer.fail(50003, "no such task") : StandInServer.ok(taskItem(server, task));
        });
        server.route("/ivcurve/getBasicInfor", call -> {
            JsonObject task = task(server, call);
            if (task == null) {
                return StandInServer.fail(50003, "no such task");
            }
            JsonObject info = taskItem(server, task);
            List<JsonObject> strings = strings(server, task);
            int faults = 0;
            for (JsonObject string : strings) {
                faults += "Normal".equals(string.get("faultName").getAsString()) ? 0 : 1;
            }
            info.addProperty("stringCount", strings.size());
            info.addProperty("faultCount", faults);
            return StandInServer.ok(info);
        });
        server.route("/ivcurve/getTaskStations", call -> {
            JsonObject task = task(server, call);
            JsonArray list = new JsonArray();
            for (String code : task == null ? new String[0] : task.get("stationCodes").getAsString().split(",")) {
                JsonObject station = new JsonObject();
                station.addProperty("stationCode", code);
                station.addProperty("stationName", MonitorRoutes.stationName(server, code));
                list.add(station);
            }
            return StandInServer.ok(list);
        });
        // the inverters of the stations that can be scanned
        server.route("/ivcurve/checkDev", call -> {
            List<String> codes = MonitorRoutes.filterCodes(server, call, "stationCodes");
            JsonArray list = new JsonArray();
            for (JsonElement e : server.table("devices")) {
                JsonObject dev = e.getAsJsonObject();
                if (codes.contains(MonitorRoutes.text(dev, "stationCode")) && INVERTER_TYPES.contains(dev.get("devTypeId").getAsString())) {
                    list.add(dev);
                }
            }
            return StandInServer.ok(list);
        });
        // StationFaultList reads "list" beside "success": the strings of the task
        server.route("/ivcurve/stationFaultList", call -> {
            JsonObject task = task(server, call);
            JsonObject reply = StandInServer.ok(null);
            JsonArray list = new JsonArray();
            for (JsonObject string : task == null ? new ArrayList<JsonObject>() : strings(server, task)) {
                list.add(string);
            }
            reply.add("list", list);
            return reply;
        });
        server.route("/ivcurve/listTaskResult", call -> stringPage(server, call, false));
        server.route("/ivcurve/listFault", call -> stringPage(server, call, true));
        // the faults of the task by kind, as FaultStaticsInfo rows
        server.route("/ivcurve/faultStatisc", call -> {
            JsonObject task = task(server, call);
            Map<String, Integer> counts = new LinkedHashMap<>();
            List<JsonObject> strings = task == null ? new ArrayList<JsonObject>() : strings(server, task);
            for (JsonObject string : strings) {
                counts.merge(string.get("faultName").getAsString(), 1, Integer::sum);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("errorDescription", count.getKey());
                row.addProperty("errorNum", count.getValue());
                row.addProperty("errorPercent", 100.0 * count.getValue() / strings.size());
                list.add(row);
            }
            return StandInServer.ok(list);
        });
        server.route("/ivcurve/getStringIV", call -> {
            List<JsonObject> rows = StandInServer.where(server.table("ivStrings"), "id", call.param("id"));
            return rows.isEmpty() ? StandInServer.fail(50004, "no such string") : StandInServer.ok(ivData(server, rows.get(0)));
        });
        // AllIVData reads "data": the curves of the strings the body names under "ids"
        server.route("/ivcurve/getAllStringIVForCach", call -> {
            JsonArray data = new JsonArray();
            JsonElement ids = call.json.get("ids");
            for (JsonElement e : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
                for (JsonObject row : StandInServer.where(server.table("ivStrings"), "id",
                        e.getAsJsonObject().get("id").getAsString())) {
                    data.add(ivData(server, row));
                }
            }
            return StandInServer.ok(data);
        });
        server.route("/ivcurve/getFailCause", call -> {
            List<JsonObject> rows = StandInServer.where(server.table("ivFaults"), "faultName", call.param("faultName", ""));
            return rows.isEmpty() ? StandInServer.fail(50005, "no such fault") : StandInServer.ok(rows.get(0));
        });
    }

    private static JsonObject task(StandInServer server, StandInServer.Call call) {
        for (JsonObject task : StandInServer.where(server.table("ivTasks"), "id", call.param("taskId"), "userId", call.userId())) {
            return task;
        }
        return null;
    }

    private static JsonObject taskItem(StandInServer server, JsonObject task) {
        JsonObject item = new JsonObject();
        item.add("taskId", task.get("id"));
        item.add("taskName", task.get("taskName"));
        StringBuilder names = new StringBuilder();
        for (String code : task.get("stationCodes").getAsString().split(",")) {
            names.append(names.length() == 0 ? "" : ",").append(MonitorRoutes.stationName(server, code));
        }
        item.addProperty("stationNames", names.toString());
        item.add("status", task.get("status"));
        item.add("progress", task.get("progress"));
        item.add("createTime", task.get("createTime"));
        return item;
    }

    /** The task's strings as StationFaultListInfo reads them. */
    private static List<JsonObject> strings(StandInServer server, JsonObject task) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject string : StandInServer.where(server.table("ivStrings"), "taskId", task.get("id").getAsString())) {
            JsonObject dev = DevicesRoutes.device(server, string.get("devId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", string.get("id").getAsString());
            item.add("inveterEsn", dev.get("devEsn"));
            item.add("inveterName", dev.get("devName"));
            item.add("pvIndex", string.get("pvIndex"));
            item.add("faultName", string.get("faultName"));
            rows.add(item);
        }
        return rows;
    }

    private static JsonObject stringPage(StandInServer server, StandInServer.Call call, boolean faultsOnly) {
        JsonObject task = task(server, call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject string : task == null ? new ArrayList<JsonObject>() : strings(server, task)) {
            if (!faultsOnly || !"Normal".equals(string.get("faultName").getAsString())) {
                rows.add(string);
            }
        }
        return MonitorRoutes.listReply(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20)));
    }

    /** One string's curve as StationIvData reads it. */
    private static JsonObject ivData(StandInServer server, JsonObject string) {
        JsonObject dev = DevicesRoutes.device(server, string.get("devId").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("id", string.get("id").getAsString());
        data.add("esnCode", dev.get("devEsn"));
        data.add("pvIdex", string.get("pvIndex"));
        data.add("inverName", dev.get("devName"));
        data.add("current", string.get("current"));
        data.add("volltage", string.get("volltage"));
        data.addProperty("scanTaskId", string.get("taskId").getAsString());
        return data;
    }
}
