package com.huawei.solar.view.CustomViews.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * Viewfinder with two shapes: the square frame for QR codes, and for barcodes a frame of the same
 * width but a third of the height.
 */
public class MyViewfinderView extends ViewfinderView {
    private boolean isBarcode;

    public MyViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void switchScanModel(boolean isBarcode) {
        this.isBarcode = isBarcode;
        refreshSizes();
        invalidate();
    }

    @Override
    protected void refreshSizes() {
        super.refreshSizes();
        if (isBarcode) {
            framingRect = flatten(framingRect);
            previewFramingRect = flatten(previewFramingRect);
        }
    }

    private static Rect flatten(Rect rect) {
        if (rect == null) {
            return null;
        }
        int height = rect.height() / 3;
        int top = rect.centerY() - height / 2;
        return new Rect(rect.left, top, rect.right, top + height);
    }
}
