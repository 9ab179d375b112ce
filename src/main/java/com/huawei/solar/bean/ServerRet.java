package com.huawei.solar.bean;

/**
 * Outcome of a server reply as handed to an entity: OK when its "success" flag is true.
 */
public enum ServerRet
{
    OK, FAILED
}
