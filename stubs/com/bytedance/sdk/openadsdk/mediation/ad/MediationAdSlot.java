package com.bytedance.sdk.openadsdk.mediation.ad;


/** Stand-in for the CSJ ad SDK's MediationAdSlot (the SDK is served by no registry here; an ad service is not rebuilt): the mediation options of a request. */
public class MediationAdSlot {
    public final boolean muted;

    /**
     * Only muted reaches the slot here; the CSJ SDK's slot also keeps the other settings.
     */
    MediationAdSlot(Builder builder) {
        muted = builder.muted;
    }

    public static class Builder {
        boolean useSurfaceView;
        boolean muted;
        boolean splashShakeButton;

        public Builder setUseSurfaceView(boolean value) {
            useSurfaceView = value;
            return this;
        }

        public Builder setMuted(boolean value) {
            muted = value;
            return this;
        }

        public Builder setSplashShakeButton(boolean value) {
            splashShakeButton = value;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
