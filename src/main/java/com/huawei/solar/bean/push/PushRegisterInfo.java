package com.huawei.solar.bean.push;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

/**
 * Reply of /app/register: the broker account and the topic PushService subscribes to.
 */
public class PushRegisterInfo extends BaseEntity {
    private static final String TAG = "PushRegisterInfo";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TOPIC = "topic";

    String userName;

    String password;

    String topic;

    ServerRet mRetCode;

    /**
     * Returns false only for a null object. A missing user name or password reads as "", a
     * missing or null topic stays null, so PushService keeps its default topic.
     */
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        boolean ret;
        if (json == null) {
            ret = false;
        } else {
            JSONReader jsonReader = new JSONReader(json);
            userName = jsonReader.getString(KEY_USER_NAME);
            password = jsonReader.getString(KEY_PASSWORD);
            topic = jsonReader.isNull(KEY_TOPIC) ? null : jsonReader.getString(KEY_TOPIC);
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getTopic() {
        return topic;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

}
