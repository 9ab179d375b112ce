/*
 * A LinearLayout that inflates a row of ten alarm fields, each a TextView paired with a second
 * View, and keeps a list of ten Indicator entries, one per field. Callers get the list from
 * getDataList, change which entries are checked, then call updateView. updateView walks the list
 * and shows or hides each pair by matching the entry's index to the field constants. Both
 * constructors end up building the list, because initView builds it as its last step.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.report.Indicator;

import java.util.LinkedList;

public class AlarmInformationItemView extends LinearLayout {
    /**
     * Set in each constructor before initView runs, because inflation, string lookups and list
     * building all read it.
     */
    private Context context;
    // 等级
    private TextView levelTx;
    /**
     * Companion view of levelTx. Like every other ...View field here, updateItem always gives it
     * the same visibility as its TextView.
     */
    private View levelView;
    // 间隔类型
    private TextView intervalType;
    private View intervalTypeView;
    // 间隔名称
    private TextView intervalName;
    private View intervalNameView;
    // 告警类型
    private TextView alarmTypeTx;
    private View alarmTypeView;
    // 告警名称
    private TextView alarmNameTx;
    private View alarmNameView;
    // 状态
    private TextView statesTx;
    private View statesView;
    // 本网元时间
    private TextView localTime;
    private View localTimeView;
    // 发生时间
    private TextView produceTime;
    private View produceTimeView;
    // 恢复时间
    private TextView recoveryTime;
    private View recoveryTimeView;

    // 修复建议
    private TextView repairAdvice;
    private View repairAdviceView;

    /**
     * These indices tie each Indicator to its field, running from 1 to 10 in list order. As final
     * ints with constant values they are compile-time constants, so updateItem can use them as
     * case labels.
     */
    private final int Level_ID = 1;
    private final int Interval_Type_ID = 2;
    private final int Interval_Name_ID = 3;
    private final int Alarm_Type_ID = 4;
    private final int Alarm_Name_ID = 5;
    private final int STATES_ID = 6;
    private final int Local_Time_ID = 7;
    private final int Produce_Time_ID = 8;
    private final int Recovery_Time_ID = 9;
    private final int Repair_Advice_ID = 10;

    /**
     * Holds the ten entries in field order, and is replaced with a new list each time initDataList
     * runs.
     */
    private LinkedList<Indicator> dataList;

    /**
     * This reaches initDataList through initView, so the list exists after either constructor.
     */
    public AlarmInformationItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * This calls initDataList again after initView, so the list built inside initView is replaced
     * by a fresh one with the same entries.
     */
    public AlarmInformationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initDataList();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views to this LinearLayout, which must
        // happen before the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.alarm_information_item_layout, this);
        levelTx = (TextView) findViewById(R.id.tv_level);
        levelView = findViewById(R.id.view_level);
        intervalType = (TextView) findViewById(R.id.tv_interval_type);
        intervalTypeView = findViewById(R.id.view_interval_type);
        intervalName = (TextView) findViewById(R.id.tv_interval_name);
        intervalNameView = findViewById(R.id.interval_name_view);
        alarmTypeTx = (TextView) findViewById(R.id.tv_alarm_type);
        alarmTypeView = findViewById(R.id.view_alarm_type);
        alarmNameTx = (TextView) findViewById(R.id.tv_alarm_name);
        alarmNameView = findViewById(R.id.alarm_name_view);
        statesTx = (TextView) findViewById(R.id.tv_states);
        statesView = findViewById(R.id.states_view);
        localTime = (TextView) findViewById(R.id.tv_local_time);
        localTimeView = findViewById(R.id.view_local_time);
        produceTime = (TextView) findViewById(R.id.tv_produce_time);
        produceTimeView = findViewById(R.id.view_produce_time);
        recoveryTime = (TextView) findViewById(R.id.tv_recovery_time);
        recoveryTimeView = findViewById(R.id.recovery_time_view);
        repairAdvice = (TextView) findViewById(R.id.tv_repair_advice);
        repairAdviceView = findViewById(R.id.repair_advice_view);
        // The list is built last, after the views are found, though it only needs context and
        // resources.
        initDataList();
    }

    private void initDataList() {
        dataList = new LinkedList<>();
        // The first three entries get true as their third argument and are also marked
        // default-checked. The other seven get false and no default-checked call.
        Indicator indicator1 = new Indicator(Level_ID, context.getResources().getString(R.string.level), true);
        indicator1.setDefaultChecked(true);
        Indicator indicator2 = new Indicator(Interval_Type_ID, context.getResources().getString(R.string.interval_type), true);
        indicator2.setDefaultChecked(true);
        Indicator indicator3 = new Indicator(Interval_Name_ID, context.getResources().getString(R.string.interval_name), true);
        indicator3.setDefaultChecked(true);
        Indicator indicator4 = new Indicator(Alarm_Type_ID, context.getResources().getString(R.string.alarm_type), false);
        Indicator indicator5 = new Indicator(Alarm_Name_ID, context.getResources().getString(R.string.alarm_names), false);
        Indicator indicator6 = new Indicator(STATES_ID, context.getResources().getString(R.string.stutas), false);
        Indicator indicator7 = new Indicator(Local_Time_ID, context.getResources().getString(R.string.local_time), false);
        Indicator indicator8 = new Indicator(Produce_Time_ID, context.getResources().getString(R.string.alarm_rasied_date), false);
        Indicator indicator9 = new Indicator(Recovery_Time_ID, context.getResources().getString(R.string.recovery_time), false);
        Indicator indicator10 = new Indicator(Repair_Advice_ID, context.getResources().getString(R.string.repair_suggest), false);
        // Entries are added in index order, so each entry's list position is its index minus one.
        // For example, the Alarm_Type_ID entry (4) sits at position 3.
        dataList.add(indicator1);
        dataList.add(indicator2);
        dataList.add(indicator3);
        dataList.add(indicator4);
        dataList.add(indicator5);
        dataList.add(indicator6);
        dataList.add(indicator7);
        dataList.add(indicator8);
        dataList.add(indicator9);
        dataList.add(indicator10);
    }

    /**
     * This returns the live list, not a copy, so any changes a caller makes to it are what
     * updateView later reads.
     */
    public LinkedList<Indicator> getDataList() {
        return dataList;
    }

    /**
     * This applies every entry in list order and changes only visibility, never text. Nothing
     * checks the list length, so if a caller removes entries, their fields keep whatever
     * visibility they last had.
     */
    public void updateView() {
        for (Indicator indicator : dataList) {
            updateItem(indicator);
        }
    }

    /**
     * The entry's index picks the field pair. Both views become VISIBLE when isChecked() is true,
     * and otherwise GONE so they take no space in the layout. For example, an entry with index 4
     * and isChecked() false hides tv_alarm_type and view_alarm_type.
     */
    private void updateItem(Indicator indicator) {
        int id = indicator.getIndex();
        switch (id) {
            case Level_ID:
                if (indicator.isChecked()) {
                    levelTx.setVisibility(VISIBLE);
                    levelView.setVisibility(VISIBLE);
                } else {
                    levelTx.setVisibility(GONE);
                    levelView.setVisibility(GONE);
                }
                break;
            case Interval_Type_ID:
                if (indicator.isChecked()) {
                    intervalType.setVisibility(VISIBLE);
                    intervalTypeView.setVisibility(VISIBLE);
                } else {
                    intervalType.setVisibility(GONE);
                    intervalTypeView.setVisibility(GONE);
                }
                break;
            case Interval_Name_ID:
                if (indicator.isChecked()) {
                    intervalName.setVisibility(VISIBLE);
                    intervalNameView.setVisibility(VISIBLE);
                } else {
                    intervalName.setVisibility(GONE);
                    intervalNameView.setVisibility(GONE);
                }
                break;
            case Alarm_Type_ID:
                if (indicator.isChecked()) {
                    alarmTypeTx.setVisibility(VISIBLE);
                    alarmTypeView.setVisibility(VISIBLE);
                } else {
                    alarmTypeTx.setVisibility(GONE);
                    alarmTypeView.setVisibility(GONE);
                }
                break;
            case Alarm_Name_ID:
                if (indicator.isChecked()) {
                    alarmNameTx.setVisibility(VISIBLE);
                    alarmNameView.setVisibility(VISIBLE);
                } else {
                    alarmNameTx.setVisibility(GONE);
                    alarmNameView.setVisibility(GONE);
                }
                break;
            case STATES_ID:
                if (indicator.isChecked()) {
                    statesTx.setVisibility(VISIBLE);
                    statesView.setVisibility(VISIBLE);
                } else {
                    statesTx.setVisibility(GONE);
                    statesView.setVisibility(GONE);
                }
                break;
            case Local_Time_ID:
                if (indicator.isChecked()) {
                    localTime.setVisibility(VISIBLE);
                    localTimeView.setVisibility(VISIBLE);
                } else {
                    localTime.setVisibility(GONE);
                    localTimeView.setVisibility(GONE);
                }
                break;
            case Produce_Time_ID:
                if (indicator.isChecked()) {
                    produceTime.setVisibility(VISIBLE);
                    produceTimeView.setVisibility(VISIBLE);
                } else {
                    produceTime.setVisibility(GONE);
                    produceTimeView.setVisibility(GONE);
                }

                break;
            case Recovery_Time_ID:
                if (indicator.isChecked()) {
                    recoveryTime.setVisibility(VISIBLE);
                    recoveryTimeView.setVisibility(VISIBLE);
                } else {
                    recoveryTime.setVisibility(GONE);
                    recoveryTimeView.setVisibility(GONE);
                }
                break;
            case Repair_Advice_ID:
                if (indicator.isChecked()) {
                    repairAdvice.setVisibility(VISIBLE);
                    repairAdviceView.setVisibility(VISIBLE);
                } else {
                    repairAdvice.setVisibility(GONE);
                    repairAdviceView.setVisibility(GONE);
                }
                break;
            // An index outside 1 to 10 matches no case and leaves every view unchanged.
            default:
                break;
        }
    }
}
