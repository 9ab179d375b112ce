/*
 * Shows one page of up to 50 poverty-relief households in a list. initView connects the list to an
 * inner adapter and asks PovertyPresenter for page 1. The answer comes back through
 * loadPovertyData, which refills the households list that the adapter reads directly and shows or
 * hides an empty-state text. This screen never asks for a further page.
 */
package com.huawei.solar.view.extra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.poverty.PoorList;
import com.huawei.solar.presenter.poverty.PovertyPresenter;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扶贫列表: the households the user's poverty-relief stations support, one page of them.
 */
public class PovertyActivity extends BaseActivity<PovertyPresenter> implements IPovertyView {
    /**
     * Sent as the pageSize parameter, and kept as a string because the request parameters form a
     * string map.
     */
    private static final String PAGE_SIZE = "50";

    /**
     * The adapter reads this list on every getCount and getView, so any change to it has to be
     * followed by notifyDataSetChanged or the ListView draws stale rows.
     */
    private final List<PoorList.PoorHousehold> households = new ArrayList<>();
    private TextView tvEmpty;
    private PovertyAdapter adapter;

    @Override
    protected PovertyPresenter setPresenter() {
        return new PovertyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poverty;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.poverty);
        tvEmpty = (TextView) findViewById(R.id.tv_poverty_empty);
        adapter = new PovertyAdapter();
        ((ListView) findViewById(R.id.lv_poverty)).setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", PAGE_SIZE);
        // The request is made once, from initView, and its answer arrives in loadPovertyData.
        presenter.doRequestPovertyList(params);
    }

    /**
     * null: the load failed (the presenter has said why); the list stays as it was.
     */
    @Override
    public void loadPovertyData(PoorList data) {
        if (data != null) {
            households.clear();
            households.addAll(data.getList());
            adapter.notifyDataSetChanged();
        }
        // This also runs when the load fails. A first load that fails therefore shows the empty
        // text, while a failure after a good load keeps the old rows and leaves the text hidden.
        tvEmpty.setVisibility(households.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class PovertyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return households.size();
        }

        @Override
        public Object getItem(int position) {
            return households.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, because households carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when the ListView has no recycled row to hand back. A
                // recycled row is then filled again below with the household at this position.
                convertView = LayoutInflater.from(PovertyActivity.this).inflate(R.layout.item_poverty, parent, false);
            }
            PoorList.PoorHousehold household = households.get(position);
            ((TextView) convertView.findViewById(R.id.tv_poor_name)).setText(household.getName());
            ((TextView) convertView.findViewById(R.id.tv_poor_station)).setText(household.getStationName());
            ((TextView) convertView.findViewById(R.id.tv_poor_income))
                    .setText(getString(R.string.poor_income, household.getIncome()));
            return convertView;
        }
    }
}
