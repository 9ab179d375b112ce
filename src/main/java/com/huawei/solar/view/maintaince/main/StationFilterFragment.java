/*
 * Builds a filter panel with device-name and alarm-name fields, three drop-down lists, two date
 * pickers and buttons to reset, save or apply the filter. A host registers a listener through
 * setListener. The save button asks for a condition name in a dialog, while the confirm button
 * uses the fixed name "default". Both pass that name, the string from getResult and the tag
 * "StationStatusFragment" to the listener. Tapping the station field opens StationPickerActivity,
 * and each picked date is shown in its text view and kept in startTime or endTime.
 */
package com.huawei.solar.view.maintaince.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.utils.MySpinner;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DatePiker.DatePikerDialog;
import com.huawei.solar.utils.customview.EditeDialog;
import com.huawei.solar.view.maintaince.defects.picker.station.StationPickerActivity;

public class StationFilterFragment extends Fragment implements View.OnClickListener {

    /**
     * This is the receiver of filter results; onDetach sets it to null, so every use below checks
     * it first.
     */
    private OnFragmentInteractionListener mListener;
    private EditText edDevName;
    private EditText alarmName;
    private MySpinner spinnerAlarmLevel;
    private MySpinner spinnerAlarmStaus;
    private MySpinner spinnerDevType;
    private Button retset;
    private Button save;
    private Button sure;
    private TextView date1;
    private TextView date2;
    /**
     * These hold the values delivered by the start and end date pickers, which are formatted with
     * the same helper as the current time; each stays 0 until a date is picked.
     */
    private long startTime;
    private long endTime;
    private DatePikerDialog datePikerDialogStart;
    private DatePikerDialog datePikerDialogEnd;
    private TextView staionChoose;
    private String alarmStaus;
    private String devType;
    private String alarmlevel;

    public StationFilterFragment() {
        // Required empty public constructor
    }

    public void setListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The arguments bundle is left empty, and the listener is set through setListener instead, so
     * a recreated fragment has no listener until setListener is called again.
     */
    public static StationFilterFragment newInstance() {
        StationFilterFragment fragment = new StationFilterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_station_filter, container, false);

        retset = (Button) view.findViewById(R.id.reset);
        save = (Button) view.findViewById(R.id.save);
        sure = (Button) view.findViewById(R.id.sure);

        staionChoose = (TextView) view.findViewById(R.id.key_words);

        staionChoose.setOnClickListener(this);
        //设备名称
        edDevName = (EditText) view.findViewById(R.id.device_name_keys);
        //告警名称
        alarmName = (EditText) view.findViewById(R.id.alarm_name_keys);
        spinnerAlarmLevel = (MySpinner) view.findViewById(R.id.spinner_search_option_alarmlevel);
        spinnerDevType = (MySpinner) view.findViewById(R.id.spinner_search_option_devtype);
        spinnerAlarmStaus = (MySpinner) view.findViewById(R.id.spinner_search_option_alarmstatus);
        // Each list starts with the "all" entry at position 0, followed by the device types (one
        // here), the alarm levels from serious to suggestive, or the alarm states.
        ArrayAdapter spinnerAdapter1 = new ArrayAdapter(getContext(), R.layout.report_spinner_item, new String[]{
                getString(R.string.all_of),
                getString(R.string.String_inverter),
        });
        ArrayAdapter spinnerAdapter2 = new ArrayAdapter(getContext(), R.layout.report_spinner_item, new String[]{
                getString(R.string.all_of),
                getString(R.string.serious),
                getString(R.string.important),
                getString(R.string.subordinate),
                getString(R.string.suggestive)

        });
        ArrayAdapter spinnerAdapter3 = new ArrayAdapter(getContext(), R.layout.report_spinner_item, new String[]{
                getString(R.string.all_of),
                getString(R.string.activation),
                getString(R.string.pvmodule_alarm_sured),
                getString(R.string.cleared),
                getString(R.string.reverted),
                getString(R.string.in_hand),
                getString(R.string.handled),
        });
        // The adapters are not in numeric order: the level list takes adapter 2, the status list
        // adapter 3, and the device-type list adapter 1.
        spinnerAlarmLevel.setAdapter(spinnerAdapter2);
        spinnerAlarmStaus.setAdapter(spinnerAdapter3);
        spinnerDevType.setAdapter(spinnerAdapter1);
        spinnerAlarmLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerAlarmStaus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerDevType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        date1 = (TextView) view.findViewById(R.id.tv_date1);
        date2 = (TextView) view.findViewById(R.id.tv_date2);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);

        staionChoose.setOnClickListener(this);
        retset.setOnClickListener(this);
        save.setOnClickListener(this);
        sure.setOnClickListener(this);
        return view;
    }

    public void reset() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Receives a finished filter: name is the condition name, result is the filter string, and
     * filterType is the tag of the source.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String name, String result, String filterType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Object tag = v.getTag();
        // Views tagged "filterClick" are sent to filterClick before the id switch runs, so a
        // tagged view never reaches the id cases below, even if it carries one of those ids.
        if (tag != null && v.getTag().equals("filterClick")) {
            filterClick(v);
        } else {
            switch (id) {
                case R.id.reset:
                    reset();
                    break;
                case R.id.save: {
                    // The result is read before the dialog opens, so the saved condition reflects
                    // the form at the moment save was tapped, not at the moment the name is
                    // confirmed.
                    final String msg = getResult();
                    // The negative button is given no callback, so the listener is reached only
                    // through the positive button, with the name typed into the dialog.
                    EditeDialog dialog = new EditeDialog(getActivity()).builder().setTitle(getString(R.string.name_for_condition)).setNegativeButton(getString(R.string.cancel), true, null).setPositiveButton(getString(R.string.determine), new EditeDialog.OnNameCallback() {
                        @Override
                        public void nameCallbake(String s) {
                            // This is checked again here because onDetach can clear the listener
                            // while the dialog is still open.
                            if (mListener != null) {
                                mListener.onFragmentInteraction(s, msg, "StationStatusFragment");
                            }
                        }
                    });
                    dialog.show();
                }
                break;
                case R.id.key_words:
                    SysUtils.startActivity(getActivity(), StationPickerActivity.class);
                    break;
                case R.id.tv_date1:
                    // Each tap builds a new dialog preset to today's date, not to the date picked
                    // on the previous tap.
                    datePikerDialogStart = new DatePikerDialog(getActivity(), Utils.getFormatTimeYYMMDD(System.currentTimeMillis()), new DatePikerDialog.OnDateFinish() {
                        @Override
                        public void onDateListener(long duration) {
                            date1.setText(Utils.getFormatTimeYYMMDD(duration));
                            startTime = duration;
                        }

                        @Override
                        public void onSettingClick() {
                        }
                    });
                    datePikerDialogStart.show();
                    break;
                case R.id.tv_date2:
                    datePikerDialogEnd = new DatePikerDialog(getActivity(), Utils.getFormatTimeYYMMDD(System.currentTimeMillis()), new DatePikerDialog.OnDateFinish() {
                        @Override
                        public void onDateListener(long duration) {
                            date2.setText(Utils.getFormatTimeYYMMDD(duration));
                            endTime = duration;
                        }

                        @Override
                        public void onSettingClick() {
                        }
                    });
                    datePikerDialogEnd.show();
                    break;
                case R.id.sure:
                    if (mListener != null) {
                        String msg = getResult();
                        // Confirm sends the filter without asking for a name and uses "default" in
                        // its place.
                        mListener.onFragmentInteraction("default", msg, "StationStatusFragment");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private String getResult() {
        return null;
    }

    public void filterClick(View view) {
    }
}
