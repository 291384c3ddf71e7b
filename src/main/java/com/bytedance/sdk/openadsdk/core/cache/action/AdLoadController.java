/*
 * Decides what happens when an ad is acted on: it first tries to open the advertised app
 * externally, then fetches fresh app info or falls back to a dialog, and sends numbered commands
 * through a dispatcher function obtained once from AdSdkManager. The constructor stores the
 * context weakly and immediately runs onLoadResult, which reports events and dispatches the
 * opening commands. onResponse installs a load strategy on the lazily created loader, checks
 * whether showing is allowed, then either lets loadAsync act on the current state or goes to
 * loadAd. loadAd tries tryOpenANR, and when that declines it calls showFallbackDialog, which sends
 * command 16 or, once ready, attaches a confirm callback and posts command 17 after a delay. The
 * paused flag, the state value and the loader are shared across these paths, and the static
 * accessors at the end expose private members to other classes.
 */
package com.bytedance.sdk.openadsdk.core.cache.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.SdkExecutor;
import com.bytedance.sdk.component.utils.ToastUtils;
import com.bytedance.sdk.openadsdk.bridge.ParamBuilder;
import com.bytedance.sdk.openadsdk.bridge.adapter.PluginSupportCheck;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache4.AdDownloadUtils;
import com.bytedance.sdk.openadsdk.core.cache.action.listener.LoadListener;
import com.bytedance.sdk.openadsdk.core.fc.m.m.AdStatusReporter;
import com.bytedance.sdk.openadsdk.core.fc.m.m.CacheLoadStrategy;
import com.bytedance.sdk.openadsdk.core.fc.m.m.DownloadGuard;
import com.bytedance.sdk.openadsdk.core.fc.m.m.FallbackLoadStrategy;
import com.bytedance.sdk.openadsdk.core.fc.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.cache.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.cache.callback.LoadResult;
import com.bytedance.sdk.openadsdk.core.cache.callback.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.cache.download.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.cache.event.model.DownloadEvent;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamMap;
import com.bytedance.sdk.openadsdk.core.settings.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings.AdSlotInfo;
import com.bytedance.sdk.openadsdk.core.settings.AppAdInfo;
import com.bytedance.sdk.openadsdk.thread.TaskExecutor;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every dispatcher command is a SparseArray built by ParamBuilder with a type number, a result
 * class and one parameter map, and most paths quietly do nothing when the dispatcher is null.
 */
public class AdLoadController extends BaseLoader {

    /**
     * Null is checked in the open and direct-download checks, but buildParams reads its duration
     * directly.
     */
    private final AdInfo4 adInfo;
    /**
     * Set to true only through setPaused(true) and reset to false after sendCommand dispatches;
     * reportLoadStatus reports nothing while it is true.
     */
    private volatile boolean paused;
    /**
     * Only read in setPaused, where it is passed to the callback listener factory.
     */
    private boolean fullScreen = false;
    /**
     * Set through setState; loadAsync acts on 1 and 2 and treats 0 and any other value as nothing
     * to do.
     */
    private int state = 0;
    /**
     * Held weakly so the controller does not keep an Activity alive; getContext falls back to the
     * SDK context once this is cleared or null.
     */
    private WeakReference<Context> contextRef;
    private String codeId;
    private String sessionId;
    /**
     * Volatile so the double-checked creation in getLoader publishes a fully built object; release
     * sets it back to null.
     */
    private volatile AdStatusReporter loader;
    private Function<SparseArray<Object>, Object> dispatcher;

    public AdLoadController(Context context, String sessionId, AdInfo4 adInfo, String codeId,
                            boolean hasTemplate) {
        this.contextRef = new WeakReference<>(context);
        this.adInfo = adInfo;
        this.codeId = codeId;
        this.sessionId = sessionId;
        // The dispatcher must be assigned before onLoadResult runs, because onLoadResult ends in
        // dispatchCommands, which uses it.
        this.dispatcher = AdSdkManager.getInstance().getDispatcher();
        onLoadResult(hasTemplate);
    }


    /**
     * Synchronized on this, the same monitor used by cleanupCommands and the creation step in
     * getLoader. Outside direct download it sends command 5; with direct download it sends command
     * 14 only if query 19 returns true, and a null answer counts as false.
     */
    private void dispatchCommands() {
        synchronized (this) {
            if (dispatcher != null) {
                if (!isDirectDownload()) {
                    final ParamMap params = new ParamMap();
                    params.with(NativeStringDecoder.decodeString(new byte[]{}, 92), Integer.valueOf(getAdType()));
                    dispatcher.apply(ParamBuilder.create().type(5).resultType(Void.class).param(0, params).build());
                } else {
                    final ParamMap params = new ParamMap();
                    params.with(NativeStringDecoder.decodeString(new byte[]{}, 196), Integer.valueOf(getAdType()));
                    Object isTopOfDirect = dispatcher.apply(ParamBuilder.create().type(19).resultType(Boolean.class).param(0, params).build());
                    if (isTopOfDirect != null && (Boolean) isTopOfDirect) {
                        final ParamMap closeParams = new ParamMap();
                        closeParams.with(DecryptStringKt.decodeString(new byte[]{}, 240), Integer.valueOf(getAdType()));
                        dispatcher.apply(ParamBuilder.create().type(14).resultType(Boolean.class).param(0, closeParams).build());
                    }
                }
            }
        }

    }

    /**
     * Returns false without side effects when there is no ad, no deep link info or an empty URL,
     * so tryOpenExternal moves on to the app intent.
     */
    private boolean tryOpenDeepLink() {
        if (this.adInfo == null || this.adInfo.getDeepLinkInfo() == null) {
            return false;
        }
        String dpl = this.adInfo.getDeepLinkInfo().getUrl();
        boolean success = false;
        if (TextUtils.isEmpty(dpl)) {
            return false;
        }
        AdSlotInfo.setExtraKey((String) null);
        Uri uri = Uri.parse(dpl);
        Intent intent = new Intent(DecryptStringKt.decodeString(new byte[]{}, 52));
        intent.setData(uri);
        // The intent is started only when openIntentSilently accepts it for the current context.
        if (AdUtils.openIntentSilently(this.getContext(), intent)) {
            if (!(this.getContext() instanceof Activity)) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                // Activity is started from a non-Activity context such as the SDK context
                // fallback.
                intent.addFlags(268435456);
            }

            // Any throwable from startActivity leaves success false, so the caller goes on to try
            // the launch intent.
            try {
                this.getContext().startActivity(intent);
                success = true;
            } catch (Throwable e) {
            }
        }

        return success;

    }

    /**
     * True only when an ad exists and AdSettings2.isCleanEnabled accepts it; this picks the
     * alternate branch in dispatchCommands, buildParams, sendCommand and cleanupCommands.
     */
    private boolean isDirectDownload() {
        if (this.adInfo != null) {
            if (AdSettings2.isCleanEnabled(this.adInfo)) {
                return true;
            }
        }
        return false;
    }

    private boolean tryOpenAppIntent() {
        AdAppInfo appInfo = null;
        if (this.adInfo != null) {
            appInfo = this.adInfo.getAppInfo();
        }

        // A missing app info gives an empty package name, which skips the launch intent lookup and
        // makes the method return false.
        String appId = appInfo != null ? appInfo.getPackageName() : "";
        Intent intent = null;
        if (!TextUtils.isEmpty(appId)) {
            intent = AdUtils.getLaunchIntent(this.getContext(), appId);
        }

        if (intent != null) {
            // Both a launch intent and a positive install check are needed before startActivity is
            // tried; a throw from it falls through to false.
            if (AdUtils.isPackageInstalled(this.getContext(), appId)) {
                try {
                    this.getContext().startActivity(intent);
                    return true;
                } catch (Throwable e) {
                }
            }
        }

        return false;
    }

    /**
     * Tries the weak reference first, and uses SdkContext.getContext() when the reference is null,
     * cleared or throws, so callers always get a context even after release.
     */
    private Context getContext() {
        try {
            if (this.contextRef == null) {
                return SdkContext.getContext();
            } else {
                Context context = this.contextRef.get();
                return context == null ? SdkContext.getContext() : context;
            }
        } catch (Throwable e) {
            return SdkContext.getContext();
        }
    }

    /**
     * Sends query 6 with the session id and ad type; a null or non-true answer means not ready.
     */
    private boolean queryAdReady() {
        if (this.dispatcher == null) {
            return false;
        } else {
            final ParamMap queryAdStateParams = new ParamMap();
            queryAdStateParams.with(NativeStringDecoder.decodeString(new byte[]{}, 153), this.sessionId)
                    .with(NativeStringDecoder.decodeString(new byte[]{}, 61), getAdType());
            Object queryAdResult = this.dispatcher.apply(ParamBuilder.create().type(6).resultType(Boolean.class).param(0, queryAdStateParams)
                    .build());
            return queryAdResult != null && (Boolean) queryAdResult;
        }
    }

    /**
     * The return value tells onResponse and the confirm callback whether this method has handled
     * the request. State 1 always returns true, whether or not the external open worked. State 2
     * returns true at once while the work continues on a background task, and other states return
     * false so the caller goes on to loadAd.
     */
    private boolean loadAsync() {
        switch (this.state) {
            case 1:
                if (this.tryOpenExternal()) {
                    return true;
                } else {
                    // When neither the deep link nor the app intent opens, a failure notice is
                    // shown, and the request still counts as handled.
                    OpenFailureNotifier.show(SdkContext.getContext());
                    return true;
                }
            case 0:
                return false;
            case 2:
                SdkExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 161)) {
                    @Override
                    public void run() {
                        // The network fetch runs on the executor thread, and a null or
                        // unsuccessful reply ends the task after showing the failure notice.
                        AppAdInfo appAdInfo = SdkContext.getNetApi().fetchAppInfo(AdLoadController.this.adInfo, AdLoadController.this.sessionId);
                        if (appAdInfo == null || !appAdInfo.isSuccess()) {
                            OpenFailureNotifier.show(SdkContext.getContext());
                            return;
                        }

                        String extraInfo = appAdInfo.getData();
                        // Starting from an empty object means unparsable data still gives
                        // parseAppInfo a valid object instead of aborting the task.
                        JSONObject extraJson = new JSONObject();

                        try {
                            extraJson = new JSONObject(extraInfo);
                        } catch (JSONException e) {
                        }

                        AdAppInfo newAppInfo = AdInfoParser.parseAppInfo(extraJson);
                        AdAppInfo oldAppInfo1 = AdLoadController.this.adInfo.getAppInfo();
                        // When the ad had no app info, the parsed object is attached and used for
                        // the click report below.
                        if (oldAppInfo1 == null) {
                            AdLoadController.this.adInfo.setAppInfo(newAppInfo);
                            oldAppInfo1 = newAppInfo;
                        } else {
                            // Copy the fetched values into the app info the ad already holds
                            oldAppInfo1.setAppName(newAppInfo.getAppName());
                            oldAppInfo1.setIconUrl(newAppInfo.getIconUrl());
                            oldAppInfo1.setVersionName(newAppInfo.getVersionName());
                            oldAppInfo1.setAppSize(newAppInfo.getAppSize());
                            oldAppInfo1.setDeveloperName(newAppInfo.getDeveloperName());
                            oldAppInfo1.setPackageName(newAppInfo.getPackageName());
                            oldAppInfo1.setExtraInfo(newAppInfo.getExtraInfo());
                            oldAppInfo1.setPrivacyUrl(newAppInfo.getPrivacyUrl());
                            oldAppInfo1.setPermissionsUrl(newAppInfo.getPermissionsUrl());
                            oldAppInfo1.setDescription(newAppInfo.getDescription());
                        }

                        // The external open is retried with the refreshed package name. Only if it
                        // fails again is the click reported with the new fields and loadAd run
                        // with the fetched reply.
                        if (!AdLoadController.this.tryOpenExternal()) {
                            AdLoadController.this.reportClick(oldAppInfo1.getExtraInfo(), oldAppInfo1.getAppName(), oldAppInfo1.getPackageName());
                            AdLoadController.this.loadAd(appAdInfo);
                        }
                    }
                });
                return true;
        }
        return false;
    }

    /**
     * Short-circuit order: the app launch intent is tried only when the deep link did not open.
     */
    private boolean tryOpenExternal() {
        return this.tryOpenDeepLink() || this.tryOpenAppIntent();
    }

    /**
     * Returns false only when the dispatcher exists, the play strategy value is not 1, the switch
     * is off and query 6 reports ready. For example, with strategy 0, the switch off and query 6
     * true, a toast is posted to the UI thread and onResponse stops there. Every other combination
     * allows showing.
     */
    private boolean checkCanShow() {
        if (this.dispatcher == null) {
            return true;
        } else if (AdSettings2.getPlayStrategyValue(this.adInfo) == 1) {
            return true;
        } else if (AdSettings2.isSwitchEnabled(this.adInfo)) {
            return true;
        } else if (this.queryAdReady()) {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(AdLoadController.this.getContext(), DecryptStringKt.decodeString(new byte[]{}, 21), 0);
                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs only on SDK version 5400 or above, when isReady holds and nothing is paused, and
     * reports the non-paused material state; setPaused sends the paused counterpart.
     */
    private void reportLoadStatus() {
        if (SdkConstants.sdkVersion < 5400) {
            return;
        }
        if (!this.isReady()) {
            return;
        }
        if (this.paused) {
            return;
        }
        AdEventReporter.reportMaterialState(false, null, this.getAdType());
    }

    /**
     * When not ready, command 16 goes straight through sendCommand. When ready, a confirm callback
     * is attached to the params and command 17 is posted after a delay with the same map, so the
     * callback rides along with that command.
     */
    private void showFallbackDialog() {
        final Map<String, Object> params = this.buildParams();
        if (!this.isReady()) {
            this.sendCommand(16, params);
        } else {
            AdEventReporter.attachExtra(params, new LoadCallback() {
                @Override
                public void onConfirm() {
                    if (params == null) {
                        return;
                    }
                    // On confirm, progress 0 is reported and a strategy is built for the current
                    // readiness. One key is removed from the shared params before the load is
                    // retried through loadAsync or loadAd.
                    AdEventReporter.reportProgress(0, AdLoadController.this.getAdType());
                    AdLoadController.this.getLoader().setChecker(AdLoadController.getLoaderOf(AdLoadController.this));
                    params.remove(DecryptStringKt.decodeString(new byte[]{}, 200));
                    if (!loadAsync()) {
                        AdLoadController.this.loadAd((AppAdInfo) null);
                    }
                }

                @Override
                public void onCancel(boolean success) {
                }
            });
            this.postShowCommand(params);
        }
    }

    /**
     * The duration is truncated through Double.longValue, so 15.9 becomes 15. The direct-download
     * map carries six entries, two of them null, and the other map carries four including the
     * session id; both carry the duration and ad type.
     */
    private Map<String, Object> buildParams() {
        long duration = Double.valueOf(this.adInfo.getDuration()).longValue();
        if (this.isDirectDownload()) {
            return new ParamMap()
                    .with(DecryptStringKt.decodeString(new byte[]{}, 164), null)
                    .with(NativeStringDecoder.decodeString(new byte[]{}, 55), Boolean.TRUE)
                    .with(DecryptStringKt.decodeString(new byte[]{}, 249), null)
                    .with(NativeStringDecoder.decodeString(new byte[]{}, 36), Integer.valueOf(2))
                    .with(NativeStringDecoder.decodeString(new byte[]{}, 105), duration)
                    .with(DecryptStringKt.decodeString(new byte[]{}, 14), this.getAdType());
        } else {
            return new ParamMap()
                    .with(DecryptStringKt.decodeString(new byte[]{}, 233), this.sessionId)
                    .with(NativeStringDecoder.decodeString(new byte[]{}, 34), this.getAdType())
                    .with(NativeStringDecoder.decodeString(new byte[]{}, 161), duration)
                    .with(DecryptStringKt.decodeString(new byte[]{}, 229), 2);
        }
    }

    /**
     * Returning false makes loadAd show the fallback dialog. That happens when the loader cannot
     * handle the event or query 6 already reports ready. Otherwise the request is handled here,
     * either by tryDirectOpen or by the loader, whose failure callback shows the fallback later.
     */
    private boolean tryOpenANR(AppAdInfo appAdInfo) {
        if (!this.getLoader().canHandle(false)) {
            return false;
        } else if (this.queryAdReady()) {
            return false;
        } else {
            if (tryDirectOpen(this.getContext(), this.adInfo, this.codeId)) {
                return true;
            } else {
                this.getLoader().handleEvent(appAdInfo, codeId, sessionId, new LoadListener() {
                    @Override
                    public void onFailed() {
                        AdLoadController.this.showFallbackDialog();
                        // Runs after showFallbackDialog, so paused ends up true unless the delayed
                        // command 17 later resets it through sendCommand.
                        AdLoadController.this.setPaused(true);
                    }
                });
                return true;
            }
        }
    }

    /**
     * Sends command 24 with the app's extra info, name, ad type and package name; the Boolean
     * result is ignored, and nothing is sent without a dispatcher.
     */
    private void reportClick(String extraInfo, String appName, String packageName) {
        if (this.dispatcher != null) {
            ParamMap clickParams = new ParamMap();
            clickParams
                    .with(DecryptStringKt.decodeString(new byte[]{}, 48), extraInfo)
                    .with(NativeStringDecoder.decodeString(new byte[]{}, 122), appName)
                    .with(NativeStringDecoder.decodeString(new byte[]{}, 166), this.getAdType())
                    .with(DecryptStringKt.decodeString(new byte[]{}, 212), packageName);
            this.dispatcher
                    .apply(ParamBuilder.create().type(24).resultType(Boolean.class).param(0, clickParams).build());
        }
    }

    /**
     * appAdInfo is null on the onResponse and confirm paths and is the fetched reply on the state
     * 2 path; the status report always comes before the open attempt.
     */
    private void loadAd(AppAdInfo appAdInfo) {
        this.reportLoadStatus();
        if (!this.tryOpenANR(appAdInfo)) {
            this.showFallbackDialog();
        }
    }

    /**
     * Like the other static ...Of methods below, this forwards to a private member so that code
     * outside this class can reach it.
     */
    public static void showFallbackOf(AdLoadController mAdLoadController) {
        mAdLoadController.showFallbackDialog();
    }

    /**
     * AdDownloadUtils chooses when to run based on the ad; the delayed command still goes through
     * sendCommand, so the direct-download override applies to it too.
     */
    private void postShowCommand(final Map<String, Object> params) {
        AdDownloadUtils.runWithDelay(new Runnable() {
            @Override
            public void run() {
                AdLoadController.sendCommandOf(AdLoadController.this, 17, params);
            }
        }, this.adInfo);
    }

    public static void reportClickOf(AdLoadController loadController, String extraInfo, String appName, String packageName) {
        loadController.reportClick(extraInfo, appName, packageName);
    }

    /**
     * With direct download, command 13 is sent whatever type was requested, with the params as
     * given, and no item-click callback is added.
     */
    private void sendCommand(final int type, final Map<String, Object> params) {
        try {
            if (this.dispatcher == null) {
                return;
            }

            if (this.isDirectDownload()) {
                this.dispatcher.apply(ParamBuilder.create().type(13).resultType(Void.class).param(0, params).build());
                this.paused = false;
                return;
            }

            // On item click, view size 1 is reported, a key is removed, and the same command type
            // is sent again with the same map through the dispatcher accessor.
            LoadResult loadResult = new LoadResult() {
                @Override
                public void onItemClick() {
                    AdEventReporter.reportViewSize(1, AdLoadController.this.getAdType());
                    params.remove(DecryptStringKt.decodeString(new byte[]{}, 24));
                    AdLoadController.getDispatcherOf(AdLoadController.this).apply(ParamBuilder.create().type(type).resultType(Void.class).param(0, params).build());
                }
            };
            // This adds the wrapped callback to the caller's own map, which is the one built by
            // buildParams.
            params.put(DecryptStringKt.decodeString(new byte[]{}, 162), PluginSupportCheck.wrap(loadResult));
            this.dispatcher.apply(ParamBuilder.create().type(type).resultType(Void.class).param(0, params).build());
            // Any successful dispatch clears paused; a throwable anywhere in the method is
            // swallowed and leaves paused unchanged.
            this.paused = false;
        } catch (Throwable e) {
        }

    }

    /**
     * Uses the readiness at call time: CacheLoadStrategy when isReady holds, FallbackLoadStrategy
     * otherwise. Callers build a new one each time so the strategy follows the current state.
     */
    private DownloadGuard createLoader() {
        return this.isReady() ? new CacheLoadStrategy() : new FallbackLoadStrategy();
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public Map<String, Object> getExtras() {
        // Returns a new empty map on every call, so changes made by a caller are not kept.
        return new HashMap<>();
    }

    @Override
    public boolean isReady() {
        // Ready means the dispatcher exists and AdEventReporter.queryInt returns 2 for this ad
        // type; any other value, or no dispatcher, is not ready.
        return this.dispatcher != null
                && AdEventReporter.queryInt(this.dispatcher, this.getAdType()) == 2;

    }

    @Override
    public void onAdEvent(int downloadStatus, DownloadEvent event) {
    }

    @Override
    public void setFullScreen(boolean en) {
        this.fullScreen = en;
    }

    @Override
    public void onAdUpdated(AdInfo4 adInfo, boolean success) {
    }

    /**
     * Commands are cleaned up first, while the dispatcher and ad type are still usable. Afterwards
     * getContext falls back to the SDK context, and the next getLoader call builds a new loader.
     */
    @Override
    public void release() {
        cleanupCommands();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        loader = null;
    }

    /**
     * Sends command 8 with a true flag and the ad type, and ignores the result.
     */
    @Override
    public void sendAdEvent() {
        if (this.dispatcher != null) {
            ParamBuilder builder = ParamBuilder.create()
                    .type(8)
                    .resultType(Void.class);
            ParamMap params = new ParamMap();
            params.with(DecryptStringKt.decodeString(new byte[]{}, 141), true)
                    .with(NativeStringDecoder.decodeString(new byte[]{}, 56), this.getAdType()
                    );
            this.dispatcher.apply(builder.param(0, params).build());
        }
    }

    public static boolean startLoadAsyncOf(AdLoadController loadController) {
        return loadController.loadAsync();
    }

    /**
     * The null material meta is reported only on SDK version 6400 or above outside lite mode;
     * command 2 then goes out for direct download and command 4 otherwise.
     */
    private synchronized void cleanupCommands() {
        if (this.dispatcher == null) {
            return;
        } else {
            if (SdkConstants.sdkVersion >= 6400
                    && !SdkConstants.isLiteMode()) {
                AdEventReporter.reportMaterialMeta((MaterialMeta) null, this.getAdType());
            }

            if (this.isDirectDownload()) {
                ParamMap params = new ParamMap();
                params.with(NativeStringDecoder.decodeString(new byte[]{}, 189), this.getAdType());
                this.dispatcher.apply(ParamBuilder.create().type(2).resultType(Boolean.class).param(0, params).build());
            } else {
                ParamMap params = new ParamMap();
                params.with(NativeStringDecoder.decodeString(new byte[]{}, 236), this.getAdType());
                this.dispatcher.apply(ParamBuilder.create().type(4).resultType(Void.class).param(0, params).build());
            }
        }

    }

    /**
     * The checker is installed before any open attempt, so tryOpenANR sees the current strategy.
     * If ready, loadAsync is skipped and loadAd runs. If not ready with state 0, loadAsync returns
     * false and loadAd(null) runs; with state 2 the background fetch takes over.
     */
    @Override
    public void onResponse(JSONObject json, boolean success) {
        this.getLoader().setChecker(this.createLoader());
        if (!this.checkCanShow()) {
            return;
        }
        if (!this.isReady() && this.loadAsync()) {
            return;
        }

        this.loadAd((AppAdInfo) null);
    }

    /**
     * Only a true value is recorded, and only on SDK version 5400 or above; false is ignored, so
     * paused is cleared only by sendCommand.
     */
    @Override
    public void setPaused(boolean paused) {
        if (SdkConstants.sdkVersion < 5400) {
            return;
        }
        if (!paused) {
            return;
        }

        this.paused = paused;
        if (!this.isReady()) {
            return;
        }
        AdEventReporter.reportMaterialState(true, AdEventReporter.createCallbackListener(this.adInfo, this.fullScreen), this.getAdType());
    }

    public static void sendCommandOf(AdLoadController loadController, int success, Map<String, Object> params) {
        loadController.sendCommand(success, params);
    }

    /**
     * Also called from the constructor. The three reports come before dispatchCommands, and
     * success is passed only to the video state report.
     */
    @Override
    public void onLoadResult(boolean success) {
        AdEventReporter.reportAdEvent(this.sessionId, this.codeId, this.adInfo, null, this.getAdType());
        AdEventReporter.reportVideoState(this.adInfo, this.getAdType(), success);
        AdEventReporter.reportDownloadState(this.codeId, this.getAdType());
        this.dispatchCommands();
    }

    /**
     * Double-checked creation: the unlocked read avoids locking once the loader exists, and the
     * second check under the lock stops two threads from each building one. It is built with the
     * context current at that moment.
     */
    @Override
    public AdStatusReporter getLoader() {
        if (this.loader == null) {
            synchronized (this) {
                if (this.loader == null) {
                    this.loader = new AdStatusReporter(this.getContext(), this.adInfo);
                }
            }
        }

        return this.loader;
    }

    /**
     * Each time the ad becomes visible, the same commands as at construction are dispatched again.
     */
    @Override
    public void onVisible() {
        this.dispatchCommands();
    }

    @Override
    public void onActivityAttach(Activity activity) {
    }

    @Override
    public void setListener(DownloadListener2 downloadListener2) {
    }

    @Override
    public void setListenerWithFlag(DownloadListener2 downloadListener2, boolean linkClosed) {
    }

    public static Function getDispatcherOf(AdLoadController loadController) {
        return loadController.dispatcher;
    }

    public static void loadAdOf(AdLoadController loadController, AppAdInfo appInfo) {
        loadController.loadAd(appInfo);
    }

    public static AdInfo4 getAdInfoOf(AdLoadController loadController) {
        return loadController.adInfo;
    }

    public static DownloadGuard getLoaderOf(AdLoadController loadController) {
        return loadController.createLoader();
    }

    public static Context getContextOf(AdLoadController loadController) {
        return loadController.getContext();
    }

    public static boolean tryOpenOf(AdLoadController loadController) {
        return loadController.tryOpenExternal();
    }

    public static String getSessionIdOf(AdLoadController loadController) {
        return loadController.sessionId;
    }
}
