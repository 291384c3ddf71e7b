/*
 * Holds process-wide network and ad configuration behind a lazily created singleton. The loaded
 * configuration and a package status arrive through two LiveData holders, and the getters read
 * whatever data those holders currently carry, so lookups give null or false until a Resource with
 * data is posted. The setters return the same instance so calls can be chained. Per-domain
 * timeouts fall back to fixed defaults when none was set.
 */
package app.core.sdk.ad.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.sdk.net.common.Interceptor
import app.sdk.core.base.Resource
import app.sdk.core.base.Transformer2
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.PackageMeta
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.util.codec.StringDecoder
import app.core.sdk.ad.manager.model.request.AdRequest

/**
 * 网络配置
 */
class NetConfig private constructor() {

    /**
     * Receives the loaded configuration wrapped in a Resource; currentUser, getItem and hasFlag
     * all read its current value.
     */
    val userLiveData = MutableLiveData<Resource<ResultModel.EntryIndex?>>();
    val statusLiveData = MutableLiveData<Resource<PackageMeta?>>();

    /** The ad configuration, as it is loaded into [userLiveData]. */
    fun fetchConfig(): LiveData<Resource<ResultModel.EntryIndex?>> = userLiveData

    val currentUser: ResultModel.EntryIndex?
        get() {
            // Null when nothing has been posted yet or the posted Resource carries no data.
            return userLiveData.value?.data
        }

    val status: PackageMeta?
        get() {
            return statusLiveData.value?.data
        }

    @Deprecated("use [OpeManager.getInstance().debug]")
    var debug = false // 调试模式判断
        private set

    var retryOnFailure = false
        private set

    var followRedirects = false // 重定向
        private set

    val excludeUrls = mutableListOf<String>()
    val includeUrls = mutableListOf<String>()
    val headers = mutableListOf<String>()
    /**
     * The private setter keeps this list object fixed, so callers change it only through
     * addInterceptor and removeInterceptor.
     */
    var interceptors: MutableList<Interceptor<TaggedValue<AdRequest>>> = mutableListOf() // 拦截器
        private set
    var filters: MutableList<Transformer2<ResultModel.FileSpec, Boolean>> = mutableListOf()
        private set

    private val timeouts = mutableMapOf<String, Long>()

    fun getItem(key: String): ResultModel.FileSpec? {
        // Looks up the entry by key with 0 as the second argument, and yields null when no
        // configuration is loaded.
        return this.currentUser?.findEntry(key, 0)
    }

    fun hasFlag(flag: String): Boolean {
        // Falls back to false when no configuration is loaded, so an absent flag and an unloaded
        // configuration give the same answer.
        return this.currentUser?.hasTypeBByName(flag, 0) ?: false
    }

    @Deprecated("use [OpeManager.getInstance().debug]")
    fun debug(debug: Boolean): NetConfig {
        this.debug = debug
        return this
    }

    fun retryOnFailure(retryOnFailure: Boolean): NetConfig {
        this.retryOnFailure = retryOnFailure
        return this
    }

    fun followRedirects(followRedirects: Boolean): NetConfig {
        this.followRedirects = followRedirects
        return this
    }

    fun addIncludeUrl(url: String): NetConfig {
        this.includeUrls.add(url)
        return this
    }

    fun addExcludeUrl(url: String): NetConfig {
        this.excludeUrls.add(url)
        return this
    }

    fun addHeader(head: String): NetConfig {
        this.headers.add(head)
        return this
    }

    fun addFilter(filter: Transformer2<ResultModel.FileSpec, Boolean>): NetConfig {
        this.filters.add(filter)
        return this
    }

    fun removeFilter(filter: Transformer2<ResultModel.FileSpec, Boolean>) {
        // remove drops only the first equal element, so a filter added twice stays registered
        // once.
        this.filters.remove(filter)
    }

    fun addInterceptor(interceptor: Interceptor<TaggedValue<AdRequest>>): NetConfig {
        this.interceptors.add(interceptor)
        return this
    }

    fun removeInterceptor(interceptor: Interceptor<TaggedValue<AdRequest>>) {
        this.interceptors.remove(interceptor)
    }

    fun setTimeout(domain: String, timeout: Long): NetConfig {
        // A later call for the same domain replaces the earlier value.
        this.timeouts[domain] = timeout
        return this
    }

    fun getTimeout(domain: String): Long {
        // Domains never set get 5000 ms; for example getTimeout("x") returns 5000 unless
        // setTimeout("x", ...) ran first.
        return this.timeouts[domain] ?: DEFAULT_READ_TIMEOUT
    }

    fun getConnectTimeout(proxy: ResultModel.FileSpec): Long {
        return DEFAULT_CONNECT_TIMEOUT
    }

    // 静态区
    companion object Holder {
        @JvmField
        val DEFAULT_KEY = StringDecoder.decode(byteArrayOf(), 105)
        const val DEFAULT_CONNECT_TIMEOUT = 60000L
        const val DEFAULT_READ_TIMEOUT = 5000L

        /**
         * lazy synchronizes its first initialization by default, so concurrent first access still
         * creates one instance, and the private constructor leaves this as the only way to get
         * one.
         */
        private val lazyInstance by lazy { NetConfig() }

        /** 实现单例 */
        @JvmStatic
        val instance: NetConfig
            get() = lazyInstance
    }
}
