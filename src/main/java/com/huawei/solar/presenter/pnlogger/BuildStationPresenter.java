package com.huawei.solar.presenter.pnlogger;

import com.huawei.solar.bean.pnlogger.SignPointInfo;
import com.huawei.solar.logger104.database.PntConnectDao;
import com.huawei.solar.logger104.database.PntDatabase;
import com.huawei.solar.logger104.utils.PntCommonCallback;
import com.huawei.solar.model.pnlogger.BuildStationMode;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.JSONReader;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.pnlogger.IBuildStationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the station-building home: the count of data loggers not yet connected to a
 * station (kept locally), and the second-line device types, fetched from the server and kept in
 * PntDatabase for the device setup screens.
 */
public class BuildStationPresenter extends BasePresenter<IBuildStationView, BuildStationMode> implements IBuildStationPresenter {

    public BuildStationPresenter() {
        setModel(new BuildStationMode());
    }

    /**
     * Loggers with connect status 0 saved under this server and login name.
     */
    @Override
    public void doShowUnconnectNum() {
        int num = PntConnectDao.getInstance().queryPntInfo(0,
                LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName()).size();
        if (view != null) {
            view.showUnconnetedUnm(num);
        }
    }

    /**
     * A successful reply replaces the stored device types with the ones in its data list. A failed
     * request or a reply that cannot be read is reported with fail code 0.
     */
    @Override
    public void doGetSecondDeviceType() {
        // In demo mode no request is sent; the stored device types stay as they are.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            return;
        }
        model.getSecondDeviceType(new PntCommonCallback() {
            @Override
            protected void onError(Exception e) {
                if (view != null) {
                    view.getSecondDevFailed(0);
                }
            }

            @Override
            protected void onSuccess(String response) {
                List<SignPointInfo> infos = new ArrayList<>();
                try {
                    JSONArray list = new JSONReader(new JSONObject(response)).getJSONArray("data");
                    for (int i = 0; i < list.length(); i++) {
                        JSONReader item = new JSONReader(list.getJSONObject(i));
                        SignPointInfo info = new SignPointInfo();
                        info.setId(item.getLong("id"));
                        info.setDevTypeId(item.getLong("devTypeId"));
                        info.setVenderName(item.getString("venderName"));
                        info.setModelCode(item.getString("modelCode"));
                        info.setModelVersion(item.getString("modelVersion"));
                        info.setCode(item.getString("code"));
                        info.setProtocolCode(item.getString("protocolCode"));
                        infos.add(info);
                    }
                } catch (JSONException e) {
                    onError(e);
                    return;
                }
                PntDatabase.getInstance().clearSignPointInfo();
                PntDatabase.getInstance().addSignPointInfo(infos);
                if (view != null) {
                    view.getSecondDevSuccess();
                }
            }

            @Override
            protected void onFail(int failCode, String msg) {
                if (view != null) {
                    view.getSecondDevFailed(failCode);
                }
            }
        });
    }
}
