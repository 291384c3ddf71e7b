package com.baidu.mobads.sdk.api;


/** Stand-in for the Baidu ad SDK's INativeVideoListener (the SDK is served by no registry; an ad service is not rebuilt): the feed video listener. */
public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
