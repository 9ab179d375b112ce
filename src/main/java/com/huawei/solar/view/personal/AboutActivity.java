/*
 * Shows an about screen with the app name, version name, a list of help entries, and the system
 * version fetched through AboutPresenter. The presenter is attached in onCreate and detached in
 * onDestroy. Each onResume asks it for the system version, and the reply returns through
 * getSystemVersionData into tvSysTemVersion. The list holds string resource IDs in items, rendered
 * by StringAdapter, and onItemClick maps each row position to a screen to open.
 */
package com.huawei.solar.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.personmanagement.SystemVersionBean;
import com.huawei.solar.presenter.personal.AboutPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.login.ProtectionClauseActivity;
import com.huawei.solar.view.login.UseClauseActivity;

public class AboutActivity extends BaseActivity implements IAboutView, AdapterView.OnItemClickListener {
	private TextView aboutName;
	private ImageView aboutIv;
	private TextView aboutVersionCode;
	/**
	 * String resource IDs, not text; their order must match the position cases in onItemClick.
	 */
	private int[] items;
	private ListView listView;
	private String versionCode;

	private AboutPresenter aboutPresenter;
	private SystemVersionBean systemVersionBean;
	private TextView tvSysTemVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aboutPresenter = new AboutPresenter();
		aboutPresenter.onViewAttached(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initView() {
		tv_title.setText(getString(R.string.about));
		tv_left.setText(getString(R.string.back));
		tv_right.setVisibility(View.GONE);
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Users with this LocalData flag get four rows including the two clause screens; others
		// get only help and common problems, so positions 2 and 3 cannot be clicked.
		if (LocalData.getInstance().getIsHuaWeiUser()) {
			items = new int[]{R.string.help, R.string.common_problem, R.string.protection_clause,
					R.string.use_item};
		} else {
			items = new int[]{R.string.help, R.string.common_problem};
		}
		listView = (ListView) findViewById(R.id.listView_about);
		aboutIv = (ImageView) findViewById(R.id.about_app_iv);
		aboutName = (TextView) findViewById(R.id.about_app_name);
		aboutVersionCode = (TextView) findViewById(R.id.about_app_version);

		listView.setAdapter(new StringAdapter());
		listView.setOnItemClickListener(this);
		
		versionCode = Utils.getLocalVersionName(MyApplication.getContext());
		aboutVersionCode.setText(versionCode);
		aboutName.setText(Utils.getAppName(this));
		// Left empty here; filled later by getSystemVersionData after the request started in
		// onResume.
		tvSysTemVersion = (TextView) findViewById(R.id.tvSysTemVersion);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 opens help, 1 common problems, 2 and 3 the protection and use clause screens;
		// row order comes from items.
		switch (position) {
		case 0:
			//帮助
			Intent intent = new Intent(this, HelpDocumentActivity.class);
			startActivity(intent);
			break;
		case 1:
			Intent intent1 = new Intent(this, CommonProblemActivity.class);
			startActivity(intent1);
			break;
			case 2:
				SysUtils.startActivity(AboutActivity.this, ProtectionClauseActivity.class);
				break;
			case 3:
				SysUtils.startActivity(AboutActivity.this, UseClauseActivity.class);
				break;
		default:
			break;
		}

	}

	class ViewHolder {
		TextView textView;
	}

	class StringAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the resource ID boxed as an Integer, not the resolved text.
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			// Inflates only when no recycled row is given; recycled rows reuse the TextView cached
			// in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				view = View.inflate(AboutActivity.this,
						R.layout.simple_item, null);
				holder.textView = (TextView) view.findViewById(R.id.content);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// setText with an int resolves the string resource.
			holder.textView.setText(items[position]);
			return view;
		}

	}

	@Override
	public void getData() {
		aboutPresenter.doGetSystemVersion();
	}

	@Override
	public void getSystemVersionData(BaseEntity baseEntity) {
		systemVersionBean = (SystemVersionBean)baseEntity;
		// The reply wraps the actual version bean, so the outer one is unwrapped before reading.
		systemVersionBean = systemVersionBean.getSystemVersionBean();
		// A null main version leaves the previous text in place.
		if(systemVersionBean.getMainVersion() != null)
			tvSysTemVersion.setText(systemVersionBean.getMainVersion());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the system version is fetched again each time the screen
		// returns.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the attach in onCreate.
		aboutPresenter.onViewDetached();
	}
}
