/*
 * Builds a two-item option list, each item pairing a drawable resource with a string resolved
 * through the application context at call time.
 */
package app.feature.welcome

import app.base.common.utils.AppContextHolder
import com.dlsj.phonehelper.R

object OptionProvider {
    fun getOptions(): List<OptionItem> {
        val application = AppContextHolder.application
        // A new list is built and its strings fetched on every call; nothing is cached.
        return mutableListOf(
            OptionItem(
                iconRes = R.drawable.ds9,
                title = application.getString(R.string.u6d)
            ),
            OptionItem(
                iconRes = R.drawable.jlp,
                title = application.getString(R.string.i3o)
            ),
        )
    }
}
