/*
 * Hosts a single StationPkFragment in the fragment container, hands it the bundle the caller
 * stored under the "b" extra as its arguments, and hides the activity's own title bar.
 */
package com.huawei.solar.view.maintaince.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

public class StationPKActivity extends BaseActivity {

	private FragmentManager fragmentManager;
	private StationPkFragment reportFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_station_pk;
	}

	@Override
	protected void initView() {
		fragmentManager = getSupportFragmentManager();
		reportFragment = StationPkFragment.newInstance();
		// getBundleExtra returns null when the "b" extra is absent, and the fragment then gets no
		// arguments.
		Bundle b = getIntent().getBundleExtra("b");
		reportFragment.setArguments(b);
		// Pages restored after a recreation are removed, so the new ones do not overlap them.
		for (Fragment restored : fragmentManager.getFragments()) {
			fragmentManager.beginTransaction().remove(restored).commit();
		}
		fragmentManager.beginTransaction().add(R.id.fragment_container, reportFragment).commit();
		hideTitleBar();
	}
}
