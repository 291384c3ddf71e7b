/*
 * Loads a splash ad by running one or both of two loaders, SplashAdLoader and SplashAdLoader2,
 * according to a load mode from 0 to 4, and relays their results to the caller's callback. load
 * wraps the caller's callback in per-loader callbacks. In modes 2 and 3 these wrappers share the
 * instance fields splashAd and cachedAd and the volatile flags, so the record and extra from
 * SplashAdLoader2's result reach SplashAdLoader's ad whichever arrives first. cancel only sets a
 * flag, which modes 1 and 3 read later to send a late ad to the controller's showAd instead of the
 * caller.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.model.entity.AdCacheRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.core.model.SplashAd2;
import com.bytedance.sdk.openadsdk.core.component.splash.core.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.core.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.component.splash.frequency.SplashAdController;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.impl.SplashAdLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.impl.SplashAdLoader2;
import com.bytedance.sdk.openadsdk.core.logging.LogManager;
import com.bytedance.sdk.openadsdk.core.settings.AdEventRecord2;
import app.util.codec.StringDecoder;

import shield.text.codec.strings.impl.TextDecoder;

/**
 * 开屏广告加载，按加载模式（0~4）调度两个加载器
 */

public class SplashLoader {

    /**
     * Ad delivered by SplashAdLoader in modes 2 and 3, kept so a later SplashAdLoader2 result can
     * still attach its record and extra to it.
     */
    private SplashAd2 splashAd;
    private SplashRequest request;
    /**
     * May be null: every use below is guarded, so a null controller only skips the extra request
     * and showAd calls.
     */
    private SplashAdController config;
    private SplashLoadCallback<SplashAd2, SplashResult> callback;
    /**
     * Result from SplashAdLoader2 in modes 2 and 3, kept so a SplashAdLoader ad arriving
     * afterwards can attach its record and extra.
     */
    private SplashResult cachedAd;

    /**
     * 是否已回调过展示广告
     */
    public volatile boolean loaded;

    /**
     * 是否已取消
     */
    public volatile boolean cancelled;

    /**
     * SplashAdLoader2 的结果是否已返回
     */
    public volatile boolean resultReady;

    /**
     * SplashAdLoader 的结果是否已返回
     */
    public volatile boolean hasSecondResult;


    /**
     * With a null request or callback no field is set, so load on this instance returns without
     * doing anything.
     */
    public SplashLoader(SplashRequest request, SplashLoadCallback<SplashAd2, SplashResult> callback, SplashAdController config) {
        if (request == null || callback == null) return;
        this.request = request;
        this.callback = callback;
        this.config = config;
    }

    /**
     * A mode outside 0 to 4 matches no case and starts no loader.
     */
    public void load(int loadMode) {
        if (request == null || callback == null) return;
        LogManager.logVerbose(StringDecoder.decode(new byte[]{}, 166),
                StringDecoder.decode(new byte[]{}, 44).concat(String.valueOf(loadMode)));
        switch (loadMode) {
            case 0: { // 只使用 SplashAdLoader
                new SplashAdLoader().loadSplash(request, callback);
                break;
            }
            // The caller's onAdReady can fire from both loaders in this mode, once for each ad.
            case 1: { // 先 SplashAdLoader2，其结果返回后再请求 SplashAdLoader
                new SplashAdLoader2(config).loadSplashAd(request, new SplashLoadCallback<SplashAd2, SplashResult>() {

                    @Override
                    public void onAdReady(SplashAd2 splashAd) {
                        callback.onAdReady(splashAd);
                        // After forwarding the ad, asks the controller to request a splash ad for
                        // the same slot and params, only when the static check passes for this
                        // mode.
                        if (SplashAdController.isAdTypeEnabled(loadMode) && config != null && request != null) {
                            config.requestSplashAd(request.getSlot(), request.getParams());
                        }
                    }

                    @Override
                    public void onResultReady(SplashResult splashResult) {
                        // Copies the record and extra from the first loader's result onto the
                        // request before the second loader is started with it.
                        if (splashResult != null && request != null) {
                            request.attach(splashResult.getRecord());
                            request.attach(splashResult.getExtra());
                        }
                        new SplashAdLoader().loadSplash(request, new SplashLoadCallback<SplashAd2, SplashResult>() {
                            @Override
                            public void onAdReady(SplashAd2 splashAd) {
                                // A cancel that lands while SplashAdLoader is still loading sends
                                // its ad to showAd with mode 1 instead of the caller.
                                if (cancelled) {
                                    if (config != null && request != null) {
                                        config.showAd(splashAd, request.getSlot(), true, 1);
                                    }
                                } else {
                                    callback.onAdReady(splashAd);
                                }
                            }

                            @Override
                            public void onResultReady(SplashResult splashResult) {
                                // Only SplashAdLoader's result reaches the caller here;
                                // SplashAdLoader2's result only starts this second load.
                                callback.onResultReady(splashResult);
                                if (SplashAdController.isAdTypeEnabled(loadMode) && config != null && request != null) {
                                    config.requestSplashAd(request.getSlot(), request.getParams());
                                }
                            }
                        });
                    }
                });
                break;
            }
            case 2: { // 两个加载器同时请求，各自结果都直接回调
                new SplashAdLoader().loadSplash(request, new SplashLoadCallback<SplashAd2, SplashResult>() {
                    @Override
                    public void onAdReady(SplashAd2 splashAd) {
                        // Stored before attaching so SplashAdLoader2's onResultReady, if it comes
                        // later, can still attach to this ad.
                        SplashLoader.this.splashAd = splashAd;
                        // Covers the order where SplashAdLoader2's result came first; the reverse
                        // order is handled in its onResultReady below.
                        if (cachedAd != null && splashAd != null) {
                            splashAd.attach(cachedAd.getRecord());
                            splashAd.attach(cachedAd.getExtra());
                        }
                        LogManager.logVerbose(TextDecoder.decode(new byte[]{}, 34),
                                new StringBuilder(TextDecoder.decode(new byte[]{},
                                65)).append(splashAd.describe()).toString());
                        callback.onAdReady(splashAd);
                    }

                    @Override
                    public void onResultReady(SplashResult splashResult) {
                        LogManager.logVerbose(TextDecoder.decode(new byte[]{}, 101),
                                StringDecoder.decode(new byte[]{}, 97));
                        callback.onResultReady(splashResult);
                    }
                });
                new SplashAdLoader2(config).loadSplashAd(request, new SplashLoadCallback<SplashAd2, SplashResult>() {
                    @Override
                    public void onAdReady(SplashAd2 splashAd) {
                        LogManager.logVerbose(TextDecoder.decode(new byte[]{}, 202),
                                new StringBuilder(TextDecoder.decode(new byte[]{},
                                221)).append(splashAd.describe()).toString());
                        callback.onAdReady(splashAd);
                    }

                    @Override
                    public void onResultReady(SplashResult splashResult) {
                        // Every result from SplashAdLoader2 is forwarded; SplashAdLoader's results
                        // are forwarded on their own as well.
                        cachedAd = splashResult;
                        LogManager.logVerbose(TextDecoder.decode(new byte[]{}, 125),
                                StringDecoder.decode(new byte[]{}, 184));
                        if (SplashLoader.this.splashAd != null && splashResult != null) {
                            SplashLoader.this.splashAd.attach(splashResult.getRecord());
                            SplashLoader.this.splashAd.attach(splashResult.getExtra());
                        }
                        callback.onResultReady(splashResult);
                    }
                });
                break;
            }
            case 3: { // 两个加载器同时请求，广告只展示一次，结果等两方都返回后再回调
                new SplashAdLoader().loadSplash(request, new SplashLoadCallback<SplashAd2, SplashResult>() {

                    @Override
                    public void onAdReady(SplashAd2 splashAd) {
                        // Stored even when this ad is not shown, so a later SplashAdLoader2 result
                        // still attaches to it.
                        SplashLoader.this.splashAd = splashAd;
                        // The first ad from either loader wins through the shared loaded flag;
                        // cancellation also stops this loader's ad from reaching the caller.
                        if (!SplashLoader.this.loaded && !cancelled) {
                            if (cachedAd != null && splashAd != null) {
                                splashAd.attach(cachedAd.getRecord());
                                splashAd.attach(cachedAd.getExtra());
                            }
                            SplashLoader.this.loaded = true;
                            callback.onAdReady(splashAd);
                            return;
                        }
                        if (config != null && request != null) {
                            // A losing or post-cancel ad goes to the controller's showAd with mode
                            // 3 instead of being dropped.
                            config.showAd(splashAd, request.getSlot(), true, 3);
                        }
                    }

                    @Override
                    public void onResultReady(SplashResult splashResult) {
                        // The result goes to the caller only from whichever loader reports second.
                        // Example: SplashAdLoader2 reports first and sets resultReady without
                        // forwarding; this call then sets hasSecondResult, sees resultReady and
                        // forwards its own result.
                        SplashLoader.this.hasSecondResult = true;
                        if (SplashLoader.this.resultReady) {
                            callback.onResultReady(splashResult);
                        }
                        if (SplashAdController.isAdTypeEnabled(loadMode) && config != null && request != null) {
                            config.requestSplashAd(request.getSlot(), request.getParams());
                        }
                    }
                });
                new SplashAdLoader2(config).loadSplashAd(request, new SplashLoadCallback<SplashAd2, SplashResult>() {
                    @Override
                    public void onAdReady(SplashAd2 splashAd) {
                        // 已经展示过广告就不再展示
                        if (SplashLoader.this.loaded) {
                            return;
                        }
                        SplashLoader.this.loaded = true;
                        callback.onAdReady(splashAd);
                    }

                    @Override
                    public void onResultReady(SplashResult splashResult) {
                        cachedAd = splashResult;
                        if (SplashLoader.this.splashAd != null && splashResult != null) {
                            SplashLoader.this.splashAd.attach(splashResult.getRecord());
                            SplashLoader.this.splashAd.attach(splashResult.getExtra());
                        }
                        // Set after cachedAd and the attach steps, so a SplashAdLoader result
                        // arriving second finds the data already attached.
                        SplashLoader.this.resultReady = true;
                        if (SplashLoader.this.hasSecondResult) {
                            callback.onResultReady(splashResult);
                        }
                    }
                });
                break;
            }
            case 4: { // 只使用 SplashAdLoader2
                // Plain pass-through: config is handed to the loader but this mode makes no extra
                // request.
                new SplashAdLoader2(config).loadSplashAd(request, new SplashLoadCallback<SplashAd2, SplashResult>() {
                    @Override
                    public void onAdReady(SplashAd2 splashAd) {
                        callback.onAdReady(splashAd);
                    }

                    @Override
                    public void onResultReady(SplashResult splashResult) {
                        callback.onResultReady(splashResult);
                    }
                });
                break;
            }
        }
    }

    /**
     * Has no effect on loaders already running; modes 1 and 3 read the flag only when an ad later
     * arrives.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * 缓存可用判断：缓存与记录都不为null，缓存key不为空，且记录的eventType不大于0
     */
    public static boolean isValid(AdCacheRequest cache, AdEventRecord2 record) {
        // Either argument null means the cache cannot be used.
        if (cache == null || record == null) {
            return false;
        }

        // Example: key "k1" with eventType 0 returns true, while the same key with eventType 1, or
        // a null key, returns false.
        if (TextUtils.isEmpty(cache.getCacheKey()) || record.eventType > 0) {
            return false;
        }
        return true;
    }
}
