/*
 * Callbacks through which the list presenter delivers loaded defects or a failure message;
 * DefectListActivity implements them.
 */
package com.huawei.solar.view.maintaince.defects;

import com.huawei.solar.bean.defect.DefectDetail;

import java.util.List;

/**
 * 缺陷列表
 */
public interface IDefectListView {

    void requestListSuccess(List<DefectDetail> detailList);

    void requestListFailed(String msg);

}
