/*
 * Declares the login model contract: the endpoint paths that implementations append to a server
 * address, key names for the user id and token, and two asynchronous calls that report through a
 * callback.
 */
package com.huawei.solar.model.login;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 登录逻辑接口
 * 
 */
public interface ILoginModel extends BaseModel {
    final String URL_LOGIN = "/user/login";
    final String URL_AUTH = "/role/queryUserRolSrc";
    final String URL_GET_DOMIAN = "/domain/getUserDomain";
    final String LOGO_TITLE = "/enterpriseInfo/getLogoAndTitle";
    final String USERID = "userId";
    final String TOKENID = "tokenId";

    void login(String userName, String userPsw, Callback callback);

    void getLogoAndTitle(String type, Callback callback);
}
