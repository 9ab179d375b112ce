/*
 * Shows a repair suggestion that the caller passes in as a plain string, with no server request,
 * and closes when the back arrow in the title bar is tapped.
 */
package com.huawei.solar.view.maintaince.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

public class RepairsActivity1 extends BaseActivity implements View.OnClickListener {

    private TextView alarmCause;
	private TextView repairSuggestion;
	private String repairSuggestionStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is absent, and setText(null) then shows
			// empty text.
			repairSuggestionStr = intent.getStringExtra("repairSuggestionStr");
		} else {
			// This fallback text is used only when the activity has no intent at all.
			repairSuggestionStr = getResources().getString(R.string.invalid_value);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_repairs1;
	}

	@Override
	protected void initView() {
		tv_left.setOnClickListener(this);
		tv_title.setText(getString(R.string.repair_suggestion));

		alarmCause = (TextView) findViewById(R.id.alarmCause);
		repairSuggestion = (TextView) findViewById(R.id.repairSuggestion);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The string stored in onCreate is applied on every resume, so it is shown again each time
		// the screen comes back to the foreground.
		repairSuggestion.setText(repairSuggestionStr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left:
				finish();
				break;
		}
	}

}
