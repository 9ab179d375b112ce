package com.huawei.solar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.solar.MyApplication;
import com.huawei.solar.utils.log.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture helpers for uploads.
 */
public class PicUtils {

    private static final String TAG = "PicUtils";

    /**
     * A JPEG copy of the picture at path, scaled down to fit within width x height, in the app's
     * cache directory; null when the picture can not be read or written.
     */
    public static File getCompressFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = ImageFactory.ratio(bitmap, width, height);
        File file = new File(MyApplication.getContext().getCacheDir(), "compress_" + new File(path).getName());
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            L.e(TAG, "compress failed", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    L.e(TAG, "close failed", e);
                }
            }
        }
        return file;
    }
}
