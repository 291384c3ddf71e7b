/*
 * Decides when a follow-up push ad may be shown by tracking which ad holders and which play-status
 * proxies are currently live. Holders report in through the holder-listener callbacks once
 * attachTo has registered the manager with them. A qualifying holder gets a PushAdTask that starts
 * loading its ad at once, and removing that holder lets the matching task queue its delayed show.
 * The screen counts as idle only when no registered holder carries one of the listed styles and no
 * proxy is tracked, and each change that may make it idle asks every pending task to retry.
 */
package com.kwad.components.ad.push;

import com.kwad.components.core.internal.api.AdTemplateHolder;
import com.kwad.components.core.internal.api.AdTemplateHolderListener;
import com.kwad.components.core.proxy.PlayStatusInfo;
import com.kwad.components.core.proxy.ProxyLifecycleListener;
import com.kwad.components.core.proxy.ProxyLifecycleRegistry;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class PushAdManager implements AdTemplateHolderListener {

    /**
     * Shared dummy value for both weak maps, which are used only as sets of their keys.
     */
    private static final Object placeholder = new Object();
    private static volatile PushAdManager instance;
    private Set<Integer> pushAdStyles = new HashSet<>();
    private List<PushAdTask> pendingTasks = new ArrayList<>();
    /**
     * Weak keys let a holder that is garbage collected drop out without an explicit removal, so it
     * stops keeping isIdle false.
     */
    private Map<AdTemplateHolder, Object> registeredAds = new WeakHashMap<>();
    /**
     * Proxies currently reported by the lifecycle registry; when this becomes empty, notifyTasks
     * is triggered.
     */
    private Map<PlayStatusInfo, Object> proxyCallbacks = new WeakHashMap<>();
    private ProxyLifecycleListener proxyListener = new ProxyLifecycleListener() {
        @Override
        public final void onProxyAdded(PlayStatusInfo playStatusInfo) {
            super.onProxyAdded(playStatusInfo);
            proxyCallbacks.put(playStatusInfo, placeholder);
        }

        @Override
        public final void onProxyRemoved(PlayStatusInfo playStatusInfo) {
            super.onProxyRemoved(playStatusInfo);
            proxyCallbacks.remove(playStatusInfo);
            // Only the removal of the last tracked proxy can make the screen idle, so tasks are
            // nudged just then.
            if (proxyCallbacks.isEmpty()) {
                notifyTasks();
            }
        }

        // The untyped registry callbacks forward to the typed ones; the casts throw
        // ClassCastException if anything other than a PlayStatusInfo arrives.
        @Override
        public final void onRemoved(Object obj) {
            onProxyRemoved((PlayStatusInfo) obj);
        }

        @Override
        public final void onAdded(Object obj) {
            onProxyAdded((PlayStatusInfo) obj);
        }
    };

    /** 私有构造器，防止外部创建实例 */
    private PushAdManager() {
        // Registering here means proxy tracking starts as soon as the singleton is first
        // requested.
        ProxyLifecycleRegistry.getInstance().addListener(proxyListener);
        // Ad style values that mark a template as push-style; a live holder with any of them keeps
        // isIdle false.
        pushAdStyles.add(2);
        pushAdStyles.add(3);
        pushAdStyles.add(13);
        pushAdStyles.add(6);
    }

    private boolean isPushStyle(AdTemplate adTemplate) {
        if (adTemplate != null) {
            int adStyle = adTemplate.adStyle;
            return pushAdStyles.contains(adStyle);
        }
        return false;
    }

    private void registerAd(AdTemplateHolder holderProvider) {
        // Every holder is recorded, but a task is created only when the holder allows push ads and
        // its ad info says to show one; loading starts before the task joins the pending list.
        registeredAds.put(holderProvider, placeholder);
        if (isPushSupported(holderProvider)) {
            PushAdTask pushAdTask = new PushAdTask(holderProvider);
            pushAdTask.loadPushAds();
            pendingTasks.add(pushAdTask);
        }
    }

    private void unregisterAd(AdTemplateHolder holderProvider) {
        registeredAds.remove(holderProvider);
        // Each task ignores holders whose template differs from its own, so only the matching task
        // queues its delayed show.
        for (PushAdTask pushAdTask : pendingTasks) {
            pushAdTask.scheduleShow(holderProvider);
        }

        // Removing a push-style holder may free the last thing keeping the screen busy, so tasks
        // are nudged.
        if (isPushStyle(holderProvider.getAdTemplate())) {
            notifyTasks();
        }
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static PushAdManager getInstance() {
        if (instance == null) {
            synchronized (PushAdManager.class) {
                if (instance == null) {
                    instance = new PushAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless isIdle holds; otherwise each pending task posts a retry, which the task
     * itself skips while a delayed show is already queued.
     */
    private synchronized void notifyTasks() {
        boolean isIdle = isIdle();
        Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 21),
                DecryptStringKt.decryptString(new byte[]{}, 221).concat(String.valueOf(isIdle)));
        if (isIdle) {
            for (PushAdTask pushAdTask : pendingTasks) {
                pushAdTask.postRetry();
            }
        }
    }

    private static boolean isPushSupported(AdTemplateHolder holder) {
        if (!holder.supportPushAd()) {
            return false;
        }
        return AdInfoHelper.shouldShowAdPush(AdTemplateHelper.getAdInfo(holder.getAdTemplate()));
    }

    @Override
    public final void onHolderAdded(AdTemplateHolder holderProvider) {
        registerAd(holderProvider);
    }

    @Override
    public final void onHolderRemoved(AdTemplateHolder holderProvider) {
        // After handling the removal the manager stops listening to this holder, so tracking it
        // again needs another attachTo.
        unregisterAd(holderProvider);
        detachFrom(holderProvider);
    }

    /**
     * Returns false as soon as one registered holder has a push-style template; with none, the
     * result depends only on whether any proxy is still tracked, so with both maps empty it is
     * true.
     */
    public final synchronized boolean isIdle() {
        for (AdTemplateHolder adTemplateHolder : registeredAds.keySet()) {
            if (isPushStyle(adTemplateHolder.getAdTemplate())) {
                return false;
            }
        }
        return proxyCallbacks.isEmpty();
    }

    public final void attachTo(AdTemplateHolder holder) {
        if (holder != null) {
            holder.registerListener(this);
        }
    }

    public final void detachFrom(AdTemplateHolder holder) {
        if (holder != null) {
            holder.unregisterListener(this);
        }
    }

    /**
     * Called when a shown dialog is dismissed, so the finished task gets no further retries; null
     * is ignored.
     */
    public final void removeTask(PushAdTask pushAdTask) {
        if (pushAdTask != null) {
            pendingTasks.remove(pushAdTask);
        }
    }
}
