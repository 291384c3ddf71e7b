package com.qq.e.ads.cfg;


/** Stand-in for the GDT ad SDK's MultiProcessFlag (the SDK is served by no registry; an ad service is not rebuilt): keeps the flag. */
public final class MultiProcessFlag {
    private static boolean multiProcess;

    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
