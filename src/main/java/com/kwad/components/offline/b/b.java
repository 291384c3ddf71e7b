/*
 * Loads and wires up an offline player component through a lazily created singleton. The static aa
 * entry calls init on that singleton, and the override a(Context, boolean, IOfflineCompo) casts
 * the component it receives and initializes it with a c config and a callback. On success, the
 * callback registers an a_2 wrapper with d under an interface key and then signals readiness
 * through pK. On failure, the error code goes to aq.
 */
package com.kwad.components.offline.b;

import android.content.Context;
import android.os.Build;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.components.offline.api.InitCallBack;
import com.kwad.components.offline.api.adWaynePlayer.IAdWaynePlayerOfflineCompo;
import com.kwad.sdk.components.d;
import com.kwad.sdk.core.config.e;
import com.kwad.sdk.service.ServiceProvider;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class b extends com.kwad.components.core.n.b.a_2 {
    /**
     * Delegates to the private constructor; the holder class uses this form to build the single
     * instance.
     */
    public b(byte marker) {
        this();
    }

    @InvokeBy(
            invokerClass = com.kwad.components.core.n.b.b_2.class,
            methodId = "initOC"
    )
    public static void aa(Context context) {
        b.vG().init(context);
    }

    private static b vG() {
        return a.vH();
    }

    private b() {
    }

    /**
     * These static bridges let the anonymous callback below invoke pK and aq on the outer
     * instance.
     */
    public static void a(b compo) {
        compo.pK();
    }

    public static void a(b compo, int error) {
        compo.aq(error);
    }

    @Override
    public final void a(Context context, boolean success, IOfflineCompo compo) {
        // The cast throws ClassCastException if the component received is not an
        // IAdWaynePlayerOfflineCompo.
        this.a(context, (IAdWaynePlayerOfflineCompo) compo);
    }

    @Override
    public final String getTag() {
        return NativeStringDecoder.decodeString(new byte[]{}, 93);
    }

    @Override
    public final boolean isEnabled() {
        // Three checks must all pass: the device is at level 18 or higher, it meets the configured
        // minimum, and the boolean flag is set. With a configured minimum of 21, a device at level
        // 19 is disabled even if the flag is set, while level 24 passes if the flag is true.
        int intConfig = e.a(com.kwad.sdk.core.config.c.azc);
        int n = Build.VERSION.SDK_INT;
        return n >= 18 && n >= intConfig && e.b(com.kwad.sdk.core.config.c.ayZ);
    }

    @Override
    public final String pL() {
        return NativeStringDecoder.decodeString(new byte[]{}, 214);
    }

    @Override
    public final String pM() {
        return DecryptStringKt.decodeString(new byte[]{}, 151);
    }

    @Override
    public final String pN() {
        return DecryptStringKt.decodeString(new byte[]{}, 84);
    }

    @Override
    public final String pO() {
        return DecryptStringKt.decodeString(new byte[]{}, 91);
    }

    @Override
    public final String pP() {
        return DecryptStringKt.decodeString(new byte[]{}, 222);
    }

    @Override
    public final String pQ() {
        return DecryptStringKt.decodeString(new byte[]{}, 171);
    }

    @Override
    public final String pR() {
        return NativeStringDecoder.decodeString(new byte[]{}, 255);
    }

    private void a(Context context, IAdWaynePlayerOfflineCompo adWayneCompo) {
        adWayneCompo.init(context, new c(), new InitCallBack() {
            @Override
            public final void onError(int error) {
                b.a(b.this, error);
            }

            @Override
            public final void onSuccess(boolean justDownloaded) {
                try {
                    // 注册组件实现
                    d.a(com.kwad.components.core.n.a.a.a.class, new a_2(adWayneCompo));
                    b.a(b.this);
                } catch (Throwable t) {
                    ServiceProvider.reportSdkCaughtException(t);
                }
            }
        });
    }

    // 单例持有类
    public static final class a {
        /**
         * Built when the holder class is first initialized on the first vH call, which the JVM
         * does once and under a lock.
         */
        private static final b agY = new b((byte) 0);

        public static b vH() {
            return agY;
        }
    }
}
