/*
 * Loads the TK offline component as a single shared instance and, once it initialises
 * successfully, makes it available to the rest of the SDK. initOfflineCompo records a start time
 * and hands off to the inherited init. onCompoLoaded receives the loaded component and passes it
 * to initCompo, which initialises it with a TkInitConfig and a callback. On success the callback
 * registers a TkComponentsImpl wrapper under TkComponents, sets the shared loaded flag, and
 * notifies the registered TkLoadListeners with source codes and timings. It then reports load
 * metrics and the version, and starts forwarding successful ad request results to the wrapper.
 */
package com.kwad.components.offline.loader;

import android.content.Context;
import android.os.SystemClock;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.components.core.offline.api.tk.TkComponents;
import com.kwad.components.core.offline.api.tk.TkLoadListener;
import com.kwad.components.core.offline.init.BaseOfflineCompoLoader;
import com.kwad.components.core.offline.init.OfflineCompoInitializer;
import com.kwad.components.core.request.AdRequest;
import com.kwad.components.core.request.AdRequestMonitor;
import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.components.offline.api.InitCallBack;
import com.kwad.components.offline.api.tk.ITkOfflineCompo;
import com.kwad.components.offline.api.tk.TkLoggerReporter;
import com.kwad.components.offline.api.tk.model.report.TKDownloadMsg;
import com.kwad.library.solder.lib.Solder;
import com.kwad.sdk.SdkInitState;
import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.core.rule.RuleManager;
import com.kwad.sdk.service.ServiceProvider;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TK离线组件加载器
 */
public final class OfflineCompoLoader extends BaseOfflineCompoLoader {

    @InvokeBy(invokerClass = OfflineCompoInitializer.class, methodId = "initOC")
    public static void initOfflineCompo(Context context) {
        // The timestamp must be taken before init so that offlineLoadTime in initCompo is measured
        // from this call.
        initStartTime = SystemClock.elapsedRealtime();
        getInstance().init(context);
    }

    /**
     * SingletonHolder is initialised by the JVM only when it is first accessed, so INSTANCE is
     * created once, on the first request.
     */
    public static OfflineCompoLoader getInstance() {
        return OfflineCompoLoader.SingletonHolder.getHolderInstance();
    }

    /**
     * These overrides supply the loader's configuration values, and each one is produced by a
     * decoder call at run time.
     */
    @Override
    public final String getTag() {
        return NativeStringDecoder.decodeString(new byte[]{}, 244);
    }

    @Override
    public final boolean isEnabled() {
        return RuleManager.isAllowed();
    }

    @Override
    public final String getReportId() {
        return NativeStringDecoder.decodeString(new byte[]{}, 50);
    }

    @Override
    public final String getPluginPackage() {
        return NativeStringDecoder.decodeString(new byte[]{}, 246);
    }

    @Override
    public final String getPluginVersion() {
        return DecryptStringKt.decodeString(new byte[]{}, 139);
    }

    @Override
    public final String getHostDomain() {
        return NativeStringDecoder.decodeString(new byte[]{}, 149);
    }

    @Override
    public final String getPluginName() {
        return DecryptStringKt.decodeString(new byte[]{}, 20);
    }

    @Override
    public final String getPluginSign() {
        return DecryptStringKt.decodeString(new byte[]{}, 24);
    }

    @Override
    public final String getCompoClassName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 67);
    }

    /**
     * 用于懒加载的单例模式
     */
    public static final class SingletonHolder {
        private static final OfflineCompoLoader INSTANCE = new OfflineCompoLoader();

        public static OfflineCompoLoader getHolderInstance() {
            return INSTANCE;
        }
    }

    @Override
    public final void onCompoLoaded(Context context, boolean isFirstLoad, IOfflineCompo compo) {
        // The cast requires the delivered component to implement ITkOfflineCompo; any other type
        // throws ClassCastException here.
        initCompo(context, isFirstLoad, (ITkOfflineCompo) compo);
    }

    /**
     * 构造方法 私有
     */
    private OfflineCompoLoader() {
    }

    public final void addListener(TkLoadListener listener) {
        if (listener == null) {
            return;
        }
        try {
            // A listener added after a successful load gets one immediate onLoaded(1, 1, 0, 0),
            // the repeat-load codes with zero timings. If that call throws, the exception is
            // reported and the listener is not added.
            if (loaded.get()) {
                listener.onLoaded(1, 1, 0, 0);
            }
            listeners.add(listener);
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public final void removeListener(TkLoadListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    private void notifyListeners(int soSource, int offlineSource, long soLoadTime, long offlineLoadTime) {
        // Each listener runs inside its own try, so a listener that throws is reported and the
        // rest still run.
        for (TkLoadListener listener : listeners) {
            try {
                listener.onLoaded(soSource, offlineSource, soLoadTime, offlineLoadTime);
            } catch (Throwable e) {
                ServiceProvider.reportSdkCaughtException(e);
            }
        }
    }

    private void initCompo(Context context, boolean isFirstLoad, ITkOfflineCompo compo) {
        // soLoadTime is a start timestamp; the success callback subtracts it from the current time
        // to get how long compo.init took. offlineLoadTime is already a duration, measured from
        // initOfflineCompo until now.
        final long soLoadTime = SystemClock.elapsedRealtime();
        final long offlineLoadTime = SystemClock.elapsedRealtime() - initStartTime;
        compo.init(context, new TkInitConfig(), new InitCallBack() {
            @Override
            public final void onError(int errorCode) {
                // On failure nothing is registered and loaded stays false, so listeners are not
                // notified; only the error code is reported.
                reportErrorCode(errorCode);
            }

            @Override
            public final void onSuccess(boolean isFirstLoadSo) {
                try {
                    TkComponentsImpl compoWrapper = new TkComponentsImpl(compo);
                    ComponentManager.register(TkComponents.class, compoWrapper);
                    // The component is registered and loaded is set before notification, so the
                    // wrapper is already registered when listeners receive onLoaded.
                    loaded.set(true);
                    // 2 marks a first load and 1 a repeat; for example, isFirstLoadSo true and
                    // isFirstLoad false give soSource 2 and offlineSource 1.
                    int soSource = isFirstLoadSo ? 2 : 1;
                    int offlineSource = isFirstLoad ? 2 : 1;
                    notifyListeners(soSource, offlineSource, SystemClock.elapsedRealtime() - soLoadTime, offlineLoadTime);
                    // The so load time is recomputed for this report rather than reused from the
                    // notification, so the two values can differ by the time spent notifying
                    // listeners.
                    TkLoggerReporter.get().reportTKSOLoad(DecryptStringKt.decodeString(
                            new byte[]{}, 19), new TKDownloadMsg()
                            .setDownloadState(3)
                            .setOfflineLoadTime(offlineLoadTime)
                            .setSoLoadTime(SystemClock.elapsedRealtime() - soLoadTime)
                            .setInitSdkTimeConsuming(SystemClock.elapsedRealtime() - SdkInitState.getInstance().getInitStartTime())
                            .setThreadPoolCoreSize(Solder.getInstance().getSolderConfig().getThreadPoolCoreSize())
                            .setOfflineSource(offlineSource).setSoSource(soSource)
                            .toJson());
                    reportVersion();
                    // A new request listener is added on every successful init. It forwards result
                    // data only when the request finished with no throwable and the request
                    // object's error code is 0.
                    AdRequestMonitor.addListener(new AdRequestMonitor.RequestListener() {
                        @Override
                        public final void onAdRequestFinish(AdRequest request, AdRequest result, Throwable throwable) {
                            if (throwable == null && request.getErrorCode() == 0) {
                                compoWrapper.onAdResultData(result.getAdResultData());
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Failures after registration are only reported, so loaded can already be true
                    // even if notification or reporting did not finish.
                    ServiceProvider.reportSdkCaughtException(e);
                }
            }
        });
    }

    /**
     * The copy-on-write list lets listeners be added or removed while notifyListeners is
     * iterating, without disturbing that loop.
     */
    private final List<TkLoadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set to true on successful init and never reset in this class; addListener reads it to decide
     * whether to make the immediate callback.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Set in initOfflineCompo and read in initCompo; it stays 0 if initCompo is reached without
     * that call.
     */
    private static long initStartTime;
}
