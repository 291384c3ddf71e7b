/*
 * Loads and wires up an offline component through a lazily created singleton, and also hooks its
 * log into the SDK and tracks config updates. The static aa entry calls init on the singleton, and
 * the override a(Context, boolean, IOfflineCompo) casts the component and initializes it with a d
 * config and a callback. On success, the callback registers an adapter with d under an interface
 * key, then passes a c built from the adapter's log to com.kwad.sdk.core.d.c.a. It then signals
 * readiness through pK and subscribes to config responses so the log hookup and the adapter's
 * settings are refreshed. On failure, the error code goes to aq.
 */
package com.kwad.components.offline.c;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.components.core.solder.a_2;
import com.kwad.components.core.request.h;
import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.components.offline.api.InitCallBack;
import com.kwad.components.offline.api.obiwan.IObiwanOfflineCompo;
import com.kwad.sdk.core.config.e;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.service.ServiceProvider;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class b extends a_2 {
    public b(byte marker) {
        this();
    }

    @InvokeBy(
            invokerClass = com.kwad.components.core.n.b.b_2.class,
            methodId = "initOC"
    )
    public static void aa(Context context) {
        b.vI().init(context);
    }

    private static b vI() {
        return a.vJ();
    }

    private b() {
    }

    /**
     * Static bridges so the anonymous callback can invoke pK and aq on the outer instance.
     */
    public static void a(b compo) {
        compo.pK();
    }

    public static void a(b compo, int error) {
        compo.aq(error);
    }

    @Override
    public final void a(Context context, boolean justDownloaded, IOfflineCompo compo) {
        // Throws ClassCastException if the component is not an IObiwanOfflineCompo.
        this.a(context, (IObiwanOfflineCompo) compo);
    }

    @Override
    public final String getTag() {
        return DecryptStringKt.decodeString(new byte[]{}, 6);
    }

    @Override
    public final boolean isEnabled() {
        // Enabled by a single boolean config flag, with no platform level check.
        return e.b(com.kwad.sdk.core.config.c.axE);
    }

    @Override
    public final String pL() {
        return DecryptStringKt.decodeString(new byte[]{}, 129);
    }

    @Override
    public final String pM() {
        return DecryptStringKt.decodeString(new byte[]{}, 223);
    }

    @Override
    public final String pN() {
        return NativeStringDecoder.decodeString(new byte[]{}, 67);
    }

    @Override
    public final String pO() {
        return NativeStringDecoder.decodeString(new byte[]{}, 253);
    }

    @Override
    public final String pP() {
        return DecryptStringKt.decodeString(new byte[]{}, 132);
    }

    @Override
    public final String pQ() {
        return DecryptStringKt.decodeString(new byte[]{}, 115);
    }

    @Override
    public final String pR() {
        return DecryptStringKt.decodeString(new byte[]{}, 40);
    }

    private void a(Context context, IObiwanOfflineCompo obiwanCompo) {
        obiwanCompo.init(context, new d(), new InitCallBack() {
            @Override
            public final void onError(int error) {
                b.a(b.this, error);
            }

            @Override
            public final void onSuccess(boolean justDownloaded) {
                try {
                    // One adapter instance is shared by the registration, the log hookup and the
                    // config listener below, so all of them act on the same component.
                    com.kwad.components.offline.c.a adapter = new com.kwad.components.offline.c.a(obiwanCompo);
                    com.kwad.sdk.components.d.a(com.kwad.components.core.n.a.d.a.class, adapter);
                    com.kwad.sdk.core.d.c.a(new c(adapter.getLog()));
                    // Readiness is signaled before the config listener is registered. If an
                    // earlier step throws, pK is never called and the catch reports the throwable.
                    b.a(b.this);
                    // 配置更新时同步日志与组件配置
                    h.b(new h.a() {
                        // Both listener callbacks route here. When e.a reports the flag as set, a
                        // new c around the adapter's current log is passed to
                        // com.kwad.sdk.core.d.c.a, otherwise null is passed. After that, the
                        // adapter reloads its own configs.
                        private void updateConfigs() {
                            com.kwad.sdk.core.d.c.a(
                                    e.a(com.kwad.sdk.core.config.c.axE) ?
                                            new c(adapter.getLog()) : null);
                            adapter.updateConfigs();
                        }

                        @Override
                        public final void d(@NonNull SdkConfigData response) {
                            updateConfigs();
                        }

                        @Override
                        public final void rF() {
                            updateConfigs();
                        }
                    });
                } catch (Throwable t) {
                    // Any throwable from the steps above, including listener registration, is
                    // reported here instead of propagating out of onSuccess.
                    ServiceProvider.reportSdkCaughtException(t);
                }
            }
        });
    }

    // 单例持有类
    public static final class a {
        /**
         * Created once, on first access to the holder class, through the marker constructor.
         */
        private static final b ahs = new b((byte) 0);

        public static b vJ() {
            return ahs;
        }
    }
}
