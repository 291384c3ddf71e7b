/*
 * Builds an Observable that gives a Fragment for one tab, choosing how to create it from the
 * remote news config. observeFragments first runs guard checks on the tab type and on
 * CacheSettings state, and each failed check returns an error Observable. It then reads the news
 * config from RemoteConfig. A config with a non-empty sdkType goes either to the nested
 * RouteFragmentSource or to loadFragment. RouteFragmentSource resolves a NavigationProvider
 * through ARouter, starts navigation and takes fragments from a host bound to the lifecycle owner,
 * while loadFragment asks FragmentFactory's creator. Without such a config, the tab's own fields
 * decide whether a fresh NewsConfig with a fixed sdkType is loaded or an error is returned.
 */
package app.feature.content.page.source

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.core.base.service.navigation.NavigationProvider
import app.feature.cache.common.CacheMarkerManager
import app.feature.cache.common.CacheSettings
import app.core.sdk.common.config.RemoteConfig
import app.core.sync.remote.model.config.AdConfigWrapper
import app.core.sync.remote.model.config.NewsConfig
import app.core.sync.remote.model.config.TabConfig
import app.log2.Logger2
import app.binding.base.holder.AppHolder
import app.core.base.error.info.ErrorInfo
import com.alibaba.android.arouter.launcher.ARouter
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import io.reactivex.rxjava3.core.Observable

/**
 * FragmentSource2 的实现，根据标签配置和远程配置创建 Fragment。
 *
 * 核心流程：
 * 1. 校验标签类型和运行环境前置条件
 * 2. 读取远程配置，根据 sdkType 分发到不同的加载策略
 * 3. 远程配置不可用时，按标签配置回退到默认配置加载
 */
class FragmentObservableSource(
    private val request: TabConfig.Tab?,
    val owner: LifecycleOwner,
    /** 传给加载器的标志；路由方式下为 true 时包装生成的 Fragment */
    val replace: Boolean,
    /** 为 true 时工厂索引为 0，否则为 1 */
    val inMain: Boolean,
    val cacheEnabled: Boolean = false,
    val skipCheck: Boolean = false
) : FragmentSource2 {
    
    /** 获取远程配置中的新闻配置 */
    fun getCurrentRoute(): NewsConfig? {
        // Returns null when RemoteConfig has no config or the config has no newsConfig, which
        // sends observeFragments to its fallback branches.
        return RemoteConfig.getConfig()?.newsConfig
    }
    
    /**
     * 通过 FragmentRequest 的工厂创建 Fragment
     */
    private fun loadFragment(currentRoute: NewsConfig, replace: Boolean): Observable<Fragment> {
        // Stays null if the creator is missing, if apply returns null or if any Exception is
        // thrown, and each of these ends in the error Observable below.
        var fragment: Fragment? = null
        try {
            val factory = FragmentFactory.fragmentCreator()
            if (factory != null) {
                // inMain 为 true 时使用索引 0，否则为 1
                val index = if ((inMain == true)) 0 else 1
                // The request carries the route, the replace value passed in and cacheEnabled, and
                // setActive then receives skipCheck.
                val request = FragmentFactory.FragmentRequest(currentRoute, replace, this.cacheEnabled)
                request.setActive(this.skipCheck)
                fragment = factory?.apply(index, request)
            }
        } catch (e: Exception) {
            // 创建失败时返回下方的错误
        }
        // The fragment is created eagerly when this method is called, not on subscription, so the
        // caller gets either a one-item Observable or an immediate error.
        return if (fragment != null) {
            Observable.just(fragment)
        } else {
            // The message ends with the inMain value, which shows whether index 0 or index 1 was
            // used.
            Observable.error(IllegalStateException(StringDecoder.decode(byteArrayOf(), 163) + inMain))
        }
    }
    
    /**
     * Every guard returns before any config is read, so the first check that matches decides the
     * error, and all fragment creation starts synchronously inside this call.
     */
    override fun observeFragments(): Observable<Fragment> {
        // 检查标签类型
        if (request != null) {
            if (request.type.isNullOrEmpty() && request.type != NativeStringDecoder.decode(byteArrayOf(), 116)) {
                Logger2.logDebugMessage(StringDecoder.decode(byteArrayOf(), 65) + request.type + "]")
                return Observable.error(IllegalStateException(ErrorInfo.INSTANCE.getErrorMessage()))
            }
        }
        
        // The three CacheSettings checks run in order: support, enabled, then low memory. Each
        // calls its own CacheSettings hook with 13, logs an ErrorInfo value and returns
        // ErrorInfo's message inside an IllegalStateException.
        if (CacheSettings.isSupported(AppHolder.application)) {
            CacheSettings.onCleared(13)
            Logger2.logDebugMessage(StringDecoder.decode(byteArrayOf(), 12) + ErrorInfo.INSTANCE.getErrorSummary())
            return Observable.error(IllegalStateException(ErrorInfo.INSTANCE.getErrorMessage()))
        }
        
        if (CacheSettings.isEnabled()) {
            CacheSettings.onTrimMemory(13)
            Logger2.logDebugMessage(NativeStringDecoder.decode(byteArrayOf(), 27) + ErrorInfo.INSTANCE.getErrorDetail())
            return Observable.error(IllegalStateException(ErrorInfo.INSTANCE.getErrorMessage()))
        }
        
        if (CacheSettings.isLowMemory()) {
            CacheSettings.onLevelChanged(13)
            Logger2.logDebugMessage(StringDecoder.decode(byteArrayOf(), 54) + ErrorInfo.INSTANCE.getErrorReason())
            return Observable.error(IllegalStateException(ErrorInfo.INSTANCE.getErrorMessage()))
        }
        
        // 获取远程新闻配置
        val currentRoute = this.getCurrentRoute()
        
        // 根据 sdkType 分发处理
        if (currentRoute != null && !currentRoute.sdkType.isNullOrEmpty()) {
            // 路径 A：通过路由创建
            if (currentRoute.isSdkTypeOne) {
                // Only sdk type one takes the route path, and the wrapper built from the news
                // config supplies the getters that RouteFragmentSource reads.
                return RouteFragmentSource(
                    this.owner,
                    AdConfigWrapper(currentRoute),
                    this.replace
                ).observeFragments()
            }
            
            // 路径 B：通过工厂创建
            if (currentRoute.isSdkTypeThree) {
                // Type three and any other non-empty sdkType both reach loadFragment with the same
                // arguments.
                return this.loadFragment(currentRoute, this.replace)
            }
            
            // 其他类型同样通过工厂创建
            return this.loadFragment(currentRoute, this.replace)
        } else if (request != null && (!request.sdkType.isNullOrEmpty() || request.type == StringDecoder.decode(byteArrayOf(), 76))) {
            // 默认回退：使用默认配置
            Logger2.logMessage(StringDecoder.decode(byteArrayOf(), 105))
            // This branch runs only when there is no remote sdkType and the tab has its own
            // sdkType or a matching fixed type. A blank NewsConfig is given a fixed sdkType so
            // that loadFragment has a route to pass on.
            val defaultConfig = NewsConfig()
            defaultConfig.sdkType = (NativeStringDecoder.decode(byteArrayOf(), 248))
            return this.loadFragment(defaultConfig, this.replace)
        } else {
            // This is reached when neither the remote config nor the tab supplies an sdkType.
            // currentRoute may be null here, so the message then shows null inside the brackets.
            return Observable.error(IllegalStateException(StringDecoder.decode(byteArrayOf(), 65) + (currentRoute?.sdkType) + ']'))
        }
    }
    
    /**
     * 路由片段数据源 —— 通过路由获取导航提供者并创建 Fragment
     */
    class RouteFragmentSource(
        val owner: LifecycleOwner,
        private val request: AdConfigWrapper,
        private val replace: Boolean
    ) : FragmentSource2 {
        
        /**
         * Navigation and host creation happen when this method is called, before any subscription,
         * and the result emits whatever the host emits.
         */
        override fun observeFragments(): Observable<Fragment> {
            // 记录路由调用日志
            Logger2.getTaggedLogger(NativeStringDecoder.decode(byteArrayOf(), 120)).debug(StringDecoder.decode(byteArrayOf(), 245) + request)
            
            // 解析路由
            val obj = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), 3))
                .navigation()
            // The safe cast leaves helper null both when the route resolves to nothing and when it
            // resolves to another type.
            val helper = obj as? NavigationProvider
            
            // 路由不存在时返回错误
            if (helper == null) {
                return Observable.error(
                    IllegalStateException(NativeStringDecoder.decode(byteArrayOf(), 163))
                )
            }
            
            // 发起导航，设置广告参数
            helper.navigate(
                AppHolder.application,
                request.getUrl(),
                request.getTaskId(),
                request.getDpId(),
                CacheMarkerManager.isCacheEnabled
            )
            
            // 创建 Fragment 托管器并绑定生命周期
            val host = helper.createFragmentHost(
                request.getPlacement(),
                request.getExtra(),
                request.getSecondaryTag(),
                request.getPlatform(),
                request.getModel(),
                request.getRegion()
            )
            // The host receives owner before its fragment stream is requested.
            host.bindLifecycle(this.owner)
            
            var source = host.observeFragments()
            
            // 需要时包装生成的 Fragment
            if (this.replace) {
                // With replace true, every emitted fragment passes through the provider's
                // wrapFragment; with false, fragments are emitted exactly as the host produced
                // them.
                source = source.map { fragment ->
                    this.wrapFragment(helper, fragment)
                }
            }
            
            return source
        }
        
        /** 使用导航提供者包装 Fragment */
        private fun wrapFragment(provider: NavigationProvider, fragment: Fragment): Fragment {
            // Uses the same provider that was resolved in observeFragments, so wrapping goes
            // through the instance that created the host.
            return provider.wrapFragment(fragment)
        }
    }
}
