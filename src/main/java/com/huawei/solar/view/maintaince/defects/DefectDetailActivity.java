/*
 * Shows one defect and lets the user act on it. initView sends two independent presenter requests,
 * one for the defect and one for its workflow, and their results arrive through loadDefectDetail
 * and loadWorkFlow in whatever order they come back. checkCanHandleProc decides whether the
 * handling panel is visible. Submit and send-back both pass the trimmed opinion to
 * presenter.handleDefect, whose outcome returns through updateSuccess or updateFailed. The map and
 * attachment callbacks of the shared view interface do nothing here.
 */
package com.huawei.solar.view.maintaince.defects;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.Constant;
import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.bean.defect.DefectDetail;
import com.huawei.solar.bean.defect.WorkFlowBean;
import com.huawei.solar.model.maintain.IProcState;
import com.huawei.solar.model.maintain.defect.DefectProcEnum;
import com.huawei.solar.presenter.maintaince.defect.DefectDetailPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.util.List;

/**
 * One defect (extra "defectId", from the defect list or a message): its fields, its workflow and
 * its related device alarms. The user who handles its current stage passes it on to the next stage
 * (or, after the first stage, back to the one before) with an opinion; the change is broadcast as
 * "DefectsUpdate" and the screen closes with RESULT_OK.
 */
public class DefectDetailActivity extends BaseActivity<DefectDetailPresenter> implements IDefectDetailView,
        View.OnClickListener {

    /**
     * Read once from the extra in initView and used in every presenter request and by the
     * related-alarm screen; a missing extra leaves it null.
     */
    private String defectId;

    private TextView tvCode;
    private TextView tvState;
    private TextView tvStation;
    private TextView tvDevice;
    private TextView tvDesc;
    private TextView tvFindTime;
    private TextView tvOwner;
    private TextView tvAssignee;
    private LinearLayout llWorkflow;
    private LinearLayout llHandle;
    private EditText etOpinion;
    private View btSendBack;

    /**
     * Holds the last defect loaded; it is set only when the response really is a DefectDetail.
     */
    private DefectDetail detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_defect_detail;
    }

    @Override
    protected DefectDetailPresenter setPresenter() {
        return new DefectDetailPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.defect_detail);
        defectId = getIntent().getStringExtra("defectId");
        tvCode = (TextView) findViewById(R.id.tv_defect_code);
        tvState = (TextView) findViewById(R.id.tv_defect_state);
        tvStation = (TextView) findViewById(R.id.tv_defect_station);
        tvDevice = (TextView) findViewById(R.id.tv_defect_device);
        tvDesc = (TextView) findViewById(R.id.tv_defect_desc);
        tvFindTime = (TextView) findViewById(R.id.tv_find_time);
        tvOwner = (TextView) findViewById(R.id.tv_defect_owner);
        tvAssignee = (TextView) findViewById(R.id.tv_defect_assignee);
        llWorkflow = (LinearLayout) findViewById(R.id.ll_workflow);
        llHandle = (LinearLayout) findViewById(R.id.ll_handle);
        etOpinion = (EditText) findViewById(R.id.et_opinion);
        btSendBack = findViewById(R.id.bt_send_back);
        btSendBack.setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        findViewById(R.id.tv_related_alarm).setOnClickListener(this);
        // Both requests go out together and the screen fills in as each reply arrives, so neither
        // view method may assume the other has run.
        presenter.requestDefectDetail(defectId);
        presenter.requestWorkFlow(defectId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // The opinion is only trimmed; an empty one is still passed on, and the presenter
                // and server decide what to do with it.
                presenter.handleDefect(defectId, IProcState.SUBMIT, etOpinion.getText().toString().trim());
                break;
            case R.id.bt_send_back:
                presenter.handleDefect(defectId, IProcState.SENDBACK, etOpinion.getText().toString().trim());
                break;
            case R.id.tv_related_alarm:
                Intent intent = new Intent(this, CorrelateAlarmActivity.class);
                intent.putExtra("dfId", defectId);
                intent.putExtra("alarmType", "devAlarm");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDefectDetail(BaseEntity response) {
        // This check also rejects null; the fields then keep their layout text.
        if (!(response instanceof DefectDetail)) {
            ToastUtil.showMessage(getString(R.string.no_data_tation));
            return;
        }
        detail = (DefectDetail) response;
        tvCode.setText(detail.getDefectCode());
        // The stage label comes from the enum entry whose id matches procState; getProcName is a
        // string resource id, as getString in loadWorkFlow shows. If nothing matches, the label is
        // not touched.
        for (DefectProcEnum proc : DefectProcEnum.values()) {
            if (proc.getProcId().equals(detail.getProcState())) {
                tvState.setText(proc.getProcName());
            }
        }
        tvStation.setText(detail.getsName());
        tvDevice.setText(detail.getDevName());
        tvDesc.setText(detail.getDefectDesc());
        tvFindTime.setText(Utils.getFormatTimeYYMMDDHHmmss2(detail.getFindTime()));
        tvOwner.setText(detail.getOwnerName());
        tvAssignee.setText(detail.getCurrentAssigneeName());
        // nothing comes before the first stage
        btSendBack.setVisibility(IProcState.DEFECT_WRITE.equals(detail.getProcState()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The defect screens show no map, so the station's position is not used here.
     */
    @Override
    public void setStaionPos(LatLng latLng) {
    }

    /**
     * response is the reply of /workflow/canHandle: its data is true when the user handles the
     * defect's current stage.
     */
    @Override
    public void checkCanHandleProc(String response) {
        try {
            RetMsg<Boolean> ret = new Gson().fromJson(response, new TypeToken<RetMsg<Boolean>>() {
            }.getType());
            // Boolean.TRUE.equals also covers a null data field, so only an explicit true opens
            // the panel.
            boolean canHandle = ret.isSuccess() && Boolean.TRUE.equals(ret.getData());
            llHandle.setVisibility(canHandle ? View.VISIBLE : View.GONE);
        } catch (RuntimeException e) {
            // Malformed JSON throws JsonSyntaxException. An empty reply makes fromJson return
            // null, so ret.isSuccess() throws NullPointerException. Either way the panel is
            // hidden.
            llHandle.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSuccess(String msg) {
        ToastUtil.showMessage(msg);
        // Other screens listening for this action can reload, and RESULT_OK tells the caller the
        // defect changed.
        sendBroadcast(new Intent(Constant.ACTION_DEFECTS_UPDATE));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateFailed() {
        ToastUtil.showMessage(getString(R.string.defect_update_failed));
    }

    /**
     * One line per stage: the stage, who had it and who it went to, with the opinions written in
     * it.
     */
    @Override
    public void loadWorkFlow(List<WorkFlowBean> list) {
        // Cleared first so a second reply replaces the lines instead of adding to them; a null
        // list leaves the section empty.
        llWorkflow.removeAllViews();
        if (list == null) {
            return;
        }
        for (WorkFlowBean bean : list) {
            StringBuilder line = new StringBuilder();
            // A stage id with no enum entry leaves the line starting with ": " and the assignee.
            for (DefectProcEnum proc : DefectProcEnum.values()) {
                if (proc.getProcId().equals(bean.getProcState())) {
                    line.append(getString(proc.getProcName()));
                }
            }
            line.append(": ").append(bean.getAssigneeName());
            if (bean.getWfhts() != null) {
                // Each opinion adds a row. One opinion gives the stage name, ": " and the
                // assignee, then a new line with the formatted time, a space, the operator, ": "
                // and the opinion.
                for (WorkFlowBean.DefectDisposeCituationBean op : bean.getWfhts()) {
                    line.append('\n').append(Utils.getFormatTimeYYMMDDHHmmss2(op.getOperateTime())).append(' ')
                            .append(op.getOperatorName()).append(": ").append(op.getOpinion());
                }
            }
            // Inflated with attachToRoot false so the view gets llWorkflow's layout params, then
            // added explicitly.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_defect_workflow, llWorkflow, false);
            tv.setText(line.toString());
            llWorkflow.addView(tv);
        }
    }

    /**
     * This screen shows no attachments.
     */
    @Override
    public void onFileDelete(boolean isSuccess) {
    }

    /**
     * This screen shows no attachments.
     */
    @Override
    public void loadPicture(String fileName) {
    }
}
