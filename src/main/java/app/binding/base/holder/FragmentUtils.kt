/*
 * Top-level helpers that reach the Application held by AppHolder and place Fragments:
 * attachFragment prefers a fragment already in the container, and createFragment builds one
 * through AppRouter.
 */
package app.binding.base.holder

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.databinding.core.FragmentSwitcher
import app.hub.AppRouter
import com.lorrinor.nativecodec.NativeStringDecoder

fun getApplication(): Application = AppHolder.application

/** 优先复用容器中已有的 Fragment，否则使用传入的 Fragment。 */
fun attachFragment(fm: FragmentManager, containerId: Int, targetFragment: Fragment?) {
    // If the container is empty and targetFragment is null, nothing is shown.
    val resolved = fm.findFragmentById(containerId) ?: targetFragment
    if (resolved != null) {
        FragmentSwitcher.showFragment(fm, resolved, containerId)
    }
}

/** 通过路由创建 Fragment，失败时返回 null。 */
fun createFragment(context: Context, target: String): Fragment? {
    var fragment: Fragment? = null
    return try {
        AppRouter.getRequest(target).fetch(context) { result ->
            fragment = result.get()
        }
        // Returned right after fetch, so this is non-null only if the callback ran before fetch
        // returned.
        fragment
    } catch (e: Exception) {
        // Any exception is logged with its message and turns into a null result.
        Logger2.logMessage(NativeStringDecoder.decode(byteArrayOf(), 60) + e.message)
        null
    }
}
