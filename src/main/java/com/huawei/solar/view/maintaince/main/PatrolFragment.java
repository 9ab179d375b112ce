package com.huawei.solar.view.maintaince.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Mobile O&M tab of the monitoring screen. Only the members the monitoring screens call: it hosts
 * nothing yet (the patrol area's version replaces it).
 */
public class PatrolFragment extends Fragment {

    private StationStatusFragment.OnHideHeadViewListener hideHeadViewListener;

    public static PatrolFragment newInstance() {
        PatrolFragment fragment = new PatrolFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setHideHeadViewListener(StationStatusFragment.OnHideHeadViewListener hideHeadViewListener) {
        this.hideHeadViewListener = hideHeadViewListener;
    }

    public void dismissReflashLoading() {
    }
}
