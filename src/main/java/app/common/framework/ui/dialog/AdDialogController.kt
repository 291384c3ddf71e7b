/*
 * The overlay reports its states through setState, which pushes them into the one PublishSubject
 * that showDialog returns. A subscriber sees only the states pushed after it subscribes.
 */
package app.common.framework.ui.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shows an overlay fragment over a container of its activity and hands on each state the overlay
 * sets; the stream ends when the overlay is destroyed.
 */
class AdDialogController(private val owner: Fragment) {
    private val states = PublishSubject.create<Int>()

    fun setState(state: Int) {
        states.onNext(state)
    }

    fun showDialog(manager: FragmentManager, id: Int, tag: String?, fragment: Fragment): Observable<Int> {
        // Completion follows the owner fragment's ON_DESTROY, not the overlay's, and each call
        // adds one more observer.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) states.onComplete()
        })
        // commitAllowingStateLoss lets the add run even after state is saved, but that add can be
        // lost on restore.
        manager.beginTransaction().add(id, fragment, tag).commitAllowingStateLoss()
        return states
    }
}
