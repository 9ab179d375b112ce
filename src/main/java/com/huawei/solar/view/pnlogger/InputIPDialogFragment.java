/*
 * Modal dialog for typing the address of a data logger to connect to, optionally saying why the
 * previous attempt failed. The caller sets an exception tag and a listener before the dialog is
 * shown. When the view is created, the tag picks the message and the field is filled from
 * LocalData. Confirm hands the trimmed text to the listener and closes; cancel closes and then
 * notifies the listener. Neither the back key nor a touch outside can close it.
 */
package com.huawei.solar.view.pnlogger;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.utils.LocalData;

public class InputIPDialogFragment extends DialogFragment implements View.OnClickListener {


    private IpInputListener ipInputListener;
    private EditText inputIP;

    /**
     * Read only in onViewCreated, so it must be set before the view is created; the two recognised
     * values are "disconnected" and "unsuccessful", and anything else shows the default prompt.
     */
    private String mExceptionTag;

    /**
     * Failure counter kept on the fragment instance; it grows by one each time a view is created
     * with a failure tag, and it resets after passing 3.
     */
    private int count = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_pnlogger_input_ip, container);
        init();
        return view;
    }

    private void init() {
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes both the down and the up event of the back key so the dialog stays
                // open; every other key gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else return false; //默认返回 false
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,
                savedInstanceState);
        TextView failText = (TextView) view.findViewById(R.id.tv_fail_text);
        inputIP = (EditText) view.findViewById(R.id.et_input_ip);
        ImageView clear = (ImageView) view.findViewById(R.id.iv_clear);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);

        clear.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        if (mExceptionTag != null && "disconnected".equals(mExceptionTag)) {
            count++;
            // Example: on the 1st to 3rd failed attempts the normal failure message shows; on the
            // 4th, count becomes 4, the three-failures message shows and the counter restarts at
            // 0.
            if (count > 3) {
                failText.setText(R.string.failed_three_times);
                count = 0;
            } else {
                failText.setText(R.string.connection_disconnected);
            }
            failText.setVisibility(View.VISIBLE);
            confirm.setText(R.string.reconnect);
        } else if (mExceptionTag != null && "unsuccessful".equals(mExceptionTag)) {
            count++;
            if (count > 3) {
                failText.setText(R.string.failed_three_times);
                count = 0;
            } else {
                failText.setText(R.string.conect_fail_check);
            }
            failText.setVisibility(View.VISIBLE);
            confirm.setText(R.string.reconnect);
        } else {
            failText.setVisibility(View.VISIBLE);
            failText.setText(R.string.connect_data_logger);
        }

        // Runs on every view creation, so the field is reset to the stored address each time the
        // dialog is shown again.
        String ip = LocalData.getInstance().getLoggerConnIp();
        inputIP.setText(ip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                inputIP.setText("");
                break;
            case R.id.tv_cancel:
                dismiss();
                if (ipInputListener != null) {
                    ipInputListener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                // connect() reads the field first and the dialog closes afterwards; an empty field
                // still reaches the listener as an empty string.
                connect();
                dismiss();
                break;
            default:
                break;
        }

    }


    public void setIpInputListener(IpInputListener ipInputListener) {
        this.ipInputListener = ipInputListener;
    }

    public void setExceptionTag(String exceptionTag) {
        mExceptionTag = exceptionTag;
    }

    /**
     * Needs the view to exist, because inputIP is only assigned in onViewCreated; with no listener
     * set, the text is read and dropped.
     */
    public void connect() {
        // The listener receives the address typed in the field.
        String ip = inputIP.getText().toString().trim();
        if (ipInputListener != null) {
            ipInputListener.onIpInputComplete(ip);
        }
    }


    public interface IpInputListener {
        void onIpInputComplete(String ip);

        void onCancel();
    }
}
