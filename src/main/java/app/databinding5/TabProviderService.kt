/*
 * Registered through DRouter as a Typed service, it describes one tab: a title and fragment key
 * decoded from byte data, two drawable ids, the fixed type 50001, and a factory that builds the
 * tab's fragment through the shared app context.
 */
package app.databinding5

import androidx.fragment.app.Fragment
import app.binding.base.holder.createFragment
import app.model3.Typed
import app.hub.AppRouter
import app.ui.model.FragmentHolder
import app.util.codec.StringDecoder
import com.didi.drouter.annotation.Service
import com.dlsj.phonehelper.R
import com.mckj.annotations.IAARouter

@Service(function = [Typed::class])
@IAARouter
class TabProviderService : FragmentHolder(0), Typed {
    fun getFragmentKey(): String = StringDecoder.decode(byteArrayOf(), 32)
     override fun getLayoutRes(): Int = loadIconRes()

    override fun getTitleRes(): Int = loadSelectedIconRes()

    override fun getType(): Int = 50001

    override fun getIconRes() = 0

    override fun getTitle() = loadTitle()

    /**
     * Reuses getType, so this also returns 50001.
     */
    override fun getPageCount(): Int = getType()

    /**
     * An empty Fragment stands in when the lookup yields null, so the result is never null.
     */
    override fun createFragment() = createFragment(
        AppRouter.getContext(), getFragmentKey()
        ) ?: Fragment()

    fun loadTitle(): String = StringDecoder.decode(byteArrayOf(), 90)

    fun loadSelectedIconRes(): Int = R.drawable.hmd

    fun loadIconRes(): Int = R.drawable.yj9

    companion object {
        init {
            // Decoded once when the class is loaded; the result is not used
            StringDecoder.decode(byteArrayOf(), 64)
        }
    }
}
