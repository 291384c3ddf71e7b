/*
 * Runs one ad unit for an Activity or Fragment. The Builder collects suspend listeners per
 * AdEventType in two maps, one run at once and one run after the owner is resumed, then hands both
 * maps and the unit id to its manager and starts a load, a request or a show. Each start ends in
 * AdLoader or AdManager.show with a ResultDispatcher whose events come back through runListener,
 * which looks the type up in both maps on the owner's lifecycleScope. The owner is held weakly, so
 * once it is collected no listener runs.
 */
package app.ad.lifecycle.bridge.unified

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.DefaultNativeRender
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.log2.Logger2 as AdLog
import app.util.codec.text.strings.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.EnumMap
import app.core.sdk.ad.manager.AdManager
import app.sdk.core.ads.nativead.render.AdViewBinder
import app.ad.sdk.manager.core.render.AdClosable
import ads.bridge.ActivityHost
import app.base.common.utils.AppContextHolder
import app.core.sdk.ad.manager.model.request.AdRequest as AdPayload
import app.core.sdk.ad.manager.NetConfig
import app.lifecycle.bridge.ads.launcher.AdEventType
import app.lifecycle.bridge.ads.launcher.ResultDispatcher
/**
 * 广告管理器
 *
 * 按广告位加载、请求或展示广告，并在对应事件发生时回调通过 [Builder] 注册的监听事件。
 */
class LifecycleAdManager private constructor() {
    companion object {
        private val logTag = StringCodec.decodeString(byteArrayOf(), 72)
    }

    /** 立即执行的监听事件集合  */
    private var loadListeners: EnumMap<AdEventType, suspend (AdPayload) -> Unit>? = null

    /** 界面恢复（RESUMED）后执行的监听事件集合  */
    private var showListeners: EnumMap<AdEventType, suspend (AdPayload) -> Unit>? = null

    /** 是否已经加载 */
    private var loaded = false

    /** 弱引用容器，用于持有外部的 Activity 或 Fragment 实例，避免内存泄漏  */
    private lateinit var ownerRef: WeakReference<LifecycleOwner>

    /**
     * 自动展示广告标识，默认false
     */
    private var autoShow: Boolean = false

    /**
     * 广告位ID
     */
    private lateinit var adUnitId: String

    /**
     * 广告视图渲染器
     */
    private var adRender: AdViewBinder? = null

    /**
     * 广告视图容器
     */
    private lateinit var childViews: ActivityHost

    /**
     * Returns the map the Builder handed over, or a new empty one if none was set, so lookups in
     * runListener never meet null; the Builder sets both maps before every start.
     */
    private fun ensureLoadListeners(): EnumMap<AdEventType, suspend (AdPayload) -> Unit> {
        if (loadListeners == null) {
            loadListeners = EnumMap(AdEventType::class.java)
        }
        return loadListeners!!
    }

    /**
     * The same fallback for the map of resumed listeners.
     */
    private fun ensureShowListeners(): EnumMap<AdEventType, suspend (AdPayload) -> Unit> {
        if (showListeners == null) {
            showListeners = EnumMap(AdEventType::class.java)
        }
        return showListeners!!
    }

    /**
     * 开始请求广告
     */
    private fun requestAd() {
        // When isAdReady holds, googleFlag, exitGameCallback and lottery fire in that order
        // without any load.
        if (isAdReady()) {
            //执行已加载相关监听事件
            runListener(adUnitId, AdEventType.googleFlag, AdPayload(adUnitId))
            runListener(adUnitId, AdEventType.exitGameCallback, AdPayload(adUnitId))
            runListener(adUnitId, AdEventType.lottery, AdPayload(adUnitId))
        } else {
            // Read once through the property getter: the Activity itself, a Fragment's context, or
            // the application context. loadWithContext uses it only for the screen width.
            val context = context
            // Every event the dispatcher reports for this unit is routed back into runListener
            // with the id, type and payload it gives.
            val listener: (String, AdEventType, AdPayload) -> Unit = { adUnitId, type, payload ->
                runListener(adUnitId, type, payload)
            }
            // true asks for a load as wide as the screen.
            AdLoader.loadWithContext(context, adUnitId, true, ResultDispatcher(adUnitId, listener))
        }
    }

    /**
     * 执行监听事件
     *
     * @param adUnitId 广告位ID
     * @param type 广告事件类型
     * @param arg 广告载荷
     */
    private fun runListener(adUnitId: String, type: AdEventType, arg: AdPayload) {
        // Logs every event first. Then, if the owner still exists, its listeners run on the main
        // thread; with Main.immediate, a call already made on the main thread starts the immediate
        // listener before runListener returns.
        AdLog.logWarningText(
            StringCodec.decodeString(byteArrayOf(), 6),
            "${NativeStringDecoder.decode(byteArrayOf(), 161)}$adUnitId${NativeStringDecoder.decode(byteArrayOf(), 243)}$type]"
        )

        // 采用弱引用容器，避免外部 Activity 或 Fragment 引起内存泄漏
        ownerRef.get()?.let { owner ->
            owner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                //绑定生命周期，在DESTROYED时，自动取消使当前任务所有协程任务
                // 执行加载事件监听回调
                ensureLoadListeners()[type]?.invoke(arg)
                // The resumed listener waits here until the owner is at least RESUMED, and always
                // runs after the immediate listener for the same type has finished. With
                // onAdClosed and onClose both set, a currency event that arrives while the
                // activity is paused runs onAdClosed at once and onClose only on resume, or never
                // if the owner is destroyed first.
                owner.whenResumed {
                    // 执行展示事件监听回调
                    ensureShowListeners()[type]?.invoke(arg)
                }
            }
        }
    }

    private fun isAdReady(): Boolean {
        NetConfig.instance.getItem(adUnitId)?.type
        AdLog.logWarningText(
            NativeStringDecoder.decode(byteArrayOf(), 41),
            NativeStringDecoder.decode(byteArrayOf(), 48) + "false]"
        )
        return false
    }


    /**
     * 开始加载广告
     */
    private fun loadAd() {
        // A ready unit fires adLoaded and then loadedPlugins at once, without loading.
        if (isAdReady()) {
            //执行已加载相关监听事件
            runListener(
                adUnitId, AdEventType.adLoaded,
                AdPayload(adUnitId)
            )
            runListener(
                adUnitId, AdEventType.loadedPlugins,
                AdPayload(adUnitId)
            )
        } else {
            //执行预加载请求广告
            if (AdManager.instance.getAdType(adUnitId) > 0){
                // A unit whose type from AdManager is above zero gets the same two events and no
                // preload; a type of zero or below falls through to AdLoader.loadAsync.
                AdLog.logWarningText(
                    NativeStringDecoder.decode(byteArrayOf(), 247),
                    StringCodec.decodeString(byteArrayOf(), 14)
                )
                runListener(
                    adUnitId, AdEventType.adLoaded,
                    AdPayload(adUnitId)
                )
                runListener(
                    adUnitId, AdEventType.loadedPlugins,
                    AdPayload(adUnitId)
                )
                // Returning here keeps the preload below from starting for a unit that is already
                // treated as loaded.
                return
            }
            val listenerCallback = { adUnitId: String, type: AdEventType, payload: AdPayload ->
                runListener(adUnitId, type, payload)
            }
            // This is only a preload: no width and no container are involved, so childViews need
            // not be set on this path.
            AdLoader.loadAsync(adUnitId, ResultDispatcher(adUnitId, listenerCallback))
        }
    }


    /**
     * 展示广告
     */
    private fun showAd() {
        // With no renderer from setAdRender, a DefaultNativeRender is made and stored, so later
        // shows on this manager reuse it.
        if (adRender == null) {
            AdLog.logErrorText(
                StringCodec.decodeString(byteArrayOf(), 100),
                StringCodec.decodeString(byteArrayOf(), 54)
            )
            adRender = DefaultNativeRender()
        }
        // The local copy lets Kotlin smart-cast the mutable property, so an AdClosable renderer
        // has closeAd called before every show, including the first.
        val render = adRender
        if (render is AdClosable)
            render.closeAd()
        AdLog.logWarningText(
            StringCodec.decodeString(byteArrayOf(), 93),
            "${StringCodec.decodeString(byteArrayOf(), 230)}$adUnitId]"
        )

        val listenerCallback = { adUnitId: String, type: AdEventType, payload: AdPayload ->
            runListener(adUnitId, type, payload)
        }
        // childViews is lateinit and set only by Builder.initialize, so reaching this from
        // anywhere else throws UninitializedPropertyAccessException. The owner passed here is null
        // once it has been collected.
        AdManager.instance.show(
            adUnitId, childViews, ownerRef.get(), adRender,
            callback = ResultDispatcher(adUnitId, listenerCallback)
        )
    }

    /**
     * 获取上下文。
     *
     * @return
     */
    private val context: Context
        get() {
            val owner: LifecycleOwner? = ownerRef.get()
            // A Fragment's requireContext throws IllegalStateException when the fragment is not
            // attached; an owner of neither kind, or one already collected, falls back to the
            // application context.
            return if (owner is Activity) owner
            else if (owner is Fragment) owner.requireContext()
            else AppContextHolder.context
        }

    /**
     * 广告管理器-建造者
     *
     * @property owner 生命周期所有者（Activity 或 Fragment）
     */
    class Builder(owner: LifecycleOwner) {
        /** 广告管理器实例  */
        private val manager = LifecycleAdManager()

        /** 界面恢复（RESUMED）后执行的监听事件集合  */
        private val showListeners: EnumMap<AdEventType, suspend (AdPayload) -> Unit> by lazy {
            // Each map is created on first use, and the same map object is later handed to the
            // manager, so listeners added after a start still reach it.
            EnumMap<AdEventType, suspend (AdPayload) -> Unit>(
                AdEventType::class.java
            )
        }
        /** 立即执行的监听事件集合  */
        private val loadListeners: EnumMap<AdEventType, suspend (AdPayload) -> Unit> by lazy {
            EnumMap<AdEventType, suspend (AdPayload) -> Unit>(
                AdEventType::class.java
            )
        }

        init {
            // Only a weak reference is kept, so neither the builder nor the manager keeps the
            // owner alive. Every entry call reuses this one manager.
            manager.ownerRef = WeakReference(owner)
        }

        /**
         * 登记监听事件
         *
         * @param type 广告事件类型
         * @param onResumed true=界面恢复后执行，false=立即执行
         * @param listener 监听事件函数
         * @return Builder
         */
        private fun addListener(
            type: AdEventType,
            onResumed: Boolean = false,
            listener: suspend (AdPayload) -> Unit
        ): Builder {
            // EnumMap.put replaces any earlier entry, so each map holds only the last listener
            // registered for a type: onLoad(a) followed by onEvent(b) leaves lottery running b and
            // certificationCallback running a.
            if (onResumed) {
                showListeners.put(type, listener)
            } else {
                loadListeners.put(type, listener)
            }
            return this
        }

        /**
         * <pre>
         * setAutoShow 设置展示广告
         *
         * @param autoShow true=自动展示，false=不展示
         * @return Builder
        </pre> *
         */
        fun setAutoShow(autoShow: Boolean): Builder {
            manager.autoShow = autoShow
            return this
        }

        fun setAdRender(adRender: AdViewBinder): Builder {
            manager.adRender = adRender
            return this
        }


        /***
         * 设置预加载监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onStart(listener: suspend (AdPayload) -> Unit): Builder {
            // adLoaded in the immediate map; onDismiss fills the same type in the resumed map, so
            // both run for one event, this one first.
            return addListener(AdEventType.adLoaded, listener = listener)
        }

        /***
         * 设置请求广告监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onRequest(listener: suspend (AdPayload) -> Unit): Builder {
            // Shares the resumed lottery slot with onReady, so whichever is called later is the
            // one kept.
            return addListener(AdEventType.lottery, true, listener)
        }

        /***
         * 设置加载监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onLoad(listener: suspend (AdPayload) -> Unit): Builder {
            // Puts one listener in both the immediate lottery and certificationCallback slots; a
            // later onEvent or onError replaces one of them.
            addListener(AdEventType.lottery, listener = listener)
            addListener(AdEventType.certificationCallback, listener = listener)
            return this
        }

        /***
         * 设置已加载监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onReady(listener: suspend (AdPayload) -> Unit): Builder {
            // The same pairing in the resumed map; a later onRequest or onShowCallback replaces
            // one of these slots.
            addListener(AdEventType.lottery, true, listener)
            addListener(AdEventType.certificationCallback, true, listener)
            return this
        }

        /***
         * 设置预加载监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onPreload(listener: suspend (AdPayload) -> Unit): Builder {
            // exitGameCallback in the immediate map; onRequestFailed fills the same type in the
            // resumed map.
            return addListener(AdEventType.exitGameCallback, listener = listener)
        }

        /***
         * 设置请求广告监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onEvent(listener: suspend (AdPayload) -> Unit): Builder {
            return addListener(AdEventType.lottery, listener = listener)
        }

        /***
         * 设置展示监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onShow(listener: suspend (AdPayload) -> Unit): Builder {
            // googleFlag in the resumed map; onTimeout fills the immediate googleFlag slot, so
            // both run for one event, the onTimeout listener first.
            return addListener(AdEventType.googleFlag, true, listener)
        }

        /***
         * 设置展示回调监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onShowCallback(listener: suspend (AdPayload) -> Unit): Builder {
            return addListener(AdEventType.certificationCallback, true, listener)
        }

        /***
         * 设置加载失败监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onError(listener: suspend (AdPayload) -> Unit): Builder {
            return addListener(AdEventType.certificationCallback, listener = listener)
        }

        /***
         * 设置请求失败监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onRequestFailed(listener: suspend (AdPayload) -> Unit): Builder {
            return addListener(AdEventType.exitGameCallback, true, listener)
        }

        /***
         * 设置关闭监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onClose(listener: suspend (AdPayload) -> Unit): Builder {
            // currency in the resumed map, paired with onAdClosed in the immediate map.
            return addListener(AdEventType.currency, true, listener)
        }

        /***
         * 设置关闭监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onAdClosed(listener: suspend (AdPayload) -> Unit): Builder {
            return addListener(AdEventType.currency, listener = listener)
        }

        /**
         * 跳过(按钮)监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onSkip(listener: suspend (AdPayload) -> Unit): Builder {
            // loadedPlugins in the immediate map; onClick holds the resumed slot of the same type.
            return addListener(AdEventType.loadedPlugins, listener = listener)
        }

        /***
         * 设置点击监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onClick(listener: suspend (AdPayload) -> Unit): Builder {
            return addListener(AdEventType.loadedPlugins, true, listener)
        }

        /**
         * 设置开始监听事件（界面恢复后执行）
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onDismiss(listener: suspend (AdPayload) -> Unit): Builder {
            // Despite the name, this registers the resumed adLoaded slot, the counterpart of
            // onStart.
            return addListener(AdEventType.adLoaded, true, listener)
        }

        /**
         * 设置广告超时监听事件
         *
         * @param listener 监听事件函数
         * @return Builder
         */
        fun onTimeout(listener: suspend (AdPayload) -> Unit): Builder {
            return addListener(AdEventType.googleFlag, listener = listener)
        }

        /**
         * 直接加载广告
         *
         * @param adUnitId 广告位ID
         */
        fun setAdUnitIdAndLoad(adUnitId: String) {
            // Sets the unit and both maps before loadAd, which reads all three; ownerRef was
            // already set when the builder was made.
            manager.apply {
                this.adUnitId = adUnitId
                this.loadListeners = this@Builder.loadListeners
                this.showListeners = this@Builder.showListeners
                this.loadAd()
            }
        }

        /**
         * 直接请求广告
         *
         * @param adUnitId 广告位ID
         */
        fun setAdUnitIdAndRequest(adUnitId: String) {
            // The same order as setAdUnitIdAndLoad, then requestAd, which needs the owner's
            // context for the screen width.
            manager.apply {
                this.adUnitId = adUnitId
                this.loadListeners = this@Builder.loadListeners
                this.showListeners = this@Builder.showListeners
                this.requestAd()
            }
        }


        /**
         * 初始化广告管理器并展示广告
         *
         * @param adUnitId 广告Id
         * @param childViews 广告视图容器
         */
        fun initialize(adUnitId: String, childViews: ActivityHost) {
            // The only entry that sets childViews, which showAd hands to AdManager.show. A
            // renderer from setAdRender is used only if it was set before this call.
            manager.apply {
                this.adUnitId = adUnitId
                this.childViews = childViews
                this.loadListeners = this@Builder.loadListeners
                this.showListeners = this@Builder.showListeners
                //触发广告展示机制
                this.showAd()
            }
        }
    }
}
