/*
 * Bridges the CacheObserver interface onto LifecycleAdManager.Builder, which is bound to the
 * caller's LifecycleOwner. Each observe method builds a fresh builder and registers the same
 * fourteen listeners, each relaying one event to the given CacheCallback. It then either sets
 * auto-show and loads or requests the unit, or attaches a renderer and calls initialize with an
 * ActivityHost. hasCache reads the shared AdCache count, and fetchAdInfo hands its ids to
 * PermissionHelper. No state is kept between calls apart from the companion's TAG.
 */
package app.lifecycle.bridge

import android.content.Context
import androidx.appcompat.widget.DefaultNativeRender
import androidx.lifecycle.LifecycleOwner
import app.ad.lifecycle.bridge.unified.LifecycleAdManager
import app.lifecycle.bridge.ads.launcher.PermissionHelper
import app.lifecycle.bridge.adapter.BannerAdAdapter
import app.event.handler.CacheCallback
import app.event.handler.CacheObserver
import app.ads.sdk.core.api.AdCache
import ads.bridge.ActivityHost
import app.sdk.core.ads.nativead.render.AdViewBinder
import app.ads.sdk.core.api.result.model.AdResult
import app.feature.cache.common.AppHelper
import app.log2.Logger2 as AdLog
import app.util.codec.text.core.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * 缓存广告观察器实现
 *
 * 通过 [LifecycleAdManager.Builder] 注册 14 个事件回调，
 * 并把每个事件转发给 [CacheCallback]。
 */
class ObserverBridge : CacheObserver {

    /**
     * 是否已有该广告位的缓存广告
     */
    override fun hasCache(adUnitId: String): Boolean {
        // Only a count of one or more yields true, so a count of 0 reports no cache.
        return AdCache.instance.getCacheCount(adUnitId) > 0
    }

    /**
     * 注册全部回调后加载指定广告位
     */
    override fun observeCached(lifecycleOwner: LifecycleOwner, adUnitId: String, callback: CacheCallback) {
        // Most events keep their name, but onStart is delivered as onReceived and onError as
        // onMissing, so implementers must handle those two callback names.
        val builder = LifecycleAdManager.Builder(lifecycleOwner)
            .onLoad { adResult -> callback.onLoaded(adResult) }
            .onStart { adResult -> callback.onReceived(adResult) }
            .onSkip { adResult -> callback.onSkip(adResult) }
            .onClick { adResult -> callback.onClick(adResult) }
            .onTimeout { adResult -> callback.onTimeout(adResult) }
            .onShow { adResult -> callback.onShow(adResult) }
            .onRequestFailed { adResult -> callback.onRequestFailed(adResult) }
            .onPreload { adResult -> callback.onPreload(adResult) }
            .onAdClosed { adResult -> callback.onAdClosed(adResult) }
            .onClose { adResult -> callback.onClose(adResult) }
            .onRequest { adResult -> callback.onRequest(adResult) }
            .onDismiss { adResult -> callback.onDismiss(adResult) }
            .onError { adResult -> callback.onMissing(adResult) }
            .onShowCallback { adResult -> callback.onShowCallback(adResult) }
        // This path loads through setAdUnitIdAndLoad, while observeCache uses
        // setAdUnitIdAndRequest after the same auto-show setting.
        builder.setAutoShow(true).setAdUnitIdAndLoad(adUnitId)
    }

    /**
     * 在 [host] 中展示广告
     *
     * @param container 渲染器，为 null 时使用 [DefaultNativeRender]
     */
    override fun observeCachedNative(
        lifecycleOwner: LifecycleOwner,
        adUnitId: String,
        host: ActivityHost,
        container: AdViewBinder?,
        callback: CacheCallback
    ) {
        // A null container gets a new DefaultNativeRender on every call, and the renderer is set
        // on the builder before any listener.
        val builder = LifecycleAdManager.Builder(lifecycleOwner)
            .setAdRender(container ?: DefaultNativeRender())
            .onLoad { adResult -> callback.onLoaded(adResult) }
            .onStart { adResult -> callback.onReceived(adResult) }
            .onSkip { adResult -> callback.onSkip(adResult) }
            .onClick { adResult -> callback.onClick(adResult) }
            .onTimeout { adResult -> callback.onTimeout(adResult) }
            .onShow { adResult -> callback.onShow(adResult) }
            .onRequestFailed { adResult -> callback.onRequestFailed(adResult) }
            .onPreload { adResult -> callback.onPreload(adResult) }
            .onAdClosed { adResult -> callback.onAdClosed(adResult) }
            .onClose { adResult -> callback.onClose(adResult) }
            .onRequest { adResult -> callback.onRequest(adResult) }
            .onDismiss { adResult -> callback.onDismiss(adResult) }
            .onError { adResult -> callback.onMissing(adResult) }
            .onShowCallback { adResult -> callback.onShowCallback(adResult) }
        // No auto-show flag is set here; the builder receives the host and unit id through
        // initialize instead.
        builder.initialize(adUnitId, host)
    }

    /**
     * 注册全部回调后请求指定广告位
     */
    override fun observeCache(lifecycleOwner: LifecycleOwner, adUnitId: String, adUnit: CacheCallback) {
        // 广告被禁用时（两个指定广告位除外）不发起请求，直接回调结束
        if (adUnitId != StringCodec.decode(byteArrayOf(), 164) &&
            adUnitId != NativeStringDecoder.decodeString(byteArrayOf(), 44) &&
            AppHelper.isAdDisabled()
        ) {
            // The tag and message passed to the logger are encoded strings decoded at call time.
            AdLog.logWarningText(StringCodec.decode(byteArrayOf(), 247), StringCodec.decode(byteArrayOf(), 158))
            // A fresh AdResult carrying only the unit id is sent to onLoaded and then to
            // onMissing, so a caller waiting for either event still finishes without any builder
            // being created.
            adUnit.onLoaded(AdResult(adUnitId))
            adUnit.onMissing(AdResult(adUnitId))
            // Returning here means no listeners are registered and no request is made for a
            // disabled unit.
            return
        }
        // Here the callback parameter is named adUnit, but it receives the same fourteen relays as
        // in the other methods.
        val builder = LifecycleAdManager.Builder(lifecycleOwner)
            .onLoad { adResult -> adUnit.onLoaded(adResult) }
            .onStart { adResult -> adUnit.onReceived(adResult) }
            .onSkip { adResult -> adUnit.onSkip(adResult) }
            .onClick { adResult -> adUnit.onClick(adResult) }
            .onTimeout { adResult -> adUnit.onTimeout(adResult) }
            .onShow { adResult -> adUnit.onShow(adResult) }
            .onRequestFailed { adResult -> adUnit.onRequestFailed(adResult) }
            .onPreload { adResult -> adUnit.onPreload(adResult) }
            .onAdClosed { adResult -> adUnit.onAdClosed(adResult) }
            .onClose { adResult -> adUnit.onClose(adResult) }
            .onRequest { adResult -> adUnit.onRequest(adResult) }
            .onDismiss { adResult -> adUnit.onDismiss(adResult) }
            .onError { adResult -> adUnit.onMissing(adResult) }
            .onShowCallback { adResult -> adUnit.onShowCallback(adResult) }
        // Unlike observeCached, this ends with a request call rather than a load call.
        builder.setAutoShow(true).setAdUnitIdAndRequest(adUnitId)
    }

    /**
     * 使用 [BannerAdAdapter] 渲染并在 [host] 中展示
     */
    override fun observeCacheInHost(
        lifecycleOwner: LifecycleOwner,
        adUnitId: String,
        host: ActivityHost,
        callback: CacheCallback
    ) {
        // The renderer is fixed to a new BannerAdAdapter, so callers cannot supply their own as
        // they can in observeCachedNative.
        val builder = LifecycleAdManager.Builder(lifecycleOwner)
            .setAdRender(BannerAdAdapter())
            .onLoad { adResult -> callback.onLoaded(adResult) }
            .onStart { adResult -> callback.onReceived(adResult) }
            .onSkip { adResult -> callback.onSkip(adResult) }
            .onClick { adResult -> callback.onClick(adResult) }
            .onTimeout { adResult -> callback.onTimeout(adResult) }
            .onShow { adResult -> callback.onShow(adResult) }
            .onRequestFailed { adResult -> callback.onRequestFailed(adResult) }
            .onPreload { adResult -> callback.onPreload(adResult) }
            .onAdClosed { adResult -> callback.onAdClosed(adResult) }
            .onClose { adResult -> callback.onClose(adResult) }
            .onRequest { adResult -> callback.onRequest(adResult) }
            .onDismiss { adResult -> callback.onDismiss(adResult) }
            .onError { adResult -> callback.onMissing(adResult) }
            .onShowCallback { adResult -> callback.onShowCallback(adResult) }
        // As in observeCachedNative, the builder is started through initialize with the host,
        // without auto-show.
        builder.initialize(adUnitId, host)
    }

    /**
     * Accepts any number of unit ids, including none.
     */
    override fun fetchAdInfo(context: Context, vararg adUnitIds: String) {
        // The spread operator passes the vararg array on unchanged, so an empty call forwards an
        // empty array.
        PermissionHelper.requestPermissions(context, *adUnitIds)
    }

    companion object {
        /**
         * Decoded once, when the companion object is first initialized.
         */
        private val TAG = NativeStringDecoder.decodeString(byteArrayOf(), 195)
    }
}
