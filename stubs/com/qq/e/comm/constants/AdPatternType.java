package com.qq.e.comm.constants;


/** Stand-in for the GDT ad SDK's AdPatternType (the SDK is served by no registry; an ad service is not rebuilt): the ad pattern constants the program compares. */
public final class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;

    private AdPatternType() {
    }
}
