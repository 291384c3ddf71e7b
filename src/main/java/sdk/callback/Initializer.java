/*
 * Single-method contract that takes an Android Context to start an implementation.
 */
package sdk.callback;

import android.content.Context;

public interface Initializer {
    void init(Context context);
}
