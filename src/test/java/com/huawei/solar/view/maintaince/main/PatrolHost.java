package com.huawei.solar.view.maintaince.main;

import android.support.v4.app.Fragment;

import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.view.maintaince.monitor.MonitorActivityNew;

/**
 * For the tests: mobile O&M (PatrolFragment) as the monitoring tab shows it under its button rb5.
 */
public class PatrolHost
{
    public final MonitorActivityNew monitor;
    public final PatrolFragment patrolFragment;

    public PatrolHost(MonitorActivityNew monitor) throws Exception
    {
        this.monitor = monitor;
        // the hub shows its first page once its five counts have answered; mobile O&M is chosen after that
        java.lang.reflect.Field answered = MonitorActivityNew.class.getDeclaredField("isRequestOk");
        answered.setAccessible(true);
        StandInTest.waitFor(() -> answered.getInt(monitor) >= 5);
        monitor.findViewById(R.id.rb5).performClick();
        patrolFragment = page(monitor.getSupportFragmentManager().getFragments(), PatrolFragment.class);
        // its three pages (map, patrol management, defects) are added once it is shown
        StandInTest.waitFor(() -> patrolFragment.getChildFragmentManager().getFragments().size() == 3);
    }

    /** The page of mobile O&M of that type. */
    public <T extends Fragment> T page(Class<T> type)
    {
        return page(patrolFragment.getChildFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(java.util.List<Fragment> fragments, Class<T> type)
    {
        for (Fragment fragment : fragments)
        {
            if (type.isInstance(fragment))
            {
                return (T) fragment;
            }
        }
        throw new AssertionError("no page " + type.getName());
    }
}
