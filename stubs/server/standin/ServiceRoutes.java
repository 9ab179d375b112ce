/*
 * Part of the management-server stand-in (see StandInServer): the app-update file and the APK it names, push
 * registration (the broker is PushBroker), and the poverty-relief household list.
 */
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ServiceRoutes {

    /** Where the app's update setting points by default (host and port excepted). */
    static final String UPDATE_JSON = "/download/fusionsolar/update_fusionhome_cloud.json";

    private ServiceRoutes() {
    }

    static void register(final StandInServer server) {
        // the update description; New_version_url is kept relative in the store and served absolute
        server.openRoute(UPDATE_JSON, call -> {
            JsonObject update = server.store().getAsJsonObject("appUpdate").deepCopy();
            update.addProperty("New_version_url", "http://" + server.address() + update.get("New_version_url").getAsString());
            call.rawReply = update.toString().getBytes(StandardCharsets.UTF_8);
            call.replyHeaders.put("Content-Type", "application/json;charset=UTF-8");
            return null;
        });
        String apkPath = server.store().getAsJsonObject("appUpdate").get("New_version_url").getAsString();
        server.openRoute(apkPath, call -> {
            // a stand-in package: 64 KiB, so the download reports progress along the way
            byte[] apk = new byte[64 * 1024];
            Arrays.fill(apk, (byte) 'A');
            call.rawReply = apk;
            call.replyHeaders.put("Content-Type", "application/vnd.android.package-archive");
            return null;
        });

        final Map<String, String> pushUsers = new ConcurrentHashMap<>();
        // push: a broker account and topic per registered app, at the top level as PushRegisterInfo reads them
        server.route("/app/register", call -> {
            PushBroker.start();
            String user = "app" + call.userId() + "-" + UUID.randomUUID().toString().substring(0, 8);
            String password = UUID.randomUUID().toString();
            PushBroker.addAccount(user, password);
            pushUsers.put(call.token, user);
            JsonObject reply = StandInServer.ok(null);
            reply.addProperty("userName", user);
            reply.addProperty("password", password);
            reply.addProperty("topic", PushBroker.topic(call.userId()));
            return reply;
        });
        // open: the push service's logout may arrive after the app's own /user/loginOut ended the session
        server.openRoute("/app/pushLogOut", call -> {
            String user = pushUsers.remove(call.token);
            if (user != null) {
                PushBroker.removeAccount(user);
            }
            JsonObject reply = StandInServer.ok(null);
            reply.addProperty("topicid", PushBroker.topic(call.userId()));
            return reply;
        });

        // poverty-relief households, paged
        server.route("/povertyAll/listPoor", call -> StandInServer.ok(StandInServer.page(
                StandInServer.where(server.table("poorHouseholds")), call.intParam("page", 1), call.intParam("pageSize", 20))));
    }
}
