/*
 * Holds a right's id, name, level and pid as strings; setId is the only setter, so the other three
 * are fixed once the object is filled.
 */
package com.huawei.solar.bean.user.login;

/**
 * One right of the logged-in user, as /role/queryUserRolSrc lists it.
 */
public class AuthBean
{
    private String id;

    private String name;

    private String level;

    private String pid;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public String getLevel()
    {
        return level;
    }

    public String getPid()
    {
        return pid;
    }
}
