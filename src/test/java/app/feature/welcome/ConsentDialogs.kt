/*
 * Shared setup for the consent dialog tests: one function prepares the app's holders and MMKV,
 * shows a dialog for its result and returns the dialog's data binding.
 */
package app.feature.welcome

import android.app.Application
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.binding.base.holder.AppHolder
import app.ui.binding.dialog.ViewCacheFragment
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows a consent [dialog] over a new activity, with the holders and store it reads set up; its answers go to [results]. */
internal fun <B : ViewDataBinding> showConsent(dialog: ViewCacheFragment, tag: String, results: MutableList<Int>): B {
    val app = ApplicationProvider.getApplicationContext<Application>()
    AppHolder.application = app
    AppContextHolder.setContext(app)
    MMKV.initialize(app)
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // The subscription is made here, before the transaction runs, so every later answer of the
    // dialog is added to results.
    dialog.showForResult(activity.supportFragmentManager, tag).subscribe { results.add(it) }
    activity.supportFragmentManager.executePendingTransactions()
    shadowOf(Looper.getMainLooper()).idle()
    // B is chosen by the caller; getBinding looks up the binding attached to the dialog's root
    // view, and !! fails the test if there is none.
    return DataBindingUtil.getBinding(dialog.requireView())!!
}
