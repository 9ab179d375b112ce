/*
 * Stand-in for the AMap SDK (com.amap.api.services.core.AMapException), whose search services answer only from
 * their servers. It names the result codes the stand-in searches hand to their listeners.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The search succeeded (it may still have found nothing). */
    public static final int CODE_AMAP_SUCCESS = 1000;

    /** No geocoder on this device. */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;

    /** An empty or out-of-range query. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    /** The geocoder failed (no network, service error). */
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1902;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
