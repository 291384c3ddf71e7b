// Stand-in for the push SDK's data-collection consent switch (the SDK is not rebuilt).
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private JCollectionAuth() {
    }

    /**
     * Ignores the switch, which the SDK uses for data-collection consent.
     */
    public static void setAuth(Context context, boolean enabled) {
    }
}
