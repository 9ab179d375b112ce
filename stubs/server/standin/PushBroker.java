/*
 * Stand-in for the push side of the management server: an MQTT broker (moquette 0.17) on 127.0.0.1:61613, the port
 * the app's PushService connects to on the server's host. It is started when the first app registers for push
 * (/app/register) and then serves every stand-in server of the process. Each registered app gets its own broker
 * account and topic; publish(...) sends the app's push payload {message, hide:{msgType, keyId, id}} to a user's
 * topic, as the server does when its data changes (msgType 1 defect, 2 patrol, 3 notice, 4 upgrade, 5 device alarm).
 */
package standin;

import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class PushBroker {

    public static final int PORT = 61613;

    private static Server broker;

    /** Broker user name -> password, as /app/register handed them out. */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();

    /** The topic each connected client has subscribed to. */
    private static final Map<String, String> SUBSCRIBED = new ConcurrentHashMap<>();

    private PushBroker() {
    }

    static synchronized void start() throws IOException {
        if (broker != null) {
            return;
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(PORT));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("telemetry_enabled", "false");
        IAuthenticator authenticator = (clientId, user, password) ->
                user != null && password != null && new String(password, StandardCharsets.UTF_8).equals(ACCOUNTS.get(user));
        IAuthorizatorPolicy anyTopic = new IAuthorizatorPolicy() {
            @Override
            public boolean canWrite(Topic topic, String user, String client) {
                return true;
            }

            @Override
            public boolean canRead(Topic topic, String user, String client) {
                return true;
            }
        };
        AbstractInterceptHandler subscriptions = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "standin";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                SUBSCRIBED.put(msg.getClientID(), msg.getTopicFilter());
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage msg) {
                SUBSCRIBED.remove(msg.getClientID());
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage msg) {
                SUBSCRIBED.remove(msg.getClientID());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        };
        Server server = new Server();
        server.startServer(new MemoryConfig(p), Collections.singletonList(subscriptions), null, authenticator, anyTopic);
        broker = server;
    }

    /** The topic of a user's app. */
    static String topic(long userId) {
        return "solar/push/" + userId;
    }

    static void addAccount(String user, String password) {
        ACCOUNTS.put(user, password);
    }

    static void removeAccount(String user) {
        ACCOUNTS.remove(user);
    }

    /** True once an app subscribed to the user's topic. */
    public static boolean subscribed(long userId) {
        return SUBSCRIBED.containsValue(topic(userId));
    }

    /** How many apps are connected now. */
    public static synchronized int clients() {
        return broker == null ? 0 : broker.listConnectedClients().size();
    }

    /** Sends a push to a user's app; does nothing while no app has registered. */
    public static synchronized void publish(long userId, int msgType, long keyId, String message) {
        if (broker == null) {
            return;
        }
        JsonObject hide = new JsonObject();
        hide.addProperty("msgType", msgType);
        hide.addProperty("keyId", keyId);
        hide.addProperty("id", String.valueOf(keyId));
        JsonObject payload = new JsonObject();
        payload.addProperty("message", message);
        payload.add("hide", hide);
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic(userId)).retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.toString(), StandardCharsets.UTF_8)).build(), "standin");
    }
}
