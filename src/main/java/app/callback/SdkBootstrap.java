/*
 * Declares one entry point that initializes with an Android Context.
 */
package app.callback;

import android.content.Context;

public interface SdkBootstrap {
    void init(Context context);
}
