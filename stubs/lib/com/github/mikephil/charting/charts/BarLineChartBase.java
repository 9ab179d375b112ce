/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: base of the bar, line
 * and combined charts. Keeps the left and right y axes and the zoom settings (this stand-in does not zoom), draws
 * plain bars and lines with their axis labels, and turns a tap into a selection of the nearest entry: a tap on the
 * value already selected, or outside the drawing area, clears it (the listener is told either way).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Unlike the library, which pans, pinch-zooms and double-tap-zooms through its touch listener,
 * this stub never moves or scales the view, so the scale and double-tap flags below are only
 * stored and read back.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    /** The x range drawn, set on each draw. */
    private float mXMin, mXMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    /** The bar data drawn by this chart, or null. */
    protected abstract BarData getBarDataForDrawing();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the event goes to the parent here, while the library's onTouchEvent returns
        // false.
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        // Only a lifted finger is handled; the library also reacts to drags, flings and pinches.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h == null || h.equalTo(mHighlighted)) {
                highlightValue(null, true);
            } else {
                highlightValue(h, true);
            }
            performClick();
        }
        return true;
    }

    /** The selectable entry nearest in x to the point, or null outside the drawing area. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        RectF content = mViewPortHandler.getContentRect();
        if (mData == null || !content.contains(x, y) || mXMax <= mXMin) {
            return null;
        }
        float xValue = mXMin + (x - content.left) / content.width() * (mXMax - mXMin);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                // The nearest entry is chosen by its x distance alone, whatever its y; the library
                // weighs pixel distance in both x and y among the entries closest in x.
                float distance = Math.abs(e.getX() - xValue);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getBaseOffsets() {
        // These are fixed margins in dp; the library works out its offsets from the measured size
        // of the axis labels.
        float left = mAxisLeft.isEnabled() ? dp(40) : dp(8);
        float right = mAxisRight.isEnabled() ? dp(40) : dp(8);
        float bottom = mXAxis.isEnabled() ? dp(20) : dp(8);
        return new float[]{left, dp(12), right, bottom};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        BarData barData = getBarDataForDrawing();
        float barWidth = barData == null ? 0f : barData.getBarWidth();
        if (mXAxis.isAxisMinCustom()) {
            mXMin = mXAxis.getAxisMinimum();
        } else {
            mXMin = mData.getXMin() - barWidth / 2f;
        }
        if (mXAxis.isAxisMaxCustom()) {
            mXMax = mXAxis.getAxisMaximum();
        } else {
            mXMax = mData.getXMax() + barWidth / 2f;
        }
        if (mXMax <= mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float[] left = yRange(mAxisLeft);
        float[] right = yRange(mAxisRight);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
        drawYAxis(canvas, mAxisLeft, left, content.left - dp(4), Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, right, content.right + dp(4), Paint.Align.LEFT);
        drawXAxis(canvas, barData != null);

        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            if (set instanceof BarDataSet) {
                drawBars(canvas, set, i, barWidth, range);
            } else if (set instanceof LineDataSet) {
                drawLine(canvas, (LineDataSet) set, i, range);
            }
        }
    }

    private float[] yRange(YAxis axis) {
        float dataMin = mData.getYMin(axis.getAxisDependency());
        float dataMax = mData.getYMax(axis.getAxisDependency());
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        // Without a custom minimum the axis always reaches down to zero and only the top gets 10%
        // room; the library pads 10% above and below the data range and does not pull zero in.
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : Math.min(0f, dataMin);
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax + (dataMax - min) * 0.1f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private float xPx(float x) {
        RectF content = mViewPortHandler.getContentRect();
        return content.left + (x - mXMin) / (mXMax - mXMin) * content.width();
    }

    private float yPx(float y, float[] range) {
        RectF content = mViewPortHandler.getContentRect();
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float textX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(align);
        for (float v : ticks(axis, range[0], range[1])) {
            float y = yPx(v, range);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.rgb(230, 230, 230));
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), textX, y + dp(3), mPaint);
        }
    }

    /**
     * Label values from min to max at a round step (1, 2, 3, 4, 5 or 10 times a power of ten, at least the
     * granularity when set) giving about getLabelCount() labels.
     */
    private List<Float> ticks(AxisBase axis, float min, float max) {
        List<Float> ticks = new ArrayList<>();
        double raw = (max - min) / axis.getLabelCount();
        if (axis.isGranularityEnabled()) {
            raw = Math.max(raw, axis.getGranularity());
        }
        if (raw <= 0) {
            return ticks;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.ceil(raw / magnitude) * magnitude;
        if (step / magnitude > 5) {
            step = 10 * magnitude;
        }
        double first = Math.ceil(min / step) * step;
        for (int k = 0; first + k * step <= max + step / 1000; k++) {
            ticks.add((float) (first + k * step));
        }
        return ticks;
    }

    /**
     * With bars, labels go at the entries' x values, every n-th one so that at most getLabelCount() are drawn; a
     * line-only chart gets labels at round steps across its x range.
     */
    private void drawXAxis(Canvas canvas, boolean hasBars) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<Float> labels = new ArrayList<>();
        // With bars, labels sit on the entries' own x values; the library spaces x labels at
        // computed round intervals for bar charts too.
        if (hasBars) {
            TreeSet<Float> xs = new TreeSet<>();
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                for (Entry e : set.getValues()) {
                    xs.add(e.getX());
                }
            }
            int every = Math.max(1, (int) Math.ceil(xs.size() / (double) mXAxis.getLabelCount()));
            int i = 0;
            for (Float x : xs) {
                if (i++ % every == 0) {
                    labels.add(x);
                }
            }
        } else {
            labels = ticks(mXAxis, mXMin, mXMax);
        }
        RectF content = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.DKGRAY);
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top - dp(2) : content.bottom + dp(12);
        for (Float x : labels) {
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x, mXAxis), xPx(x), y, mPaint);
        }
    }

    private boolean isHighlighted(int dataSetIndex, Entry e) {
        return mHighlighted != null && mHighlighted.getDataSetIndex() == dataSetIndex && mHighlighted.getX() == e.getX();
    }

    private void drawBars(Canvas canvas, DataSet<? extends Entry> set, int index, float barWidth, float[] range) {
        List<? extends Entry> values = set.getValues();
        float zero = yPx(Math.max(range[0], Math.min(range[1], 0f)), range);
        for (int j = 0; j < values.size(); j++) {
            Entry e = values.get(j);
            float top = yPx(e.getY(), range);
            float l = xPx(e.getX() - barWidth / 2f);
            float r = xPx(e.getX() + barWidth / 2f);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(j));
            canvas.drawRect(l, Math.min(top, zero), r, Math.max(top, zero), mPaint);
            if (isHighlighted(index, e)) {
                mPaint.setColor(Color.argb(90, 0, 0, 0));
                canvas.drawRect(l, Math.min(top, zero), r, Math.max(top, zero), mPaint);
            }
            drawValueText(canvas, set, index, e, (l + r) / 2f, Math.min(top, zero) - dp(3));
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, int index, float[] range) {
        List<Entry> values = set.getValues();
        Path path = new Path();
        for (int j = 0; j < values.size(); j++) {
            Entry e = values.get(j);
            if (j == 0) {
                path.moveTo(xPx(e.getX()), yPx(e.getY(), range));
            } else {
                path.lineTo(xPx(e.getX()), yPx(e.getY(), range));
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStrokeWidth(dp(1));
        for (Entry e : values) {
            float x = xPx(e.getX());
            float y = yPx(e.getY(), range);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                canvas.drawCircle(x, y, dp(2.5f), mPaint);
            }
            if (isHighlighted(index, e)) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.GRAY);
                RectF content = mViewPortHandler.getContentRect();
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
            drawValueText(canvas, set, index, e, x, y - dp(5));
        }
    }

    private void drawValueText(Canvas canvas, DataSet<? extends Entry> set, int index, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(9));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawText(formatValue(set, e.getY(), e, index), x, y, mPaint);
    }
}
