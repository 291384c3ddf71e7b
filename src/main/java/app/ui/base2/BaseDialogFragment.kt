/*
 * Base for data-bound dialog fragments. onCreateView builds the binding reflectively from the
 * subclass's type argument, then onViewCreated applies back-key rules and window settings from the
 * overridable getters and sets viewReady. The view cache and viewReady are reset in onDestroyView,
 * and the dismiss callback is dropped after it fires in onDismiss.
 */
package app.ui.base2

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.lorrinor.nativecodec.NativeStringDecoder
import app.display.getFragmentColor
import com.dlsj.phonehelper.R
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<Binding : ViewDataBinding> : DialogFragment(),
    View.OnClickListener {

    /**
     * Consumes only the back key so the dialog never handles it; every other key returns false and
     * passes through.
     */
    class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * Hooks default to no-ops so a subclass overrides only what it needs; within this class only
     * onDismiss2 is invoked, from onDismiss.
     */
    abstract class FragmentCallbacks {
        open fun onAttach(fragment: BaseDialogFragment<*>, vararg args: Any?) {}
        open fun onBind(fragment: BaseDialogFragment<*>, vararg args: Any?) {}
        open fun onDetach(fragment: BaseDialogFragment<*>, vararg args: Any?) {}
        open fun onDismiss2() {}
    }

    lateinit var binding: Binding

    /**
     * True from the end of onViewCreated until onDestroyView starts.
     */
    private var viewReady: Boolean = false
    @JvmField
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Built on first use and reused for every later window setup.
     */
    private val backgroundColorDrawable by lazy {
        ColorDrawable(getFragmentColor(this, R.color.rp1))
    }
    private var dismissCallback: FragmentCallbacks? = null

    private fun applyWindowParams() {
        val window = dialog?.window

        if (window != null) {
            window.setBackgroundDrawable(getBackgroundDrawable())

            val params = window.attributes
            params.gravity = getGravity()
            params.width = getWindowWidth()
            params.height = getWindowHeight()

            // Zero keeps the window's default animations; any nonzero style id replaces them.
            if (getAnimationStyle() != 0) {
                params.windowAnimations = getAnimationStyle()
            }

            window.attributes = params
        }
    }

    // Creates the binding reflectively from the class given as the Binding type argument
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Requires the direct superclass to carry a concrete binding class as its type argument;
        // otherwise this cast or the next throws ClassCastException, which is not caught here.
        val genericSuperClass = this.javaClass.genericSuperclass as ParameterizedType

        try {
            // Looks up a static method, named by a string decoded at runtime, that takes a
            // LayoutInflater, a ViewGroup and a primitive boolean.
            val method = (genericSuperClass.actualTypeArguments[0] as Class<*>).getDeclaredMethod(
                NativeStringDecoder.decodeString(ByteArray(0), 51),
                LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            // The receiver is null because the method is static; false leaves the view unattached
            // for the fragment framework to add.
            val result = method.invoke(null, inflater, container, false)
            binding = result as Binding
            binding.setLifecycleOwner(viewLifecycleOwner)
            return binding.root
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        // After a caught failure, binding stays uninitialized and any later read of it throws.
        return null
    }

    private fun setupDialogBehavior() {
        // The dialog no longer closes from cancel calls, outside taps or back presses.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener(BackKeyListener())
    }

    open fun getAnimationStyle(): Int {
        return 0
    }
    open fun getGravity(): Int {
        return Gravity.CENTER
    }
    open fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
    open fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
    open fun getBackgroundDrawable(): Drawable? {
        return backgroundColorDrawable
    }
    /**
     * True makes onViewCreated disable cancelling and consume the back key; false keeps the
     * dialog's default cancel behavior.
     */
    open fun isBackKeyEnabled(): Boolean {
        return true
    }
    fun getDismissCallback(): FragmentCallbacks? {
        return dismissCallback
    }
    fun setDismissCallback(dismissCallback: FragmentCallbacks?) {
        this.dismissCallback = dismissCallback
    }
    fun isViewReady(): Boolean {
        return viewReady
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps DialogFragment's default dialog theme and only drops the title bar.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBinding(inflater, container)
    }

    override fun onDestroyView() {
        // Set before super so isViewReady already reports false during teardown.
        viewReady = false
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared after firing, so each setDismissCallback yields at most one call.
        dismissCallback?.onDismiss2()
        dismissCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isBackKeyEnabled()) {
            setupDialogBehavior()
        }

        applyWindowParams()
        viewReady = true
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
    open fun getCachedView(resId: Int): View? {
        // For example, the first call for an id finds the view and stores it, and the second
        // returns the stored view; a miss is not stored and is looked up again next time.
        var cached = viewCache[resId]
        if (cached == null) {
            cached = view?.findViewById(resId)
            if (cached != null) {
                viewCache[resId] = cached
            }
        }
        return cached
    }

    override fun onClick(v: View) {}
}
