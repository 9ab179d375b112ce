package com.huawei.solar.view.maintaince.main;

import android.support.v4.app.Fragment;

/**
 * Placeholder for the monitoring area's station-state fragment, holding only the listener interface
 * its hosts implement and PatrolFragment takes; the monitoring area supplies the full fragment.
 */
public class StationStatusFragment extends Fragment {

    /**
     * The host's head view and floating back button, which its fragments may hide while their
     * content scrolls.
     */
    public interface OnHideHeadViewListener {
        void hideHeadView();

        void hideBackButton(boolean isHide);
    }
}
