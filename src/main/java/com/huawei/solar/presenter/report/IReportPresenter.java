/*
 * Contract for the four report requests, each taking its request parameters as a string map.
 */
package com.huawei.solar.presenter.report;

import java.util.Map;

public interface IReportPresenter {

	void doRequestKpiList(Map<String, String> map);
	void doRequestKpiChart(Map<String, String> chartMap);
	void doRequestQueryUserDomainStaRes(Map<String, String> domainTreeMap);
	void doRequestInverterRporterData(Map<String, String> inverterReporterMap);
}
