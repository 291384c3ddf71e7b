/*
 * Handles a binder callback that carries a result code and a Bundle: it logs both, and on success
 * keeps one boolean flag from the Bundle in a field for other code to read.
 */
package com.bytedance.dr.honor;

import android.os.Bundle;

import app.util.codec.StringDecoder;
import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.dr.aidl.e;

import app.protect.strings.cipher.runtime.StringCipher;

public class b extends e.a {

    /**
     * Stays false until a successful callback, and also when the key is absent, since getBoolean
     * then returns false. It is volatile so that another thread sees the binder thread's write.
     */
    public volatile boolean a_4 = false;


    @Override
    public void a(int i, long l, boolean b, float v, double d, String s) {
        // not used by this callback
    }

    @Override
    public void a(int resultCode, Bundle resultData) {
        LoggerImpl.global().debug(StringCipher.decrypt(new byte[]{}, 151) + resultCode + StringCipher.decrypt(new byte[]{}, 120) + resultData);
        if (resultCode == 0 && resultData != null) {
            a_4 = resultData.getBoolean(StringCipher.decrypt(new byte[]{}, 204));
            LoggerImpl.global().debug(com.bytedance.bdtracker.a.a(StringDecoder.decode(new byte[]{}, 235)).append(a_4).toString());
        }
    }
}
