/*
 * Shows a dialog whose content view comes from a data binding that subclasses create. The binding
 * gets this fragment as its lifecycle owner one frame after the activity is created, and then
 * onBindingReady runs. StyledDialog sizes, styles and positions the window from the overridable
 * defaults. showForResult hands the fragment to a lazily created presenter, which returns the
 * result stream. When the view is destroyed, the binding is unbound and the view cache is emptied.
 */
package app.ui.binding.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager

import app.core.callback.BaseDialogFragment
import app.core.callback.ScreenUtils2
import app.shared.core.common.util.view.drawable.RoundRectDrawable
import app.ui.toast.DensityUtil as DensityUtils

import io.reactivex.rxjava3.core.Observable

import kotlin.math.roundToInt

/**
 * Dialog fragment backed by a data binding. The binding gets its lifecycle owner on the next
 * frame, and the dialog is shown through a presenter that emits the result as an [Observable].
 */
abstract class BindingDialogFragment<T : Any> : BaseDialogFragment() {
    /**
     * Maps view ids to views found by findCachedView, and is emptied in onDestroyView so that
     * views from a destroyed hierarchy are not returned.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var binding: ViewDataBinding? = null

    // Width-to-height ratio; when positive, the dialog height is derived from its width.
    var dialogWidthRatio: Float = 0f

    /**
     * Created on first read through createPresenter and then reused, so showForResult and setModel
     * share one instance.
     */
    private var presenter: DialogPresenter<T>? = null
        get() {
            if (field == null) {
                field = createPresenter()
            }
            return field
        }

    abstract fun createPresenter(): DialogPresenter<T>

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding

    open fun onBindingReady() {
        // no-op by default
    }
    //region defaults
    open val defaultHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * A negative value leaves the window elevation as the theme sets it.
     */
    open val dialogElevation = -1

    /**
     * Built once on first use, with corners of 8dp when a context is present.
     */
    open val backgroundDrawable: Drawable by lazy {
        RoundRectDrawable(context, Color.WHITE).apply {
            this@BindingDialogFragment.context?.let { ctx -> radius = DensityUtils.dpToPx(ctx, 8f).toFloat() }
        }
    }

    /**
     * For example, with a screen 1080 wide and 72dp giving 216, the width is 864. Without a
     * context, 72 is subtracted as is.
     */
    open fun getContentWidth(): Int {
        val screenWidth = ScreenUtils2.screenWidth
        val horizontalPadding = context?.let { ctx -> DensityUtils.dpToPx(ctx, 72f) } ?: 72
        return screenWidth - horizontalPadding
    }

    /**
     * Zero keeps the theme's gravity.
     */
    open fun getGravity(): Int = 0

    open fun configureWindow(window: Window) {
        // no-op by default
    }
    //endregion

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return binding?.root
    }

    /**
     * Runs on the next frame, after the view exists. It lets the binding observe this fragment's
     * lifecycle and then tells the subclass that the binding is ready.
     */
    private fun bindCallback(frameTimeNanos: Long) {
        val binder = binding
        binder?.lifecycleOwner = this
        onBindingReady()
    }

    fun scheduleBinding() {
        Choreographer.getInstance().postFrameCallback(::bindCallback)
    }

    open fun setModel(model: T) {
        presenter?.model = model
    }

    fun clearBinding() {
        binding?.apply {
            unbind()
            lifecycleOwner = null
        }
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scheduled here, after createView has stored the binding.
        scheduleBinding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return StyledDialog(requireContext(), theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            unbind()
            lifecycleOwner = null
        }
        // The binding reference stays, but cached views are dropped with the old hierarchy.
        clearViewCache()
    }

    /**
     * The presenter getter creates the presenter if needed, so the !! does not fail on the first
     * call.
     */
    fun showForResult(manager: FragmentManager, tag: String?): Observable<T> = presenter!!.show(manager, tag, this)

    //region view cache
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null when there is no view or no match. Misses are not cached, so a later call looks
     * the id up again.
     */
    open fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }
    //endregion

    inner class StyledDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.apply {
                setBackgroundDrawable(backgroundDrawable)
                val width = getContentWidth()
                val listDefaultHeight = defaultHeight
                val ratio = dialogWidthRatio
                // For example, a width of 864 and a ratio of 1.5 give a height of 576. A ratio or
                // width that is not positive uses defaultHeight.
                val height = if (ratio > 0f && width > 0) {
                    (width / ratio).roundToInt()
                } else {
                    listDefaultHeight
                }
                setLayout(width, height)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Clips the window content to the rounded background's outline.
                    setClipToOutline(true)
                }
                if (dialogElevation >= 0) {
                    decorView.elevation = dialogElevation.toFloat()
                }
                if (getGravity() != 0) {
                    setGravity(getGravity())
                }
                // Runs last, so a subclass can override any setting above.
                configureWindow(this)
            }
        }

        override fun onStart() {
            super.onStart()
            // Clearing the decor padding lets the content fill the width set in onCreate.
            window?.decorView?.setPadding(0, 0, 0, 0)
        }
    }
}
