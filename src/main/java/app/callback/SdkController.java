/*
 * Declares start, stop and init control, an int state getter, and setters for a status string and
 * an SdkConfig.
 */
package app.callback;

import app.sdk.SdkConfig;

public interface SdkController {
    int getState();

    void start();

    void stop();

    void setStatus(String status);

    void setConfig(SdkConfig sdkConfig);

    void init();
}
