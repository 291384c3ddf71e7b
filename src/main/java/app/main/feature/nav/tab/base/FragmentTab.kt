/*
 * Base class for a tab that shows a Fragment. Subclasses supply the fragment, its stream, name,
 * position and type. By default the icon is null and the tab is visible and selectable.
 */
package app.main.feature.nav.tab.base

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import app.core.event.tracking.report.EventReporter
import io.reactivex.rxjava3.core.Observable

abstract class FragmentTab {
    var title = ""
    var fragment: Fragment? = null

    open fun getIcon(): Drawable? {
        return null
    }

    abstract fun observeFragments(): Observable<Fragment>

    abstract fun createFragment(): Fragment

    abstract fun getName(): String

    open fun isVisible(): Boolean {
        return true
    }

    open fun isSelectable(): Boolean {
        return true
    }

    abstract fun getPosition(): Int

    abstract fun getType(): Int

    /**
     * Sends the tab name to EventReporter. An override that does not call super skips this report.
     */
    open fun openTab() {
        EventReporter.report(getName())
    }
}
