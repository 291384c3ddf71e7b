package com.qq.e.comm.util;


/** Stand-in for the GDT ad SDK's AdError (the SDK is served by no registry; an ad service is not rebuilt): an error code and message. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
