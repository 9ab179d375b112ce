/*
 * Part of the management-server stand-in (see StandInServer): defect work orders. A defect ("defects": defectId,
 * defectCode, sId = stationCode, sName, devId, devName, devTypeId, defectDesc, procState, ownerId, currentAssignee
 * and workerId as user ids in text, findTime, startTime of its stage, finishedTime, dealResult) goes through the
 * stages defectWrite (its owner's draft) -> defectHandle (its worker) -> defectConfirm (its owner) -> finished; the
 * one who handles the current stage submits it on or sends it back. Its workflow is "defectTasks" (id, businessKey =
 * defectId, procState, assignee, recipient, startTime, wfhts: the operations {operator, operateTime, operation,
 * opinion}). A user sees the defects of their stations (HomeRoutes.userStations). When a defect reaches a user,
 * they get a message (msgType 1, keyId the defect id) and a push. The alarms related to a defect are its device's
 * "devAlarms".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves the defect work-order routes from the store's "defects", "defectTasks", "devices",
 * "devAlarms", "domains" and "messages" tables. Each lookup of a defect goes through
 * visibleDefects, which keeps only defects whose sId is one of the caller's station codes, so a
 * defect of another station reads as missing. A defect changes stage only through moveOn, which
 * closes the last task of the defect and opens the next one with addTask. For that reason
 * saveDefect creates a new defect together with its first task before it can submit it. The
 * objects returned by visibleDefects are the stored rows themselves, so routes that change them
 * change the store directly.
 */
final class DefectRoutes {

    /**
     * These five strings are the procState values; isOpen treats "finished" and "giveup" as
     * closed, and all five are counted in countDefectState.
     */
    private static final String WRITE = "defectWrite";
    private static final String HANDLE = "defectHandle";
    private static final String CONFIRM = "defectConfirm";
    private static final String FINISHED = "finished";
    private static final String GIVE_UP = "giveup";

    private DefectRoutes() {
    }

    /**
     * Used by canHandle and handleTask to refuse closed defects even when the caller is still
     * their currentAssignee.
     */
    static boolean isOpen(JsonObject defect) {
        String state = defect.get("procState").getAsString();
        return !FINISHED.equals(state) && !GIVE_UP.equals(state);
    }

    static void register(final StandInServer server) {
        // the defects now in each open stage, those finished today, and all by stage; in "data", as Gson reads it
        server.route("/defect/countDefectState", call -> {
            // Each of the five states is seeded with 0, so the increment below finds its key and a
            // stage with no defects still shows up in the reply.
            JsonObject counts = new JsonObject();
            for (String state : new String[]{WRITE, HANDLE, CONFIRM, FINISHED, GIVE_UP}) {
                counts.addProperty("total_" + state, 0);
            }
            int today = 0;
            for (JsonObject defect : visibleDefects(server, call)) {
                String state = defect.get("procState").getAsString();
                String total = "total_" + state;
                counts.addProperty(total, counts.get(total).getAsInt() + 1);
                // Counts only finished defects whose finishedTime falls on or after local
                // midnight, in the same pass that fills the per-state totals.
                today += finishedToday(defect) ? 1 : 0;
            }
            // The three open stages are copied under their bare names as well; for example, two
            // drafts give both "total_defectWrite" and "defectWrite" the value 2. Finished and
            // giveup keep only their total_ key.
            counts.add(WRITE, counts.get("total_" + WRITE));
            counts.add(HANDLE, counts.get("total_" + HANDLE));
            counts.add(CONFIRM, counts.get("total_" + CONFIRM));
            counts.addProperty("today_finished", today);
            return StandInServer.ok(counts);
        });
        // a DefectListReq: the defects of one stage ("today_finished": finished today; none: all), newest first
        server.route("/defect/listDefect", call -> {
            // An absent or empty procState lists every visible defect. "today_finished" is matched
            // through finishedToday rather than against procState. Any other value must equal
            // procState exactly.
            String proc = call.param("procState");
            String sName = call.param("sName", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject defect : visibleDefects(server, call)) {
                boolean stage = proc == null || proc.isEmpty()
                        || ("today_finished".equals(proc) ? finishedToday(defect) : proc.equals(defect.get("procState").getAsString()));
                // sName filters by substring of the station name; its default "" is contained in
                // every name, so it matches all.
                if (stage && defect.get("sName").getAsString().contains(sName)) {
                    rows.add(shown(server, defect));
                }
            }
            // Rows are sorted by defectId descending before paging, so page 1 holds the highest
            // ids. The rows are copies from shown, so sorting never reorders the table.
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("defectId").getAsLong()).reversed());
            return StandInServer.ok(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20)));
        });
        server.route("/defect/getDefectDetail", call -> {
            // The default "-" can never equal a defectId, which is stored as a number, so a
            // missing parameter gives 21001.
            JsonObject defect = visibleDefect(server, call, call.param("defectId", "-"));
            return defect == null ? StandInServer.fail(21001, "No such defect") : StandInServer.ok(shown(server, defect));
        });
        // a new defect, or an edit of the caller's draft; "submit" hands it to its worker
        server.route("/defect/saveDefect", call -> {
            // All four checks (description, station, device in that station, worker when
            // submitting) run before anything is written, so a rejected call leaves the store
            // unchanged.
            String desc = call.param("defectDesc", "").trim();
            if (desc.isEmpty()) {
                return StandInServer.fail(21002, "The description is empty");
            }
            // The station must be found for this caller by PatrolRoutes.userStation; a null result
            // gives 20001.
            JsonObject station = PatrolRoutes.userStation(server, call, call.param("sId", ""));
            if (station == null) {
                return StandInServer.fail(20001, "No such station");
            }
            if (StandInServer.where(server.table("devices"), "devId", call.param("devId", "-"),
                    "stationCode", station.get("stationCode").getAsString()).isEmpty()) {
                return StandInServer.fail(21003, "The device is not in the station");
            }
            // Only the exact text "true" submits; any other value just saves the draft.
            boolean submit = "true".equals(call.param("submit"));
            String workerId = call.param("workerId", "");
            // The worker is checked only on submit, so a draft may be saved with an empty or
            // unknown workerId. handleTask still refuses to submit a draft whose workerId is
            // empty.
            if (submit && StandInServer.where(server.table("users"), "userId", workerId).isEmpty()) {
                return StandInServer.fail(21004, "Choose the worker");
            }
            // User ids are kept as text in ownerId, currentAssignee and workerId, so the caller's
            // numeric id is converted for the comparisons below.
            String owner = String.valueOf(call.userId());
            JsonObject defect;
            // An edit needs a visible defect that is still in defectWrite and owned by the caller.
            // A defectId from another station gets the same 21005.
            if (call.param("defectId") != null) {
                defect = visibleDefect(server, call, call.param("defectId"));
                if (defect == null || !WRITE.equals(defect.get("procState").getAsString())
                        || !owner.equals(defect.get("ownerId").getAsString())) {
                    return StandInServer.fail(21005, "Only the owner's draft can be edited");
                }
            } else {
                // A new defect starts as its owner's draft and gets its code from the id; for
                // example, id "7" gives "QX7". Its first task is added at once, so a later moveOn
                // has a task to close.
                String id = PatrolRoutes.nextId(server.table("defects"), "defectId");
                defect = new JsonObject();
                defect.addProperty("defectId", Long.parseLong(id));
                defect.addProperty("defectCode", "QX" + id);
                defect.addProperty("ownerId", owner);
                defect.addProperty("procState", WRITE);
                defect.addProperty("currentAssignee", owner);
                defect.addProperty("startTime", System.currentTimeMillis());
                // A finishedTime of 0 keeps finishedToday false until moveOn stamps the real time.
                defect.addProperty("finishedTime", 0);
                defect.addProperty("dealResult", "");
                server.table("defects").add(defect);
                addTask(server, defect, WRITE, owner);
            }
            // Station, device, description, findTime and worker are rewritten on both the new and
            // the edit path.
            defect.add("sId", station.get("stationCode"));
            defect.add("sName", station.get("stationName"));
            // The device check above ensures this devId matches at least one device, so get(0)
            // finds a row.
            JsonObject device = StandInServer.where(server.table("devices"), "devId", call.param("devId")).get(0);
            defect.add("devId", device.get("devId"));
            defect.add("devName", device.get("devName"));
            defect.add("devTypeId", device.get("devTypeId"));
            defect.addProperty("defectDesc", desc);
            // findTime is read as epoch milliseconds and defaults to now; a non-numeric value
            // throws NumberFormatException from parseLong.
            defect.addProperty("findTime", Long.parseLong(call.param("findTime", String.valueOf(System.currentTimeMillis()))));
            defect.addProperty("workerId", workerId);
            // Submitting on save sends the draft straight to defectHandle with the chosen worker.
            // The reply carries only the defectId.
            if (submit) {
                moveOn(server, defect, call.userId(), "submit", "", HANDLE, workerId);
            }
            JsonObject saved = new JsonObject();
            saved.add("defectId", defect.get("defectId"));
            return StandInServer.ok(saved);
        });
        // {businessKey}: the defect's workflow, with the names of the users in it; beside "success"
        server.route("/workflow/listTasks", call -> {
            // User ids are gathered into a set (each task's assignee and recipient, and each
            // operation's operator), so each name is looked up once. A task that is still open has
            // recipient "", and that id is looked up too.
            JsonArray tasks = new JsonArray();
            Set<String> ids = new HashSet<>();
            for (JsonObject task : StandInServer.where(server.table("defectTasks"), "businessKey", call.param("businessKey", "-"))) {
                tasks.add(task);
                ids.add(task.get("assignee").getAsString());
                ids.add(task.get("recipient").getAsString());
                for (JsonElement op : task.getAsJsonArray("wfhts")) {
                    ids.add(op.getAsJsonObject().get("operator").getAsString());
                }
            }
            JsonObject names = new JsonObject();
            for (String id : ids) {
                names.addProperty(id, PatrolRoutes.userName(server, id));
            }
            // The names and tasks go at the top level of the reply, next to "success", and not
            // inside "data".
            JsonObject reply = StandInServer.ok(null);
            reply.add("names", names);
            reply.add("tasks", tasks);
            return reply;
        });
        // {businessKey}: true when the caller handles the defect's current stage
        server.route("/workflow/canHandle", call -> {
            // The result is false when the defect is not visible, is closed, or is assigned to
            // someone else.
            JsonObject defect = visibleDefect(server, call, call.param("businessKey", "-"));
            return StandInServer.ok(defect != null && isOpen(defect)
                    && String.valueOf(call.userId()).equals(defect.get("currentAssignee").getAsString()));
        });
        // {businessKey, operation submit | back, opinion}: the one who handles the stage moves the defect on or back
        server.route("/workflow/handleTask", call -> {
            JsonObject defect = visibleDefect(server, call, call.param("businessKey", "-"));
            if (defect == null) {
                return StandInServer.fail(21001, "No such defect");
            }
            // Only the current assignee of an open defect may act on it.
            if (!isOpen(defect) || !String.valueOf(call.userId()).equals(defect.get("currentAssignee").getAsString())) {
                return StandInServer.fail(21006, "The defect is not yours to handle");
            }
            String state = defect.get("procState").getAsString();
            String operation = call.param("operation", "");
            String opinion = call.param("opinion", "");
            String owner = defect.get("ownerId").getAsString();
            String worker = AccountRoutes.text(defect, "workerId");
            // A submit advances the defect one stage: the draft goes to the worker, the handling
            // goes to the owner for confirmation, and the confirmation finishes the defect.
            if ("submit".equals(operation)) {
                if (WRITE.equals(state)) {
                    if (worker.isEmpty()) {
                        return StandInServer.fail(21004, "Choose the worker");
                    }
                    moveOn(server, defect, call.userId(), operation, opinion, HANDLE, worker);
                } else if (HANDLE.equals(state)) {
                    // The worker's opinion at this step is kept as the defect's dealResult.
                    defect.addProperty("dealResult", opinion);
                    moveOn(server, defect, call.userId(), operation, opinion, CONFIRM, owner);
                } else {
                    // Finishing passes an empty assignee; moveOn then stamps finishedTime and
                    // opens no task.
                    moveOn(server, defect, call.userId(), operation, opinion, FINISHED, "");
                }
            } else if ("back".equals(operation) && !WRITE.equals(state)) {
                // Back from defectHandle returns to the owner's draft, and back from defectConfirm
                // returns to the worker. A back on a draft, like any other operation, falls to
                // 21007.
                moveOn(server, defect, call.userId(), operation, opinion, HANDLE.equals(state) ? WRITE : HANDLE,
                        HANDLE.equals(state) ? owner : worker);
            } else {
                return StandInServer.fail(21007, "Unknown operation");
            }
            return StandInServer.ok(null);
        });
        // {businessKey, page, pageSize}: the alarms of the defect's device; "list" beside "success"
        server.route("/workflow/listAlarms", call -> {
            JsonObject defect = visibleDefect(server, call, call.param("businessKey", "-"));
            JsonArray list = new JsonArray();
            if (defect != null) {
                // Ids are numbered from 1 within each reply. The alarms are deep copies, so the
                // device and station fields added from the defect never reach the stored
                // "devAlarms".
                int id = 0;
                for (JsonObject alarm : StandInServer.where(server.table("devAlarms"), "devId", defect.get("devId").getAsString())) {
                    JsonObject row = alarm.deepCopy();
                    row.addProperty("id", ++id);
                    row.add("devName", defect.get("devName"));
                    row.add("devTypeId", defect.get("devTypeId"));
                    row.add("stationCode", defect.get("sId"));
                    row.add("stationName", defect.get("sName"));
                    list.add(row);
                }
            }
            JsonObject reply = StandInServer.ok(null);
            reply.add("list", list);
            return reply;
        });
        // {mdfUserId}: the caller's domains and their stations as one tree of {id, pid, name}
        server.route("/domain/queryUserDomainStaRes", call -> {
            // Domain ids come from each visible station plus the caller's own domainId, so the
            // caller's domain is listed even with no stations. Domain nodes follow the table
            // order, and station nodes, whose pid is their domainId, come after them.
            JsonArray nodes = new JsonArray();
            Set<String> domains = new HashSet<>();
            List<JsonObject> stations = HomeRoutes.userStations(server, call);
            for (JsonObject station : stations) {
                domains.add(station.get("domainId").getAsString());
            }
            domains.add(call.user.get("domainId").getAsString());
            for (JsonElement e : server.table("domains")) {
                JsonObject domain = e.getAsJsonObject();
                if (domains.contains(domain.get("id").getAsString())) {
                    JsonObject node = new JsonObject();
                    node.add("id", domain.get("id"));
                    node.add("pid", domain.get("parentId"));
                    node.add("name", domain.get("domainName"));
                    nodes.add(node);
                }
            }
            for (JsonObject station : stations) {
                JsonObject node = new JsonObject();
                node.add("id", station.get("stationCode"));
                node.add("pid", station.get("domainId"));
                node.add("name", station.get("stationName"));
                nodes.add(node);
            }
            return StandInServer.ok(nodes);
        });
    }

    /**
     * Ends the current stage with the operation and starts the next (none once finished); the new assignee gets a
     * message and a push.
     */
    private static void moveOn(StandInServer server, JsonObject defect, long operator, String operation, String opinion,
                               String next, String assignee) {
        // The last task of the defect in table order is taken as its current stage. A defect with
        // no task at all would make get(-1) throw.
        List<JsonObject> tasks = StandInServer.where(server.table("defectTasks"), "businessKey",
                defect.get("defectId").getAsString());
        JsonObject current = tasks.get(tasks.size() - 1);
        JsonObject op = new JsonObject();
        op.addProperty("operator", String.valueOf(operator));
        op.addProperty("operateTime", System.currentTimeMillis());
        op.addProperty("operation", operation);
        op.addProperty("opinion", opinion);
        // The closing task records the operation and names the next assignee as its recipient.
        current.getAsJsonArray("wfhts").add(op);
        current.addProperty("recipient", assignee);
        defect.addProperty("procState", next);
        defect.addProperty("currentAssignee", assignee);
        defect.addProperty("startTime", System.currentTimeMillis());
        // A finished defect gets its finishedTime and no further task, message or push.
        if (FINISHED.equals(next)) {
            defect.addProperty("finishedTime", System.currentTimeMillis());
            return;
        }
        addTask(server, defect, next, assignee);
        // No message is sent when operator and assignee are the same user, for example an owner
        // who is also the worker. The assignee is parsed as a long here; that parse only runs on
        // the non-finished path, where the assignee is a user id.
        if (!assignee.equals(String.valueOf(operator))) {
            String text = "Defect " + defect.get("defectCode").getAsString() + " is yours: "
                    + defect.get("defectDesc").getAsString();
            JsonObject message = new JsonObject();
            message.addProperty("id", PatrolRoutes.nextId(server.table("messages"), "id"));
            message.addProperty("userId", Long.parseLong(assignee));
            message.addProperty("msgType", "1");
            message.addProperty("keyId", defect.get("defectId").getAsString());
            message.addProperty("isRead", 0);
            message.addProperty("sendTime", System.currentTimeMillis());
            message.addProperty("message", text);
            server.table("messages").add(message);
            PushBroker.publish(Long.parseLong(assignee), 1, defect.get("defectId").getAsLong(), text);
        }
    }

    /**
     * The new task's recipient stays "" until moveOn closes it.
     */
    private static void addTask(StandInServer server, JsonObject defect, String state, String assignee) {
        JsonObject task = new JsonObject();
        task.addProperty("id", PatrolRoutes.nextId(server.table("defectTasks"), "id"));
        task.addProperty("businessKey", defect.get("defectId").getAsString());
        task.addProperty("procState", state);
        task.addProperty("assignee", assignee);
        task.addProperty("recipient", "");
        task.addProperty("startTime", System.currentTimeMillis());
        task.add("wfhts", new JsonArray());
        server.table("defectTasks").add(task);
    }

    /**
     * The stations come from HomeRoutes.userStations, and a defect is kept when its sId is one of
     * their codes.
     */
    private static List<JsonObject> visibleDefects(StandInServer server, StandInServer.Call call) {
        Set<String> codes = new HashSet<>();
        for (JsonObject station : HomeRoutes.userStations(server, call)) {
            codes.add(station.get("stationCode").getAsString());
        }
        List<JsonObject> defects = new ArrayList<>();
        for (JsonElement e : server.table("defects")) {
            if (codes.contains(e.getAsJsonObject().get("sId").getAsString())) {
                defects.add(e.getAsJsonObject());
            }
        }
        return defects;
    }

    /**
     * A linear search that compares defectId as text with the given id.
     */
    private static JsonObject visibleDefect(StandInServer server, StandInServer.Call call, String defectId) {
        for (JsonObject defect : visibleDefects(server, call)) {
            if (defect.get("defectId").getAsString().equals(defectId)) {
                return defect;
            }
        }
        return null;
    }

    /** A defect as the app shows it: with the names of its owner and of who handles it now. */
    private static JsonObject shown(StandInServer server, JsonObject defect) {
        // The deep copy keeps the added names out of the stored defect.
        JsonObject row = defect.deepCopy();
        row.addProperty("ownerName", PatrolRoutes.userName(server, defect.get("ownerId").getAsString()));
        row.addProperty("currentAssigneeName", PatrolRoutes.userName(server, defect.get("currentAssignee").getAsString()));
        return row;
    }

    private static boolean finishedToday(JsonObject defect) {
        // Midnight is taken in the JVM's default zone, so a defect finished at 23:59 the previous
        // local day does not count.
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return FINISHED.equals(defect.get("procState").getAsString()) && defect.get("finishedTime").getAsLong() >= start;
    }
}
