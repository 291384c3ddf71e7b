/*
 * Starts the logging service once from a LogConfig; afterwards, further configs either silence it
 * or change its level and trigger an upload. The volatile initialized flag is set only after the
 * service accepts its settings. Every logging wrapper drops its message until then, so anything
 * logged earlier is lost. Calls flow from here into LogDelegate, which reaches AlogApi. A failed
 * start leaves the flag false, so the next applyConfig call tries again.
 */
package com.bytedance.sdk.openadsdk.core.logging;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class LogManager {
    private static volatile boolean initialized;

    /**
     * Before initialisation, the config is used to start the logger. Afterwards, a null or
     * disabled config calls clearLogs, while an enabled one sets its level and posts an upload
     * 5000 ms later on the shared handler.
     */
    public static void applyConfig(LogConfig logConfig) {
        // Not started yet: the config is used to initialise the logger.
        if (!initialized) {
            initLogger(SdkContext.getContext(), logConfig);
        } else if (logConfig == null || !logConfig.isEnabled()) {
            LogDelegate.clearLogs();
        } else {
            LogDelegate.setLogLevel(logConfig.getLevel());
            HandlerHolder.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogManager.upload();
                }
            }, 5000L);
        }
    }

    private static void initLogger(Context context, LogConfig logConfig) {
        if (logConfig == null || LogAdapter.logger != null) {
            return;
        }
        // Other processes and disabled configs stop here without setting the flag, so a later
        // config can still start logging.
        if (AppUtils.isMainProcess(SdkContext.getContext()) && logConfig.isEnabled()) {
            // The paths sent to the service are the plugin data directory and the cache directory,
            // each with a fixed suffix appended.
            String path = PluginDirs.getDataDir(context).getPath();
            String pluginDir = PluginDirs.getCacheDir(context).toString();
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 68), path + DecryptStringKt.decodeString(new byte[0], 149));
                jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 180), pluginDir + NativeStringDecoder.decodeString(new byte[0], 76));
                jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 218), Boolean.TRUE);
                jSONObject.putOpt(DecryptStringKt.decodeString(new byte[0], 234), Boolean.TRUE);
                jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 4), logConfig.getLevel());
                jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 180), logConfig.getRetentionDays());
                // The size limit arrives in megabytes and is sent in bytes: 10 becomes 10 * 1024 *
                // 1024 = 10485760. The product uses int arithmetic, so it is exact only for limits
                // below 2048.
                jSONObject.putOpt(DecryptStringKt.decodeString(new byte[0], 14), logConfig.getSizeLimit() * 1024 * 1024);
                jSONObject.putOpt(DecryptStringKt.decodeString(new byte[0], 248), 2097152);
                jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 175), Boolean.TRUE);
                // The log bridge, app id and tag are installed only after the service has taken
                // the settings.
                if (LogDelegate.sendEvent(context, jSONObject)) {
                    Logger2.setLogBridge(new LogBridge());
                    LogDelegate.setParam(context, NativeStringDecoder.decodeString(new byte[0], 135), AdManager.getInstance().getAppId());
                    LogDelegate.setTag(DecryptStringKt.decodeString(new byte[0], 38));
                    // The flag is set before flushLogs, so the wrappers accept messages from this
                    // point on.
                    initialized = true;
                    LogDelegate.flushLogs();
                } else {
                    // If the service is missing, the flag stays false and only an error is logged.
                    Logger2.error(DecryptStringKt.decodeString(new byte[0], 139), DecryptStringKt.decodeString(new byte[0], 254));
                }
            } catch (JSONException e) {
                // A failure while building the JSON is logged with its message and leaves the
                // logger unstarted.
                Logger2.error(DecryptStringKt.decodeString(new byte[0], 127), NativeStringDecoder.decodeString(new byte[0], 56) + e.getMessage());
            }
        }
    }

    public static void logDebug(String str, String str2) {
        // Messages are dropped silently before initialisation. Each wrapper below has the same
        // guard and forwards to the LogDelegate method of the same name.
        if (!initialized) {
            return;
        }
        LogDelegate.logDebug(str, str2);
    }

    public static void logError(String str, String str2, Throwable th) {
        if (!initialized) {
            return;
        }
        LogDelegate.logError(str, str2, th);
    }

    public static void logException(String str, String str2, Throwable th) {
        if (!initialized) {
            return;
        }
        LogDelegate.logException(str, str2, th);
    }

    public static void logInfo(String str, String str2) {
        if (!initialized) {
            return;
        }
        LogDelegate.logInfo(str, str2);
    }

    public static void logThrowable(String str, Throwable th) {
        if (!initialized) {
            return;
        }
        LogDelegate.logThrowable(str, th);
    }

    public static void logVerbose(String str, String str2) {
        if (!initialized) {
            return;
        }
        LogDelegate.logVerbose(str, str2);
    }

    public static void logWarning(String str, String str2) {
        if (!initialized) {
            return;
        }
        LogDelegate.logWarning(str, str2);
    }

    private static void scheduleUpload() {
        // Runs the upload on TaskExecutor as a named task, not on the handler that posted it.
        TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[0], 208)) {
            @Override
            public void run() {
                LogDelegate.uploadLogs();
            }
        });
    }

    /**
     * Public entry point that can be called at any time; LogDelegate ignores it while the service
     * is missing.
     */
    public static void upload() {
        scheduleUpload();
    }
}
