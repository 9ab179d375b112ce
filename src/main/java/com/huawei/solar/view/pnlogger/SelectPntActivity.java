/*
 * Lists the loggers supplied by the presenter and passes a tapped one to the presenter's bind
 * check. The presenter answers through the ISelectPntView callbacks: list updates, the loading
 * dialog, toasts for loggers that cannot be used, or showSecondDev. showSecondDev remembers the
 * logger's ESN and opens SecondDeviceActivity for a result. Only a result whose "sure" flag is
 * true stores that ESN in LocalData and starts BPntDevicesParamsActivity. The ESN goes into the
 * saved instance state, so it outlives a recreation of this activity while the device list is
 * open.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.presenter.pnlogger.SelectPntPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The data loggers set up on this phone but not yet connected to a station. Picking one checks its
 * bind status with the server; a logger in the system but in no station opens the list of its
 * connected devices, and confirming that list makes it the logger the flow goes on with: its
 * settings through the server open.
 */
public class SelectPntActivity extends BaseActivity<SelectPntPresenter> implements ISelectPntView, AdapterView.OnItemClickListener {
    /**
     * Request code that ties SecondDeviceActivity's result back to this selection.
     */
    private static final int QUERY_SECOND_DEVICE = 2;

    private ListView lvPnt;
    private TextView tvNoPnt;
    /**
     * Starts empty so the adapter shows nothing until the presenter answers; showPntList replaces
     * the reference rather than filling this list.
     */
    private List<PntConnectInfoItem> pntList = new ArrayList<>();
    private PntAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * The logger whose connected devices are being shown.
     */
    private String selectedEsn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnlogger_select_pnt;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.unconnected_pnt_list);
        lvPnt = (ListView) findViewById(R.id.lv_pnt);
        tvNoPnt = (TextView) findViewById(R.id.tv_no_pnt);
        adapter = new PntAdapter();
        lvPnt.setAdapter(adapter);
        lvPnt.setEmptyView(tvNoPnt);
        lvPnt.setOnItemClickListener(this);
        // Asked only after the adapter is attached, because the answer arrives in showPntList,
        // which notifies that adapter.
        presenter.showLocalPntList();
    }

    @Override
    protected SelectPntPresenter setPresenter() {
        return new SelectPntPresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes pntList directly, because the adapter's rows are that list
        // in order.
        presenter.checkPnt(pntList.get(position));
    }

    @Override
    public void getDevBindStatus(int code) {
        // The status is kept in LocalData rather than on this screen.
        LocalData.getInstance().setDevBindStatus(code);
    }

    @Override
    public void showDialog() {
        // The dialog is created once and reused; the isShowing checks make repeated show or
        // dismiss calls harmless.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showPntList(List<PntConnectInfoItem> list) {
        // A null list is allowed: the adapter then counts zero rows and the empty view appears.
        pntList = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSecondDev(PntConnectInfoItem item) {
        // Kept here because onActivityResult reads only the "sure" flag from the returned intent.
        selectedEsn = item.getDeviceESN();
        Intent intent = new Intent(this, SecondDeviceActivity.class);
        intent.putExtra("esn", selectedEsn);
        startActivityForResult(intent, QUERY_SECOND_DEVICE);
    }

    /**
     * The logger is already connected to a station: it is not set up again.
     */
    @Override
    public void scStatusBinded() {
        ToastUtil.showMessage(getString(R.string.pnt_connected_station));
    }

    /**
     * The logger has not joined the management system yet.
     */
    @Override
    public void scStatusUnConnected() {
        ToastUtil.showMessage(getString(R.string.data_logger_not_connect_sys));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedEsn", selectedEsn);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the logger whose devices were open, so a result arriving after recreation
        // still has its ESN.
        selectedEsn = savedInstanceState.getString("selectedEsn");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent, or without "sure" set to true, leaves the user on this list.
        if (requestCode == QUERY_SECOND_DEVICE && data != null && data.getBooleanExtra("sure", false)) {
            LocalData.getInstance().setEsn(selectedEsn);
            // No extras are passed; the chosen ESN travels only through LocalData.
            startActivity(new Intent(this, BPntDevicesParamsActivity.class));
        }
    }

    private class PntAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Guards against a null list from showPntList.
            return pntList == null ? 0 : pntList.size();
        }

        @Override
        public Object getItem(int position) {
            return pntList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled one is handed in; its views are looked
                // up on each bind because no holder is kept.
                convertView = LayoutInflater.from(SelectPntActivity.this).inflate(R.layout.item_pnlogger_pnt, parent, false);
            }
            PntConnectInfoItem item = pntList.get(position);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_pnt_name);
            TextView tvEsn = (TextView) convertView.findViewById(R.id.tv_pnt_esn);
            // A logger without a name shows its ESN on both lines.
            tvName.setText(TextUtils.isEmpty(item.getDeviceName()) ? item.getDeviceESN() : item.getDeviceName());
            tvEsn.setText(item.getDeviceESN());
            return convertView;
        }
    }
}
