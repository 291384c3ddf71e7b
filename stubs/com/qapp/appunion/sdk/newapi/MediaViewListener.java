package com.qapp.appunion.sdk.newapi;

/** Stand-in for the union ad SDK's video listener (the SDK is served by no registry; an ad service is not rebuilt). */
public interface MediaViewListener {
    void onVideoPrepared();

    void onVideoStartPlay();

    void onVideoPause();

    void onVideoFinish();

    void onVideoError(String errorMsg);

    void onVideoDownloaded(String path);

    void onVideoDownloadFail();
}
