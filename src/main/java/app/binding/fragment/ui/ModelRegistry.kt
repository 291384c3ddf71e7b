/*
 * Looks up pages by route path through createFragment with the router's context.
 */
package app.binding.fragment.ui

import androidx.fragment.app.Fragment
import app.binding.base.holder.createFragment
import app.hub.AppRouter

/** The pages the router makes, found by their route path. */
object ModelRegistry {

    /** The page the router makes for [path]; a blank page when it makes none. */
    fun fragmentFor(path: String): Fragment = createFragment(AppRouter.getContext(), path) ?: Fragment()

    /** The page model of [path] when the router makes a page for it; its name is the path to open. */
    fun findModel(path: String): Model? =
        if (createFragment(AppRouter.getContext(), path) != null) Model(path) else null

    /**
     * findModel builds a fragment only to test the path and then drops it, so each lookup creates
     * a page. Model keeps only the path.
     */
    class Model(private val name: String) {
        fun getName(): String = name
    }
}
