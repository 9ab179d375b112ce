package com.huawei.solar.bean.notice;

import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ServerRet;
import com.huawei.solar.utils.JSONReader;

import org.json.JSONObject;

/**
 * One notice (announcement) with its topic and HTML content, read from the "data" object of the
 * reply.
 */
public class SystemQueryNoteInfo extends BaseEntity {

    private static final String KEY_TOPIC = "topic";
    private static final String KEY_CONTENT = "content";

    private String topic;

    private String content;

    ServerRet mRetCode;

    /**
     * A reply without a "data" object returns false and the bean is dropped.
     */
    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || jsonObject.optJSONObject(KEY_DATA) == null) {
            return false;
        }
        JSONReader reader = new JSONReader(jsonObject.getJSONObject(KEY_DATA));
        topic = reader.getString(KEY_TOPIC);
        content = reader.getString(KEY_CONTENT);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object requestObj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }
}
