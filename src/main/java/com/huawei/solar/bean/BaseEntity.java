package com.huawei.solar.bean;

import org.json.JSONObject;

/**
 * Base of the entities filled from a server reply. CommonCallback creates one per request, hands it
 * the whole reply through preParse, and drops it when parseDataSuccess stays false.
 */
public abstract class BaseEntity implements IUserDatabuilder
{
    /**
     * True once parseJson accepted a successful reply.
     */
    public boolean parseDataSuccess;

    private String tag;

    private boolean success;

    private String retMsg;

    /**
     * Reads the common "success" and "message" fields; only a successful reply is passed
     * on to parseJson, whose result becomes parseDataSuccess.
     */
    @Override
    public void preParse(JSONObject jsonObject) throws Exception
    {
        success = jsonObject.optBoolean(KEY_SUCCESS);
        retMsg = jsonObject.isNull(KEY_MESSAGE) ? null : jsonObject.optString(KEY_MESSAGE);
        setServerRet(success ? ServerRet.OK : ServerRet.FAILED);
        if (success)
        {
            parseDataSuccess = parseJson(jsonObject);
        }
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public String getRetMsg()
    {
        return retMsg;
    }

    public void setRetMsg(String retMsg)
    {
        this.retMsg = retMsg;
    }
}
