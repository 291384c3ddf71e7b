package com.bytedance.sdk.openadsdk;


import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/** Stand-in for the CSJ ad SDK's AdSlot (the SDK is served by no registry here; an ad service is not rebuilt): the parameters of an ad request. */
public class AdSlot {
    private final String codeId;
    private final int adCount;

    AdSlot(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        String codeId;
        int adCount = 1;
        int imageWidth;
        int imageHeight;
        float expressWidth;
        float expressHeight;
        boolean supportDeepLink;
        int orientation;
        String userId;
        String mediaExtra;
        TTAdLoadType loadType;
        MediationAdSlot mediationAdSlot;
        String primeRit;
        int adloadSeq;

        public Builder setCodeId(String value) {
            codeId = value;
            return this;
        }

        public Builder setAdCount(int value) {
            adCount = value;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean value) {
            supportDeepLink = value;
            return this;
        }

        public Builder setOrientation(int value) {
            orientation = value;
            return this;
        }

        public Builder setUserID(String value) {
            userId = value;
            return this;
        }

        public Builder setMediaExtra(String value) {
            mediaExtra = value;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType value) {
            loadType = value;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot value) {
            mediationAdSlot = value;
            return this;
        }

        public Builder setPrimeRit(String value) {
            primeRit = value;
            return this;
        }

        public Builder setAdloadSeq(int value) {
            adloadSeq = value;
            return this;
        }

        /**
         * Only codeId and adCount reach the built slot. The sizes, deep-link flag, orientation,
         * user id, media extra, load type, mediation slot, prime rit and load sequence stay in the
         * builder, whereas the real AdSlot exposes them.
         */
        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
