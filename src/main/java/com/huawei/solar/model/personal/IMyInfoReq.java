package com.huawei.solar.model.personal;

import com.huawei.solar.net.CommonCallback;

import java.util.Map;

/**
 * des:网络请求接口类
 */

public interface IMyInfoReq {
    // 获取用户基本信息请求
    void requestUserInfo(Map<String, String> props, CommonCallback callback);
    //查询消息数量请求
    void requestMessageCount(Map<String, String> props, CommonCallback callback);
    //查询电站图片请求
    void requestStationPhoto(Map<String, String> props, CommonCallback callback);

}
