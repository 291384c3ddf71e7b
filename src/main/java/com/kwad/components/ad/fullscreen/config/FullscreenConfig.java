/*
 * Declares three integer config items, each built from a stored key and a default value (0, 5 and
 * 0); the empty init method is marked for invocation from SdkConfigFacade's initConfigList, so
 * calling it forces the class, and these items, to load.
 */
package com.kwad.components.ad.fullscreen.config;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.config.item.IntConfigItem;
import app.util.codec.StringDecoder;

public final class FullscreenConfig {

    public static IntConfigItem enableFullscreenLimit = new IntConfigItem(StringDecoder.decode(new byte[]{}, 212), 0);
    /**
     * The second constructor argument is the default value, here 5, which holds until a configured
     * value is read for this key.
     */
    public static IntConfigItem dailyShowLimit = new IntConfigItem(StringDecoder.decode(new byte[]{}, 179), 5);
    public static IntConfigItem enableTemplateCheck = new IntConfigItem(StringDecoder.decode(new byte[]{}, 235), 0);

    // Loads this class so that the items above are created.
    @InvokeBy(invokerClass = SdkConfigFacade.class, methodId = "initConfigList")
    public static void init() {}

}
