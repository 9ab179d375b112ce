package com.huawei.solar.view.maintaince.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.solar.R;
import com.huawei.solar.view.maintaince.MoblieFragmentAdapter;
import com.huawei.solar.view.maintaince.defects.NewDefectActivity;
import com.huawei.solar.view.maintaince.patrol.AMapFragment;

/**
 * Mobile O&M, a tab of the monitoring screen: the O&M map, patrol management and defect management
 * as pages of MoblieFragmentAdapter. On the defect page a button opens a new defect.
 */
public class PatrolFragment extends Fragment {

    private static final int PAGE_DEFECTS = 2;

    private View tvNewDefect;

    /**
     * The host's head view listener. The pages have no head view of the host to hide, so it is
     * only kept.
     */
    private StationStatusFragment.OnHideHeadViewListener hideHeadViewListener;

    public static PatrolFragment newInstance() {
        PatrolFragment fragment = new PatrolFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setHideHeadViewListener(StationStatusFragment.OnHideHeadViewListener listener) {
        this.hideHeadViewListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_patrol, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.vp_patrol);
        viewPager.setAdapter(new MoblieFragmentAdapter(getChildFragmentManager(), getActivity()));
        viewPager.setOffscreenPageLimit(2);
        tvNewDefect = rootView.findViewById(R.id.tv_new_defect);
        tvNewDefect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewDefectActivity.class));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvNewDefect.setVisibility(position == PAGE_DEFECTS ? View.VISIBLE : View.GONE);
            }
        });
        return rootView;
    }

    /**
     * Ends the map's loading indicator, as when the host regains focus.
     */
    public void dismissReflashLoading() {
        AMapFragment.dismissLoading();
    }
}
