/*
 * A spotlight outline that draws itself at a point using a float value and a paint, and reports
 * its width and height.
 */
package com.huawei.solar.view.CustomViews.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {
    void draw(Canvas canvas, PointF point, float value, Paint paint);
    int getWidth();
    int getHeight();
}
