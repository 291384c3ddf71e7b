package com.umeng.umcrash;

/** Stand-in for the Umeng crash SDK's callback (served by no registry): the user data added to a crash report. */
public interface UMCrashCallback {
    String onCallback();
}
