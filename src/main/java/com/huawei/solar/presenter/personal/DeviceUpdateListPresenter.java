/*
 * Drives the device upgrade screens: the list of upgrade records, one record's device and version
 * details, starting an upgrade, and downloading a firmware package to a local file. The three JSON
 * requests share ReplyCallback. It parses the raw reply text and calls each request's onReply only
 * while a view is attached, and it sends parse errors down the same failure path as network
 * errors. The download uses its own Callback<File>, which writes the body to disk and reports
 * either the file or the server's refusal message. Demo mode answers only the three JSON requests;
 * the download has no demo branch.
 */
package com.huawei.solar.presenter.personal;

import com.google.gson.Gson;
import com.huawei.solar.MyApplication;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.update.UpDateDetailBean;
import com.huawei.solar.bean.update.UpdateDetailInfo;
import com.huawei.solar.bean.update.UpdateDetailVersionInfo;
import com.huawei.solar.bean.update.UpdateErrorInfo;
import com.huawei.solar.bean.update.UpdateListBean;
import com.huawei.solar.model.personal.DeviceUpdateModel;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.personal.IDeviceUpdateView;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter of the device upgrade list and an upgrade's details: the list, the details, the
 * firmware package download and starting an upgrade. A server that cannot be reached gives
 * requestFailed(NetRequest.NETERROR).
 */
public class DeviceUpdateListPresenter extends BasePresenter<IDeviceUpdateView, DeviceUpdateModel> {
    public static final String TAG = DeviceUpdateListPresenter.class.getSimpleName();

    public DeviceUpdateListPresenter() {
        setModel(new DeviceUpdateModel());
    }

    /**
     * A successful reply gives an UpdateListBean; a refused one an UpdateErrorInfo with the
     * server's fail code and message.
     */
    public void dorequestDeviceUpdateList(HashMap<String, Integer> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            UpdateListBean bean = new UpdateListBean();
            bean.fillSimulationData(null);
            view.getData(bean);
            return;
        }
        model.requestDeviceUpdateList(params, new ReplyCallback() {
            @Override
            void onReply(JSONObject reply) throws Exception {
                // A refused list request still goes through getData, as an UpdateErrorInfo, so the
                // view tells success from refusal by the bean's type, not through requestFailed.
                if (reply.optBoolean("success")) {
                    UpdateListBean bean = new UpdateListBean();
                    // preParse is given the whole reply object, not only its data part.
                    bean.preParse(reply);
                    view.getData(bean);
                } else {
                    UpdateErrorInfo errorInfo = new UpdateErrorInfo();
                    // A missing failCode reads as 0 and a missing message as an empty string.
                    errorInfo.setErrorCode(reply.optInt("failCode"));
                    errorInfo.setMesssge(reply.optString("message"));
                    view.getData(errorInfo);
                }
            }
        });
    }

    /**
     * The details ("data", a list of {device, version}) become UpDateDetailBean's map, in the
     * order of the reply; a refused request gives requestFailed with the server's message.
     */
    public void dorequestDeviceUpdateDetail(HashMap<String, Long> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            UpDateDetailBean bean = new UpDateDetailBean();
            bean.fillSimulationData(null);
            view.getData(bean);
            return;
        }
        model.requestDeviceUpdateDetail(params, new ReplyCallback() {
            @Override
            void onReply(JSONObject reply) throws Exception {
                // Unlike the list request, a refused detail request goes to requestFailed, not
                // getData.
                if (!reply.optBoolean("success")) {
                    view.requestFailed(reply.optString("message"));
                    return;
                }
                Gson gson = new Gson();
                // LinkedHashMap keeps the reply's order. Devices that are equal under
                // UpdateDetailInfo's equals overwrite one another, so the map can hold fewer
                // entries than the array.
                Map<UpdateDetailInfo, UpdateDetailVersionInfo> data = new LinkedHashMap<>();
                // A missing or non-array "data" makes getJSONArray throw, and ReplyCallback turns
                // that into requestFailed(NETERROR).
                JSONArray items = reply.getJSONArray("data");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    data.put(gson.fromJson(item.getJSONObject("device").toString(), UpdateDetailInfo.class),
                            gson.fromJson(item.getJSONObject("version").toString(), UpdateDetailVersionInfo.class));
                }
                UpDateDetailBean bean = new UpDateDetailBean();
                // The success flag is set by hand because this bean is built here rather than
                // parsed from the reply.
                bean.setSuccess(true);
                bean.setData(data);
                view.getData(bean);
            }
        });
    }

    /**
     * Starts the upgrade of one record; the view gets a ResultInfo with the server's flag and
     * message.
     */
    public void dorequestDeviceUpdate(HashMap<String, Long> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.fillSimulationData(null);
            view.getData(resultInfo);
            return;
        }
        model.requestDeviceUpdateStatus(params, new ReplyCallback() {
            @Override
            void onReply(JSONObject reply) {
                ResultInfo resultInfo = new ResultInfo();
                // Success and refusal both arrive as a ResultInfo; a missing flag reads as false
                // and a missing message as an empty string.
                resultInfo.setSuccess(reply.optBoolean("success"));
                resultInfo.setRetMsg(reply.optString("message"));
                view.getData(resultInfo);
            }
        });
    }

    /**
     * Saves the firmware package of the version devUpVersionID under fileName in the app's
     * "upgrade" files directory and hands the file to getFile. A JSON reply instead of a package is
     * a refusal: its message goes to requestFailed.
     */
    public void dorequestDownloadPackage(long devUpVersionID, final String fileName) {
        // The version id is sent as a string. A plain Callback<File> handles the reply because the
        // body is the package bytes, not a JSON entity.
        model.requestDeviceDownloadPackage(String.valueOf(devUpVersionID), new Callback<File>() {
            // Set in parseNetworkResponse and read in onResponse, it carries the refusal message
            // past the null return.
            private String failMessage;

            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                // A missing Content-Type defaults to "", which does not start with
                // application/json, so such a reply is saved as a package.
                String type = response.header("Content-Type", "");
                if (type.startsWith("application/json")) {
                    failMessage = new JSONObject(response.body().string()).optString("message");
                    return null;
                }
                // getExternalFilesDir returns null when shared storage is unavailable; the app's
                // internal files directory is used instead.
                File dir = MyApplication.getContext().getExternalFilesDir("upgrade");
                if (dir == null) {
                    dir = new File(MyApplication.getContext().getFilesDir(), "upgrade");
                }
                // If a missing directory cannot be created, the download stops with an exception
                // before any file is opened.
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new Exception("can not create " + dir);
                }
                // A file of the same name is overwritten, since FileOutputStream truncates an
                // existing file.
                File file = new File(dir, fileName);
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at end of stream, which ends the copy.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // The output is closed before the input, even when copying throws.
                    out.close();
                    in.close();
                }
                return file;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception is only logged; the view sees just NetRequest.NETERROR.
                L.e(TAG, "download package failed", e);
                if (view != null) {
                    view.requestFailed(NetRequest.NETERROR);
                }
            }

            @Override
            public void onResponse(File file, int id) {
                if (view == null) {
                    return;
                }
                // A null file means parseNetworkResponse found a JSON refusal, so failMessage
                // holds the server's message, which is empty if the reply had none.
                if (file != null) {
                    view.getFile(file);
                } else {
                    view.requestFailed(failMessage);
                }
            }
        });
    }

    /**
     * Reads the reply as JSON and hands it on while a view is attached; an unreadable reply or a
     * network failure gives requestFailed(NetRequest.NETERROR).
     */
    private abstract class ReplyCallback extends LogCallBack {

        /**
         * Each request supplies its own onReply. Anything it throws is treated as a failed
         * request.
         */
        abstract void onReply(JSONObject reply) throws Exception;

        @Override
        protected void onFailed(Exception e) {
            if (view != null) {
                view.requestFailed(NetRequest.NETERROR);
            }
        }

        @Override
        protected void onSuccess(String response) {
            // A reply that arrives after the view is detached is dropped unparsed, which is why
            // the onReply bodies use view without a null check.
            if (view == null) {
                return;
            }
            try {
                onReply(new JSONObject(response));
            } catch (Exception e) {
                L.e(TAG, "bad reply", e);
                // Parse errors and onReply errors reuse onFailed, so the view cannot tell a
                // malformed reply from an unreachable server.
                onFailed(e);
            }
        }
    }
}
