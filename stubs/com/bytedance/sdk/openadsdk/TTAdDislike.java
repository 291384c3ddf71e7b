package com.bytedance.sdk.openadsdk;


/** Stand-in for the CSJ ad SDK's TTAdDislike (the SDK is served by no registry here; an ad service is not rebuilt): the dislike dialog of an ad; none is ever loaded here. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    void showDislikeDialog();
}
