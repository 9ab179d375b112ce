/*
 * Downloads an update apk on a worker thread and reports the outcome through broadcasts. Each
 * start reads the URL, file name, directory and force-update flag from the intent, then launches a
 * download thread that writes to the apk file and broadcasts progress. The thread polls a stop
 * flag that onDestroy sets, and it hands its final result code to a Handler that broadcasts
 * completion or failure and stops the service.
 */
package com.huawei.solar.view.update;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the update apk and reports progress by broadcast.
 */
public class UpdateService extends Service {

    private static final String TAG = "UpdateService";

    private static final int DOWNLOAD_COMPLETE = 0;

    private static final int DOWNLOAD_FAIL = 1;

    // Send broadcast msg
    private Intent mIntent;

    // Download url
    private String mDownloadUrl;

    // Download directory
    private File updateDir = null;

    // Store Downloading file
    private File apkFile = null;

    // Apk file name without suffix
    private String title;

    /**
     * Cleared on each start and set by onDestroy; the download thread checks it before writing
     * each chunk, so a stop takes effect at the next read.
     */
    private boolean stopFlags = false;

    /**
     * Chooses the progress action name, ForceUpdating or Downloading, and suppresses the Cancel
     * broadcast when a download is stopped.
     */
    private boolean isForceUpdate = false;

    private static final int CONNECT_TIMEOUT = 20 * 1000;

    private static final int READ_TIMEOUT = 60 * 1000;


    @Override
    public void onCreate() {
        mIntent = new Intent();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The download thread is not interrupted; it leaves its read loop only after its next read
        // returns.
        stopFlags = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret;
        // A null intent carries no download details, so this start is stopped and the system is
        // asked not to restart the service.
        if (null == intent) {
            stopSelf(startId);
            ret = Service.START_NOT_STICKY;
        } else {
            // Reset so that a new start after an earlier stop is not abandoned at its first chunk.
            stopFlags = false;
            title = intent.getStringExtra("title");
            mDownloadUrl = intent.getStringExtra("downloadUrl");
            isForceUpdate = intent.getBooleanExtra("isForceUpdate", false);
            updateDir = new File(intent.getStringExtra("updateDir"));
            if (null == mDownloadUrl) {
                stopSelf();
                return Service.START_NOT_STICKY;
            }
            // For example, title "app" gives "app.apk" inside updateDir.
            apkFile = new File(updateDir, title + ".apk");
            new DownloadUpdateFile().start();
            super.onStartCommand(intent, flags, startId);
            // If the process is killed before stopSelf, the system redelivers this intent. The
            // download then starts over, and FileOutputStream truncates the partial file.
            ret = Service.START_REDELIVER_INTENT;
        }
        return ret;

    }

    /**
     * Handler process
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    mIntent.setAction("com.huawei.app.DownloadComplete");
                    sendBroadcast(mIntent);
                    stopSelf();
                    break;
                case DOWNLOAD_FAIL:
                    mIntent.setAction("com.huawei.app.DownloadFailed");
                    mIntent.putExtra("isCancel", true);
                    sendBroadcast(mIntent);
                    stopSelf();
                    break;
                // The cancel code -1 lands here; it only stops the service, since the loop has
                // already sent Cancel when one applies.
                default:
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * The Thread download file
     */
    public class DownloadUpdateFile extends Thread {
        @Override
        public void run() {
            // The message is sent from the finally block whatever the outcome, so the handler
            // always gets one result per run.
            Message msg = Message.obtain();
            // Counts as failed unless the download finishes with data
            msg.what = DOWNLOAD_FAIL;
            URL url;
            HttpURLConnection httpConnection = null;
            InputStream mInputStream = null;
            FileOutputStream fos = null;
            try {
                url = new URL(mDownloadUrl);
                httpConnection = (HttpURLConnection)url.openConnection();
                httpConnection.setRequestMethod("GET");
                httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
                httpConnection.setReadTimeout(READ_TIMEOUT);
                httpConnection.connect();
                int responseCode = httpConnection.getResponseCode();
                // Any response other than 200 skips the body and leaves the result at
                // DOWNLOAD_FAIL.
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    long len;
                    int updateTotalSize = 0;
                    int progress = 0;
                    // Last reported progress step, advanced by 5 per broadcast
                    int downloadCount = 0;
                    // Returns -1 when the server gives no length, and progress then stays 0 for
                    // the whole download.
                    updateTotalSize = httpConnection.getContentLength();
                    mInputStream = httpConnection.getInputStream();
                    fos = new FileOutputStream(apkFile);
                    byte[] buf = new byte[5120];
                    len = 0;
                    int product = 0;
                    while ((product = mInputStream.read(buf)) != -1) {
                        if (stopFlags) {
                            msg.what = -1;
                            if (!isForceUpdate) {
                                mIntent.setAction("com.huawei.app.Cancel");
                                sendBroadcast(mIntent);
                            }
                            break;
                        }
                        fos.write(buf, 0, product);
                        len += product;
                        // Example: with 1,000,000 total bytes and 230,000 read, progress is 23.
                        // Because len is a long, len * 100 cannot overflow int.
                        progress = updateTotalSize > 0 ? (int)(len * 100 / updateTotalSize) : 0;
                        if (!isForceUpdate) {
                            // Trace: on the first chunk downloadCount is 0, so a broadcast is sent
                            // and it becomes 5. If progress then reads 23, 23 − 5 ≥ 5 sends
                            // another and it becomes 10. A broadcast goes out on each chunk until
                            // the count is within 5 of progress.
                            if (0 == downloadCount || progress - downloadCount >= 5) {
                                mIntent.setAction("com.huawei.app.Downloading");
                                mIntent.putExtra("progress", progress);
                                sendBroadcast(mIntent);
                                downloadCount += 5;
                            }
                        } else {
                            if (0 == downloadCount || progress - downloadCount >= 5) {
                                mIntent.setAction("com.huawei.app.ForceUpdating");
                                mIntent.putExtra("progress", progress);
                                sendBroadcast(mIntent);
                                downloadCount += 5;
                            }
                        }
                    }
                    fos.flush();
                    // An empty body or a stopped loop is not treated as complete; a stop keeps the
                    // result at -1.
                    if (len > 0 && !stopFlags) {
                        msg.what = DOWNLOAD_COMPLETE;
                    }
                }
            } catch (MalformedURLException e) {
                msg.what = DOWNLOAD_FAIL;
                Log.e(TAG, "MalformedURLException", e);
            } catch (IOException e) {
                msg.what = DOWNLOAD_FAIL;
                Log.e(TAG, "IOException", e);
            } finally {
                if (null != httpConnection) {
                    httpConnection.disconnect();
                }
                if (null != mInputStream) {
                    try {
                        mInputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "IOException", e);
                    }
                }
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, "IOException", e);
                    }
                }
                updateHandler.sendMessage(msg);
            }

        }
    }

}
