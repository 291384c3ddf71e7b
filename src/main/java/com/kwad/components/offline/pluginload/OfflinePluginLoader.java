/*
 * Loads an offline plugin through SolderApi, choosing one of four configurations from two flags:
 * whether the device is arm64 and whether the tk-lite variant is enabled. load builds a
 * PluginConfig holding the update URL, replacement URL, version, MD5 and extra parameters, copies
 * the dependency of any plugin loader already returned for the fixed name, and passes everything
 * to SolderApi.load with a listener. The listener forwards failure, load and pre-update events to
 * the caller's SoLoadListener and reports download start, success and failure through
 * TkLoggerReporter. Download duration comes from the static start time that the pre-update hook
 * stores and the post-update hook reads back.
 */
package com.kwad.components.offline.pluginload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.offline.api.core.soloader.SoLoadListener;
import com.kwad.components.offline.api.tk.TkLoggerReporter;
import com.kwad.components.offline.api.tk.model.report.TKDownloadMsg;
import com.kwad.library.plugin.PluginLoader;
import com.kwad.library.solder.api.SolderApi;
import com.kwad.library.solder.lib.config.PluginConfig;
import com.kwad.library.solder.lib.core.Plugin;
import com.kwad.library.solder.lib.core.PluginRequest;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.listener.PluginListenerAdapter;
import com.kwad.library.solder.lib.update.PluginUpdateRequest;
import com.kwad.sdk.core.config.ConfigRegistry;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.network.idc.IdcManager;
import com.kwad.sdk.utils.AbiUtil;
import com.kwad.sdk.utils.FormatUtils;

import app.util.codec.text.StringDecryptor;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OfflinePluginLoader {
    /**
     * Set to true when load starts and not cleared anywhere in this class, so every later call to
     * load returns at once without touching its listener.
     */
    private static final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Elapsed-realtime timestamp taken when a download begins; the completion report subtracts it
     * from the current elapsed time to get the download duration.
     */
    private static long downloadStartTime;

    // 完整版与 tk-lite 使用不同的参数键
    private static final String fileNameKeyLegacy = FormatUtils.format(NativeStringDecoder.decodeString(new byte[]{}, 28), NativeStringDecoder.decodeString(new byte[]{}, 16));
    private static final String fileNameKeyTkLite = FormatUtils.format(NativeStringDecoder.decodeString(new byte[]{}, 12), StringDecryptor.decodeString(new byte[]{}, 147));
    private static final String versionKeyLegacy = FormatUtils.format(StringDecryptor.decodeString(new byte[]{}, 138), NativeStringDecoder.decodeString(new byte[]{}, 135));
    private static final String versionKeyTkLite = FormatUtils.format(StringDecryptor.decodeString(new byte[]{}, 96), NativeStringDecoder.decodeString(new byte[]{}, 60));
    /**
     * The ABI, size and MD5 keys below are used by both variants; only the values stored under
     * them change with the ABI branch.
     */
    private static final String abiKey = FormatUtils.format(NativeStringDecoder.decodeString(new byte[]{}, 177), NativeStringDecoder.decodeString(new byte[]{}, 221));
    private static final String sizeKey = FormatUtils.format(StringDecryptor.decodeString(new byte[]{}, 178), StringDecryptor.decodeString(new byte[]{}, 223));
    private static final String md5Key = FormatUtils.format(NativeStringDecoder.decodeString(new byte[]{}, 19), StringDecryptor.decodeString(new byte[]{}, 54));
    /**
     * Stays null until useTkLite first runs, then holds its answer so the config is read only
     * once.
     */
    private static Boolean cachedUseTkLite = null;

    /**
     * Stores the value and returns it unchanged; the listener calls it when a download is about to
     * start.
     */
    public static long setDownloadStartTime(long downloadStartTime) {
        OfflinePluginLoader.downloadStartTime = downloadStartTime;
        return downloadStartTime;
    }

    public static void load(Context context, @NonNull SoLoadListener soLoadListener) {
        // Because of the early return, a repeated call gets no success or failure callback at all.
        if (loading.get()) {
            return;
        }
        loading.set(true);
        String replaceUrl;
        String pluginMd5;
        HashMap<String, String> params = new HashMap<>();
        String pluginUrl;
        // Read once so that every variant-dependent choice below, including the version, comes
        // from the same answer.
        boolean mUseTkLite = useTkLite();
        // arm64 devices take the first branch and all other devices take the second; each branch
        // sets the plugin URL, replace URL, MD5 and the extra parameter map.
        if (AbiUtil.isArm64(context)) {
            pluginUrl = SdkConfigFacade.getArm64PluginUrl();
            // TextUtils.isEmpty is true for both null and "", so either result from the config
            // falls back to the built-in URL for the chosen variant.
            if (TextUtils.isEmpty(pluginUrl)) {
                if (mUseTkLite) {
                    pluginUrl = NativeStringDecoder.decodeString(new byte[]{}, 26);
                } else {
                    pluginUrl = NativeStringDecoder.decodeString(new byte[]{}, 14);
                }
            }

            if (mUseTkLite) {
                replaceUrl = NativeStringDecoder.decodeString(new byte[]{}, 25);
            } else {
                replaceUrl = NativeStringDecoder.decodeString(new byte[]{}, 109);
            }

            if (mUseTkLite) {
                pluginMd5 = StringDecryptor.decodeString(new byte[]{77, 70, 86, 108, 68, 68, 73, 55, 72, 89, 55, 78, 109, 74, 77, 54, 69, 122, 104, 113, 122, 51, 54, 67, 69, 69, 83, 53, 110, 86, 55, 47, 54, 86, 81, 48, 99, 53, 111, 78, 113, 55, 85, 61, 10}, 0);
            } else {
                pluginMd5 = StringDecryptor.decodeString(new byte[]{78, 81, 48, 43, 67, 106, 111, 121, 70, 111, 113, 98, 107, 99, 86, 107, 71, 87, 99, 56, 121, 105, 55, 81, 69, 48, 80, 112, 110, 65, 51, 51, 52, 49, 77, 119, 99, 90, 103, 77, 113, 114, 65, 61, 10}, 24);
            }

            // Only the chosen variant's own file-name and version keys are written, so the map
            // never carries both variants' keys.
            if (mUseTkLite) {
                params.put(fileNameKeyTkLite, NativeStringDecoder.decodeString(new byte[]{}, 207));
                params.put(versionKeyTkLite, NativeStringDecoder.decodeString(new byte[]{}, 93));
            } else {
                params.put(fileNameKeyLegacy, StringDecryptor.decodeString(new byte[]{}, 178));
                params.put(versionKeyLegacy, StringDecryptor.decodeString(new byte[]{}, 82));
            }

            params.put(abiKey, StringDecryptor.decodeString(new byte[]{}, 161));
            params.put(sizeKey, StringDecryptor.decodeString(new byte[]{}, 172));
            params.put(md5Key, NativeStringDecoder.decodeString(new byte[]{}, 158));
        } else {
            pluginUrl = SdkConfigFacade.getArmPluginUrl();
            if (TextUtils.isEmpty(pluginUrl)) {
                if (mUseTkLite) {
                    pluginUrl = NativeStringDecoder.decodeString(new byte[]{}, 219);
                } else {
                    pluginUrl = StringDecryptor.decodeString(new byte[]{}, 7);
                }
            }

            if (mUseTkLite) {
                replaceUrl = NativeStringDecoder.decodeString(new byte[]{-93, -52, -70, -36, -7, -79, -108, 94, 83, 83, 8, -27, -56}, 42);
            } else {
                replaceUrl = StringDecryptor.decodeString(new byte[]{70, 88, 111, 77, 97, 107, 56, 72, 73, 117, 103, 61, 10}, 11);
            }

            if (mUseTkLite) {
                pluginMd5 = NativeStringDecoder.decodeString(new byte[]{-17, -42, -20, -45, -22, -80, -60, 92, 69, 16, 18, -22, -63, -22, -66, 79, -84, 6, -57, -58, 56, 76, -117, 42, 61, -120, -71, -3, 20, -121, 33, 104}, 157);
            } else {
                pluginMd5 = NativeStringDecoder.decodeString(new byte[]{-93, -107, -92, -102, -89, -1, -116, 22, 83, 93, 88, -91, -36, -81, -8, 87, -31, 24, -116, -117, 38, 6, -107, 55, 32, -112, -11, -77, 3, -61, 52, 121}, 89);
            }

            if (mUseTkLite) {
                params.put(fileNameKeyTkLite, StringDecryptor.decodeString(new byte[]{}, 167));
                params.put(versionKeyTkLite, StringDecryptor.decodeString(new byte[]{}, 83));
            } else {
                params.put(fileNameKeyLegacy, StringDecryptor.decodeString(new byte[]{}, 14));
                params.put(versionKeyLegacy, StringDecryptor.decodeString(new byte[]{}, 26));
            }

            params.put(abiKey, StringDecryptor.decodeString(new byte[]{}, 77));
            params.put(sizeKey, StringDecryptor.decodeString(new byte[]{}, 90));
            params.put(md5Key, StringDecryptor.decodeString(new byte[]{}, 143));
        }

        PluginConfig pluginConfig = new PluginConfig();
        // Both the configured and the fallback URL pass through IdcManager.resolveUrl before they
        // become the update URL.
        pluginConfig.updateUrl = IdcManager.getInstance().resolveUrl(pluginUrl);
        pluginConfig.enable = true;
        pluginConfig.replaceUrl = replaceUrl;
        // The version depends only on the variant, so arm64 and non-arm64 devices get the same
        // version string.
        pluginConfig.version = mUseTkLite ? StringDecryptor.decodeString(new byte[]{}, 43) : StringDecryptor.decodeString(new byte[]{}, 252);
        pluginConfig.builtIn = false;
        pluginConfig.md5 = pluginMd5;
        pluginConfig.extraParams = params;
        // Looks up a plugin loader by a fixed name so that its dependency can be attached to the
        // new config.
        PluginLoader pluginLoader = SolderApi.getPlugin(context, StringDecryptor.decodeString(new byte[]{}, 41));
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 51), StringDecryptor.decodeString(new byte[]{}, 108) + pluginLoader);
        // instanceof is false for null, so the dependency is copied only when getPlugin returned a
        // loader.
        if (pluginLoader instanceof PluginLoader) {
            pluginConfig.dependency = pluginLoader.getDependency();
        }
        SolderApi.load(context, pluginConfig, new PluginListenerAdapter() {

            @Override
            public final void onFailed(PluginRequest pluginPackage, PluginError error) {
                // Each hook casts the request to PluginUpdateRequest, so a request of any other
                // type would throw ClassCastException here.
                notifyFailed((PluginUpdateRequest) pluginPackage, error);
            }

            @Override
            public final void onPostLoad(PluginRequest pluginPackage, Plugin localPackageVersion) {
                notifyLoaded();
            }


            @Override
            public final void onPostUpdate(PluginRequest pluginPackage) {
                onDownloadDone((PluginUpdateRequest) pluginPackage);
            }

            @Override
            public final void onPreUpdate(PluginRequest pluginPackage) {
                onPreDownload((PluginUpdateRequest) pluginPackage);

            }

            @Override
            public final void onPaused(PluginRequest pluginPackage) {
                onDownloadPaused((PluginUpdateRequest) pluginPackage);
            }


            // The caller is told about the failure first; a failed-download report with download
            // state 2 and the error code as its reason is sent only when the request's state
            // equals 1.
            private void notifyFailed(PluginUpdateRequest pluginPackage, PluginError error) {
                soLoadListener.onFailed(error.getCode(), error);
                if (pluginPackage.getState() == 1) {
                    TkLoggerReporter.get().reportTKSODownload(StringDecryptor.decodeString(new byte[]{}, 112), new TKDownloadMsg().setRetryCount(pluginPackage.getRetryCount()).setErrorReason(String.valueOf(error.getCode())).setDownloadState(2).toJson());
                }
            }

            private void notifyLoaded() {
                soLoadListener.onLoaded();
            }

            private void onPreDownload(PluginUpdateRequest pluginPackage) {
                // Runs the adapter's own pre-update handling before notifying the caller.
                super.onPreUpdate(pluginPackage);
                soLoadListener.onPreUpdate();

                // Taken immediately before the start report, so the measured duration also covers
                // that report and the rest of the download.
                setDownloadStartTime(SystemClock.elapsedRealtime());
                // Reports download state 0 together with the retry count and the update manager's
                // thread pool core size.
                TkLoggerReporter.get().reportTKSODownload(StringDecryptor.decodeString(new byte[]{}, 254), new TKDownloadMsg().setDownloadState(0).setRetryCount(pluginPackage.getRetryCount()).setThreadPoolCoreSize(pluginPackage.getManager().getUpdateConfig().getThreadPoolCoreSize()).toJson());
            }

            private void onDownloadDone(PluginUpdateRequest plugin) {
                super.onPostUpdate(plugin);
                // Success is reported only when the request's state equals 4; the duration is now
                // minus the stored start, for example a start at 10000 ms and completion at 13500
                // ms gives 3500.
                if (plugin.getState() == 4) {
                    TkLoggerReporter.get().reportTKSODownload(NativeStringDecoder.decodeString(new byte[]{}, 220), new TKDownloadMsg().setRetryCount(plugin.getRetryCount()).setDownloadTime(SystemClock.elapsedRealtime() - getDownloadStartTime()).setDownloadState(1).setThreadPoolCoreSize(plugin.getManager().getUpdateConfig().getThreadPoolCoreSize()).toJson());
                }
            }

            // Only the adapter's default pause handling runs; the caller's SoLoadListener hears
            // nothing about pauses.
            private void onDownloadPaused(PluginUpdateRequest plugin) {
                super.onPaused(plugin);
            }
        });
    }

    /**
     * The first call inverts the disableTkLite config flag: false gives true, so tk-lite is used
     * unless the config disables it.
     */
    public static boolean useTkLite() {
        if (cachedUseTkLite == null) {
            cachedUseTkLite = !SdkConfigFacade.getBooleanConfig(ConfigRegistry.disableTkLite);
        }

        return cachedUseTkLite;
    }

    /**
     * Returns the timestamp from the most recent download start, or 0 if none has been recorded.
     */
    public static long getDownloadStartTime() {
        return downloadStartTime;
    }

}
