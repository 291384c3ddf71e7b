package com.qq.e.ads.cfg;


/** Stand-in for the GDT ad SDK's VideoOption (the SDK is served by no registry; an ad service is not rebuilt): the video options, built and kept. */
public class VideoOption {
    public final boolean autoPlayMuted;
    public final int autoPlayPolicy;

    /**
     * Only autoPlayMuted and autoPlayPolicy reach the built option; the other builder settings are
     * dropped, whereas the GDT SDK's VideoOption carries them all.
     */
    VideoOption(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
        autoPlayPolicy = builder.autoPlayPolicy;
    }

    public static final class Builder {
        boolean autoPlayMuted = true;
        boolean detailPageMuted;
        boolean enableDetailPage = true;
        boolean needCoverImage;
        boolean needProgressBar;
        int autoPlayPolicy;

        public Builder setAutoPlayMuted(boolean value) {
            autoPlayMuted = value;
            return this;
        }

        public Builder setDetailPageMuted(boolean value) {
            detailPageMuted = value;
            return this;
        }

        public Builder setEnableDetailPage(boolean value) {
            enableDetailPage = value;
            return this;
        }

        public Builder setNeedCoverImage(boolean value) {
            needCoverImage = value;
            return this;
        }

        public Builder setNeedProgressBar(boolean value) {
            needProgressBar = value;
            return this;
        }

        public Builder setAutoPlayPolicy(int value) {
            autoPlayPolicy = value;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
