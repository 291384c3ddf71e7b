package com.baidu.mobads.sdk.api;


/** Stand-in for the Baidu ad SDK's BDDialogParams (the SDK is served by no registry; an ad service is not rebuilt): the download dialog settings. */
public class BDDialogParams {
    public final int dialogType;
    public final int animStyle;

    BDDialogParams(Builder builder) {
        dialogType = builder.dialogType;
        animStyle = builder.animStyle;
    }

    public static class Builder {
        int dialogType;
        int animStyle;

        public Builder setDlDialogType(int value) {
            dialogType = value;
            return this;
        }

        public Builder setDlDialogAnimStyle(int value) {
            animStyle = value;
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams(this);
        }
    }
}
