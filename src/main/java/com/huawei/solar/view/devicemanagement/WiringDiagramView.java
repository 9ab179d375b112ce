/*
 * Subclasses supply elements(), and setData indexes the wiring signals by name and stores the two
 * level labels. onMeasure and onDraw then read elements() and getReadings() on each pass. Each
 * element takes one row of step() height on a vertical axis at a third of the width, joined to the
 * next row by a connector, while the readings go in rows at 60% of the width. The view's height
 * follows whichever of the two lists is longer.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.huawei.solar.bean.device.CurrencySignalDataInfo;
import com.huawei.solar.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the booster-station bay diagrams: a single-line wiring diagram drawn top to bottom from
 * the elements a bay type names. Each switch takes its state from the wiring signal of its name
 * ("1" closed, drawn red; anything else open, drawn green); the other wiring signals are listed
 * beside the diagram as readings. The voltage levels label the busbars and transformer sides.
 */
abstract class WiringDiagramView extends View {

    /**
     * Element kinds; onDraw picks a symbol by kind, and any kind without its own case, such as
     * LOAD, is drawn as a small rectangle.
     */
    protected static final int BUS = 0;
    protected static final int DISCONNECTOR = 1;
    protected static final int BREAKER = 2;
    protected static final int TRANSFORMER = 3;
    protected static final int VOLTAGE_TRANSFORMER = 4;
    protected static final int LINE = 5;
    protected static final int LOAD = 6;

    /** Which voltage level labels an element. */
    protected static final int FIRST_LEVEL = 1;
    protected static final int SECOND_LEVEL = 2;

    private static final int CLOSED_COLOR = Color.parseColor("#E53935");
    private static final int OPEN_COLOR = Color.parseColor("#43A047");
    private static final int LINE_COLOR = Color.parseColor("#333333");

    /** One element of the diagram: its kind, the signal giving its state or the level labelling it. */
    protected static class Element {
        final int kind;
        final String signal;
        final int level;

        Element(int kind, String signal, int level) {
            this.kind = kind;
            this.signal = signal;
            this.level = level;
        }
    }

    /**
     * Keyed by signal name in arrival order, so readings list in the order the data came; a
     * repeated name keeps its first position but takes the last entry's value.
     */
    private final Map<String, CurrencySignalDataInfo> values = new LinkedHashMap<>();
    private String firstLevel = "";
    private String secondLevel = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn the dp sizes in measuring and drawing into pixels.
     */
    private final float density;

    WiringDiagramView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The bay's elements from top to bottom. */
    protected abstract Element[] elements();

    protected static Element bus(int level) {
        // Busbars carry no signal, so they never count as switches in getReadings.
        return new Element(BUS, null, level);
    }

    protected static Element element(int kind, String signal) {
        // Level 0 labels nothing; the signal name both sets the switch state and keeps that signal
        // out of the readings.
        return new Element(kind, signal, 0);
    }

    protected static Element element(int kind, int level) {
        return new Element(kind, null, level);
    }

    public void setData(List<CurrencySignalDataInfo> wiringData, String volLevelFirstValue, String volLevelSecondValue) {
        values.clear();
        if (wiringData != null) {
            for (CurrencySignalDataInfo info : wiringData) {
                // Entries without a name are dropped, since they could not be looked up.
                if (info != null && !TextUtils.isEmpty(info.getSignalName())) {
                    values.put(info.getSignalName(), info);
                }
            }
        }
        firstLevel = volLevelFirstValue == null ? "" : volLevelFirstValue;
        secondLevel = volLevelSecondValue == null ? "" : volLevelSecondValue;
        // Layout is requested because the number of readings, and so the height, may change.
        requestLayout();
        invalidate();
    }

    /** True when the switch's signal reads "1". */
    public boolean isClosed(String signal) {
        CurrencySignalDataInfo info = values.get(signal);
        // A missing signal, or any value other than "1", counts as open.
        return info != null && "1".equals(info.getSignalValue());
    }

    /** The wiring signals that are not switch states, as "name value unit". */
    public List<String> getReadings() {
        Set<String> switches = new HashSet<>();
        // Collects every signal named by an element, whatever its kind, so it is left out of the
        // readings.
        for (Element e : elements()) {
            if (e.signal != null) {
                switches.add(e.signal);
            }
        }
        List<String> readings = new ArrayList<>();
        for (CurrencySignalDataInfo info : values.values()) {
            if (!switches.contains(info.getSignalName())) {
                String unit = info.getSignalUnit() == null ? "" : Utils.parseUnit(info.getSignalUnit());
                String value = TextUtils.isEmpty(info.getSignalValue()) ? "-" : info.getSignalValue();
                // Trim drops the trailing space when the unit is empty; e.g. name "Ua", value
                // "10.5" and a unit parsed to "kV" give "Ua 10.5 kV", and an empty value gives "Ua
                // - kV".
                readings.add((info.getSignalName() + " " + value + " " + unit).trim());
            }
        }
        return readings;
    }

    private float step() {
        // Height of one row, 56 dp.
        return 56 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width falls back to 320 dp when the parent sets no width or gives zero.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = (int) (320 * density);
        }
        int rows = Math.max(elements().length, getReadings().size());
        // E.g. five elements, three readings and density 2 give 5 × 112 + 48 = 608 px tall.
        setMeasuredDimension(width, (int) (rows * step() + 24 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The diagram's axis; readings start at 60% of the width.
        float x = getWidth() / 3f;
        float top = 12 * density;
        float s = step();
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(12 * density);
        Element[] elements = elements();
        for (int i = 0; i < elements.length; i++) {
            Element e = elements[i];
            float y = top + i * s;
            // Reset on each row because the previous symbol may have left fill style or a switch
            // colour.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(LINE_COLOR);
            if (i < elements.length - 1) {
                // Connector from this row's centre to the next row's, drawn first so the symbol
                // lies over it; the last row has none.
                canvas.drawLine(x, y + s / 2, x, y + s * 1.5f, paint);
            }
            float cy = y + s / 2;
            float r = s / 5;
            switch (e.kind) {
                case BUS:
                    // Thicker stroke for the busbar, restored right after so later rows draw at 2
                    // dp.
                    paint.setStrokeWidth(5 * density);
                    canvas.drawLine(x - s * 1.5f, cy, x + s * 1.5f, cy, paint);
                    paint.setStrokeWidth(2 * density);
                    drawLabel(canvas, level(e), x + s * 1.6f, cy);
                    break;
                case DISCONNECTOR:
                    paint.setColor(isClosed(e.signal) ? CLOSED_COLOR : OPEN_COLOR);
                    // Closed is a vertical blade in line with the axis; open is a blade slanted
                    // off it.
                    if (isClosed(e.signal)) {
                        canvas.drawLine(x, cy - r, x, cy + r, paint);
                    } else {
                        canvas.drawLine(x, cy + r, x + r, cy - r, paint);
                    }
                    break;
                case BREAKER:
                    paint.setColor(isClosed(e.signal) ? CLOSED_COLOR : OPEN_COLOR);
                    // A closed breaker is a filled square, an open one an outline.
                    paint.setStyle(isClosed(e.signal) ? Paint.Style.FILL : Paint.Style.STROKE);
                    canvas.drawRect(new RectF(x - r, cy - r, x + r, cy + r), paint);
                    break;
                case TRANSFORMER:
                    // Two circles offset by half the radius overlap to form the transformer
                    // symbol.
                    canvas.drawCircle(x, cy - r / 2, r, paint);
                    canvas.drawCircle(x, cy + r / 2, r, paint);
                    drawLabel(canvas, level(e), x + r * 2, cy);
                    break;
                case VOLTAGE_TRANSFORMER:
                    canvas.drawCircle(x, cy, r, paint);
                    break;
                case LINE:
                    canvas.drawLine(x, cy - r, x, cy + r, paint);
                    canvas.drawLine(x - r / 2, cy + r / 2, x, cy + r, paint);
                    canvas.drawLine(x + r / 2, cy + r / 2, x, cy + r, paint);
                    break;
                default:
                    // LOAD and any unknown kind.
                    canvas.drawRect(new RectF(x - r, cy - r / 2, x + r, cy + r / 2), paint);
                    break;
            }
        }
        // Fill style for text; the readings use the same row spacing as the elements.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(LINE_COLOR);
        List<String> readings = getReadings();
        for (int i = 0; i < readings.size(); i++) {
            canvas.drawText(readings.get(i), getWidth() * 0.6f, top + i * s + s / 2, paint);
        }
    }

    private String level(Element e) {
        // Any level other than SECOND_LEVEL, including 0, reads the first level.
        return e.level == SECOND_LEVEL ? secondLevel : firstLevel;
    }

    private void drawLabel(Canvas canvas, String text, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(LINE_COLOR);
        canvas.drawText(text, x, y, paint);
        // Restores stroke style but leaves the text colour, which onDraw resets for the next row.
        paint.setStyle(Paint.Style.STROKE);
    }
}
