/*
 * Router-registered service contract that resolves a URL into an EmbedRequest asynchronously, or
 * navigates to one.
 */
package app.feature.common.browser.web

import com.alibaba.android.arouter.facade.template.IProvider

import io.reactivex.rxjava3.core.Single

interface EmbedProvider : IProvider {

    data class EmbedRequest(val code: Int, val url: String) {
        /**
         * True only when code is exactly 8.
         */
        val isWebMode: Boolean
            get() = code == 8
    }

    fun loadEmbedInfo(url: String): Single<EmbedRequest>

    fun navigateTo(url: String)
}
