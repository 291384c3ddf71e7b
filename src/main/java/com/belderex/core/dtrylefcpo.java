package com.belderex.core;

public final class dtrylefcpo {
    
    private dtrylefcpo() {
    }
    
    // Implemented in the native library.
    public static native String LarFUF();
}
