/*
 * Requests the signals that keep history for the device and its type, and lists their names.
 * Tapping a name asks for that signal's values from local midnight until now and lists them as
 * "time value unit" lines, with an empty view shown while there are none. signals and signalNames
 * are filled together so that a tapped position indexes the matching signal. selected remembers
 * the last tapped signal so the value reply can add its unit.
 */
package com.huawei.solar.view.devicemanagement;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * A device's history (extras devId, devTypeId): the signals that have one, and today's values of
 * the signal tapped.
 */
public class DeviceSingleDataHistoryActivity extends BaseActivity<DevManagementPresenter> implements IDevManagementView {

    private String devId;
    private String devTypeId;
    /**
     * Index-aligned with signalNames; both are refilled only in getHistorySignalData.
     */
    private final List<DevHistorySignalData> signals = new ArrayList<>();
    private final List<String> signalNames = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private ArrayAdapter<String> signalAdapter;
    private ArrayAdapter<String> valueAdapter;
    private TextView selectedSignal;
    /**
     * Null until the first tap, so a value reply then gets no unit.
     */
    private DevHistorySignalData selected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_single_data_history;
    }

    @Override
    protected DevManagementPresenter setPresenter() {
        return new DevManagementPresenter();
    }

    @Override
    protected void initView() {
        devId = getIntent().getStringExtra("devId");
        devTypeId = getIntent().getStringExtra("devTypeId");
        tv_title.setText(R.string.history_imformation);
        selectedSignal = (TextView) findViewById(R.id.tv_history_signal);
        ListView signalList = (ListView) findViewById(R.id.lv_history_signals);
        signalAdapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item, signalNames);
        signalList.setAdapter(signalAdapter);
        signalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes signals directly because its names list is built from the
                // same list in the same order.
                requestHistory(signals.get(position));
            }
        });
        ListView valueList = (ListView) findViewById(R.id.lv_history_values);
        // The empty view shows until a value reply with rows arrives.
        valueList.setEmptyView(findViewById(R.id.tv_history_empty));
        valueAdapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item, values);
        valueList.setAdapter(valueAdapter);
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        params.put("devTypeId", devTypeId);
        presenter.doRequestDevHistorySignal(params);
    }

    /**
     * Today's values of one signal, from midnight until now.
     */
    private void requestHistory(DevHistorySignalData signal) {
        // Set before the request so the reply handler can read this signal's unit.
        selected = signal;
        selectedSignal.setText(signal.getSignalName());
        // Start of the current local day: at 14:35 the fields become 00:00:00.000 of the same
        // date, and both bounds are sent as milliseconds since the epoch.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        params.put("signalCode", signal.getSignalCode());
        params.put("startTime", String.valueOf(midnight.getTimeInMillis()));
        params.put("endTime", String.valueOf(System.currentTimeMillis()));
        presenter.doRequestDevHistoryData(params);
    }

    @Override
    public void getHistorySignalData(List<DevHistorySignalData> list) {
        // Replaces rather than appends, keeping signals and signalNames the same length and order.
        signals.clear();
        signals.addAll(list);
        signalNames.clear();
        for (DevHistorySignalData signal : list) {
            signalNames.add(signal.getSignalName());
        }
        signalAdapter.notifyDataSetChanged();
    }

    @Override
    public void getgetHistoryData(List<SignalData> list) {
        values.clear();
        // The unit is empty with no selection or no unit; otherwise it carries a leading space so
        // it sits apart from the value.
        String unit = selected == null || selected.getSignalUnit() == null ? "" : " " + Utils.parseUnit(selected.getSignalUnit());
        for (SignalData data : list) {
            // Each line is the formatted collect time, four spaces, the raw value, then the unit.
            values.add(Utils.getFormatTimeYYMMDDHHmmss2(data.getCollectTime()) + "    " + data.getSignalValue() + unit);
        }
        valueAdapter.notifyDataSetChanged();
    }

    /**
     * This screen's replies arrive only through the two history callbacks, so these are empty.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> list) {
    }
}
