/*
 * Starts a one-time load of a native library plugin through Solder and reports the outcome to a
 * caller-supplied SoLoadListener. initSoLoader picks a download URL, plugin name, ABI string and
 * values for the sixteen configKey constants, based on whether AbiUtil reports arm64. It resolves
 * the URL through IdcManager, attaches a plugin loader obtained from Solder, and passes the
 * resulting SoPluginConfig to Solder.loadPlugin. The static flag initStarted is shared by all
 * calls, so every call after the first returns at once and its listener never hears back.
 */
package com.kwad.components.offline.soloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwad.components.offline.api.core.soloader.SoLoadListener;
import com.kwad.library.plugin.PluginLoader;
import com.kwad.library.solder.core.Solder;
import com.kwad.library.solder.lib.config.SoPluginConfig;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.callback.PluginLoadCallback;
import com.kwad.library.solder.lib.model.PluginInfo;
import com.kwad.library.solder.lib.model.PluginRequest;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.network.idc.IdcManager;
import com.kwad.sdk.utils.AbiUtil;
import com.kwad.sdk.utils.FormatUtil;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SoLoadInitializer {

    /**
     * Set by the first call to initSoLoader and never cleared by this class, so later calls stop
     * at the check at the top of that method.
     */
    private  static final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Each configKey constant is FormatUtil.format applied to two values from the decoder classes.
     * It is computed once when the class initializes, so an exception in any of these calls
     * surfaces as a class initialization error on first use of SoLoadInitializer. Both ABI
     * branches fill the same sixteen keys and differ only in the values.
     */
    private static final String configKeyA = FormatUtil.format(DecryptStringKt.decodeString(new byte[]{}, 210), NativeStringDecoder.decodeString(new byte[]{}, 120));

    private static final String configKeyB = FormatUtil.format(DecryptStringKt.decodeString(new byte[]{}, 186), NativeStringDecoder.decodeString(new byte[]{}, 205));

    private static final String configKeyC = FormatUtil.format(DecryptStringKt.decodeString(new byte[]{}, 71), NativeStringDecoder.decodeString(new byte[]{}, 3));

    private static final String configKeyD = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 102), DecryptStringKt.decodeString(new byte[]{}, 247));

    private static final String configKeyE = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 159), NativeStringDecoder.decodeString(new byte[]{}, 238));

    private static final String configKeyF = FormatUtil.format(DecryptStringKt.decodeString(new byte[]{}, 21), NativeStringDecoder.decodeString(new byte[]{}, 153));

    private static final String configKeyG = FormatUtil.format(DecryptStringKt.decodeString(new byte[]{}, 237), DecryptStringKt.decodeString(new byte[]{}, 27));

    private static final String configKeyH = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 124), NativeStringDecoder.decodeString(new byte[]{}, 134));

    private static final String configKeyI = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 4), NativeStringDecoder.decodeString(new byte[]{}, 23));

    private static final String configKeyJ = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 209), NativeStringDecoder.decodeString(new byte[]{}, 63));

    private static final String configKeyK = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 73), DecryptStringKt.decodeString(new byte[]{}, 204));

    private static final String configKeyL = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 104), DecryptStringKt.decodeString(new byte[]{}, 94));

    private static final String configKeyM = FormatUtil.format(DecryptStringKt.decodeString(new byte[]{}, 220), NativeStringDecoder.decodeString(new byte[]{}, 54));

    private static final String configKeyN = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 120), NativeStringDecoder.decodeString(new byte[]{}, 249));

    private static final String configKeyO = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 124), NativeStringDecoder.decodeString(new byte[]{}, 247));

    private static final String configKeyP = FormatUtil.format(NativeStringDecoder.decodeString(new byte[]{}, 211), NativeStringDecoder.decodeString(new byte[]{}, 13));

    /**
     * The context is used for ABI detection, the loader lookup and the plugin load itself.
     * soLoadListener must be non-null because the callback calls it on both success and failure.
     * The method returns before the load finishes, and the result arrives only through the
     * listener.
     */
    public static void initSoLoader(Context context, @NonNull final SoLoadListener soLoadListener) {
        // A repeated call takes this exit, and its listener is never invoked.
        if (initStarted.get()) {
            return;
        }

        // Set before any configuration is built, so even if a later step throws, later calls still
        // take the early return above.
        initStarted.set(true);

        String pluginName;
        final String rawUrl;
        // A fresh map for each call; it ends up in solderConfig.configMap.
        HashMap<String, String> configMap = new HashMap<>();

        String abi;
        // Pick the plugin settings that match the device ABI
        if (AbiUtil.isArm64(context)) {
            rawUrl = NativeStringDecoder.decodeString(new byte[]{}, 112);
            pluginName = NativeStringDecoder.decodeString(new byte[]{}, 78);
            configMap.put(configKeyB, DecryptStringKt.decodeString(new byte[]{}, 89));
            configMap.put(configKeyC, NativeStringDecoder.decodeString(new byte[]{}, 41));
            configMap.put(configKeyD, NativeStringDecoder.decodeString(new byte[]{}, 142));
            configMap.put(configKeyA, DecryptStringKt.decodeString(new byte[]{}, 137));
            configMap.put(configKeyE, DecryptStringKt.decodeString(new byte[]{}, 39));
            configMap.put(configKeyF, NativeStringDecoder.decodeString(new byte[]{}, 118));
            configMap.put(configKeyG, DecryptStringKt.decodeString(new byte[]{}, 38));
            configMap.put(configKeyH, DecryptStringKt.decodeString(new byte[]{}, 195));
            configMap.put(configKeyI, NativeStringDecoder.decodeString(new byte[]{}, 89));
            configMap.put(configKeyJ, NativeStringDecoder.decodeString(new byte[]{}, 166));
            configMap.put(configKeyK, DecryptStringKt.decodeString(new byte[]{}, 223));
            configMap.put(configKeyL, NativeStringDecoder.decodeString(new byte[]{}, 111));
            configMap.put(configKeyM, NativeStringDecoder.decodeString(new byte[]{}, 88));
            configMap.put(configKeyN, NativeStringDecoder.decodeString(new byte[]{}, 94));
            configMap.put(configKeyO, DecryptStringKt.decodeString(new byte[]{}, 75));
            configMap.put(configKeyP, NativeStringDecoder.decodeString(new byte[]{}, 145));
            abi = NativeStringDecoder.decodeString(new byte[]{}, 35);
        } else {
            rawUrl = DecryptStringKt.decodeString(new byte[]{}, 243);
            pluginName = DecryptStringKt.decodeString(new byte[]{}, 67);
            configMap.put(configKeyB, NativeStringDecoder.decodeString(new byte[]{}, 248));
            configMap.put(configKeyC, NativeStringDecoder.decodeString(new byte[]{}, 61));
            configMap.put(configKeyD, DecryptStringKt.decodeString(new byte[]{}, 159));
            configMap.put(configKeyA, NativeStringDecoder.decodeString(new byte[]{}, 156));
            configMap.put(configKeyE, DecryptStringKt.decodeString(new byte[]{}, 111));
            configMap.put(configKeyF, DecryptStringKt.decodeString(new byte[]{}, 57));
            configMap.put(configKeyG, NativeStringDecoder.decodeString(new byte[]{}, 47));
            configMap.put(configKeyH, DecryptStringKt.decodeString(new byte[]{}, 228));
            configMap.put(configKeyI, DecryptStringKt.decodeString(new byte[]{}, 59));
            configMap.put(configKeyJ, DecryptStringKt.decodeString(new byte[]{}, 19));
            configMap.put(configKeyK, DecryptStringKt.decodeString(new byte[]{}, 209));
            configMap.put(configKeyL, DecryptStringKt.decodeString(new byte[]{}, 32));
            configMap.put(configKeyM, NativeStringDecoder.decodeString(new byte[]{}, 250));
            configMap.put(configKeyN, NativeStringDecoder.decodeString(new byte[]{}, 129));
            configMap.put(configKeyO, DecryptStringKt.decodeString(new byte[]{}, 91));
            configMap.put(configKeyP, DecryptStringKt.decodeString(new byte[]{}, 9));
            abi = NativeStringDecoder.decodeString(new byte[]{}, 109);
        }

        SoPluginConfig solderConfig = new SoPluginConfig();

        // The loader is looked up by a fixed name and logged before use.
        PluginLoader pluginLoader = Solder.getLoader(context, DecryptStringKt.decodeString(new byte[]{}, 75));
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 80), DecryptStringKt.decodeString(new byte[]{}, 115) + pluginLoader);
        // The inner loader is copied only when the lookup returned a PluginLoader. A null result
        // fails instanceof and leaves solderConfig.pluginLoader at its default.
        if (pluginLoader instanceof PluginLoader) {
            solderConfig.pluginLoader = pluginLoader.getPluginLoader();
        }
        // rawUrl is not used directly; the URL passed to Solder is whatever IdcManager resolves it
        // to.
        solderConfig.downloadUrl = IdcManager.getInstance().resolve(rawUrl);
        solderConfig.enable = true;
        solderConfig.pluginName = pluginName;
        // The version value is the same for both ABI branches, while the name, URL, ABI and map
        // values differ per branch.
        solderConfig.version = DecryptStringKt.decodeString(new byte[]{}, 149);
        solderConfig.configMap = configMap;
        solderConfig.abi = abi;
        // With enable and autoLoad both true, Solder is asked to fetch and load the plugin in one
        // step, rather than only register it.
        solderConfig.autoLoad = true;

        // Solder performs the download and load, and this callback maps its two outcomes onto the
        // listener's two methods.
        Solder.loadPlugin(context, solderConfig, new PluginLoadCallback() {
            @Override
            public final void onSuccess(PluginRequest pluginRequest, PluginInfo pluginInfo) {
                notifyLoaded();
            }

            @Override
            public final void onFailure(PluginRequest pluginRequest, PluginError pluginError) {
                // The request object is not forwarded; only the error reaches the listener.
                notifyFailed(pluginError);
            }

            private void notifyLoaded() {
                soLoadListener.onLoaded();
            }

            private void notifyFailed(PluginError pluginError) {
                // The listener receives both the numeric code from the PluginError and the error
                // object itself, so callers can branch on the code or inspect the full error.
                soLoadListener.onFailed(pluginError.getCode(), pluginError);
            }
        });
    }
}
