/*
 * Registers EventListener objects by integer type, receives a config string with a Context, and
 * reports a success flag with a message.
 */
package sdk.callback;

import android.content.Context;

import sdk.core.ads.base.api.listener.EventListener;

public interface AdEventCallback {

    void registerCallback(int type, EventListener listener);

    void onConfigLoaded(Context context, String config);

    void onResult(boolean success, String message);
}
