package com.huawei.solar.view.maintaince.main;

import com.huawei.solar.R;

/**
 * 直流汇流箱组串详情: as GroupPVActivity, for a DC combiner box of the online diagnosis.
 */
public class DCGroupPVActivity extends GroupPVActivity {

    @Override
    protected int titleId() {
        return R.string.dc_group_pv_title;
    }
}
