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
}
