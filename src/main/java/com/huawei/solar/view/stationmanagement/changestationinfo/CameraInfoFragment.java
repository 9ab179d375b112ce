/*
 * Holds the camera address field of the station edit screen and saves it on its own. A caller
 * hands in the station through setChangeStationInfo once the view exists, which fills the field
 * and disables it, and canEdt switches editing on or off. updateInfo copies the trimmed text into
 * a fresh CreateStationArgs through validateAndSetArgs and sends it with the station code through
 * the presenter. The reply comes back to getData, which copies the address into the held station
 * on success or shows the server message.
 */
package com.huawei.solar.view.stationmanagement.changestationinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.presenter.stationmanagement.ChangeStationPresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.stationmanagement.CreateBaseFragmnet;

/**
 * The camera tab: the address of the station's camera, which may stay empty.
 */
public class CameraInfoFragment extends CreateBaseFragmnet implements IChangeStationView {

    private ChangeStationPresenter changeStationPresenter;
    private ChangeStationInfo changeStationInfo;
    private EditText etCameraUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports its replies back to this fragment's getData, so setView must run
        // before updateInfo.
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_info, container, false);
        etCameraUrl = (EditText) view.findViewById(R.id.et_camera_url);
        return view;
    }

    /**
     * Needs the views; shows the station's value and leaves editing.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        // Before onCreateView has run the field does not exist, so the station is only stored;
        // onCreateView does not fill it later, so the caller has to call again once the view
        // exists.
        if (changeStationInfo != null && getView() != null) {
            etCameraUrl.setText(changeStationInfo.getCameraUrl());
            canEdt(false);
        }
    }

    public void canEdt(boolean canEdt) {
        etCameraUrl.setEnabled(canEdt);
    }

    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        // An args object that already carries a StationBean keeps it and only gains the camera
        // address; a missing one is created here as an inner instance of args.
        CreateStationArgs.StationBean station = args.getStation();
        if (station == null) {
            station = args.new StationBean();
            args.setStation(station);
        }
        // Trimmed, so an address of only spaces is sent as empty text; an empty address is
        // accepted, since this method returns true in every case.
        station.setCameraUrl(etCameraUrl.getText().toString().trim());
        return true;
    }

    /**
     * Sends this tab's value alone.
     */
    public void updateInfo() {
        CreateStationArgs args = new CreateStationArgs();
        validateAndSetArgs(args);
        // Needs a non-null station from setChangeStationInfo, otherwise getStationCode throws a
        // NullPointerException.
        changeStationPresenter.updateStationInfo(changeStationInfo.getStationCode(), args);
    }

    @Override
    public void requestData() {
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Replies that arrive after the fragment is detached, or of any other type, are dropped,
        // because getString and the field need an attached fragment.
        if (!isAdded() || !(baseEntity instanceof ResultInfo)) {
            return;
        }
        ResultInfo result = (ResultInfo) baseEntity;
        if (result.isSuccess()) {
            // Reads the field again when the reply arrives rather than keeping the value that was
            // sent; the two differ only if the text changed in between.
            changeStationInfo.setCameraUrl(etCameraUrl.getText().toString().trim());
            ToastUtil.showMessage(getString(R.string.save_success));
        } else {
            ToastUtil.showMessage(result.getRetMsg());
        }
    }
}
