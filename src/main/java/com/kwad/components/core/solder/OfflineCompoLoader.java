/*
 * Loads a component either from the host's own class loader or as a plugin fetched and installed
 * through Solder, then creates an instance of a named class and hands it to the subclass. Entry is
 * init: when isEnabled holds it records startTime and calls startLoad, otherwise it only asks
 * Solder to update the plugin package. The plugin callbacks, the request builder and the class
 * loading all report events with a duration measured from startTime and with the shared loadInfo
 * string, which the callbacks overwrite as loading moves along. Subclasses supply identity,
 * request settings and the onCompoLoaded hook.
 */
package com.kwad.components.core.solder;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwad.components.core.ComponentConfig;
import com.kwad.components.core.commercial.CommercialDetailLogger;
import com.kwad.components.core.commercial.CommercialLogger;
import com.kwad.components.offline.api.IOfflineCompo;
import com.kwad.library.plugin.PluginLoader;
import com.kwad.library.solder.lib.Solder;
import com.kwad.library.solder.lib.PluginManager;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.callback.PluginCallback;
import com.kwad.library.solder.lib.request.PluginRequest;
import com.kwad.library.solder.lib.task.PluginTask;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.network.idc.IdcManager;
import com.kwad.sdk.service.ServiceProvider;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public abstract class OfflineCompoLoader<T extends IOfflineCompo<?>> {
    /**
     * Set from elapsedRealtime when init runs with isEnabled true; until then it stays 0, so
     * getDuration returns the time since boot instead of the load time.
     */
    private long startTime;
    /**
     * Starts empty and is overwritten by onReady and onInstalled; it goes into most reports and
     * decides the hasError flag in onSuccess.
     */
    private String loadInfo = "";

    /**
     * Never throws: any Throwable from the enabled branch goes to reportSdkCaughtException, and
     * the disabled branch swallows its own.
     */
    public final void init(final Context context) {
        try {
            if (isEnabled()) {
                // Set before the report below, so that first reported duration is close to zero.
                startTime = SystemClock.elapsedRealtime();
                CommercialLogger.reportLongEvent(getReportId(), getDuration());
                Logger2.debug(getTag(), DecryptStringKt.decodeString(new byte[]{}, 184));
                startLoad(context);
            } else {
                try {
                    Logger2.debug(getTag(), NativeStringDecoder.decodeString(new byte[]{}, 189));
                    // With loading disabled only an update of the package is requested; a failure
                    // here is dropped without any report.
                    Solder.update(context, getPluginPackage());
                } catch (Throwable ignored) {

                }
            }
        } catch (Throwable tr) {
            ServiceProvider.reportSdkCaughtException(tr);
        }
    }

    /**
     * Reports code 5001 with the caller's reason appended to the message and the current loadInfo.
     */
    public final void reportLoadFailure(int reason) {
        Logger2.debug(getTag(), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 20)).append(getDuration()).toString());
        CommercialLogger.reportFlaggedEvent(getReportId(),
                getDuration(),
                5001,
                new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 59)).append(reason).toString(),
                loadInfo);
    }

    public final void reportVersionCode() {
        Logger2.debug(getTag(), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 69)).append(getDuration()).toString());
        // Reads the version from the PluginManager singleton's config, not from a particular task.
        int versionCode = PluginManager.getInstance().getConfig().getVersionCode();
        CommercialLogger.reportVersionCodeEvent(getReportId(), getDuration(), versionCode);
    }

    private void startLoad(final Context context) {
        if (ComponentConfig.isLocalMode) {
            // Load the component from the host class loader instead of a plugin
            Logger2.debug(getTag(), NativeStringDecoder.decodeString(new byte[]{}, 156));
            // The class loader that loaded this subclass is used directly, and hasError is always
            // false on this path.
            loadCompoClass(context, false, getClass().getClassLoader());
        } else {
            // The request is built before the log line so the logged text shows the exact request
            // handed to Solder.load.
            final PluginRequest request = createPluginRequest();
            Logger2.debug(getTag(), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 113)).append(request).toString());
            Solder.load(context, request, new PluginCallback<PluginTask, PluginLoader>() {
                // Set in onReady and read in onLoaded; if onLoaded runs without an earlier onReady
                // it is 0, and the timed duration becomes the time since boot.
                public long loadStartTime;

                @Override
                public void onStart(PluginTask task) {
                    super.onStart(task);
                    Logger2.debug(getTag(), DecryptStringKt.decodeString(new byte[]{}, 155));
                    CommercialLogger.reportStartEvent(getReportId(), getDuration(), loadInfo);
                }

                @Override
                public void onCanceled(PluginTask task) {
                    super.onCanceled(task);
                    Logger2.debug(getTag(), NativeStringDecoder.decodeString(new byte[]{}, 164));
                    CommercialLogger.reportCanceledEvent(getReportId(), getDuration(), loadInfo);
                }

                @Override
                public void onReady(PluginTask task) {
                    super.onReady(task);
                    loadStartTime = SystemClock.elapsedRealtime();
                    // The choice depends only on whether the task reports coming from cache.
                    loadInfo = task.isFromCache() ? DecryptStringKt.decodeString(new byte[]{}, 3) : NativeStringDecoder.decodeString(new byte[]{}, 65);
                    Logger2.debug(getTag(), DecryptStringKt.decodeString(new byte[]{}, 167));
                    CommercialDetailLogger.reportKeyedEvent(getReportId(), getDuration(), loadInfo);
                }

                @Override
                public void onInstalled(PluginTask task) {
                    super.onInstalled(task);
                    Logger2.debug(getTag(), NativeStringDecoder.decodeString(new byte[]{}, 202));
                    // If this runs after onReady, it replaces the value onReady stored, which
                    // changes the hasError flag computed in onSuccess.
                    loadInfo = DecryptStringKt.decodeString(new byte[]{}, 194);
                    CommercialLogger.reportInstallEvent(getReportId(), getDuration(), task.getManager().getConfig().getVersionCode());
                }

                @Override
                public void onSuccess(PluginTask task, final PluginLoader loader) {
                    super.onSuccess(task, loader);
                    Logger2.debug(getTag(), DecryptStringKt.decodeString(new byte[]{}, 123));
                    CommercialLogger.reportKeyedEvent(getReportId(), getDuration(), loadInfo);
                    // hasError is true unless loadInfo equals one particular string; with loadInfo
                    // still empty, for example, it is true.
                    loadCompoClass(context, !NativeStringDecoder.decodeString(new byte[]{}, 193).equals(loadInfo), loader.getPluginLoader());
                }

                @Override
                public void onLoaded(PluginTask task) {
                    super.onLoaded(task);
                    Logger2.debug(getTag(), DecryptStringKt.decodeString(new byte[]{}, 60));
                    // Measures from onReady to now; with loadStartTime 5,000 and now 5,800 the
                    // reported time is 800 ms.
                    long duration = SystemClock.elapsedRealtime() - loadStartTime;
                    CommercialDetailLogger.reportTimedEvent(getReportId(), getDuration(), duration, loadInfo);
                }

                @Override
                public void onError(PluginTask task, PluginError error) {
                    super.onError(task, error);
                    // Only tasks whose state is 1 get the extra detail report; every error gets
                    // the main flagged report below.
                    if (task.getState() == 1) {
                        CommercialDetailLogger.reportFlaggedEvent(getReportId(), getDuration(), error.getCode(), loadInfo, error.getMessage());
                    }
                    CommercialLogger.reportFlaggedEvent(getReportId(), getDuration(), error.getCode(), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 62)).append(error.getMessage()).toString(), loadInfo);
                    Logger2.debug(getTag(), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 6)).append(error).toString());
                }
            });
        }
    }

    /**
     * Milliseconds since init started the load, boot sleep included; startTime 10,000 and now
     * 12,500 give 2,500.
     */
    private long getDuration() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    private PluginRequest createPluginRequest() {
        PluginRequest request = new PluginRequest();
        request.packageName = getPluginPackage();
        request.enable = true;
        request.forceUpdate = false;
        request.downloadUrl = IdcManager.getInstance()
                .resolveHost(getHostDomain());
        request.version = getPluginVersion();
        request.pluginName = getPluginName();
        // A signature and its check are added only while isSignCheck is on; otherwise
        // getPluginSign is never called.
        if (ComponentConfig.isSignCheck) {
            request.signature = getPluginSign();
            request.checkSignature = true;
        }

        // An empty name, package, version or host domain causes a 6001 report, but the request is
        // still returned and used.
        if (TextUtils.isEmpty(getPluginName()) || TextUtils.isEmpty(getPluginPackage()) || TextUtils.isEmpty(getPluginVersion()) ||
                TextUtils.isEmpty(getHostDomain())) {
            CommercialLogger.reportFlaggedEvent(getReportId(),
                    getDuration(),
                    6001,
                    DecryptStringKt.decodeString(new byte[]{}, 76),
                    loadInfo);
        }

        return request;
    }

    /**
     * Called at the start of each class load, from both the local and the plugin path.
     */
    private void reportElapsed() {
        Logger2.debug(getTag(), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 155)).append(getDuration()).toString());
        CommercialLogger.reportBasicEvent(getReportId(),
                getDuration());
    }

    private void loadCompoClass(final Context context,
                                final boolean hasError,
                                final ClassLoader loader) {
        reportElapsed();
        final String className = getCompoClassName();
        try {
            // Needs a public no-argument constructor; the instance is only checked as an
            // IOfflineCompo before being passed on as T.
            final IOfflineCompo<?> compo = (IOfflineCompo<?>) loader.loadClass(className).newInstance();
            Logger2.debug(getTag(), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 37)).append(compo.getClass().getName())
                    .append(NativeStringDecoder.decodeString(new byte[]{}, 102)).append(hasError)
                    .append(NativeStringDecoder.decodeString(new byte[]{}, 198)).append(loader).toString()
            );
            onCompoLoaded(context, hasError, (T) compo);
        } catch (Throwable e) {
            // This catch also covers exceptions thrown by onCompoLoaded itself, so a failure
            // inside the subclass is also reported as 4005 and logged with the class name.
            CommercialLogger.reportFlaggedEvent(getReportId(),
                    getDuration(),
                    4005,
                    DecryptStringKt.decodeString(new byte[]{}, 223), loadInfo);
            Logger2.error(getTag(),
                    new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 51)).append(className).toString(),
                    e);
        }
    }

    /**
     * Receives the new instance and the hasError flag; it may run on whatever thread Solder uses
     * for onSuccess, or synchronously inside init in local mode.
     */
    public abstract void onCompoLoaded(Context context, boolean hasError,
                                       T compo);

    public abstract String getTag();

    /**
     * When this returns false, init skips loading and only requests an update.
     */
    public abstract boolean isEnabled();

    public abstract String getReportId();

    /**
     * This and the next three getters must return non-empty values, or createPluginRequest files a
     * 6001 report.
     */
    public abstract String getPluginName();

    public abstract String getPluginPackage();

    public abstract String getPluginVersion();

    public abstract String getHostDomain();

    /**
     * Only read when ComponentConfig.isSignCheck is set.
     */
    public abstract String getPluginSign();

    /**
     * Fully qualified name looked up through the chosen class loader; if lookup or instantiation
     * fails, the failure is reported as 4005.
     */
    public abstract String getCompoClassName();
}
