/*
 * Drives what happens when an ad is clicked. load registers a one-time event listener and may wait
 * for a deep-link preload, then lets LiveAdManager intercept the click before loadAndOpen tries,
 * in turn, a live open, a DeepLinkOpener, the ad's own deep link, a plain target URL, an app URI
 * and finally the state-driven open or download in processState. Successful opens store a
 * timestamp, pageKey and ad JSON in SettingsManager, and outcomes go to EventReporter or to the
 * bridge function held in eventCallback. In multi-process mode, listeners are registered on a
 * ServiceProxy taken from AidlBridge binder 3 and kept in pendingEvents so flushPendingEvents can
 * unregister them. An app-URI launch posts main-thread message 9 three seconds later to judge
 * success, and destroy releases callbacks, unregisters every recorded event type in the background
 * and drops the context.
 */
package com.bytedance.sdk.openadsdk.core.cache.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceHelper;
import com.bytedance.sdk.component.utils.ToastUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.bridge.ParamBuilder;
import com.bytedance.sdk.openadsdk.bridge.compat.PluginSupportCheck;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.ImpressionTracker;
import com.bytedance.sdk.openadsdk.core.PendingEvent;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.ServiceProxy;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings.AdSlotInfo;
import com.bytedance.sdk.openadsdk.core.settings.ReportInfo;
import com.bytedance.sdk.openadsdk.core.fc.m.m.AdStatusReporter;
import com.bytedance.sdk.openadsdk.core.fc.m.m.CacheLoadStrategy;
import com.bytedance.sdk.openadsdk.core.fc.m.m.DefaultLoadStrategy;
import com.bytedance.sdk.openadsdk.core.fc.m.m.DownloadGuard;
import com.bytedance.sdk.openadsdk.core.fc.m.m.FallbackLoadStrategy;
import com.bytedance.sdk.openadsdk.core.cache.adapter.ListenerAdapter;
import com.bytedance.sdk.openadsdk.core.cache.callback.CallbackManager;
import com.bytedance.sdk.openadsdk.core.cache.callback.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.cache.event.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.core.device.ParamMap;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;
import com.bytedance.sdk.openadsdk.core.live.ad.LiveCallback;
import com.bytedance.sdk.openadsdk.core.applink.DeepLinkLoader;
import com.bytedance.sdk.openadsdk.core.applink.DeepLinkOpener;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeUtils;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlBridge;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.CallbackWrapper;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.executor.TaskDispatcher;

import app.util.codec.StringDecoder;

import guard.strings.decode.cipher.StringCipher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.json.JSONObject;

/**
 * Subclasses supply the view side through updateViews, updateVisibility and cleanup, and pick the
 * load strategy through isSupported.
 */
public abstract class AdClickHandler extends AbstractClickHandler implements WeakHandler.Callback {

    /**
     * Taken from the ad in the constructor; when it is null the constructor returns early, so
     * callbackManager stays null and no initial visibility update runs.
     */
    public final ReportInfo materialInfo;
    /**
     * Starts at 1; processState takes the network-check path only for 1 and reads 3, 4 and 6 after
     * a download to set handled.
     */
    public final AtomicInteger state = new AtomicInteger(1);
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread; only what == 9 is acted
     * on.
     */
    public final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Built by string concatenation in the constructor, e.g. hashCode 12345 and ad id "678" give
     * "12345678"; used as the key for every remote register, unregister and report call.
     */
    public final String uniqueKey;
    /**
     * Created lazily by dispatchEventType and emptied by destroy, which unregisters each recorded
     * type through the bridge.
     */
    public HashSet<Integer> eventTypes;
    public CallbackManager callbackManager;
    /**
     * Guards registerEventListener so repeated load calls add the settings listener only once.
     */
    public boolean listenerRegistered = false;
    public AdInfo4 adModel;
    public String pageKey;
    /**
     * Set by the fallback branch of openDeepLink so that branch's event fires once unless handled
     * is true.
     */
    public boolean hasOpened = false;
    /**
     * Created eagerly and reused by scheduleReport, which overwrites its fields instead of
     * creating a new task.
     */
    public ReportTask reportTask = new ReportTask();
    public int status = 0;
    /**
     * Bridge function from AdSdkManager; when null, every bridge call is skipped, dispatchEvent
     * returns false and shouldBlock returns true.
     */
    public Function<SparseArray<Object>, Object> eventCallback;
    public WeakReference<Context> contextRef;
    public volatile boolean isNative = false;
    /**
     * Holds at most one deferred flush; it clears itself after running so a later click can
     * schedule another.
     */
    public volatile Runnable pendingCallback;
    /**
     * Written by the open paths to record that the click led to an open, and read by
     * openDeepLink's fallback check.
     */
    public final AtomicBoolean handled = new AtomicBoolean(false);
    public volatile boolean isLoading;
    public ServiceProxy remoteService;
    /**
     * Created on first use by getAdHelper and reset to null by destroy, so the next call builds a
     * fresh one from the current context and ad.
     */
    private volatile AdStatusReporter adHelper;
    /**
     * Copy-on-write list of the remote wrappers registered by sendToRemote; both add and clear
     * lock on it so a flush never races a registration.
     */
    private List<PendingEvent> pendingEvents = new CopyOnWriteArrayList<>();
    public boolean ready;
    /**
     * When false, a failed app-URI launch is only reported and does not fall back to
     * handleWithMaterial.
     */
    public boolean notifyEnabled = true;

    public AdClickHandler(Context context, AdInfo4 adInfo, String str, boolean z) {
        this.contextRef = new WeakReference<>(context);
        this.adModel = adInfo;
        this.materialInfo = adInfo.getReportInfo();

        // An empty tag falls back to a type string derived from the ad, and if that is also empty
        // to a fixed constant, so pageKey is never taken from an empty argument.
        if (TextUtils.isEmpty(str)) {
            str = AdUtils.getTypeStringOrNull(adInfo);
        }
        this.pageKey = TextUtils.isEmpty(str) ? StringDecoder.decode(new byte[]{}, 191) : str;
        this.uniqueKey = adInfo.hashCode() + adInfo.getAdId();
        this.eventCallback = AdSdkManager.getInstance().getBridgeFunction();

        if (this.materialInfo == null) {
            return;
        }

        // Seeds the process-wide context only if none is set yet, so an existing global context is
        // never replaced.
        if (SdkContext.getContext() == null) {
            SdkContext.setContext(context);
        }

        this.callbackManager = new CallbackManager();
        // Runs the subclass's updateVisibility and updateViews from inside this constructor,
        // before any subclass field initializers have run, so overrides must not depend on
        // subclass fields.
        onVisibilityChanged(z);
    }

    // MARK: - 核心抽象
    public abstract void updateViews();

    public abstract void updateVisibility(boolean visible);

    public abstract void cleanup();

    // MARK: - 流程控制
    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    // MARK: - 服务代理
    public ServiceProxy getRemoteService() {
        // Binds binder 3 once and caches the proxy; a null result is not cached, so the next call
        // asks the bridge again.
        if (remoteService == null) {
            remoteService = ServiceProxy.Stub.asInterface(AidlBridge.getInstance(SdkContext.getContext()).getBinder(3));
        }
        return remoteService;
    }

    // MARK: - 入口
    @Override
    public void load(AdInfo4 item, boolean isFromLive) {
        // With neither a live reference nor a global context there is nowhere to open anything, so
        // the click is dropped.
        if (getContext() == null) {
            return;
        }
        this.adModel = item;
        registerEventListener();

        // Preloads the deep link only when it is ready and the ad is neither reward nor
        // full-screen style; in that case the live check waits for onComplete, otherwise it runs
        // at once.
        if (DeepLinkLoader.checkReady(adModel, false)
                && !RewardTypeUtils.isRewardStyle(adModel)
                && !RewardTypeUtils.isFullScreenStyle(adModel)) {
            new DeepLinkLoader(adModel, getContext())
                    .setUrl(pageKey)
                    .start(new DeepLinkLoader.CompletionCallback() {
                        @Override
                        public void onComplete() {
                            handleLiveCheck(AdUtils.getExtraJson(item), isFromLive);
                        }
                    });
            return;
        }
        handleLiveCheck(AdUtils.getExtraJson(item), isFromLive);
    }

    private void registerEventListener() {
        if (listenerRegistered) {
            return;
        }
        listenerRegistered = true;

        // The listener ignores every id except 4; for one of two matching event names it stores
        // the current time, the domain and the extra string in settings. It always returns true.
        dispatchEventType(4, new EventDispatcher.Listener() {
            @Override
            public boolean onEvent(int id, String extra, String domain, String event, Object obj) {
                if (id != 4) {
                    return true;
                }
                if (StringCipher.decode(new byte[]{}, 184).equals(event)
                        || StringCipher.decode(new byte[]{}, 73).equals(event)) {
                    SettingsManager.getInstance().putLong(StringCipher.decode(new byte[]{}, 22), System.currentTimeMillis());
                    SettingsManager.getInstance().putString(StringCipher.decode(new byte[]{}, 115), domain);
                    SettingsManager.getInstance().putString(StringCipher.decode(new byte[]{}, 85), extra);
                }
                return true;
            }
        });
    }

    // MARK: - 事件处理
    public void handleClick() {
        // After destroy contextRef is null, so a click on a destroyed handler does nothing.
        if (this.contextRef == null) {
            return;
        }

        Activity activity = null;
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        }

        // When the manager wants to defer for this activity, the flush is queued on the lifecycle
        // tracker; otherwise it runs now.
        if (activity != null && AdSdkManager.getInstance().shouldDeferForActivity(activity)) {
            scheduleCallback(activity);
            return;
        }
        flushPendingEvents();
    }

    private void scheduleCallback(Activity activity) {
        ActivityLifecycleTracker tracker = AdSdkManager.getInstance().getLifecycleTracker();
        // With no lifecycle tracker the deferred flush is dropped rather than run immediately.
        if (tracker == null) {
            return;
        }

        // Only the first deferred click creates and queues a runnable; later clicks reuse it until
        // it has run and cleared itself.
        if (pendingCallback == null) {
            pendingCallback = new Runnable() {
                @Override
                public void run() {
                    flushPendingEvents();
                    pendingCallback = null;
                }
            };

            tracker.addActivityTask(activity, pendingCallback);
        }
    }

    private void flushPendingEvents() {
        // Remote listeners are only registered in multi-process mode, so a single-process flush
        // has nothing to unregister.
        if (!MultiProcessChecker.isMultiProcess()) {
            return;
        }

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ServiceProxy proxy = ServiceProxy.Stub.asInterface(AidlBridge.getInstance(SdkContext.getContext()).getBinder(3));

                try {
                    // Unregisters every recorded wrapper under uniqueKey and clears the list only
                    // after all succeed; a RemoteException stops the loop before clear, so every
                    // entry stays for a later flush.
                    synchronized (pendingEvents) {
                        if (proxy != null && pendingEvents.size() > 0) {
                            for (PendingEvent item : pendingEvents) {
                                proxy.unregisterListener(uniqueKey, item);
                            }
                            pendingEvents.clear();
                        }
                    }
                } catch (RemoteException e) {
                    Logger2.error(e);
                }
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        updateVisibility(visible);
        updateViews();
    }

    // MARK: - 工具方法
    public AdStatusReporter getAdHelper() {
        // Double-checked locking on this; the volatile field ensures another thread sees a fully
        // built helper.
        if (adHelper == null) {
            synchronized (this) {
                if (adHelper == null) {
                    adHelper = new AdStatusReporter(getContext(), adModel);
                }
            }
        }
        return adHelper;
    }

    // MARK: - 策略与决策
    public DownloadGuard createStrategy() {
        // isSupported wins over isNative; otherwise native clicks get FallbackLoadStrategy and all
        // others get DefaultLoadStrategy.
        if (isSupported()) {
            return new CacheLoadStrategy();
        }
        return isNative ? new FallbackLoadStrategy() : new DefaultLoadStrategy();
    }

    /**
     * Falls back to the global SDK context when the reference was never set, was cleared by
     * destroy, was collected, or reading it threw.
     */
    public Context getContext() {
        try {
            if (contextRef == null) {
                return SdkContext.getContext();
            }

            Context ctx = contextRef.get();
            return ctx == null ? SdkContext.getContext() : ctx;
        } catch (Throwable e) {
            return SdkContext.getContext();
        }
    }

    /**
     * Returns true only on the state-1 branch. Example: state 1 with network type 0 shows a toast
     * and returns true without opening; state 3 runs performDownload, sets handled to false and
     * returns false.
     */
    public boolean processState(JSONObject ext, boolean isLive) {
        int currentState = state.get();
        boolean shouldPerformBasicAction = true;

        if (currentState == 1) {
            // A network type of 0 is treated as no connection.
            boolean isConnected = DeviceUtils.getNetworkType(getContext()) != 0;

            if (!isConnected) {
                // Toast failures are swallowed so a missing resource cannot break the click.
                try {
                    ToastUtils.show(
                            getContext(),
                            ResourceHelper.getString(getContext(), StringCipher.decode(new byte[]{}, 174))
                            , 0
                    );
                } catch (Exception e) {
                }
            } else {
                // The landing page is attempted only with storage permission; handleOpen runs
                // either way.
                if (AdUtils.hasStoragePermission(getContext())) {
                    AdUtils.tryOpenLanding(isNative, adModel, pageKey);
                }
                handleOpen(ext, isLive);
            }
        } else {
            if (AdUtils.hasStoragePermission(getContext())) {
                AdUtils.tryOpenLanding(isNative, adModel, pageKey);
            }
            performDownload(ext, isLive);

            // State is re-read after performDownload, so any transition it makes decides handled;
            // states other than 3, 4 and 6 leave handled unchanged.
            if (state.get() == 3 || state.get() == 4) {
                handled.set(false);
            } else if (state.get() == 6) {
                handled.set(true);
            }
            shouldPerformBasicAction = false;
        }
        return shouldPerformBasicAction;
    }

    public int getState() {
        return state.get();
    }

    /**
     * Returns true to let the click proceed. It returns false only when the bridge, asked with
     * type 6 and the package name and scene, answers true; a null answer counts as not blocked.
     */
    public boolean shouldBlock() {
        if (this.eventCallback == null) {
            return true;
        }

        // A play strategy of 1 or the settings switch skips the bridge query and allows the click.
        if (AdSettings2.getPlayStrategyValue(adModel) == 1) {
            return true;
        }

        if (AdSettings2.isSwitchEnabled(adModel)) {
            return true;
        }

        ParamMap params = new ParamMap()
                .put(StringCipher.decode(new byte[]{}, 161), materialInfo.getPackageName())
                .put(StringCipher.decode(new byte[]{}, 28), getScene());

        ParamBuilder param = ParamBuilder.create()
                .type(6)
                .returnType(Boolean.class)
                .param(0, params);

        Object result = eventCallback.apply(param.build());
        boolean isBlocked = result != null && (boolean) result;

        if (isBlocked) {
            // The block message is posted through TaskDispatcher instead of being shown on the
            // calling thread.
            TaskDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(
                            getContext(), StringCipher.decode(new byte[]{}, 47),
                            0
                    );
                }
            });
        }

        return !isBlocked;
    }

    // MARK: - 核心逻辑
    public boolean openDeepLink() {
        final AdInfo4 item = this.adModel;

        if (item.getDeepLink() != null) {
            String schemeUrl = item.getDeepLink().getFullUrl();
            if (!TextUtils.isEmpty(schemeUrl)) {
                // Clears the global extra key before launching, so a stale value cannot carry over
                // into this open.
                AdSlotInfo.setExtraKey((String) null);
                Uri uri = Uri.parse(schemeUrl);
                Intent intent = new Intent(StringCipher.decode(new byte[]{}, 54));
                intent.setData(uri);
                AdUtils.addAdFlags(intent);

                // Native clicks first report the link's lower-cased scheme, taken from
                // getUrlScheme.
                if (isNative) {
                    EventReporter.sendEventWithScheme(
                            item, pageKey, StringDecoder.decode(new byte[]{}, 6),
                            getUrlScheme(schemeUrl)
                    );
                }

                // openIntentSilently only decides whether to go on; the activity itself is started
                // below through ActivityUtils.
                if (AdUtils.openIntentSilently(getContext(), intent)) {
                    try {
                        AdUtils.tryOpenLanding(isNative, item, pageKey);

                        // The bridge gets first chance to handle the event, and EventReporter is
                        // used only when the bridge does not return true.
                        boolean eventTriggered = this.dispatchEvent(pageKey, StringDecoder.decode(new byte[]{}, 139), item);
                        if (!eventTriggered) {
                            Map<String, Object> extra = new HashMap<>();
                            extra.put(
                                    StringCipher.decode(new byte[]{}, 165),
                                    StringDecoder.decode(new byte[]{}, 216)
                            );
                            EventReporter.sendEventWithParams(item, pageKey, StringDecoder.decode(new byte[]{}, 126), extra);
                        }

                        ActivityUtils.startActivity(
                                getContext(),
                                intent,
                                TextUtils.equals(
                                        StringDecoder.decode(new byte[]{}, 174),
                                        StringDecoder.decode(new byte[]{}, 184)
                                )
                        );

                        EventReporter2.getInstance().reportAsync(item, pageKey, isNative);

                        if (isNative) {
                            EventReporter.sendResultEvent(
                                    item, pageKey,
                                    StringDecoder.decode(new byte[]{}, 95),
                                    null
                            );
                            EventReporter.sendResultEvent(
                                    item, pageKey,
                                    StringDecoder.decode(new byte[]{}, 104),
                                    null
                            );
                        } else {
                            EventReporter.sendResultEvent(
                                    item, pageKey,
                                    StringDecoder.decode(new byte[]{}, 41),
                                    null
                            );
                        }

                        return true;
                    } catch (Throwable e) {
                        if (!TextUtils.isEmpty(item.getTargetUrl())) {
                            ImpressionTracker.openUrl(getContext(), item.getTargetUrl(), item, pageKey);
                        }
                        if (isNative) {
                            EventReporter.sendFailEvent(item, pageKey, StringDecoder.decode(new byte[]{}, 249));
                            reportError(item, pageKey, StringCipher.decode(new byte[]{}, 221), e);
                        } else {
                            reportError(item, pageKey, StringCipher.decode(new byte[]{}, 61), e);
                        }
                        return false;
                    }
                }

                // Reached when no activity accepts the intent: failure is reported, then execution
                // continues into the fallback check.
                if (isNative) {
                    EventReporter.sendFailEvent(item, pageKey, StringCipher.decode(new byte[]{}, 201));
                    reportError(item, pageKey, StringCipher.decode(new byte[]{}, 67), null);
                } else {
                    reportError(item, pageKey, StringDecoder.decode(new byte[]{}, 241), null);
                }
            }

            // Fires when the state is neither 3 nor 4 and either nothing was opened yet or handled
            // is true. Example: the first call in state 1 fires and sets hasOpened, and a second
            // call with handled false is skipped.
            if (
                    this.state.get() != 4
                            && this.state.get() != 3
                            && (!this.hasOpened || this.handled.get())
            ) {
                this.hasOpened = true;
                boolean eventTriggered = this.dispatchEvent(pageKey, StringDecoder.decode(new byte[]{}, 61), item);
                if (!eventTriggered) {
                    EventReporter.sendEventWithParams(item, pageKey, StringDecoder.decode(new byte[]{}, 237), null);
                }
            }
        }
        return false;
    }

    private void handleAndOpen(JSONObject ext, boolean isLive) {
        performDownload(ext, isLive);
    }

    /**
     * For results 1 and 2 the manager has taken the click, and the flow continues only when its
     * callback fires, whatever the code; any other result continues immediately.
     */
    private void handleLiveCheck(final JSONObject ext, boolean isLive) {
        int result = LiveAdManager.getInstance().interceptClick(adModel, new LiveCallback() {
            @Override
            public void onResult(int code) {
                loadAndOpen(ext, isLive);
            }
        }, pageKey);

        if (result == 1 || result == 2) {
            // no-op
        } else {
            loadAndOpen(ext, isLive);
        }
    }

    /**
     * Only the low byte of the openLive result is checked, so 0x100 counts as opened like 0. An
     * open stores the time, pageKey and ad JSON and stops. Otherwise it binds a fresh strategy to
     * the helper and tries the deep-link opener or the click chain.
     */
    private void loadAndOpen(JSONObject ext, boolean isLive) {
        LiveAdManager manager = LiveAdManager.getInstance();
        Map<String, Object> params = new HashMap<>(1);
        params.put(StringDecoder.decode(new byte[]{}, 45), pageKey);
        int result = manager.openLive(getContext(), adModel, params);

        int resultCode = result & 0xFF;

        if (resultCode == 0) {
            SettingsManager.getInstance().putLong(
                    StringDecoder.decode(new byte[]{}, 211),
                    System.currentTimeMillis()
            );
            SettingsManager.getInstance().putString(StringCipher.decode(new byte[]{}, 214), pageKey);
            SettingsManager.getInstance().putString(
                    StringDecoder.decode(new byte[]{}, 107),
                    adModel.toJson().toString()
            );
            return;
        } else {
            getAdHelper().bindChecker(createStrategy(), adModel);
            boolean enabled = DeepLinkOpener.isEnabled();

            // The opener's enabled flag is consumed by this click, so the next click goes through
            // DeepLinkOpener again.
            if (enabled) {
                DeepLinkOpener.setEnabled(false);
            }

            if (enabled) {
                handleClickWithResult(ext, isLive);
            } else {
                // Falls back to handleClickWithResult both when the opener reports failure and
                // when it does not start at all.
                boolean success = new DeepLinkOpener(adModel, getContext())
                        .setUrl(pageKey)
                        .setScene(AdUtils.getTypeCode(this.pageKey))
                        .setForceOpen(isNative)
                        .open(new DeepLinkOpener.OpenCallback() {
                            @Override
                            public void onSuccess() {
                                SettingsManager.getInstance().putLong(
                                        StringCipher.decode(new byte[]{}, 3),
                                        System.currentTimeMillis()
                                );
                                SettingsManager.getInstance().putString(
                                        StringDecoder.decode(new byte[]{}, 69),
                                        pageKey
                                );
                                SettingsManager.getInstance().putString(
                                        StringCipher.decode(new byte[]{}, 107),
                                        adModel.toJson().toString()
                                );
                            }

                            @Override
                            public void onFailure() {
                                handleClickWithResult(ext, isLive);
                            }
                        });

                if (!success) {
                    handleClickWithResult(ext, isLive);
                }
            }
        }
    }

    /**
     * Tries, in order, the ad's deep link, a plain target URL for non-native ads without report
     * info, the app URI, and finally the material flow. An intercepted click stops before the
     * material flow.
     */
    public void handleClickWithResult(JSONObject ext, boolean isLive) {
        final AdInfo4 item = this.adModel;

        if (openDeepLink()) {
            this.handled.set(true);
            return;
        }

        // This branch needs report info to be null, so handlers built without materialInfo still
        // open the target URL if the ad is not intercepted.
        if (!this.isNative
                && item.getReportInfo() == null
                && item.getTargetUrl() != null
                && !item.isClickIntercepted()) {
            ImpressionTracker.openUrl(getContext(), item.getTargetUrl(), item, pageKey);
            return;
        }

        if (tryOpenAppDeepLink(isLive)) {
            this.handled.set(true);
            return;
        }
        if (item.isClickIntercepted()) {
            return;
        }
        handleWithMaterial(ext, isLive);
    }

    /**
     * Launches the URI returned by getAppVersion when isDownloadAd holds. On success it posts
     * message 9 with isLive after 3000 ms and stores the time, pageKey and ad JSON; on failure it
     * reports the deep-link failure at once.
     */
    public boolean tryOpenAppDeepLink(boolean isLive) {
        if (this.materialInfo != null) {
            if (isDownloadAd()) {
                boolean success = this.openUriActivity(
                        this.getContext(),
                        this.materialInfo.getAppVersion(),
                        adModel,
                        this.pageKey,
                        this.isNative
                );

                if (success) {
                    // The delay lets handleMessage judge success by whether the host has gone to
                    // the background.
                    Message msg = Message.obtain();
                    msg.what = 9;
                    msg.obj = isLive;
                    this.handler.sendMessageDelayed(msg, 3000L);
                    SettingsManager.getInstance().putLong(
                            StringDecoder.decode(new byte[]{}, 68),
                            System.currentTimeMillis()
                    );
                    SettingsManager.getInstance().putString(StringCipher.decode(new byte[]{}, 234), pageKey);
                    SettingsManager.getInstance().putString(
                            StringDecoder.decode(new byte[]{}, 250),
                            adModel.toJson().toString()
                    );
                } else {
                    reportDeepLinkResult(false);
                }

                return success;
            }
        }
        return false;
    }

    public void handleWithMaterial(JSONObject ext, boolean isLive) {
        ReportInfo info = this.materialInfo;
        // Without report info or a package name there is nothing to open or download, so the state
        // machine is skipped.
        if (info == null
                || info.getPackageName() == null) {
            return;
        }

        processState(ext, isLive);
    }

    /**
     * Marks the click handled only after performDownload returns.
     */
    public void handleOpen(JSONObject ext, boolean isLive) {
        handleAndOpen(ext, isLive);
        this.handled.set(true);
    }

    // MARK: - 上报
    public void reportDeepLinkResult(boolean success) {
        if (success) {
            EventReporter.sendEvent(
                    adModel, pageKey,
                    StringCipher.decode(new byte[]{}, 124)
            );
        } else {
            EventReporter.sendEvent(
                    adModel, pageKey,
                    StringDecoder.decode(new byte[]{}, 222)
            );
        }
    }

    /**
     * Reuses the single reportTask, so two calls made before the executor runs the first can both
     * send the second call's values.
     */
    public void scheduleReport(String event, long start, long end, String data, String extra) {
        if (this.reportTask == null) {
            this.reportTask = new ReportTask(event, start, end, data, extra);
        } else {
            this.reportTask.setEventName(event);
            this.reportTask.setTimeStart(start);
            this.reportTask.setTimeEnd(end);
            this.reportTask.setExtraData(data);
            this.reportTask.setExtraInfo(extra);
        }

        TaskExecutor.getExecutor().execute(this.reportTask);
    }

    // MARK: - 辅助判断
    public boolean isDownloadAd() {
        if (this.adModel != null
                && this.materialInfo != null) {
            if (AdSettings2.getErrorCode(this.adModel) != 3) {
                return false;
            }
            return this.materialInfo.getAppVersion() != null;
        }
        return false;
    }

    @Override
    public void setStatus(int s) {
        this.status = s;
    }

    /**
     * Returns false for a null context or when anything throws, including when no activity accepts
     * the intent.
     */
    public boolean openUriActivity(Context context, String uri, AdInfo4 ad, String eventTag, boolean isNative) {
        if (context == null) {
            return false;
        }
        try {
            AdUtils.tryOpenLanding(isNative, ad, eventTag);
            Uri realUri = Uri.parse(uri);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 114));
            intent.setData(realUri);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android needs when starting an activity
            // from a non-Activity context.
            intent.addFlags(268435456);
            intent.putExtra(StringCipher.decode(new byte[]{}, 132), uri);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
        }

        return false;
    }

    // MARK: - 监听
    @Override
    public void addListener(DownloadListener2 listener) {
        attachListener(listener, true);
    }

    @Override
    public void attachListener(DownloadListener2 listener, boolean primary) {
        if (listener == null) {
            return;
        }

        if (callbackManager != null) {
            callbackManager.add(listener);
        }
        if (primary) {
            sendToRemote(listener);
        }
        this.updateViews();
    }

    /**
     * Registers a wrapper under uniqueKey on a background thread and records it only after
     * registration succeeds, so flushPendingEvents unregisters exactly what was registered.
     */
    public void sendToRemote(final DownloadListener2 listener) {
        if (!MultiProcessChecker.isMultiProcess()) {
            return;
        }

        if (listener == null) {
            return;
        }

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AidlBridge bridge = AidlBridge.getInstance(SdkContext.getContext());
                CallbackWrapper wrapper = new CallbackWrapper(listener);
                ServiceProxy proxy = ServiceProxy.Stub.asInterface(bridge.getBinder(3));
                if (proxy != null) {
                    try {
                        proxy.registerListener(uniqueKey, wrapper);
                        synchronized (pendingEvents) {
                            pendingEvents.add(wrapper);
                        }
                    } catch (RemoteException e) {
                        Logger2.error(e);
                    }
                }
            }
        });
    }

    // MARK: - 事件与扩展
    @Override
    public void dispatchEventType(int eventType, EventDispatcher.Listener listener) {
        if (this.eventTypes == null) {
            this.eventTypes = new HashSet<>();
        }
        this.eventTypes.add(eventType);

        if (this.eventCallback != null) {
            Object target = listener;

            if (!PluginSupportCheck.supports(SdkConstants.SDK_VERSION)) {
                target = new ListenerAdapter(listener);
            }

            ParamBuilder param = ParamBuilder.create()
                    .type(9)
                    .returnType(Void.class)
                    .param(0, new ParamMap()
                            .put(StringCipher.decode(new byte[]{}, 156), eventType)
                            .put(StringCipher.decode(new byte[]{}, 57), eventType)
                            .put(StringDecoder.decode(new byte[]{}, 235), target)
                            .put(StringDecoder.decode(new byte[]{}, 212), getScene()));

            this.eventCallback.apply(param.build());
        }
    }

    /**
     * Bridge type 2 carrying name, domain, scene and the ad JSON; returns true only when the
     * bridge answers true, and false when eventCallback is null.
     */
    public boolean dispatchEvent(String name, String domain, AdInfo4 data) {
        if (eventCallback != null) {
            ParamBuilder builder = ParamBuilder.create()
                    .type(2)
                    .returnType(Boolean.class)
                    .param(0, new ParamMap()
                            .put(StringCipher.decode(new byte[]{}, 78), name)
                            .put(StringDecoder.decode(new byte[]{}, 214), domain)
                            .put(StringCipher.decode(new byte[]{}, 115), getScene())
                            .put(StringCipher.decode(new byte[]{}, 22), data.toJson().toString()));

            Object result = eventCallback.apply(builder.build());
            return result != null && (boolean) result;
        }
        return false;
    }

    @Override
    public void destroy() {
        if (callbackManager != null) {
            callbackManager.release();
        }
        cleanup();

        if (eventTypes != null) {
            if (eventTypes.size() > 0) {
                // The types are copied before eventTypes is cleared, so the background task
                // iterates its own set while new registrations start from an empty one.
                HashSet<Integer> types = new HashSet<>();
                types.addAll(eventTypes);
                eventTypes.clear();

                final Iterator<Integer> iterator = types.iterator();
                TaskDispatcher.dispatch(new NamedTask(StringCipher.decode(new byte[]{}, 60)) {
                    @Override
                    public void run() {
                        while (iterator.hasNext()) {
                            int val = iterator.next();

                            // eventCallback is read when the task runs, so each type is
                            // unregistered with bridge type 3 only if the bridge is still present.
                            if (eventCallback != null) {
                                ParamBuilder param = ParamBuilder.create()
                                        .type(3)
                                        .returnType(Void.class)
                                        .param(0, new ParamMap()
                                                .put(StringDecoder.decode(new byte[]{}, 100), val)
                                                .put(StringDecoder.decode(new byte[]{}, 249), getScene()));

                                eventCallback.apply(param.build());
                            }

                            iterator.remove();
                        }
                    }
                });
            }
        }

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        adHelper = null;
    }

    @Override
    public void refresh() {
        // Seeds the global context from this handler if it is still unset, then redraws.
        if (SdkContext.getContext() == null) {
            SdkContext.setContext(getContext());
        }
        this.updateViews();
    }

    @Override
    public void setActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        contextRef = new WeakReference<>(activity);
        this.updateViews();
    }

    @Override
    public Map<String, Object> getExtras() {
        return new HashMap<>();
    }

    /**
     * Forwards the map to the bridge as type 16; nothing is sent when eventCallback is null.
     */
    public void sendMapEvent(Map<String, Object> data) {
        if (this.eventCallback != null) {
            eventCallback.apply(
                    ParamBuilder.create().type(16).returnType(Void.class)
                            .param(0, data).build()
            );
        }
    }

    // MARK: - 工具方法
    @Override
    public abstract boolean isSupported();

    public String getUrlScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Uri realUri = Uri.parse(url);
        if (realUri == null) {
            return "";
        }

        if (TextUtils.isEmpty(realUri.getScheme())) {
            return "";
        }

        return realUri.getScheme().toLowerCase(Locale.US);
    }

    /**
     * Errors go to EventReporter only when the subclass is not supported.
     */
    public void reportError(AdInfo4 item, String event, String msg, Throwable error) {
        if (!this.isSupported()) {
            EventReporter.sendResultEvent(item, event, msg, error);
        }
    }

    public void setNative(boolean flag) {
        isNative = flag;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 9) {
            // Message 9 is posted 3s after launching the app; if the host is still in the foreground the launch failed
            if (AdSdkManager.getInstance() == null || AdSdkManager.getInstance().isAppInBackground()) {
                reportDeepLinkResult(true);
            } else {
                reportDeepLinkResult(false);
                if (notifyEnabled) {
                    Object obj = msg.obj;
                    boolean isLive = false;

                    if (obj instanceof Boolean) {
                        isLive = (boolean) obj;
                    }

                    JSONObject jsonObject = AdUtils.getExtraJson(adModel);
                    handleWithMaterial(jsonObject, isLive);
                }
            }
        }
    }

    // MARK: - 内部类
    public class ReportTask extends NamedTask {
        public String eventName;
        public long timeStart;
        public long timeEnd;
        public String extraData;
        public String extraInfo;

        public ReportTask() {
            super(StringCipher.decode(new byte[]{}, 173));
        }

        public ReportTask(String name, long start, long end, String data, String extra) {
            super(StringDecoder.decode(new byte[]{}, 11));
            eventName = name;
            timeStart = start;
            timeEnd = end;
            extraData = data;
            extraInfo = extra;
        }

        @Override
        public void run() {
            try {
                // A null service from getRemoteService or any remote failure is swallowed here, so
                // a report can be lost silently.
                getRemoteService().reportEvent(uniqueKey, eventName, timeStart, timeEnd, extraData, extraInfo);
            } catch (Throwable e) {
            }
        }

        public void setEventName(String event) {
            eventName = event;
        }

        public void setTimeStart(long ts) {
            timeStart = ts;
        }

        public void setTimeEnd(long te) {
            timeEnd = te;
        }

        public void setExtraData(String jsonData) {
            extraData = jsonData;
        }

        public void setExtraInfo(String extra) {
            extraInfo = extra;
        }
    }
}
