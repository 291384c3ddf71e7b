/*
 * Backed by a PublishSubject, so a subscriber receives only the values emitted after it
 * subscribed.
 */
package app.ui.base.result.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Shows the dialog once observed; each result the dialog emits goes to the observers. */
class DialogResultSubjectImpl<T : Any>(owner: DialogFragment) : DialogResultSubject<T> {
    private val subject = PublishSubject.create<T>()

    /**
     * doOnSubscribe runs once per subscriber, so subscribing twice shows the dialog twice.
     */
    override fun showAndObserve(manager: FragmentManager, tag: String?, dialog: DialogFragment): Observable<T> =
        subject.doOnSubscribe { dialog.show(manager, tag) }

    override fun emit(value: T) {
        subject.onNext(value)
    }
}
