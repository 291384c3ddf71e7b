/*
 * Applies a template action's parameters to an express ad view. The action name is matched in two
 * steps, by hash and then by equals, which maps it to an index for a second switch. Only one name
 * is acted on: a count is read from the action's parameters, passed through
 * ActionHandler.clampCount with the ad info, and stored on the view.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.express.helper;

import com.bytedance.adsdk.ugeno.action.ActionSpec;
import com.bytedance.sdk.openadsdk.core.jsbridge.handlers.ActionHandler;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressView;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;

import app.util.codec.DecryptStringKt;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class ExpressHelper {

    public static final HashSet<String> keys = new HashSet<>(
            Arrays.asList(
                    new String[]{ }
            )
    );

    /**
     * Does nothing when the event or the view is null. name must not be null, because its hashCode
     * is read unconditionally.
     */
    public static void applyCallbackValue(ExpressView express, AdInfo4 adInfo, String name, ActionSpec.Event support) {
        if (support != null && express != null) {
            Map<String, String> map = support.getParams();
            int r2 = -1;
            // The hash picks a candidate and equals confirms it. r2 stays -1 for any other name,
            // so the second switch then does nothing.
            switch (name.hashCode()) {
                case 1254561301: {
                    if (name.equals(DecryptStringKt.decodeString(new byte[]{ }, 182))) {
                        r2 = 0;
                        break;
                    }
                    break;
                }
                default:
                    break;
            }
            switch (r2) {
                case 0:
                    // count stays 0 when there are no params or the value fails to parse.
                    // Integer.parseInt throws NumberFormatException on null too, so a missing key
                    // also gives 0.
                    int count = 0;
                    if (map != null) {
                        try {
                            count = ActionHandler.clampCount(adInfo, Integer.parseInt(map.get(DecryptStringKt.decodeString(new byte[]{ }, 116))));
                        } catch (NumberFormatException ignored) {

                        }
                    }
                    // setCount runs even after a parse failure, so bad input resets the view's
                    // count to 0.
                    express.setCount(count);
                    break;
            }
        }
    }
}
