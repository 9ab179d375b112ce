package com.huawei.solar.base;

import com.huawei.solar.utils.MD5Util;

/**
 * MD5 for request signatures: 32 lowercase hex digits of the UTF-8 bytes.
 */
public class MD5 {

    public static String md5(String value) {
        return MD5Util.encrypt(value);
    }
}
