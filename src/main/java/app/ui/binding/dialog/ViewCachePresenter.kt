/*
 * Ties the outcome of show to the lifecycle of the fragment given to the constructor, whichever
 * dialog is passed in. On that fragment's ON_DESTROY the current model is emitted if it is set,
 * and the stream then completes.
 */
package app.ui.binding.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Presenter of [ViewCacheFragment]: emits the result code set on the dialog once it is destroyed. */
class ViewCachePresenter(private val fragment: ViewCacheFragment) : DialogPresenter<Int> {
    override var model: Int? = null

    override fun show(manager: FragmentManager, tag: String?, dialog: DialogFragment): Observable<Int> {
        // PublishSubject replays nothing, so callers must subscribe before the fragment is
        // destroyed or they miss the value.
        val result = PublishSubject.create<Int>()
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                model?.let { result.onNext(it) }
                result.onComplete()
            }
        })
        dialog.show(manager, tag)
        return result
    }
}
