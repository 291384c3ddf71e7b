/*
 * Exposes one shared ad facade that implements AdSdkController by forwarding its interface methods
 * to the controller obtained from getOrCreate(), which create() supplies as an
 * AdSdkControllerImpl. The convenience loaders build an AdRequest from a position id and, where
 * needed, wrap a ViewGroup or Activity in a host. They then route through buildTracker, which logs
 * and passes each result to the caller and to the NetConfig interceptors. Preload, timed and
 * readiness calls go straight to the controller's loadAd, so they skip those interceptors. Cache
 * queries, clear, refresh, resume and destroy are plain pass-throughs.
 */
package app.core.sdk.ad.manager

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lorrinor.nativecodec.NativeStringDecoder
import app.util.codec.strings.decoder.decodeString
import app.sdk.core.base.Consumer as Callback
import app.sdk.core.base.Resource
import app.lib.common.lazy.LazySingleton
import app.core.sdk.ad.log.i
import app.sdk.ads.Logger2.display.holder.ValueHolder
import ads.bridge.ActivityHost as AdHost
import app.core.base.Logger2.ui.host.Connection
import app.core.sdk.ad.manager.container.ActivityHost
import app.core.sdk.ad.manager.container.ViewHost
import app.sdk.core.ads.nativead.render.AdViewBinder
import app.core.sdk.ad.manager.model.AdSlot
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.sdk.ad.manager.model.request.AdRequest
import kotlin.jvm.JvmStatic

class AdManager private constructor() : LazySingleton<AdSdkController>(), AdSdkController {

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 205)
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still construct a
         * single AdManager, and the private constructor keeps other code from making more.
         */
        private val instanceLazy = lazy { AdManager() }

        @JvmStatic
        fun getInstance(): AdManager = instanceLazy.value

        /** The facade, under the names its other callers give it. */
        val instance: AdManager @JvmName("sharedInstance") get() = instanceLazy.value
        /**
         * This returns the same instance as getInstance() and the sharedInstance property, since
         * all three read instanceLazy.
         */
        fun instance(): AdManager = instanceLazy.value
    }

    /**
     * Supplies the concrete controller that getOrCreate() hands back to each forwarding method
     * below.
     */
    override fun create(): AdSdkController = AdSdkControllerImpl()

    /** 初始化广告SDK */
    override fun init() {
        getOrCreate().init()
    }

    /** 加载广告(基础方式,不依赖Activity) */
    override fun loadAd(request: AdRequest, callback: Callback<TaggedValue<AdRequest>>): Boolean {
        // Logs the position id, then returns the controller's Boolean unchanged; no interceptors
        // run on this path.
        ValueHolder.AD.i(NativeStringDecoder.decode(byteArrayOf(), 55), decodeString(byteArrayOf(), 189) + request.posId)
        return getOrCreate().loadAd(request, callback)
    }

    /** 加载广告(基础方式,返回连接) */
    override fun buildTracker(request: AdRequest, host: AdHost, callback: Callback<TaggedValue<AdRequest>>): Connection? {
        ValueHolder.AD.i(NativeStringDecoder.decode(byteArrayOf(), 163), NativeStringDecoder.decode(byteArrayOf(), 117) + request)
        // The wrapper calls the caller's callback first, then each registered interceptor in list
        // order with the same result. If the callback throws, the interceptors are not reached for
        // that result.
        return getOrCreate().buildTracker(request, host, Callback { result ->
            callback.accept(result)
            for (interceptor in NetConfig.instance.interceptors) {
                interceptor.intercept(result)
            }
        })
    }

    /** 加载广告到ViewGroup(基础方式) */
    fun loadBannerInto(posId: String, container: ViewGroup, lifecycleOwner: LifecycleOwner, callback: Callback<TaggedValue<AdRequest>>): Connection? {
        // Routing through buildTracker rather than the controller keeps the logging and
        // interceptor pass for banner loads.
        return buildTracker(AdRequest(posId, lifecycleOwner), ViewHost(container), callback)
    }

    /** 在Activity中加载广告 */
    fun loadInterstitial(posId: String, activity: Activity, lifecycleOwner: LifecycleOwner, callback: Callback<TaggedValue<AdRequest>>): Connection? {
        return buildTracker(AdRequest(posId, lifecycleOwner), ActivityHost(activity), callback)
    }

    /** 加载广告,加载前交由回调配置请求 */
    fun loadAdWithListener(posId: String, host: AdHost, lifecycleOwner: LifecycleOwner, requestCallback: Callback<AdRequest>, callback: Callback<TaggedValue<AdRequest>>): Connection? {
        val request = AdRequest(posId, lifecycleOwner)
        // Runs synchronously before the load, so any fields the callback sets on the request are
        // seen by buildTracker.
        requestCallback.accept(request)
        return buildTracker(request, host, callback)
    }

    /** 加载广告 扩展版 */
    fun loadAdInternal(posId: String, host: AdHost, lifecycleOwner: LifecycleOwner? = null, adViewBinder: AdViewBinder? = null, width: Int = 320, height: Int = 0, callback: Callback<TaggedValue<AdRequest>>): Connection? {
        // Width defaults to 320 and height to 0 when the caller passes neither; show() passes 0
        // for both instead.
        val req = AdRequest(posId, lifecycleOwner, adViewBinder)
        req.width = width
        req.height = height
        return buildTracker(req, host, callback)
    }

    /** 在宿主中展示广告 */
    fun show(posId: String, host: AdHost, lifecycleOwner: LifecycleOwner?, adViewBinder: AdViewBinder?, callback: Callback<TaggedValue<AdRequest>>): Connection? =
        loadAdInternal(posId, host, lifecycleOwner, adViewBinder, 0, 0, callback)

    /** 预加载广告（不依赖Activity） */
    fun preloadAd(posId: String, callback: Callback<TaggedValue<AdRequest>>): Boolean {
        ValueHolder.AD.i(NativeStringDecoder.decode(byteArrayOf(), 180), NativeStringDecoder.decode(byteArrayOf(), 159) + posId)
        // Calls the controller directly with a request that has no lifecycle owner, so neither the
        // loadAd log above nor the interceptors run.
        return getOrCreate().loadAd(AdRequest(posId), callback)
    }

    /** 广告是否就绪 */
    fun isAdReady(posId: String): Boolean {
        // Readiness is the Boolean returned by starting a preload, not a cache lookup; the load
        // result itself is only logged.
        return preloadAd(posId) { result ->
            ValueHolder.AD.i(NativeStringDecoder.decode(byteArrayOf(), 225), decodeString(byteArrayOf(), 4) + result)
        }
    }

    /** 获取广告加载器 */
    override fun createLoader(context: Context, posId: String): Resource<AdSlot?> {
        ValueHolder.AD.i(decodeString(byteArrayOf(), 152), NativeStringDecoder.decode(byteArrayOf(), 205) + posId)
        return getOrCreate().createLoader(context, posId)
    }

    /** 释放资源 */
    override fun destroy() {
        getOrCreate().destroy()
    }

    /** 广告是否有缓存 */
    fun hasCachedAd(posId: String): Boolean {
        // Any positive type counts as cached, while 0 or a negative value gives false; for
        // example, getAdType returning 2 yields true.
        return getAdType(posId) > 0
    }

    /** 检查广告缓存状态 */
    override fun getAdType(posId: String): Int {
        ValueHolder.AD.i(decodeString(byteArrayOf(), 140), decodeString(byteArrayOf(), 241) + posId)
        return getOrCreate().getAdType(posId)
    }

    /** 广告是否有缓存 */
    override fun isCached(posId: String): Boolean {
        return getOrCreate().isCached(posId)
    }

    /** 清除广告缓存 */
    override fun clear() {
        getOrCreate().clear()
    }

    /** 刷新广告缓存 */
    override fun refresh() {
        getOrCreate().refresh()
    }

    /** 设置广告位ID */
    override fun setPosId(posId: String) {
        getOrCreate().setPosId(posId)
    }

    /** 加载指定位ID的广告（带超时） */
    fun loadTimedAd(posId: String, timeout: Long, callback: Callback<TaggedValue<AdRequest>>): Boolean {
        ValueHolder.AD.i(NativeStringDecoder.decode(byteArrayOf(), 77), decodeString(byteArrayOf(), 17) + posId + NativeStringDecoder.decode(byteArrayOf(), 245) + timeout)
        val r = AdRequest(posId)
        // The timeout travels on the request for the controller to apply; this method does no
        // timing itself.
        r.timeoutMs = timeout
        return getOrCreate().loadAd(r, callback)
    }

    /** 恢复广告显示 */
    override fun resume() {
        getOrCreate().resume()
    }
}
