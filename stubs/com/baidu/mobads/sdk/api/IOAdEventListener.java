package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu ad SDK's event listener (the SDK is served by no registry). */
public interface IOAdEventListener {
    void run(IOAdEvent event);
}
