package com.bytedance.sdk.openadsdk;


/** Stand-in for the CSJ ad SDK's TTImage (the SDK is served by no registry here; an ad service is not rebuilt): an image of an ad. */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
