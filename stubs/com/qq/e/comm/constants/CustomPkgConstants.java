package com.qq.e.comm.constants;

/** Stand-in for the GDT ad SDK's CustomPkgConstants (the SDK is served by no registry): this stand-in ships no asset plug-in, so it has no key for one. */
public final class CustomPkgConstants {
    private CustomPkgConstants() {
    }

    public static String getAssetPluginXorKey() {
        return "";
    }
}
