/*
 * Sends a logger's settings reads and writes through BSecondMode and routes each reply, or in demo
 * mode a simulated entity, to the view. Each of the three request methods passes the entity class
 * that ReplyCallback should create, so one callback parses every reply through preParse and stores
 * its message in failMessage. dealFailCode reads that stored message afterwards, so call it only
 * after the reply whose refusal it reports has been parsed.
 */
package com.huawei.solar.presenter.pnlogger;

import android.text.TextUtils;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.common.LogCallBack;
import com.huawei.solar.bean.pnlogger.BErrorInfo;
import com.huawei.solar.bean.pnlogger.BPnloggerInfo;
import com.huawei.solar.model.pnlogger.BSecondMode;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.pnlogger.IBSecondView;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads and sets a logger's settings through the server (BSecondMode). Every reply reaches the
 * view through getData: a BPnloggerInfo for a read, a BErrorInfo for a setting, null when it
 * could not be read; a failed request through requestFailed.
 */
public class BSecondPresenter extends BasePresenter<IBSecondView, BSecondMode> {
    private static final String TAG = "BSecondPresenter";

    /**
     * Message of the last refused reply, shown by dealFailCode.
     */
    private String failMessage;

    public BSecondPresenter() {
        setModel(new BSecondMode());
    }

    public void getPnloggerInfo(String esn, int type) {
        // In demo mode no request goes out: a fresh BPnloggerInfo with simulated data reaches the
        // view at once, and failMessage is left untouched.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            BPnloggerInfo info = new BPnloggerInfo();
            info.fillSimulationData(null);
            if (view != null) {
                view.getData(info);
            }
            return;
        }
        // BPnloggerInfo.class tells ReplyCallback which entity to create, so the view receives
        // that subtype of BErrorInfo.
        model.getPnloggerInfo(esn, type, new ReplyCallback(BPnloggerInfo.class));
    }

    public void setPnloggerInfo(Map<String, String> param) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            BErrorInfo info = new BErrorInfo();
            info.fillSimulationData(null);
            if (view != null) {
                view.getData(info);
            }
            return;
        }
        model.setPnloggerInfo(param, new ReplyCallback(BErrorInfo.class));
    }

    public void setPnloggerVersionBack(Map<String, String> param) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            BErrorInfo info = new BErrorInfo();
            info.fillSimulationData(null);
            if (view != null) {
                view.getData(info);
            }
            return;
        }
        model.setPnloggerVersionBack(param, new ReplyCallback(BErrorInfo.class));
    }

    /**
     * Shows why the server refused: its message, or the failed-request text with the code.
     */
    public void dealFailCode(int failCode) {
        if (view == null) {
            return;
        }
        String msg = failMessage;
        if (TextUtils.isEmpty(msg)) {
            // With no stored message, failCode fills the format argument of pnt_request_refused;
            // for example, failCode 3 is written into that string as 3.
            msg = MyApplication.getContext().getString(R.string.pnt_request_refused, failCode);
        }
        view.requestFailed(msg);
    }

    private class ReplyCallback extends LogCallBack {
        /**
         * The class needs a public no-argument constructor, because onSuccess creates the entity
         * through newInstance.
         */
        private final Class<? extends BErrorInfo> type;

        ReplyCallback(Class<? extends BErrorInfo> type) {
            this.type = type;
        }

        @Override
        protected void onFailed(Exception e) {
            if (view != null) {
                // Only the net_error text reaches the view; the exception itself is dropped here.
                view.requestFailed(MyApplication.getContext().getString(R.string.net_error));
            }
        }

        @Override
        protected void onSuccess(String response) {
            BErrorInfo info = null;
            try {
                JSONObject json = new JSONObject(response);
                info = type.newInstance();
                info.preParse(json);
                // This is set only when parsing got this far, so a reply that cannot be read
                // leaves the previous message in place.
                failMessage = info.getRetMsg();
            } catch (Exception e) {
                L.e(TAG, "onSuccess: " + response, e);
                // A null info tells the view that the reply could not be read.
                info = null;
            }
            if (view != null) {
                view.getData(info);
            }
        }
    }
}
