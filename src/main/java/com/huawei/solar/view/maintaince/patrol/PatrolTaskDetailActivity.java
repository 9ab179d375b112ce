/*
 * Drives a patrol task screen through three presenters. PatrolTaskDetailPresenter loads the task's
 * stations into loadTaskDetails and submits completed inspections. gisPresenter loads the chosen
 * station's items or report and its thumbnails. previewPresenter, attached to a separate view,
 * loads one full picture into the ViewPager. showObject sets the shared state (current, inspectId,
 * editable, startTime) that initGisView, completeInspect and the local item store key on, so it
 * runs before them.
 */
package com.huawei.solar.view.maintaince.patrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.Constant;
import com.huawei.solar.bean.patrol.InspectTaskDetail;
import com.huawei.solar.bean.patrol.PatrolGisBean;
import com.huawei.solar.bean.patrol.PatrolItem;
import com.huawei.solar.bean.patrol.PatrolReport;
import com.huawei.solar.bean.patrol.PatrolStep;
import com.huawei.solar.bean.patrol.UserPosBean;
import com.huawei.solar.database.PatrolItemDBManager;
import com.huawei.solar.model.maintain.IProcState;
import com.huawei.solar.model.maintain.defect.DefectProcEnum;
import com.huawei.solar.model.maintain.patrol.UserPosDAO;
import com.huawei.solar.presenter.maintaince.patrol.PatrolGisPresenter;
import com.huawei.solar.presenter.maintaince.patrol.PatrolTaskDetailPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A patrol task (extra "currentTaskId"; "inspectId" names the station to show first, as a patrol
 * message does). It lists the task's stations; the chosen one shows its check items. The user who
 * carries the task out checks each item of a station not yet inspected (kept on the phone as they
 * go), adds a remark and completes that station's inspection; a completed one shows its report and
 * pictures (a tap shows the full picture). While the task is under way the user's position is
 * logged on the phone.
 */
public class PatrolTaskDetailActivity extends BaseActivity<PatrolTaskDetailPresenter> implements
        IPatrolTaskDetailView, IPatrolGisView {

    private String taskId;

    /**
     * The station shown: first the one the intent names, then the one the user chose.
     */
    private String inspectId;

    /**
     * The task's state, set by loadTaskDetails; showObject blocks editing when it equals
     * INSPECT_FINISHED.
     */
    private String status;

    /**
     * The station shown; completeInspect reads its objId.
     */
    private InspectTaskDetail.DetailInfo current;

    /**
     * Set in showObject; only when it is true does initGisView read local results and enable the
     * radio buttons.
     */
    private boolean editable;

    /**
     * When the user opened the station now shown, the start of its inspection.
     */
    private long startTime;

    /**
     * The check items of the station shown, in display order; radio changes update them, and they
     * are saved and submitted as a whole.
     */
    private List<PatrolItem> items = new ArrayList<>();

    /**
     * Picture ids of the report shown; the position of a grid tap picks one.
     */
    private List<String> pictureIds = new ArrayList<>();

    /**
     * Thumbnails in arrival order, the list that picAdapter shows.
     */
    private List<Bitmap> pictures = new ArrayList<>();

    private TextView tvState;
    private LinearLayout llObjects;
    private TextView tvObjName;
    private LinearLayout llItems;
    private EditText etRemark;
    private View btComplete;
    private ViewPager vpPreview;

    private IPatrolGisView.PatrolPicAdapter picAdapter;
    private IPatrolGisView.GisVPAdapter previewAdapter;

    private PatrolGisPresenter gisPresenter;

    /**
     * Fetches the full picture of a tap, apart from the thumbnails still on their way.
     */
    private PatrolGisPresenter previewPresenter;

    /**
     * Non-null only between startLocation and stopLocation.
     */
    private AMapLocationClient locationClient;

    /**
     * The user id as a string, which keys the local item store together with inspectId.
     */
    private String user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patrol_task_detail;
    }

    @Override
    protected PatrolTaskDetailPresenter setPresenter() {
        return new PatrolTaskDetailPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.patrol_task_detail);
        taskId = getIntent().getStringExtra("currentTaskId");
        inspectId = getIntent().getStringExtra(Constant.KEY_INSPECT_ID);
        user = String.valueOf(LocalData.getInstance().getUserId());
        tvState = (TextView) findViewById(R.id.tv_task_state);
        llObjects = (LinearLayout) findViewById(R.id.ll_objects);
        tvObjName = (TextView) findViewById(R.id.tv_obj_name);
        llItems = (LinearLayout) findViewById(R.id.ll_items);
        etRemark = (EditText) findViewById(R.id.et_remark);
        btComplete = findViewById(R.id.bt_complete);
        vpPreview = (ViewPager) findViewById(R.id.vp_preview);
        GridView gvPictures = (GridView) findViewById(R.id.gv_pictures);
        picAdapter = new IPatrolGisView.PatrolPicAdapter(this);
        // The grid only displays pictures, with no add tile.
        picAdapter.setShowAdd(false);
        picAdapter.setmBitmaps(pictures);
        gvPictures.setAdapter(picAdapter);
        gvPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The full picture goes through previewPresenter, whose loadPicture fills the
                // ViewPager rather than the grid.
                previewPresenter.requestPatrolPic(true, pictureIds.get(position));
            }
        });
        previewAdapter = new IPatrolGisView.GisVPAdapter(this);
        vpPreview.setAdapter(previewAdapter);
        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeInspect();
            }
        });
        gisPresenter = new PatrolGisPresenter();
        gisPresenter.onViewAttached(this);
        previewPresenter = new PatrolGisPresenter();
        // This view acts only on loadPicture; every other callback is ignored.
        previewPresenter.onViewAttached(new IPatrolGisView() {
            @Override
            public void initGisView(List<PatrolGisBean.GisBean> beans) {
            }

            @Override
            public void assginSuccess() {
            }

            @Override
            public void getData(BaseEntity o) {
            }

            @Override
            public void loadPicture(Bitmap bitmap) {
                // The preview shows just this one picture and becomes visible.
                List<Bitmap> preview = new ArrayList<>();
                preview.add(bitmap);
                previewAdapter.setData(preview);
                previewAdapter.notifyDataSetChanged();
                vpPreview.setVisibility(View.VISIBLE);
            }

            @Override
            public void uploadFileSuccess() {
            }

            @Override
            public void uploadFileFailed(String failMsg) {
            }
        });
        // The first load; loadTaskDetails follows.
        presenter.requestTaskDetail(taskId);
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the presenters detach.
        stopLocation();
        gisPresenter.onViewDetached();
        previewPresenter.onViewDetached();
        super.onDestroy();
    }

    @Override
    public void loadTaskDetails(List<InspectTaskDetail> mTaskDetails, String status) {
        this.status = status;
        String state = "";
        // The state name comes from the DefectProcEnum whose id matches; with no match it stays
        // empty.
        for (DefectProcEnum proc : DefectProcEnum.values()) {
            if (proc.getProcId().equals(status)) {
                state = getString(proc.getProcName());
            }
        }
        tvState.setText(state);
        // Rows are rebuilt on each load, so a refresh replaces them.
        llObjects.removeAllViews();
        InspectTaskDetail.DetailInfo shown = null;
        for (InspectTaskDetail detail : mTaskDetails) {
            final InspectTaskDetail.DetailInfo info = detail.getDetailInfo();
            View row = LayoutInflater.from(this).inflate(R.layout.item_patrol_list, llObjects, false);
            ((TextView) row.findViewById(R.id.tv_patrol_name)).setText(detail.getStationInfo().getStationName());
            ((TextView) row.findViewById(R.id.tv_patrol_info)).setText(info.getCompleteTime() > 0
                    ? getString(R.string.patrol_obj_done, Utils.getFormatTimeYYMMDDHHmmss2(info.getCompleteTime()),
                    info.getNormalCount(), info.getExceptionCount())
                    : getString(R.string.patrol_obj_todo));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showObject(info);
                }
            });
            llObjects.addView(row);
            // The first station is the default, replaced by one whose inspect id equals inspectId.
            // For example, with ids 5 and 7, inspectId "7" shows 7 and a null inspectId shows 5.
            // Since showObject sets inspectId, a reload keeps the same station.
            if (shown == null || String.valueOf(info.getInspectId()).equals(inspectId)) {
                shown = info;
            }
        }
        // With no stations, nothing is shown.
        if (shown != null) {
            showObject(shown);
        }
    }

    /**
     * Shows one station's inspection: its report when completed, else its items to check, which
     * only the user carrying the task out may check.
     */
    private void showObject(InspectTaskDetail.DetailInfo info) {
        current = info;
        // Kept as a string, as the key of requests, of the local store and of the submitted
        // report.
        inspectId = String.valueOf(info.getInspectId());
        tvObjName.setText(info.getSName());
        // Editable only when the station is not yet completed, the current user is its assignee,
        // and the task is not finished.
        editable = info.getCompleteTime() <= 0 && info.getCurrentAssignee() == LocalData.getInstance().getUserId()
                && !IProcState.INSPECT_FINISHED.equals(status);
        // Opening a station restarts its timer; this time becomes the START step.
        startTime = System.currentTimeMillis();
        llItems.removeAllViews();
        // The previous station's items and pictures are dropped before the new request, so nothing
        // of it mixes in.
        items.clear();
        pictureIds.clear();
        pictures.clear();
        picAdapter.setmBitmaps(pictures);
        etRemark.setText(info.getCompleteTime() > 0 ? info.getRemark() : "");
        etRemark.setEnabled(editable);
        btComplete.setVisibility(editable ? View.VISIBLE : View.GONE);
        // A completeTime above 0 marks a completed station: its report is requested, otherwise its
        // check items are.
        if (info.getCompleteTime() > 0) {
            gisPresenter.requestItemReport(inspectId);
        } else {
            gisPresenter.requestCheckItems(inspectId);
        }
    }

    /**
     * The items of the station shown, with the results kept on the phone for an inspection still
     * under way.
     */
    @Override
    public void initGisView(List<PatrolGisBean.GisBean> beans) {
        // Local results are read only when the user may edit; a read-only view shows the server's
        // results.
        List<PatrolItem> saved = editable
                ? PatrolItemDBManager.getInstance().loadPatrolItem(this, user, inspectId) : null;
        llItems.removeAllViews();
        items.clear();
        for (PatrolGisBean.GisBean bean : beans) {
            int result = bean.getItemResult();
            if (saved != null) {
                for (PatrolItem item : saved) {
                    // A saved result with the same item id replaces the server's, and its remark
                    // fills the remark field; with several matches, the last one read sets the
                    // remark.
                    if (item.getAnnexItemId().equals(bean.getItemId())) {
                        result = item.getAnnexItemResult();
                        etRemark.setText(item.getAnnexItemRemark());
                    }
                }
            }
            // items keeps the same PatrolItem that the row's listener updates, so completeInspect
            // sees the radio choices.
            final PatrolItem item = new PatrolItem(bean.getItemId(), bean.getItemName(), result, bean.getRemark());
            items.add(item);
            View row = LayoutInflater.from(this).inflate(R.layout.item_patrol_check, llItems, false);
            ((TextView) row.findViewById(R.id.tv_item_name)).setText(bean.getItemName());
            RadioButton rbNormal = (RadioButton) row.findViewById(R.id.rb_item_normal);
            RadioButton rbAbnormal = (RadioButton) row.findViewById(R.id.rb_item_abnormal);
            // Neither button is checked when the result is any other value, such as
            // RESULT_UNCHECKED.
            rbNormal.setChecked(result == PatrolItem.RESULT_NORMAL);
            rbAbnormal.setChecked(result == PatrolItem.RESULT_ABNORMAL);
            rbNormal.setEnabled(editable);
            rbAbnormal.setEnabled(editable);
            ((RadioGroup) row.findViewById(R.id.rg_item_result)).setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            item.setAnnexItemResult(checkedId == R.id.rb_item_normal
                                    ? PatrolItem.RESULT_NORMAL : PatrolItem.RESULT_ABNORMAL);
                            // Each change saves all items and the current remark under this user
                            // and inspectId, so work in progress is kept on the phone.
                            PatrolItemDBManager.getInstance().savePatrolItem(PatrolTaskDetailActivity.this, user,
                                    inspectId, items, etRemark.getText().toString());
                        }
                    });
            llItems.addView(row);
        }
    }

    /**
     * A completed inspection's report names its pictures; their thumbnails are fetched.
     */
    @Override
    public void getData(BaseEntity o) {
        if (o instanceof PatrolGisBean) {
            // showObject emptied pictureIds, so after addAll it holds this report's ids, and each
            // one is fetched as a thumbnail.
            pictureIds.addAll(((PatrolGisBean) o).getPicIds());
            for (String id : pictureIds) {
                gisPresenter.requestPatrolPic(false, id);
            }
        }
    }

    @Override
    public void loadPicture(Bitmap bitmap) {
        // Thumbnails are appended as they arrive, and the grid is handed the list again.
        pictures.add(bitmap);
        picAdapter.setmBitmaps(pictures);
    }

    /**
     * Every item must be checked; the station is abnormal when one item is.
     */
    private void completeInspect() {
        boolean abnormal = false;
        for (PatrolItem item : items) {
            // One unchecked item stops the submit with a message, and nothing is sent.
            if (item.getAnnexItemResult() == PatrolItem.RESULT_UNCHECKED) {
                ToastUtil.showMessage(getString(R.string.patrol_items_unchecked));
                return;
            }
            // Any abnormal item makes the station abnormal: for example, normal, abnormal, normal
            // gives "2", and all normal gives "1".
            abnormal |= item.getAnnexItemResult() == PatrolItem.RESULT_ABNORMAL;
        }
        Map<String, String> baseInfo = new HashMap<>();
        baseInfo.put("inspectId", inspectId);
        baseInfo.put("taskId", taskId);
        baseInfo.put("objId", current.getObjId());
        baseInfo.put("inspectResult", abnormal ? "2" : "1");
        baseInfo.put("remark", etRemark.getText().toString().trim());
        List<PatrolStep> steps = new ArrayList<>();
        // START is the time showObject opened the station; FINISH is now.
        steps.add(new PatrolStep(PatrolStep.START, startTime, null));
        steps.add(new PatrolStep(PatrolStep.FINISH, System.currentTimeMillis(), null));
        presenter.completeInspect(new PatrolReport(baseInfo, steps, items));
    }

    @Override
    public void submitSuccess() {
        // The local results are deleted once the server has accepted the report.
        PatrolItemDBManager.getInstance().deletePatrolItem(this, user, inspectId);
        ToastUtil.showMessage(getString(R.string.patrol_inspect_completed));
        // The broadcast makes PatrolMgrFragment reload its lists.
        sendBroadcast(new Intent(Constant.ACTION_PATROL_UPDATE));
        // The reload keeps inspectId, so the same station shows again, now with its report.
        refresh();
    }

    @Override
    public void refresh() {
        presenter.requestTaskDetail(taskId);
    }

    @Override
    public void requestFailed(String msg) {
        ToastUtil.showMessage(msg);
    }

    /**
     * Logs the user's position under the task, every five seconds, until stopLocation.
     */
    @Override
    public void startLocation() {
        // A second call while logging does nothing, so only one client runs.
        if (locationClient != null) {
            return;
        }
        checkPermissions(needPermissions);
        final UserPosDAO userPosDAO = new UserPosDAO(this);
        locationClient = new AMapLocationClient(this);
        // High-accuracy mode, without address lookup.
        locationClient.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setInterval(5000)
                .setNeedAddress(false));
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only fixes with error code 0 are stored, each with the task, the user, the
                // coordinates and the phone's time.
                if (location != null && location.getErrorCode() == 0) {
                    userPosDAO.add(new UserPosBean(taskId, LocalData.getInstance().getUserId(),
                            location.getLatitude(), location.getLongitude(), System.currentTimeMillis()));
                }
            }
        });
        locationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        if (locationClient != null) {
            // The client is stopped, destroyed and cleared so that startLocation can create a new
            // one; with no client running, the call does nothing.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * The task's state comes with its details (loadTaskDetails).
     */
    @Override
    public void getProcState(BaseEntity o) {
    }

    /**
     * Tasks are not handed on from this screen.
     */
    @Override
    public void assginSuccess() {
    }

    /**
     * Pictures are only viewed here.
     */
    @Override
    public void uploadFileSuccess() {
    }

    /**
     * Pictures are only viewed here.
     */
    @Override
    public void uploadFileFailed(String failMsg) {
    }
}
