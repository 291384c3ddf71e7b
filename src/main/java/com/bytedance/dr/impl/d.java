/*
 * Gets the identifier in two steps. First it tries a value in Settings.Global. Only when that is
 * missing, empty or unreadable does it fall back to b's bind path. There it binds an explicit
 * component and passes the app's own package name to the service method. The Context from the
 * constructor is kept for that package name, because the adapter's method receives only the
 * service.
 */
package com.bytedance.dr.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.codec.StringDecoder;
import com.bytedance.bdtracker.u5;
import com.bytedance.dr.OaidApi;

import app.protect.strings.cipher.runtime.StringCipher;

public class d extends b<com.bytedance.dr.aidl.a> {
    /**
     * Held so the adapter can pass this app's package name to the remote call.
     */
    public final Context c;
    public d(Context context) {
        super(StringCipher.decrypt(new byte[]{}, 90));
        this.c = context;
    }

    @Override
    public String getName() {
        return StringCipher.decrypt(new byte[]{}, 10);
    }

    @Override
    public Intent a(Context context) {
        Intent intent = new Intent();
        // Only a fixed component is named. The context argument is not used.
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 194)));
        return intent;
    }

    @Override
    public u5.b<com.bytedance.dr.aidl.a, String> a() {
        return new u5.b<com.bytedance.dr.aidl.a, String>() {
            @Override
            public com.bytedance.dr.aidl.a a(IBinder binder) {
                return com.bytedance.dr.aidl.a.a_2.a(binder);
            }

            @Override
            public String a(com.bytedance.dr.aidl.a service) throws RemoteException {
                String result = null;
                if (service != null) {
                    String packageName = d.this.c.getPackageName();
                    // The cast assumes service is the proxy a_3.
                    result = ((com.bytedance.dr.aidl.a.a_2.a_3) service).a(packageName);
                }
                return result;
            }
        };
    }

    @Override
    public OaidApi.a getOaid(@NonNull Context context) {
        try {
            // Settings.Global exists only from API 17, so older devices go straight to binding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String oaid = Settings.Global.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 208));
                // Only field a is filled. An empty or null setting falls through to binding.
                if (!TextUtils.isEmpty(oaid)) {
                    OaidApi.a info = new OaidApi.a();
                    info.a = oaid;
                    return info;
                }
            }
        } catch(Throwable th) {
            th.printStackTrace();
        }
        return super.getOaid(context);
    }
}
