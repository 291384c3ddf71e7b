/*
 * Static bridge from the SDK's logging calls to the AlogApi service obtained from ServiceManager.
 * Each method fetches the service through getLogger and returns quietly when it is absent;
 * sendEvent reports false in that case. Several methods forward to an AlogApi call with a
 * different name, so check the delegated call rather than the method name. LogManager uses
 * sendEvent, setParam, setTag and flushLogs to start the service, and its other calls to log to
 * and control it.
 */
package com.bytedance.sdk.openadsdk.core.logging;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.ServiceManager;

import app.log.ats.api.alog.AlogApi;

import org.json.JSONObject;

public class LogDelegate {
    /**
     * Cached only once the lookup returns non-null, so while the service is missing every call
     * repeats the lookup.
     */
    private static AlogApi logger;

    private static AlogApi getLogger() {
        if (logger == null) {
            logger = ServiceManager.getInstance().getAlogApi();
        }
        return logger;
    }

    /**
     * Forwards to flushBuffer; applyConfig uses this when a config arrives null or disabled after
     * initialisation.
     */
    public static void clearLogs() {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.flushBuffer();
    }

    /**
     * Forwards to startLogging; initLogger calls it as the last step of a successful start.
     */
    public static void flushLogs() {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.startLogging();
    }

    public static void logDebug(String str, String str2) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.logEvent(str, str2);
    }

    public static void logError(String str, String str2, Throwable th) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.logErrorWithCause(str, str2, th);
    }

    public static void logException(String str, String str2, Throwable th) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.logThrowableWithTag(str, str2, th);
    }

    /**
     * Forwards to logVerbose. Further down, logVerbose forwards to logWarning and logWarning
     * forwards to logMessage.
     */
    public static void logInfo(String str, String str2) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.logVerbose(str, str2);
    }

    public static void logThrowable(String str, Throwable th) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.logException(str, th);
    }

    public static void logVerbose(String str, String str2) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.logWarning(str, str2);
    }

    public static void logWarning(String str, String str2) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.logMessage(str, str2);
    }

    /**
     * Hands the context and the JSON settings built by initLogger to initLogger on the service;
     * true only means the service existed and the call returned.
     */
    public static boolean sendEvent(Context context, JSONObject jSONObject) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return false;
        }
        logger2.initLogger(context, jSONObject);
        return true;
    }

    /**
     * Checks only that the service exists, then lets LogManager.applyConfig decide whether to
     * start, silence or retune logging.
     */
    public static void setConfig(LogConfig logConfig) {
        if (getLogger() == null) {
            return;
        }
        LogManager.applyConfig(logConfig);
    }

    public static void setLogLevel(int level) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.setLogLevel(level);
    }

    /**
     * Passes the key and value to uploadLog; initLogger uses it to send the app id.
     */
    public static void setParam(Context context, String str, String str2) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.uploadLog(context, str, str2);
    }

    public static void setTag(String str) {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.logTag(str);
    }

    /**
     * Forwards to flushLogs on the service; LogManager calls it from a task submitted to
     * TaskExecutor.
     */
    public static void uploadLogs() {
        AlogApi logger2 = getLogger();
        if (logger2 == null) {
            return;
        }
        logger2.flushLogs();
    }
}
