/*
 * Edits a defect and hands it to the presenter. initView reads the intent, fills the form through
 * setData and starts requestWorkers. The station, device and worker fields each open a picker for
 * a result, and onActivityResult stores the choice in the matching fields. Save and submit both
 * run save(), which validates the form and builds the request map; the presenter's answer comes
 * back through submitSuccess or submitFailed. The workflow and attachment callbacks of the shared
 * view interface do nothing here.
 */
package com.huawei.solar.view.maintaince.defects;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.solar.R;
import com.huawei.solar.bean.Constant;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.defect.DefectDetail;
import com.huawei.solar.bean.defect.WorkFlowBean;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.maintaince.defect.NewDefectPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.maintaince.defects.picker.device.DevicePickerActivity;
import com.huawei.solar.view.maintaince.defects.picker.station.StationPickerActivity;
import com.huawei.solar.view.maintaince.defects.picker.worker.WorkerPickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a defect work order: its station, device, worker, when it was found and its description.
 * Opened empty for a new defect, with "detail" and "isModify" to edit the user's own draft, or
 * with "detail" and "isCopy" to start a new defect from an old one. Saving keeps it as the user's
 * draft; submitting hands it to the worker. Either closes the screen with RESULT_OK and broadcasts
 * "DefectsUpdate".
 */
public class NewDefectActivity extends BaseActivity<NewDefectPresenter> implements INewDefectView,
        View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which picker has answered.
     */
    private static final int REQUEST_STATION = 1;
    private static final int REQUEST_DEVICE = 2;
    private static final int REQUEST_WORKER = 3;

    private TextView tvStation;
    private TextView tvDevice;
    private TextView tvWorker;
    private TextView tvFindTime;
    private EditText etDesc;

    /**
     * The id of the draft being edited; null for a new or copied defect.
     */
    private String defectId;
    /**
     * Station and device values are copied by setData or set from a picker, and save() sends them
     * all.
     */
    private String sId;
    private String sName;
    private String devId;
    private String devName;
    private String devTypeId;
    /**
     * Set only by the worker picker, never by setData, so an edited or copied defect needs its
     * worker chosen again before it can be submitted.
     */
    private String workerId;
    private String workerName;
    /**
     * Defaults to the time the screen was created; setData and the date picker replace it.
     */
    private long findTime = System.currentTimeMillis();

    /**
     * Filled by requestWorkers and handed to the worker picker. It stays empty until that reply
     * arrives, and always in demo mode, so the picker then has no one to offer.
     */
    private ArrayList<PlantWorker> workers = new ArrayList<>();

    private DatePickerForDefects datePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_defect;
    }

    @Override
    protected NewDefectPresenter setPresenter() {
        return new NewDefectPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.new_defect);
        tvStation = (TextView) findViewById(R.id.tv_station);
        tvDevice = (TextView) findViewById(R.id.tv_device);
        tvWorker = (TextView) findViewById(R.id.tv_worker);
        tvFindTime = (TextView) findViewById(R.id.tv_find_time);
        etDesc = (EditText) findViewById(R.id.et_defect_desc);
        tvStation.setOnClickListener(this);
        tvDevice.setOnClickListener(this);
        tvWorker.setOnClickListener(this);
        tvFindTime.setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        // The picker's callback updates both the stored time and its label.
        datePicker = new DatePickerForDefects(this, new DatePickerForDefects.OnDateFinish() {
            @Override
            public void onDateListener(long date) {
                findTime = date;
                tvFindTime.setText(Utils.getFormatTimeYYMMDDHHmmss2(findTime));
            }
        });

        DefectDetail detail = (DefectDetail) getIntent().getSerializableExtra("detail");
        if (detail != null) {
            // Only an edit keeps the defect's id. A copy leaves defectId null, so save() sends no
            // id, just as for a new defect.
            if (getIntent().getBooleanExtra("isModify", false)) {
                defectId = String.valueOf(detail.getDefectId());
                tv_title.setText(R.string.edit_defect);
            }
            setData(detail);
        }
        // Runs after setData so that a copied find time is shown; otherwise the default time is
        // shown.
        tvFindTime.setText(Utils.getFormatTimeYYMMDDHHmmss2(findTime));
        requestWorkers();
    }

    /**
     * The users the defect can be handed to.
     */
    private void requestWorkers() {
        // Demo mode sends no request; there are no users to hand the defect to.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Asks for the first page with a page size of 100; users beyond that page are never
        // fetched.
        params.put("page", "1");
        params.put("pageSize", "100");
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/user/queryUsers", params, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(getString(R.string.net_error));
            }

            @Override
            protected void onSuccess(String response) {
                try {
                    // Expects data.list to hold objects with userId, loginName and userName. A
                    // missing field or any other shape throws, which ends in the req_fail toast.
                    JsonArray list = new JsonParser().parse(response).getAsJsonObject().getAsJsonObject("data")
                            .getAsJsonArray("list");
                    // Cleared before filling, so a reply that fails partway leaves only the users
                    // added before the error.
                    workers.clear();
                    for (JsonElement e : list) {
                        JsonObject user = e.getAsJsonObject();
                        workers.add(new PlantWorker(user.get("userId").getAsString(), user.get("loginName").getAsString(),
                                user.get("userName").getAsString(), null, null));
                    }
                } catch (RuntimeException e) {
                    ToastUtil.showMessage(getString(R.string.req_fail));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_station:
                startActivityForResult(new Intent(this, StationPickerActivity.class), REQUEST_STATION);
                break;
            case R.id.tv_device:
                startActivityForResult(new Intent(this, DevicePickerActivity.class), REQUEST_DEVICE);
                break;
            case R.id.tv_worker:
                Intent intent = new Intent(this, WorkerPickerActivity.class);
                // The list goes as a Serializable extra; selectName carries the current worker's
                // name, or null if none has been chosen yet.
                intent.putExtra("workerList", workers);
                intent.putExtra("selectName", workerName);
                intent.putExtra("title", getString(R.string.select_worker));
                startActivityForResult(intent, REQUEST_WORKER);
                break;
            case R.id.tv_find_time:
                datePicker.show();
                break;
            case R.id.bt_save:
                // Both buttons share one method; submitting only adds the worker check and sets
                // the submit flag.
                save(false);
                break;
            case R.id.bt_submit:
                save(true);
                break;
            default:
                break;
        }
    }

    /**
     * A defect needs its station, device and description; one handed to a worker also needs the
     * worker.
     */
    private void save(boolean submit) {
        String desc = etDesc.getText().toString().trim();
        // Checked in this order and stopping at the first gap: station, device, description, then
        // the worker for a submit. For example, submitting with everything but a worker shows
        // defect_worker_empty.
        if (TextUtils.isEmpty(sId)) {
            ToastUtil.showMessage(getString(R.string.please_station_choice));
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            ToastUtil.showMessage(getString(R.string.defect_device_empty));
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showMessage(getString(R.string.defect_desc_empty));
            return;
        }
        if (submit && TextUtils.isEmpty(workerId)) {
            ToastUtil.showMessage(getString(R.string.defect_worker_empty));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Present only when editing a draft.
        if (defectId != null) {
            params.put("defectId", defectId);
        }
        params.put("sId", sId);
        params.put("sName", sName);
        params.put("devId", devId);
        params.put("devName", devName);
        params.put("devTypeId", devTypeId);
        params.put("defectDesc", desc);
        params.put("findTime", String.valueOf(findTime));
        // A saved draft may have no worker, so workerId is sent only once one has been picked.
        if (workerId != null) {
            params.put("workerId", workerId);
        }
        // Sent as the string "true" or "false".
        params.put("submit", String.valueOf(submit));
        presenter.saveDefect(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the current choice unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_STATION:
                // Expects the bundle under station_id with lists of ids and names; names is read
                // at the same index as ids.
                Bundle bundle = data.getBundleExtra("station_id");
                List<String> ids = bundle.getStringArrayList("stationIds");
                List<String> names = bundle.getStringArrayList("stationNames");
                // a defect belongs to one station: the first one chosen
                if (ids != null && !ids.isEmpty()) {
                    sId = ids.get(0);
                    sName = names.get(0);
                    tvStation.setText(sName);
                }
                break;
            case REQUEST_DEVICE:
                DevBean dev = (DevBean) data.getSerializableExtra("devBean");
                devId = dev.getDevId();
                devName = dev.getDevName();
                devTypeId = dev.getDevTypeId();
                tvDevice.setText(devName);
                break;
            case REQUEST_WORKER:
                // the picker returns the display name and, under "mName", the login name
                String loginName = data.getStringExtra("mName");
                // Each worker whose getmUserName equals the returned login name is taken, so with
                // several matches the last one wins. If none matches or the extra is missing, the
                // earlier worker stays.
                for (PlantWorker worker : workers) {
                    if (worker.getmUserName().equals(loginName)) {
                        workerId = worker.getmUserId();
                        workerName = worker.getmName();
                        tvWorker.setText(workerName);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(DefectDetail detail) {
        sId = detail.getsId();
        sName = detail.getsName();
        devId = detail.getDevId();
        devName = detail.getDevName();
        devTypeId = detail.getDevTypeId();
        tvStation.setText(sName);
        tvDevice.setText(devName);
        etDesc.setText(detail.getDefectDesc());
        // A find time of 0 or less counts as unset and keeps the current time.
        if (detail.getFindTime() > 0) {
            findTime = detail.getFindTime();
        }
    }

    @Override
    public void submitSuccess(String msg) {
        ToastUtil.showMessage(msg);
        // Sends the same update broadcast as the detail screen, then gives RESULT_OK to the
        // caller.
        sendBroadcast(new Intent(Constant.ACTION_DEFECTS_UPDATE));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void submitFailed() {
        ToastUtil.showMessage(getString(R.string.defect_save_failed));
    }

    /**
     * The editor shows no workflow.
     */
    @Override
    public void loadWorkFlow(List<WorkFlowBean> workFlowList) {
    }

    /**
     * The editor takes no attachments.
     */
    @Override
    public void onFileDelete(boolean isSuccess) {
    }

    /**
     * The editor takes no attachments.
     */
    @Override
    public void loadPicture(String fileName) {
    }
}
