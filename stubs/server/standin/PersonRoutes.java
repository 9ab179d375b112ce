/*
 * Part of the management-server stand-in (see StandInServer): user (person) management, roles and the domains a user
 * may see. Users are the store's "users" rows (password and rights are never sent out); roles are "roles", a user's
 * roles its "roleIds" ("1,2"). An update of a user is announced to that user's app as a notice push (msgType 3).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class PersonRoutes {

    private PersonRoutes() {
    }

    static void register(final StandInServer server) {
        server.route("/user/queryUsers", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : StandInServer.where(server.table("users"), "domainId", call.param("domainId"))) {
                if (AccountRoutes.text(user, "loginName").contains(call.param("loginName", ""))
                        && AccountRoutes.text(user, "userName").contains(call.param("userName", ""))) {
                    rows.add(shown(user));
                }
            }
            return StandInServer.ok(StandInServer.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20)));
        });
        server.route("/user/countUsersByName", call ->
                StandInServer.ok(StandInServer.where(server.table("users"), "loginName", call.param("loginName", "")).size()));
        server.route("/user/saveUser", call -> {
            String loginName = call.param("loginName", "");
            if (loginName.isEmpty() || AccountRoutes.user(server, loginName) != null) {
                return StandInServer.fail(10027, "The user name is taken");
            }
            JsonObject user = call.json.deepCopy();
            user.addProperty("userId", AccountRoutes.nextUserId(server));
            user.addProperty("status", "ACTIVE");
            if (!user.has("rights")) {
                user.add("rights", new JsonArray());
            }
            server.table("users").add(user);
            return StandInServer.ok(user.get("userId"));
        });
        server.route("/user/updateUser", call -> {
            JsonObject user = byId(server, call.param("userId"));
            if (user == null) {
                return StandInServer.fail(10001, "No such user");
            }
            for (String field : call.json.keySet()) {
                if (!"userId".equals(field) && !"rights".equals(field)) {
                    user.add(field, call.json.get(field));
                }
            }
            PushBroker.publish(user.get("userId").getAsLong(), 3, 0, "Your account details were changed");
            return StandInServer.ok(true);
        });
        server.route("/user/deleteUser", call -> {
            List<String> ids = Arrays.asList(call.param("userIds", call.param("userId", "")).split(","));
            JsonArray users = server.table("users");
            for (int i = users.size() - 1; i >= 0; i--) {
                if (ids.contains(users.get(i).getAsJsonObject().get("userId").getAsString())) {
                    users.remove(i);
                }
            }
            return StandInServer.ok(true);
        });
        server.route("/user/activeUserStatus", call -> setStatus(server, call.param("userId"), "ACTIVE"));
        server.route("/user/lockedUserStatus", call -> setStatus(server, call.param("userId"), "LOCKED"));

        server.route("/role/queryRoles", call -> StandInServer.ok(server.table("roles")));
        server.route("/role/queryUserRoles", call -> {
            JsonObject user = byId(server, call.param("userId", String.valueOf(call.userId())));
            List<String> ids = Arrays.asList(user == null ? new String[0] : AccountRoutes.text(user, "roleIds").split(","));
            JsonArray roles = new JsonArray();
            for (JsonElement role : server.table("roles")) {
                if (ids.contains(role.getAsJsonObject().get("id").getAsString())) {
                    roles.add(role);
                }
            }
            return StandInServer.ok(roles);
        });
        server.route("/domain/queryUserDomains", call -> StandInServer.ok(domainsOf(server, call)));
        server.route("/domain/queryUserDomainAndStaRes", call -> {
            JsonArray domains = domainsOf(server, call);
            JsonArray stations = new JsonArray();
            for (JsonElement domain : domains) {
                for (JsonObject station : StandInServer.where(server.table("stations"), "domainId",
                        domain.getAsJsonObject().get("id").getAsString())) {
                    stations.add(station);
                }
            }
            JsonObject data = new JsonObject();
            data.add("domains", domains);
            data.add("stations", stations);
            return StandInServer.ok(data);
        });
    }

    private static JsonObject setStatus(StandInServer server, String userId, String status) {
        JsonObject user = byId(server, userId);
        if (user == null) {
            return StandInServer.fail(10001, "No such user");
        }
        user.addProperty("status", status);
        return StandInServer.ok(true);
    }

    private static JsonObject byId(StandInServer server, String userId) {
        List<JsonObject> users = StandInServer.where(server.table("users"), "userId", userId == null ? "" : userId);
        return users.isEmpty() ? null : users.get(0);
    }

    /** The user's domain and every domain below it. */
    private static JsonArray domainsOf(StandInServer server, StandInServer.Call call) {
        JsonObject user = byId(server, call.param("userId", String.valueOf(call.userId())));
        JsonArray result = new JsonArray();
        List<String> ids = new ArrayList<>();
        if (user != null) {
            ids.add(AccountRoutes.text(user, "domainId"));
        }
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject domain : StandInServer.where(server.table("domains"))) {
                String id = domain.get("id").getAsString();
                if (AccountRoutes.text(domain, "parentId").equals(ids.get(i)) && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        for (String id : ids) {
            result.add(StandInServer.where(server.table("domains"), "id", id).get(0));
        }
        return result;
    }

    /** A user as lists show it. */
    private static JsonObject shown(JsonObject user) {
        JsonObject row = user.deepCopy();
        row.remove("password");
        row.remove("rights");
        return row;
    }
}
