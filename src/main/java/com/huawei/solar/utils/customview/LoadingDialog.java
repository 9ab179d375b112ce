/*
 * Builds its content in code rather than from a layout: a vertical column, centred, holding a
 * platform ProgressBar above a TextView. The window title bar is removed. The constructor decides
 * whether back cancels it, while a touch outside never closes it.
 */
package com.huawei.solar.utils.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and an optional line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog
{
    private final TextView message;

    public LoadingDialog(Context context)
    {
        this(context, false);
    }

    public LoadingDialog(Context context, boolean cancelable)
    {
        super(context);
        // requestWindowFeature must come before setContentView, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp in pixels: at a density of 3 the padding is 72 px on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        setContentView(layout);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A String argument picks this overload over Dialog's setTitle(CharSequence), so the text goes
     * into the line under the spinner.
     */
    public void setTitle(String title)
    {
        message.setText(title);
    }
}
