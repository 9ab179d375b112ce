package com.huawei.solar.view.maintaince.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.huawei.solar.R;

/**
 * For the tests: hosts mobile O&M (PatrolFragment) as the monitoring screen does in its tab rb5.
 */
public class PatrolHost extends FragmentActivity
{
    public PatrolFragment patrolFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.common_container);
        setContentView(container);
        patrolFragment = PatrolFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.common_container, patrolFragment).commitNow();
    }

    /** The page of mobile O&M of that type. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T page(Class<T> type)
    {
        for (Fragment fragment : patrolFragment.getChildFragmentManager().getFragments())
        {
            if (type.isInstance(fragment))
            {
                return (T) fragment;
            }
        }
        throw new AssertionError("no page " + type.getName());
    }
}
