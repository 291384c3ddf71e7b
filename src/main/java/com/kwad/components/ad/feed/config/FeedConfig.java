/*
 * Declares two static feed settings, a boolean item defaulting to false and an integer item
 * defaulting to 0, each keyed by a string decoded at class load.
 */
package com.kwad.components.ad.feed.config;

import com.kwad.sdk.core.config.SdkConfigFacade;
import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class FeedConfig {

    public static BooleanConfigItem switchConfig = new BooleanConfigItem(DecryptStringKt.decodeString(new byte[]{}, 14), false);

    public static IntConfigItem valueConfig;

    /**
     * The empty body means calling init only forces this class to load, which runs both field
     * initializers.
     */
    @InvokeBy(invokerClass = SdkConfigFacade.class, methodId = "initConfigList")
    @SuppressWarnings("unused")
    public static void init() {
    }

    static {
        valueConfig = new IntConfigItem(NativeStringDecoder.decodeString(new byte[]{}, 204), 0);
    }
}
