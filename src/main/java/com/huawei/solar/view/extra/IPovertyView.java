/*
 * Callback a view implements to receive a loaded PoorList.
 */
package com.huawei.solar.view.extra;

import com.huawei.solar.bean.poverty.PoorList;

public interface IPovertyView {

    /**
     * 加载扶贫数据
     */
    void loadPovertyData(PoorList data);
}
