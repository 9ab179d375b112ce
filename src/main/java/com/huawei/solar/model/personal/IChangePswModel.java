/*
 * Declares the password-change request and its path, which is the general user-update endpoint
 * rather than a password-specific one.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IChangePswModel extends BaseModel {
    final String URL_USERUPDATEINFO = "/user/userUpdateInfo";
    void requestChangeUserPassword(Map<String, String> props, Callback callback);

}
