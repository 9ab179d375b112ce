package com.huawei.solar.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.solar.R;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.personal.DeviceUpdateDetailActivity;
import com.huawei.solar.view.personal.InforMationActivity;

/**
 * Shows a push message from PushService in the status bar; a tap opens the screen for its type.
 */
public class Notifier {
    /**
     * Each push gets its own notification id, starting at 1 so none replaces UpdateManager's
     * download notification (id 0).
     */
    private static int notifyId = 0;

    private Context context;

    private NotificationManager manager;

    public Notifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Defect (1), patrol (2) and notice (3) messages. The push gives no key id here, so the tap
     * opens the message list, whose rows open the detail screens.
     */
    public void notifyMsg(String message, int msgType) {
        Intent intent = new Intent(context, InforMationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        show(message, intent);
    }

    /**
     * Device alarm (5): the tap opens the home screen. The flag is set when the message arrives,
     * since a tap runs no code here; the monitoring tab shows the device alarms on its next resume.
     */
    public void notifyMsgForDevAlarm(String message, long keyId) {
        MainActivity.haveDevAlarm = true;
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        show(message, intent);
    }

    /**
     * Device upgrade (4): the tap opens that upgrade's details.
     */
    public void notifyMsgForUpdate(String message, long keyId) {
        Intent intent = new Intent(context, DeviceUpdateDetailActivity.class);
        intent.putExtra("keyId", keyId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        show(message, intent);
    }

    private void show(String message, Intent intent) {
        int id;
        synchronized (Notifier.class) {
            id = ++notifyId;
        }
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder mBuilder = new Notification.Builder(context.getApplicationContext());
        Notification notification = mBuilder.setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(message)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .build();
        manager.notify(id, notification);
    }
}
