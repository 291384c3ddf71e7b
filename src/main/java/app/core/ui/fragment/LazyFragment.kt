/*
 * setupStatusBar runs right after super.onViewCreated, so an override can use the fragment's view.
 * Both open methods default to no special behaviour, with Back allowed.
 */
package app.core.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** Base fragment: sets up the status bar once its view exists. */
abstract class LazyFragment : Fragment() {

    /** Whether the screen lets Back leave it. */
    open fun isBackPressEnabled(): Boolean = true

    open fun setupStatusBar() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBar()
    }
}
