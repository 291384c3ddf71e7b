package app.databinding.mapper5

import android.app.Application

import androidx.fragment.app.Fragment

import app.model3.Typed
import app.ui.resources.AppResources
import app.databinding.common.router.FragmentFactory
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
    override val layoutRes: Int
        get() = layoutIcon
    override val titleRes: Int
        get() = titleIcon

    override val title: String
        get() = tabTitle

    override val type: Int
        get() = 10088

    override val itemType: Int
        get() = type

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
        return FragmentFactory.createFragment(
            context,
            routePath
        ) ?: Fragment()
    }

    companion object {
        init {
            // 类加载时执行一次字符串解码
            NativeStringDecoder.decode(byteArrayOf(), 174)
        }
    }
}
