/*
 * Declares a string key-value store with put, remove, and a get that takes a default value,
 * configured through SdkOptions.
 */
package app.callback;

import app.sdk.SdkOptions;

public interface StringStore {
    void remove(String key);

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    void setConfig(SdkOptions sdkOptions);
}
