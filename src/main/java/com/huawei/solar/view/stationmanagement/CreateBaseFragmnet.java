package com.huawei.solar.view.stationmanagement;

import android.support.v4.app.Fragment;

import com.huawei.solar.bean.stationmagagement.CreateStationArgs;

public abstract class CreateBaseFragmnet extends Fragment {
    /**
     * Implementations copy their inputs into args and return false when any check fails.
     */
    public abstract boolean validateAndSetArgs(CreateStationArgs args);
    // 校验并保存数据到args
}
