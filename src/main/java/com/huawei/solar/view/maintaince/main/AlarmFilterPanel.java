/*
 * Builds an alarm list's filter form from spinners and a name field, turns the selections into a
 * FillterMsg and back, and stores named filters through FillterMsgDao, keyed by user id and list
 * type. The constructor fills the spinners and wires the buttons. The host then feeds setStations
 * with the stations it loads and calls toggle to show or hide the form. Selecting a saved filter
 * copies its conditions into the form, Save stores the current conditions under a name the user
 * types, and OK broadcasts them and hides the form. Spinner positions map to values by an offset
 * of one, since position 0 holds the "all" or header entry.
 */
package com.huawei.solar.view.maintaince.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.huawei.solar.R;
import com.huawei.solar.bean.FillterMsg;
import com.huawei.solar.bean.alarm.StationSourceInfo;
import com.huawei.solar.database.FillterMsgDao;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.customview.EditeDialog;
import com.huawei.solar.view.maintaince.monitor.MonitorActivityNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of an alarm list (layout alarm_filter_panel): station, level, status and alarm name,
 * and the filters the user saved by name (FillterMsgDao, per user and list type). OK sends the
 * conditions in the "action_fillter_msg" broadcast tagged with the list's type, and the monitoring
 * screen hands them to that list's fillterListData. Position 0 of each spinner is "all".
 */
class AlarmFilterPanel implements View.OnClickListener {

    private final Context context;
    private final View panel;
    /**
     * The list type this panel belongs to; it scopes the saved filters and is set on every
     * FillterMsg built here.
     */
    private final String type;
    /**
     * Server values indexed by status spinner position minus one; the order must match the labels
     * passed to the constructor.
     */
    private final String[] statusValues;
    private final Spinner spStation;
    private final Spinner spLevel;
    private final Spinner spStatus;
    private final Spinner spSaved;
    private final EditText etAlarmName;
    private final FillterMsgDao dao;
    /**
     * Station objects in the order of the station spinner after its first entry, so spinner
     * position p is stations.get(p - 1); setStations replaces this list and the adapter together
     * to keep them aligned.
     */
    private List<StationSourceInfo.StationSource> stations = new ArrayList<>();
    /**
     * Saved filters in the order of spSaved after its header entry, so position p is saved.get(p -
     * 1).
     */
    private List<FillterMsg> saved = new ArrayList<>();

    /**
     * statusLabels[i] names the status whose value statusValues[i] the server takes.
     */
    AlarmFilterPanel(Context context, View root, String type, String[] statusLabels, String[] statusValues) {
        this.context = context;
        this.type = type;
        this.statusValues = statusValues;
        panel = root.findViewById(R.id.alarm_filter_panel);
        spStation = (Spinner) root.findViewById(R.id.filter_station);
        spLevel = (Spinner) root.findViewById(R.id.filter_level);
        spStatus = (Spinner) root.findViewById(R.id.filter_status);
        spSaved = (Spinner) root.findViewById(R.id.filter_saved);
        etAlarmName = (EditText) root.findViewById(R.id.filter_alarm_name);
        // The level spinner position is itself the level value sent: "all" sits at 0, then levels
        // 1 to 4, so choosing the third entry sends "2".
        spLevel.setAdapter(adapter(new String[]{context.getString(R.string.all_of), context.getString(R.string.serious),
                context.getString(R.string.important), context.getString(R.string.subordinate),
                context.getString(R.string.suggestive)}));
        // One slot more than the labels, so "all" sits at 0 and label i lands at i + 1.
        String[] statuses = new String[statusLabels.length + 1];
        statuses[0] = context.getString(R.string.all_of);
        System.arraycopy(statusLabels, 0, statuses, 1, statusLabels.length);
        spStatus.setAdapter(adapter(statuses));
        // Called with the empty initial list so the station spinner shows only "all" until the
        // host supplies stations.
        setStations(stations);
        // The DAO must exist before loadSaved, which queries it.
        dao = new FillterMsgDao(context);
        loadSaved();
        spSaved.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header entry, not a filter, so selecting it changes nothing.
                if (position > 0) {
                    apply(saved.get(position - 1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        root.findViewById(R.id.filter_reset).setOnClickListener(this);
        root.findViewById(R.id.filter_save).setOnClickListener(this);
        root.findViewById(R.id.filter_ok).setOnClickListener(this);
    }

    private ArrayAdapter<String> adapter(String[] items) {
        return new ArrayAdapter<>(context, R.layout.report_spinner_item, items);
    }

    void toggle() {
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The stations offered, after "all".
     */
    void setStations(List<StationSourceInfo.StationSource> sources) {
        // sources must not be null, since its size is read at once.
        stations = sources;
        String[] names = new String[sources.size() + 1];
        names[0] = context.getString(R.string.all_of);
        for (int i = 0; i < sources.size(); i++) {
            names[i + 1] = sources.get(i).getStationName();
        }
        spStation.setAdapter(adapter(names));
    }

    void clearAlarmName() {
        etAlarmName.setText("");
    }

    private void loadSaved() {
        // Queries the database again on each call, so a filter inserted just before appears in the
        // spinner.
        saved = dao.queryMsg(String.valueOf(LocalData.getInstance().getUserId()), type);
        String[] names = new String[saved.size() + 1];
        names[0] = context.getString(R.string.saved_filters);
        for (int i = 0; i < saved.size(); i++) {
            names[i + 1] = saved.get(i).getFillterName();
        }
        spSaved.setAdapter(adapter(names));
    }

    /**
     * The conditions as they stand; "all" and an empty name are null.
     */
    private FillterMsg current() {
        FillterMsg msg = new FillterMsg();
        msg.setType(type);
        msg.setUserId(String.valueOf(LocalData.getInstance().getUserId()));
        int station = spStation.getSelectedItemPosition();
        // At position 0 the station code and name stay unset, which means all stations.
        if (station > 0) {
            msg.setStationCodes(stations.get(station - 1).getStationCode());
            msg.setStationName(stations.get(station - 1).getStationName());
        }
        int level = spLevel.getSelectedItemPosition();
        msg.setAlarmLevel(level > 0 ? String.valueOf(level) : null);
        int status = spStatus.getSelectedItemPosition();
        // Example: with values "1" to "6", status position 3 sends statusValues[2], which is "3".
        msg.setAlarmStatus(status > 0 ? statusValues[status - 1] : null);
        String name = etAlarmName.getText().toString().trim();
        // After trimming, a name made only of whitespace counts as no name.
        msg.setAlarmName(TextUtils.isEmpty(name) ? null : name);
        return msg;
    }

    private void apply(FillterMsg msg) {
        // Resets to "all" first, so a filter whose station is no longer listed shows "all". The
        // loop does not stop at a match, so if codes repeat, the last matching station wins.
        spStation.setSelection(0);
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getStationCode().equals(msg.getStationCodes())) {
                spStation.setSelection(i + 1);
            }
        }
        // The inverse of the level mapping in current: level "2" selects position 2. A level that
        // is not a number throws NumberFormatException.
        spLevel.setSelection(msg.getAlarmLevel() == null ? 0 : Integer.parseInt(msg.getAlarmLevel()));
        spStatus.setSelection(0);
        // The same reset-then-search as for stations, matching the stored status value against
        // statusValues.
        for (int i = 0; i < statusValues.length; i++) {
            if (statusValues[i].equals(msg.getAlarmStatus())) {
                spStatus.setSelection(i + 1);
            }
        }
        etAlarmName.setText(msg.getAlarmName() == null ? "" : msg.getAlarmName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_reset:
                // An empty FillterMsg has every condition null, so apply puts all spinners on
                // "all" and blanks the name.
                apply(new FillterMsg());
                break;
            case R.id.filter_save:
                // The conditions are captured now, before the dialog opens, so changes made while
                // naming are not stored.
                final FillterMsg msg = current();
                new EditeDialog(context).builder().setTitle(context.getString(R.string.name_for_condition))
                        .setNegativeButton(context.getString(R.string.cancel), true, null)
                        .setPositiveButton(context.getString(R.string.determine), new EditeDialog.OnNameCallback() {
                            @Override
                            public void nameCallbake(String name) {
                                // An empty name saves nothing.
                                if (!TextUtils.isEmpty(name)) {
                                    msg.setFillterName(name);
                                    dao.insert(msg);
                                    loadSaved();
                                }
                            }
                        }).show();
                break;
            case R.id.filter_ok:
                Intent intent = new Intent(MonitorActivityNew.ACTION_FILLTER_MSG);
                intent.putExtra("fillter", current());
                // Only receivers holding this permission get the broadcast; the form closes right
                // after sending.
                context.sendBroadcast(intent, "com.huawei.solar.permission.BROADCAST");
                panel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
