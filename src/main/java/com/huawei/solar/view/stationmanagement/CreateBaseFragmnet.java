package com.huawei.solar.view.stationmanagement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.huawei.solar.bean.stationmagagement.CreateStationArgs;

import java.util.List;

public abstract class CreateBaseFragmnet extends Fragment {
    /**
     * Implementations copy their inputs into args and return false when any check fails.
     */
    public abstract boolean validateAndSetArgs(CreateStationArgs args);
    // 校验并保存数据到args

    /**
     * Adds each wizard page to the container under its step's tag, or takes the page restored under that tag when
     * the screen is recreated, so that no page is added twice.
     */
    static void addPages(FragmentManager fragmentManager, int containerId, List<CreateBaseFragmnet> pages) {
        for (int i = 0; i < pages.size(); i++) {
            String tag = "createStationStep" + i;
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored instanceof CreateBaseFragmnet) {
                pages.set(i, (CreateBaseFragmnet) restored);
            } else {
                fragmentManager.beginTransaction().add(containerId, pages.get(i), tag).commit();
            }
        }
    }
}
