/*
 * The field is lateinit, so getDelegate throws UninitializedPropertyAccessException before the
 * first setDelegate, and a later set replaces the component.
 */
package app.core.callback

import app.di.module.ComponentFactory

/** Keeps the application's component that [AppInitializer] builds at the start. */
object DelegateHolder {

    private lateinit var delegate: ComponentFactory

    @JvmStatic
    fun setDelegate(component: ComponentFactory) {
        delegate = component
    }

    @JvmStatic
    fun getDelegate(): ComponentFactory = delegate
}
