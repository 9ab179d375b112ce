package com.huawei.solar.bean.common;

/**
 * A server reply as Gson maps it: success flag, failure code and the typed "data".
 */
public class RetMsg<T>
{
    private boolean success;

    private int failCode;

    private T data;

    public boolean isSuccess()
    {
        return success;
    }

    public int getFailCode()
    {
        return failCode;
    }

    public T getData()
    {
        return data;
    }
}
