/*
 * Fetches station report KPIs, KPI charts, the domain and station tree, inverter report KPIs and
 * the user's device list for an IReportView. Each request either fills a simulated bean locally in
 * demo mode or goes through ReportModel. Every result is passed to the single getReportData
 * method, so the view tells results apart by their runtime type. The device list is parsed by hand
 * from raw JSON instead of through CommonCallback.
 */
package com.huawei.solar.presenter.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.bean.report.DomainAndStationTreeInfo;
import com.huawei.solar.bean.report.InverterReportKpi;
import com.huawei.solar.bean.report.RmListUserDevice;
import com.huawei.solar.bean.report.RmUserDevice;
import com.huawei.solar.bean.report.StationKpiChartList;
import com.huawei.solar.bean.report.StationReportKpiList;
import com.huawei.solar.model.report.ReportModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.JSONReader;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.report.IReportView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPresenter extends BasePresenter<IReportView, ReportModel> implements IReportPresenter {
	private static final String TAG = "ReportPresenter";

	public ReportPresenter() {
		// Every non-demo branch below goes through model, so it must be set here.
		setModel(new ReportModel());
	}

	@Override
	public void doRequestKpiList(final Map<String, String> kpiListMap) {
		// Demo data is delivered synchronously with no null check on view, so the view must be
		// attached before the call.
		if ("demo".equals(LocalData.getInstance().getUserMode())) {
			StationReportKpiList stationReportKpiList = new StationReportKpiList();
			stationReportKpiList.fillSimulationData(null);
			view.getReportData(stationReportKpiList);

		} else {
			model.requestKpiList(kpiListMap, new CommonCallback(StationReportKpiList.class) {
				@Override
				public void onError(Call call, Exception e, int id) {
					L.e(TAG, "request stationReportKpiList failed " + e);
					ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
					// Callbacks may fire after the view is detached, so each one checks view
					// first.
					if (view != null) {
						view.resetData();
					}
				}

				@Override
				public void onResponse(BaseEntity response, int id) {
					// An empty response is treated like an error: the view is reset instead of
					// receiving data.
					if (response == null) {
						if (view != null) {
							view.resetData();
						}
					} else if (view != null) {
						view.getReportData(response);
					}
				}
			});
		}
	}

	@Override
	public void doRequestKpiChart(final Map<String, String> kpiChartMap) {
		if ("demo".equals(LocalData.getInstance().getUserMode())) {
			StationKpiChartList stationKpiChartList = new StationKpiChartList();
			// Only the chart simulation takes a parameter: the statDim entry of the request map is
			// passed through, or null if absent, so kpiChartMap must not be null even in demo
			// mode.
			stationKpiChartList.fillSimulationData(kpiChartMap.get("statDim"));

			view.getReportData(stationKpiChartList);

		} else {
			model.requestKpiChart(kpiChartMap, new CommonCallback(StationKpiChartList.class) {
				@Override
				public void onError(Call call, Exception e, int id) {
					L.e(TAG, "request StationKpiChartList failed " + e);
					ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
					if (view != null) {
						view.resetData();
					}
				}

				@Override
				public void onResponse(BaseEntity response, int id) {
					if (response == null) {
						if (view != null) {
							view.resetData();
						}
					} else if (view != null) {
						view.getReportData(response);
					}
				}
			});
		}
	}

	@Override
	public void doRequestQueryUserDomainStaRes(Map<String, String> domainTreeMap) {
		if ("demo".equals(LocalData.getInstance().getUserMode())) {
			DomainAndStationTreeInfo stationKpiChartList = new DomainAndStationTreeInfo();
			stationKpiChartList.fillSimulationData(null);

			view.getReportData(stationKpiChartList);

		} else {
			model.requestQueryUserDomainStaRes(domainTreeMap, new CommonCallback
					(DomainAndStationTreeInfo.class) {
				@Override
				public void onError(Call call, Exception e, int id) {
					L.e(TAG, "request DomainAndStationTreeInfo failed " + e);
					ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
					if (view != null) {
						view.resetData();
					}
				}

				@Override
				public void onResponse(BaseEntity response, int id) {
					// Unlike the other requests, a null tree response leaves the view untouched,
					// with no reset and no data.
					if (response != null && view != null) {
						view.getReportData(response);
					}
				}
			});
		}
	}

	@Override
	public void doRequestInverterRporterData(Map<String, String> inverterReporterMap) {
		if ("demo".equals(LocalData.getInstance().getUserMode())) {
			InverterReportKpi inverterReportKpi = new InverterReportKpi();
			inverterReportKpi.fillSimulationData(null);

			view.getReportData(inverterReportKpi);

		} else {
			model.requestInverterReporterData(inverterReporterMap, new CommonCallback
					(InverterReportKpi.class) {
				@Override
				public void onError(Call call, Exception e, int id) {
					L.e(TAG, "requestInverterReporterData failed " + e);
					ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
					if (view != null) {
						view.resetData();
					}
				}

				@Override
				public void onResponse(BaseEntity response, int id) {
					// A null inverter response is forwarded as null to getReportData instead of
					// triggering resetData, so the view must accept a null entity here.
					if (response == null) {
						if (view != null) {
							view.getReportData(null);
						}
					} else if (view != null) {
						view.getReportData(response);
					}
				}
			});
		}
	}

	/**
	 * 获取 用户下关联的设备列表。
	 *
	 * @param userMap 请求参数
	 */
	public void getListUserDevice(Map<String, String> userMap) {
		if ("demo".equals(LocalData.getInstance().getUserMode())) {
			RmListUserDevice rmListUserDevice = new RmListUserDevice();
			rmListUserDevice.fillSimulationData(null);

			view.getReportData(rmListUserDevice);
		} else {
			// LogCallBack supplies the raw JSON string, so parsing and the success checks happen
			// below.
			model.requestRmListUserDevice(userMap, new LogCallBack() {
				@Override
				protected void onFailed(Exception e) {
					// A failure only shows a toast; unlike the other requests, the view gets no
					// reset.
					ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
				}

				@Override
				protected void onSuccess(String json) {
					RmListUserDevice rmListUserDevice = new RmListUserDevice();
					Gson gson = new Gson();
					try {
						JSONObject object = new JSONObject(json);
						JSONReader reader = new JSONReader(object);
						// The success flag is read first with JSONReader, so Gson only parses
						// bodies marked successful.
						boolean success = reader.getBoolean("success");
						if (success) {
							// The anonymous TypeToken subclass keeps the generic type
							// RetMsg<List<RmUserDevice>> for Gson, which a plain class literal
							// would lose to erasure.
							Type type = new TypeToken<RetMsg<List<RmUserDevice>>>() {
							}.getType();
							RetMsg<List<RmUserDevice>> retMsg = gson.fromJson(json, type);
							// Data reaches the view only when isSuccess is true, data is non-null
							// and failCode is 0; a body with success true but failCode 1 is
							// dropped without notice.
							if (retMsg.isSuccess() && retMsg.getData() != null && retMsg.getFailCode() == 0) {
								List<RmUserDevice> rmUserDevices = retMsg.getData();
								rmListUserDevice.setRmUserDevices(rmUserDevices);
								if (view != null) {
									view.getReportData(rmListUserDevice);
								}
							}
						}
					} catch (JSONException e) {
						// Malformed JSON is only logged; the view is not notified.
						e.printStackTrace();
					}
				}
			});
		}
	}
}
