/*
 * Shows and edits the base information of an existing station. The host passes the station through
 * setChangeStationInfo at any time, and the views show it once they exist, read-only until
 * changeCanEdt(true). updateInfo checks the fields into a fresh CreateStationArgs and sends them
 * through this fragment's own ChangeStationPresenter, whose answer arrives in getData. A
 * successful save copies the fields into changeStationInfo, while a refused one restores the saved
 * values. The send-code button opens InputPhoneNumberActivity with the station code.
 */
package com.huawei.solar.view.stationmanagement.changestationinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.presenter.stationmanagement.ChangeStationPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.DatePiker.DatePikerDialog;
import com.huawei.solar.view.stationmanagement.CreateBaseFragmnet;
import com.huawei.solar.view.stationmanagement.InputPhoneNumberActivity;

/**
 * The base information tab: the station's code (its registration code, which can be sent by SMS),
 * name, planned capacity, grid connection date and contact. Name and capacity are required.
 */
public class BaseInfoFragment extends CreateBaseFragmnet implements IChangeStationView, View.OnClickListener {

    private ChangeStationPresenter changeStationPresenter;
    private ChangeStationInfo changeStationInfo;
    private TextView tvStationCode;
    private EditText etStationName;
    private EditText etPlanCapacity;
    private TextView tvGridTime;
    private EditText etContractPerson;
    private EditText etTel;
    /**
     * Grid connection time in milliseconds; 0 means none is set.
     */
    private long gridTime;
    /**
     * Gates the date dialog, because tvGridTime is only a TextView opened by tapping.
     */
    private boolean canEdt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists, with this fragment as its view, before updateInfo can
        // run.
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_base_info, container, false);
        tvStationCode = (TextView) view.findViewById(R.id.tv_station_code);
        etStationName = (EditText) view.findViewById(R.id.et_station_name);
        // Limits the name to 30 characters as it is typed.
        etStationName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
        etPlanCapacity = (EditText) view.findViewById(R.id.et_plan_capacity);
        tvGridTime = (TextView) view.findViewById(R.id.tv_grid_time);
        tvGridTime.setOnClickListener(this);
        etContractPerson = (EditText) view.findViewById(R.id.et_contract_person);
        etTel = (EditText) view.findViewById(R.id.et_tel);
        view.findViewById(R.id.btn_send_code).setOnClickListener(this);
        return view;
    }

    /**
     * The host may give the station before the views exist; they show it once created.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setChangeStationInfo(changeStationInfo);
    }

    /**
     * Shows the station's values and leaves editing.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        // Before the views exist, or for null, the station is only stored; tvStationCode stands in
        // as the check for every view.
        if (changeStationInfo == null || tvStationCode == null) {
            return;
        }
        tvStationCode.setText(changeStationInfo.getStationCode());
        etStationName.setText(changeStationInfo.getStationName());
        etPlanCapacity.setText(String.valueOf(changeStationInfo.getCapacity()));
        gridTime = changeStationInfo.getDevoteDate();
        // A time of 0 shows an empty field instead of a formatted date.
        tvGridTime.setText(gridTime == 0 ? "" : Utils.getFormatTimeYYMMDD(gridTime));
        etContractPerson.setText(changeStationInfo.getStationLinkman());
        etTel.setText(changeStationInfo.getLinkmanPho());
        // Every refresh, including the one after a refused save, returns to read-only.
        changeCanEdt(false);
    }

    /**
     * The station code is never made editable.
     */
    public void changeCanEdt(boolean canEdt) {
        this.canEdt = canEdt;
        etStationName.setEnabled(canEdt);
        etPlanCapacity.setEnabled(canEdt);
        tvGridTime.setEnabled(canEdt);
        etContractPerson.setEnabled(canEdt);
        etTel.setEnabled(canEdt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                // Does nothing until a station has been given.
                if (changeStationInfo == null) {
                    break;
                }
                Intent intent = new Intent(getActivity(), InputPhoneNumberActivity.class);
                intent.putExtra("stationCode", changeStationInfo.getStationCode());
                startActivity(intent);
                break;
            case R.id.tv_grid_time:
                if (canEdt) {
                    showDateDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showDateDialog() {
        DatePikerDialog dialog = new DatePikerDialog(getActivity(), Utils.getFormatTimeYYMMDD(System.currentTimeMillis()),
                new DatePikerDialog.OnDateFinish() {
                    @Override
                    public void onDateListener(long time) {
                        // The chosen time is kept in memory only, until updateInfo sends it.
                        gridTime = time;
                        tvGridTime.setText(Utils.getFormatTimeYYMMDD(time));
                    }

                    @Override
                    public void onSettingClick() {
                    }
                });
        // The dialog opens at the saved grid time, or at now when none is set.
        dialog.updateTime(gridTime == 0 ? System.currentTimeMillis() : gridTime, -1);
        dialog.show(-1);
    }

    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        // Checks in order: name, capacity present, capacity a number above 0 and at most
        // 100000000, then the phone format only when a phone is given. For example, "0" or "abc"
        // shows the capacity notice, while "100000000" passes.
        String stationName = etStationName.getText().toString().trim();
        if (stationName.isEmpty()) {
            ToastUtil.showMessage(R.string.input_station_name);
            return false;
        }
        String capacity = etPlanCapacity.getText().toString().trim();
        if (capacity.isEmpty()) {
            ToastUtil.showMessage(getString(R.string.input_plan_capacity));
            return false;
        }
        try {
            double value = Double.parseDouble(capacity);
            if (value <= 0 || value > 100000000) {
                ToastUtil.showMessage(getString(R.string.capacity_notice));
                return false;
            }
        } catch (NumberFormatException e) {
            ToastUtil.showMessage(getString(R.string.capacity_notice));
            return false;
        }
        String tel = etTel.getText().toString().trim();
        if (!TextUtils.isEmpty(tel) && !Utils.isFormatPhone(tel)) {
            ToastUtil.showMessage(getString(R.string.input_phone_format_error_));
            return false;
        }
        // Reuses the station part of args if it exists; other parts of args are left as they are.
        CreateStationArgs.StationBean station = args.getStation();
        if (station == null) {
            station = args.new StationBean();
            args.setStation(station);
        }
        station.setStationName(stationName);
        station.setCapacity(capacity);
        // A time of 0 leaves the grid time unset in args.
        if (gridTime != 0) {
            station.setGridTime(String.valueOf(gridTime));
        }
        station.setContact(etContractPerson.getText().toString().trim());
        // An empty phone is allowed and sent as empty.
        station.setPhone(tel);
        return true;
    }

    /**
     * Sends this tab's values alone.
     */
    public void updateInfo() {
        CreateStationArgs args = new CreateStationArgs();
        if (validateAndSetArgs(args)) {
            // Needs changeStationInfo to be set already; args carries only the station part.
            changeStationPresenter.updateStationInfo(changeStationInfo.getStationCode(), args);
        }
    }

    @Override
    public void requestData() {
    }

    /**
     * A refused save (for example a name another station has) shows the server's message and the
     * station's saved values again.
     */
    @Override
    public void getData(BaseEntity baseEntity) {
        // Answers that arrive after the fragment is detached, or that are not a ResultInfo, are
        // ignored.
        if (!isAdded() || !(baseEntity instanceof ResultInfo)) {
            return;
        }
        ResultInfo result = (ResultInfo) baseEntity;
        if (result.isSuccess()) {
            // Copies the current field values into the local station, so later refreshes show what
            // was saved without reloading.
            changeStationInfo.setStationName(etStationName.getText().toString().trim());
            changeStationInfo.setCapacity(Double.parseDouble(etPlanCapacity.getText().toString().trim()));
            changeStationInfo.setDevoteDate(gridTime);
            changeStationInfo.setStationLinkman(etContractPerson.getText().toString().trim());
            changeStationInfo.setLinkmanPho(etTel.getText().toString().trim());
            ToastUtil.showMessage(getString(R.string.save_success));
        } else {
            ToastUtil.showMessage(result.getRetMsg());
            // Shows the stored values again, which also puts the fields back to read-only.
            setChangeStationInfo(changeStationInfo);
        }
    }
}
