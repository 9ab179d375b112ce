/*
 * Part of the management-server stand-in (see StandInServer): one-key station building through the server. A data
 * logger (a device of type 37 in the shared devices table, found by devEsn) keeps its settings on its row: devName,
 * devEsn, devVersion (model), devType, ipv4Addr, pubAddr (common address), phone, currentVersion and lastVersion
 * (firmware), endian and baudRate; its second-line devices are the devices naming its devId in parentId (modbusAddr,
 * devName, devEsn, proType, port, protocolType). Attaching loggers to a station sets the stationCode of each logger and
 * of its devices. A station created in the flow (/station/add, answered here only where the station management area
 * does not answer it) gets the next stationCode from NE=6001 and keeps its price periods in priceList. Uploaded station
 * photos go to "files" (serviceId 1).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class PnloggerRemoteRoutes {

    private static final String[] SETTINGS = {"devName", "devEsn", "devVersion", "devType", "ipv4Addr", "pubAddr",
            "phone"};
    private static final String[] SECOND_FIELDS = {"modbusAddr", "devName", "devEsn", "proType", "port",
            "protocolType"};

    private PnloggerRemoteRoutes() {
    }

    static void register(final StandInServer server) {
        // type 1: the logger's settings; type 2: its firmware versions
        server.route("/pinnetDc/getPnloggerInfo", call -> {
            JsonObject logger = logger(server, call.param("esnCode", ""));
            if (logger == null) {
                return noLogger();
            }
            JsonObject data = new JsonObject();
            String[] keys = call.intParam("type", 1) == 2 ? new String[] {"currentVersion", "lastVersion"} : SETTINGS;
            for (String key : keys) {
                data.addProperty(key, text(logger, key));
            }
            if (keys == SETTINGS) {
                data.addProperty("currentVersion", text(logger, "currentVersion"));
            }
            return StandInServer.ok(data);
        });
        // one setting per request, beside esnCode
        server.route("/pinnetDc/setPnloggerInfo", call -> {
            JsonObject logger = logger(server, call.param("esnCode", ""));
            if (logger == null) {
                return noLogger();
            }
            for (String key : SETTINGS) {
                String value = call.param(key);
                if (value != null) {
                    logger.addProperty(key, value);
                }
            }
            return StandInServer.ok(null);
        });
        // back to the previous firmware: the two versions swap
        server.route("/devUpgrade/backDev", call -> {
            JsonObject logger = logger(server, call.param("esnCode", ""));
            if (logger == null) {
                return noLogger();
            }
            String last = text(logger, "lastVersion");
            if (last.isEmpty()) {
                return StandInServer.fail(20012, "There is no previous version");
            }
            logger.addProperty("lastVersion", text(logger, "currentVersion"));
            logger.addProperty("currentVersion", last);
            return StandInServer.ok(null);
        });
        server.route("/pinnetDc/getPnloggerSecondInfo", call -> {
            JsonObject logger = logger(server, call.param("esnCode", ""));
            if (logger == null) {
                return noLogger();
            }
            JsonArray list = new JsonArray();
            for (JsonObject dev : children(server, logger)) {
                JsonObject item = new JsonObject();
                for (String key : SECOND_FIELDS) {
                    item.addProperty(key, text(dev, key));
                }
                list.add(item);
            }
            return StandInServer.ok(list);
        });
        // the whole list: devices are matched by devEsn, new ones are added under the logger
        server.route("/pinnetDc/setPnloggerSecondInfo", call -> {
            JsonObject logger = logger(server, call.param("esnCode", ""));
            if (logger == null) {
                return noLogger();
            }
            JsonElement list = call.json.get("SecondDeviceList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject dev = null;
                    for (JsonObject child : children(server, logger)) {
                        if (text(child, "devEsn").equals(text(item, "devEsn"))) {
                            dev = child;
                        }
                    }
                    if (dev == null) {
                        dev = new JsonObject();
                        dev.addProperty("devId", String.valueOf(nextDevId(server)));
                        dev.addProperty("devTypeId", "1");
                        dev.add("parentId", logger.get("devId"));
                        dev.addProperty("stationCode", text(logger, "stationCode"));
                        server.table("devices").add(dev);
                    }
                    for (String key : SECOND_FIELDS) {
                        if (item.has(key)) {
                            dev.add(key, item.get(key));
                        }
                    }
                }
            }
            return StandInServer.ok(null);
        });
        // the logger's serial line: endian and baudRate (numbers), and whatever else is sent
        server.route("/pinnetDc/setPnloggerSecondInfo2", call -> {
            JsonObject logger = logger(server, call.param("esnCode", ""));
            if (logger == null) {
                return noLogger();
            }
            for (Map.Entry<String, JsonElement> e : call.json.entrySet()) {
                if (!"esnCode".equals(e.getKey())) {
                    logger.add(e.getKey(), e.getValue());
                }
            }
            return StandInServer.ok(null);
        });
        // whether a newer firmware than the logger's is known (upgrades of its model)
        server.route("/pinnetDc/setPnloggerUpdateInfo", call -> {
            JsonObject logger = logger(server, call.param("esnCode", ""));
            if (logger == null) {
                return noLogger();
            }
            JsonObject data = new JsonObject();
            data.addProperty("currentVersion", text(logger, "currentVersion"));
            data.addProperty("hasUpdate", !text(logger, "newVersion").isEmpty());
            return StandInServer.ok(data);
        });
        // the devices' signal tables are taken as imported
        server.route("/pinnetDc/importTable", call -> {
            JsonObject logger = logger(server, call.param("esnCode", ""));
            if (logger == null) {
                return noLogger();
            }
            logger.addProperty("tableImported", true);
            return StandInServer.ok(null);
        });
        server.route("/station/listUserStations", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject station : HomeRoutes.userStations(server, call)) {
                JsonObject item = new JsonObject();
                item.add("stationCode", station.get("stationCode"));
                item.add("stationName", station.get("stationName"));
                list.add(item);
            }
            return StandInServer.ok(list);
        });
        // {esnList, stationCode}: one {esnCode, result, msg} per logger
        server.route("/station/bindDevByCollectorEsns", call -> {
            JsonObject station = null;
            for (JsonObject s : HomeRoutes.userStations(server, call)) {
                if (text(s, "stationCode").equals(call.param("stationCode", ""))) {
                    station = s;
                }
            }
            if (station == null) {
                return StandInServer.fail(20004, "No such station");
            }
            JsonArray results = new JsonArray();
            JsonElement esns = call.json.get("esnList");
            for (JsonElement e : esns == null || !esns.isJsonArray() ? new JsonArray() : esns.getAsJsonArray()) {
                String esn = e.getAsString();
                JsonObject logger = logger(server, esn);
                JsonObject result = new JsonObject();
                result.addProperty("esnCode", esn);
                if (logger == null) {
                    result.addProperty("result", false);
                    result.addProperty("msg", esn + " is not in the management system");
                } else if (!text(logger, "stationCode").isEmpty()) {
                    result.addProperty("result", false);
                    result.addProperty("msg", esn + " is already attached to a station");
                } else {
                    attach(logger, station);
                    for (JsonObject dev : children(server, logger)) {
                        attach(dev, station);
                    }
                    result.addProperty("result", true);
                    result.addProperty("msg", esn + " is attached to " + text(station, "stationName"));
                }
                results.add(result);
            }
            return StandInServer.ok(results);
        });
        // multipart: the picture is the part with a file name ("file", or the name the app gives it)
        server.route("/fileManager/uploadImage", call -> {
            byte[] image = call.parts.get("file");
            for (String part : call.fileNames.keySet()) {
                if (image == null) {
                    image = call.parts.get(part);
                }
            }
            if (image == null || image.length == 0) {
                return StandInServer.fail(10004, "No picture");
            }
            JsonObject file = new JsonObject();
            file.addProperty("fileId", "pic-" + UUID.randomUUID());
            file.addProperty("serviceId", call.param("serviceId", "1"));
            file.addProperty("contentType", "image/jpeg");
            file.addProperty("base64", Base64.getEncoder().encodeToString(image));
            server.table("files").add(file);
            return StandInServer.ok(file.get("fileId"));
        });
        // {esnCode, name, latitude, longitude}: a device's name and site
        server.route("/devManager/devModify", call -> {
            List<JsonObject> devices = StandInServer.where(server.table("devices"), "devEsn", call.param("esnCode", "-"));
            if (devices.isEmpty()) {
                return StandInServer.fail(20001, "No device with this ESN");
            }
            JsonObject dev = devices.get(0);
            if (!call.param("name", "").isEmpty()) {
                dev.addProperty("devName", call.param("name"));
            }
            for (String key : new String[] {"latitude", "longitude"}) {
                if (!call.param(key, "").isEmpty()) {
                    dev.addProperty(key, call.param(key));
                }
            }
            return StandInServer.ok(null);
        });
    }

    private static JsonObject noLogger() {
        return StandInServer.fail(20002, "No data logger with this ESN");
    }

    private static JsonObject logger(StandInServer server, String esn) {
        for (JsonObject dev : StandInServer.where(server.table("devices"), "devEsn", esn)) {
            if (!esn.isEmpty() && PnloggerRoutes.PNLOGGER_DEV_TYPE == dev.get("devTypeId").getAsInt()) {
                return dev;
            }
        }
        return null;
    }

    private static List<JsonObject> children(StandInServer server, JsonObject logger) {
        return StandInServer.where(server.table("devices"), "parentId", logger.get("devId").getAsString());
    }

    private static void attach(JsonObject dev, JsonObject station) {
        dev.add("stationCode", station.get("stationCode"));
        dev.add("stationName", station.get("stationName"));
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long nextDevId(StandInServer server) {
        long max = 6100;
        for (JsonElement e : server.table("devices")) {
            String id = text(e.getAsJsonObject(), "devId");
            if (id.matches("6\\d{3}")) {
                max = Math.max(max, Long.parseLong(id));
            }
        }
        return max + 1;
    }
}
