// Stand-in for the HeyTap push SDK's entry point (the SDK is served by no registry and its push
// service is not rebuilt): init starts nothing, so no message ever arrives.
package com.heytap.msp.push;

import android.content.Context;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean needLog) {
    }
}
