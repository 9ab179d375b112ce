/*
 * Android service that receives push notifications over MQTT with the Paho client. On start it
 * asks the server through PushModel to register for push. The reply supplies the MQTT user name,
 * password and topic, and the broker host is built from the IP stored in LocalData. It then builds
 * the client (init), connects on a background thread (connect) and registers a receiver for
 * ACTION_UNLOCKED. Paho callbacks and connect outcomes go back to the Handler as message codes: 1
 * carries a payload to show as a notification, 2 subscribes after a successful connect, and 3
 * retries after a failed one. reConnect repeats the registration from the start. onDestroy
 * disconnects, unregisters the receiver, clears notifications and sends a push logout.
 */
package com.huawei.solar.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.push.PushLogOutInfo;
import com.huawei.solar.bean.push.PushRegisterInfo;
import com.huawei.solar.model.push.PushModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.JSONReader;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Notifier;
import com.huawei.solar.utils.log.L;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

    public static final String TAG = "PushService";

    /**
     * Static, so a topic taken from a registration reply stays for later instances of the service
     * until another reply replaces it.
     */
    private static String myTopic = "test/topic";
    /**
     * These connection settings are replaced from the registration reply before init() builds the
     * client.
     */
    private String host = "tcp://203.0.113.10:61613";
    private String userName = "admin";
    private String userKey = "password";
    /**
     * MQTT client ID, filled in by init().
     */
    private String android_id;
    /**
     * Replaced on every init(). disConnect captures the current instance first, so closing the old
     * client never touches the new one.
     */
    private MqttClient client;
    private MqttConnectOptions options;
    private ScheduledExecutorService scheduler;
    private PushModel model;
    private ReconnectStartReceiver reconnectStartReceiver;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the service.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String message = (String) msg.obj;
                System.out.println("77777777" + message + "-----" + android_id);
                try {
                    // A payload that cannot be parsed throws JSONException here or in the reads
                    // below; the message is then only logged and no notification is shown.
                    JSONObject jsonObject = new JSONObject(message);
                    JSONReader jsonReader = new JSONReader(jsonObject);
                    JSONReader hide = new JSONReader(jsonReader.getJSONObject("hide"));
                    int msgType = hide.getInt("msgType");
                    String message1 = jsonReader.getString("message");
                    long keyId = hide.getLong("keyId");
                    String id = hide.getString("id");
                    Log.e(TAG, "handleMessage: keyId" + keyId);
                    Notifier notifier = new Notifier(PushService.this);
                    // Type 4 gets the update notification and type 5 the device-alarm one, both
                    // keyed by keyId. Types 1 to 3 share the generic notification with the type
                    // passed on. Any other type shows nothing but still reaches the broadcast
                    // below.
                    if (msgType == 4) {
                        Log.e(TAG, "handleMessage: UPDATE");
                        notifier.notifyMsgForUpdate(message1, keyId);
                    } else if (msgType == 5) {
                        notifier.notifyMsgForDevAlarm(message1, keyId);
                    } else if ((msgType == 3) || (msgType == 2) || (msgType == 1)) {
                        notifier.notifyMsg(message1, msgType);
                    }
                    // Every type except 5 also sends the broadcast and sets the flag in LocalData.
                    if (msgType != 5) {
                        Intent intent = new Intent("com.tdtech,wapp.service.push.SHOW_NOTIFICATION");
                        sendBroadcast(intent);
                        LocalData.getInstance().setIsShowPushMassage("ACTION_SHOW_NOTIFICATION", true);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "handleMessage: " + e.toString());
                }
            } else if (msg.what == 2) {
                try {
                    // QoS 1 subscription. Code 2 is only sent after connect() succeeds, and a
                    // clean session drops earlier subscriptions, so this runs after every
                    // successful connect.
                    client.subscribe(myTopic, 1);
                } catch (Exception e) {
                    Log.e(TAG, "handleMessage: " + e.toString());
                }
            } else if (msg.what == 3) {
                // This retry is a single extra attempt: on success it posts no code 2 to
                // subscribe, and on failure it posts no further code 3.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            client.connect(options);
                        } catch (Exception e) {
                            Log.e(TAG, "run: " + e.toString());
                        }
                    }
                }).start();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, never bound, so binding returns no binder.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is only created here; it is registered once a registration reply has
        // arrived.
        reconnectStartReceiver = new ReconnectStartReceiver(this);
    }

    /**
     * Called after each successful registration reply. reConnect unregisters first, so the
     * receiver is not registered twice.
     */
    private void registerConnectivityReceiver() {
        Log.i(TAG, "registerreconnectStartReceiver...");
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UNLOCKED");
        this.registerReceiver(reconnectStartReceiver, filter);
    }

    private void unRegisterConnectivityReceiver() {
        Log.i(TAG, "unregisterReconnectStartReceiver()...");
        // Android throws IllegalArgumentException when the receiver is not currently registered,
        // for example if no registration reply ever arrived.
        unregisterReceiver(reconnectStartReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // If unregistering throws because the receiver was never registered, the catch logs it and
        // cancelAll is skipped.
        try {
            disConnect();
            unRegisterConnectivityReceiver();
            manager.cancelAll();
        } catch (Exception e) {
            Log.e(TAG, "no notification, nullPointerException", e);
        }
        Map<String, String> map = new HashMap<String, String>();
        // The logout is sent only if onStartCommand or reConnect has created a model; its reply is
        // ignored.
        if (model != null) {
            model.logOutPush(map, new CommonCallback(PushLogOutInfo.class) {
                @Override
                public void onResponse(BaseEntity response, int id) {
                }
            });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, skips registration entirely and
        // a blank Intent is passed to super instead.
        if (intent == null) {
            return super.onStartCommand(new Intent(), flags, startId);
        }
        Map<String, String> map = new HashMap<String, String>();
        // Every start command makes a new PushModel, so each repeated start sends its own
        // registration request.
        model = new PushModel();
        model.registerPush(map, new CommonCallback(PushRegisterInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "pushRegister failed", e);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (response != null) {
                    PushRegisterInfo r = (PushRegisterInfo) response;
                    userName = r.getUserName();
                    userKey = r.getPassword();
                    String ip = LocalData.getInstance().getIp();
                    // From a stored value of the form host:port, only the part before the first
                    // colon is kept, and the broker port is fixed.
                    String[] ips = ip.split(":");
                    if (ips[0] != null) {
                        host = "tcp://" + ips[0] + ":61613";
                    }
                    L.d(TAG, "hostIp:" + host);
                    if (r.getTopic() != null) {
                        myTopic = r.getTopic();
                    }
                    // Order matters: init() builds the client and options that connect() uses, and
                    // the receiver is registered only after a client exists.
                    init();
                    connect();
                    registerConnectivityReceiver();
                }
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    private void startReconnect() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                if (!client.isConnected()) {
                    connect();
                }
            }
        }, 0 * 1000, 10 * 1000, TimeUnit.MILLISECONDS);
    }

    private void init() {
        try {
            // The device's Android ID is used as the MQTT client ID.
            android_id = GetAndroidId.id(this);
            // A connected previous client is shut down first. disConnect captures it before the
            // field is reassigned below.
            if (client != null && client.isConnected()) {
                disConnect();
            }
            // MemoryPersistence keeps in-flight QoS state in memory only.
            client = new MqttClient(host, android_id, new MemoryPersistence());
            options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setUserName(userName);
            options.setPassword(userKey.toCharArray());
            // Connection timeout of 10 seconds; keep-alive of 20 seconds is set below.
            options.setConnectionTimeout(10);
            MqttTopic topic = client.getTopic(myTopic);
            // Last will: a "close" payload at QoS 2, not retained, which the broker publishes if
            // this client drops without disconnecting. disConnect publishes the same payload
            // itself on a clean shutdown.
            options.setWill(topic, "close".getBytes(), 2, false);
            options.setKeepAliveInterval(20);
            client.setCallback(new MqttCallback() {

                @Override
                public void connectionLost(Throwable cause) {
                    System.out.println("connectionLost----------" + cause);
                    // Goes through connect(), so a successful reconnect posts code 2 and the topic
                    // is subscribed again.
                    if (!client.isConnected()) {
                        connect();
                    }
                }
                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    System.out.println("deliveryComplete---------" + token.isComplete());
                }

                @Override
                public void messageArrived(String topicName, MqttMessage message) throws Exception {
                    System.out.println("messageArrived---------- ");
                    Message msg = new Message();
                    msg.what = 1;
                    // Paho calls this on its own thread, so the payload text is handed to the
                    // Handler instead of building the notification here.
                    msg.obj = message.toString();
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "init: " + e.toString());
        }
    }

    private void connect() {
        // The blocking connect runs off the calling thread; only the resulting code is posted
        // back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    client.connect(options);
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.e(TAG, "run: " + e.toString());
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    private void disConnect() {
        // Captured before the thread starts because init() may assign a new client right after
        // this method returns.
        final MqttClient oldClient = client;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (oldClient != null) {
                        // Publishes the close payload before disconnecting. An MqttException at
                        // any step skips the remaining steps, including close().
                        oldClient.publish(myTopic, "close".getBytes(), 2, false);
                        oldClient.disconnect();
                        oldClient.close();
                    }
                } catch (MqttException e) {
                    L.e(TAG, "mqtt disconnect failed", e);
                }
            }
        }).start();
    }

    public void reConnect() {
        // Tears down the current connection and receiver, then runs the same registration sequence
        // as onStartCommand, reusing the existing model if there is one.
        disConnect();
        unRegisterConnectivityReceiver();
        Map<String, String> params = new HashMap<String, String>();
        if (null == model) {
            model = new PushModel();
        }
        model.registerPush(params, new CommonCallback(PushRegisterInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "pushRegister failed", e);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (response != null) {
                    PushRegisterInfo r = (PushRegisterInfo) response;
                    userName = r.getUserName();
                    userKey = r.getPassword();
                    String ip = LocalData.getInstance().getIp();
                    String[] ips = ip.split(":");
                    if (ips[0] != null) {
                        host = "tcp://" + ips[0] + ":61613";
                    }
                    L.d(TAG, "hostIp:" + host);
                    if (r.getTopic() != null) {
                        myTopic = r.getTopic();
                    }
                    init();
                    connect();
                    registerConnectivityReceiver();
                }
            }
        });
    }
}
