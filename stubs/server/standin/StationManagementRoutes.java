/*
 * Part of the management-server stand-in (see StandInServer): station management. The station list with its filters,
 * creating and editing a station (shared stations table; contact in linkMan/lmPho, grid connection in gridConnTime,
 * address in stationAddr and plantAddr, price per kWh in price with its day periods in pricePeriods), the devices
 * bound to a station (stationCode of the shared devices table) and their string capacities in W (pvCapacities, as
 * the devices area keeps them; a device's capacity in kW follows their sum), and the system grid price of each
 * second-level domain (table gridPrices). A new station starts without figures, as "disconnected".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StationManagementRoutes {

    /** Device types whose strings are set: string inverter, household inverter, DC combiner box. */
    private static final List<String> STRING_DEVICE_TYPES = Arrays.asList("1", "38", "15");

    private static final Pattern STATION_CODE = Pattern.compile("NE=(\\d+)");

    private StationManagementRoutes() {
    }

    static void register(final StandInServer server) {
        server.route("/station/page", call -> {
            Set<String> codes = null;
            JsonElement wanted = call.json.get("stationCodes");
            if (wanted != null && wanted.isJsonArray()) {
                codes = new LinkedHashSet<>();
                for (JsonElement code : wanted.getAsJsonArray()) {
                    codes.add(code.getAsString());
                }
            }
            String name = call.param("stationName", "").toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject station : HomeRoutes.userStations(server, call)) {
                if ((codes == null || codes.contains(text(station, "stationCode")))
                        && text(station, "stationName").toLowerCase(Locale.ROOT).contains(name)) {
                    rows.add(info(server, station));
                }
            }
            return StandInServer.ok(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20)));
        });

        server.route("/station/add", call -> {
            JsonObject station = call.json.has("station") ? call.json.getAsJsonObject("station") : new JsonObject();
            String name = text(station, "stationName").trim();
            if (name.isEmpty()) {
                return StandInServer.fail(600, "The station name is empty");
            }
            if (!StandInServer.where(server.table("stations"), "stationName", name).isEmpty()) {
                return StandInServer.fail(601, "The station name already exists");
            }
            String number = text(station, "upervisoryNumber");
            if (!number.isEmpty() && !StandInServer.where(server.table("stations"), "upervisoryNumber", number).isEmpty()) {
                return StandInServer.fail(602, "The monitoring code already exists");
            }
            Set<String> devIds = boundDevIds(call.json);
            for (String devId : devIds) {
                JsonObject dev = device(server, devId);
                if (dev == null) {
                    return StandInServer.fail(-2, "No such device: " + devId);
                }
                if (!text(dev, "stationCode").isEmpty()) {
                    return StandInServer.fail(-1, "The device is already bound to a station: " + devId);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("stationCode", newStationCode(server));
            row.addProperty("domainId", station.has("domainId") ? text(station, "domainId") : text(call.user, "domainId"));
            for (String key : new String[] {"currentPower", "curDay", "curMonth", "curYear", "totalPower"}) {
                row.addProperty(key, 0);
            }
            row.addProperty("state", "disconnected");
            apply(server, row, station);
            // the one-key building flow sends its photo and its price periods this way
            copy(station, "stationPic", row, "pic");
            copy(call.json, "priceList", row, "priceList");
            if (call.json.has("gridPrice")) {
                setPrice(row, call.json.getAsJsonObject("gridPrice"));
            }
            server.table("stations").add(row);
            for (String devId : devIds) {
                bind(device(server, devId), row);
            }
            JsonElement pvCapMap = call.json.get("pvCapMap");
            if (pvCapMap != null && pvCapMap.isJsonObject() && pvCapMap.getAsJsonObject().has("map")) {
                for (Map.Entry<String, JsonElement> entry : pvCapMap.getAsJsonObject().getAsJsonObject("map").entrySet()) {
                    JsonObject caps = entry.getValue().getAsJsonObject().getAsJsonObject("pvCapMap");
                    saveCapacities(server, device(server, entry.getKey()), caps.getAsJsonObject("map"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("stationCode", row.get("stationCode"));
            return StandInServer.ok(data);
        });

        server.route("/station/update", call -> {
            JsonObject station = userStation(server, call, call.param("stationCode", ""));
            if (station == null) {
                return StandInServer.fail(20004, "No such station");
            }
            JsonObject changes = call.json.has("station") ? call.json.getAsJsonObject("station") : new JsonObject();
            if (changes.has("stationName")) {
                String name = text(changes, "stationName").trim();
                if (name.isEmpty()) {
                    return StandInServer.fail(600, "The station name is empty");
                }
                for (JsonObject other : StandInServer.where(server.table("stations"), "stationName", name)) {
                    if (other != station) {
                        return StandInServer.fail(601, "The station name already exists");
                    }
                }
            }
            apply(server, station, changes);
            return StandInServer.ok(info(server, station));
        });

        server.route("/station/getGridPrice", call -> {
            String stationId = call.param("stationId", "");
            if ("system".equals(stationId)) {
                List<JsonObject> prices = StandInServer.where(server.table("gridPrices"), "domainId", call.param("secondDomain", ""));
                return StandInServer.ok(prices.isEmpty() ? JsonNull.INSTANCE : price(prices.get(0)));
            }
            JsonObject station = userStation(server, call, stationId);
            if (station == null) {
                return StandInServer.fail(20004, "No such station");
            }
            return StandInServer.ok(station.has("price") ? price(station) : JsonNull.INSTANCE);
        });

        server.route("/station/updateGridPrice", call -> {
            JsonObject station = userStation(server, call, call.param("stationCode", ""));
            if (station == null) {
                return StandInServer.fail(20004, "No such station");
            }
            try {
                Double.parseDouble(call.param("price", ""));
            } catch (NumberFormatException e) {
                return StandInServer.fail(20005, "Invalid price");
            }
            setPrice(station, call.json);
            return StandInServer.ok(null);
        });

        server.route("/station/getBindInvs", call -> {
            JsonObject station = userStation(server, call, call.param("stationCode", ""));
            if (station == null) {
                return StandInServer.fail(20004, "No such station");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject dev : stationDevices(server, station)) {
                if (STRING_DEVICE_TYPES.contains(text(dev, "devTypeId"))) {
                    rows.add(bindInv(server, dev, station));
                }
            }
            return StandInServer.ok(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 1000)));
        });

        // {"devIds": [...]} gives {devId: capacity in kW} for those devices whose strings are set
        server.route("/station/queryDevPVInfo", call -> {
            JsonObject data = new JsonObject();
            JsonElement ids = call.json.get("devIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    List<JsonObject> caps = StandInServer.where(server.table("pvCapacities"), "devId", id.getAsString());
                    if (!caps.isEmpty()) {
                        data.addProperty(id.getAsString(), String.valueOf(sum(caps.get(0)) / 1000));
                    }
                }
            }
            return StandInServer.ok(data);
        });

        // the capacities pv1..pvN stand at the top level of the reply, beside "success"
        server.route("/station/getDevCapById", call -> {
            JsonObject reply = StandInServer.ok(null);
            List<JsonObject> caps = StandInServer.where(server.table("pvCapacities"), "devId", call.param("devId", ""));
            if (!caps.isEmpty()) {
                for (Map.Entry<String, JsonElement> entry : caps.get(0).entrySet()) {
                    if (entry.getKey().matches("pv\\d+")) {
                        reply.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            return reply;
        });

        // every device of devInfo.map gets the capacities of pvCapMap.map
        server.route("/station/savePvCapacity", call -> {
            JsonObject devInfo = call.json.has("devInfo") ? call.json.getAsJsonObject("devInfo") : new JsonObject();
            JsonObject pvCapMap = call.json.has("pvCapMap") ? call.json.getAsJsonObject("pvCapMap") : new JsonObject();
            if (!devInfo.has("map") || !pvCapMap.has("map")) {
                return StandInServer.fail(20001, "No device or capacity given");
            }
            List<JsonObject> devices = new ArrayList<>();
            for (String devId : devInfo.getAsJsonObject("map").keySet()) {
                JsonObject dev = device(server, devId);
                if (dev == null) {
                    return StandInServer.fail(20001, "No such device: " + devId);
                }
                devices.add(dev);
            }
            for (JsonObject dev : devices) {
                saveCapacities(server, dev, pvCapMap.getAsJsonObject("map"));
            }
            return StandInServer.ok(null);
        });

        server.route("/station/updateBindDevs", call -> {
            JsonObject station = userStation(server, call, call.param("stationCode", ""));
            if (station == null) {
                return StandInServer.fail(20004, "No such station");
            }
            List<JsonObject> bind = new ArrayList<>();
            for (String devId : ids(call.json.get("devIds"))) {
                JsonObject dev = device(server, devId);
                if (dev == null) {
                    return StandInServer.fail(20001, "No such device: " + devId);
                }
                String bound = text(dev, "stationCode");
                if (!bound.isEmpty() && !bound.equals(text(station, "stationCode"))) {
                    return StandInServer.fail(-1, "The device is already bound to a station: " + devId);
                }
                bind.add(dev);
            }
            for (JsonObject dev : bind) {
                bind(dev, station);
            }
            for (String devId : ids(call.json.get("delDevIds"))) {
                JsonObject dev = device(server, devId);
                if (dev != null && text(dev, "stationCode").equals(text(station, "stationCode"))) {
                    dev.addProperty("stationCode", "");
                    dev.remove("stationName");
                }
            }
            return StandInServer.ok(null);
        });

        // the stations the user may choose for a new device, by a part of their name
        server.route("/domain/queryUserDomainStaResWithName", call -> {
            String name = call.param("stationName", "").toLowerCase(Locale.ROOT);
            JsonArray data = new JsonArray();
            for (JsonObject station : HomeRoutes.userStations(server, call)) {
                if (text(station, "stationName").toLowerCase(Locale.ROOT).contains(name)) {
                    JsonObject item = new JsonObject();
                    item.add("id", station.get("stationCode"));
                    item.add("name", station.get("stationName"));
                    item.add("pid", station.get("domainId"));
                    item.addProperty("model", "STATION");
                    data.add(item);
                }
            }
            return StandInServer.ok(data);
        });

        // With "mdfUserId" (the station creation's base info step) the reply lists that user's domain and those below
        // it as {id, pid, domainName}; without it (user management), the domain of "userId".
        server.route("/domain/queryDomainByUserId", call -> {
            String mdfUserId = call.param("mdfUserId");
            String userId = mdfUserId != null ? mdfUserId : call.param("userId", String.valueOf(call.userId()));
            List<JsonObject> users = StandInServer.where(server.table("users"), "userId", userId);
            if (users.isEmpty()) {
                return StandInServer.fail(10001, "No such user");
            }
            String domainId = text(users.get(0), "domainId");
            if (mdfUserId == null) {
                return StandInServer.ok(StandInServer.where(server.table("domains"), "id", domainId).get(0));
            }
            JsonArray data = new JsonArray();
            for (JsonObject domain : domainsBelow(server, domainId)) {
                JsonObject item = new JsonObject();
                item.add("id", domain.get("id"));
                item.add("pid", domain.get("parentId"));
                item.add("domainName", domain.get("domainName"));
                data.add(item);
            }
            return StandInServer.ok(data);
        });
    }

    /** A station as the station management screens read it (ChangeStationInfo). */
    private static JsonObject info(StandInServer server, JsonObject station) {
        JsonObject item = new JsonObject();
        item.add("stationCode", station.get("stationCode"));
        item.add("stationName", station.get("stationName"));
        item.add("capacity", station.has("capacity") ? station.get("capacity") : station.get("installCap"));
        item.add("stationAddr", station.has("stationAddr") ? station.get("stationAddr") : station.get("plantAddr"));
        item.add("stationLinkman", station.get("linkMan"));
        item.add("linkmanPho", station.get("lmPho"));
        item.add("devoteDate", station.get("gridConnTime"));
        item.add("dataFrom", station.get("dataFrom"));
        item.add("domainId", station.get("domainId"));
        item.addProperty("secDomainId", secondDomain(server, text(station, "domainId")));
        item.add("latitude", station.get("latitude"));
        item.add("longitude", station.get("longitude"));
        item.add("cameraUrl", station.get("cameraUrl"));
        return item;
    }

    /** Writes the fields a creation or an edit sends (CreateStationArgs.StationBean) into a station row. */
    private static void apply(StandInServer server, JsonObject row, JsonObject station) {
        if (station.has("stationName")) {
            String name = text(station, "stationName").trim();
            row.addProperty("stationName", name);
            for (JsonObject dev : stationDevices(server, row)) {
                dev.addProperty("stationName", name);
            }
        }
        if (station.has("capacity")) {
            double capacity = Double.parseDouble(text(station, "capacity"));
            row.addProperty("capacity", capacity);
            row.addProperty("installCap", capacity);
        }
        if (station.has("gridTime")) {
            row.addProperty("gridConnTime", Long.parseLong(text(station, "gridTime")));
        }
        copy(station, "contact", row, "linkMan");
        copy(station, "phone", row, "lmPho");
        if (station.has("stationAddr")) {
            copy(station, "stationAddr", row, "stationAddr");
            copy(station, "stationAddr", row, "plantAddr");
        }
        for (String key : new String[] {"latitude", "longitude"}) {
            if (station.has(key)) {
                if (text(station, key).isEmpty()) {
                    row.remove(key);
                } else {
                    row.addProperty(key, Double.parseDouble(text(station, key)));
                }
            }
        }
        for (String key : new String[] {"combinedType", "stationStatus", "upervisoryNumber", "cameraUrl"}) {
            copy(station, key, row, key);
        }
    }

    private static void copy(JsonObject from, String fromKey, JsonObject to, String toKey) {
        if (from.has(fromKey)) {
            to.add(toKey, from.get(fromKey));
        }
    }

    /** {price, periods} of a station row or a gridPrices row. */
    private static JsonObject price(JsonObject row) {
        JsonObject price = new JsonObject();
        price.addProperty("price", text(row, "price"));
        price.add("periods", row.has("pricePeriods") ? row.get("pricePeriods") : new JsonArray());
        return price;
    }

    private static void setPrice(JsonObject row, JsonObject gridPrice) {
        row.addProperty("price", Double.parseDouble(text(gridPrice, "price")));
        row.add("pricePeriods", gridPrice.has("periods") ? gridPrice.get("periods") : new JsonArray());
    }

    /** One bound inverter or combiner box as ChangeStationBindInvsBean reads it. */
    private static JsonObject bindInv(StandInServer server, JsonObject dev, JsonObject station) {
        JsonObject item = new JsonObject();
        item.addProperty("id", dev.get("devId").getAsLong());
        item.add("busiName", dev.get("devName"));
        item.add("esnCode", dev.get("devEsn"));
        item.addProperty("devTypeId", dev.get("devTypeId").getAsInt());
        item.add("modelVersionCode", dev.get("invType"));
        item.add("softwareVersion", dev.get("devVersion"));
        item.add("pvNum", dev.get("pvNum"));
        item.add("stationCode", station.get("stationCode"));
        item.add("domainId", station.get("domainId"));
        item.addProperty("twoLevelDomain", secondDomain(server, text(station, "domainId")));
        if (dev.has("capacity")) {
            item.addProperty("capacity", dev.get("capacity").getAsString());
        }
        return item;
    }

    /** Replaces a device's string capacities by {"1": W, ...}; its capacity in kW becomes their sum when above 0. */
    private static void saveCapacities(StandInServer server, JsonObject dev, JsonObject caps) {
        JsonArray table = server.table("pvCapacities");
        for (JsonObject old : StandInServer.where(table, "devId", text(dev, "devId"))) {
            table.remove(old);
        }
        JsonObject row = new JsonObject();
        row.add("devId", dev.get("devId"));
        for (Map.Entry<String, JsonElement> entry : caps.entrySet()) {
            row.add("pv" + entry.getKey(), number(Double.parseDouble(entry.getValue().getAsString())));
        }
        table.add(row);
        double kW = sum(row) / 1000;
        if (kW > 0) {
            dev.addProperty("capacity", kW);
        }
    }

    private static double sum(JsonObject caps) {
        double sum = 0;
        for (Map.Entry<String, JsonElement> entry : caps.entrySet()) {
            if (entry.getKey().matches("pv\\d+")) {
                sum += entry.getValue().getAsDouble();
            }
        }
        return sum;
    }

    /** A whole number without a decimal point, as the capacity fields show it. */
    private static JsonPrimitive number(double value) {
        return value == Math.rint(value) ? new JsonPrimitive((long) value) : new JsonPrimitive(value);
    }

    private static void bind(JsonObject dev, JsonObject station) {
        dev.add("stationCode", station.get("stationCode"));
        dev.add("stationName", station.get("stationName"));
    }

    /** The ids of the devices a creation connects: the device list and those with strings or capacities. */
    private static Set<String> boundDevIds(JsonObject args) {
        Set<String> ids = new LinkedHashSet<>(ids(args.get("devIds")));
        for (String part : new String[] {"devinfoM", "pvCapMap"}) {
            JsonElement map = args.has(part) ? args.getAsJsonObject(part).get("map") : null;
            if (map != null && map.isJsonObject()) {
                ids.addAll(map.getAsJsonObject().keySet());
            }
        }
        return ids;
    }

    private static List<String> ids(JsonElement array) {
        List<String> ids = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement id : array.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    private static String newStationCode(StandInServer server) {
        long max = 0;
        for (JsonElement e : server.table("stations")) {
            Matcher m = STATION_CODE.matcher(text(e.getAsJsonObject(), "stationCode"));
            if (m.matches()) {
                max = Math.max(max, Long.parseLong(m.group(1)));
            }
        }
        return "NE=" + (max + 1);
    }

    private static JsonObject userStation(StandInServer server, StandInServer.Call call, String stationCode) {
        for (JsonObject station : HomeRoutes.userStations(server, call)) {
            if (text(station, "stationCode").equals(stationCode)) {
                return station;
            }
        }
        return null;
    }

    private static List<JsonObject> stationDevices(StandInServer server, JsonObject station) {
        List<JsonObject> devices = StandInServer.where(server.table("devices"), "stationCode", text(station, "stationCode"));
        devices.sort(Comparator.comparingLong(dev -> dev.get("devId").getAsLong()));
        return devices;
    }

    private static JsonObject device(StandInServer server, String devId) {
        List<JsonObject> devices = StandInServer.where(server.table("devices"), "devId", devId);
        return devices.isEmpty() ? null : devices.get(0);
    }

    /** A domain and every domain below it. */
    private static List<JsonObject> domainsBelow(StandInServer server, String domainId) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(domainId);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonElement e : server.table("domains")) {
                JsonObject domain = e.getAsJsonObject();
                if (ids.contains(text(domain, "parentId")) && ids.add(text(domain, "id"))) {
                    grown = true;
                }
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.table("domains")) {
            if (ids.contains(text(e.getAsJsonObject(), "id"))) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** The domain just below a top domain on the way up from domainId; a top domain is its own. */
    private static String secondDomain(StandInServer server, String domainId) {
        String current = domainId;
        while (true) {
            List<JsonObject> rows = StandInServer.where(server.table("domains"), "id", current);
            if (rows.isEmpty()) {
                return current;
            }
            String parent = text(rows.get(0), "parentId");
            if (StandInServer.where(server.table("domains"), "id", parent).isEmpty()) {
                return current;
            }
            List<JsonObject> parents = StandInServer.where(server.table("domains"), "id", parent);
            if (StandInServer.where(server.table("domains"), "id", text(parents.get(0), "parentId")).isEmpty()) {
                return current;
            }
            current = parent;
        }
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
