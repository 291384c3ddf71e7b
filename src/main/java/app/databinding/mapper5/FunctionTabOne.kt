/*
 * Describes one tab registered as a Typed service. Its getters report drawable IDs, a decoded
 * title and a fixed type, and createFragment builds the tab's page from the application context
 * and a decoded route. When no page comes back, it falls back to an empty Fragment, so callers
 * always get a fragment.
 */
package app.databinding.mapper5

import android.app.Application

import androidx.fragment.app.Fragment

import app.model3.Typed
import app.binding.base.holder.createFragment
import app.hub.AppRouter
import app.ui.model.FragmentHolder
import app.util.codec.text.decoder.decodeString

import com.didi.drouter.annotation.Service
import com.dlsj.phonehelper.R
import com.mckj.annotations.IAARouter
import com.lorrinor.nativecodec.NativeStringDecoder

@Service(function = [Typed::class])
@IAARouter
class FunctionTabOne : FragmentHolder(0), Typed {
    override fun getLayoutRes(): Int = layoutIcon

    override fun getTitleRes(): Int = titleIcon

    override fun getTitle(): String = tabTitle

    override fun getIconRes(): Int = 0

    /**
     * Differs from the value that FunctionTabTwo returns.
     */
    override fun getType(): Int = 10086

    override fun getPageCount(): Int = type

    /**
     * Decoded again on every read; nothing is cached.
     */
    val routePath: String
        get() = decodeString(byteArrayOf(), 56)

    val tabTitle: String
        get() = NativeStringDecoder.decode(byteArrayOf(), 41)

    val titleIcon: Int
        get() = R.drawable.l5_

    val layoutIcon: Int
        get() = R.drawable.s0r

    override fun createFragment(): Fragment {
        val context: Application = AppRouter.getContext()
        return createFragment(
            context,
            routePath
        ) ?: Fragment()
    }

    companion object {
        /**
         * Runs once when the class initializes, and the result is discarded.
         */
        init {
            // 类加载时执行一次字符串解码
            NativeStringDecoder.decode(byteArrayOf(), 78)
        }
    }
}
