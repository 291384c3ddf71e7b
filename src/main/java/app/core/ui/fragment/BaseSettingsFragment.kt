/*
 * Runs observeLocationStatus once when the view is set up and onRetry on every resume.
 * registerNetworkCallback runs only on the first resume, guarded by networkWatched.
 */
package app.core.ui.fragment

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import app.main.ui.base.BaseFragment
import app.ui.base.viewmodel.BaseViewModel

/** A status page: it watches its status, reloads it each time it is shown, and follows the network once it runs. */
abstract class BaseSettingsFragment<VB : ViewDataBinding, VM : BaseViewModel>(@LayoutRes layoutId: Int) :
    BaseFragment<VB, VM>(layoutId) {

    abstract fun observeLocationStatus()

    abstract fun registerNetworkCallback()

    abstract fun onRetry()

    /**
     * The flag lives on the fragment instance, so a new instance registers again, while a
     * recreated view on the same instance does not.
     */
    private var networkWatched = false

    override fun initView() {
        observeLocationStatus()
    }

    override fun onResume() {
        super.onResume()
        onRetry()
        if (!networkWatched) {
            networkWatched = true
            registerNetworkCallback()
        }
    }
}
