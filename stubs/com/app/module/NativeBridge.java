// Stand-in for the program's native check (a native library, not in the tree): with no native code here,
// no status passes it.
package com.app.module;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static boolean isValid(String status) {
        return false;
    }
}
