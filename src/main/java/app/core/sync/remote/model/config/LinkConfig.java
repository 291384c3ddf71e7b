/*
 * Gson-mapped holder for an open delay and two link URLs, all exposed only through getters.
 */
package app.core.sync.remote.model.config;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.google.gson.annotations.SerializedName;

/**
 * 跳转链接配置
 */
public final class LinkConfig {

    @SerializedName("openDelay")
    private final String openDelay;

    @SerializedName("lotteUrl")
    private final String lotteUrl;

    @SerializedName("deepLinkUrl")
    private final String deepLinkUrl;

    /**
     * Gson uses this no-argument constructor, so keys missing from the JSON keep these defaults:
     * empty URLs and a decoded delay string.
     */
    public LinkConfig() {
        this.lotteUrl = "";
        this.deepLinkUrl = "";
        this.openDelay = NativeStringDecoder.decodeString(new byte[]{66}, 41);
    }

    public final String getOpenDelay() {
        return openDelay;
    }

    public final String getLotteUrl() {
        return lotteUrl;
    }

    public final String getDeepLinkUrl() {
        return deepLinkUrl;
    }
}
