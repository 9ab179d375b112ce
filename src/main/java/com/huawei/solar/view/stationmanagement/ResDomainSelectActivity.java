/*
 * Lets the user pick stations from a tree list and hands the choice back to the caller. The
 * StationListBeanForPerson from the "stationList" extra feeds ResDomainTreeAdapter. Each selection
 * change from the adapter overwrites that same object's station list. button2 returns the object
 * under the same key with RESULT_OK, while button1 and the title's left view close without setting
 * a result.
 */
package com.huawei.solar.view.stationmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.solar.R;
import com.huawei.solar.bean.station.StationListBeanForPerson;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.maintaince.defects.picker.station.StationBean;
import com.huawei.solar.view.personmanagement.DomainSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class ResDomainSelectActivity extends BaseActivity implements
    ResDomainTreeAdapter.OnTreeNodeChooseListener,View.OnClickListener {

    public static final String TAG = ResDomainSelectActivity.class.getSimpleName();

    private ResDomainTreeAdapter mAdapter;
    private Button mButton1, mButton2;
    private ListView lvStationList;


    // 资源域名列表
    private List<StationBean> stationList = new ArrayList<>();

    private StationListBeanForPerson stationListBeanForPerson = new StationListBeanForPerson();

    private List<DomainSelectActivity.Domain> domainList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        getResources().getDisplayMetrics();
    }

    @Override
    protected void initView() {
        lvStationList = (ListView) findViewById(R.id.defect_station_list);
        mButton1 = (Button) findViewById(R.id.button1);
        mButton2 = (Button) findViewById(R.id.button2);
        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title.setText(R.string.select_resources);
        // The whole title bar is hidden after its text and back action are set.
        rlTitle.setVisibility(View.GONE);


        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the empty default bean with the caller's one, which setData reads next.
            stationListBeanForPerson = (StationListBeanForPerson) intent.getSerializableExtra("stationList");
        }

        setData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_res_domain_select;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setData() {
        try {
            // With no station list, the method returns before setAdapter, so the ListView is left
            // without an adapter.
            if (stationListBeanForPerson.getStationBeans() == null) {
                return;
            }
            mAdapter = new ResDomainTreeAdapter<>(lvStationList, this, stationListBeanForPerson.getStationBeans(), 0);
            mAdapter.setOnTreedNodeChooseListener(this);
        } catch (IllegalAccessException e) {
            // After this exception mAdapter keeps its previous value, null on first use, and
            // setAdapter below receives that value.
            L.e(TAG, "Init tree list adapter error", e);
        }
        lvStationList.setAdapter(mAdapter);
    }

    @Override
    public void onTreeNodeChoose(List<StationBean> stationBeans) {
        // The chosen beans replace the list on the bean that button2 returns, so the result
        // carries the last choice made in the tree.
        stationListBeanForPerson.setStationBeans(stationBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                finish();
                break;
            case R.id.button2:
                Intent intent = new Intent();

                // Returned under the same "stationList" key the caller used to pass it in.
                intent.putExtra("stationList", stationListBeanForPerson);

                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
