// Stand-in for the push SDK's entry class (the SDK and its push server are not rebuilt). No server
// registers this device, so the registration id stays empty.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    /**
     * Ignored; the SDK uses this switch to turn its debug logging on or off.
     */
    public static void setDebugMode(boolean enabled) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
