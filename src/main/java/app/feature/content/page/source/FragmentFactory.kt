/*
 * Holds one process-wide, replaceable callback that turns an Int and a FragmentRequest into a
 * Fragment. Nothing here invokes it, and it stays null until setFragmentCreator is called, so
 * readers must handle null.
 */
package app.feature.content.page.source

import androidx.fragment.app.Fragment
import app.core.sync.remote.model.config.NewsConfig
import io.reactivex.rxjava3.functions.BiFunction

object FragmentFactory {

    class FragmentRequest(
        private val newsConfig: NewsConfig,
        private val isVideo: Boolean,
        private val shouldCopyCookies: Boolean = false,
    ) {
        /**
         * Starts false and changes only through setActive; within this class only isActive reads
         * it.
         */
        private var active: Boolean = false

        fun newsConfig(): NewsConfig {
            return newsConfig
        }
        fun isVideo(): Boolean {
            return isVideo
        }
        fun shouldCopyCookies(): Boolean {
            return shouldCopyCookies
        }
        fun setActive(active: Boolean) {
            this.active = active
        }
        fun isActive(): Boolean {
            return active
        }
    }

    private var fragmentCreator: BiFunction<Int, FragmentRequest, Fragment>? = null
    public fun fragmentCreator(): BiFunction<Int, FragmentRequest, Fragment>? {
        return fragmentCreator
    }
    public fun setFragmentCreator(creator: BiFunction<Int, FragmentRequest, Fragment>?) {
        fragmentCreator = creator
    }
}
