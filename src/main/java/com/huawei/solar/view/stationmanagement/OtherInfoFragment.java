/*
 * Checks the two coordinate fields with isCoordinate, then writes address, longitude and latitude
 * as trimmed text into the station of the shared arguments. If no earlier step created the
 * station, it is created here. A failed check shows one message for both fields and keeps the user
 * on this step.
 */
package com.huawei.solar.view.stationmanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.solar.R;
import com.huawei.solar.bean.stationmagagement.CreateStationArgs;
import com.huawei.solar.utils.ToastUtil;

/**
 * The station's address and location. All three may stay empty; a coordinate that is given must
 * be a number in range (latitude -90 to 90, longitude -180 to 180).
 */
public class OtherInfoFragment extends CreateBaseFragmnet {

    protected EditText etStationAddr;
    protected EditText etLongitude;
    protected EditText etLatitude;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_info, container, false);
        etStationAddr = (EditText) view.findViewById(R.id.et_station_addr);
        etLongitude = (EditText) view.findViewById(R.id.et_longitude);
        etLatitude = (EditText) view.findViewById(R.id.et_latitude);
        return view;
    }

    /**
     * Empty text counts as valid, so only a typed value is checked.
     */
    protected static boolean isCoordinate(String text, double limit) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        try {
            // The limit is inclusive and the sign is ignored; for example, "-90" passes for
            // latitude, "95" fails, and text that is not a number fails.
            return Math.abs(Double.parseDouble(text)) <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean validateAndSetArgs(CreateStationArgs args) {
        String longitude = etLongitude.getText().toString().trim();
        String latitude = etLatitude.getText().toString().trim();
        // The limit is 180 for longitude and 90 for latitude.
        if (!isCoordinate(longitude, 180) || !isCoordinate(latitude, 90)) {
            ToastUtil.showMessage(getString(R.string.location_invalid));
            return false;
        }
        CreateStationArgs.StationBean station = args.getStation();
        if (station == null) {
            // The inner class is created through the args instance, which is then given the new
            // station.
            station = args.new StationBean();
            args.setStation(station);
        }
        station.setStationAddr(etStationAddr.getText().toString().trim());
        // The coordinates are stored as the checked text, so empty values are passed on as empty
        // strings.
        station.setLongitude(longitude);
        station.setLatitude(latitude);
        return true;
    }
}
