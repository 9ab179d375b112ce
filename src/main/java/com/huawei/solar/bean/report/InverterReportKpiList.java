package com.huawei.solar.bean.report;

/**
 * One row of the inverter report: the inverter's station and the inverter's figures.
 */
public class InverterReportKpiList {

    private StationReportKpiInfo inverterReportKpiInfo;

    private InverterModel inverterModel;

    public InverterReportKpiList(StationReportKpiInfo inverterReportKpiInfo, InverterModel inverterModel) {
        this.inverterReportKpiInfo = inverterReportKpiInfo;
        this.inverterModel = inverterModel;
    }

    public StationReportKpiInfo getInverterReportKpiInfo() {
        return inverterReportKpiInfo;
    }

    public InverterModel getInverterModel() {
        return inverterModel;
    }
}
