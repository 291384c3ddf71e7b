/*
 * Holds crash context on one shared instance and writes it, with the throwable, as one block to
 * the logger published in LogAdapter.logger. Every setter and logCrash first re-reads that logger.
 * When it is null, a setter drops its value and logCrash writes nothing. The setters return the
 * instance so they can be chained before a crash, and logCrash later reads the stored process id,
 * version code and config.
 */
package com.bytedance.sdk.openadsdk.core.logging;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.LogProxy;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.utils.Base64Util;

public class CrashReporter {

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static CrashReporter instance = new CrashReporter();
    private AdInfo config;
    /**
     * Refreshed from LogAdapter.logger on each availability check, so it follows whatever logger
     * is current at call time.
     */
    private volatile LogProxy logger;
    private int processId;
    private int versionCode;

    private String getConfigJson() {
        // Gives an empty string when no config was stored, otherwise the Base64 encoding of the
        // config's JSON text.
        return this.config != null ? Base64Util.encode(this.config.toJson()).toString() : "";
    }

    private boolean isLoggerAvailable() {
        this.logger = LogAdapter.logger;
        return this.logger != null;
    }

    public static CrashReporter getInstance() {
        return instance;
    }

    public CrashReporter setConfig(AdInfo adInfo) {
        // Here and in the other setters, a value set while no logger exists is lost, and the field
        // keeps its earlier value (0 or null by default).
        if (isLoggerAvailable()) {
            this.config = adInfo;
        }
        return this;
    }

    public CrashReporter setProcessId(int processId) {
        if (isLoggerAvailable()) {
            this.processId = processId;
        }
        return this;
    }

    public CrashReporter setVersionCode(int versionCode) {
        if (isLoggerAvailable()) {
            this.versionCode = versionCode;
        }
        return this;
    }

    public void logCrash(Thread thread, Throwable th) {
        String tag;
        if (isLoggerAvailable()) {
            if (thread != null) {
                // The tag is the thread name, a fixed separator and the thread id; a null thread
                // gives an empty tag.
                tag = thread.getName() + DecryptStringKt.decodeString(new byte[0], 86) + thread.getId();
            } else {
                tag = "";
            }
            // Writes under that tag, in this order: a fixed header, the process id, the version
            // code, the encoded config, the throwable and a fixed footer.
            this.logger.log(tag, NativeStringDecoder.decodeString(new byte[0], 160));
            this.logger.log(tag, new StringBuilder(DecryptStringKt.decodeString(new byte[0], 227)).append(this.processId).toString());
            this.logger.log(tag, new StringBuilder(NativeStringDecoder.decodeString(new byte[0], 30)).append(this.versionCode).toString());
            this.logger.log(tag, getConfigJson());
            this.logger.log(tag, th);
            this.logger.log(tag, NativeStringDecoder.decodeString(new byte[0], 154));
            // Flushes the writer of LogAdapter.logger so the buffered block is pushed out at once.
            LogAdapter.logger.getWriter().flush();
        }
    }
}
