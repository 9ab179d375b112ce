/*
 * Edits a station's address, longitude and latitude, reusing the creation step's fields and checks
 * from its parent. setChangeStationInfo fills the three fields and disables them, and canEdt
 * switches all three together. updateInfo sends this tab's values only when validateAndSetArgs
 * accepts them. The ResultInfo reply copies the trimmed field text into the held station on
 * success or shows the server message on failure.
 */
package com.huawei.solar.view.stationmanagement.changestationinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.presenter.stationmanagement.ChangeStationPresenter;
import com.huawei.solar.utils.ToastUtil;

/**
 * The address and location tab of a station.
 */
public class OtherInfoFragment extends com.huawei.solar.view.stationmanagement.OtherInfoFragment
        implements IChangeStationView {

    private ChangeStationPresenter changeStationPresenter;
    private ChangeStationInfo changeStationInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back to this fragment's getData, so setView must run before
        // updateInfo.
        changeStationPresenter = new ChangeStationPresenter();
        changeStationPresenter.setView(this);
    }

    /**
     * Needs the views; shows the station's values and leaves editing.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        // Before onCreateView the parent's fields are missing, so the station is only stored and
        // the fields stay unfilled.
        if (changeStationInfo != null && getView() != null) {
            etStationAddr.setText(changeStationInfo.getStationAddr());
            etLongitude.setText(changeStationInfo.getLongitude());
            etLatitude.setText(changeStationInfo.getLatitude());
            canEdt(false);
        }
    }

    public void canEdt(boolean canEdt) {
        etStationAddr.setEnabled(canEdt);
        etLongitude.setEnabled(canEdt);
        etLatitude.setEnabled(canEdt);
    }

    /**
     * True when both coordinates are filled in and in range.
     */
    public boolean judgeLocationIsCorrect() {
        String longitude = etLongitude.getText().toString().trim();
        String latitude = etLatitude.getText().toString().trim();
        // Both values must be non-empty after trimming and pass isCoordinate, with a bound of 180
        // for longitude and 90 for latitude; an empty field fails before isCoordinate is ever
        // called.
        return !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)
                && isCoordinate(longitude, 180) && isCoordinate(latitude, 90);
    }

    /**
     * Sends this tab's values alone.
     */
    public void updateInfo() {
        CreateStationArgs args = new CreateStationArgs();
        // When validation fails nothing is sent, so getData is not called for this save.
        if (validateAndSetArgs(args)) {
            // Needs a non-null station from setChangeStationInfo, otherwise getStationCode throws
            // a NullPointerException.
            changeStationPresenter.updateStationInfo(changeStationInfo.getStationCode(), args);
        }
    }

    @Override
    public void requestData() {
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (!isAdded() || !(baseEntity instanceof ResultInfo)) {
            return;
        }
        ResultInfo result = (ResultInfo) baseEntity;
        if (result.isSuccess()) {
            // Reads the fields when the reply arrives, not the values that were sent; the two
            // differ only if the text changed in between.
            changeStationInfo.setStationAddr(etStationAddr.getText().toString().trim());
            changeStationInfo.setLongitude(etLongitude.getText().toString().trim());
            changeStationInfo.setLatitude(etLatitude.getText().toString().trim());
            ToastUtil.showMessage(getString(R.string.save_success));
        } else {
            ToastUtil.showMessage(result.getRetMsg());
        }
    }
}
