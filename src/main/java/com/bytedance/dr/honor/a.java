/*
 * Handles a binder callback that carries a result code and a Bundle: it logs both, and on success
 * keeps one string from the Bundle in a field for other code to read.
 */
package com.bytedance.dr.honor;

import android.os.Bundle;

import app.util.codec.StringDecoder;
import com.bytedance.applog.log.LoggerImpl;
import com.bytedance.dr.aidl.e;

import app.protect.strings.cipher.runtime.StringCipher;

public class a extends e.a {

    /**
     * Stays empty until a successful callback. It is volatile so that another thread sees the
     * binder thread's write, and it becomes null if the Bundle lacks the key.
     */
    public volatile String a_4 = "";


    @Override
    public void a(int i, long l, boolean b, float v, double d, String s) {
        // not used by this callback
    }

    @Override
    public void a(int resultCode, Bundle resultData) {
        LoggerImpl.global().debug(StringDecoder.decode(new byte[]{}, 236) + resultCode + StringCipher.decrypt(new byte[]{}, 199) + resultData);
        if (resultCode == 0 && resultData != null) {
            a_4 = resultData.getString(StringDecoder.decode(new byte[]{}, 9));
            LoggerImpl.global().debug(com.bytedance.bdtracker.a.a(StringDecoder.decode(new byte[]{}, 205)).append(a_4).toString());
        }
    }
}
