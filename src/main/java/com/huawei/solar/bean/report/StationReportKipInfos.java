package com.huawei.solar.bean.report;

/**
 * One row of the power and profit report: the station it belongs to and its figures.
 */
public class StationReportKipInfos {

    private String id;

    private StationReportKpiInfo station;

    private StationReportModel kpiModel;

    public void setId(String id) {
        this.id = id;
    }

    public void setStation(StationReportKpiInfo station) {
        this.station = station;
    }

    public StationReportModel getKpiModel() {
        return kpiModel;
    }

    public void setKpiModel(StationReportModel kpiModel) {
        this.kpiModel = kpiModel;
    }
}
