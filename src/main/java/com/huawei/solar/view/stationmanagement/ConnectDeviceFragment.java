/*
 * Keeps the station's device rows in devList, which the inner adapter reads directly for every row
 * it draws. Adding a device goes from the typed or scanned ESN through addDevice, which rejects
 * empty and repeated values, to the presenter's lookup, whose answer reaches getData; getData
 * checks the station binding, inserts the row and refreshes the list. Deleting a row removes it
 * from devList in place. When the step is saved, validateAndSetArgs turns the list into id
 * strings. The protected canEdit flag and ownStationCode decide whether rows can be edited and
 * which station's devices are accepted.
 */
package com.huawei.solar.view.stationmanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.bean.stationmagagement.ChangeStationDevResultBean;
import com.huawei.solar.bean.stationmagagement.ChangeStationDevResultInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.bean.stationmagagement.SubDev;
import com.huawei.solar.presenter.stationmanagement.ChangeStationPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.pnlogger.ZxingActivity;
import com.huawei.solar.view.stationmanagement.changestationinfo.IChangeStationView;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices connected to the station: an ESN typed or scanned is looked up and its device added
 * to the list, unless it is listed already or belongs to another station. The scan is started
 * from the host, whose onActivityResult hands the code to scanResult.
 */
public class ConnectDeviceFragment extends CreateBaseFragmnet implements IChangeStationView, View.OnClickListener {

    /**
     * Tells ZxingActivity it was opened to connect devices to a station.
     */
    private static final int CREATE_STATION_MODULE = 1;

    /**
     * Display order and the order of the ids sent on save; the adapter and getDevList share this
     * one list object.
     */
    protected List<SubDev> devList = new ArrayList<>();
    /**
     * Created in onCreate, which runs before any click can reach addDevice, so the lookup always
     * has a presenter.
     */
    protected ChangeStationPresenter changeStationPresenter;
    /**
     * Reads devList on every call, so each change to the list must be followed by
     * notifyDataSetChanged.
     */
    protected DevAdapter adapter = new DevAdapter();
    protected View llAddDevice;
    /**
     * Rows can be removed and devices added only while this is true.
     */
    protected boolean canEdit = true;
    /**
     * Holds the ESN being added; it is cleared only after a device is actually inserted.
     */
    private EditText etDevEsn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStationPresenter = new ChangeStationPresenter();
        // Registers this fragment as the view, so lookup answers come back through getData.
        changeStationPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect_device, container, false);
        llAddDevice = view.findViewById(R.id.ll_add_device);
        etDevEsn = (EditText) view.findViewById(R.id.et_dev_esn);
        view.findViewById(R.id.btn_add_device).setOnClickListener(this);
        view.findViewById(R.id.iv_scan).setOnClickListener(this);
        ((ListView) view.findViewById(R.id.lv_connect_device)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_device:
                // Leading and trailing spaces are dropped, so " ABC " and "ABC" count as the same
                // ESN in the repeat check.
                addDevice(etDevEsn.getText().toString().trim());
                break;
            case R.id.iv_scan:
                // Built on the host activity, so the scanner's result goes to that activity's
                // onActivityResult, not to this fragment.
                new IntentIntegrator(getActivity())
                        .setOrientationLocked(false)
                        .setCaptureActivity(ZxingActivity.class)
                        .addExtra("scanModule", CREATE_STATION_MODULE)
                        .initiateScan();
                break;
            default:
                break;
        }
    }

    /**
     * A scanned code is treated as if typed and added.
     */
    public void scanResult(String code) {
        // The code is shown in the input, so after a failed lookup it stays there to be corrected
        // and added again.
        etDevEsn.setText(code);
        addDevice(code);
    }

    private void addDevice(String esn) {
        // Guards against both null and "", so an empty input never reaches the lookup.
        if (TextUtils.isEmpty(esn)) {
            ToastUtil.showMessage(getString(R.string.please_input_dev_esn));
            return;
        }
        for (SubDev dev : devList) {
            // Exact, case-sensitive comparison against the rows already listed; for example, "abc"
            // is not seen as a repeat of "ABC".
            if (esn.equals(dev.getEsnCode())) {
                ToastUtil.showMessage(getString(R.string.dev_esn_repeat));
                return;
            }
        }
        // the device found goes to the end of the list
        changeStationPresenter.queryDevByEsn(esn, devList.size());
    }

    /**
     * The station whose devices may be listed again; none while the station is being created.
     */
    protected String ownStationCode() {
        // Null never equals a non-empty station code, so while this returns null, any device
        // already bound to a station is refused in getData.
        return null;
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Answers can arrive after the fragment has left its activity, and getString would then
        // throw, so they are dropped; answers of any other type are ignored.
        if (!isAdded() || !(baseEntity instanceof ChangeStationDevResultInfo)) {
            return;
        }
        ChangeStationDevResultInfo result = (ChangeStationDevResultInfo) baseEntity;
        ChangeStationDevResultBean bean = result.getChangeStationDevResultBean();
        // A failed call and any missing level of the answer all count as device not found.
        if (bean == null || !bean.isSuccess() || bean.getData() == null || bean.getData().getDev() == null) {
            ToastUtil.showMessage(getString(R.string.connect_device_not_found));
            return;
        }
        ChangeStationDevResultBean.DevBean dev = bean.getData().getDev();
        // A device whose station code is empty is free and accepted; for example, code "S1" with
        // ownStationCode() returning "S1" is accepted, but with null it is refused.
        if (!TextUtils.isEmpty(dev.getStationCode()) && !dev.getStationCode().equals(ownStationCode())) {
            ToastUtil.showMessage(getString(R.string.dev_alone_bd_str));
            return;
        }
        // Only the id, name, ESN, type and station code are carried into the row.
        SubDev subDev = new SubDev();
        subDev.setId(dev.getId());
        subDev.setBusiName(dev.getBusiName());
        subDev.setEsnCode(dev.getEsnCode());
        subDev.setDevTypeId(dev.getDevTypeId());
        subDev.setStationCode(dev.getStationCode());
        // The position was the list size when the lookup started, and it is capped at the current
        // size; for example, asked at size 3, then one row deleted, min(3, 2) = 2 appends at the
        // end.
        devList.add(Math.min(result.getPos(), devList.size()), subDev);
        adapter.notifyDataSetChanged();
        // Clearing only here keeps a rejected ESN in the input for editing.
        etDevEsn.setText("");
    }

    /**
     * Nothing is loaded when the step opens; devices only arrive through addDevice.
     */
    @Override
    public void requestData() {
    }

    /**
     * Any number of devices, none included, may be connected.
     */
    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        // One id string per row, in list order; an empty list gives an empty id list, and the step
        // still passes.
        List<String> devIds = new ArrayList<>();
        for (SubDev dev : devList) {
            devIds.add(String.valueOf(dev.getId()));
        }
        args.setDevIds(devIds);
        return true;
    }

    public List<SubDev> getDevList() {
        // The live list, not a copy, so callers see later additions and deletions.
        return devList;
    }

    protected class DevAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return devList.size();
        }

        @Override
        public Object getItem(int position) {
            return devList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids shift when a row above is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is; every field below is set again, so nothing from
            // its previous device remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_connect_device, parent, false);
            }
            SubDev dev = devList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_dev_name)).setText(dev.getBusiName());
            ((TextView) convertView.findViewById(R.id.tv_dev_esn)).setText(dev.getEsnCode());
            // A type id missing from the map shows as blank text.
            String type = DevTypeConstant.getDevTypeMap(getActivity()).get(dev.getDevTypeId());
            ((TextView) convertView.findViewById(R.id.tv_dev_type)).setText(type == null ? "" : type);
            View delete = convertView.findViewById(R.id.tv_delete);
            // Set on every bind, so a change to canEdit takes effect on rows as they are drawn
            // again.
            delete.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            // A new listener is attached on every bind, so a reused view deletes the row it
            // currently shows, not the one it showed before.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
