/*
 * Builds a fragment's data binding and ViewModel from the subclass's two type arguments by
 * reflection, then reacts to the ViewModel's mode stream by showing or hiding a popup and passing
 * on error messages. The binding is created in onCreateView and the ViewModel in onViewCreated.
 * The binding gets its lifecycle owner and onBindingReady only on the frame after
 * onActivityCreated. A one-shot lazy load fires once the fragment is both resumed and visible, and
 * onDestroyView resets the flags so it can fire again.
 */
package app.ui.base.fragment

import android.os.Bundle
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.core.ui.fragment.LazyFragment
import app.core.ui.ImmersiveBarConfig
import app.ui.base2.ErrorState
import app.ui.base2.FlowViewModel
import app.ui.base2.IdleState
import app.ui.base2.LoadingState
import app.util.codec.text.core.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import ui.databinding.mapper.popup.AnimatedTipPopup
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<T : ViewDataBinding, M : FlowViewModel> : LazyFragment() {
    /**
     * Caches findViewById results by id; cleared in onDestroyView so views from a destroyed
     * hierarchy are not returned.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var isLoaded = false
    private var isVisibleToUser = false
    private var loadingHelper: AnimatedTipPopup? = null
    private var isResumed = false
    lateinit var binding: T
    lateinit var viewModel: M
    private var userHintReceived = false

    open fun getCachedView(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached
        // Returns null without caching when there is no view or no match, so a later call searches
        // again.
        val found = getView()?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    open fun clearViewCache() { viewCache.clear() }
    open fun onBindingReady() {}
    open fun shouldLazyLoad() = false
    open fun onLazyLoad() {}
    open fun onLoadError(message: String) {}
    /**
     * locked is cleared before the message is set and set again afterwards; hideLoadingDialog
     * clears it before hiding.
     */
    fun showLoadingDialog(msg: String = decodeString(byteArrayOf(), 251)) {
        loadingHelper?.locked = false
        setLoadingMessage(msg)
        loadingHelper?.locked = true
    }

    fun setLoadingMessage(
        msg: String = NativeStringDecoder.decode(byteArrayOf(), 186)
    ){
        if (loadingHelper == null) {
            // The popup is created on first use and reused for every later message.
            loadingHelper = AnimatedTipPopup(requireActivity())
        }
        loadingHelper!!.show(
            msg
        )
    }

    open fun onPreLoad() {}

    open fun isImmersiveEnabled(): Boolean = false

    override fun isBackPressEnabled() = false

    override fun setupStatusBar() {
        ImmersiveBarConfig.with(this).apply {
            setEnabled(isImmersiveEnabled())
            setFitsSystemWindows(true)
        }.init()
    }

    fun dismissLoadingDialog() {
        loadingHelper?.hide()
    }

    fun hideLoadingDialog() {
        loadingHelper?.locked = false
        dismissLoadingDialog()
    }

    private fun observeUiState() {
        viewModel.mode.observe(viewLifecycleOwner) { state ->
            when (state) {
                LoadingState -> showLoadingDialog()
                IdleState -> hideLoadingDialog()
                is ErrorState -> {
                    hideLoadingDialog()
                    // An ErrorState with a null message still hides the popup but does not call
                    // onLoadError.
                    state.message?.let { onLoadError(it) }
                }
            }
        }
    }

    private fun postFirstFrameCallback() {
        // Runs on the next frame, so subclasses must not rely on binding.lifecycleOwner or
        // onBindingReady having run before that frame.
        Choreographer.getInstance().postFrameCallback {
            binding.lifecycleOwner = this@BaseBindingFragment
            onBindingReady()
        }
    }

    // Creates the binding reflectively from the class given as the first type argument.
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        try {
            // Works only when the concrete class directly extends this one with concrete type
            // arguments; otherwise the cast throws an exception that is not caught here.
            val type = javaClass.genericSuperclass as ParameterizedType
            val inflate: Method =
                (type.actualTypeArguments[0] as Class<*>)
                    .getDeclaredMethod(NativeStringDecoder.decode(byteArrayOf(), 152), LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            // The receiver is null, so the looked-up method must be static; attachToParent is
            // false because the fragment manager attaches the returned root itself. On the caught
            // failures the stack trace is printed, null is returned and binding stays
            // uninitialized.
            binding = inflate.invoke(null, inflater, container, false) as T
            return binding.root
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return null
    }

    private fun dispatchLazyLoad() {
        // Example: resumed while hidden does not load; a later onHiddenChanged(false) runs
        // onLazyLoad once, and isLoaded blocks repeats until onDestroyView.
        if (!isLoaded && isVisibleToUser && isResumed) {
            onLazyLoad()
            isLoaded = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        postFirstFrameCallback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateBinding(inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
        binding.lifecycleOwner = null
        isLoaded = false
        isVisibleToUser = false
        userHintReceived = false
        isResumed = false
        clearViewCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        dispatchLazyLoad()
    }

    override fun onResume() {
        super.onResume()
        binding.executePendingBindings()
        isResumed = true
        // Once setUserVisibleHint has been called, its value takes precedence over isHidden here.
        if (!userHintReceived) isVisibleToUser = !isHidden
        dispatchLazyLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The ViewModel class is the second type argument.
            val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<M>
            viewModel = ViewModelProvider(this).get(type)
            observeUiState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        userHintReceived = true
        dispatchLazyLoad()
    }
}
