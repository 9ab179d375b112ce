/*
 * Issues user-info, message-count and station-photo requests as form posts through NetRequest,
 * passing the caller's parameters and CommonCallback straight through.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;

import java.util.Map;

public class MyInfoReq implements IMyInfoReq {

    @Override
    public void requestUserInfo(Map<String, String> props, CommonCallback callback) {
        // TODO: 需要配置接口地址
        String userInfoReqUrl = "";
        // Each method fetches the instance per call rather than holding it in a field, so the
        // class keeps no state.
        NetRequest netRequest = NetRequest.getInstance();
        // Form encoding is used here, unlike the JSON posts of the other personal models.
        netRequest.asynPostForm(userInfoReqUrl, props, callback);
    }

    @Override
    public void requestMessageCount(Map<String, String> props, CommonCallback callback) {
        // TODO: 需要配置接口地址
        String msgCountReqUrl = "";
        NetRequest netRequest = NetRequest.getInstance();
        netRequest.asynPostForm(msgCountReqUrl, props, callback);

    }

    @Override
    public void requestStationPhoto(Map<String, String> props, CommonCallback callback) {
        // TODO: 需要配置接口地址
        String photoReqUrl = "";
        NetRequest netRequest = NetRequest.getInstance();
        netRequest.asynPostForm(photoReqUrl, props, callback);

    }
}
