package com.bytedance.sdk.openadsdk;


/** Stand-in for the CSJ ad SDK's CSJAdError (the SDK is served by no registry here; an ad service is not rebuilt): an error code and message. */
public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
