/*
 * Part of the management-server stand-in (see StandInServer): mobile O&M patrols. The O&M map shows the stations of
 * the user's domains (HomeRoutes.userStations) with a health state from their "state", and the users of those domains
 * that have a latitude/longitude. A patrol task ("inspectTasks": taskId, taskName, taskState createInspect |
 * startInspect | excuteInspect | finished, creatorId, taskExecutor as a userId, createTime) covers stations; each
 * station's inspection is a row of "inspections" (inspectId, taskId, objId = stationCode, completeTime 0 until done,
 * inspectResult 1 normal / 2 abnormal, remark, normalCount, exceptionCount, pictureIds into "files" with serviceId
 * "3"). The items every inspection checks are "inspectItems" (itemId, itemCode, itemName); completed inspections
 * keep their results in "inspectReports" (inspectId, itemId, itemResult, remark). Completing the first inspection of
 * a task puts it under way (excuteInspect), completing the last finishes it. The open to-dos of a user are their
 * open patrol tasks and the defects they handle (see DefectRoutes); the monitoring screen counts them as its running
 * processes. Many of the app's patrol parsers read their
 * keys beside "success", so these replies carry them there.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class PatrolRoutes {

    private PatrolRoutes() {
    }

    static void register(final StandInServer server) {
        registerMap(server);
        registerPatrols(server);
        // thumbnails of pictures; like the full pictures, fetched without the session headers
        server.openRoute("/fileManager/downloadThumbnail", call -> {
            List<JsonObject> files = StandInServer.where(server.table("files"), "fileId", call.param("fileId"),
                    "serviceId", call.param("serviceId"));
            if (files.isEmpty()) {
                return StandInServer.fail(30003, "no such file");
            }
            JsonObject file = files.get(0);
            call.rawReply = Base64.getDecoder().decode(file.has("thumb") ? file.get("thumb").getAsString()
                    : file.get("base64").getAsString());
            call.replyHeaders.put("Content-Type", file.get("contentType").getAsString());
            return null;
        });
    }

    private static void registerMap(final StandInServer server) {
        server.route("/oMMap/listUserDomainOmInfo", call -> {
            JsonArray stations = new JsonArray();
            JsonObject health = new JsonObject();
            for (JsonObject station : HomeRoutes.userStations(server, call)) {
                JsonObject row = new JsonObject();
                row.add("stationCode", station.get("stationCode"));
                row.add("stationName", station.get("stationName"));
                row.add("latitude", station.get("latitude"));
                row.add("longitude", station.get("longitude"));
                stations.add(row);
                String state = AccountRoutes.text(station, "state");
                health.addProperty(station.get("stationCode").getAsString(),
                        "health".equals(state) ? 3 : "trouble".equals(state) ? 2 : 1);
            }
            JsonArray workers = new JsonArray();
            for (JsonObject user : domainUsers(server, call)) {
                if (user.has("latitude") && user.has("longitude")) {
                    JsonObject worker = new JsonObject();
                    worker.add("userid", user.get("userId"));
                    worker.add("userName", user.get("userName"));
                    worker.add("latitude", user.get("latitude"));
                    worker.add("longitude", user.get("longitude"));
                    if (user.has("avatar")) {
                        worker.addProperty("userAvatar", "/user/getImage?userId=" + user.get("userId").getAsString());
                    }
                    workers.add(worker);
                }
            }
            JsonObject reply = StandInServer.ok(null);
            reply.add("stationList", stations);
            reply.add("stationHealthState", health);
            reply.add("userList", workers);
            return reply;
        });
        // {sId}: the station's O&M summary
        server.route("/oMMap/listoMMapStation", call -> {
            JsonObject station = userStation(server, call, call.param("sId", ""));
            if (station == null) {
                return StandInServer.fail(20001, "No such station");
            }
            JsonObject info = new JsonObject();
            info.add("stationName", station.get("stationName"));
            info.add("stationAddr", station.get("plantAddr"));
            info.add("installCap", station.get("installCap"));
            JsonObject last = lastInspection(server, station.get("stationCode").getAsString());
            if (last != null) {
                info.add("lastInspectTime", last.get("completeTime"));
                info.addProperty("lastInspectPerson", executorName(server, last));
            }
            int open = 0;
            for (JsonObject defect : StandInServer.where(server.table("defects"), "sId", station.get("stationCode").getAsString())) {
                open += DefectRoutes.isOpen(defect) ? 1 : 0;
            }
            info.addProperty("defectCount", open);
            return StandInServer.ok(info);
        });
        // a user's open to-dos: listTodoTask for any user (the map's workers), listTodoProcess for the caller
        StandInServer.Handler todos = call -> {
            long userId = Long.parseLong(call.param("userId", String.valueOf(call.userId())));
            JsonObject reply = StandInServer.ok(null);
            reply.add("todoList", StandInServer.page(todos(server, userId), call.intParam("page", 1),
                    call.intParam("pageSize", 20)).get("list"));
            return reply;
        };
        server.route("/workflow/listTodoTask", todos);
        server.route("/workflow/listTodoProcess", todos);
        // {userId}: the user's running processes, open defects and open patrol tasks, beside "success"
        server.route("/workflow/countRunningProcess", call -> {
            long userId = Long.parseLong(call.param("userId", String.valueOf(call.userId())));
            int defects = 0;
            int patrols = 0;
            for (JsonObject todo : todos(server, userId)) {
                defects += "defect".equals(todo.get("procKey").getAsString()) ? 1 : 0;
                patrols += "inspect".equals(todo.get("procKey").getAsString()) ? 1 : 0;
            }
            JsonObject reply = StandInServer.ok(null);
            reply.addProperty("defectElimination", defects);
            reply.addProperty("OnSiteIns", patrols);
            return reply;
        });
    }

    private static void registerPatrols(final StandInServer server) {
        // the stations a patrol can cover, with their last inspection; "list" beside "success"
        server.route("/inspect/listInspectObject", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject station : HomeRoutes.userStations(server, call)) {
                String code = station.get("stationCode").getAsString();
                JsonObject obj = new JsonObject();
                obj.addProperty("objId", code);
                obj.add("objName", station.get("stationName"));
                obj.addProperty("sId", code);
                obj.add("sName", station.get("stationName"));
                obj.add("latitude", station.get("latitude"));
                obj.add("longitude", station.get("longitude"));
                obj.add("domainId", station.get("domainId"));
                int count = 0;
                int open = 0;
                for (JsonObject inspection : StandInServer.where(server.table("inspections"), "objId", code)) {
                    count += done(inspection) ? 1 : 0;
                    open += done(inspection) ? 0 : 1;
                }
                JsonObject last = lastInspection(server, code);
                obj.addProperty("lastInspectTime", last == null ? 0 : last.get("completeTime").getAsLong());
                obj.addProperty("lastInspectResult", last == null ? 0 : last.get("inspectResult").getAsInt());
                obj.addProperty("lastInspectPerson", last == null ? "" : executorName(server, last));
                obj.addProperty("lastInspectDay", last == null ? -1
                        : (int) ((System.currentTimeMillis() - last.get("completeTime").getAsLong()) / 86400000L));
                obj.addProperty("inspectCount", count);
                obj.addProperty("inspectStatus", open > 0 ? 1 : 0);
                obj.addProperty("timeZone", 8);
                rows.add(obj);
            }
            return paged(rows, call);
        });
        // the tasks over the caller's stations, newest first; "list" beside "success"
        server.route("/inspect/listInspectTask", call -> {
            Set<String> codes = stationCodes(server, call);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.table("inspectTasks")) {
                JsonObject task = e.getAsJsonObject();
                List<JsonObject> inspections = StandInServer.where(server.table("inspections"), "taskId",
                        task.get("taskId").getAsString());
                if (inspections.isEmpty() || !codes.contains(inspections.get(0).get("objId").getAsString())) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("taskId", task.get("taskId"));
                row.add("taskName", task.get("taskName"));
                row.add("taskState", task.get("taskState"));
                row.addProperty("executorName", userName(server, task.get("taskExecutor").getAsString()));
                row.add("createTime", task.get("createTime"));
                row.addProperty("objCount", inspections.size());
                int finished = 0;
                for (JsonObject inspection : inspections) {
                    finished += done(inspection) ? 1 : 0;
                }
                row.addProperty("finishCount", finished);
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return paged(rows, call);
        });
        // {taskName, taskExecutor, objIds}: a task over at least one of the caller's stations, one inspection each
        server.route("/inspect/createInspectTask", call -> {
            JsonArray objIds = call.json.has("objIds") ? call.json.getAsJsonArray("objIds") : new JsonArray();
            if (objIds.size() == 0) {
                return StandInServer.fail(20002, "Choose at least one station");
            }
            List<JsonObject> stations = new ArrayList<>();
            for (JsonElement id : objIds) {
                JsonObject station = userStation(server, call, id.getAsString());
                if (station == null) {
                    return StandInServer.fail(20001, "No such station: " + id.getAsString());
                }
                stations.add(station);
            }
            String name = call.param("taskName", "");
            if (name.isEmpty()) {
                StringBuilder names = new StringBuilder("Patrol of");
                for (JsonObject station : stations) {
                    names.append(' ').append(station.get("stationName").getAsString());
                }
                name = names.toString();
            }
            String taskId = nextId(server.table("inspectTasks"), "taskId");
            JsonObject task = new JsonObject();
            task.addProperty("taskId", taskId);
            task.addProperty("taskName", name);
            task.addProperty("taskState", "startInspect");
            task.addProperty("creatorId", call.userId());
            task.addProperty("taskExecutor", Long.parseLong(call.param("taskExecutor", String.valueOf(call.userId()))));
            task.addProperty("createTime", System.currentTimeMillis());
            server.table("inspectTasks").add(task);
            for (JsonObject station : stations) {
                JsonObject inspection = new JsonObject();
                inspection.addProperty("inspectId", nextId(server.table("inspections"), "inspectId"));
                inspection.addProperty("taskId", taskId);
                inspection.add("objId", station.get("stationCode"));
                inspection.addProperty("completeTime", 0);
                inspection.addProperty("inspectResult", 0);
                inspection.addProperty("remark", "");
                inspection.addProperty("normalCount", 0);
                inspection.addProperty("exceptionCount", 0);
                inspection.add("pictureIds", new JsonArray());
                server.table("inspections").add(inspection);
            }
            JsonObject reply = StandInServer.ok(null);
            reply.addProperty("taskId", taskId);
            reply.addProperty("currentTaskId", taskId);
            return reply;
        });
        // {taskId}: one {detail, station} per station of the task, and the task's state, beside "success"
        server.route("/inspect/listTaskDetail", call -> {
            List<JsonObject> tasks = StandInServer.where(server.table("inspectTasks"), "taskId", call.param("taskId", "-"));
            if (tasks.isEmpty()) {
                return StandInServer.fail(20003, "No such task");
            }
            JsonObject task = tasks.get(0);
            JsonArray list = new JsonArray();
            for (JsonObject inspection : StandInServer.where(server.table("inspections"), "taskId",
                    task.get("taskId").getAsString())) {
                list.add(detailWithStation(server, task, inspection));
            }
            JsonObject reply = StandInServer.ok(null);
            reply.add("taskDetailList", list);
            reply.add("taskState", task.get("taskState"));
            return reply;
        });
        // {inspectId}: the items to check, none checked yet
        server.route("/inspect/listInspectItems", call -> {
            JsonObject inspection = inspection(server, call.param("inspectId", "-"));
            if (inspection == null) {
                return StandInServer.fail(20004, "No such inspection");
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : server.table("inspectItems")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.add("inspectId", inspection.get("inspectId"));
                item.addProperty("itemResult", 0);
                item.addProperty("remark", "");
                items.add(item);
            }
            JsonObject reply = StandInServer.ok(null);
            reply.add("itemReportList", items);
            reply.add("pictureIds", new JsonArray());
            return reply;
        });
        // {inspectId}: the results of a completed inspection and its pictures
        server.route("/inspect/listItemReport", call -> {
            JsonObject inspection = inspection(server, call.param("inspectId", "-"));
            if (inspection == null) {
                return StandInServer.fail(20004, "No such inspection");
            }
            JsonArray items = new JsonArray();
            for (JsonObject report : StandInServer.where(server.table("inspectReports"), "inspectId",
                    inspection.get("inspectId").getAsString())) {
                for (JsonObject template : StandInServer.where(server.table("inspectItems"), "itemId",
                        report.get("itemId").getAsString())) {
                    JsonObject item = template.deepCopy();
                    item.add("inspectId", inspection.get("inspectId"));
                    item.add("itemResult", report.get("itemResult"));
                    item.add("remark", report.get("remark"));
                    items.add(item);
                }
            }
            JsonObject reply = StandInServer.ok(null);
            reply.add("itemReportList", items);
            reply.add("pictureIds", inspection.get("pictureIds"));
            return reply;
        });
        // {inspectDetail, inspectSteps, inspectItems}: the executor completes one station's inspection with every item
        server.route("/inspect/completeInspect", call -> {
            JsonObject detail = call.json.has("inspectDetail") ? call.json.getAsJsonObject("inspectDetail") : new JsonObject();
            JsonObject inspection = inspection(server, AccountRoutes.text(detail, "inspectId"));
            if (inspection == null) {
                return StandInServer.fail(20004, "No such inspection");
            }
            JsonObject task = StandInServer.where(server.table("inspectTasks"), "taskId",
                    inspection.get("taskId").getAsString()).get(0);
            if (done(inspection) || "finished".equals(task.get("taskState").getAsString())) {
                return StandInServer.fail(20005, "The inspection is already completed");
            }
            if (task.get("taskExecutor").getAsLong() != call.userId()) {
                return StandInServer.fail(20006, "Only the task's executor completes its inspections");
            }
            JsonArray results = call.json.has("inspectItems") ? call.json.getAsJsonArray("inspectItems") : new JsonArray();
            List<JsonObject> reports = new ArrayList<>();
            int normal = 0;
            for (JsonElement e : server.table("inspectItems")) {
                String itemId = e.getAsJsonObject().get("itemId").getAsString();
                JsonObject result = null;
                for (JsonElement r : results) {
                    if (itemId.equals(AccountRoutes.text(r.getAsJsonObject(), "itemId"))) {
                        result = r.getAsJsonObject();
                    }
                }
                String value = result == null ? "" : AccountRoutes.text(result, "itemResult");
                if (!"1".equals(value) && !"2".equals(value)) {
                    return StandInServer.fail(20007, "Every item needs a result");
                }
                normal += "1".equals(value) ? 1 : 0;
                JsonObject report = new JsonObject();
                report.add("inspectId", inspection.get("inspectId"));
                report.addProperty("itemId", itemId);
                report.addProperty("itemResult", Integer.parseInt(value));
                report.addProperty("remark", AccountRoutes.text(result, "itemRemark"));
                reports.add(report);
            }
            for (JsonObject report : reports) {
                server.table("inspectReports").add(report);
            }
            inspection.addProperty("completeTime", System.currentTimeMillis());
            inspection.addProperty("inspectResult", normal == reports.size() ? 1 : 2);
            inspection.addProperty("remark", AccountRoutes.text(detail, "remark"));
            inspection.addProperty("normalCount", normal);
            inspection.addProperty("exceptionCount", reports.size() - normal);
            boolean all = true;
            for (JsonObject other : StandInServer.where(server.table("inspections"), "taskId", task.get("taskId").getAsString())) {
                all &= done(other);
            }
            task.addProperty("taskState", all ? "finished" : "excuteInspect");
            JsonObject reply = StandInServer.ok(null);
            reply.add("inspecId", inspection.get("inspectId"));
            return reply;
        });
        // {sId}: the station's completed inspections, newest first, as {detail, station} beside "success"
        server.route("/inspect/listInspectHistory", call -> {
            List<JsonObject> done = new ArrayList<>();
            for (JsonObject inspection : StandInServer.where(server.table("inspections"), "objId", call.param("sId", "-"))) {
                if (done(inspection)) {
                    done.add(inspection);
                }
            }
            done.sort(Comparator.comparingLong((JsonObject r) -> r.get("completeTime").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonElement e : StandInServer.page(done, call.intParam("page", 1), call.intParam("pageSize", 20))
                    .getAsJsonArray("list")) {
                JsonObject inspection = e.getAsJsonObject();
                JsonObject task = StandInServer.where(server.table("inspectTasks"), "taskId",
                        inspection.get("taskId").getAsString()).get(0);
                list.add(detailWithStation(server, task, inspection));
            }
            JsonObject reply = StandInServer.ok(null);
            reply.add("taskDetailList", list);
            return reply;
        });
    }

    private static JsonObject detailWithStation(StandInServer server, JsonObject task, JsonObject inspection) {
        JsonObject station = StandInServer.where(server.table("stations"), "stationCode",
                inspection.get("objId").getAsString()).get(0);
        JsonObject detail = new JsonObject();
        detail.add("inspectId", inspection.get("inspectId"));
        detail.add("taskId", task.get("taskId"));
        detail.addProperty("taskExecutor", executorName(server, inspection));
        detail.add("sId", inspection.get("objId"));
        detail.add("objId", inspection.get("objId"));
        detail.add("objName", station.get("stationName"));
        detail.add("sName", station.get("stationName"));
        detail.add("completeTime", inspection.get("completeTime"));
        detail.add("inspectResult", inspection.get("inspectResult"));
        detail.add("remark", inspection.get("remark"));
        int items = server.table("inspectItems").size();
        int normal = inspection.get("normalCount").getAsInt();
        int exception = inspection.get("exceptionCount").getAsInt();
        detail.addProperty("normalCount", normal);
        detail.addProperty("exceptionCount", exception);
        detail.addProperty("uncheckedCount", items - normal - exception);
        detail.addProperty("totalCount", items);
        detail.add("currentAssignee", task.get("taskExecutor"));
        detail.add("taskState", task.get("taskState"));
        JsonObject stationInfo = new JsonObject();
        stationInfo.add("stationCode", station.get("stationCode"));
        stationInfo.add("stationName", station.get("stationName"));
        stationInfo.add("latitude", station.get("latitude"));
        stationInfo.add("longitude", station.get("longitude"));
        JsonObject row = new JsonObject();
        row.add("detail", detail);
        row.add("station", stationInfo);
        return row;
    }

    /** The user's open patrol tasks and the open defects they handle. */
    static List<JsonObject> todos(StandInServer server, long userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject defect : StandInServer.where(server.table("defects"), "currentAssignee", userId)) {
            if (DefectRoutes.isOpen(defect)) {
                JsonObject todo = new JsonObject();
                todo.addProperty("procKey", "defect");
                todo.addProperty("businessKey", defect.get("defectId").getAsString());
                todo.addProperty("taskName", defect.get("defectCode").getAsString() + " " + defect.get("defectDesc").getAsString());
                todo.add("procState", defect.get("procState"));
                todo.add("stationName", defect.get("sName"));
                todo.add("startTime", defect.get("startTime"));
                rows.add(todo);
            }
        }
        for (JsonObject task : StandInServer.where(server.table("inspectTasks"), "taskExecutor", userId)) {
            if (!"finished".equals(task.get("taskState").getAsString())) {
                StringBuilder stations = new StringBuilder();
                for (JsonObject inspection : StandInServer.where(server.table("inspections"), "taskId",
                        task.get("taskId").getAsString())) {
                    JsonObject station = StandInServer.where(server.table("stations"), "stationCode",
                            inspection.get("objId").getAsString()).get(0);
                    stations.append(stations.length() == 0 ? "" : ", ").append(station.get("stationName").getAsString());
                }
                JsonObject todo = new JsonObject();
                todo.addProperty("procKey", "inspect");
                todo.add("businessKey", task.get("taskId"));
                todo.add("taskName", task.get("taskName"));
                todo.add("procState", task.get("taskState"));
                todo.addProperty("stationName", stations.toString());
                todo.add("startTime", task.get("createTime"));
                rows.add(todo);
            }
        }
        return rows;
    }

    /** The users of the caller's domain and its subdomains. */
    static List<JsonObject> domainUsers(StandInServer server, StandInServer.Call call) {
        Set<String> domains = new HashSet<>();
        for (JsonObject station : HomeRoutes.userStations(server, call)) {
            domains.add(station.get("domainId").getAsString());
        }
        domains.add(call.user.get("domainId").getAsString());
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : server.table("users")) {
            if (domains.contains(e.getAsJsonObject().get("domainId").getAsString())) {
                users.add(e.getAsJsonObject());
            }
        }
        return users;
    }

    static JsonObject userStation(StandInServer server, StandInServer.Call call, String stationCode) {
        for (JsonObject station : HomeRoutes.userStations(server, call)) {
            if (station.get("stationCode").getAsString().equals(stationCode)) {
                return station;
            }
        }
        return null;
    }

    private static Set<String> stationCodes(StandInServer server, StandInServer.Call call) {
        Set<String> codes = new HashSet<>();
        for (JsonObject station : HomeRoutes.userStations(server, call)) {
            codes.add(station.get("stationCode").getAsString());
        }
        return codes;
    }

    static String userName(StandInServer server, String userId) {
        List<JsonObject> users = StandInServer.where(server.table("users"), "userId", userId);
        return users.isEmpty() ? "" : users.get(0).get("userName").getAsString();
    }

    private static String executorName(StandInServer server, JsonObject inspection) {
        JsonObject task = StandInServer.where(server.table("inspectTasks"), "taskId",
                inspection.get("taskId").getAsString()).get(0);
        return userName(server, task.get("taskExecutor").getAsString());
    }

    private static JsonObject inspection(StandInServer server, String inspectId) {
        List<JsonObject> rows = StandInServer.where(server.table("inspections"), "inspectId", inspectId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean done(JsonObject inspection) {
        return inspection.get("completeTime").getAsLong() > 0;
    }

    /** The station's latest completed inspection, or null. */
    private static JsonObject lastInspection(StandInServer server, String stationCode) {
        JsonObject last = null;
        for (JsonObject inspection : StandInServer.where(server.table("inspections"), "objId", stationCode)) {
            if (done(inspection) && (last == null
                    || inspection.get("completeTime").getAsLong() > last.get("completeTime").getAsLong())) {
                last = inspection;
            }
        }
        return last;
    }

    /** One page of rows as "list" and "total" beside "success". */
    private static JsonObject paged(List<JsonObject> rows, StandInServer.Call call) {
        JsonObject page = StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20));
        JsonObject reply = StandInServer.ok(null);
        reply.add("list", page.get("list"));
        reply.add("total", page.get("total"));
        return reply;
    }

    /** The next id of a table whose ids are numbers kept as strings. */
    static String nextId(JsonArray table, String field) {
        long max = 6000;
        for (JsonElement e : table) {
            max = Math.max(max, Long.parseLong(e.getAsJsonObject().get(field).getAsString()));
        }
        return String.valueOf(max + 1);
    }
}
