/*
 * Describes one feature entry that the host looks up as a Typed service. It reports two drawable
 * ids, a title, type 90002 and zero pages, and it builds its screen from a route path. The title
 * and the route path are decoded again on every read.
 */
package app.databinding7

import android.app.Application
import androidx.fragment.app.Fragment
import app.model3.Typed
import app.binding.base.holder.createFragment
import app.hub.AppRouter
import app.ui.model.FragmentHolder
import app.util.codec.text.StringCodec
import com.didi.drouter.annotation.Service
import com.dlsj.phonehelper.R
import com.mckj.annotations.IAARouter
import com.lorrinor.nativecodec.NativeStringDecoder

@Service(function = [Typed::class])
@IAARouter
class FeatureEntryService : FragmentHolder(0), Typed {
    override fun getLayoutRes(): Int = iconRes3

    override fun getTitleRes(): Int = selectedIconRes

    override fun getTitle(): String = titleText

    val entryType: Int
        get() = type

    companion object {
        init {
            // Decoded once when the class is loaded; the result is not kept.
            NativeStringDecoder.decodeString(byteArrayOf(), 236)
        }
    }

    val routePath: String
        get() = StringCodec.decodeString(byteArrayOf(), 142)

    val titleText: String
        get() = NativeStringDecoder.decodeString(byteArrayOf(), 97)

    val selectedIconRes: Int
        get() = R.drawable.tqw

    val iconRes3: Int
        get() = R.drawable.ysn

    override fun getType(): Int = 90002

    override fun getPageCount(): Int = 0

    override fun createFragment(): Fragment {
        val context: Application = AppRouter.getContext()
        // A null result from the route lookup is replaced by an empty Fragment, so callers always
        // receive a fragment.
        return createFragment(context, routePath) ?: Fragment()
    }

}
