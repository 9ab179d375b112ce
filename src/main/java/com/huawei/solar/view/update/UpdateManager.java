/*
 * Checks a remote JSON descriptor for a newer build of the app, offers an optional or mandatory
 * update dialog, and reacts to download broadcasts by updating a notification or progress dialog
 * and launching the package installer. update() prepares a save directory and starts a CheckUpdate
 * thread, which fills the version fields and sets finnishCheck and isUpdate. showDialog() later
 * reads those flags to pick a dialog, and accepting starts UpdateService with the save path and
 * download URL. NewAppBroadcastReceiver handles the progress, completion, failure, restart,
 * install and cancel actions through static fields, since it runs outside the singleton.
 * showDialog must have set mainContent before any download starts, and invalidate() clears the
 * shared state when the flow ends.
 */
package com.huawei.solar.view.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.net.JSONReader;
import com.huawei.solar.service.PushService;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.homepage.station.StationActivity;
import com.huawei.solar.view.login.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton for the update check; most of its state is static so the nested receiver
 * and the static dialog helpers can reach it without an instance.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /**
     * Default descriptor address, passed through LocalData.getUpdateUrl before use, so the address
     * actually fetched is whatever that call returns.
     */
    private static final String JSON_URL ="https://app.example:8443/download/fusionsolar/update_fusionhome_cloud.json";
    private static final String APP_NAME = "FusionHome Cloud";

    /**
     * Target file for the downloaded package, set by init() inside mSavePath; static because
     * install() and cleanUpdateFile() are called from the receiver.
     */
    private static File apkFile;
    private static String mDownloadUrl;

    /**
     * Context passed to update(); init() uses it for paths and language, and CheckUpdate tests it
     * to decide whether to call back the login screen.
     */
    private static Context mContext;
    /**
     * Set from the descriptor's isForceupdate field; it decides between the progress-dialog path
     * and the notification path in every receiver case.
     */
    private static boolean isForceUpdate = false;
    private String mVersionName;
    private int mVersionCode;
    private String mDesc;
    /**
     * Installed version code; it stays 0 if the package lookup fails, so any positive remote code
     * then counts as newer.
     */
    private int currentVersionCode;
    private TextView versionCode, spkSize, updateContent;
    private TextView cancelTv, sureTv;
    private File mFile;
    private String mApkSize;
    private static String mSavePath;
    private static String mConfigLanguage;
    /**
     * Activity that owns the update dialogs, stored by showDialog(); it is also the context used
     * to start and stop services and to resend the restart broadcast.
     */
    private static Context mainContent;
    /**
     * True when the remote version code exceeds the installed one; read only by showDialog().
     */
    private static boolean isUpdate;
    /**
     * Notification manager, notification and its custom views are shared with the receiver;
     * notification and views are built lazily by initNotification().
     */
    private static NotificationManager manager;
    private static Notification notification;
    private static RemoteViews views;
    /**
     * Exists only during a forced update, created when the user accepts the mandatory dialog.
     */
    private static ProgressDialog mProgressDialog = null;
    /**
     * Ids recorded through setShownId(); null until the first call, and duplicates are kept.
     */
    private static List<Integer> idList = null;
    /**
     * Copied from a failed download broadcast; when true, invalidate() also removes notification
     * 0.
     */
    private static boolean isCancel = false;
    /**
     * Instance field, so a fresh instance after invalidate() starts with the check unfinished.
     */
    private boolean finnishCheck = false;
    private IsFinishCheck isFinishCheck;
    private static UpdateManager instance;


    private UpdateManager() {

    }

    /**
     * Lazy creation without synchronization; the exit paths null instance so the next call builds
     * a new manager.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }

        return instance;
    }

    /**
     * Does nothing until showDialog() has stored an activity. Only the service, notification
     * objects, progress dialog and instance are cleared; fields such as apkFile, mSavePath and
     * isForceUpdate keep their values.
     */
    public static void invalidate() {
        if (mainContent != null) {
            Intent stopIntent = new Intent(mainContent, UpdateService.class);

            mainContent.stopService(stopIntent);

            // The ongoing notification is removed here only when the last failure was flagged as
            // cancelled.
            if (isCancel) {
                manager.cancel(0);
            }

            manager = null;
            mProgressDialog = null;
            notification = null;
            views = null;
            instance = null;
        }
    }

    /**
     * Builds the ongoing, non-auto-cancel download notification around custom RemoteViews; later
     * progress broadcasts change these views and repost the same object under id 0.
     */
    private static void initNotification(Context mContext) {
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        views = new RemoteViews(mContext.getPackageName(), R.layout.my_notification_update);

        Notification.Builder mBuilder = new Notification.Builder(mContext.getApplicationContext());
        notification = mBuilder
                .setAutoCancel(false)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(mContext.getString(R.string.download_start))
                .setOngoing(true)
                .setContent(views)
                .build();

        // Title is the start text, a colon and APP_NAME; the bar starts at 0 of a maximum of 100.
        views.setTextViewText(R.id.tv_notification_title, mContext.getString(R.string.download_start) + ":" + APP_NAME);
        views.setTextViewText(R.id.tv_notification_progress_text, "0%");
        views.setProgressBar(R.id.pb_notification_progress, 100, 0, false);
    }

    public interface IsFinishCheck {
        public void finishToLogin();
    }

    /**
     * Chooses the save directory: the external storage root when it is mounted, otherwise the
     * app's internal files directory. mFile is that directory and apkFile the package file inside
     * it.
     */
    private void init() {
        mConfigLanguage = Utils.getConfigLanguge(mContext);
        manager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdDir = null;

            sdDir = Environment.getExternalStorageDirectory();
            getAvailableMemory(sdDir);
            // For example, an external root of /storage/emulated/0 gives /storage/emulated/0/
            // followed by APP_NAME and /download.
            mSavePath = sdDir + "/" + APP_NAME + "/download";
            mFile = new File(mSavePath);
        } else {
            File dataDir = null;

            dataDir = Environment.getDataDirectory();
            getAvailableMemory(dataDir);
            mSavePath = mContext.getFilesDir().getAbsolutePath() + "/" + APP_NAME + "Update";
            mFile = new File(mSavePath);
        }

        apkFile = new File(mSavePath, APP_NAME + ".apk");
    }

    /**
     * Entry point for a check. If the save directory cannot be created it returns without
     * checking; otherwise any existing package file is deleted before the check so a stale
     * download is never installed.
     */
    public void update(Context context) {
        mContext = context;

        init();

        if (!mFile.exists()) {
            boolean result = mFile.mkdirs();

            if (!result) {
                return;
            }
        }

        // In both branches the installed version is read before the thread starts, because
        // CheckUpdate compares against currentVersionCode.
        if (!apkFile.exists()) {
            getVersionCode(mContext);
            new CheckUpdate().start();
        } else if (apkFile.exists()) {
            cleanUpdateFile();
            getVersionCode(mContext);
            new CheckUpdate().start();
        }
    }

    /**
     * Optional-update dialog: accepting dismisses it and starts the download service, while cancel
     * and back only dismiss it.
     */
    private void showUpdateDialog() {
        View view = LayoutInflater.from(mainContent).
                inflate(R.layout.update_dialog, null);

        versionCode = (TextView) view.findViewById(R.id.version_code);
        spkSize = (TextView) view.findViewById(R.id.apk_size);
        updateContent = (TextView) view.findViewById(R.id.new_version_content);
        cancelTv = (TextView) view.findViewById(R.id.cancel_update);
        sureTv = (TextView) view.findViewById(R.id.sure_update);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainContent);

        builder.setCancelable(false);

        versionCode.setText("" + mVersionCode);
        spkSize.setText(mApkSize);
        updateContent.setText(mDesc);

        // The dialog is shown first and its content replaced afterwards, so the custom layout
        // takes the window the builder created.
        final AlertDialog dialog = builder.show();

        dialog.setContentView(view);
        // Width is set after show() because the window attributes apply to the live window; 300 dp
        // is converted to pixels for the device density.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        params.width = Utils.dp2Px(mainContent, 300);
        dialog.getWindow().setAttributes(params);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mStartService();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles one back press once; returning false leaves the
                // default key handling in place.
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {

                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * On NameNotFoundException the stack trace is printed and the previous value, initially 0, is
     * returned.
     */
    public int getVersionCode(Context context) {
        try {
            currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    /**
     * Static so the receiver's restart case can reuse it; the extras carry the title, save
     * directory, download URL and force flag to UpdateService.
     */
    private static void mStartService() {
        Intent updateIntent = new Intent(mainContent, UpdateService.class);
        updateIntent.putExtra("title", APP_NAME);
        updateIntent.putExtra("updateDir", mSavePath);
        updateIntent.putExtra("downloadUrl", mDownloadUrl);
        updateIntent.putExtra("isForceUpdate", isForceUpdate);

        mainContent.startService(updateIntent);
    }

    /**
     * Shown when a forced download completes. Install, cancel and back all end the same way:
     * notifications cleared, invalidate(), PushService stopped and the application exited.
     */
    private static void showForceInstallDialg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContent);

        builder.setTitle(mainContent.getResources().getString(R.string.install));
        builder.setCancelable(false);
        builder.setMessage(mainContent.getResources().getString(R.string.download_complete));
        // A null listener here only creates the button; its real handler is attached after show().
        builder.setPositiveButton(mainContent.getResources().getString(R.string.install), null);
        builder.setNegativeButton(mainContent.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        manager.cancelAll();
                        invalidate();

                        Intent stopIntent = new Intent(mainContent, PushService.class);
                        mainContent.stopService(stopIntent);
                        MyApplication.getApplication().exit();
                    }
                });

        final AlertDialog forceInstallDialog = builder.create();

        forceInstallDialog.show();
        // getButton() returns the button only once the dialog is shown, which is why this listener
        // is set after show().
        forceInstallDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Installer is launched before the app exits; install() adds
                // FLAG_ACTIVITY_NEW_TASK so it runs in its own task.
                install(mainContent);
                forceInstallDialog.dismiss();
                manager.cancelAll();
                invalidate();

                Intent stopIntent = new Intent(mainContent, PushService.class);
                mainContent.stopService(stopIntent);
                MyApplication.getApplication().exit();
            }
        });
        forceInstallDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                    manager.cancelAll();
                    invalidate();

                    Intent stopIntent = new Intent(mainContent, PushService.class);
                    mainContent.stopService(stopIntent);
                    MyApplication.getApplication().exit();
                }
                return false;
            }
        });
    }

    private static void install(Context mContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + apkFile.
                toString().trim());
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Mandatory-update dialog using the same layout, with the cancel label changed to quit. Quit
     * or back nulls the instance, clears notifications, stops PushService and exits the
     * application.
     */
    private void showForceUpdateDialog() {
        View view = LayoutInflater.from(mainContent).
                inflate(R.layout.update_dialog, null);

        versionCode = (TextView) view.findViewById(R.id.version_code);
        spkSize = (TextView) view.findViewById(R.id.apk_size);
        updateContent = (TextView) view.findViewById(R.id.new_version_content);
        cancelTv = (TextView) view.findViewById(R.id.cancel_update);
        sureTv = (TextView) view.findViewById(R.id.sure_update);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainContent);

        builder.setCancelable(false);
        cancelTv.setText(mainContent.getString(R.string.quit));

        versionCode.setText("" + mVersionCode);
        spkSize.setText(mApkSize);
        updateContent.setText(mDesc);

        final AlertDialog dialog = builder.show();

        dialog.setContentView(view);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        params.width = Utils.dp2Px(mainContent, 300);
        dialog.getWindow().setAttributes(params);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The progress dialog is created before the service starts so that forced-progress
                // broadcasts have a dialog to update.
                showForceDownloadDialog();
                mStartService();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                instance = null;
                manager.cancelAll();

                Intent stopIntent = new Intent(mainContent, PushService.class);
                mainContent.stopService(stopIntent);
                MyApplication.getApplication().exit();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();

                    instance = null;
                    manager.cancelAll();

                    Intent stopIntent = new Intent(mainContent, PushService.class);
                    mainContent.stopService(stopIntent);
                    MyApplication.getApplication().exit();
                }

                return false;
            }
        });
    }

    /**
     * Non-cancelable progress dialog, range 0 to 100; back does not close it but opens the quit
     * notice on top of it.
     */
    private void showForceDownloadDialog() {
        mProgressDialog = new ProgressDialog(mainContent);

        mProgressDialog.setTitle(mainContent.getResources().getString(R.string.version_update));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMessage(mainContent.getString(R.string.download_start));
        mProgressDialog.show();
        mProgressDialog.setProgress(0);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    showForceUpdateNoticeDialog();
                }
                return false;
            }
        });
    }

    /**
     * Asks whether to abandon the forced update: quit exits the whole application, while cancel
     * only closes this notice and leaves the progress dialog running.
     */
    private void showForceUpdateNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContent);

        builder.setTitle(mainContent.getResources().getString(R.string.exit_yes));
        builder.setCancelable(false);
        builder.setMessage(mainContent.getString(R.string.cancel_notice));
        builder.setPositiveButton(mainContent.getResources().getString(R.string.quit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        manager.cancelAll();
                        invalidate();

                        Intent stopIntent = new Intent(mainContent, PushService.class);
                        mainContent.stopService(stopIntent);
                        MyApplication.getApplication().exit();
                    }
                });

        builder.setNegativeButton(mainContent.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        Dialog updateNoticeDialog = builder.create();

        updateNoticeDialog.show();
        updateNoticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Background thread that downloads the descriptor and fills the version fields. A non-200
     * response leaves finnishCheck false and sends no callback; IO and JSON errors are only
     * logged, with no retry.
     */
    public class CheckUpdate extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream inStream = null;
            ByteArrayOutputStream outputStream = null;

            try {
                URL url = new URL(LocalData.getInstance().getUpdateUrl(JSON_URL));
                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");
                // Five-second limits for both connecting and reading.
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);
                conn.connect();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inStream = conn.getInputStream();
                    outputStream = new ByteArrayOutputStream();

                    byte[] data = new byte[1024];
                    int len;

                    // Reads the whole body in 1024-byte chunks into memory before parsing.
                    while ((len = inStream.read(data)) != -1) {
                        outputStream.write(data, 0, len);
                    }

                    // Decoded with the platform default charset.
                    String json = outputStream.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONReader jsonReader = new JSONReader(jsonObject);

                    mVersionCode = jsonReader.getInt("Ver_code");
                    mVersionName = jsonReader.getString("Version_name");
                    mApkSize = jsonReader.getString("Version_size");

                    // Description is chosen by the language suffix: a value ending in zh reads
                    // Description, one ending in ja reads Description_ja, and anything else
                    // Description_en.
                    if (mConfigLanguage.endsWith("zh")) {
                        mDesc = jsonReader.getString("Description");
                    } else if (mConfigLanguage.endsWith("ja")) {
                        mDesc = jsonReader.getString("Description_ja");
                    } else {
                        mDesc = jsonReader.getString("Description_en");
                    }

                    // 1 forces the update and 0 makes it optional; any other value leaves
                    // isForceUpdate as it was.
                    if (jsonReader.getInt("isForceupdate") == 1) {
                        isForceUpdate = true;
                    } else if (jsonReader.getInt("isForceupdate") == 0) {
                        isForceUpdate = false;
                    }

                    mDownloadUrl = jsonReader.getString("New_version_url");

                    // For example, installed 12 and remote 13 gives isUpdate true; 13 against 13
                    // gives false.
                    if (currentVersionCode < mVersionCode) {
                        isUpdate = true;
                    } else {
                        isUpdate = false;
                    }

                    // Set before the callback, so a showDialog() call made from finishToLogin
                    // finds the check finished.
                    finnishCheck = true;

                    // Only a LoginActivity context is called back, and isFinishCheck must be set
                    // by then; other screens have to call showDialog() themselves later.
                    if (mContext instanceof LoginActivity) {
                        LoginActivity loginActivity = (LoginActivity) mContext;

                        // Posted to the UI thread because the callback may create dialogs, which
                        // cannot be built on this worker thread.
                        loginActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isFinishCheck.finishToLogin();
                            }
                        });
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "run: " + e.toString());

            } catch (JSONException e) {
                Log.e(TAG, "run: " + e.toString());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "run: " + e.toString());
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Free bytes are block size times available blocks; for example, 4096 bytes times 1000 blocks
     * gives 4,096,000.
     */
    private long getAvailableMemory(File file) {
        StatFs mStatFs = new StatFs(file.getPath());
        long size = mStatFs.getBlockSize();
        long available = mStatFs.getAvailableBlocks();
        long length = size * available;

        return length;
    }

    public void setShownId(int id) {
        if (idList == null) {
            idList = new ArrayList<>();
        }

        idList.add(id);
    }

    /**
     * Returns the live list itself, or null when no id has been recorded.
     */
    public List<Integer> getShownId() {
        return idList;
    }

    /**
     * The boolean result of delete() is not checked.
     */
    private static void cleanUpdateFile() {
        apkFile.delete();
    }

    /**
     * Static nested receiver, so the system can create it without an UpdateManager; it works
     * through the static fields and dispatches on the intent action.
     */
    public static class NewAppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress notification is built only for optional updates; forced updates report
            // through the progress dialog instead.
            if (notification == null && !isForceUpdate) {
                initNotification(context);
            }

            switch (intent.getAction()) {
                case "com.huawei.app.DownloadComplete":
                    if (!isForceUpdate) {
                        // Optional path: the installer opens at once, and a completion
                        // notification is posted whose tap rebroadcasts this intent with the
                        // install action.
                        install(context);
                        intent.setAction("com.huawei.app.Install");

                        Notification.Builder mBuilder = new Notification.Builder(context.getApplicationContext());
                        PendingIntent pendingIntent = PendingIntent
                                .getBroadcast(context, 200, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        Notification notificationComplete = mBuilder.setAutoCancel(true)
                                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                                .setTicker(context.getString(R.string.download_complete))
                                .setContentTitle(context.getString(R.string.download_complete))
                                .setContentText(context.getString(R.string.click_to_install))
                                .setContentIntent(pendingIntent)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .build();

                        // Posting under id 0 replaces the progress notification.
                        manager.notify(0, notificationComplete);
                    } else {
                        // Wrapped in a try because the progress dialog may already be gone; the
                        // install dialog is shown either way.
                        try {
                            mProgressDialog.cancel();
                        } catch (Exception e) {
                            Log.e(TAG, "progress was gone!");
                        }

                        showForceInstallDialg();
                    }

                    break;

                case "com.huawei.app.DownloadFailed":
                    // The action is changed to restart before branching: an optional update waits
                    // for a tap on the failure notification, while a forced one rebroadcasts
                    // immediately and retries with no user input.
                    intent.setAction("com.huawei.app.Restart");
                    if (!isForceUpdate) {
                        isCancel = intent.getBooleanExtra("isCancel", false);

                        Notification.Builder mBuilder = new Notification.Builder(context.getApplicationContext());
                        PendingIntent pendingIntent = PendingIntent
                                .getBroadcast(context, 200, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        Notification notificationFailed = mBuilder.setAutoCancel(true)
                                .setSmallIcon(android.R.drawable.stat_sys_download)
                                .setTicker(context.getString(R.string.download_failed))
                                .setContentTitle(context.getString(R.string.download_failed))
                                .setContentText(context.getString(R.string.click_to_redownload))
                                .setContentIntent(pendingIntent)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setContentIntent(pendingIntent)
                                .build();

                        // Views are reset to 0% so the next attempt's progress notification starts
                        // empty.
                        views.setProgressBar(R.id.pb_notification_progress, 100, 0, false);
                        views.setTextViewText(R.id.tv_notification_progress_text, "0%");

                        manager.notify(0, notificationFailed);
                    } else {
                        mProgressDialog.setMessage(context.getString(R.string.download_failed) +
                                "\n" + context.getString(R.string.restart_download));
                        mProgressDialog.setProgress(0);
                        mainContent.sendBroadcast(intent);
                    }

                    break;

                case "com.huawei.app.Restart":
                    // Restart deletes the partial package, clears the optional notification, then
                    // starts the service again with the stored URL.
                    cleanUpdateFile();

                    if (!isForceUpdate) {
                        manager.cancel(0);
                    }

                    mStartService();

                    break;

                case "com.huawei.app.Downloading":
                        // Progress is a percentage out of 100 and defaults to 0 when the extra is
                        // missing.
                        int downloadingProgress = intent.getIntExtra("progress", 0);

                        views.setTextViewText(R.id.tv_notification_progress_text, downloadingProgress + "%");
                        views.setProgressBar(R.id.pb_notification_progress, 100, downloadingProgress, false);
                        // The same notification object is reposted so the changed RemoteViews
                        // replace the shown ones.
                        manager.notify(0, notification);

                    break;

                case "com.huawei.app.ForceUpdating":
                        int forceUpdateProgress = intent.getIntExtra("progress", 0);

                        // Guarded because progress may arrive before the dialog exists or after it
                        // has been cleared.
                        if (mProgressDialog != null) {
                            mProgressDialog.setProgress(forceUpdateProgress);
                        }

                    break;

                // Sent by tapping the completion notification; it removes that notification for
                // optional updates before opening the installer again.
                case "com.huawei.app.Install":
                    if (!isForceUpdate) {
                        manager.cancel(0);
                    }

                    install(context);

                    break;

                case "com.huawei.app.Cancel":
                    manager.cancel(0);
                    break;
            }
        }
    }

    /**
     * Only StationActivity and LoginActivity may host the dialogs. The activity is stored even
     * when nothing is shown, and a dialog appears only after a finished check found a newer
     * version.
     */
    public void showDialog(Context mContext) {
        if (mContext instanceof StationActivity || mContext instanceof LoginActivity) {
            mainContent = mContext;

            if (finnishCheck) {
                if (isUpdate) {
                    if (isForceUpdate) {
                        showForceUpdateDialog();
                    } else {
                        showUpdateDialog();
                    }
                }
            }
        }
    }

    /**
     * Must be set before update() is called from the login screen, because CheckUpdate
     * dereferences it once the check succeeds.
     */
    public void setIsFinishCheck(IsFinishCheck isFinishCheck) {
        this.isFinishCheck = isFinishCheck;
    }
}
