/*
 * Unchecked exception that puts a decoded prefix before the given message and keeps the given
 * cause.
 */
package com.bytedance.adsdk.s.errors;

import com.lorrinor.nativecodec.NativeStringDecoder;

public class SdkException extends RuntimeException{
    public SdkException(String m, Throwable t) {
        super(NativeStringDecoder.decode(new byte[]{}, 144) + m,t);
    }
}
