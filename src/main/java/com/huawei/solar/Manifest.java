package com.huawei.solar;

/**
 * this class is used to define permissions
 * 
 */
public final class Manifest
{

    /**
     * Constants to define permissions
     * 
     */
    public static final class permission
    {

        /**
         * Full permission name kept in one constant so every user shares the same string.
         */
        public static final String BROADCAST = "com.huawei.solar.permission.BROADCAST";

    }

}
