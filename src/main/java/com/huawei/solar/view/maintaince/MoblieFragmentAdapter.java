/*
 * Supplies three pages for the mobile operation and maintenance pager: a map page, patrol
 * management and defect management, each titled from a string resource. The page count is fixed at
 * 3. Any position outside 0 to 2 gets a null fragment and the title TAB.
 */
package com.huawei.solar.view.maintaince;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.huawei.solar.R;
import com.huawei.solar.view.maintaince.defects.DefectMgrFragment;
import com.huawei.solar.view.maintaince.patrol.AMapFragment;
import com.huawei.solar.view.maintaince.patrol.PatrolMgrFragment;

/**
 * 移动运维模块ViewPagerAdapter
 *
 */
public class MoblieFragmentAdapter extends FragmentPagerAdapter {
    final int COUNT = 3;
    private Context context;
    private PatrolMgrFragment patrolMgrFragment;
    private AMapFragment aMapFragment;
    private DefectMgrFragment defectMgrFragment;

    public MoblieFragmentAdapter(FragmentManager fm, Context c) {
        super(fm);
        context = c;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 builds a new map fragment on every call. Positions 1 and 2 create their
        // fragment once and return that cached instance on later calls, so repeated calls for them
        // yield the same object.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = AMapFragment.newInstance();
                break;
            case 1:
                if (patrolMgrFragment != null) {
                    fragment = patrolMgrFragment;
                } else {
                    fragment = patrolMgrFragment = PatrolMgrFragment.newInstance();
                }
                break;
            case 2:
                if (defectMgrFragment != null) {
                    fragment = defectMgrFragment;
                } else {
                    fragment = defectMgrFragment = DefectMgrFragment.newInstance();
                }
                break;
        }
        return fragment;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        String str = "TAB";
        switch (position) {
            case 0:
                str = context.getString(R.string.operation_maintenance_map);
                break;
            case 1:
                str = context.getString(R.string.management_of_patrol_inspection);
                break;
            case 2:
                str = context.getString(R.string.management_of_defect_removal);
                break;
        }
        return str;
    }

}
