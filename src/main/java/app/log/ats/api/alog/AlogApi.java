/*
 * Declares a logging interface named "alog" through ATSApi, with every method tagged by an integer
 * ATSMethod number. It covers logger setup with a Context and JSON config, setting the log level,
 * tagged messages with or without a Throwable, flushing and uploading. Only signatures are
 * declared here; the behavior comes from whatever implements the interface.
 */
package app.log.ats.api.alog;

import android.content.Context;

import com.bytedance.sdk.openadsdk.ats.ATSApi;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import org.json.JSONObject;

@ATSApi("alog")
public interface AlogApi {
    /**
     * Each method is identified by its ATSMethod number as well as its signature, so renumbering
     * one changes which method that number refers to.
     */
    @ATSMethod(1)
    void initLogger(Context context, JSONObject config);

    @ATSMethod(3)
    void flushBuffer();

    @ATSMethod(4)
    void setLogLevel(int level);

    @ATSMethod(5)
    void uploadLog(Context context, String appId, String url);

    @ATSMethod(6)
    void logTag(String tag);

    @ATSMethod(7)
    void startLogging();

    @ATSMethod(9)
    void logWarning(String tag, String message);

    @ATSMethod(10)
    void logMessage(String tag, String message);

    @ATSMethod(11)
    void logVerbose(String tag, String message);

    @ATSMethod(13)
    void logThrowableWithTag(String tag, String string, Throwable throwable);

    @ATSMethod(14)
    void logEvent(String tag, String event);

    @ATSMethod(15)
    void logErrorWithCause(String tag, String msg, Throwable throwable);

    @ATSMethod(16)
    void logException(String tag, Throwable throwable);

    @ATSMethod(17)
    void flushLogs();
}
