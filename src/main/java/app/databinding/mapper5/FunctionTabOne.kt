package app.databinding.mapper5

import android.app.Application

import androidx.fragment.app.Fragment

import app.model3.Typed
import app.databinding.common.router.FragmentFactory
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
    override val layoutRes: Int
        get() = layoutIcon

    override val titleRes: Int
        get() = titleIcon

    override val title: String
        get() = tabTitle

    override val iconRes: Int
        get() = 0

    override val type: Int
        get() = 10086

    override val itemType: Int
        get() = type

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
        return FragmentFactory.createFragment(
            context,
            routePath
        ) ?: Fragment()
    }

    companion object {
        init {
            // 类加载时执行一次字符串解码
            NativeStringDecoder.decode(byteArrayOf(), 78)
        }
    }
}
