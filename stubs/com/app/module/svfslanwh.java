// Stand-in for the ad layer's native bridge class (its native library is not in the tree): it passes the texts it is
// handed through unchanged, so a request's JSON and a slot key come back as given.
package com.app.module;

public final class svfslanwh {
    private svfslanwh() {
    }

    /** The request JSON for a slot placed at x, y with a width and height. */
    public static String zGLRDNMJ(String json, int x, int y, int width, int height, int flags) {
        return json;
    }

    /** The slot key as the ad layer keeps it. */
    public static String CNVHqnN(String key) {
        return key;
    }

    /** A slot key in plain form. */
    public static String jwwnZrNYCDalQK(String key) {
        return key;
    }

    /** Whether a slot key names a slot. */
    public static boolean TZwq(String key) {
        return key != null && !key.isEmpty();
    }

    /** Drops what the bridge keeps for a slot (it keeps nothing). */
    public static void erbLnBXMtNLZzNC(String key) {
    }
}
