/*
 * Part of the management-server stand-in (see StandInServer): the personal area. The user's profile, password and
 * photo, the server version, the message centre (messages, marking them read, notices) and the user's device
 * firmware upgrades (list, to-do count, details, package download, start).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

final class PersonalRoutes {

    /** Upgrade states, as the app's UpdateListInfo names them. */
    private static final int TODO = 0;
    private static final int UPGRADING = 1;
    private static final int FAILED = 3;

    /** The user whose profile was read last: the image path answers for it when a request carries no token. */
    private JsonObject lastUser;

    private PersonalRoutes() {
    }

    static void register(final StandInServer server) {
        new PersonalRoutes().registerOn(server);
    }

    private void registerOn(final StandInServer server) {
        // the profile with the keys UserInfo reads; the store keeps phone and email under the login's names
        server.route("/user/queryUserByid", call -> {
            lastUser = call.user;
            JsonObject data = new JsonObject();
            data.addProperty("userId", call.userId());
            data.add("loginName", call.user.get("loginName"));
            data.add("userName", call.user.get("userName"));
            data.add("tel", call.user.get("phone"));
            data.add("mail", call.user.get("email"));
            return StandInServer.ok(data);
        });
        // a password change (oldPwd, newPwd) or a profile change (loginName, userName, tel, mail)
        server.route("/user/userUpdateInfo", call -> {
            JsonObject user = call.user;
            if (call.param("newPwd") != null) {
                if (!md5(user.get("password").getAsString()).equals(call.param("oldPwd"))) {
                    return StandInServer.fail(10003, "The old password is wrong");
                }
                user.addProperty("password", decodePassword(call.param("newPwd")));
                return StandInServer.ok(null);
            }
            String loginName = call.param("loginName", user.get("loginName").getAsString());
            for (JsonObject other : StandInServer.where(server.table("users"), "loginName", loginName)) {
                if (other != user) {
                    return StandInServer.fail(10002, "The user name is taken");
                }
            }
            user.addProperty("loginName", loginName);
            user.addProperty("userName", call.param("userName", user.get("userName").getAsString()));
            user.addProperty("phone", call.param("tel", ""));
            user.addProperty("email", call.param("mail", ""));
            return StandInServer.ok(null);
        });
        // multipart, the picture in the part "imgFile"; data is the picture's path
        server.route("/user/uploadImg", call -> {
            byte[] image = call.parts.get("imgFile");
            if (image == null || image.length == 0) {
                return StandInServer.fail(10004, "No picture");
            }
            call.user.addProperty("avatar", Base64.getEncoder().encodeToString(image));
            return StandInServer.ok("/user/getImage?userid=" + call.userId());
        });
        // the picture of the user named by userId, else of the session's user; an image view sends no token, so then
        // of the user read last
        server.openRoute("/user/getImage", call -> {
            List<JsonObject> named = StandInServer.where(server.table("users"), "userId", call.param("userId", "-"));
            JsonObject user = !named.isEmpty() ? named.get(0) : call.user != null ? call.user : lastUser;
            if (user == null || !user.has("avatar")) {
                return StandInServer.fail(404, "No picture");
            }
            call.rawReply = Base64.getDecoder().decode(user.get("avatar").getAsString());
            call.replyHeaders.put("Content-Type", "image/jpeg");
            return null;
        });
        // SystemVersionBean reads the version fields beside "success"
        server.route("/enterpriseInfo/getSystemVersion", call -> {
            JsonObject reply = StandInServer.ok(null);
            for (String key : server.store().getAsJsonObject("systemVersion").keySet()) {
                reply.add(key, server.store().getAsJsonObject("systemVersion").get(key));
            }
            return reply;
        });
        registerMessages(server);
        registerUpgrades(server);
    }

    private void registerMessages(final StandInServer server) {
        // seeded messages give their age; their send time is set once, from now
        long now = System.currentTimeMillis();
        for (JsonElement e : server.table("messages")) {
            JsonObject message = e.getAsJsonObject();
            if (!message.has("sendTime")) {
                message.addProperty("sendTime", now - message.get("ageMinutes").getAsLong() * 60000);
            }
        }
        // the user's messages sent since sendTime, newest first; msgType and isRead (0 or 1; 2 = both) filter.
        // InforMationList reads "pagedResult" beside "success", and each sendTime as {time}
        server.route("/message/listMessage", call -> {
            List<JsonObject> rows = new ArrayList<>();
            String isRead = call.param("isRead", "2");
            long since = Long.parseLong(call.param("sendTime", "0"));
            for (JsonObject m : StandInServer.where(server.table("messages"), "userId", call.userId(),
                    "msgType", call.param("msgType"))) {
                if (m.get("sendTime").getAsLong() >= since && ("2".equals(isRead) || isRead.equals(m.get("isRead").getAsString()))) {
                    JsonObject row = m.deepCopy();
                    JsonObject time = new JsonObject();
                    time.add("time", m.get("sendTime"));
                    row.add("sendTime", time);
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.getAsJsonObject("sendTime").get("time").getAsLong()).reversed());
            JsonObject reply = StandInServer.ok(null);
            reply.add("pagedResult", StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20)));
            return reply;
        });
        // {ids, isRead, msgType}: sets the read flag of the user's messages with those ids
        server.route("/message/markMessage", call -> {
            int isRead = call.intParam("isRead", 1);
            for (JsonElement id : call.json.getAsJsonArray("ids")) {
                for (JsonObject m : StandInServer.where(server.table("messages"), "userId", call.userId(), "id", id.getAsString())) {
                    m.addProperty("isRead", isRead);
                }
            }
            return StandInServer.ok(null);
        });
        server.route("/note/queryNote", call -> {
            List<JsonObject> notes = StandInServer.where(server.table("notices"), "id", call.param("noticeId", "-"));
            if (notes.isEmpty()) {
                return StandInServer.fail(10005, "No such notice");
            }
            return StandInServer.ok(notes.get(0));
        });
    }

    private void registerUpgrades(final StandInServer server) {
        server.route("/upgrade/listUpgradeDetailByUser", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : StandInServer.where(server.table("upgrades"), "userId", call.userId())) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"keyId", "devName", "stationName", "status"}) {
                    row.add(key, u.get(key));
                }
                row.add("targetVersion", pkg(server, u).get("version"));
                rows.add(row);
            }
            return StandInServer.ok(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20)));
        });
        server.route("/upgrade/getTodoUpgradeCount", call ->
                StandInServer.ok(StandInServer.where(server.table("upgrades"), "userId", call.userId(), "status", TODO).size()));
        // one {device, version} pair per record
        server.route("/upgrade/getUpgradeDetail", call -> {
            JsonObject u = upgrade(server, call);
            if (u == null) {
                return StandInServer.fail(10006, "No such upgrade");
            }
            JsonObject device = new JsonObject();
            for (String key : new String[]{"devName", "esn", "stationName", "status"}) {
                device.add(key, u.get(key));
            }
            JsonObject pkg = pkg(server, u);
            JsonObject version = new JsonObject();
            version.add("devUpVersionID", u.get("devUpVersionID"));
            version.add("currentVersion", u.get("currentVersion"));
            version.add("targetVersion", pkg.get("version"));
            version.add("packageName", pkg.get("packageName"));
            JsonObject item = new JsonObject();
            item.add("device", device);
            item.add("version", version);
            JsonArray data = new JsonArray();
            data.add(item);
            return StandInServer.ok(data);
        });
        // a waiting or failed upgrade starts; the device then reports it as running
        server.route("/upgrade/singleUpgrade", call -> {
            JsonObject u = upgrade(server, call);
            if (u == null) {
                return StandInServer.fail(10006, "No such upgrade");
            }
            int status = u.get("status").getAsInt();
            if (status != TODO && status != FAILED) {
                return StandInServer.fail(10007, "The upgrade has already started");
            }
            u.addProperty("status", UPGRADING);
            return StandInServer.ok(null);
        });
        // GET ?devUpVersionID=: the package's bytes
        server.route("/upgrade/downloadPackage", call -> {
            List<JsonObject> pkgs = StandInServer.where(server.table("packages"), "devUpVersionID", call.param("devUpVersionID", "-"));
            if (pkgs.isEmpty()) {
                return StandInServer.fail(10008, "No such package");
            }
            call.rawReply = pkgs.get(0).get("content").getAsString().getBytes(StandardCharsets.UTF_8);
            call.replyHeaders.put("Content-Type", "application/octet-stream");
            return null;
        });
    }

    private static JsonObject upgrade(StandInServer server, StandInServer.Call call) {
        List<JsonObject> rows = StandInServer.where(server.table("upgrades"), "userId", call.userId(),
                "keyId", call.param("keyId", "-"));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject pkg(StandInServer server, JsonObject upgrade) {
        return StandInServer.where(server.table("packages"), "devUpVersionID", upgrade.get("devUpVersionID").getAsString()).get(0);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /**
     * The new password comes Base64-encoded three times with line ends (Android's DEFAULT flags). The app's JSON writer
     * escapes each line end as \n and then strips every backslash, so the outer text arrives with the letter n where a
     * line ended: after each 76 characters and at the end.
     */
    static String decodePassword(String wire) {
        String text = wire;
        if (text.indexOf('\n') < 0) {
            StringBuilder unwrapped = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                boolean lineEnd = i % 77 == 76 || i == text.length() - 1;
                if (!lineEnd || text.charAt(i) != 'n') {
                    unwrapped.append(text.charAt(i));
                }
            }
            text = unwrapped.toString();
        }
        for (int round = 0; round < 3; round++) {
            text = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        }
        return text;
    }
}
