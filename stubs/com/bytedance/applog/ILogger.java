package com.bytedance.applog;

/** Stand-in for the AppLog analytics SDK's logger (the SDK is served by no registry). */
public interface ILogger {
    void log(String msg, Throwable error);
}
