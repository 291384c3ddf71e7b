/*
 * Static logging front end keyed by a CacheContext's key. Each public method first drops the call
 * when the context is null, then passes a level code to writeLog. writeLog looks the key up in
 * ComponentRegistry, checks that logging is enabled, builds a tag from the configured prefix, a
 * separator and the optional tag, and routes the message to Logger.
 */
package com.bytedance.sdk.component.event.core.monitor;

import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.CacheContext;
import com.bytedance.sdk.component.event.api.ComponentConfig;
import com.bytedance.sdk.component.engine.loader.ComponentRegistry;
import com.bytedance.sdk.component.utils.Logger;
import com.lorrinor.nativecodec.NativeStringDecoder;

public class EventLogger {

    /**
     * An empty or null key returns null without querying the registry.
     */
    private static CacheContext getConfig(String triggerKey) {
        if (TextUtils.isEmpty(triggerKey)) {
            return null;
        }
        CacheContext context;
        context = ComponentRegistry.getHostByKey(triggerKey);
        return context;
    }

    /**
     * Level 100 writes an error even when logging is disabled, but a null context still drops the
     * message.
     */
    public static void logForced(String tag, CacheContext context) {

        if (null == context) {
            return;
        }
        writeLog(null, tag, context.getKey(), 100);
    }

    private static String getConfigString(String trigger) {
        CacheContext context = getConfig(trigger);
        if (context == null) {
            return null;
        }
        ComponentConfig componentConfig = context.getConfig();
        if (componentConfig == null) {
            return null;
        }
        String str = componentConfig.getTagPrefix();
        return str;
    }

    /**
     * Logging counts as disabled when the key has no registered context or config.
     */
    private static boolean isEnabled(String str) {
        CacheContext context = getConfig(str);
        if (context == null) {
            return false;
        }
        ComponentConfig componentConfig = context.getConfig();
        if (componentConfig == null) {
            return false;
        }
        boolean isEnable = componentConfig.isLogEnabled();
        return isEnable;
    }

    public static void logError(String tag, CacheContext context) {

        if (null == context) {
            return;
        }

        writeLog(null, tag, context.getKey(), 6);

    }

    public static void logError(String tag, String msg, CacheContext context) {
        if (null == context) {
            return;
        }

        writeLog(tag, msg, context.getKey(), 6);
    }

    public static void logWarn(String tag, CacheContext context) {
        if (null == context) {
            return;
        }

        writeLog(null, tag, context.getKey(), 5);
    }

    public static void logInfo(String tag, CacheContext context) {
        if (null == context) {
            return;
        }

        writeLog(null, tag, context.getKey(), 4);
    }

    public static void logWarn(String tag, String msg, CacheContext context) {
        if (null == context) {
            return;
        }

        writeLog(tag, msg, context.getKey(), 5);
    }

    public static void logInfo(String tag, String msg, CacheContext context) {

        if (null == context) {
            return;
        }

        writeLog(tag, msg, context.getKey(), 4);

    }

    /**
     * This variant has no null guard; a null key finds no context, so the info message is dropped.
     */
    public static void logInfo(String tag, String msg, String key) {
        writeLog(tag, msg, key, 4);
    }

    // type: 4 info, 5 warn, 6 error, 100 error logged even when disabled
    private static void writeLog(String tag, String msg, String key, int type) {
        try {
            if (!isEnabled(key) && type != 100) {
                return;
            }
            String prefix = getConfigString(key);
            // A missing prefix becomes empty, so the tag still begins with the separator.
            if (null == prefix) {
                prefix = "";
            }
            prefix += NativeStringDecoder.decodeString(new byte[]{}, 121);

            if (!TextUtils.isEmpty(tag)) {
                prefix += tag;
            }

            // Any level other than 4, 5, 6 or 100 writes nothing.
            if (type == 4) {
                Logger.info(prefix, msg);
            } else if (type == 5) {
                Logger.warn(prefix, msg);
            } else if (type == 6 || type == 100) {
                Logger.error(prefix, msg);

            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
