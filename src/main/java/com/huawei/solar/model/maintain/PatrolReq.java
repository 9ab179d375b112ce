/*
 * Issues an asynchronous GET through the NetRequest singleton for the current user's patrol tasks,
 * passing no parameters.
 */
package com.huawei.solar.model.maintain;

import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.net.NetRequest;

/**
 * 巡检任务的请求接口
 */

public class PatrolReq {

    /**
     * 获取当前用户的所有巡检任务
     * @param informName
     * @param cb
     */
    public void requestMyPatrols(String informName, CommonCallback cb) {
        String url = "";
        NetRequest.getInstance().asynGet(url, null, cb);
    }

}
