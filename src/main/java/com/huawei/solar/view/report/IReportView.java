package com.huawei.solar.view.report;

import com.huawei.solar.bean.BaseEntity;

/**
 * A report screen requests data by report type, then receives the result to refresh the UI.
 */
public interface IReportView {
    
    /***
     * 选择日期后请求报表数据
     * @param type 报表类型
     */
    void requestReportData(int type);
    
    /**
     * 获得报表数据 刷新UI
     * @param poResult
     */
    void getReportData(BaseEntity poResult);
    
    void resetData();
}
