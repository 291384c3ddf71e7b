/*
 * Callback for integer progress, a three-string report, and a final completion signal.
 */
package sdk.listener.event;

public interface ProgressListener {
    void onProgress(int progress);
    void onReport(String first, String second, String third);
    void onFinish();
}
