/*
 * Gives fragments a view built from a data binding that the subclass creates in createBinding.
 * createView stores the binding and returns its root. After onActivityCreated, a frame callback
 * sets the fragment as lifecycle owner and then calls onBound. onDestroyView unbinds and clears
 * the owner. The lateinit binding throws if read before createView, and isBound reports whether it
 * has been set.
 */
package app.core.callback

import android.os.Bundle
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

abstract class BaseBindingFragment<T : ViewDataBinding> : BaseFragment2() {

    companion object {
        private fun bindLifecycle(fragment: BaseBindingFragment<*>, frame: Long) {
            fragment.binding.run {
                lifecycleOwner = fragment
                fragment.onBound()
            }
        }
    }

    // Attaches the lifecycle owner on the next frame, then notifies subclasses
    private fun postBind() {
        val fragment = this

        // Deferring to the next frame means onBound runs after the current pass rather than inside
        // onActivityCreated.
        Choreographer.getInstance().postFrameCallback { frame ->
            bindLifecycle(fragment, frame)
        }
    }

    lateinit var binding: T

    val isBound get() = ::binding.isInitialized

    /**
     * The view comes from createBinding through createView, not from a layout resource id.
     */
    override fun getLayoutId(): Int = 0

    open fun onBound() {}

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun initViews() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        postBind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.run {
            unbind()
            lifecycleOwner = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies queued binding changes immediately on every resume instead of waiting for the
        // next frame.
        binding.executePendingBindings()
    }
}
