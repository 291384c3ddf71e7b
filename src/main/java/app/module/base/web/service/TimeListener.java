/*
 * Callback that receives a time value, in seconds, when it changes.
 */
package app.module.base.web.service;

public interface TimeListener {
    void onTimeChanged(long timeInSeconds);
}
