/*
 * Inflates a layout with a title, a text field and two buttons into a Dialog and wires the
 * buttons' clicks to caller code. builder() fills every view field and creates the dialog, so it
 * has to run before any setter or show(), since those methods use the fields it sets. Each setter
 * returns the same object for chaining, and the click handlers read the dialog field only when a
 * click happens.
 */
package com.huawei.solar.utils.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.solar.R;

/**
 * A dialog that asks for a name, set up in a chain like AlertDialog:
 * new EditeDialog(ctx).builder().setTitle(..).setNegativeButton(..).setPositiveButton(.., callback).show().
 * The positive button hands the typed name to the callback and closes the dialog.
 */
public class EditeDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private EditText etName;
    private Button btnPos;
    private Button btnNeg;

    public EditeDialog(Context context) {
        this.context = context;
    }

    /**
     * Uses the same AlertDialogStyle theme as AlertDialog; calling builder() again creates new
     * views and a new dialog, so setters called before that act on the old ones.
     */
    public EditeDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_edite_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.edite_dialog_title);
        etName = (EditText) view.findViewById(R.id.edite_dialog_name);
        btnPos = (Button) view.findViewById(R.id.edite_dialog_btn_pos);
        btnNeg = (Button) view.findViewById(R.id.edite_dialog_btn_neg);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    /**
     * Unlike AlertDialog, an empty or null title leaves the title view visible.
     */
    public EditeDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    /**
     * The click runs the listener, if any, then closes the dialog when isDismiss is true.
     */
    public EditeDialog setNegativeButton(String text, final boolean isDismiss, final View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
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
        return this;
    }

    /**
     * The text is trimmed, so "  A  " arrives as "A" and blank input arrives as an empty string;
     * the dialog closes whether or not a callback was given.
     */
    public EditeDialog setPositiveButton(String text, final OnNameCallback callback) {
        btnPos.setText(text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.nameCallbake(etName.getText().toString().trim());
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Called once per positive click with the trimmed text of the name field.
     */
    public interface OnNameCallback {
        void nameCallbake(String name);
    }
}
