/*
 * Holds the getUserDomain reply: its success flag and a data object carrying only the domain name;
 * only DataBean is Serializable, so only it can go into an Intent extra.
 */
package com.huawei.solar.bean;

import java.io.Serializable;

/**
 * The logged-in user's domain, as /domain/getUserDomain returns it.
 */
public class DomainBean
{
    private boolean success;

    private DataBean data;

    public boolean isSuccess()
    {
        return success;
    }

    public DataBean getData()
    {
        return data;
    }

    public static class DataBean implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private String domainName;

        public String getDomainName()
        {
            return domainName;
        }
    }
}
