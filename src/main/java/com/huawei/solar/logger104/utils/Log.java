/*
 * Mirrors each message to Android logcat and buffers one formatted line per call in a shared
 * static list. When the list reaches LOG_SIZE entries, or when flushLog is called, its contents
 * are copied and the list is cleared. The copy goes to a low-priority thread, which appends it
 * under a timestamp header to a text file in an external-storage directory. The buffer-touching
 * methods are synchronized on the class, and file appends are serialized on WRITE_LOCK, so callers
 * do not wait on disk I/O.
 */
package com.huawei.solar.logger104.utils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.log.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日志
 *
 */
public class Log {
    /**
     * Counted in lines, not bytes: 4 * 1024 = 4,096 buffered entries trigger a write. It is also
     * the initial capacity of logs.
     */
    public static final int LOG_SIZE = 4 * 1024;
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String LOG_SEPARATE = "\t|\t";
    /**
     * A single shared SimpleDateFormat instance; it is only used inside the synchronized writeLog,
     * so calls to it do not overlap.
     */
    private static SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    public static final ArrayList<String> logs = new ArrayList<>(LOG_SIZE);
    /**
     * Separate from the class monitor, so a background append never blocks threads that are
     * logging or flushing.
     */
    private static final Object WRITE_LOCK = new Object();

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
        writeLog(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
        writeLog(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
        writeLog(tag, msg);
    }

    public static void e(String tag, String msg, Throwable error)
    {
        android.util.Log.e(tag, msg, error);
        // The throwable's toString() is folded into the buffered line, so error must be non-null
        // or this call throws before anything is buffered.
        writeLog(tag, msg + " error = " + error.toString());
    }

    //缓存日志内容，缓存满时写到文件
    public static synchronized void writeLog(String tag, String msg) {
        //缓存的日志达到 LOG_SIZE 行时，保存到文件中去
        if (logs.size() >= LOG_SIZE) {
            // The old entries move into a fresh list and the shared one is emptied, so the
            // background writer owns its copy while new entries keep arriving.
            final List<String> temp = arrayCopy(logs);
            logs.clear();
            if (temp != null) {
                writeLog(temp);
            }
        }
        //生成日志
        StringBuffer sb = new StringBuffer();
        String time = format.format(System.currentTimeMillis());
        // Pads the time string to at least 13 characters; it is never truncated.
        sb.append(String.format(Locale.ENGLISH, "%-13s", time));
        sb.append(LOG_SEPARATE);
        // Tags shorter than five characters get trailing spaces, so "IO" becomes "IO   "; longer
        // tags are kept whole.
        sb.append(String.format(Locale.ENGLISH, "%-5s", tag));
        sb.append(LOG_SEPARATE);
        if (msg != null && msg.length() > 0) {
            sb.append(msg);
        }
        // Each entry already ends in a newline, and the file writer adds another, so saved entries
        // are separated by blank lines.
        sb.append("\n");
        logs.add(sb.toString());
    }

    public static String getHeadStr() {
        String nowTime = Utils.getFormatTimeYYMMDDHHMMSS(System.currentTimeMillis());
        return  "------------" +nowTime + "--------------\n";
    }

    /**
     * The parameter shadows the static logs field, so everything inside refers to the copied list,
     * not the shared buffer.
     */
    private static void writeLog(final List<String> logs) {
        Thread logThread = new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer buffer = new StringBuffer();
                buffer.append(getHeadStr());
                for (String lg : logs) {
                    buffer.append(lg + "\n");
                }
                // Names have minute resolution, so a second write within the same minute appends
                // to the same file.
                File file = createLogFile();
                // One writer at a time, so two threads appending to the same file do not interleave.
                synchronized (WRITE_LOCK) {
                    // On API level 19 and later, try-with-resources closes both streams. The else
                    // branch does the same work with manual closes for older devices.
                    if (Build.VERSION.SDK_INT >= 19) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file, true);
                             PrintWriter printWriter = new PrintWriter(fileOutputStream)) {
                            printWriter.write(buffer.toString());
                            printWriter.flush();
                        } catch (Exception e) {
                            L.e("crashHandle", "error", e);
                        }
                    } else {
                        FileOutputStream fileOutputStream = null;
                        PrintWriter printWriter = null;
                        try {
                            fileOutputStream = new FileOutputStream(file, true);
                            printWriter = new PrintWriter(fileOutputStream);
                            printWriter.write(buffer.toString());
                            printWriter.flush();
                        } catch (Exception e) {
                            L.e("crashHandle", "error", e);
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    L.e("iCleanPower", "close file error");
                                }
                            }
                            if (printWriter != null) {
                                try {
                                    printWriter.close();
                                } catch (Exception e) {
                                    L.e("iCleanPower", "close file error");
                                }
                            }
                        }
                    }
                }
                // Empties only the copy that was just written; the shared buffer was already
                // cleared by the caller.
                logs.clear();
            }
        });
        // Minimum priority keeps file writing from competing with the threads that produce log
        // lines.
        logThread.setPriority(Thread.MIN_PRIORITY);
        logThread.start();
    }


    /**
     * 创建日志目录，外部存储不可用或创建失败时返回 null
     */
    private static File createDirFile() {

        String path = "";
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        if (!TextUtils.isEmpty(path)) {
            path += File.separator + "iCleanPower" + File.separator + "Log";
            file = new File(path);
            // A directory that already exists is reused. If it is missing and mkdirs fails, null
            // is returned rather than an unusable path.
            if (!file.exists() && !file.mkdirs()) {
                file = null;
            }
        }
        return file;
    }

    private static String createFileName() {
        // The pattern is year_month_day_hour_minute with "_sc.txt" appended, so every flush within
        // one minute lands in the same file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String fileName = formatter.format(curDate) + "_sc.txt";
        return fileName;
    }


    /**
     * Writes whatever is buffered now, however few entries that is. Synchronized like writeLog, which the socket
     * threads call while a screen flushes.
     */
    public static synchronized void flushLog() {
        final List<String> temp = arrayCopy(logs);
        logs.clear();
        if (temp != null) {
            writeLog(temp);
        }
    }

    /**
     * Copies element by element into a list presized to the current size. The result is never
     * null, so callers' null checks always pass.
     */
    public static List<String> arrayCopy(ArrayList<String> logs) {
        int size = logs.size();
        ArrayList<String> ar = new ArrayList<>(size);
        for (String val : logs) {
            ar.add(val);
        }
        return ar;
    }

    private static File createLogFile() {
        File file = createDirFile();
        String fileName = createFileName();
        // When createDirFile returns null, File(null, name) resolves the name against the
        // process's working directory instead.
        File log = new File(file, fileName);
        return log;
    }

}
