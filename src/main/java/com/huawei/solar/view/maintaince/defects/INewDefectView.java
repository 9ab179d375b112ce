/*
 * Callbacks the defect create/edit screen implements: form data, the submit outcome, workflow
 * steps, a file deletion result and a picture file name to show.
 */
package com.huawei.solar.view.maintaince.defects;

import com.huawei.solar.bean.defect.DefectDetail;
import com.huawei.solar.bean.defect.WorkFlowBean;

import java.util.List;

public interface INewDefectView {

    void setData(DefectDetail detail);

    void submitSuccess(String msg);

    void submitFailed();

    void loadWorkFlow(List<WorkFlowBean> workFlowList);

    void onFileDelete(boolean isSuccess);

    void loadPicture(String fileName);

}
