/*
 * Describes a second Typed tab service shaped like FunctionTabOne, but its title comes from a
 * string resource instead of the decoder. createFragment resolves a page from the application
 * context and a decoded route path. When none is returned, it falls back to an empty Fragment.
 */
package app.databinding.mapper5

import android.app.Application

import androidx.fragment.app.Fragment

import app.model3.Typed
import app.ui.resources.AppResources
import app.binding.base.holder.createFragment
import app.hub.AppRouter
import app.ui.model.FragmentHolder

import com.didi.drouter.annotation.Service
import com.dlsj.phonehelper.R
import com.mckj.annotations.IAARouter
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * 导航页面 - TAB2
 */
@Service(function = [Typed::class])
@IAARouter
class FunctionTabTwo : FragmentHolder(0), Typed {
    override fun getLayoutRes(): Int = layoutIcon
    override fun getTitleRes(): Int = titleIcon

    override fun getTitle(): String = tabTitle

    override fun getType(): Int = 10088

    override fun getPageCount(): Int = type

    /**
     * Decoded on every read, so each createFragment call decodes it again.
     */
    val routePath: String
        get() = NativeStringDecoder.decode(byteArrayOf(), 156)

    val tabTitle: String
        get() = AppResources.getString(R.string.nz5)

    val titleIcon: Int
        get() = R.drawable.l7n

    val layoutIcon: Int
        get() = R.drawable.t_4

    override fun createFragment(): Fragment {
        val context: Application = AppRouter.getContext()
        return createFragment(
            context,
            routePath
        ) ?: Fragment()
    }

    companion object {
        /**
         * Runs once when the class initializes, and its result is unused.
         */
        init {
            // 类加载时执行一次字符串解码
            NativeStringDecoder.decode(byteArrayOf(), 174)
        }
    }
}
