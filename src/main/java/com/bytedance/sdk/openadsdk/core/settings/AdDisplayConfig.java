/*
 * Holds the display settings for one ad slot, with setters that fall back to fixed defaults when
 * given an empty or out-of-range value. Two checks depend on the screen size: the countdown and
 * the size limits are measured against the cached screen width or height, converted from pixels to
 * dp. getAdStyle and getDescription ask AdSdkManager whether styles 4 and 7 are enabled, and
 * rewrite the stored value if not. setButtonText and setDescription choose their defaults from
 * adStyle, so setAdStyle must run before them. The inner IntValueConfig and SizeConfig read their
 * values from JSON.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.graphics.Color;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class AdDisplayConfig {

    /**
     * Starts as a decoded default and is replaced only through setBackgroundColor.
     */
    private String backgroundColor = DecryptStringKt.decodeString(new byte[]{}, 47);
    private int showDelay;
    private int adStyle;
    /**
     * Kept if setButtonText gets an empty string while adStyle is not 4, 5 or 7.
     */
    private String buttonText = DecryptStringKt.decodeString(new byte[]{}, 152);
    private String description;
    /**
     * Set to true by setDescription on empty input and never reset, so it stays true even after a
     * later non-empty description.
     */
    private boolean defaultDescription = false;
    private int orientation;
    private int refreshCount;
    private int interval;
    private int showTimes;
    private int countdown;
    private int timeoutMs;
    private IntValueConfig splashConfig;
    private IntValueConfig interactionConfig;
    private SizeConfig sizeConfig;


    /**
     * Converts the cached screen width from pixels to dp for the current SDK context.
     */
    private int computeWidthDp() {
        int widthPixel = DisplayUtils.getCachedScreenWidth(SdkContext.getContext());
        int widthDp = DisplayUtils.pxToDp(SdkContext.getContext(), widthPixel);
        return widthDp;
    }

    private int computeHeightDp() {
        int heightPixel = DisplayUtils.getCachedScreenHeight(SdkContext.getContext());
        int heightDp = DisplayUtils.pxToDp(SdkContext.getContext(), heightPixel);
        return heightDp;
    }

    /**
     * Static accessors so the inner SizeConfig can reach the outer instance's screen-size helpers.
     */
    public static int heightDpOf(AdDisplayConfig config) {
        return config.computeHeightDp();
    }

    public static int widthDpOf(AdDisplayConfig config) {
        return config.computeWidthDp();
    }


    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getShowDelay() {
        return showDelay;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public String getButtonText() {
        return buttonText;
    }

    public SizeConfig getSizeConfig() {
        return sizeConfig;
    }

    public boolean isDefaultDescription() {
        return defaultDescription;
    }

    public IntValueConfig getSplashConfig() {
        return splashConfig;
    }

    public IntValueConfig getInteractionConfig() {
        return interactionConfig;
    }

    public int getInterval() {
        return interval;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    // Styles 4 and 7 fall back to 0 when the SDK does not support them.
    public int getAdStyle() {
        if (adStyle == 4 && !AdSdkManager.getInstance().isAdStyle4Enabled(SdkContext.getContext())) {
            adStyle = 0;
        } else if (adStyle == 7 && !AdSdkManager.getInstance().isAdStyle7Enabled(SdkContext.getContext())) {
            adStyle = 0;
        }
        return adStyle;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setRefreshCount(int i) {
        this.refreshCount = i;
    }

    // Values outside (0, screen height in dp) fall back to 5.
    public void setCountdown(int i) {
        if (i <= 0 || i >= computeHeightDp()) {
            this.countdown = 5;
        } else {
            this.countdown = i;
        }
    }

    public void setShowDelay(int i) {
        this.showDelay = i;
    }

    public void setShowTimes(int i) {
        this.showTimes = i;
    }

    public String getDescription() {
        // Uses the same SDK-support checks as getAdStyle but does not change adStyle, and returns
        // null if setDescription was never called.
        if (adStyle == 4 && !AdSdkManager.getInstance().isAdStyle4Enabled(SdkContext.getContext())) {
            this.description = NativeStringDecoder.decodeString(new byte[]{}, 207);
        } else if (adStyle == 7 && !AdSdkManager.getInstance().isAdStyle7Enabled(SdkContext.getContext())) {
            this.description = NativeStringDecoder.decodeString(new byte[]{}, 129);
        }
        return this.description;
    }

    public void setAdStyle(int i) {
        this.adStyle = i;
    }

    public int getCountdown() {
        return this.countdown;
    }

    public void setTimeoutMs(int i) {
        this.timeoutMs = i;
    }

    /**
     * Reads adStyle, so call setAdStyle first; an empty or null string picks a style-specific
     * default.
     */
    public void setButtonText(String str) {
        if (TextUtils.isEmpty(str)) {
            if (adStyle == 7) {
                this.buttonText = NativeStringDecoder.decodeString(new byte[]{}, 185);
            } else if (adStyle == 5) {
                this.buttonText = DecryptStringKt.decodeString(new byte[]{}, 34);
            } else if (adStyle == 4) {
                this.buttonText = NativeStringDecoder.decodeString(new byte[]{}, 47);
            }
        } else {
            this.buttonText = str;
        }
    }

    public void setOrientation(int i) {
        this.orientation = i;
    }

    public void setDescription(String str) {
        // The default text depends on the current adStyle: 3, 4, 5 and 7 have their own text, and
        // 5 and 7 share one; any other style gets a separate fallback.
        if (TextUtils.isEmpty(str)) {
            this.defaultDescription = true;
            int i = this.adStyle;
            if (i == 3) {
                this.description = DecryptStringKt.decodeString(new byte[]{}, 114);
            } else if (i == 4) {
                this.description = DecryptStringKt.decodeString(new byte[]{}, 185);
            } else if (i == 5 || i == 7) {
                this.description = DecryptStringKt.decodeString(new byte[]{}, 32);
            } else {
                this.description = NativeStringDecoder.decodeString(new byte[]{}, 114);
            }
        } else {
            this.description = str;
        }
    }

    public void setInterval(int i) {
        this.interval = i;
    }

    public void setBackgroundColor(String str) {
        // Color.parseColor serves only as a validity check and its result is discarded; any throw
        // while parsing stores the decoded fallback instead.
        try {
            Color.parseColor(str);
            this.backgroundColor = str;
        } catch (Throwable ignored) {
            this.backgroundColor = NativeStringDecoder.decodeString(new byte[]{}, 5);
        }
    }

    public void setInteractionConfig(JSONObject json) {
        // The fallback 20 applies only when the JSON is present but lacks the key; a null JSON
        // leaves the field default of 14.
        this.interactionConfig = new IntValueConfig(json, 20);
    }

    public void setSplashConfig(JSONObject json) {
        this.splashConfig = new IntValueConfig(json, 14);
    }

    public void setSizeConfig(JSONObject json, int i) {
        this.sizeConfig = new SizeConfig(json, i);
    }


    /**
     * An inner (non-static) class holding one integer read from JSON, with a field default used
     * when no JSON is given.
     */
    public class IntValueConfig {
        public int value = 14;


        public IntValueConfig(JSONObject json, int i) {
            if (json != null) {
                this.value = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 241), i);
            }
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Any JSONException from put is swallowed, so a failure returns an empty object.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 192), this.value);
            } catch (Exception ignored) {
            }
            return json;
        }
    }


    /**
     * An inner class, so its constructor can use the outer instance to read the screen size in dp.
     */
    public class SizeConfig {
        public int maxHeight = 40;
        public int maxWidth = 150;
        public int minHeight = 30;
        public int minWidth = 30;


        public SizeConfig(JSONObject json, int i) {
            // Without JSON, mode 2 gets maxWidth 40 and maxHeight 20, any other mode keeps 150 and
            // 40, and the minimums stay at 30.
            if (json == null) {
                if (i == 2) {
                    this.maxWidth = 40;
                    this.maxHeight = 20;
                }
                return;
            }
            // A missing key gives 30; a negative value or one above the screen's dp width is also
            // replaced by 30.
            int optInt = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 145), 30);
            this.minWidth = optInt;
            if (optInt < 0 || optInt > AdDisplayConfig.widthDpOf(AdDisplayConfig.this)) {
                this.minWidth = 30;
            }
            int optInt2 = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 128), 30);
            this.minHeight = optInt2;
            if (optInt2 < 0 || optInt2 > AdDisplayConfig.widthDpOf(AdDisplayConfig.this)) {
                this.minHeight = 30;
            }
            // Mode 2 uses smaller maximum defaults (40 by 20) than other modes (150 by 40); each
            // value read is reset to its default if negative or above the screen's dp height.
            if (i == 2) {
                int optInt3 = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 45), 40);
                this.maxWidth = optInt3;
                if (optInt3 < 0 || optInt3 > AdDisplayConfig.heightDpOf(AdDisplayConfig.this)) {
                    this.maxWidth = 40;
                }
                int optInt4 = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 93), 20);
                this.maxHeight = optInt4;
                if (optInt4 < 0 || optInt4 > AdDisplayConfig.heightDpOf(AdDisplayConfig.this)) {
                    this.maxHeight = 20;
                }
            } else {
                int optInt5 = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 245), 150);
                this.maxWidth = optInt5;
                if (optInt5 < 0 || optInt5 > AdDisplayConfig.heightDpOf(AdDisplayConfig.this)) {
                    this.maxWidth = 150;
                }
                int optInt6 = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 57), 40);
                this.maxHeight = optInt6;
                if (optInt6 < 0 || optInt6 > AdDisplayConfig.heightDpOf(AdDisplayConfig.this)) {
                    this.maxHeight = 40;
                }
            }
        }

        /**
         * Writes constant values, not this instance's fields.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 101), 30);
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 155), 30);
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 130), 150);
                json.put(DecryptStringKt.decodeString(new byte[]{}, 188), 40);
            } catch (Exception ignored) {
            }
            return json;
        }

        public int getMaxWidth() {
            return this.maxWidth;
        }

        public int getMaxHeight() {
            return this.maxHeight;
        }

        public int getMinHeight() {
            return this.minHeight;
        }

        public int getMinWidth() {
            return this.minWidth;
        }

    }
}
