/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: base of the chart
 * Views. A chart keeps the data and settings it is given (getData(), getXAxis(), getDescription(), getLegend()),
 * redraws on setData/notifyDataSetChanged, and selects a value with highlightValue; with callListener true (as on a
 * tap) the OnChartValueSelectedListener is told. Drawing is plain: the "no data" text, or the subclass's shapes plus
 * a legend row and the description text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight mHighlighted;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultValueFormat = new DecimalFormat("###,###,##0.#");
    private static final String NO_DATA_TEXT = "No chart data available.";
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and the selection. */
    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra room around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Selects the value without telling the listener; null clears the selection. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Selects the entry the highlight names (null, or a highlight naming no entry, clears the selection). With
     * callListener the listener gets onValueSelected for a selection and onNothingSelected otherwise.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            e = mData.getEntryForHighlight(high);
        }
        mHighlighted = e == null ? null : high;
        if (callListener && mSelectionListener != null) {
            if (mHighlighted == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, mHighlighted);
            }
        }
        invalidate();
    }

    /** Selects the entry at x in the given data set, as highlightValue(Highlight, boolean). */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlightValue(new Highlight(x, Float.NaN, dataSetIndex), callListener);
    }

    /** The selected value, or null when nothing is selected. */
    public Highlight[] getHighlighted() {
        return mHighlighted == null ? null : new Highlight[]{mHighlighted};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(12));
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float legendRoom = hasLegendEntries() ? dp(18) : 0f;
        float[] base = getBaseOffsets();
        mViewPortHandler.restrainViewPort(base[0] + dp(mExtraLeft), base[1] + dp(mExtraTop),
                base[2] + dp(mExtraRight), base[3] + legendRoom + dp(mExtraBottom));
        drawChart(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    /** Room for the subclass's axes, in px: left, top, right, bottom. */
    protected abstract float[] getBaseOffsets();

    /** Draws the data into the content rectangle of the view port handler. */
    protected abstract void drawChart(Canvas canvas);

    protected String formatValue(DataSet<? extends Entry> set, float value, Entry e, int dataSetIndex) {
        IValueFormatter f = set.getValueFormatter();
        return f == null ? mDefaultValueFormat.format(value) : f.getFormattedValue(value, e, dataSetIndex, mViewPortHandler);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasLegendEntries() {
        if (!mLegend.isEnabled()) {
            return false;
        }
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private void drawLegend(Canvas canvas) {
        if (!hasLegendEntries()) {
            return;
        }
        float x = dp(6);
        float y = getHeight() - dp(6);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(11));
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.trim().length() == 0) {
                continue;
            }
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - dp(9), x + dp(9), y, mPaint);
            x += dp(12);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(label, x, y, mPaint);
            x += mPaint.measureText(label) + dp(12);
        }
    }

    private void drawDescription(Canvas canvas) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.length() == 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawText(text, getWidth() - dp(6), getHeight() - dp(6), mPaint);
    }
}
