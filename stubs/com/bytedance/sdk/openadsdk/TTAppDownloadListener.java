package com.bytedance.sdk.openadsdk;


/** Stand-in for the CSJ ad SDK's TTAppDownloadListener (the SDK is served by no registry here; an ad service is not rebuilt): the download listener of an app ad. */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
