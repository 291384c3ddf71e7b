/*
 * Declares initialization that takes a Context and an SdkInitCallback, paired with a release
 * method.
 */
package app.callback;

import android.content.Context;

import app.sdk.SdkInitCallback;

public interface SdkInitializer {
    void release();

    void initialize(Context context, SdkInitCallback initCallback);
}
