/*
 * Carries out the user-management calls by forwarding each one to the NetRequest singleton, which
 * it takes once in the constructor. Map-parameter methods go through asynPostJson with
 * NetRequest.IP prepended to the path. The save, update and delete methods go through
 * asynPostJsonString with only the relative path and a prebuilt body. cancelTask passes any URL
 * straight to cancelTagRequest. cancelAllTask walks the endpoint list one entry at a time.
 */
package com.huawei.solar.model.personmanagement;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * 人员管理Model
 */

public class PersonManagementModel implements IPersonManagementModel {
    /**
     * Holds the simple class name, "PersonManagementModel".
     */
    public static final String TAG = PersonManagementModel.class.getSimpleName();
    /**
     * Kept for the life of the model; every request and cancel below goes through this one
     * instance.
     */
    private NetRequest request;

    /**
     * NetRequest.getInstance is read once here rather than per call, so all methods share the same
     * object.
     */
    public PersonManagementModel() {
        this.request = NetRequest.getInstance();
    }

    @Override
    public void requestQueryUsersList(Map<String, String> params, Callback callback) {
        // The full URL is NetRequest.IP followed by the path, e.g. IP + "/user/queryUsers".
        // cancelAllTask rebuilds the same string for this endpoint.
        request.asynPostJson(NetRequest.IP + IPersonManagementModel.URL_QUERYUSERS, params, callback);
    }

    @Override
    public void requestSaveUser(String params, Callback callback) {
        // The path is passed without NetRequest.IP, and params must already be the finished
        // request body.
        request.asynPostJsonString(IPersonManagementModel.URL_NEW_SAVEUSER, params, callback);
    }

    @Override
    public void requestQueryRoles(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + IPersonManagementModel.URL_QUERYROLES, params, callback);
    }

    @Override
    public void requestQueryUserRoles(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + IPersonManagementModel.URL_QUERYUSERROLES, params, callback);
    }

    @Override
    public void requestQueryUserDomains(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + IPersonManagementModel.URL_QUERYUSERDOMAINS, params, callback);
    }

    @Override
    public void requestQueryUserDomainAndStaRes(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + IPersonManagementModel.URL_QUERYUSERDOMAINANDSTARES, params, callback);
    }

    @Override
    public void requestUpdateUser(String params, Callback callback) {
        request.asynPostJsonString(IPersonManagementModel.URL_USER_UPDATEUSER, params, callback);
    }

    @Override
    public void requestCountUsersByName(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + IPersonManagementModel.URL_COUNTUSERBYNAME, params, callback);
    }

    @Override
    public void requestActiveUserStatus(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + IPersonManagementModel.URL_ACTIVEUSERSTATUS, params, callback);
    }

    @Override
    public void requestLockedUserStatus(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + IPersonManagementModel.URL_LOCKEDUSERSTATUS, params, callback);
    }

    @Override
    public void requestDeleteUser(String params, Callback callback) {
        request.asynPostJsonString(IPersonManagementModel.URL_DELETEUSER, params, callback);
    }

    @Override
    public void cancelTask(String url) {
        // The url string reaches cancelTagRequest unchanged, so it has to be given in the same
        // form the request was tagged with.
        request.cancelTagRequest(url);
    }

    @Override
    public void cancelAllTask() {
        // Each endpoint gets its own cancel call in turn. Most strings repeat the IP-plus-path
        // form that the map-based request methods build.
        request.cancelTagRequest(NetRequest.IP + IPersonManagementModel.URL_QUERYUSERS);
        request.cancelTagRequest(NetRequest.IP + IPersonManagementModel.URL_NEW_SAVEUSER);
        request.cancelTagRequest(NetRequest.IP + IPersonManagementModel.URL_QUERYROLES);
        // cancelTagRequest adds NetRequest.IP itself, so the bare path matches this full-URL tag.
        request.cancelTagRequest(IPersonManagementModel.URL_QUERYUSERROLES);
        request.cancelTagRequest(NetRequest.IP + IPersonManagementModel.URL_QUERYUSERDOMAINS);
        request.cancelTagRequest(NetRequest.IP + IPersonManagementModel.URL_QUERYUSERDOMAINANDSTARES);
        request.cancelTagRequest(NetRequest.IP + IPersonManagementModel.URL_USER_UPDATEUSER);
        request.cancelTagRequest(NetRequest.IP + IPersonManagementModel.URL_COUNTUSERBYNAME);
        request.cancelTagRequest(NetRequest.IP + IPersonManagementModel.URL_ACTIVEUSERSTATUS);
        request.cancelTagRequest(NetRequest.IP + IPersonManagementModel.URL_LOCKEDUSERSTATUS);
        // The JSON-string call is tagged with the bare path, which cancelTagRequest cannot reach.
        OkHttpUtils.getInstance().cancelTag(IPersonManagementModel.URL_DELETEUSER);
    }

}
