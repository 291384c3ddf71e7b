/*
 * Unchecked exception whose message is the two given strings joined by a decoded separator.
 */
package com.bytedance.adsdk.s.errors;

import app.util.codec.DecryptStringKt;

public class PairException extends RuntimeException{
    public PairException(String m, String p) {
        super(m+DecryptStringKt.decrypt(new byte[]{}, 87)+p);
    }
}
