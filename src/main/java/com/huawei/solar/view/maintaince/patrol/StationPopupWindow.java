package com.huawei.solar.view.maintaince.patrol;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.solar.R;

/**
 * The panel the patrol map shows at its bottom while it routes to the station of a to-do: it is put
 * into the screen's container and taken out again. Its finish button closes it and tells the
 * listener, which puts the stations back on the map.
 */
public class StationPopupWindow {

    public interface OnFinishListener {
        void onFinish();
    }

    private final View contentView;

    private LinearLayout container;

    private OnFinishListener onFinishListener;

    public StationPopupWindow(PatrolActitivty activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_station_route, null);
        contentView.findViewById(R.id.bt_route_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public void show(LinearLayout container) {
        if (isShowing()) {
            return;
        }
        this.container = container;
        container.addView(contentView);
    }

    public boolean isShowing() {
        return container != null;
    }

    public void dissmiss() {
        if (container != null) {
            container.removeView(contentView);
            container = null;
        }
    }
}
