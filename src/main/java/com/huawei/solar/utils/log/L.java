package com.huawei.solar.utils.log;

import android.os.Environment;
import android.util.Log;

import com.huawei.solar.utils.log.ringbuffer.StringRingBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App log: each line goes to android.util.Log and into a ring buffer of the latest BUFFER_SIZE
 * lines. flushBuffer writes the buffered lines to a file and starts a new, empty buffer.
 */
public class L {
    private static final String TAG = "L";
    private static final int BUFFER_SIZE = 1000;
    private static final Object LOCK = new Object();
    private static StringRingBuffer buffer = new StringRingBuffer(BUFFER_SIZE);

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        buffer("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        buffer("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        buffer("E", tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        buffer("E", tag, msg + " error = " + tr);
    }

    private static void buffer(String level, String tag, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
        synchronized (LOCK) {
            buffer.add(time + " " + level + "/" + tag + ": " + msg);
        }
    }

    /**
     * Hands the buffered lines to a background thread that writes them to
     * iCleanPower/Log/<time>_app.txt on external storage. Without mounted storage the lines are
     * dropped. Either way the buffer starts empty again.
     */
    public static void flushBuffer() {
        final String[] lines;
        synchronized (LOCK) {
            lines = buffer.getBuffer();
            buffer = new StringRingBuffer(BUFFER_SIZE);
        }
        if (lines.length == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeFile(lines);
            }
        }).start();
    }

    private static void writeFile(String[] lines) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "iCleanPower" + File.separator + "Log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String name = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + "_app.txt";
        try (PrintWriter writer = new PrintWriter(new FileOutputStream(new File(dir, name)))) {
            for (String line : lines) {
                writer.println(line);
            }
        } catch (Exception e) {
            Log.e(TAG, "flushBuffer error", e);
        }
    }
}
