package com.huawei.solar.view.maintaince.patrol.FloatActionMenu;

import android.content.Context;

/**
 * One button of the expandable menu: an icon with optional text beside it, its background colour
 * and its text colour (a colour resource).
 */
public class ButtonData {

    private int iconResId;

    private int iconPaddingPx;

    private String text;

    private int backgroundColor;

    private int textColorId;

    private ButtonData() {
    }

    /**
     * A button with an icon (padded by iconPaddingDp) and the text beside it; an empty text shows
     * the icon alone.
     */
    public static ButtonData buildHybirdButton(Context context, int iconResId, int iconPaddingDp, String text) {
        ButtonData data = new ButtonData();
        data.iconResId = iconResId;
        data.iconPaddingPx = (int) (iconPaddingDp * context.getResources().getDisplayMetrics().density);
        data.text = text;
        return data;
    }

    public void setBackgroundColorId(Context context, int colorId) {
        backgroundColor = context.getResources().getColor(colorId);
    }

    public void setTextColor(int colorId) {
        textColorId = colorId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getIconPaddingPx() {
        return iconPaddingPx;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The text colour resource, 0 when none was set.
     */
    public int getTextColorId() {
        return textColorId;
    }
}
