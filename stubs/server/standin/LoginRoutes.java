/*
 * Part of the management-server stand-in (see StandInServer): login, rights, the user's domain, the login page's
 * logo and title, and logout.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(final StandInServer server) {
        server.openRoute("/user/login", call -> {
            List<JsonObject> users = StandInServer.where(server.table("users"), "loginName", call.param("loginName", ""));
            if (users.isEmpty() || !users.get(0).get("password").getAsString().equals(call.param("password"))) {
                return StandInServer.fail(10001, "Wrong user name or password");
            }
            JsonObject user = users.get(0);
            call.replyHeaders.put("tokenId", server.newSession(user));
            JsonObject data = user.deepCopy();
            data.remove("password");
            data.remove("rights");
            return StandInServer.ok(data);
        });
        // the rights sit at the top level, in "datas", as AuthInfo reads them
        server.route("/role/queryUserRolSrc", call -> {
            JsonObject reply = StandInServer.ok(null);
            JsonArray datas = new JsonArray();
            for (JsonElement right : call.user.getAsJsonArray("rights")) {
                JsonObject item = new JsonObject();
                item.add("id", right);
                datas.add(item);
            }
            reply.add("datas", datas);
            return reply;
        });
        server.route("/domain/getUserDomain", call -> {
            String domainId = call.user.get("domainId").getAsString();
            return StandInServer.ok(StandInServer.where(server.table("domains"), "id", domainId).get(0));
        });
        server.openRoute("/enterpriseInfo/getLogoAndTitle", call -> {
            JsonObject reply = StandInServer.ok(server.store().getAsJsonObject("enterprise"));
            reply.addProperty("buildCode", server.store().get("buildCode").getAsString());
            return reply;
        });
        server.route("/user/loginOut", call -> {
            server.endSession(call.token);
            return StandInServer.ok(null);
        });
    }
}
