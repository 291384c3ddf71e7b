/*
 * Single-method callback that receives an integer status value.
 */
package sdk.listener;

public interface StatusListener {
    void onStatusChanged(int status);
}
