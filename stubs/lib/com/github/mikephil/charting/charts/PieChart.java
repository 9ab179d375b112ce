/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: a pie chart View over
 * PieData. Keeps its pie settings (percent values, centre text, rotation, hole radius) and draws plain slices from
 * the rotation angle, the hole, the centre text and, where the data set asks, the slice values. A Highlight's x is
 * the slice index; slices are selected through highlightValue only.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues = false;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private float mHoleRadiusPercent = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Values are handed to the formatter as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    @Override
    protected float[] getBaseOffsets() {
        return new float[]{0f, 0f, 0f, 0f};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f;
        float cx = content.centerX();
        float cy = content.centerY();
        if (set == null || radius <= 0f) {
            return;
        }
        float total = 0f;
        for (PieEntry e : set.getValues()) {
            total += Math.abs(e.getValue());
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float hole = radius * mHoleRadiusPercent / 100f;
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                float value = mUsePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                double mid = Math.toRadians(angle + sweep / 2f);
                float r = (radius + hole) / 2f;
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(dp(10));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(formatValue(set, value, e, 0), cx + (float) (r * Math.cos(mid)),
                        cy + (float) (r * Math.sin(mid)), mPaint);
            }
            angle += sweep;
        }
        if (hole > 0f) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, hole, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(dp(mCenterTextSize));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCenterText.toString(), cx, cy + dp(mCenterTextSize) / 3f, mPaint);
        }
    }
}
