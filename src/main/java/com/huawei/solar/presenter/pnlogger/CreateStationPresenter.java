/*
 * Drives station creation for the view. createStation reads the arguments from the view, sends
 * them through StationOperator and turns the JSON reply into success or fail. getDomainInfo asks
 * for the current user's domain info. uploadStationFile compresses an image, uploads it and hands
 * the returned path, or an empty string, to getUploadRes. Each callback checks again that a view
 * is attached before touching it.
 */
package com.huawei.solar.presenter.pnlogger;

import android.util.Log;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.pnlogger.CreateStationArgs;
import com.huawei.solar.bean.pnlogger.PntDomainInfo;
import com.huawei.solar.model.pnlogger.StationOperator;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.JSONReader;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.PicUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.view.pnlogger.ICreateStationView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateStationPresenter extends BasePresenter<ICreateStationView, StationOperator> {
    private static final String TAG = "CreateStationPresenter";

    /**
     * The model is created here, so every method can use it without a null check.
     */
    public CreateStationPresenter() {
        setModel(new StationOperator());
    }

    /**
     * 创建站点
     */
    public void createStation() {
        // Nothing is sent while no view is attached, because the arguments come from the view.
        if (view != null) {
        	view.showDialog();
            CreateStationArgs stationArgs = view.getStationArgs();
            model.addStation(stationArgs, new LogCallBack() {
                @Override
                protected void onFailed(Exception e) {
                    if (view != null) {
                        view.dismissDialog();
                    }
                }

                @Override
                protected void onSuccess(String response) {
                    try {
                        // The reply must be a JSON object with a boolean success field; if not,
                        // the exception is logged and reported through fail().
                        boolean success = new JSONReader(new JSONObject(response))
                            .getBoolean("success");
                        if (view != null) {
                            // Both outcomes report first and then close the dialog.
                            if (success) {
                                view.success();
                                view.dismissDialog();
                            } else {
                                view.fail();
                                view.dismissDialog();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "onResponse JSONException", e);
                        if (view != null) {
                            view.fail();
                            view.dismissDialog();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取用户域信息
     */
    public void getDomainInfo() {
        // The user id is sent as a decimal string, so 42 becomes "42".
        long userId = LocalData.getInstance().getUserId();
        model.requestUserDomain(userId + "", new CommonCallback(PntDomainInfo.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // The callback is built with PntDomainInfo.class, which is why the response can be
                // cast to that type.
                PntDomainInfo domainInfo = (PntDomainInfo) response;
                if (view != null) {
                    if (domainInfo.isSuccess()) {
                        // generatorDomain receives the size from the reply together with the whole
                        // info object.
                        view.generatorDomain(domainInfo.getSize(), domainInfo);
                    } else {
                        view.failId();
                    }
                }
            }
        });
    }


    /**
     * 上传电站图片
     */
    public void uploadStationFile(String path) {
        // A null path shows the select-image toast and stops before any dialog is opened.
        if (path == null) {
            ToastUtil.showMessage(R.string.select_image);
            return;
        }
        if (view != null) {
            view.showDialog();
        }
        // The image is compressed with the arguments 480, 480 before upload. A null result means
        // there is no file to send, so the view gets an empty result and the dialog is closed.
        File file = PicUtils.getCompressFile(path, 480, 480);
        if (file == null) {
            if (view != null) {
                view.getUploadRes("");
                view.dismissDialog();
            }
            return;
        }
        //获得上传的电站图片路径
        model.uploadStationImg(file, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                if (view != null) {
                    view.getUploadRes("");
                    view.dismissDialog();
                }
                Log.d(TAG, "onError: uploadStationFile", e);
            }

            @Override
            protected void onSuccess(String response) {
                 Log.i(TAG, "onResponse: uploadStationFile " + response);
                try {
                    JSONObject jsonOb = new JSONObject(response);
                    boolean success = jsonOb.getBoolean("success");
                    if (view != null) {
                        if (success) {
                            // The data field is passed on as the uploaded image path. If the field
                            // is missing, getString throws JSONException, and the catch below
                            // reports an empty result.
                            view.getUploadRes(jsonOb.getString("data"));
                        } else {
                            view.getUploadRes("");
                            view.dismissDialog();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse:uploadStationFile ", e);
                    if (view != null) {
                        view.getUploadRes("");
                        view.dismissDialog();
                    }
                }
            }
        });
    }

}
