/*
 * Shows the cause and the repair suggestion for one alarm. onCreate reads the alarm id from the
 * launching intent, attaches a DeviceAlarmPresenter to this activity and asks it for that alarm's
 * detail. The reply comes back through getData, which fills the two text views found in initView.
 * The back arrow in the title bar closes the screen.
 */
package com.huawei.solar.view.maintaince.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.alarm.CausesAndRepairSuggestions;
import com.huawei.solar.presenter.maintaince.alarm.DeviceAlarmPresenter;
import com.huawei.solar.view.BaseActivity;

import java.util.HashMap;

public class RepairsActivity extends BaseActivity<DeviceAlarmPresenter> implements View.OnClickListener, IDeviceAlarmView {

	private TextView alarmCause;
	private TextView repairSuggestion;

	private long alarmId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// Without this extra, or without an intent, alarmId stays 0 and the request below is
			// still sent, with the id "0".
			alarmId = intent.getLongExtra("alarmId", 0L);
		}

		presenter = new DeviceAlarmPresenter();
		presenter.onViewAttached(this);

		HashMap<String, String> params = new HashMap<>();
		// The id travels as a decimal string, so 12345L becomes "12345".
		params.put("id", "" + alarmId);
		presenter.doRequestDevAlarmDetail(params);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_repairs;
	}

	@Override
	protected void initView() {
		tv_left.setOnClickListener(this);
		tv_title.setText(getString(R.string.repair_suggestion));

		alarmCause = (TextView) findViewById(R.id.alarmCause);
		repairSuggestion = (TextView) findViewById(R.id.repairSuggestion);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left:
				finish();
				break;
		}
	}

	@Override
	public void requestData() {

	}

	@Override
	public void getData(BaseEntity baseEntity) {
		// A null reply, or a reply of any other entity type, is ignored and both text views keep
		// whatever text the layout gave them.
		if (baseEntity != null && baseEntity instanceof CausesAndRepairSuggestions) {
			CausesAndRepairSuggestions causesAndRepairSuggestions = (CausesAndRepairSuggestions) baseEntity;

			String alarmCauses = causesAndRepairSuggestions.getAlarmCauses();
			String repairSuggestions = causesAndRepairSuggestions.getRepairSuggestions();

			alarmCause.setText(alarmCauses);

			repairSuggestion.setText(repairSuggestions);
		}
	}

}
