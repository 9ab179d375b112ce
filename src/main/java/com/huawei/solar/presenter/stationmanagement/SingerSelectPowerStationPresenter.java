/*
 * Connects the station-selection view to its model for five server calls: search stations by name,
 * update a device binding, save PV capacity, list the devices bound to a station, and load one
 * station's details. Each do* method passes a request to the model with an anonymous callback, and
 * each callback path ends by calling the matching view method. On a network failure it shows the
 * net_error toast and hands the view null or false. Raw-string replies are parsed with the one
 * Gson instance made in the constructor.
 */
package com.huawei.solar.presenter.stationmanagement;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.common.RetMsg;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.stationmagagement.ChangeStationBindInvsBean;
import com.huawei.solar.bean.stationmagagement.ISingerSelectPowerStationModel;
import com.huawei.solar.bean.stationmagagement.PowerStationListBean;
import com.huawei.solar.bean.stationmagagement.SaveDevCapData;
import com.huawei.solar.bean.stationmagagement.SingerSelectPowerStationModel;
import com.huawei.solar.bean.stationmagagement.StationManegementList;
import com.huawei.solar.bean.stationmagagement.SubDev;
import com.huawei.solar.bean.stationmagagement.UpdateStationDeviceReq;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.stationmanagement.ISingerSelectPowerStationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SingerSelectPowerStationPresenter extends BasePresenter<ISingerSelectPowerStationView,ISingerSelectPowerStationModel> {
    public static final String TAG = SingerSelectPowerStationPresenter.class.getSimpleName();

    /**
     * Shared parser for the raw JSON strings that the LogCallBack handlers receive; created once
     * in the constructor and reused by every call.
     */
    Gson gson;

    public SingerSelectPowerStationPresenter() {
        // The model has to be set here because every do* method calls model directly.
        setModel(new SingerSelectPowerStationModel());
        gson = new Gson();
    }

    public void doGetPowerStations(String stationName){
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("stationName",stationName);
        // CommonCallback is given PowerStationListBean.class, so the response arrives already
        // parsed and is cast back to that type.
        model.getPowerStations(stringStringHashMap, new CommonCallback(PowerStationListBean.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                PowerStationListBean listBean = (PowerStationListBean) response;
                // An empty data list is reported the same way as a missing one: the view gets
                // null, never a bean with an empty list, so "nothing found" is a single case.
                if(listBean.getData() != null && !listBean.getData().isEmpty()) {
                    view.getPowerStations(listBean);
                } else {
                    view.getPowerStations(null);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                // The view is told about failure as well as success, always with null here.
                view.getPowerStations(null);
            }
        });
    }

    public void doRequestUpdateBindDev(UpdateStationDeviceReq updateStationDeviceReq){
        model.requestUpdateBindDev(updateStationDeviceReq, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                view.updateBindDev(false);
            }

            @Override
            protected void onSuccess(String response) {
                // Success comes from the RetMsg flag in the body, not from the transport, so a
                // reply that arrives but reports failure also gives false.
                RetMsg retMsg = gson.fromJson(response, RetMsg.class);
                if(retMsg.isSuccess()) {
                    view.updateBindDev(true);
                }else {
                    view.updateBindDev(false);
                }
            }
        });
    }

    public void doRequestSavePvCapacity(SaveDevCapData saveDevCapData){
        model.requestSavePvCapacity(saveDevCapData, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                // Null means the network call failed. A reply that arrives is passed on as the
                // parsed RetMsg whatever its flag says, so the view has to check success itself.
                view.SavePvCapacity(null);
            }

            @Override
            protected void onSuccess(String response) {
                RetMsg retMsg = gson.fromJson(response, RetMsg.class);
                view.SavePvCapacity(retMsg);
            }
        });
    }

    public void doRequestBindInvs(String stationCode) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Asks for page 1 with a page size of 1000, so the bound devices come back in one request;
        // entries past the first 1000 are never requested.
        paramsMap.put("page","1");
        paramsMap.put("pageSize","1000");
        paramsMap.put("stationCode",stationCode);
        model.requestBindInvs(paramsMap, new LogCallBack() {

            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                view.getBindInvs(null);
            }

            @Override
            protected void onSuccess(String response) {
                ArrayList<SubDev> listSubDev = new ArrayList<>();
                ChangeStationBindInvsBean bindInvsBean = gson.fromJson(
                        response, ChangeStationBindInvsBean.class);
                // Each level of the parsed reply is null-checked. A missing level sends null to
                // the view, while a present but empty list yields an empty ArrayList.
                if (bindInvsBean != null && bindInvsBean.getData() != null && bindInvsBean.getData().getList() != null){
                    List<ChangeStationBindInvsBean.DataBean.ListBean> listBeanList = bindInvsBean.getData().getList();
                    // Copies each server entry into a SubDev, the type the view receives.
                    for (ChangeStationBindInvsBean.DataBean.ListBean listBean : listBeanList) {
                        SubDev subDev = new SubDev();
                        subDev.setBusiName(listBean.getBusiName());
                        subDev.setEsnCode(listBean.getEsnCode());
                        subDev.setBusiCode(listBean.getBusiCode());
                        subDev.setModelVersionCode(listBean.getModelVersionCode());
                        subDev.setDevTypeId(listBean.getDevTypeId());
                        subDev.setId(listBean.getId());
                        subDev.setStationCode(listBean.getStationCode());
                        // The domain values are turned into text by string concatenation before
                        // they are stored.
                        subDev.setAreaId(listBean.getDomainId()+"");
                        subDev.setTwoLevelDomain(listBean.getTwoLevelDomain()+"");
                        subDev.setCapacity(listBean.getCapacity());
                        listSubDev.add(subDev);
                    }
                    view.getBindInvs(listSubDev);
                } else {
                    view.getBindInvs(null);
                }
            }
        });
    }

    public void doRequestPowerStationInfo(String stationCode) {

        model.requestPowerStationInfo(stationCode, new LogCallBack() {

            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                view.getPowerStationInfo(null);
            }

            @Override
            protected void onSuccess(String response) {
                StationManegementList stationManegementList = gson.fromJson(response, StationManegementList.class);
                try {
                    // Only the first station in the reply is used. A null parse result, null data
                    // or list, or an empty list throws inside the try, and the view then gets
                    // null.
                    ChangeStationInfo changeStationInfo = stationManegementList.getData().getList().get(0);
                    view.getPowerStationInfo(changeStationInfo);
                } catch (Exception e) {
                    view.getPowerStationInfo(null);
                    e.printStackTrace();
                }
            }
        });
    }
}
