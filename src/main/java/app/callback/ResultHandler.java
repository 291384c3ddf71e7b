/*
 * Declares a single method that is handed a ResultCallback instead of returning a value.
 */
package app.callback;

import app.sdk.ResultCallback;

public interface ResultHandler {
    void onResult(ResultCallback resultCallback);
}
