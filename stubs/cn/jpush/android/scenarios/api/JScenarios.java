// Stand-in for the push SDK's scenario module (the SDK and its server are not rebuilt): it takes
// the callback and the start; no server sends scenario events here.
package cn.jpush.android.scenarios.api;

import android.content.Context;

public final class JScenarios {
    /** Receives the scenario events (event name, payload). */
    public interface Callback {
        void onEvent(String event, String payload);
    }

    private JScenarios() {
    }

    public static void setCallBack(Context context, Callback cb) {
    }

    public static void init(Context context) {
    }
}
