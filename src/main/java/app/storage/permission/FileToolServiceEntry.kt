/*
 * Supplies a tab-like page entry that is registered with DRouter under the Typed interface. It
 * reports type 90001, takes its layout and title resources from the two drawable getters, and
 * builds its page by routing through createFragment with a decoded route name.
 */
package app.storage.permission

import androidx.fragment.app.Fragment
import app.binding.base.holder.createFragment
import app.hub.AppRouter
import app.model3.Typed
import app.ui.model.FragmentHolder
import app.util.codec.decodeString
import com.didi.drouter.annotation.Service
import com.dlsj.phonehelper.R
import com.mckj.annotations.IAARouter
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Registered as a Typed service so it can be looked up through that interface.
 */
@Service(function = [Typed::class])
@IAARouter
class FileToolServiceEntry : FragmentHolder(0), Typed {

    fun getRouteName(): String {
        return NativeStringDecoder.decodeString(byteArrayOf(), 5)
    }

    override fun getType(): Int {
        return 90001
    }

    override fun getLayoutRes(): Int {
        return getSelectedIcon()
    }

    override fun getTitleRes(): Int {
        return getNormalIcon()

    }

    override fun getTitle(): String {
        return getTitleText()
    }

    fun getTitleText(): String {
        return decodeString(byteArrayOf(), 32)
    }

    fun getNormalIcon(): Int {
        return R.drawable.emo
    }

    fun getSelectedIcon(): Int {
        return R.drawable.bz9

    }

    override fun getIconRes(): Int {
        return 0
    }

    /**
     * Delegates to getType, so the page count is also 90001.
     */
    override fun getPageCount(): Int {
        return getType()
    }

    override fun createFragment(): Fragment {
        // Falls back to a blank Fragment when the route lookup returns null, so callers always
        // receive a non-null fragment.
        return createFragment(AppRouter.getContext(), getRouteName()) ?: Fragment()
    }

    companion object {
        /**
         * Runs once when the companion is initialized, and the decoded value is discarded.
         */
        init {
            decodeString(byteArrayOf(), 103)
        }
    }
}
