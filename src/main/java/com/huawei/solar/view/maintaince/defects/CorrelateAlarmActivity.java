/*
 * Shows the alarms linked to one record as a vertical list of cards, each card holding a nested
 * list of label/value rows. onCreate reads the intent extras "dfId" and "alarmType". onResume then
 * starts a fetch whenever both extras are present and shows a loading dialog, which each response
 * callback dismisses. The string alarmTypes is shared state that drives every branch here. The
 * value "realTimeAlarm" fills realTimeAlarmList from RealTimeAlarmModel and gives each card nine
 * detail rows. Any other value fills devAlarmList from "/workflow/listAlarms" and gives each card
 * five rows. AlarmInfoAdapter builds one card per list entry and hands that entry to the card's
 * own AlarmItemAdapter.
 */
package com.huawei.solar.view.maintaince.defects;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.alarm.RealTimeAlarmListInfo;
import com.huawei.solar.bean.defect.CorrelateDevAlarmInfo;
import com.huawei.solar.bean.defect.CorrelateDevAlarmList;
import com.huawei.solar.bean.device.DevTypeConstant;
import com.huawei.solar.model.maintain.alarm.RealTimeAlarmModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CorrelateAlarmActivity extends BaseActivity {
    /**
     * Issues the real-time alarm list request; used only when alarmTypes is "realTimeAlarm".
     */
    private RealTimeAlarmModel realTimeAlarmModel = new RealTimeAlarmModel();
    /**
     * Receives the response list in getRealTimeAlarm and backs AlarmInfoAdapter in "realTimeAlarm"
     * mode; it is cleared at the start of each fetch.
     */
    private List<RealTimeAlarmListInfo.ListBean> realTimeAlarmList = new ArrayList<>();

    /**
     * Receives the response list in getDevAlarm and backs AlarmInfoAdapter for every alarmTypes
     * value other than "realTimeAlarm".
     */
    private List<CorrelateDevAlarmInfo> devAlarmList = new ArrayList<>();

    private RecyclerView rvAlarmList;
    /**
     * Maps a device type id to its display name; read only for row 6 of the real-time detail list.
     */
    private Map<Integer, String> devTypeMap;

    private LoadingDialog loadingDialog;

    private AlarmInfoAdapter alarmInfoAdapter;
    private AlarmItemAdapter alarmItemAdapter;

    /**
     * Value of the "dfId" extra, sent as "relateKeyId" for real-time alarms or as "businessKey"
     * for the workflow request.
     */
    private String dfId;
    /**
     * Value of the "alarmType" extra. The fetch source, the card count and the detail row layout
     * all switch on it, so it must be non-null whenever the lists are laid out or bound.
     */
    private String alarmTypes;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be absent and come back null; onResume then skips the fetch entirely.
        dfId = getIntent().getStringExtra("dfId");
        alarmTypes = getIntent().getStringExtra("alarmType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_correlate_alarm;
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.related_alarm));
        rvAlarmList = (RecyclerView) findViewById(R.id.rv_cor_alarm_list);
        rvAlarmList.setLayoutManager(new LinearLayoutManager(this));
        alarmInfoAdapter = new AlarmInfoAdapter();
        alarmItemAdapter = new AlarmItemAdapter();
        rvAlarmList.setAdapter(alarmInfoAdapter);
        loadingDialog = new LoadingDialog(this, true);
        // Filled once here, because the detail adapter reads it on every bind of row 6.
        devTypeMap = DevTypeConstant.getDevTypeMap(MyApplication.getContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the data; the fetch methods
        // clear their list first so rows are not appended twice.
        if (dfId!=null&&alarmTypes!=null) {
            getAlarmData();
            // Shown after the request is queued; the callbacks dismiss it whether the list
            // arrives, is null or, for real-time alarms, the request fails.
            loadingDialog.show();
        }
    }

    private void getAlarmData() {
        // String switch with an exact match: only "realTimeAlarm" takes the real-time path, and
        // any other non-null value falls to the workflow request.
        switch (alarmTypes) {
            case "realTimeAlarm" : getRealTimeAlarm(dfId);break;
            default: getDevAlarm(dfId);
        }
    }

    private void getRealTimeAlarm(String id) {
        // Clearing and notifying before the request empties the screen during the reload, so the
        // later addAll starts from an empty list.
        realTimeAlarmList.clear();
        alarmInfoAdapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<>();
        params.put("relateKeyId", id);
        params.put("page", "1");
        // Requests only page 1 with up to 100 alarms, so any alarm past the hundredth is never
        // loaded.
        params.put("pageSize", "100");
        realTimeAlarmModel.requestListRealTimeAlarm(params, new CommonCallback(RealTimeAlarmListInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the list stays empty; only the dialog is dismissed.
                Log.e(TAG, "request RealTimeAlarmListInfo failed " + e);
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // A response of any other type is ignored, and in that case the dialog is left as
                // it was.
                if (response != null && response instanceof RealTimeAlarmListInfo) {
                    if (((RealTimeAlarmListInfo) response).getList() != null ) {
                            realTimeAlarmList.addAll(((RealTimeAlarmListInfo) response).getList());
                            // Setting the adapter again and notifying rebinds every card from the
                            // list just filled.
                            rvAlarmList.setAdapter(alarmInfoAdapter);
                            alarmInfoAdapter.notifyDataSetChanged();
                            if (null != loadingDialog && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                    } else {
                        // A null list shows nothing; only the loading dialog is closed.
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    private void getDevAlarm(String id) {
        devAlarmList.clear();
        alarmInfoAdapter.notifyDataSetChanged();
        // Unlike the real-time request, this body is an object map, so page and pageSize are
        // serialized as JSON numbers rather than strings.
        Map<String, Object> params = new HashMap<>();
        params.put("businessKey", id);
        params.put("page", 1);
        params.put("pageSize", 100);
        // For an id "7" the body becomes a JSON object with businessKey "7", page 1 and pageSize
        // 100; key order follows the HashMap.
        String jString = gson.toJson(params);
        NetRequest.getInstance().asynPostJsonString("/workflow/listAlarms", jString, new CommonCallback(CorrelateDevAlarmList.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (response != null && response instanceof CorrelateDevAlarmList) {
                    if (((CorrelateDevAlarmList) response).getList() != null) {

                        // An empty list closes the dialog and shows a "no data" toast instead of
                        // leaving a blank screen silently.
                        if (((CorrelateDevAlarmList) response).getList().size()==0){
                            loadingDialog.dismiss();
                            ToastUtil.showMessage(CorrelateAlarmActivity.this.getString(R.string.no_data_tation));
                        }else {
                            // Fills the list only when it has entries; the card count then follows
                            // devAlarmList.size().
                            devAlarmList.addAll(((CorrelateDevAlarmList) response).getList());
                            rvAlarmList.setAdapter(alarmInfoAdapter);
                            alarmInfoAdapter.notifyDataSetChanged();
                            if (null != loadingDialog && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    //告警项
    public static class StationInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Left-hand label of one detail row, set from a string resource by position.
         */
        public TextView tvTitle;
        /**
         * Right-hand value of one detail row; its text colour is also set for level and state
         * rows.
         */
        public TextView tvInfo;

        public StationInfoViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvInfo = (TextView) view.findViewById(R.id.tv_info);
        }
    }

    /**
     * One card per alarm: a name header plus a nested vertical RecyclerView that carries that
     * alarm's detail rows.
     */
    public class AlarmInfoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvAlarmItem;
        private TextView tvAlarmName;

        public AlarmInfoViewHolder(View itemView) {
            super(itemView);
            tvAlarmName = (TextView) itemView.findViewById(R.id.tv_alarm_name);
            rvAlarmItem = (RecyclerView) itemView.findViewById(R.id.rv_alarm_item);
            // The nested list needs its own layout manager before an adapter is attached in
            // AlarmInfoAdapter.onBindViewHolder.
            rvAlarmItem.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }


    //告警信息
    public class AlarmItemAdapter extends RecyclerView.Adapter<StationInfoViewHolder> {
        /**
         * Set by setData in "realTimeAlarm" mode and read by positions 0 to 8 of the real-time
         * branch.
         */
        private RealTimeAlarmListInfo.ListBean realTimeAlarmData;
        /**
         * Set by setData in the other mode and read by positions 0 to 4 of the default branch.
         */
        private CorrelateDevAlarmInfo devAlarmData;

        /**
         * Dispatches on the runtime type of data. An object of any other type, or null, changes
         * nothing, so the previous alarm stays bound.
         */
        public void setData(Object data) {
            if (data instanceof RealTimeAlarmListInfo.ListBean) {
                this.realTimeAlarmData = (RealTimeAlarmListInfo.ListBean) data;
            } else if (data instanceof CorrelateDevAlarmInfo) {
                this.devAlarmData = (CorrelateDevAlarmInfo) data;
            }
        }

        @Override
        public StationInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StationInfoViewHolder(LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_patrol_map_station_info_origin, parent, false));
        }

        @Override
        public void onBindViewHolder(StationInfoViewHolder holder, int position) {
            // Position picks the field. In the real-time branch rows run: station name, alarm
            // name, happen time, recovery time, level, device name, device type, state, repair
            // suggestion.
            switch (alarmTypes) {
                case "realTimeAlarm":
                    switch (position) {
                        case 0:
                            holder.tvTitle.setText(getString(R.string.ele_type_station_name));
                            holder.tvInfo.setText(realTimeAlarmData.getStationName());
                            break;
                        case 1:
                            holder.tvTitle.setText(getString(R.string.alarm_name));
                            holder.tvInfo.setText(realTimeAlarmData.getAlarmName());
                            break;
                        case 2:
                            holder.tvTitle.setText(getString(R.string.happened_time));
                            holder.tvInfo.setText(Utils.getFormatTimeYYMMDDHHmmss2(realTimeAlarmData.getHappenTime()));
                            break;
                        case 3:
                            holder.tvTitle.setText(getString(R.string.recovery_time));
                            // A recovered time of 0 is shown as an empty value; any other value is
                            // formatted like the happen time.
                            holder.tvInfo.setText((realTimeAlarmData.getRecoveredTime() == 0) ? "" : Utils.getFormatTimeYYMMDDHHmmss2(realTimeAlarmData.getRecoveredTime()));
                            break;
                        case 4:
                            holder.tvTitle.setText(getString(R.string.level));
                            // Severity ids 1 to 4 map to both a label and a colour, running from
                            // red for 1 down to light sky blue for 4. Any other id sets neither.
                            switch (realTimeAlarmData.getSeverityId()) {
                                case 1:
                                    holder.tvInfo.setText(getString(R.string.serious));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.red));
                                    break;
                                case 2:
                                    holder.tvInfo.setText(getString(R.string.important));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.orangered));
                                    break;
                                case 3:
                                    holder.tvInfo.setText(getString(R.string.subordinate));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.orange));
                                    break;
                                case 4:
                                    holder.tvInfo.setText(getString(R.string.suggestive));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.lightskyblue));
                                    break;
                            }
                            break;
                        case 5:
                            holder.tvTitle.setText(getString(R.string.dev_name));
                            holder.tvInfo.setText(realTimeAlarmData.getDevName());
                            break;
                        case 6:
                            holder.tvTitle.setText(getString(R.string.equipment_type));
                            // Looks up the device type display name by the alarm's type id in
                            // devTypeMap.
                            holder.tvInfo.setText(devTypeMap.get(Integer.valueOf(realTimeAlarmData.getDevTypeId())));
                            break;
                        case 7:
                            holder.tvTitle.setText(getString(R.string.alarm_state));
                            // Alarm states 1 to 6 each get a label and a colour. States 3 and 4
                            // share light green, and any other state sets neither.
                            switch (realTimeAlarmData.getAlarmState()) {
                                case 1:
                                    holder.tvInfo.setText(getString(R.string.activation));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.red));
                                    break;
                                case 2:
                                    holder.tvInfo.setText(getString(R.string.pvmodule_alarm_sured));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.lightskyblue));
                                    break;
                                case 3:
                                    holder.tvInfo.setText(getString(R.string.in_hand));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.lightgreen));
                                    break;
                                case 4:
                                    holder.tvInfo.setText(getString(R.string.handled));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.lightgreen));
                                    break;
                                case 5:
                                    holder.tvInfo.setText(getString(R.string.cleared));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.text_yellow));
                                    break;
                                case 6:
                                    holder.tvInfo.setText(getString(R.string.handled_ff));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.forestgreen));
                                    break;
                            }
                            break;
                        case 8:
                            holder.tvTitle.setText(getString(R.string.repair_suggest));
                            holder.tvInfo.setText(realTimeAlarmData.getRepairSuggestion());
                            break;
                    }
                    break;
                default:
                    // Device alarm rows run: alarm name, level, serial number, cause code, model
                    // version.
                    switch (position) {
                        case 0:
                            holder.tvTitle.setText(getString(R.string.alarm_name));
                            holder.tvInfo.setText(devAlarmData.getAlarmName());
                            break;
                        case 1:
                            holder.tvTitle.setText(getString(R.string.level));
                            // Same severity labels as the real-time branch, but level 3 uses
                            // text_yellow instead of orange.
                            switch (devAlarmData.getLevId()) {
                                case 1:
                                    holder.tvInfo.setText(getString(R.string.serious));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.red));
                                    break;
                                case 2:
                                    holder.tvInfo.setText(getString(R.string.important));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.orangered));
                                    break;
                                case 3:
                                    holder.tvInfo.setText(getString(R.string.subordinate));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.text_yellow));
                                    break;
                                case 4:
                                    holder.tvInfo.setText(getString(R.string.suggestive));
                                    holder.tvInfo.setTextColor(getResources().getColor(R.color.lightskyblue));
                                    break;
                            }

                            break;
                        case 2:
                            holder.tvTitle.setText(getString(R.string.alarm_serial_number));
                            // Concatenating with "" turns a null sequence number into the string
                            // "null", which is shown as an empty value. For example, null gives ""
                            // while 42 gives "42".
                            if ((""+devAlarmData.getSequenceNum()).equals("null")){
                                holder.tvInfo.setText("");
                            }else {
                                holder.tvInfo.setText(String.valueOf(devAlarmData.getSequenceNum()));
                            }

                            break;
                        case 3:
                            holder.tvTitle.setText(getString(R.string.alarm_cause_code));
                            // String.valueOf renders the cause id as text, because setText with a
                            // number would be taken as a resource id.
                            holder.tvInfo.setText(String.valueOf(devAlarmData.getCauseId()));
                            break;
                        case 4:
                            holder.tvTitle.setText(getString(R.string.equipment_model_vision));
                            holder.tvInfo.setText(devAlarmData.getModelVersionCode());
                            break;
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            // The counts match the position cases above: 9 for "realTimeAlarm" (positions 0 to 8)
            // and 5 otherwise (positions 0 to 4).
            switch (alarmTypes) {
                case "realTimeAlarm": count = 9;break;
                default : count = 5;break;
            }
            return count;
        }
    }

    //告警数据
    public class AlarmInfoAdapter extends RecyclerView.Adapter<AlarmInfoViewHolder> {
        @Override
        public AlarmInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlarmInfoViewHolder(LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_cor_alarm_list, parent, false));
        }

        @Override
        public void onBindViewHolder(AlarmInfoViewHolder holder, int position) {
            // A recycled card keeps its nested adapter, so it is reused; a new AlarmItemAdapter is
            // created only on a card's first bind.
            AlarmItemAdapter itemAdapter = (AlarmItemAdapter) holder.rvAlarmItem.getAdapter();
            if (itemAdapter == null) {
                itemAdapter = new AlarmItemAdapter();
            }
            switch (alarmTypes) {
                case "realTimeAlarm":
                    // Points this row's detail adapter at this row's alarm before the nested list
                    // is bound.
                    itemAdapter.setData(realTimeAlarmList.get(position));
                    holder.tvAlarmName.setText(realTimeAlarmList.get(position).getAlarmName());
                    break;
                default:
                    itemAdapter.setData(devAlarmList.get(position));
                    holder.tvAlarmName.setText(devAlarmList.get(position).getAlarmName());
                    break;
            }
            // The first bind attaches the adapter. Later binds of a recycled card notify instead,
            // so the nested rows re-read the alarm just set.
            if (holder.rvAlarmItem.getAdapter() == null) {
                holder.rvAlarmItem.setAdapter(itemAdapter);
            } else {
                holder.rvAlarmItem.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            // The card count follows whichever list the current mode fills, matching the list that
            // onBindViewHolder indexes by position.
            switch (alarmTypes) {
                case "realTimeAlarm":
                    count = realTimeAlarmList.size();
                    break;
                default:count = devAlarmList.size();break;
            }
            return count;
        }
    }
}
