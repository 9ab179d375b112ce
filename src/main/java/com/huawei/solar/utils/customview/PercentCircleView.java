/*
 * Draws a grey full ring, then a green arc over it, then the rounded percentage in the middle.
 * setProgress clamps and invalidates, so onDraw only ever sees 0 to 100. Every size comes from the
 * smaller side of the view at draw time.
 */
package com.huawei.solar.utils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise to a percentage (the energy store's state of charge), with the
 * percentage in its middle.
 */
public class PercentCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts at 0 and is kept within 0 to 100 by setProgress.
     */
    private double progress;

    public PercentCircleView(Context context) {
        super(context);
    }

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the smaller side, and the oval is inset by half a stroke so the
        // ring stays inside the view: in a 200 x 300 view, stroke 20, size 180, oval (10, 60) to
        // (190, 240).
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x0B, 0xBF, 0x71));
        // On a Canvas, -90 degrees is twelve o'clock and positive sweeps go clockwise; at 3.6
        // degrees per percent, 25 gives a quarter ring.
        canvas.drawArc(oval, -90, (float) (progress * 3.6), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // Math.round turns 42.5 into 43%; the baseline drops by size/12 to lower text that is
        // size/4 high.
        canvas.drawText(Math.round(progress) + "%", getWidth() / 2f, getHeight() / 2f + size / 12, paint);
    }
}
