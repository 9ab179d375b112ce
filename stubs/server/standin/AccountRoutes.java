/*
 * Part of the management-server stand-in (see StandInServer): installer self-registration and forgotten-password
 * recovery. What the real server would send by SMS or e-mail (verification codes, an installer's first password) is
 * put in the store's "outbox" table instead, one row {to, code} or {to, password} per message, where a run or a test
 * reads it (sent(server, to, field)).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;

public final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(final StandInServer server) {
        // installer registration: a code to the phone or e-mail, its check, then the account itself
        server.openRoute("/user/sendVercode", call -> {
            send(server, call.param("account", ""), "code", digits(6));
            return StandInServer.ok(true);
        });
        server.openRoute("/user/checkVercode", call -> codeMatches(server, call.param("account", ""), call.param("verCode"))
                ? StandInServer.ok(true) : StandInServer.fail(10018, "Wrong verification code"));
        server.openRoute("/enroll/installerRegister", call -> {
            String account = call.param("account", "");
            if (!codeMatches(server, account, call.param("verCode"))) {
                return StandInServer.fail(10018, "Wrong verification code");
            }
            if (!StandInServer.where(server.table("users"), "loginName", account).isEmpty()) {
                return StandInServer.fail(10027, "This account is already registered");
            }
            // an installer builds stations: the one right of a create-only account; the first password is "sent"
            JsonObject user = new JsonObject();
            user.addProperty("userId", nextUserId(server));
            user.addProperty("loginName", account);
            user.addProperty("password", send(server, account, "password", digits(8)));
            user.addProperty("userName", account);
            user.addProperty("domainId", "1");
            user.addProperty(account.contains("@") ? "email" : "phone", account);
            user.addProperty("status", "ACTIVE");
            JsonArray rights = new JsonArray();
            rights.add("app_oneKeyPlant");
            user.add("rights", rights);
            server.table("users").add(user);
            return StandInServer.ok(account);
        });
        // the fuller enrollment form (company details); kept for the administrator to review
        server.openRoute("/enroll/submit", call -> {
            server.table("enrollments").add(call.json.deepCopy());
            return StandInServer.ok(true);
        });

        // forgotten password: the account's e-mail, a code sent there, its check, then the new password
        server.openRoute("/user/validAccount", call -> {
            JsonObject user = user(server, call.param("loginName"));
            if (user == null) {
                // any non-empty data of a failed check reads as "the account does not exist"
                JsonObject reply = StandInServer.fail(10001, "The account does not exist");
                reply.addProperty("data", call.param("loginName", ""));
                return reply;
            }
            return StandInServer.ok(text(user, "email"));
        });
        server.openRoute("/user/queryUsersByLoginName", call -> {
            JsonArray data = new JsonArray();
            JsonObject user = user(server, call.param("loginName"));
            if (user != null) {
                JsonObject item = new JsonObject();
                item.addProperty("loginName", text(user, "loginName"));
                item.addProperty("mail", text(user, "email"));
                data.add(item);
            }
            return StandInServer.ok(data);
        });
        // the app reads the outcome of this one from "data"
        server.openRoute("/user/sendEmail", call -> {
            JsonObject user = user(server, call.param("loginName"));
            if (user == null || text(user, "email").isEmpty()) {
                return StandInServer.ok(false);
            }
            send(server, text(user, "email"), "code", digits(6));
            return StandInServer.ok(true);
        });
        server.openRoute("/user/validVerCode", call -> {
            JsonObject user = user(server, call.param("loginName"));
            return user != null && codeMatches(server, text(user, "email"), call.param("verCode"))
                    ? StandInServer.ok(true) : StandInServer.fail(10018, "Wrong verification code");
        });
        // newPwd comes Base64-encoded three times
        server.openRoute("/user/resetPwdBack", call -> {
            JsonObject user = user(server, call.param("loginName"));
            if (user == null || !codeMatches(server, text(user, "email"), call.param("verCode"))) {
                return StandInServer.fail(10001, "Wrong verification code");
            }
            String password = call.param("newPwd", "");
            for (int i = 0; i < 3; i++) {
                password = new String(Base64.getDecoder().decode(password), StandardCharsets.UTF_8);
            }
            user.addProperty("password", password);
            forgetCodes(server, text(user, "email"));
            return StandInServer.ok(true);
        });
        // the older recovery: a new password is sent to the account's e-mail
        server.openRoute("/user/pwdBack", call -> {
            JsonObject user = user(server, call.param("loginName"));
            if (user == null || text(user, "email").isEmpty()) {
                return StandInServer.fail(10001, "The account does not exist");
            }
            user.addProperty("password", send(server, text(user, "email"), "password", digits(8)));
            return StandInServer.ok(true);
        });
    }

    /** The latest value of the given field (code or password) sent to an address, or null. */
    public static String sent(StandInServer server, String to, String field) {
        String value = null;
        for (JsonObject row : StandInServer.where(server.table("outbox"), "to", to)) {
            if (row.has(field)) {
                value = row.get(field).getAsString();
            }
        }
        return value;
    }

    private static String send(StandInServer server, String to, String field, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("to", to);
        row.addProperty(field, value);
        server.table("outbox").add(row);
        return value;
    }

    private static boolean codeMatches(StandInServer server, String to, String code) {
        String sent = sent(server, to, "code");
        return sent != null && sent.equals(code);
    }

    /** A used code is spent. */
    private static void forgetCodes(StandInServer server, String to) {
        for (JsonObject row : StandInServer.where(server.table("outbox"), "to", to)) {
            row.remove("code");
        }
    }

    static JsonObject user(StandInServer server, String loginName) {
        List<JsonObject> users = StandInServer.where(server.table("users"), "loginName", loginName == null ? "" : loginName);
        return users.isEmpty() ? null : users.get(0);
    }

    static long nextUserId(StandInServer server) {
        long max = 0;
        for (JsonElement e : server.table("users")) {
            max = Math.max(max, e.getAsJsonObject().get("userId").getAsLong());
        }
        return max + 1;
    }

    static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }
}
