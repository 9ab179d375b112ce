/*
 * Reads the device id, ESN and permission flags from the launching intent, hides the blocks the
 * flags deny, then asks the presenter for the real-time signals and the alarm list. Replies come
 * back through getData. A signal reply sets the device icon from the running status, then clears
 * the signal block so the subclass's addSignalRows can refill it through the addRow helpers. An
 * alarm reply rebuilds the alarm rows and their count. The right title button opens the history
 * screen, and a tap on the device header opens the information screen, each only when its flag
 * allows.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.bean.device.DevAlarmBean;
import com.huawei.solar.bean.device.DevAlarmInfo;
import com.huawei.solar.bean.device.DevHistorySignalData;
import com.huawei.solar.bean.device.DevManagerGetSignalDataInfo;
import com.huawei.solar.bean.device.SignalData;
import com.huawei.solar.presenter.devicemanagement.DevManagementPresenter;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.view.BaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the plain device screens: the device (tap for its information), its real-time signals
 * and its open alarms. Extras as the collector screen passes them: deviceName, devId, devTypeId,
 * devEsn, isMain and the permission flags (missing means allowed).
 */
public abstract class DevRealTimeDataActivity extends BaseActivity<DevManagementPresenter> implements IDevManagementView,
        View.OnClickListener {

    /**
     * The only key of every request here, and passed on to the history and information screens;
     * subclasses read it too.
     */
    protected String devId;
    protected String devTypeId;
    private String devEsn;
    /**
     * The four flags are set in initView; each defaults to true when its extra is absent, so a
     * caller passing none gets every block.
     */
    private boolean deviceInformation;
    private boolean devRealTimeInformation;
    private boolean historicalData;
    private boolean alarmInformation;
    private ImageView devIcon;
    private LinearLayout signalContainer;
    private LinearLayout alarmContainer;
    private TextView alarmNum;

    /**
     * Adds the rows of the signals this kind of device shows.
     */
    protected abstract void addSignalRows(DevManagerGetSignalDataInfo info);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_real_time_data;
    }

    @Override
    protected DevManagementPresenter setPresenter() {
        return new DevManagementPresenter();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Fields are filled before requestData runs at the end of this method, since requestData
        // reads devId and the flags.
        devId = intent.getStringExtra("devId");
        devTypeId = intent.getStringExtra("devTypeId");
        devEsn = intent.getStringExtra("devEsn");
        deviceInformation = intent.getBooleanExtra("deviceInformation", true);
        devRealTimeInformation = intent.getBooleanExtra("devRealTimeInformation", true);
        historicalData = intent.getBooleanExtra("historicalData", true);
        alarmInformation = intent.getBooleanExtra("alarmInformation", true);
        tv_title.setText(intent.getStringExtra("deviceName"));
        if (intent.getBooleanExtra("isMain", false)) {
            tv_left.setVisibility(View.GONE);
        }
        // When history is denied no listener is attached to tv_right here, so onClick only reaches
        // its history branch when this flag was true.
        if (historicalData) {
            tv_right.setText(R.string.history_imformation);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(this);
        }
        ((TextView) findViewById(R.id.tv_dev_esn)).setText(devEsn);
        devIcon = (ImageView) findViewById(R.id.iv_dev_icon);
        findViewById(R.id.ll_dev_title).setOnClickListener(this);
        signalContainer = (LinearLayout) findViewById(R.id.ll_dev_signals);
        // Hiding the block is paired with requestData skipping the signal request under the same
        // flag.
        signalContainer.setVisibility(devRealTimeInformation ? View.VISIBLE : View.GONE);
        alarmContainer = (LinearLayout) findViewById(R.id.ll_dev_alarms);
        alarmNum = (TextView) findViewById(R.id.tv_alarm_num);
        findViewById(R.id.ll_dev_alarm_block).setVisibility(alarmInformation ? View.VISIBLE : View.GONE);
        // Runs after every view is found, because the reply handlers write into devIcon,
        // signalContainer, alarmContainer and alarmNum.
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("devId", devId);
        if (devRealTimeInformation) {
            presenter.doRequestGetSignalData(params);
        }
        if (alarmInformation) {
            // Copies the base map instead of adding to it, so the map already handed to the signal
            // request keeps only devId.
            HashMap<String, String> alarmParams = new HashMap<>(params);
            // Asks for the first page of up to 1000 alarms; the count shown later comes from that
            // single page.
            alarmParams.put("page", "1");
            alarmParams.put("pageSize", "1000");
            presenter.doRequestDevAlarm(alarmParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by identity because tv_right is the inherited title-bar view, not a view looked
        // up by id here.
        if (v == tv_right) {
            Intent intent = new Intent(this, DeviceSingleDataHistoryActivity.class);
            intent.putExtra("devId", devId);
            intent.putExtra("devTypeId", devTypeId);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_dev_title && deviceInformation) {
            Intent intent = new Intent(this, DevInfoActivity.class);
            intent.putExtra("devId", devId);
            intent.putExtra("devEsn", devEsn);
            startActivity(intent);
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof DevManagerGetSignalDataInfo) {
            DevManagerGetSignalDataInfo info = ((DevManagerGetSignalDataInfo) baseEntity).getDevManagerGetSignalDataInfo();
            // An empty inner object leaves the icon and the earlier rows as they were.
            if (info == null) {
                return;
            }
            // Only the exact status "CONNECTED" picks the first icon; any other status, null
            // included, picks the second, and calling equals on the constant avoids a null check.
            devIcon.setImageResource("CONNECTED".equals(info.getDevRuningStatus()) ? R.drawable.household_inv_icon_new
                    : R.drawable.household_inv_icon_new_b);
            // Cleared first so a repeated reply replaces the rows instead of stacking a second
            // set.
            signalContainer.removeAllViews();
            addSignalRows(info);
        } else if (baseEntity instanceof DevAlarmBean) {
            DevAlarmBean alarmBean = (DevAlarmBean) baseEntity;
            // A failed reply or a missing list returns before clearing, so the previous alarm rows
            // and count stay on screen.
            if (alarmBean.getServerRet() != ServerRet.OK || alarmBean.getDevAlarmInfo() == null
                    || alarmBean.getDevAlarmInfo().getList() == null) {
                return;
            }
            alarmContainer.removeAllViews();
            // Counts only the rows actually shown; a list of 4 with one alarm of status 5 gives 3
            // rows and the number "3".
            int count = 0;
            for (DevAlarmInfo.ListBean alarm : alarmBean.getDevAlarmInfo().getList()) {
                // cleared (5) and restored (6) alarms are not listed
                if (alarm.getStatusId() == 5 || alarm.getStatusId() == 6) {
                    continue;
                }
                count++;
                View row = LayoutInflater.from(this).inflate(R.layout.device_manager_alarm_item, alarmContainer, false);
                ((TextView) row.findViewById(R.id.tv_alarm_name)).setText(alarm.getAlarmName());
                String timeZone = alarm.getTimeZone() < 0 ? "" + alarm.getTimeZone() : "+" + alarm.getTimeZone();
                ((TextView) row.findViewById(R.id.tv_create_time)).setText(Utils.getFormatTimeYYMMDDHHmmss2(alarm.getRaiseDate(), timeZone));
                ((TextView) row.findViewById(R.id.tv_alarm_cause_code)).setText(String.valueOf(alarm.getCauseId()));
                alarmContainer.addView(row);
            }
            alarmNum.setText(String.valueOf(count));
        }
    }

    /**
     * A row "label  value unit", or "--" when the reply lacks the signal.
     */
    protected void addRow(int labelRes, DevManagerGetSignalDataInfo.SignalBean signal) {
        // A missing signal or a missing value gives a null text, which the private addRow shows as
        // "--".
        addRow(labelRes, signal == null || signal.getSignalValue() == null ? null
                : format(signal.getSignalValue().toString(), signal.getSignalUnit()));
    }

    protected void addRow(int labelRes, DevManagerGetSignalDataInfo.TextSignal signal) {
        // For text signals the value "-" also counts as missing and shows as "--".
        addRow(labelRes, signal == null || signal.getSignalValue() == null || "-".equals(signal.getSignalValue()) ? null
                : format(signal.getSignalValue(), signal.getSignalUnit()));
    }

    private String format(String value, String unit) {
        try {
            // A value that parses as a BigDecimal is reformatted with the pattern ###,##0.00; a
            // value that is not a number makes the constructor throw NumberFormatException, and
            // the catch below keeps the value as sent.
            value = Utils.numberFormat(new BigDecimal(value), "###,##0.00");
        } catch (NumberFormatException e) {
            // shown as sent
        }
        // The unit goes through parseUnit and is joined to the value with one space.
        return value + " " + Utils.parseUnit(unit);
    }

    private void addRow(int labelRes, String text) {
        View row = LayoutInflater.from(this).inflate(R.layout.device_info_row, signalContainer, false);
        ((TextView) row.findViewById(R.id.tv_info_label)).setText(labelRes);
        ((TextView) row.findViewById(R.id.tv_info_value)).setText(text == null ? "--" : text);
        // Rows are appended in call order, so the order of addRow calls in addSignalRows is the
        // order on screen.
        signalContainer.addView(row);
    }

    /**
     * This screen never requests history, so the three history callbacks are left empty.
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
