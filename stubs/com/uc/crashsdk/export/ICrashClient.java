package com.uc.crashsdk.export;

import java.io.File;

/** Stand-in for the crash SDK's client interface (served by no registry): what the SDK tells its host around a crash. */
public interface ICrashClient {
    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean isNativeCrash);

    void onClientProcessLogGenerated(String processName, File logFile, String logType);

    File onBeforeUploadLog(File logFile);

    String onGetCallbackInfo(String category, boolean isJavaCrash);

    void onLogGenerated(File logFile, String logType);
}
