package com.huawei.solar.bean.user.info;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;
import com.huawei.solar.utils.LocalData;

import org.json.JSONObject;

/**
 * The current user's profile (/user/queryUserByid). Like SystemVersionBean, the parsed fields go
 * into the nested userInfo, so readers call getUserInfo() first.
 */
public class UserInfo extends BaseEntity {

    private static final String KEY_LOGIN_NAME = "loginName";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_TEL = "tel";
    private static final String KEY_MAIL = "mail";

    private UserInfo userInfo;

    /**
     * 登录名
     */
    private String loginName;

    /**
     * 用户姓名
     */
    private String userName;

    /**
     * 电话
     */
    private String tel;

    /**
     * 邮箱
     */
    private String mail;

    ServerRet mRetCode;

    /**
     * Reads the profile from the "data" object of the reply. A reply without "data" returns false
     * and the bean is dropped.
     */
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || !jsonObject.has(KEY_DATA)) {
            return false;
        }
        JSONReader reader = new JSONReader(new JSONReader(jsonObject).getJSONObject(KEY_DATA));
        userInfo = new UserInfo();
        userInfo.loginName = reader.getString(KEY_LOGIN_NAME);
        userInfo.userName = reader.getString(KEY_USER_NAME);
        userInfo.tel = reader.getString(KEY_TEL);
        userInfo.mail = reader.getString(KEY_MAIL);
        return true;
    }

    /**
     * Demo profile: the login name in use and fixed sample values.
     */
    @Override
    public boolean fillSimulationData(Object requestObj) {
        userInfo = new UserInfo();
        userInfo.loginName = LocalData.getInstance().getLoginName();
        userInfo.userName = "Demo";
        userInfo.tel = "12345678";
        userInfo.mail = "demo@example.com";
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    public String getTel() {
        return tel;
    }

    public String getMail() {
        return mail;
    }
}
