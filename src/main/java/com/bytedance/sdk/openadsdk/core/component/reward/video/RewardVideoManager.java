/*
 * Manages the ad click handlers behind a rewarded video activity. There is one web component,
 * created only for ad type 4, and a map of per-action handlers that openComponent creates on first
 * use. bindAd must run first, because it stores the ad info and slot id that initWebComponent and
 * openComponent pass to the handler factory, and any later call to it is ignored. onPause and
 * destroyComponents pass pause and release to the web component and then to each mapped handler,
 * and onPause also sends the landing URL over an IPC bridge on a background task. setListener
 * throttles playback events by timestamp, while setPageListener and handleViewClick route page
 * events and view clicks to an ActionListener.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.video;

import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.ServiceProxy;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.common.AdExtraHelper;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.cache4.AdLinkHandlerFactory;
import com.bytedance.sdk.openadsdk.core.download.action.AdUtils;
import com.bytedance.sdk.openadsdk.core.cache.action.BaseLoader;
import com.bytedance.sdk.openadsdk.core.download.event.listener.ActionCallback;
import com.bytedance.sdk.openadsdk.core.download.handler.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.download.handler.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlBridge;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.ClickInfo;
import com.strings.codec.text.StringCipher;

import app.util.codec.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every handler this class creates is built against the activity given to the constructor and the
 * ad data given to bindAd.
 */
public class RewardVideoManager {
    /**
     * setPageListener passes this view to onViewClick when a matching click event arrives and then
     * sets it back to null, so each assignment is delivered at most once.
     */
    public View pendingView = null;
    /**
     * Keys are the action strings passed to openComponent. A handler is created the first time a
     * key is seen and reused after that.
     */
    public final Map<String, AdClickHandler> componentMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Only initWebComponent assigns this, and only for ad type 4. While it is null, setListener
     * and setWebListener do nothing, and handleViewClick falls back to onViewClick.
     */
    public AdClickHandler webComponent;

    /**
     * These fields hold the epoch-millisecond time of the last accepted event of each kind, as
     * used by setListener. They start at zero, so the first event of a kind passes the interval
     * check unless the interval is longer than the current epoch time.
     */
    private long lastSkipTime = 0;
    private long lastCloseTime = 0;
    private long lastEndTime = 0;
    private long lastPlayTime = 0;
    private long lastPauseTime = 0;
    private long lastRewardTime = 0;
    /**
     * openComponent copies this onto each handler's ad helper. Nothing in this class changes it,
     * so it stays true.
     */
    private boolean soundEnabled = true;

    private AdInfo4 adInfo;
    private String slotId;
    private String landingPageUrl;
    private TTBaseVideoActivity activity;
    private final DownloadHandler downloadHandler = new DownloadHandler();

    /**
     * Makes bindAd take effect once. It is set before any field is assigned.
     */
    private boolean initialized = false;

    public DownloadHandler getDownloadHandler() {
        return downloadHandler;
    }

    public void refreshComponents() {
        for (Map.Entry<String, AdClickHandler> entry : componentMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue();
            }
        }
    }

    public boolean hasWebComponent() {
        return webComponent != null;
    }

    /**
     * The web component gets the activity bound again just before it is released. Mapped handlers
     * are released, but the map is not cleared, so openComponent would reuse released handlers for
     * the same keys.
     */
    public void destroyComponents() {
        if (webComponent != null) {
            webComponent.bindActivity(activity);
            webComponent.release();
        }
        for (Map.Entry<String, AdClickHandler> entry : componentMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().release();
            }
        }
    }

    public AdClickHandler getWebComponent() {
        return webComponent;
    }

    /**
     * Stores only the activity. Ad info, slot id and landing URL stay null until bindAd runs.
     */
    public RewardVideoManager(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Static read accessors. The anonymous listeners in setListener and setPageListener call them
     * with RewardVideoManager.this.
     */
    public static long getLastPauseTime(RewardVideoManager manager) {
        return manager.lastPauseTime;
    }

    public static TTBaseVideoActivity getActivity(RewardVideoManager manager) {
        return manager.activity;
    }

    public static long getLastCloseTime(RewardVideoManager manager) {
        return manager.lastCloseTime;
    }

    public static long getLastPlayTime(RewardVideoManager manager) {
        return manager.lastPlayTime;
    }

    public static long getLastEndTime(RewardVideoManager manager) {
        return manager.lastEndTime;
    }

    public static AdInfo4 getAdInfo(RewardVideoManager manager) {
        return manager.adInfo;
    }

    public static long getLastSkipTime(RewardVideoManager manager) {
        return manager.lastSkipTime;
    }

    public static long getLastRewardTime(RewardVideoManager manager) {
        return manager.lastRewardTime;
    }

    /**
     * Each setter returns the value it stored, so the assignment can be used as an expression.
     */
    public static long setLastPauseTime(RewardVideoManager manager, long time) {
        manager.lastPauseTime = time;
        return time;
    }

    public static long setLastCloseTime(RewardVideoManager manager, long time) {
        manager.lastCloseTime = time;
        return time;
    }

    public static long setLastPlayTime(RewardVideoManager manager, long time) {
        manager.lastPlayTime = time;
        return time;
    }

    public static long setLastEndTime(RewardVideoManager manager, long time) {
        manager.lastEndTime = time;
        return time;
    }

    public static long setLastSkipTime(RewardVideoManager manager, long time) {
        manager.lastSkipTime = time;
        return time;
    }

    public static long setLastRewardTime(RewardVideoManager manager, long time) {
        manager.lastRewardTime = time;
        return time;
    }

    /**
     * The first call wins, and later calls return at once even if they pass a different ad.
     * initWebComponent runs after adInfo and slotId are stored because it reads both of them.
     */
    public void bindAd(AdInfo4 adInfo, String slotId, String landingPageUrl) {
        if (initialized) return;
        initialized = true;
        this.adInfo = adInfo;
        this.slotId = slotId;
        initWebComponent();
        this.landingPageUrl = landingPageUrl;
    }

    /**
     * WebView download listener. Each download start opens a handler keyed by the download URL,
     * with the deep-link flag set, and then notifies the activity.
     */
    public class DownloadHandler implements DownloadListener {
        private boolean enabled = true;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            setEnabled(enabled);
            // The URL becomes the componentMap key, so repeated downloads of the same URL reuse
            // one handler.
            openComponent(url, true);
            activity.handleDownloadStart(1);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * The web component is paused before the mapped handlers. Anything thrown while scheduling the
     * landing-page task is logged and does not propagate out of onPause.
     */
    public void onPause() {
        if (webComponent != null) {
            webComponent.pause();
        }
        for (Map.Entry<String, AdClickHandler> entry : componentMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().pause();
            }
        }
        try {
            // Passes null if bindAd has not run yet, because landingPageUrl is only set there.
            loadLandingPage(landingPageUrl);
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 167), e);
        }
    }

    /**
     * Calls initWebComponent only while the field is null. The ad type 4 check still applies, so
     * the field can stay null afterwards.
     */
    public void ensureWebComponent() {
        if (webComponent == null) {
            initWebComponent();
        }
    }

    /**
     * For every method here, isFirst is true only when the event passed the throttle in
     * setListener.
     */
    public interface VideoPlayCallback {
        void onPlay(boolean isFirst, long totalDuration, long duration, String url, String thumbnailUrl);

        void onPause(boolean isFirst, long totalDuration, long duration, String url, String thumbnailUrl);

        void onSkip(boolean isFirst);

        void onError(boolean isFirst, String url, String thumbnailUrl);

        void onProgress(boolean isFirst, long duration, String url, String thumbnailUrl);

        void onEnd(boolean isFirst, long totalDuration, long duration, String url, String thumbnailUrl);
    }

    /**
     * onViewClick handles plain view clicks, and onJsAction receives an action name with optional
     * JSON params.
     */
    public interface ActionListener {
        void onViewClick(View v, ClickInfo info);

        void onJsAction(String actionName, JSONObject params);
    }

    /**
     * Submits a named task to TaskExecutor instead of calling the IPC service on the caller's
     * thread.
     */
    private void loadLandingPage(final String url) {
        TaskExecutor.execute(new NamedTask(StringDecoder.decode(new byte[]{}, 131)) {

            @Override
            public void run() {
                try {
                    // Errors from the remote call are caught and logged inside the task, so they
                    // never reach onPause.
                    getIpcBridge(3).sendLandingUrl(url, StringCipher.decode(new byte[]{}, 250), 0, 0, "", "");
                } catch (Throwable e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 242), e);
                }
            }
        }, 5);
    }

    /**
     * If adInfo is null or its type is not 4, webComponent keeps whatever value it already had.
     */
    private void initWebComponent() {
        if (adInfo != null && adInfo.getAdType() == 4) {
            this.webComponent = AdLinkHandlerFactory.create(activity, adInfo, slotId, false);
        }
    }

    /**
     * Each call wraps a fresh proxy around the binder that AidlBridge returns for the given
     * destination.
     */
    public ServiceProxy getIpcBridge(int dest) {
        return ServiceProxy.Factory.create(AidlBridge.getInstance(SdkContext.getContext()).getService(dest));
    }

    /**
     * Returns without attaching anything if there is no web component. The callback may be null,
     * and the timestamps are still updated in that case.
     */
    public void setListener(final VideoPlayCallback callback) {
        if (this.webComponent == null) {
            return;
        }
        // isFirst is set only when the previous event of the same kind is older than the minimum interval
        this.webComponent.setDownloadListener(new DownloadListener2() {
            @Override
            public void onPlay(long totalDuration, long duration, String url, String thumbnailUrl) {
                boolean isFirst = false;
                long now = System.currentTimeMillis();
                // Example with interval I: an event at 10000 after an accepted one at 9000 passes
                // only if 1000 > I. A passing event stores now. A failing event leaves the old
                // time, so the window is measured from the last accepted event, not from the last
                // one seen.
                if (now - getLastPlayTime(RewardVideoManager.this) > NativeExpressView.MIN_EVENT_INTERVAL) {
                    isFirst = true;
                    setLastPlayTime(RewardVideoManager.this, now);
                }
                if (callback != null) {
                    callback.onPlay(isFirst, totalDuration, duration, url, thumbnailUrl);
                }
            }

            @Override
            public void onPause(long totalDuration, long duration, String url, String thumbnailUrl) {
                boolean isFirst = false;
                long now = System.currentTimeMillis();
                // Pause events are throttled with the lastCloseTime slot.
                if (now - getLastCloseTime(RewardVideoManager.this) > NativeExpressView.MIN_EVENT_INTERVAL) {
                    isFirst = true;
                    setLastCloseTime(RewardVideoManager.this, now);
                }
                if (callback != null) {
                    callback.onPause(isFirst, totalDuration, duration, url, thumbnailUrl);
                }
            }

            @Override
            public void onSkip() {
                boolean isFirst = false;
                long now = System.currentTimeMillis();
                // Skip events are throttled with the lastSkipTime slot.
                if (now - getLastSkipTime(RewardVideoManager.this) > NativeExpressView.MIN_EVENT_INTERVAL) {
                    isFirst = true;
                    setLastSkipTime(RewardVideoManager.this, now);
                }
                if (callback != null) {
                    callback.onSkip(isFirst);
                }
            }

            @Override
            public void onEnd(long totalDuration, long duration, String url, String thumbnailUrl) {
                boolean isFirst = false;
                long now = System.currentTimeMillis();
                // End events are throttled with the lastEndTime slot.
                if (now - getLastEndTime(RewardVideoManager.this) > NativeExpressView.MIN_EVENT_INTERVAL) {
                    isFirst = true;
                    setLastEndTime(RewardVideoManager.this, now);
                }
                if (callback != null) {
                    callback.onEnd(isFirst, totalDuration, duration, url, thumbnailUrl);
                }
            }

            @Override
            public void onProgress(long duration, String url, String thumbnailUrl) {
                boolean isFirst = false;
                long now = System.currentTimeMillis();
                // Progress events are throttled with the lastPauseTime slot, so they share no
                // window with onPause.
                if (now - getLastPauseTime(RewardVideoManager.this) > NativeExpressView.MIN_EVENT_INTERVAL) {
                    isFirst = true;
                    setLastPauseTime(RewardVideoManager.this, now);
                }
                if (callback != null) {
                    callback.onProgress(isFirst, duration, url, thumbnailUrl);
                }
            }

            @Override
            public void onError(String url, String thumbnailUrl) {
                boolean isFirst = false;
                long now = System.currentTimeMillis();
                // Error events are throttled with the lastRewardTime slot.
                if (now - getLastRewardTime(RewardVideoManager.this) > NativeExpressView.MIN_EVENT_INTERVAL) {
                    isFirst = true;
                    setLastRewardTime(RewardVideoManager.this, now);
                }
                if (callback != null) {
                    callback.onError(isFirst, url, thumbnailUrl);
                }
            }
        });
    }

    /**
     * Reuses or creates the handler for an action. In both cases the deep-link flag applies the
     * ad's interaction type, the sound setting is copied onto the ad helper of either known
     * handler type, and the ad's extra JSON is attached.
     */
    public void openComponent(String action, boolean isDeepLink) {
        // Uses containsKey rather than a null check. A key mapped to null skips all configuration
        // and is never replaced.
        if (componentMap.containsKey(action)) {
            AdClickHandler handler = componentMap.get(action);
            if (handler != null) {
                if (isDeepLink) {
                    handler.setInteractionType(AdUtils.getInteractionType(adInfo));
                }
                if (handler instanceof com.bytedance.sdk.openadsdk.core.download.action.AdClickHandler) {
                    ((com.bytedance.sdk.openadsdk.core.download.action.AdClickHandler) handler).getAdHelper().setSoundEnabled(soundEnabled);
                } else if (handler instanceof BaseLoader) {
                    ((BaseLoader) handler).getAdHelper().setSoundEnabled(soundEnabled);
                }
                handler.setExtraInfo(AdExtraHelper.getExtraJson(adInfo), false);
            }
        } else {
            // The result of createForUrl is used without a null check.
            AdClickHandler handler = AdLinkHandlerFactory.createForUrl(activity, action, adInfo, slotId);
            if (isDeepLink) {
                handler.setInteractionType(AdUtils.getInteractionType(adInfo));
            }
            if (handler instanceof com.bytedance.sdk.openadsdk.core.download.action.AdClickHandler) {
                ((com.bytedance.sdk.openadsdk.core.download.action.AdClickHandler) handler).getAdHelper().setSoundEnabled(soundEnabled);
            } else if (handler instanceof BaseLoader) {
                ((BaseLoader) handler).getAdHelper().setSoundEnabled(soundEnabled);
            }
            // The handler is stored before setExtraInfo runs, so it is already in the map if that
            // call throws.
            componentMap.put(action, handler);
            handler.setExtraInfo(AdExtraHelper.getExtraJson(adInfo), false);
        }
    }

    /**
     * Precondition: webComponent is dereferenced directly here, so call this only when
     * hasWebComponent returns true.
     */
    public void setPageListener(final ActionListener listener) {
        webComponent.addEventListener(1, new ActionCallback() {
            @Override
            public boolean onEvent(int type, String action, String event, String eventLabel, Object params) {
                // Every path through this callback returns true, whatever the type or labels.
                if (type != 1) {
                    return true;
                }
                // If action, event or label is empty, nothing is dispatched.
                if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(event) && !TextUtils.isEmpty(eventLabel)) {
                    // Either of two event names, combined with a specific label, hands pendingView
                    // (possibly null) and a new ClickInfo to the listener.
                    if (event.equals(StringCipher.decode(new byte[]{}, 77)) || event.equals(StringDecoder.decode(new byte[]{}, 9))) {
                        if (eventLabel.equals(StringCipher.decode(new byte[]{}, 161))) {
                            listener.onViewClick(pendingView, new ClickInfo());
                            pendingView = null;
                            return true;
                        }
                    }
                    if (event.equals(StringDecoder.decode(new byte[]{}, 184)) || event.equals(StringDecoder.decode(new byte[]{}, 146))) {
                        // label is matched by its hash code first, then by value
                        int labelIndex = -1;
                        int hashCode = eventLabel.hashCode();
                        if (hashCode != -1297985154) {
                            if (hashCode == 1682049151 && eventLabel.equals(StringCipher.decode(new byte[]{}, 213))) {
                                labelIndex = 0;
                            }
                        } else if (eventLabel.equals(StringDecoder.decode(new byte[]{}, 160))) {
                            labelIndex = 1;
                        }
                        if (labelIndex == 0) {
                            // Reports the ad with the incoming event name and a fixed label, with
                            // no extra parameters.
                            EventReporter.reportEvent(getAdInfo(RewardVideoManager.this), event,
                                    StringCipher.decode(new byte[]{}, 92), (Map) null);
                            return true;
                        }
                        if (labelIndex == 1) {
                            EventReporter.reportEvent(getAdInfo(RewardVideoManager.this), event,
                                    StringCipher.decode(new byte[]{}, 13), (Map) null);
                            return true;
                        }
                    }
                    return true;
                }
                return true;
            }
        });
    }

    /**
     * With a web component and a non-null view, four view ids each map to an onJsAction call with
     * null params, and any other id is ignored. Otherwise the click, including a null view, goes
     * to onViewClick with the given clickInfo.
     */
    public void handleViewClick(View v, ActionListener listener, ClickInfo clickInfo) {
        if (webComponent != null && v != null) {
            if (v.getId() == 2114387615) {
                listener.onJsAction(StringDecoder.decode(new byte[]{}, 2), null);
            } else if (v.getId() == 2114387636) {
                listener.onJsAction(StringCipher.decode(new byte[]{}, 177), null);
            } else if (v.getId() == 2114387881) {
                listener.onJsAction(StringDecoder.decode(new byte[]{}, 249), null);
            } else if (v.getId() == 2114387799) {
                listener.onJsAction(StringCipher.decode(new byte[]{}, 208), null);
            }
        } else {
            listener.onViewClick(v, clickInfo);
        }
    }

    /**
     * Does nothing if there is no web component, so the listener is dropped.
     */
    public void setWebListener(ProcessState.Listener listener) {
        if (webComponent != null) {
            webComponent.setProcessListener(listener);
        }
    }
}
