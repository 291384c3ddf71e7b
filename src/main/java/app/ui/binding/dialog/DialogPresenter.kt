/*
 * Contract for showing a DialogFragment through a FragmentManager and receiving its result, typed
 * like model, as an Observable.
 */
package app.ui.binding.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Observable

/** Shows a dialog and hands its result (the model set on it) on when it closes. */
interface DialogPresenter<T : Any> {
    var model: T?

    fun show(manager: FragmentManager, tag: String?, dialog: DialogFragment): Observable<T>
}
