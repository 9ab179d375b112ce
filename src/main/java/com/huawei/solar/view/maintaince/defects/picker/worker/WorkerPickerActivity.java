/*
 * Shows a list of workers passed in through the "workerList" extra, with the "title" extra as
 * heading and the "selectName" extra marking the current choice. onCreate builds views and
 * registers the activity with MyApplication; onResume hands the list and selection to
 * WorkerListAdapter. Tapping a row returns the worker's name and user name with RESULT_OK and
 * finishes, while the back button just finishes. showQualPopupWindow shows given URLs in a
 * WorkerQualPopupWindow below a view, or a toast when there are none, and onDestroy unregisters
 * the activity.
 */
package com.huawei.solar.view.maintaince.defects.picker.worker;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.view.maintaince.defects.PlantWorker;

import java.util.ArrayList;
import java.util.List;

public class WorkerPickerActivity extends Activity implements View.OnClickListener {


    private TextView tvEmpty;
    private RelativeLayout llEmpty;
    /**
     * Taken from the Intent; if absent the adapter counts zero rows and the empty view is shown.
     */
    private List<PlantWorker> list;

    private WorkerQualPopupWindow popupWindow;
    private Button ivBack;
    private ListView lvWorkerList;
    private WorkerListAdapter adapter;
    private String selectName;
    private List<Bitmap> mBitmaps = new ArrayList<Bitmap>();
    private List<String> mUrls = new ArrayList<String>();
    private TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_worker_picker);

        // Paired with removeActivity in onDestroy.
        MyApplication.getApplication().addActivity(this);
        selectName = this.getIntent().getStringExtra("selectName");
        // Raw unchecked cast; a stored list of another element type would only fail later, when
        // the adapter reads an item.
        list = (List) getIntent().getSerializableExtra("workerList");
        adapter = new WorkerListAdapter(this);
        llEmpty = (RelativeLayout) findViewById(R.id.ll_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        ivBack = (Button) findViewById(R.id.bt_left);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(this.getIntent().getStringExtra("title"));

        lvWorkerList = (ListView) findViewById(R.id.lv_worker_list);
        lvWorkerList.setAdapter(adapter);
        lvWorkerList.setOnItemClickListener(workerListListener);
        // The ListView shows llEmpty whenever the adapter reports zero rows.
        lvWorkerList.setEmptyView(llEmpty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Binding here, not in onCreate, rebinds the list and selection each time the activity
        // resumes.
        adapter.setData(list, selectName);
    }

    @Override
    public Resources getResources() {//重写getResources()方法
        // Every call overwrites the shared Resources configuration with default values before
        // returning it, so anything that reads resources here, the adapter included, sees default
        // settings rather than the device's.
        Resources res = super.getResources();
        Configuration config = new Configuration();//新建一个confg
        config.setToDefaults();//重置
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The "selectName" extra carries getmName, the same value the adapter matches against, while
     * "mName" carries getmUserName.
     */
    AdapterView.OnItemClickListener workerListListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PlantWorker bean = (PlantWorker) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("selectName", bean.getmName());
            intent.putExtra("mName", bean.getmUserName());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    protected void showQualPopupWindow(String[] urls, View view, String name) {
        // mUrls is cleared on every call, so the popup shows only the latest URLs; an empty array
        // shows a toast instead.
        mUrls.clear();
        if (urls.length > 0) {
            for (String url : urls) {
                mUrls.add(url);
            }
            popupWindow = new WorkerQualPopupWindow(this, mUrls, name);
            // A non-null background lets the popup respond to outside touches and the back key on
            // older platform versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // measure(0, 0) passes UNSPECIFIED specs, so the content is measured at its natural
            // size.
            popupWindow.getContentView().measure(0, 0);
            popupWindow.getContentView().getMeasuredHeight();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            popupWindow.showAsDropDown(view);
        } else {
            Toast.makeText(this, R.string.no_qualification, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass call, matching the addActivity in onCreate.
        MyApplication.getApplication().removeActivity(this);
    }
}
