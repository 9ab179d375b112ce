package com.huawei.solar.utils;

import android.graphics.Bitmap;

/**
 * Picture helpers for uploads.
 */
public class ImageFactory {

    /**
     * The bitmap scaled down, keeping its aspect ratio, to fit within pixelW x pixelH; a bitmap
     * that already fits is returned as it is.
     */
    public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        float scale = Math.min(pixelW / image.getWidth(), pixelH / image.getHeight());
        if (scale >= 1) {
            return image;
        }
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
    }
}
