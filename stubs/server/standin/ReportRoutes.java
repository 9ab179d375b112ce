/*
 * Part of the management-server stand-in (see StandInServer): the reports. The store holds each station's daily
 * figures in "stationKpiDays" (radiation in kWh/m², productPower, usePower for a station with a meter, powerCuts, all
 * in kWh), dated by "daysAgo" from the day a request asks in, so a run always has recent days. The power and profit
 * report and its chart sum them over the user's stations per hour (a day's yield spread over the daylight hours),
 * day, month or year; the inverter report shares each station day among the station's inverters by capacity and
 * their "yieldFactor". Also the user's domain and station tree and his device tree.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class ReportRoutes {

    /** Device types the inverter report covers: string, central and household inverters. */
    private static final List<String> INVERTER_TYPES = Arrays.asList("1", "14", "38");

    /** Share of a day's yield per hour: a sine over 06:00 to 18:00. */
    private static final double[] HOUR_SHARE = new double[24];

    static {
        double sum = 0;
        for (int h = 7; h < 18; h++) {
            HOUR_SHARE[h] = Math.sin(Math.PI * (h - 6) / 12);
            sum += HOUR_SHARE[h];
        }
        for (int h = 0; h < 24; h++) {
            HOUR_SHARE[h] /= sum;
        }
    }

    private ReportRoutes() {
    }

    /** One station's figures of one day. */
    private static final class Day {
        JsonObject station;
        LocalDate date;
        double radiation;
        double productPower;
        Double usePower;
        double powerCuts;
    }

    /** One period of a report: its label, its days, the share of them it covers, and the yield up to its end. */
    private static final class Bucket {
        String label;
        String x;
        List<Day> days = new ArrayList<>();
        double share = 1;
        double totalPower;
    }

    static void register(final StandInServer server) {
        server.route("/domain/queryUserDomainStaResApp", call -> {
            JsonObject reply = StandInServer.ok(null);
            JsonArray datas = new JsonArray();
            for (JsonObject domain : userDomains(server, call)) {
                datas.add(node(domain.get("id").getAsString(), domain.get("parentId").getAsString(),
                        domain.get("domainName").getAsString(), "DOMAIN", level(server, domain)));
            }
            for (JsonObject station : userStations(server, call, "")) {
                datas.add(node(station.get("stationCode").getAsString(), station.get("domainId").getAsString(),
                        station.get("stationName").getAsString(), "STATION", null));
            }
            reply.add("datas", datas);
            return reply;
        });
        server.route("/rm/listUserDevice", call -> {
            JsonArray data = new JsonArray();
            for (JsonObject domain : userDomains(server, call)) {
                data.add(node(domain.get("id").getAsString(), domain.get("parentId").getAsString(),
                        domain.get("domainName").getAsString(), "DOMAIN", null));
            }
            List<JsonObject> stations = userStations(server, call, "");
            for (JsonObject station : stations) {
                data.add(node(station.get("stationCode").getAsString(), station.get("domainId").getAsString(),
                        station.get("stationName").getAsString(), "STATION", null));
            }
            for (JsonObject device : inverters(server, stations)) {
                data.add(node(device.get("devId").getAsString(), device.get("stationCode").getAsString(),
                        device.get("devName").getAsString(), "DEV_" + device.get("devTypeId").getAsString(), null));
            }
            return StandInServer.ok(data);
        });
        server.route("/rm/listKpiList", call -> {
            List<JsonObject> stations = userStations(server, call, call.param("sIds", ""));
            List<JsonObject> rows = new ArrayList<>();
            for (Bucket bucket : buckets(server, call, stations)) {
                if (!bucket.days.isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", bucket.label);
                    row.add("station", new JsonObject());
                    row.add("kpiModel", stationFigures(stations, bucket));
                    rows.add(row);
                }
            }
            if ("desc".equals(call.param("sort"))) {
                Collections.reverse(rows);
            }
            int pageSize = call.intParam("pageSize", -1);
            JsonObject page = StandInServer.page(rows, call.intParam("page", 1), pageSize < 0 ? Math.max(1, rows.size()) : pageSize);
            JsonObject reply = StandInServer.ok(null);
            for (String key : page.keySet()) {
                reply.add(key, page.get(key));
            }
            reply.addProperty("hasMeter", hasMeter(stations));
            return reply;
        });
        server.route("/rm/listKpiChart", call -> {
            List<JsonObject> stations = userStations(server, call, call.param("sIds", ""));
            JsonArray xAxis = new JsonArray();
            JsonArray yield = new JsonArray();
            JsonArray usePower = new JsonArray();
            JsonArray profit = new JsonArray();
            for (Bucket bucket : buckets(server, call, stations)) {
                xAxis.add(bucket.x);
                if (bucket.days.isEmpty()) {
                    yield.add("-");
                    usePower.add("-");
                    profit.add("-");
                    continue;
                }
                JsonObject figures = stationFigures(stations, bucket);
                yield.add(figures.get("productPower").getAsString());
                usePower.add(figures.has("powerHouseUse") ? figures.get("powerHouseUse").getAsString() : "-");
                profit.add(figures.get("powerProfit").getAsString());
            }
            JsonObject chart = new JsonObject();
            chart.add("xAxis", xAxis);
            JsonArray yAxis = new JsonArray();
            yAxis.add(yield);
            yAxis.add(usePower);
            chart.add("yAxis", yAxis);
            chart.add("y2Axis", profit);
            JsonObject reply = StandInServer.ok(chart);
            reply.addProperty("hasMeter", hasMeter(stations));
            return reply;
        });
        server.route("/inverterRm/listInverterKpiList", call -> inverterReport(server, call));
    }

    private static JsonObject node(String id, String pid, String name, String model, String level) {
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.addProperty("pid", pid);
        node.addProperty("name", name);
        node.addProperty("model", model);
        if (level != null) {
            node.addProperty("level", level);
        }
        return node;
    }

    /** The user's domain and every domain below it. */
    private static List<JsonObject> userDomains(StandInServer server, StandInServer.Call call) {
        List<JsonObject> result = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        ids.add(call.user.get("domainId").getAsString());
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonElement e : server.table("domains")) {
                JsonObject domain = e.getAsJsonObject();
                if (!ids.contains(domain.get("id").getAsString()) && ids.contains(domain.get("parentId").getAsString())) {
                    ids.add(domain.get("id").getAsString());
                    grown = true;
                }
            }
        }
        for (JsonElement e : server.table("domains")) {
            if (ids.contains(e.getAsJsonObject().get("id").getAsString())) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** 1 for a top domain, one more per parent domain. */
    private static String level(StandInServer server, JsonObject domain) {
        int level = 1;
        String parent = domain.get("parentId").getAsString();
        while (!StandInServer.where(server.table("domains"), "id", parent).isEmpty()) {
            level++;
            parent = StandInServer.where(server.table("domains"), "id", parent).get(0).get("parentId").getAsString();
        }
        return String.valueOf(level);
    }

    /** The stations of the user's domains, only those named in sIds when it names any. */
    private static List<JsonObject> userStations(StandInServer server, StandInServer.Call call, String sIds) {
        Set<String> domains = new HashSet<>();
        for (JsonObject domain : userDomains(server, call)) {
            domains.add(domain.get("id").getAsString());
        }
        List<String> wanted = sIds.isEmpty() ? null : Arrays.asList(sIds.split(","));
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.table("stations")) {
            JsonObject station = e.getAsJsonObject();
            if (domains.contains(station.get("domainId").getAsString())
                    && (wanted == null || wanted.contains(station.get("stationCode").getAsString()))) {
                result.add(station);
            }
        }
        return result;
    }

    private static List<JsonObject> inverters(StandInServer server, List<JsonObject> stations) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.table("devices")) {
            JsonObject device = e.getAsJsonObject();
            if (INVERTER_TYPES.contains(device.get("devTypeId").getAsString())) {
                for (JsonObject station : stations) {
                    if (station.get("stationCode").getAsString().equals(device.get("stationCode").getAsString())) {
                        result.add(device);
                    }
                }
            }
        }
        return result;
    }

    private static boolean hasMeter(List<JsonObject> stations) {
        for (JsonObject station : stations) {
            if (station.has("hasMeter") && station.get("hasMeter").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static ZoneOffset zone(StandInServer.Call call) {
        return ZoneOffset.ofHours(call.intParam("timeZone", 0));
    }

    /** The day statTime (milliseconds) falls on in the request's time zone; today without one. */
    private static LocalDate statDate(StandInServer.Call call) {
        String statTime = call.param("statTime");
        if (statTime == null || statTime.isEmpty()) {
            return LocalDate.now(zone(call));
        }
        return Instant.ofEpochMilli(Long.parseLong(statTime)).atOffset(zone(call)).toLocalDate();
    }

    /** Every stored day of the given stations. */
    private static List<Day> days(StandInServer server, StandInServer.Call call, List<JsonObject> stations) {
        LocalDate today = LocalDate.now(zone(call));
        List<Day> days = new ArrayList<>();
        for (JsonElement e : server.table("stationKpiDays")) {
            JsonObject row = e.getAsJsonObject();
            for (JsonObject station : stations) {
                if (station.get("stationCode").getAsString().equals(row.get("stationCode").getAsString())) {
                    Day day = new Day();
                    day.station = station;
                    day.date = today.minusDays(row.get("daysAgo").getAsLong());
                    day.radiation = number(row, "radiation");
                    day.productPower = number(row, "productPower");
                    day.usePower = row.has("usePower") ? row.get("usePower").getAsDouble() : null;
                    day.powerCuts = number(row, "powerCuts");
                    days.add(day);
                }
            }
        }
        return days;
    }

    private static double number(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsDouble() : 0;
    }

    private static List<Day> between(List<Day> days, LocalDate from, LocalDate to) {
        List<Day> result = new ArrayList<>();
        for (Day day : days) {
            if (!day.date.isBefore(from) && !day.date.isAfter(to)) {
                result.add(day);
            }
        }
        return result;
    }

    private static double yieldBefore(List<Day> days, LocalDate date) {
        double sum = 0;
        for (Day day : days) {
            if (day.date.isBefore(date)) {
                sum += day.productPower;
            }
        }
        return sum;
    }

    /**
     * The periods of statDim ("2" day, "4" month, "5" year, "6" total) around statTime: the day's 24 hours, the
     * month's days, the year's months, or every year from the first stored one to this year.
     */
    private static List<Bucket> buckets(StandInServer server, StandInServer.Call call, List<JsonObject> stations) {
        List<Day> days = days(server, call, stations);
        LocalDate date = statDate(call);
        List<Bucket> buckets = new ArrayList<>();
        String dim = call.param("statDim", "2");
        if ("4".equals(dim)) {
            YearMonth month = YearMonth.from(date);
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                LocalDate day = month.atDay(d);
                buckets.add(bucket(days, day, day, String.format(Locale.ROOT, "%d/%02d/%02d", date.getYear(),
                        date.getMonthValue(), d), String.valueOf(d)));
            }
        } else if ("5".equals(dim)) {
            for (int m = 1; m <= 12; m++) {
                YearMonth month = YearMonth.of(date.getYear(), m);
                buckets.add(bucket(days, month.atDay(1), month.atEndOfMonth(),
                        String.format(Locale.ROOT, "%d/%02d", date.getYear(), m), String.valueOf(m)));
            }
        } else if ("6".equals(dim)) {
            int first = LocalDate.now(zone(call)).getYear();
            for (Day day : days) {
                first = Math.min(first, day.date.getYear());
            }
            for (int y = first; y <= LocalDate.now(zone(call)).getYear(); y++) {
                buckets.add(bucket(days, LocalDate.of(y, 1, 1), LocalDate.of(y, 12, 31), String.valueOf(y),
                        String.valueOf(y)));
            }
        } else {
            List<Day> ofDay = between(days, date, date);
            double dayYield = 0;
            for (Day day : ofDay) {
                dayYield += day.productPower;
            }
            double before = yieldBefore(days, date);
            double share = 0;
            for (int h = 0; h < 24; h++) {
                Bucket bucket = new Bucket();
                bucket.label = String.format(Locale.ROOT, "%d/%02d/%02d %02d:00", date.getYear(), date.getMonthValue(),
                        date.getDayOfMonth(), h);
                bucket.x = String.format(Locale.ROOT, "%02d", h);
                bucket.days = ofDay;
                bucket.share = HOUR_SHARE[h];
                share += HOUR_SHARE[h];
                bucket.totalPower = before + dayYield * share;
                buckets.add(bucket);
            }
        }
        return buckets;
    }

    private static Bucket bucket(List<Day> days, LocalDate from, LocalDate to, String label, String x) {
        Bucket bucket = new Bucket();
        bucket.label = label;
        bucket.x = x;
        bucket.days = between(days, from, to);
        bucket.totalPower = yieldBefore(days, to.plusDays(1));
        return bucket;
    }

    /** The power and profit figures of one period, summed over the stations. */
    private static JsonObject stationFigures(List<JsonObject> stations, Bucket bucket) {
        double capacity = 0;
        for (JsonObject station : stations) {
            capacity += station.get("capacity").getAsDouble();
        }
        double radiation = 0;
        double theory = 0;
        double product = 0;
        double profit = 0;
        double cuts = 0;
        double use = 0;
        double selfUse = 0;
        double meterProduct = 0;
        for (Day day : bucket.days) {
            double share = bucket.share;
            radiation += day.radiation * share / stations.size();
            theory += day.radiation * share * day.station.get("capacity").getAsDouble();
            product += day.productPower * share;
            profit += day.productPower * share * day.station.get("price").getAsDouble();
            cuts += day.powerCuts * share;
            if (day.usePower != null) {
                use += day.usePower * share;
                selfUse += Math.min(day.usePower, day.productPower * 0.4) * share;
                meterProduct += day.productPower * share;
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("fmtCollectTimeStr", bucket.label);
        model.addProperty("installedCapacity", fmt(capacity, 3));
        model.addProperty("radiationIntensity", fmt(radiation, 3));
        model.addProperty("theoryPower", fmt(theory, 3));
        model.addProperty("productPower", fmt(product, 3));
        model.addProperty("totalPower", fmt(bucket.totalPower, 3));
        model.addProperty("onGridPower", fmt(product - selfUse, 3));
        model.addProperty("perpowerRatio", fmt(capacity > 0 ? product / capacity : 0, 3));
        model.addProperty("powerCuts", fmt(cuts, 3));
        if (theory > 0) {
            model.addProperty("performanceRatio", fmt(product / theory * 100, 3));
        }
        model.addProperty("reductionTotalCO2", fmt(product * 0.000997, 3));
        model.addProperty("reductionTotalCoal", fmt(product * 0.0004, 3));
        model.addProperty("reductionTotalTree", fmt(product * 0.997 / 18.3, 3));
        model.addProperty("powerProfit", fmt(profit, 3));
        if (hasMeter(stations)) {
            model.addProperty("powerHouseUse", fmt(use, 3));
            model.addProperty("powerUseAndProducHouse", fmt(selfUse, 3));
            model.addProperty("buyPower", fmt(use - selfUse, 3));
            if (meterProduct > 0) {
                model.addProperty("selfUsePowerRatio", fmt(selfUse / meterProduct * 100, 3));
            }
        }
        return model;
    }

    private static String fmt(double value, int scale) {
        return String.format(Locale.ROOT, "%." + scale + "f", value);
    }

    /**
     * One page of the inverter report for stateType 2 (day), 4 (month) or 5 (year) around statTime, over the
     * inverters named in dIds ("" or "0": all of the user's), sorted by orderBy ("kpiModel." and a field).
     */
    private static JsonObject inverterReport(StandInServer server, StandInServer.Call call) {
        List<JsonObject> stations = userStations(server, call, "");
        List<JsonObject> all = inverters(server, stations);
        String dIds = call.param("dIds", "");
        List<String> wanted = dIds.isEmpty() || "0".equals(dIds) ? null : Arrays.asList(dIds.split(","));
        LocalDate date = statDate(call);
        String type = call.param("stateType", "2");
        LocalDate from = date;
        LocalDate to = date;
        if ("4".equals(type)) {
            from = date.withDayOfMonth(1);
            to = YearMonth.from(date).atEndOfMonth();
        } else if ("5".equals(type)) {
            from = date.withDayOfYear(1);
            to = LocalDate.of(date.getYear(), 12, 31);
        }
        List<Day> days = days(server, call, stations);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject device : all) {
            if (wanted != null && !wanted.contains(device.get("devId").getAsString())) {
                continue;
            }
            JsonObject station = null;
            for (JsonObject s : stations) {
                if (s.get("stationCode").getAsString().equals(device.get("stationCode").getAsString())) {
                    station = s;
                }
            }
            JsonObject row = new JsonObject();
            JsonObject stationInfo = new JsonObject();
            stationInfo.addProperty("stationCode", station.get("stationCode").getAsString());
            stationInfo.addProperty("stationName", station.get("stationName").getAsString());
            row.add("station", stationInfo);
            row.add("kpiModel", inverterFigures(device, station, all, days, from, to, "2".equals(type)));
            rows.add(row);
        }
        sort(rows, call.param("orderBy", "kpiModel.sName"), "asc".equals(call.param("sort")));
        JsonObject page = StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 10));
        JsonObject reply = StandInServer.ok(null);
        for (String key : page.keySet()) {
            reply.add(key, page.get(key));
        }
        return reply;
    }

    /** An inverter's share of a station day's yield. */
    private static double inverterYield(JsonObject device, List<JsonObject> all, Day day) {
        double stationCapacity = 0;
        for (JsonObject other : all) {
            if (other.get("stationCode").getAsString().equals(device.get("stationCode").getAsString())) {
                stationCapacity += other.get("capacity").getAsDouble();
            }
        }
        return day.productPower * device.get("capacity").getAsDouble() / stationCapacity
                * device.get("yieldFactor").getAsDouble();
    }

    private static JsonObject inverterFigures(JsonObject device, JsonObject station, List<JsonObject> all, List<Day> days,
                                              LocalDate from, LocalDate to, boolean dayReport) {
        double capacity = device.get("capacity").getAsDouble();
        JsonObject model = new JsonObject();
        model.addProperty("sId", station.get("stationCode").getAsString());
        model.addProperty("sName", station.get("stationName").getAsString());
        model.addProperty("dId", device.get("devId").getAsString());
        model.addProperty("dName", device.get("devName").getAsString());
        model.addProperty("installedCapacity", fmt(capacity, 2));
        List<Day> own = new ArrayList<>();
        double total = 0;
        for (Day day : days) {
            if (day.station == station && !day.date.isAfter(to)) {
                total += inverterYield(device, all, day);
                if (!day.date.isBefore(from)) {
                    own.add(day);
                }
            }
        }
        if (own.isEmpty()) {
            return model;
        }
        double product = 0;
        double theory = 0;
        double cuts = 0;
        double peak = 0;
        for (Day day : own) {
            double yield = inverterYield(device, all, day);
            product += yield;
            theory += day.radiation * capacity;
            cuts += day.powerCuts * yield / Math.max(day.productPower, 1e-9);
            peak = Math.max(peak, Math.min(capacity, yield / 5));
        }
        double efficiency = device.get("efficiency").getAsDouble();
        model.addProperty("theoryPower", fmt(theory, 2));
        model.addProperty("productPower", fmt(product, 2));
        model.addProperty("totalPower", fmt(total, 2));
        model.addProperty("inverterEfficiency", fmt(efficiency, 2));
        model.addProperty("perpowerRatio", fmt(product / capacity, 2));
        model.addProperty("acPeakPower", fmt(peak, 2));
        model.addProperty("dcPeakPower", fmt(peak / (efficiency / 100), 2));
        model.addProperty("powerCuts", fmt(cuts, 2));
        if (dayReport) {
            // deviation of the inverter's specific yield from the mean of its station's inverters
            double sum = 0;
            int count = 0;
            for (JsonObject other : all) {
                if (other.get("stationCode").getAsString().equals(device.get("stationCode").getAsString())) {
                    sum += inverterYield(other, all, own.get(0)) / other.get("capacity").getAsDouble();
                    count++;
                }
            }
            double mean = sum / count;
            model.addProperty("yieldDeviation", fmt(mean > 0 ? (product / capacity - mean) / mean * 100 : 0, 2));
            model.addProperty("startupTime", device.get("startupTime").getAsString());
            model.addProperty("totalAop", fmt(product > 0 ? 100 : 0, 2));
            model.addProperty("aocRatio", fmt(100, 2));
        }
        return model;
    }

    /** By the named field, numbers as numbers; rows without it last. kpiModel.sName sorts by station, then device. */
    private static void sort(List<JsonObject> rows, String orderBy, boolean ascending) {
        final String field = orderBy.startsWith("kpiModel.") ? orderBy.substring("kpiModel.".length()) : orderBy;
        Comparator<JsonObject> byValue = (a, b) -> {
            String va = text(a, field);
            String vb = text(b, field);
            if ("sName".equals(field) && va != null && va.equals(vb)) {
                va = text(a, "dName");
                vb = text(b, "dName");
            }
            int order;
            try {
                order = Double.compare(Double.parseDouble(va), Double.parseDouble(vb));
            } catch (RuntimeException e) {
                order = String.valueOf(va).compareTo(String.valueOf(vb));
            }
            return ascending ? order : -order;
        };
        rows.sort((a, b) -> {
            boolean hasA = text(a, field) != null;
            boolean hasB = text(b, field) != null;
            if (hasA != hasB) {
                return hasA ? -1 : 1;
            }
            return hasA ? byValue.compare(a, b) : 0;
        });
    }

    private static String text(JsonObject row, String field) {
        JsonObject model = row.getAsJsonObject("kpiModel");
        return model.has(field) ? model.get(field).getAsString() : null;
    }
}
