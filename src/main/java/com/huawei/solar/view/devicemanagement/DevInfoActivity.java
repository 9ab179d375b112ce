/*
 * Asks the device-management presenter for one device's details as soon as the view is built, then
 * fills a container with one label and value row per field when the reply comes back through
 * getData. Replies other than an OK DevDetailBean carrying details are ignored. The history
 * callbacks of IDevManagementView are empty; this screen asks only for details.
 */
package com.huawei.solar.view.devicemanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.device.DevDetailBean;
import com.huawei.solar.bean.device.DevDetailInfo;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.view.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A device's base information (extra devId): name, ESN, type, station, version, maker and place.
 */
public class DevInfoActivity extends BaseActivity<DevManagementPresenter> implements IDevManagementView {

    private String devId;
    private LinearLayout infoContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info;
    }

    @Override
    protected DevManagementPresenter setPresenter() {
        return new DevManagementPresenter();
    }

    @Override
    protected void initView() {
        // Sent in the request as it stands, even if the extra is missing.
        devId = getIntent().getStringExtra("devId");
        tv_title.setText(R.string.dev_information);
        infoContainer = (LinearLayout) findViewById(R.id.ll_dev_info);
        // Rows appear only once the reply arrives through getData.
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        presenter.doRequestDevDetail(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A null entity, another reply type or a non-OK result leaves the rows as they were.
        if (!(baseEntity instanceof DevDetailBean) || ((DevDetailBean) baseEntity).getServerRet() != ServerRet.OK) {
            return;
        }
        DevDetailInfo info = ((DevDetailBean) baseEntity).getDevDetailInfo();
        if (info == null) {
            return;
        }
        // The raw id is the fallback, so a type absent from the map shows as its number.
        String typeName = info.getDevTypeId();
        for (Map.Entry<Integer, String> entry : DevTypeConstant.getDevTypeMap(this).entrySet()) {
            // Each Integer key is compared as text with the id, so key 1 matches "1".
            if (String.valueOf(entry.getKey()).equals(info.getDevTypeId())) {
                typeName = entry.getValue();
                break;
            }
        }
        // Clearing first keeps a second reply from adding a second set of rows.
        infoContainer.removeAllViews();
        addRow(R.string.dev_name, info.getDevName());
        addRow(R.string.dev_esn_title, info.getDevESN());
        addRow(R.string.dev_type_title, typeName);
        addRow(R.string.ele_type_station_name, info.getStationName());
        addRow(R.string.dev_software_version, info.getSoftWareVersion());
        addRow(R.string.dev_manufacturer, info.getManufacturer());
        addRow(R.string.dev_address, info.getDevAddr());
        addRow(R.string.dev_ip, info.getDevIP());
    }

    /**
     * A null or empty value shows "--", so every row has a value.
     */
    private void addRow(int labelRes, String value) {
        // Inflating against the container without attaching gives the row the container's layout
        // params; it is added at the end.
        View row = LayoutInflater.from(this).inflate(R.layout.device_info_row, infoContainer, false);
        ((TextView) row.findViewById(R.id.tv_info_label)).setText(labelRes);
        ((TextView) row.findViewById(R.id.tv_info_value)).setText(value == null || value.isEmpty() ? "--" : value);
        infoContainer.addView(row);
    }

    /**
     * Left empty, as are the next two; no history is requested here.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> list) {
    }

    @Override
    public void getgetHistoryData(List<SignalData> list) {
    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> list) {
    }
}
