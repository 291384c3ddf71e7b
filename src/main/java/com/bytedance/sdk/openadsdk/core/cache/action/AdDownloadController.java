/*
 * Bridges one ad's download lifecycle to the host's callbacks and to a shared request pipeline. An
 * anonymous DownloadListener records each download phase in the inherited state counter and either
 * forwards it through scheduleReport when running multi-process or calls callbackManager directly.
 * The extras map collects settings from the setters and from flushPendingEvents. sendEvent merges
 * it with ad, context and listener entries before handing everything to ConfigCache.sendAdRequest.
 * updateViews, restart and cleanup toggle the shared finished flag and notify eventCallback with
 * typed ParamBuilder calls (types 5, 8 and 4).
 */
package com.bytedance.sdk.openadsdk.core.cache.action;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.store.shared.SharedParamStore;
import com.bytedance.sdk.openadsdk.core.bridge.PendingEventQueue;
import com.bytedance.sdk.openadsdk.core.config.cache.loader.AdLoader;
import com.bytedance.sdk.openadsdk.core.config.cache.ConfigCache;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamMap;
import com.bytedance.sdk.openadsdk.core.fc.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.cache.download.DownloadListener;
import com.bytedance.sdk.openadsdk.core.cache.download.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.ReportInfo;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.plugin.ParamBuilder;
import com.bytedance.sdk.openadsdk.plugin.PluginCompat;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdDownloadController extends AdClickHandler {
    /**
     * Created once in the constructor and reused for the object's whole life, so every map built
     * here (extras, sendEvent params, the type-5 plugin check) carries the same listener instance.
     */
    private final DownloadListener downloadListener;
    /**
     * Created only by updateVisibility; setActive, setNative, setAutoInstall, setStatus and
     * flushPendingEvents all write into it, so updateVisibility must run before any of them.
     */
    private Map<String, Object> extras;

    public AdDownloadController(Context context, AdInfo4 adModel, String sourceType, boolean isNative) {
        super(context, adModel, sourceType, isNative);
        // In multi-process mode the status is forwarded via scheduleReport instead of the local callback
        this.downloadListener = new DownloadListener() {
            @Override
            public void onDownloadStart() {
                // Phase codes run from 1 (idle) to 7 (installed), one per callback; 2 marks a
                // started download.
                state.set(2);
                if (MultiProcessChecker.isMultiProcess()) {
                    // Start and idle reports carry zero progress and null file and material ids,
                    // since no progress exists yet.
                    scheduleReport(DecryptStringKt.decodeString(new byte[0], 18), 0, 0, null, null);
                } else if (callbackManager != null) {
                    callbackManager.onStart();
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currentBytes, String fileName) {
                state.set(3);
                // Active and paused clear the handled flag, and only onInstalled sets it back to
                // true.
                handled.set(false);
                if (MultiProcessChecker.isMultiProcess()) {
                    scheduleReport(NativeStringDecoder.decodeString(new byte[0], 51), totalBytes, currentBytes, fileName, materialInfo.getMaterialId());
                    // In multi-process mode the method returns here, so the pending-event flush
                    // below only happens in the local path.
                    return;
                }
                if (callbackManager != null) {
                    callbackManager.onActive(totalBytes, currentBytes, fileName, materialInfo.getMaterialId());
                }
                // Once the local callback manager reports it is no longer active, the queued event
                // for this ad's request key is reported and dropped.
                if (callbackManager != null && !callbackManager.isActive() && adModel != null) {
                    PendingEventQueue.reportAndRemove(adModel.buildRequestKey());
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName) {
                state.set(4);
                handled.set(false);
                if (MultiProcessChecker.isMultiProcess()) {
                    scheduleReport(NativeStringDecoder.decodeString(new byte[0], 60), totalBytes, currentBytes, fileName, materialInfo.getMaterialId());
                } else if (callbackManager != null) {
                    callbackManager.onPaused(totalBytes, currentBytes, fileName, materialInfo.getMaterialId());
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName) {
                state.set(5);
                if (MultiProcessChecker.isMultiProcess()) {
                    scheduleReport(DecryptStringKt.decodeString(new byte[0], 96), totalBytes, currentBytes, fileName, materialInfo.getMaterialId());
                } else if (callbackManager != null) {
                    callbackManager.onFailed(totalBytes, currentBytes, fileName, materialInfo.getMaterialId());
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, long currentBytes, String fileName) {
                state.set(6);
                if (MultiProcessChecker.isMultiProcess()) {
                    scheduleReport(DecryptStringKt.decodeString(new byte[0], 228), totalBytes, currentBytes, fileName, materialInfo.getMaterialId());
                } else if (callbackManager != null) {
                    // Unlike the other progress callbacks, the local finish call passes no
                    // currentBytes.
                    callbackManager.onFinished(totalBytes, fileName, materialInfo.getMaterialId());
                }
            }

            @Override
            public void onIdle() {
                state.set(1);
                if (MultiProcessChecker.isMultiProcess()) {
                    scheduleReport(DecryptStringKt.decodeString(new byte[0], 131), 0, 0, null, null);
                } else if (callbackManager != null) {
                    // Idle reuses onStart locally, so the host sees the same callback for idle and
                    // for a started download.
                    callbackManager.onStart();
                }
            }

            @Override
            public void onInstalled(long totalBytes, long currentBytes, String fileName) {
                state.set(7);
                handled.set(true);
                // A null or empty file name is replaced by "" so the install report never carries
                // null.
                String safeFileName = "";
                if (!TextUtils.isEmpty(fileName)) {
                    safeFileName = fileName;
                }
                if (MultiProcessChecker.isMultiProcess()) {
                    scheduleReport(DecryptStringKt.decodeString(new byte[0], 45), totalBytes, currentBytes, safeFileName, materialInfo.getMaterialId());
                } else if (callbackManager != null) {
                    callbackManager.onInstalled(safeFileName, materialInfo.getMaterialId());
                }
            }
        };
    }

    /**
     * Fills extras with the package name (when report info exists), the listener, page key, an
     * ad-open loader, the ad helper and this object's hash code. It is called from updateViews.
     */
    private void flushPendingEvents() {
        ReportInfo reportInfo = this.adModel.getReportInfo();
        if (reportInfo != null) {
            this.extras.put(DecryptStringKt.decodeString(new byte[0], 5), reportInfo.getPackageName());
        }
        this.extras.put(NativeStringDecoder.decodeString(new byte[0], 120), this.downloadListener);
        this.extras.put(NativeStringDecoder.decodeString(new byte[0], 45), this.pageKey);
        this.extras.put(NativeStringDecoder.decodeString(new byte[0], 183), new AdLoader() {
            @Override
            public boolean load(Map<String, Object> map) {
                // The loader ignores its map argument and always reopens with this controller's
                // own context, ad and page key.
                return AdDownloadController.this.handleAdOpen(AdDownloadController.this.getContext(), AdDownloadController.this.adModel, AdDownloadController.this.pageKey);
            }
        });
        this.extras.put(NativeStringDecoder.decodeString(new byte[0], 136), getAdHelper());
        this.extras.put(NativeStringDecoder.decodeString(new byte[0], 67), hashCode());
    }

    @Override
    public boolean openDeepLink() {
        return false;
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    @Override
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void updateVisibility(boolean isVisible) {
        AdEventReporter.reportEvent(this.pageKey, this.adModel, null, getUniqueKey());
        AdEventReporter.reportVideoState(this.adModel, getUniqueKey(), isVisible);
        // Replacing the map discards everything the setters and flushPendingEvents stored before
        // this call.
        this.extras = new HashMap<>();
    }

    @Override
    public synchronized void cleanup() {
        // Without material info nothing is reported and handleClick is not reached.
        if (this.materialInfo == null) {
            return;
        }
        // The null material meta is sent only when an event callback exists, the SDK version code
        // is 6400 or higher and the device check fails.
        if (this.eventCallback != null && SdkConstants.sdkVersionCode >= 6400 && !SdkConstants.isSupportedDevice()) {
            AdEventReporter.reportMaterialMeta((MaterialInfo) null, getUniqueKey());
        }
        // Consumes the finished flag set by updateViews, so the type-4 call is sent at most once
        // per updateViews.
        if (this.finished != null && this.finished.get()) {
            this.finished.set(false);
            if (this.eventCallback != null) {
                ParamMap paramMap = new ParamMap<>()
                        .put(NativeStringDecoder.decodeString(new byte[0], 111), Integer.valueOf(getUniqueKey()));
                this.eventCallback.apply(ParamBuilder.create().setType(4).setReturnType(Void.class).setParam(0, paramMap).build());
            }
        }
        handleClick();
    }

    @Override
    public boolean processState(JSONObject json, boolean enabled) {
        return false;
    }

    @Override
    public void setActive(boolean isActive) {
        this.ready = isActive;
        this.extras.put(DecryptStringKt.decodeString(new byte[0], 82), isActive);
    }

    @Override
    public void setNative(boolean isNative) {
        this.extras.put(NativeStringDecoder.decodeString(new byte[0], 190), isNative);
    }

    @Override
    public void setAutoInstall(boolean autoInstall) {
        this.extras.put(DecryptStringKt.decodeString(new byte[0], 76), autoInstall);
    }

    @Override
    public void setStatus(int status) {
        this.extras.put(DecryptStringKt.decodeString(new byte[0], 68), Integer.valueOf(status));
    }

    @Override
    public void sendEvent(JSONObject extraJson, boolean enabled) {
        AdUtils.registerBridgeHandlers();
        HashMap params = new HashMap();
        params.put(DecryptStringKt.decodeString(new byte[0], 125), this.adModel);
        params.put(NativeStringDecoder.decodeString(new byte[0], 89), getContext());
        params.put(NativeStringDecoder.decodeString(new byte[0], 59), Boolean.valueOf(isDownloading()));
        ReportInfo reportInfo = this.adModel.getReportInfo();
        if (reportInfo != null) {
            params.put(NativeStringDecoder.decodeString(new byte[0], 224), reportInfo.getPackageName());
        }
        Map<String, Object> map = this.extras;
        if (map != null) {
            params.putAll(map);
        }
        params.put(DecryptStringKt.decodeString(new byte[0], 21), this.downloadListener);
        params.put(DecryptStringKt.decodeString(new byte[0], 216), this.pageKey);
        params.put(NativeStringDecoder.decodeString(new byte[0], 149), AdUtils.getTypeStringOrNull(this.pageKey));
        params.put(NativeStringDecoder.decodeString(new byte[0], 133), new AdLoader() {
            @Override
            public boolean load(Map<String, Object> map) {
                return AdDownloadController.this.handleAdOpen(AdDownloadController.this.getContext(), AdDownloadController.this.adModel, AdDownloadController.this.pageKey);
            }
        });
        params.put(DecryptStringKt.decodeString(new byte[0], 7), getAdHelper());
        SharedParamStore paramStore = SharedParamStore.getInstance();
        // Values stored in the shared store under this ad's key override every entry placed before
        // them.
        params.putAll(paramStore.getParams(this.adModel.hashCode() + this.adModel.getAdTag()));
        params.put(NativeStringDecoder.decodeString(new byte[0], 153), Boolean.TRUE);
        // This write and the one two lines below replace any earlier value for their keys with the
        // unique key as an Integer.
        params.put(DecryptStringKt.decodeString(new byte[0], 7), Integer.valueOf(getUniqueKey()));
        params.put(NativeStringDecoder.decodeString(new byte[0], 67), Boolean.valueOf(enabled));
        HashMap<String, Object> requestArgs = new HashMap<>();
        params.put(NativeStringDecoder.decodeString(new byte[0], 7), Integer.valueOf(getUniqueKey()));
        HashMap<String, Object> callbackArgs = new HashMap<>();
        // requestArgs and callbackArgs are passed empty, and all data travels in params.
        ConfigCache.sendAdRequest(this.adModel, requestArgs, DecryptStringKt.decodeString(new byte[0], 233), params, this.pageKey, callbackArgs);
    }

    @Override
    public synchronized void updateViews() {
        // Repopulates extras before signalling, so the type-5 call follows a full extras map.
        flushPendingEvents();
        this.finished.set(true);
        if (this.eventCallback != null) {
            ParamMap paramMap = new ParamMap<>()
                    .put(DecryptStringKt.decodeString(new byte[0], 138), Integer.valueOf(getUniqueKey()))
                    .put(NativeStringDecoder.decodeString(new byte[0], 65), PluginCompat.PluginSupportCheck.check(this.downloadListener));
            this.eventCallback.apply(ParamBuilder.create().setType(5).setReturnType(Void.class).setParam(0, paramMap).build());
        }
    }

    @Override
    public void restart() {
        if (this.materialInfo == null) {
            return;
        }
        // Clears finished and sends the type-8 restart call first; updateViews then sets finished
        // back to true and sends type 5.
        this.finished.set(false);
        if (this.eventCallback != null) {
            this.eventCallback.apply(ParamBuilder.create().setType(8).setReturnType(Void.class).setParam(0, new ParamMap().put(DecryptStringKt.decodeString(new byte[0], 130), Boolean.TRUE).put(DecryptStringKt.decodeString(new byte[0], 118), Integer.valueOf(getUniqueKey()))).build());
        }
        updateViews();
    }

    @Override
    public void bind(AdInfo4 adInfo, boolean enabled) {
        // Without a context no request is sent.
        if (getContext() != null) {
            sendEvent(AdUtils.getExtraJson(adInfo), enabled);
        }
    }

    @Override
    public boolean isDownloading() {
        // Reports downloading only when an event callback exists and its query for this unique key
        // returns 2; with no callback the result is false.
        return this.eventCallback != null && AdEventReporter.queryInt(this.eventCallback, getUniqueKey()) == 2;
    }
}
