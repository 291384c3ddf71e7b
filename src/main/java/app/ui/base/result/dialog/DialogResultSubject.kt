/*
 * Callers take an Observable from showAndObserve, and the dialog side pushes values through emit.
 */
package app.ui.base.result.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Observable

/** Shows a dialog fragment and hands on the results it emits. */
interface DialogResultSubject<T : Any> {
    fun showAndObserve(manager: FragmentManager, tag: String?, dialog: DialogFragment): Observable<T>

    fun emit(value: T)
}
