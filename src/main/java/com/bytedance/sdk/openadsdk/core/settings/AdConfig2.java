/*
 * Turns an ad's settings JSON into an on/off flag, a count, a layout section and a show section,
 * and offers static helpers that read these back from an AdModel. Each helper fetches the parsed
 * object through adModel.getAdConfig() and falls back to null or false when the model, the config
 * or the section is missing. The layout and show sections are read two levels deep: an outer
 * object, then one inner object handed to the nested constructor. LayoutConfig decides whether a
 * view of a given pixel size qualifies. ShowConfig picks between a main item and a backup item by
 * whether each has a non-empty url.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class AdConfig2 {
    /**
     * Stays false when the JSON is null or lacks the key, because optBoolean is given false as its
     * fallback.
     */
    private boolean enabled = false;
    private int count;
    private LayoutConfig layout;
    private ShowConfig show;

    /**
     * A null object leaves every field at its default. If an outer section exists but its inner
     * object is missing, the nested constructor receives null, so layout or show is non-null but
     * empty.
     */
    public AdConfig2(JSONObject data) {
        if (data == null) {
            return;
        }
        this.enabled = data.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 45), false);
        JSONObject layout = data.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 207));
        if (layout != null) {
            this.layout = new LayoutConfig(layout.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 128)));
        }
        JSONObject show = data.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 75));
        if (show != null) {
            this.show = new ShowConfig(show.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 165)));
        }
        this.count = data.optInt(DecryptStringKt.decodeString(new byte[]{}, 105));
    }

    /**
     * Returns null when either the model or its parsed config is missing.
     */
    public static ShowConfig getShowConfig(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        AdConfig2 config = adModel.getAdConfig();
        if (config == null) {
            return null;
        }
        return config.show;
    }

    /**
     * The returned value is the layout's text field, not its link. It is null whenever the model,
     * config or layout is missing.
     */
    public static String getTemplateUrl(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        AdConfig2 config = adModel.getAdConfig();
        if (config == null) {
            return null;
        }
        LayoutConfig layoutConfig = config.layout;
        return layoutConfig != null ? layoutConfig.getText() : null;
    }

    public static int getCount(AdModel adModel) {
        return adModel == null ? 0 : adModel.getAdConfig().count;
    }

    /**
     * True only when the flag is on and the show section has at least one item with a non-empty
     * url. For example, the flag on with both urls empty gives false.
     */
    public static boolean isEnabled(AdModel adModel) {
        boolean result = false;
        if (adModel == null) {
            return false;
        }
        AdConfig2 config = adModel.getAdConfig();
        if (config == null) {
            return false;
        }
        if (config.enabled) {
            ShowConfig showConfig = config.show;
            if (showConfig != null && showConfig.hasContent()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Depends only on the layout link being non-empty. The enabled flag is not consulted here.
     */
    public static boolean isLayoutEnabled(AdModel adModel) {
        boolean result = false;
        if (adModel == null) {
            return false;
        }
        AdConfig2 config = adModel.getAdConfig();
        if (config == null) {
            return false;
        }
        LayoutConfig layoutConfig = config.layout;
        if (layoutConfig != null && layoutConfig.hasUrl()) {
            result = true;
        }
        return result;
    }

    public static LayoutConfig getLayoutConfig(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        AdConfig2 config = adModel.getAdConfig();
        if (config == null) {
            return null;
        }
        return config.layout;
    }

    /**
     * Accepts versions 6322 to 6399 and 6406 upward. For example, 6321 and 6400 to 6405 give
     * false, while 6322 and 6406 give true.
     */
    public static boolean isVersionSupported() {
        int version = SdkConstants.sdkVersion;
        return (version >= 6322 && version < 6400) || version >= 6406;
    }

    public static class LayoutConfig {
        private int level;
        private String link;
        private int maxWidth;
        private int minWidth;
        private int mode;
        private int ratio;
        private String text;
        private String title;
        private int type;

        /**
         * Numeric fields fall back to 0, except level, which falls back to 2. Missing strings
         * become empty strings through optString.
         */
        public LayoutConfig(JSONObject data) {
            if (data == null) {
                return;
            }
            this.type = data.optInt(NativeStringDecoder.decodeString(new byte[]{}, 120));
            this.title = data.optString(NativeStringDecoder.decodeString(new byte[]{}, 210));
            this.link = data.optString(NativeStringDecoder.decodeString(new byte[]{}, 177));
            this.mode = data.optInt(NativeStringDecoder.decodeString(new byte[]{}, 77), 0);
            this.minWidth = data.optInt(DecryptStringKt.decodeString(new byte[]{}, 146), 0);
            this.maxWidth = data.optInt(NativeStringDecoder.decodeString(new byte[]{}, 212), 0);
            this.ratio = data.optInt(DecryptStringKt.decodeString(new byte[]{}, 150), 0);
            this.text = data.optString(DecryptStringKt.decodeString(new byte[]{}, 199));
            this.level = data.optInt(DecryptStringKt.decodeString(new byte[]{}, 212), 2);
        }

        public String getUrl() {
            return this.link;
        }

        public int getType() {
            return this.type;
        }

        public String getTitle() {
            return this.title;
        }

        public String getText() {
            return this.text;
        }

        /**
         * False for both null and empty links.
         */
        public boolean hasUrl() {
            return !TextUtils.isEmpty(this.link);
        }

        public int getLevel() {
            return this.level;
        }

        /**
         * Only a mode of exactly 1 counts. Any other value, including the default 0, is treated as
         * not fullscreen.
         */
        public boolean isFullscreen() {
            return this.mode == 1;
        }

        /**
         * Both pixel sizes are converted to dp first. A non-zero maxWidth rejects widths below it,
         * and a non-zero minWidth rejects heights below it. Finally height divided by width must
         * not fall below ratio. For example, 360x640 dp with ratio 1 gives 1.78, so it passes,
         * while with ratio 2 it fails.
         */
        public boolean canShow(int width, int height) {
            width = DisplayUtils.pxToDp(SdkContext.getContext(), width);
            height = DisplayUtils.pxToDp(SdkContext.getContext(), height);
            int maxWidth = this.maxWidth;
            if (maxWidth != 0 && width < maxWidth) {
                return false;
            }
            int minWidth = this.minWidth;
            if (minWidth != 0 && height < minWidth) {
                return false;
            }
            // A zero size skips the aspect ratio check
            return ((width == 0) || (height == 0) || !((float) height / width < this.ratio));
        }
    }

    /**
     * Both items stay null when the constructor gets null data.
     */
    public static class ShowConfig {
        public ItemConfig backup;
        public ItemConfig main;

        public static class ItemConfig {
            public int status;
            public String url;

            public ItemConfig(JSONObject data) {
                if (data == null) {
                    return;
                }
                this.url = data.optString(NativeStringDecoder.decodeString(new byte[]{}, 145));
                this.status = data.optInt(NativeStringDecoder.decodeString(new byte[]{}, 250));
            }

            public boolean isValid() {
                return !TextUtils.isEmpty(this.url);
            }
        }

        /**
         * With non-null data both items are always created, even when their inner objects are
         * absent, so callers must rely on isValid rather than on null checks.
         */
        public ShowConfig(JSONObject data) {
            if (data == null) {
                return;
            }
            this.main = new ItemConfig(data.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 137)));
            this.backup = new ItemConfig(data.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 128)));
        }

        /**
         * Returns main's status whenever main exists, even if its url is empty. Backup is used
         * only when main is null, and 0 is returned when both are null.
         */
        public int getSize() {
            ItemConfig itemConfig = this.main;
            if (itemConfig != null) {
                return itemConfig.status;
            }
            ItemConfig itemConfig2 = this.backup;
            if (itemConfig2 != null) {
                return itemConfig2.status;
            }
            return 0;
        }

        /**
         * Backup is checked before main, and either one having a non-empty url is enough.
         */
        public boolean hasContent() {
            ItemConfig itemConfig = this.backup;
            if (itemConfig != null && itemConfig.isValid()) {
                return true;
            }
            ItemConfig itemConfig2 = this.main;
            return itemConfig2 != null && itemConfig2.isValid();
        }

        /**
         * Returns a url, not a separate title. When isMain is true and main is valid, main wins.
         * Otherwise backup is tried, then main, and "" is returned when neither is valid. For
         * example, isMain false with both valid returns backup's url.
         */
        public String getTitle(boolean isMain) {
            ItemConfig itemConfig;
            if (isMain && (itemConfig = this.main) != null && itemConfig.isValid()) {
                return this.main.url;
            }
            ItemConfig itemConfig2 = this.backup;
            if (itemConfig2 != null && itemConfig2.isValid()) {
                return this.backup.url;
            }
            ItemConfig itemConfig3 = this.main;
            if (itemConfig3 == null || !itemConfig3.isValid()) {
                return "";
            }
            return this.main.url;
        }
    }
}
