package com.huawei.solar.utils.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;

/**
 * The app's own prompt dialog, set up in a chain:
 * new AlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).setNegativeButton(..).show().
 * The positive button sits on the left and the negative on the right; a title, message or button
 * that is never set stays hidden.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayoutBg;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnPos;
    private Button btnNeg;
    private View btnLine;
    private Display display;

    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the dialog; must come before the other setters. The dialog is 85% of the display
     * width.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        lLayoutBg = (LinearLayout) view.findViewById(R.id.alert_dialog_bg);
        txtTitle = (TextView) view.findViewById(R.id.alert_dialog_title);
        txtMsg = (TextView) view.findViewById(R.id.alert_dialog_msg);
        btnPos = (Button) view.findViewById(R.id.alert_dialog_btn_pos);
        btnNeg = (Button) view.findViewById(R.id.alert_dialog_btn_neg);
        btnLine = view.findViewById(R.id.alert_dialog_btn_line);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The click runs the listener, if any, then closes the dialog.
     */
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, true, listener);
    }

    /**
     * The click runs the listener, if any, then closes the dialog when isDismiss is true.
     */
    public AlertDialog setPositiveButton(String text, boolean isDismiss, View.OnClickListener listener) {
        setButton(btnPos, text, isDismiss, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setNegativeButton(text, true, listener);
    }

    public AlertDialog setNegativeButton(String text, boolean isDismiss, View.OnClickListener listener) {
        setButton(btnNeg, text, isDismiss, listener);
        return this;
    }

    public AlertDialog setPositiveTextColor(int color) {
        btnPos.setTextColor(color);
        return this;
    }

    public void show() {
        // The divider only stands between two buttons.
        boolean both = btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE;
        btnLine.setVisibility(both ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void setButton(Button button, String text, final boolean isDismiss, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (isDismiss) {
                    dialog.dismiss();
                }
            }
        });
    }
}
