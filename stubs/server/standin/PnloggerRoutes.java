/*
 * Part of the management-server stand-in (see StandInServer): one-key station building. The second-line device types
 * (table signalModels), and the data loggers and the devices under them, from the shared devices table: a data logger
 * is a device of type 37; a device under a logger names the logger's devId in parentId; a logger connected to a station has a
 * stationCode. A logger's bind status is 0 when the system does not know its ESN, 1 when it is in no station and 2
 * when it is in one.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class PnloggerRoutes {

    static final int PNLOGGER_DEV_TYPE = 37;

    private PnloggerRoutes() {
    }

    static void register(final StandInServer server) {
        server.route("/signalmodel/queryAllVersions", call -> {
            JsonElement expired = server.store().get("licenceExpired");
            if (expired != null && expired.getAsBoolean()) {
                return StandInServer.fail(603, "The licence has expired");
            }
            return StandInServer.ok(server.table("signalModels"));
        });
        server.route("/station/isDevBind", call -> {
            JsonObject logger = logger(server, call.param("esnCode", ""));
            int status = logger == null ? 0 : stationCode(logger).isEmpty() ? 1 : 2;
            return StandInServer.ok(status);
        });
        // the app posts the ESN as JSON (SecondDeviceMode) or as a form (SelectPntMode)
        server.route("/station/getDevByEsn", call -> {
            String esn = call.param("esn", "");
            List<JsonObject> devices = StandInServer.where(server.table("devices"), "devEsn", esn);
            if (esn.isEmpty() || devices.isEmpty()) {
                return StandInServer.fail(20001, "No device with this ESN");
            }
            JsonObject dev = devices.get(0);
            JsonObject data = new JsonObject();
            data.add("dev", reply(dev));
            if (isLogger(dev)) {
                data.add("subDevList", children(server, esn));
            }
            return StandInServer.ok(data);
        });
        StandInServer.Handler secondName = call -> {
            String esn = call.param("esnCode", "");
            JsonObject logger = logger(server, esn);
            if (logger == null) {
                return StandInServer.fail(20002, "No data logger with this ESN");
            }
            JsonObject data = new JsonObject();
            data.addProperty("esnCode", esn);
            data.add("pnloggerName", logger.get("devName"));
            data.add("secondNames", children(server, esn));
            return StandInServer.ok(data);
        };
        server.route("/pinnetDc/getPnloggerSecondName", secondName);
        server.route("/vendorDc/getPnloggerSecondName", secondName);
    }

    private static boolean isLogger(JsonObject dev) {
        return dev.has("devTypeId") && dev.get("devTypeId").getAsInt() == PNLOGGER_DEV_TYPE;
    }

    private static JsonObject logger(StandInServer server, String esn) {
        for (JsonObject dev : StandInServer.where(server.table("devices"), "devEsn", esn)) {
            if (!esn.isEmpty() && isLogger(dev)) {
                return dev;
            }
        }
        return null;
    }

    private static String stationCode(JsonObject dev) {
        JsonElement code = dev.get("stationCode");
        return code == null || code.isJsonNull() ? "" : code.getAsString();
    }

    private static JsonArray children(StandInServer server, String esn) {
        JsonArray list = new JsonArray();
        JsonObject logger = logger(server, esn);
        if (logger != null) {
            for (JsonObject dev : StandInServer.where(server.table("devices"), "parentId", logger.get("devId").getAsString())) {
                JsonObject item = reply(dev);
                item.remove("id");
                item.remove("stationCode");
                list.add(item);
            }
        }
        return list;
    }

    /** A device row of the store as these paths answer it. */
    private static JsonObject reply(JsonObject dev) {
        JsonObject item = new JsonObject();
        item.addProperty("id", dev.get("devId").getAsLong());
        item.add("busiName", dev.get("devName"));
        item.add("esnCode", dev.get("devEsn"));
        item.addProperty("devTypeId", dev.get("devTypeId").getAsInt());
        item.addProperty("stationCode", stationCode(dev));
        return item;
    }
}
