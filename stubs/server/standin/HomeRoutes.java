/*
 * Part of the management-server stand-in (see StandInServer): the station home. Stations live in the "stations"
 * table (one row per station, keyed by stationCode, in the domain domainId, with the figures the list, map and
 * detail show: installCap and currentPower in kW, curDay/curMonth/curYear/totalPower in kWh, latitude/longitude,
 * pic (a file id) and state "health" | "trouble" | "disconnected"). A user sees the stations of their domain and
 * its subdomains ("domains", through parentId). Active alarms by level are counted from "devAlarms" through the
 * stations of "devices"; the weather comes from "weather" (one row per place: latitude, longitude, temperature and
 * the coming days' forecasts, dated from today); pictures from "files" (fileId, serviceId, contentType, base64).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class HomeRoutes {

    /** Social contribution per kWh generated: standard coal and CO2 in t; one tree takes up this much CO2 (t). */
    private static final double COAL_PER_KWH = 0.0004;

    private static final double CO2_PER_KWH = 0.000997;

    private static final double CO2_PER_TREE = 0.0183;

    private HomeRoutes() {
    }

    static void register(final StandInServer server) {
        server.route("/station/list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            String min = call.param("minCapacity");
            String max = call.param("maxCapacity");
            String state = call.param("stationState");
            for (JsonObject station : userStations(server, call)) {
                double capacity = station.get("installCap").getAsDouble();
                if ((min == null || capacity >= Double.parseDouble(min))
                        && (max == null || capacity < Double.parseDouble(max))
                        && (state == null || state.equals(station.get("state").getAsString()))) {
                    rows.add(station);
                }
            }
            return StandInServer.ok(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 10)));
        });
        server.route("/station/listForMap", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject station : userStations(server, call)) {
                JsonObject item = new JsonObject();
                item.add("stationCode", station.get("stationCode"));
                item.add("latitude", station.get("latitude"));
                item.add("longitude", station.get("longitude"));
                list.add(item);
            }
            return StandInServer.ok(list);
        });
        server.route("/station/getStationInfo", call -> {
            JsonObject station = userStation(server, call, call.param("stationCode"));
            if (station == null) {
                return StandInServer.fail(30001, "no such station");
            }
            JsonObject reply = StandInServer.ok(station);
            JsonObject dataNum = new JsonObject();
            for (String key : new String[] {"curDay", "curMonth", "curYear"}) {
                dataNum.add(key, station.get(key));
            }
            reply.add("dataNum", dataNum);
            return reply;
        });
        // the figures sit at the top level, in "SocialContribution", as SocialContributionInfo reads them
        server.route("/station/socialContribution", call -> {
            List<JsonObject> stations = userStations(server, call);
            String stationCode = call.param("stationCode");
            if (stationCode != null) {
                JsonObject station = userStation(server, call, stationCode);
                if (station == null) {
                    return StandInServer.fail(30001, "no such station");
                }
                stations = Collections.singletonList(station);
            }
            double kWh = 0;
            for (JsonObject station : stations) {
                kWh += station.get("totalPower").getAsDouble();
            }
            JsonObject figures = new JsonObject();
            figures.addProperty("coal", kWh * COAL_PER_KWH);
            figures.addProperty("CO2", kWh * CO2_PER_KWH);
            figures.addProperty("forest", kWh * CO2_PER_KWH / CO2_PER_TREE);
            JsonObject reply = StandInServer.ok(null);
            reply.add("SocialContribution", figures);
            return reply;
        });
        // the counts sit at the top level, as StationStatusAllInfo reads them
        server.route("/station/stationStatusAll", call -> {
            JsonObject reply = StandInServer.ok(null);
            for (String state : new String[] {"health", "trouble", "disconnected"}) {
                reply.addProperty(state, StandInServer.where(asArray(userStations(server, call)), "state", state).size());
            }
            return reply;
        });
        // active alarms (not cleared: status 5, nor recovered: 6) of the user's stations by level id 1..4
        server.route("/devAlarm/getUserLevMap", call -> {
            Set<String> devIds = new HashSet<>();
            for (JsonObject station : userStations(server, call)) {
                for (JsonObject dev : StandInServer.where(server.table("devices"), "stationCode",
                        station.get("stationCode").getAsString())) {
                    devIds.add(dev.get("devId").getAsString());
                }
            }
            int[] counts = new int[5];
            for (JsonElement e : server.table("devAlarms")) {
                JsonObject alarm = e.getAsJsonObject();
                int status = alarm.get("statusId").getAsInt();
                int level = alarm.get("levId").getAsInt();
                if (devIds.contains(alarm.get("devId").getAsString()) && status != 5 && status != 6
                        && level >= 1 && level <= 4) {
                    counts[level]++;
                }
            }
            JsonObject levMap = new JsonObject();
            for (int level = 1; level <= 4; level++) {
                levMap.addProperty(String.valueOf(level), counts[level]);
            }
            return StandInServer.ok(levMap);
        });
        // the forecast sits at the top level, in "weather", as StationWeatherInfo hands the whole reply to Gson
        server.route("/station/weather", call -> {
            String[] latLng = call.param("longitudeLatitude", "").split(":");
            JsonObject place = null;
            if (latLng.length == 2) {
                double lat = Double.parseDouble(latLng[0]);
                double lng = Double.parseDouble(latLng[1]);
                for (JsonElement e : server.table("weather")) {
                    JsonObject row = e.getAsJsonObject();
                    if (Math.abs(row.get("latitude").getAsDouble() - lat) < 1e-6
                            && Math.abs(row.get("longitude").getAsDouble() - lng) < 1e-6) {
                        place = row;
                    }
                }
            }
            if (place == null) {
                return StandInServer.fail(30002, "no weather for this place");
            }
            JsonObject now = new JsonObject();
            now.add("temperature", place.get("temperature"));
            JsonArray future = new JsonArray();
            LocalDate day = LocalDate.now();
            for (JsonElement e : place.getAsJsonArray("future")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("date", day.toString());
                item.addProperty("day", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
                future.add(item);
                day = day.plusDays(1);
            }
            JsonObject weather = new JsonObject();
            weather.add("now", now);
            weather.add("future", future);
            JsonArray list = new JsonArray();
            list.add(weather);
            JsonObject reply = StandInServer.ok(null);
            reply.add("weather", list);
            return reply;
        });
        // Fresco fetches it without the session headers
        server.openRoute("/fileManager/downloadCompleteInmage", call -> {
            List<JsonObject> files = StandInServer.where(server.table("files"), "fileId", call.param("fileId"),
                    "serviceId", call.param("serviceId"));
            if (files.isEmpty()) {
                return StandInServer.fail(30003, "no such file");
            }
            call.rawReply = Base64.getDecoder().decode(files.get(0).get("base64").getAsString());
            call.replyHeaders.put("Content-Type", files.get(0).get("contentType").getAsString());
            return null;
        });
    }

    /** The stations of the caller's domain and its subdomains. */
    static List<JsonObject> userStations(StandInServer server, StandInServer.Call call) {
        Set<String> domains = new HashSet<>();
        domains.add(call.user.get("domainId").getAsString());
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonElement e : server.table("domains")) {
                JsonObject domain = e.getAsJsonObject();
                if (domains.contains(domain.get("parentId").getAsString())
                        && domains.add(domain.get("id").getAsString())) {
                    grown = true;
                }
            }
        }
        List<JsonObject> stations = new ArrayList<>();
        for (JsonElement e : server.table("stations")) {
            JsonObject station = e.getAsJsonObject();
            if (domains.contains(station.get("domainId").getAsString())) {
                stations.add(station);
            }
        }
        return stations;
    }

    /** The caller's station of that code, or null. */
    private static JsonObject userStation(StandInServer server, StandInServer.Call call, String stationCode) {
        for (JsonObject station : userStations(server, call)) {
            if (station.get("stationCode").getAsString().equals(stationCode)) {
                return station;
            }
        }
        return null;
    }

    private static JsonArray asArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }
}
