/*
 * Commits fragment transactions on a given FragmentManager. Switching shows a fragment that is
 * already added, or else replaces the container's contents with it. Showing is switching without
 * animations, and removal acts only on added fragments. Routing builds a path through ARouter and
 * shows the result when it is a Fragment. Every commit uses commitAllowingStateLoss, so it does
 * not throw after state is saved, but the change can be lost on restore.
 */
package app.ui.util

import app.base.text.codec.impl.ByteStringDecoder
import app.infra.log.core.print.impl.Logger
import com.alibaba.android.arouter.launcher.ARouter as RouteService
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.mt.t.StringDecoder

object FragmentHelper {
    @JvmField
    val logTag = ByteStringDecoder.decode(byteArrayOf(), 244)

    fun switchFragment(fragmentManager: FragmentManager, fragment: Fragment, contentResId: Int, tag: String = "", enterAnim: Int = 0, exitAnim: Int = 0) {
        Logger.log(ByteStringDecoder.decode(byteArrayOf(), 30), StringDecoder.decode(byteArrayOf(), 92) + fragment + StringDecoder.decode(byteArrayOf(), 95) + contentResId)
        val transaction = fragmentManager.beginTransaction()
        // Animations only apply to operations added after they are set
        if (enterAnim != 0 && exitAnim != 0) {
            // Both animations must be nonzero; if either one is 0, the transaction runs with
            // default transitions.
            transaction.setCustomAnimations(enterAnim, exitAnim)
        }
        // An added fragment is only shown, not added again; show does not hide the other fragments
        // in the container.
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            if (tag.isEmpty()) {
                transaction.replace(contentResId, fragment)
            } else {
                transaction.replace(contentResId, fragment, tag)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment, contentResId: Int, tag: String = "") {
        Logger.log(ByteStringDecoder.decode(byteArrayOf(), 204), StringDecoder.decode(byteArrayOf(), 27) + fragment + ByteStringDecoder.decode(byteArrayOf(), 195) + contentResId)
        switchFragment(fragmentManager, fragment, contentResId, tag, 0, 0)
    }

    fun removeFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        Logger.log(StringDecoder.decode(byteArrayOf(), 175), ByteStringDecoder.decode(byteArrayOf(), 56) + fragment)
        val fragmentTransaction = fragmentManager.beginTransaction()
        // A fragment that is not added leads to no commit, and the transaction begun above is
        // dropped.
        if (fragment.isAdded) {
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    fun openRoute(manager: FragmentManager, path: String, containerViewId: Int) {
        // A result that is not a Fragment, including null, is ignored. The fragment is shown with
        // no tag.
        val target = RouteService.getInstance().build(path).navigation()
        (target as? Fragment)?.let { showFragment(manager, it, containerViewId) }
    }
}
