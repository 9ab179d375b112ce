/*
 * Presenter for the station list that loads the stations of the user's organisation and connects a
 * set of logger ESNs to a chosen station. For a batch, it also queries each ESN's bind status
 * while pushing the cached string data and device names from PnlCache to the server. The whole
 * batch shares one progress dialog: queryDevBindStatus sets count to the number of requests
 * launched, and each finished request calls judeStep, which closes the dialog and resets the
 * counters once step reaches count. Replies are JSON strings read with JSONObject or JSONReader,
 * or entities parsed by CommonCallback.
 */
package com.huawei.solar.presenter.pnlogger;

import android.widget.Toast;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.pnlogger.PntStationList;
import com.huawei.solar.logger104.utils.PntCommonCallback;
import com.huawei.solar.model.pnlogger.StationOperator;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.JSONReader;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.pnlogger.IStationListView;
import com.huawei.solar.view.pnlogger.PnlCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class StationListPresenter extends BasePresenter<IStationListView,
        StationOperator> implements IStationListPresenter {

    private static final String TAG = "StationListPresenter";
    /**
     * Number of requests in the current batch, set by queryDevBindStatus, while step counts how
     * many have finished. Both are shared by every callback and go back to 0 when the batch
     * completes.
     */
    private int count = 0;
    /* 获取完成的步骤 */
    private int step = 0;


    public StationListPresenter() {
        setModel(new StationOperator());
    }
    /**
     * 获取用户所在组织下的所有电站的列表
     */
    @Override
    public void refreshListData() {
        // CommonCallback parses the reply into PntStationList; a null entity and one whose
        // isSuccess is false lead to the same failure toast.
        model.getStationList(new CommonCallback(PntStationList.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                PntStationList temp = (PntStationList) response;
                if (view != null) {
                    if (temp != null && temp.isSuccess()) {
                        view.nofifyDataChange(temp.getData());
                    } else {
                        view.toastFail(MyApplication.getContext().getString(R.string.get_station_list_failed));
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick() {
        if (view != null) {
            view.itemClick();
        }
    }

    @Override
    public void connectPnt(List<String> esns, String stationCode) {
        model.connectStation(esns, stationCode, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                L.e(TAG, "connectStation: onError", e);
                if (view != null) {
                    view.connectFail();
                }
            }

            @Override
            protected void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Only the top-level "success" flag decides the outcome. A reply that is not
                    // valid JSON also counts as a failure, so while the view is attached every
                    // outcome ends in connectSuccess or connectFail.
                    boolean result = new JSONReader(object).getBoolean("success");
                    if (view != null) {
                        if (result) {
                            view.connectSuccess();
                        } else {
                            view.connectFail();
                        }
                    }
                } catch (JSONException e) {
                    L.e(TAG, "onResponse JSONException", e);
                    if (view != null) {
                        view.connectFail();
                    }
                }
            }
        });
    }


    /**
     * 统计需要完成的请求数量，数量为零时关闭对话框
     **/
    @Override
    public void queryDevBindStatus(List<String> esns) {
        if (esns == null || esns.isEmpty() || view == null) {
            return;
        }
        Map<String, List<String>> pvInfos = PnlCache.getPvInfos();
        Map<String, String> pvNames = PnlCache.getPvNames();
        // One request is made per cached string entry, per cached device name and per ESN. With 1
        // string entry, 2 names and 3 ESNs, count is 6 and the dialog closes after the sixth
        // reply. count is replaced here but step is not, so a batch should finish before the next
        // one starts.
        count = pvInfos.size() + pvNames.size() + esns.size();

        if (count == 0) {
            view.dismissDialog();
        }
        // The three groups are fired in turn without waiting for each other. Their replies may
        // arrive in any order, which is why completion is tracked by counting rather than by
        // sequence.
        reqBindStatus(esns);
        setPvData(pvInfos);
        reqSetDevNames(pvNames);
    }

    /**
     * 请求设备电站绑定状态
     *
     * @param esns 请求绑定状态的设备esn码
     */
    private void reqBindStatus(List<String> esns) {
        if (view != null) {
            view.showDialog();
        }
        for (final String esn : esns) {
            // Each ESN gets its own callback, and the final esn is captured so the view is told
            // which ESN each result belongs to.
            model.getDeviceStatus(0, esn, new LogCallBack() {
                @Override
                protected void onFailed(Exception e) {
                    if (view != null) {
                        view.dismissDialog();
                        view.bindError(esn, "网络异常");
                        judeStep();
                    }
                }

                @Override
                protected void onSuccess(String data) {
                    // The step is counted before parsing, so a reply with bad JSON still advances
                    // the batch.
                    judeStep();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        boolean success = jsonObject.getBoolean("success");
                        if (view != null) {
                            if (success) {
                                int status = jsonObject.getInt("data");
                                // Status 0 and status 2 each close the dialog and report a message
                                // to the view. Any other status value produces no message and
                                // leaves the dialog to judeStep.
                                switch (status) {
                                    case 0:
                                        view.dismissDialog();
                                        view.bindStatus(esn, "该数采还未接入管理系统，无法进行配置");
                                        break;
                                    case 2:
                                        view.dismissDialog();
                                        view.bindStatus(esn, "该数采已接入电站");
                                        break;
                                }
                            } else {
                                view.dismissDialog();
                                view.bindError(esn, "获取设备状态异常");
                            }
                        }

                    } catch (JSONException e) {
                        if (view != null) {
                            view.dismissDialog();
                            view.bindError(esn, "获取设备状态异常");
                        }
                        L.e(TAG, "onResponse: getDevBindStatus", e);
                    }
                }
            });
        }
    }
    /**
     * 配置组串数据
     */
    private void setPvData(Map<String, List<String>> pvInfos) {
        if (pvInfos == null || pvInfos.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, List<String>>> entrySet = pvInfos.entrySet();
        for (Iterator<Map.Entry<String, List<String>>> it = entrySet.iterator(); it.hasNext();) {
            Map.Entry<String, List<String>> item = it.next();
            String key = item.getKey();
            List<String> value = item.getValue();
            // model.setPvData takes a list of ESNs, so each cached key is sent alone in a
            // one-element list together with its list of string values, one request per entry.
            List<String> strings = new ArrayList<>(1);
            strings.add(key);

            model.setPvData(strings, value, new PntCommonCallback() {
                @Override
                protected void onError(Exception e) {
                    if (view != null) {
                        ToastUtil.showMessage(R.string.net_error);
                    }
                    judeStep();
                }

                @Override
                protected void onSuccess(String data) {
                    // In this request a success reply, like onError and onFail, advances the step.
                    judeStep();
                    try {
                        JSONObject obj = new JSONObject(data);
                        JSONObject data1 = obj.getJSONObject("data");
                        // The outcome is the "result" flag inside the nested "data" object. Both
                        // false and an unparsable reply show the same request-failed toast.
                        boolean result = data1.getBoolean("result");
                        if (result) {
                            L.d("", "");
                        } else {
                            Toast.makeText(MyApplication.getContext(), "配置组串容量" + getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        L.e(TAG, "onResponse: setPvData", e);
                        Toast.makeText(MyApplication.getContext(), "配置组串容量" + getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onFail(int failCode, String msg) {
                    if (failCode == 0) {
                        msg = "配置组串容量" + msg;
                    }
                    Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                    judeStep();
                }
            });
        }
    }

    private void judeStep() {
        // Called once per finished request from the batch callbacks. Using >= rather than == also
        // closes the dialog if step goes past count.
        step++;
        if (step >= count) {
            if (view != null) {
                view.dismissDialog();
            }
            count = 0;
            step = 0;
        }
    }

    /**
     * 配置设备名称
     *
     * @param devNames 设备ESN码和用户输入的名称map集合
     */
    private void reqSetDevNames(Map<String, String> devNames) {
        Set<Map.Entry<String, String>> names = devNames.entrySet();
        for (Iterator<Map.Entry<String, String>> it = names.iterator(); it.hasNext();) {
            Map.Entry<String, String> item = it.next();
            final String esn = item.getKey();
            final String value = item.getValue();
            // Longitude and latitude are read from LocalData and sent with each name, so every
            // device in the batch gets the same stored position.
            final String lon = LocalData.getInstance().getLon();
            final String lat = LocalData.getInstance().getLat();

            model.upLoadData(esn, value, lon, lat, new PntCommonCallback() {
                @Override
                protected void onError(Exception e) {
                    if (view != null) {
                        ToastUtil.showMessage(R.string.net_error);
                        judeStep();
                    }
                }

                @Override
                protected void onSuccess(String data) {
                    // Success needs no parsing here; only failures show a message.
                    judeStep();
                }

                @Override
                protected void onFail(int failCode, String msg) {
                    if (failCode == 0) {
                        msg = "配置设备名称" + msg;
                    }
                    Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                    judeStep();
                }
            });
        }
    }

    /**
     * 停止所有的网络请求
     */
    public void cancleAllReq() {
        model.cancelAllTask();
    }
}
