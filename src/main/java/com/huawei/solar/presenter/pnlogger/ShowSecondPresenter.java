/*
 * Presenter for a second-level screen that asks its model for a logger's device bind status and
 * for the names of the logger and its linked devices, parses each JSON reply, and hands the result
 * to the view. It also reloads the connection items stored locally for the current ESN. Each
 * network method shows the progress dialog before the request and closes it in the callbacks.
 * Replies come back through PntCommonCallback's onSuccess, onFail and onError.
 */
package com.huawei.solar.presenter.pnlogger;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.PntGetSecondName;
import com.huawei.solar.logger104.database.PntConnectInfoItem;
import com.huawei.solar.logger104.utils.PntCommonCallback;
import com.huawei.solar.model.pnlogger.ShowSecondMode;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.pnlogger.IShowSecondView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowSecondPresenter extends BasePresenter<IShowSecondView, ShowSecondMode> {
    private static final String TAG = "ShowSecondPresenter";

    /**
     * Installs the model that every method below calls, so a presenter built this way always has
     * one.
     */
    public ShowSecondPresenter() {
        setModel(new ShowSecondMode());
    }

    /**
     *  根据输入设备所有ESN码查询状态
     * @param esn 采集器ESN码
     */
    public void getDevBindStatus(final String esn) {
        view.showDialog();
        // The reply is a JSON object whose integer "data" field is the status, and it reaches the
        // view together with the ESN it was requested for. A reply without that field only prints
        // a stack trace, and the dialog has already been closed.
        model.getDeviceStatus(esn, new PntCommonCallback() {

            @Override
            protected void onError(Exception e) {
                if (view != null) {
                    view.dismissDialog();
                }
                ToastUtil.showMessage(R.string.net_error);
            }

            @Override
            protected void onSuccess(String respone) {
                if (view != null) {
                    view.dismissDialog();
                }
                try {
                    JSONObject jsonObject = new JSONObject(respone);
                    int status = jsonObject.getInt("data");
                    if (view != null) {
                        view.getDevBindStatus(status, esn);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFail(int failCode, String msg) {
                if (view != null) {
                    view.dismissDialog();
                }

                // A failCode of 0 swaps the server text for a fixed resource message; any other
                // code shows msg as received.
                if (failCode == 0) {
                    msg = getString(R.string.get_device_status_error);
                }

                Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getSecondName(String esn) {
        view.showDialog();
        model.getSecondName(esn, new PntCommonCallback() {
            @Override
            protected void onError(Exception e) {
                if (view != null) {
                    view.dismissDialog();
                    ToastUtil.showMessage(R.string.net_error);
                }
            }

            @Override
            protected void onSuccess(String data) {
                L.i(TAG, "onResponse: " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    view.dismissDialog();
                    Type type = new TypeToken<PntGetSecondName>() {
                    }.getType();
                    Gson gson = new Gson();
                    // The "data" field is read as a string and Gson maps it onto PntGetSecondName.
                    // A nested object is rendered back to JSON text by getString, so either form
                    // parses.
                    PntGetSecondName getSecondName = gson.fromJson(jsonObject.getString("data"), type);
                    view.getSecondName(getSecondName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFail(int failCode, String msg) {
                if (view != null) {
                    view.dismissDialog();
                    if (failCode == 0) {
                        msg = "获取数采及下联设备名称" + msg;
                    }
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    /**
     * 显示电站接入参数
     */
    public void refreshData() {
        // Unlike the other methods this makes no request: the model lookup returns the items for
        // the ESN kept in LocalData, and they go straight to the view.
        String esnCode = LocalData.getInstance().getEsn();
        ArrayList<PntConnectInfoItem> pntConnectInfoItems = model.queryDeviceByPntESN(esnCode);
        view.freshData(pntConnectInfoItems);
    }
}
