/*
 * Supplies three pages to a fragment pager: the map, patrol management and defect management
 * fragments, each with a localized tab title. getItem and getPageTitle use the same position
 * order, 0 to 2, so reordering one switch means reordering the other to keep titles matched to
 * fragments.
 */
package com.huawei.solar.view.maintaince.patrol;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.huawei.solar.R;
import com.huawei.solar.view.maintaince.defects.DefectMgrFragment;

public class MoblieFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The count must match the number of cases in both switches; a larger count would reach the
     * default branches.
     */
    final int COUNT = 3;
    private Context context;

    public MoblieFragmentAdapter(FragmentManager fm,Context c) {
        super(fm);
        // Used only to resolve the tab title strings.
        context = c;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 fall through to default and return null; getCount of 3 keeps
        // the pager within range.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = PatrolMapFragment.newInstance();
                break;
            case 1:
                fragment = PatrolMgrFragment.newInstance();
                break;
            case 2:
                fragment = DefectMgrFragment.newInstance();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returned unchanged for any position outside 0 to 2.
        String title = "TAB";
        switch (position) {
            case 0:
                title = context.getString(R.string.operation_maintenance_map);
                break;
            case 1:
                title = context.getString(R.string.management_of_patrol_inspection);
                break;
            case 2:
                title = context.getString(R.string.management_of_defect_removal);
                break;
            default:
                break;
        }
        return title;
    }
}
