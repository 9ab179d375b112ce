/*
 * Callbacks the defect detail screen implements so a presenter can return the detail, the station
 * position, permission to handle the current step, update results, workflow steps and file events.
 */
package com.huawei.solar.view.maintaince.defects;

import com.amap.api.maps.model.LatLng;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.defect.WorkFlowBean;

import java.util.List;

public interface IDefectDetailView {

    void loadDefectDetail(BaseEntity response);

    void setStaionPos(LatLng latLng);

    void checkCanHandleProc(String response);

    void updateSuccess(String msg);

    void updateFailed();

    void loadWorkFlow(List<WorkFlowBean> list);

    void onFileDelete(boolean isSuccess);

    void loadPicture(String fileName);
}
