/*
 * Fetches device lists and device-type information for a picker view. When the stored user mode is
 * "demo", each method hands simulation data straight to the view. Otherwise it posts a JSON
 * request and delivers the parsed response to the view asynchronously through a callback.
 * Callbacks check that the view is non-null before updating it, and network failures show a toast.
 */
package com.huawei.solar.presenter.maintaince.defect;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.device.DevList;
import com.huawei.solar.bean.device.DevTypeListInfo;
import com.huawei.solar.model.maintain.defect.DefectModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.maintaince.defects.picker.device.IDevicePickerView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DevicePickerPresenter extends BasePresenter<IDevicePickerView, DefectModel> {
    private Gson gson = new Gson();

    /**
     * request related data objects, and notify caller with result
     *
     * @param sId         station id
     */
    public void getDevList(String sId, int page, int pageSize, String devTypeId, String devName) {
        Map<String, String> param = new HashMap<>();
        // A null devTypeId leaves that key out entirely. Station ids and device name are always
        // sent, falling back to empty strings.
        if (devTypeId != null) {
            param.put("devTypeId", devTypeId);
        }
        param.put("pageSize", String.valueOf(pageSize));
        // Paging values go as decimal strings, e.g. page 2 with pageSize 20 sends "2" and "20".
        param.put("page", String.valueOf(page));
        param.put("stationIds", sId == null ? "" : sId);
        param.put("devName", devName == null ? "" : devName);
        // Demo mode returns before any request, so the parameters built above are not applied to
        // the simulation list.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            DevList devList = new DevList();
            devList.fillSimulationData(null);
            view.loadList(devList.getList());
            return;
        }

        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/devManager/listDev", param,
                new CommonCallback(DevList.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.e(NetRequest.TAG, "Request /devManager/listDev error", e);
                        // Passing null reports the failure through the same loadList path that
                        // success uses.
                        if (view != null) {
                            view.loadList(null);
                        }

                        ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        // A response of any other type is ignored, and the view gets no loadList
                        // call.
                        if (response instanceof DevList) {
                            if (view != null) {
                                view.loadList(((DevList) response).getList());
                            }
                        }
                    }
                });
    }

    public void getDevTypeInfo() {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            DevTypeListInfo devTypeListInfo = new DevTypeListInfo();
            devTypeListInfo.fillSimulationData(null);
            view.loadDevInfo(devTypeListInfo);
            return;
        }
        // This endpoint is posted with an empty parameter map.
        NetRequest.getInstance().asynPostJson(NetRequest.IP + "/signalconf/getDevTypeInfo", new HashMap<String, String>(), new CommonCallback(DevTypeListInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike getDevList, a failure here only logs and toasts; the view receives no
                // loadDevInfo call.
                L.e(NetRequest.TAG, "/signalconf/getDevTypeInfo error", e);

                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            public void onResponse(BaseEntity entity, int id) {
                if (entity instanceof DevTypeListInfo) {
                    if (view != null) {
                        view.loadDevInfo((DevTypeListInfo) entity);
                    }
                }
            }
        });
    }
}
