package app.loading.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

/** A loading dialog over the screen; [show] gives true once it is closed. */
class LoadingFragment : DialogFragment() {

    private val closed = SingleSubject.create<Boolean>()

    fun show(manager: FragmentManager): Single<Boolean> {
        show(manager, LoadingFragment::class.java.name)
        return closed
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(requireContext())

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closed.onSuccess(true)
    }

    companion object {
        @JvmStatic
        fun create(): LoadingFragment = LoadingFragment()
    }
}
