package com.qq.e.comm.constants;

/** Stand-in for the GDT ad SDK's Sig (the SDK is served by no registry): this stand-in ships no asset plug-in, so no signature. */
public final class Sig {
    public static final String ASSET_PLUGIN_SIG = "";

    private Sig() {
    }
}
