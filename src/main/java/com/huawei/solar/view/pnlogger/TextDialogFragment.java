/*
 * Shows a two-button text dialog whose message and behaviour depend on the tag it was shown with.
 * "WIFI_AP" shows a single button asking the user to turn on WLAN. "COMMON_STATION" shows both
 * buttons, and confirming disconnects the current Wi-Fi network before closing.
 */
package com.huawei.solar.view.pnlogger;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.utils.pnlogger.WifiUtils;

public class TextDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Copied from getTag() in onViewCreated, and read again when a button is clicked.
     */
    private String tag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain tv_text, tv_cancel and tv_confirm, which are looked up by id
        // below.
        View view = inflater.inflate(R.layout.dialog_pnt_text, container);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView text = (TextView) view.findViewById(R.id.tv_text);
        TextView negative = (TextView) view.findViewById(R.id.tv_cancel);
        TextView positive = (TextView) view.findViewById(R.id.tv_confirm);
        this.tag = getTag();
        // Any other tag leaves the layout's own text and button visibility unchanged.
        if ("WIFI_AP".equals(tag)) {
            text.setText(R.string.please_open_wlan);
            negative.setVisibility(View.GONE);
        } else if ("COMMON_STATION".equals(tag)) {
            negative.setVisibility(View.VISIBLE);
            text.setText(R.string.in_order_to_ensure_sys_connect_normal);
        }
        negative.setOnClickListener(this);
        positive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // With the cancel button hidden for "WIFI_AP", confirm is the only way to close
                // that dialog from its buttons.
                if ("WIFI_AP".equals(this.tag)) {
                    dismiss();
                } else if ("COMMON_STATION".equals(tag)) {
                    // 先断开我们连接的热点
                    WifiUtils.disconnectWifi(WifiUtils.getNetworkId());
                    // Any other tag makes confirm do nothing.
                    dismiss();
                }
                break;
        }
    }
}
