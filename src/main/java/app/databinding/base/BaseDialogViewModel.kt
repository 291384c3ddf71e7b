/*
 * onCreated runs from the base init block, before subclass properties are initialized, so
 * overrides cannot rely on them yet.
 */
package app.databinding.base

import androidx.lifecycle.ViewModel

/** View-model base of the binding dialogs: [onCreated] runs once the model is made. */
abstract class BaseDialogViewModel : ViewModel() {
    init {
        onCreated()
    }

    abstract fun onCreated()
}
