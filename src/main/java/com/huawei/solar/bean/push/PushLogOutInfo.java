/*
 * Holds a topic string read from a JSON object together with a ServerRet code; parseJson fills the
 * topic, setServerRet stores the code, and the two getters return both unchanged.
 */
package com.huawei.solar.bean.push;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

public class PushLogOutInfo extends BaseEntity {
    private static final String TAG = "PushLogOutInfo";
    private static final String KEY_TOPIC_ID = "topicid";

    String topic;

    ServerRet mRetCode;
    /**
     * A null object gives false and leaves topic as it was; otherwise the topicid value overwrites
     * topic and true is returned, and any exception from the reader passes up to the caller.
     */
    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        boolean ret;
        if (json == null) {
            ret = false;
        } else {
            JSONReader jsonReader = new JSONReader(json);
            topic = jsonReader.getString(KEY_TOPIC_ID);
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
    public String getTopic(){
        return topic;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

}
