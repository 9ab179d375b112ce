/*
 * Declares the user-management operations a model must offer. Each call starts one asynchronous
 * server request and reports through an okhttp Callback instead of returning a value. The URL
 * constants are relative paths. PersonManagementModel prefixes NetRequest.IP for the map-based
 * calls and passes the bare path for the string-based ones.
 */
package com.huawei.solar.model.personmanagement;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 人员管理Model接口
 */

public interface IPersonManagementModel extends BaseModel {
    //查询用户列表
    String URL_QUERYUSERS = "/user/queryUsers";

    //保存用户
    String URL_NEW_SAVEUSER = "/user/saveUser";

    //查询角色
    String URL_QUERYROLES = "/role/queryRoles";

    //查询用户角色
    String URL_QUERYUSERROLES = "/role/queryUserRoles ";

    //查询用户域
    String URL_QUERYUSERDOMAINS = "/domain/queryUserDomains";

    //查询用户域和电站资源
    String URL_QUERYUSERDOMAINANDSTARES = "/domain/queryUserDomainAndStaRes";

    //查询用户所属域
    String URL_DOMAINQUERYBYUSERID = "/domain/queryDomainByUserId";

    //编辑用户信息
    String URL_USER_UPDATEUSER = "/user/updateUser";

    //按名称查询用户数量
    String URL_COUNTUSERBYNAME = "/user/countUsersByName";

    //启用用户
    String URL_ACTIVEUSERSTATUS = "/user/activeUserStatus";

    //停用用户
    String URL_LOCKEDUSERSTATUS = "/user/lockedUserStatus";

    //删除用户
    String URL_DELETEUSER = "/user/deleteUser";


    /**
     * The map is handed to NetRequest.asynPostJson, so the caller puts every field the endpoint
     * needs into it as a string.
     */
    void requestQueryUsersList(Map<String, String> params, Callback callback);

    /**
     * The body arrives as an already serialized string rather than a map, so the caller builds it
     * first. requestUpdateUser and requestDeleteUser take the same form.
     */
    void requestSaveUser(String params, Callback callback);

    void requestQueryRoles(Map<String, String> params, Callback callback);

    void requestQueryUserRoles(Map<String, String> params, Callback callback);

    void requestQueryUserDomains(Map<String, String> params, Callback callback);

    void requestQueryUserDomainAndStaRes(Map<String, String> params, Callback callback);

    void requestUpdateUser(String params, Callback callback);

    void requestCountUsersByName(Map<String, String> params, Callback callback);

    void requestActiveUserStatus(Map<String, String> params, Callback callback);

    void requestLockedUserStatus(Map<String, String> params, Callback callback);

    void requestDeleteUser(String params, Callback callback);

}
