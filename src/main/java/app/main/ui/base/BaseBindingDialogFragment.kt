/*
 * A base dialog fragment that inflates a data-binding layout and shows it in its own dialog, whose
 * window is shaped by properties that subclasses override. onCreateDialog builds a BindingDialog.
 * Its onCreate reads windowWidth, windowHeight, gravity and statusBarLightMode, then calls
 * onWindowReady. Its onStart switches to a fullscreen layout on each start. Results go through a
 * DialogResultSubject that is created on first use: showForResult subscribes to it, and
 * dismissWithResultAndClose emits a value and then dismisses. The view's lifecycle runs in order:
 * onCreateView binds, onViewCreated calls the two load hooks, and onDestroy unbinds.
 */
package app.main.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager

import app.databinding.core.StatusBarHelper

import app.ui.base.result.dialog.DialogResultSubject
import app.ui.base.result.dialog.DialogResultSubjectImpl

import io.reactivex.rxjava3.core.Observable

open class BaseBindingDialogFragment<B : ViewDataBinding>(private val layoutId: Int) :
    AppCompatDialogFragment() {

    /**
     * The getter builds the subject through createObservable on first read, so a subclass that
     * overrides that factory changes the subject. The private setter means only this getter fills
     * the field.
     */
    var observable: DialogResultSubject<Int>? = null
        get() {
            if (field == null)
                field = createObservable()
            return field
        }
        private set

    /**
     * Reading observable here fills the field first, so the !! gets the factory's non-null
     * subject.
     */
    fun showForResult(fragmentManager: FragmentManager, tag: String?): Observable<Int> =
        observable!!.showAndObserve(fragmentManager, tag, this)

    open fun createObservable(): DialogResultSubject<Int> {
        return DialogResultSubjectImpl(this)
    }

    /** 发送结果，子类可重写  */
    open fun emitResult(options: Int) {
        observable?.emit(options)
    }

    /**
     * Emits before dismissing. dismissAllowingStateLoss still dismisses when the fragment's state
     * has already been saved.
     */
    fun dismissWithResultAndClose(options: Int) {
        emitResult(options)
        dismissAllowingStateLoss()
    }

    /**
     * 显示底部或者其他位置
     */
    open val gravity: Int
        get() = Gravity.NO_GRAVITY

    /**
     * Both size defaults are MATCH_PARENT. BindingDialog.onCreate applies them through
     * window.setLayout.
     */
    open val windowWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT

    open val windowHeight: Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * By default this returns the fixed false of statusBarLight, so BindingDialog adds
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS unless a subclass returns true.
     */
    open fun statusBarLightMode() :Boolean{
        return statusBarLight
    }

    /**
     * Called last in BindingDialog.onCreate, after the background, size, gravity and flags are
     * set, so changes made here take precedence.
     */
    open fun onWindowReady(window: Window) {}

    open val canceledOnTouchOutside = false

    @JvmField
    val statusBarLight = false

    /** 布局的 DataBinding 对象  */
    lateinit var binding: B

    /**
     * Declared inner so that onCreate can read the enclosing fragment's overridable window
     * settings.
     */
    inner class BindingDialog(context: Context, themeId: Int) : AppCompatDialog(context, themeId) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            if (window != null) {
                val dialogFragment = this@BaseBindingDialogFragment
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                window.setLayout(dialogFragment.windowWidth, dialogFragment.windowHeight)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    window.setClipToOutline(true)
                }

                // NO_GRAVITY is treated as "leave the theme's gravity", so only a subclass value
                // changes it.
                if (dialogFragment.gravity != Gravity.NO_GRAVITY) {
                    window.setGravity(dialogFragment.gravity)
                }

                val status = dialogFragment.statusBarLightMode()
                if (!status) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }

                dialogFragment.onWindowReady(window)
            }
        }

        override fun onStart() {
            super.onStart()
            val window = this.window ?: return
            // Runs on every start, after onCreate. Zeroing the decor padding lets the layout reach
            // the window edges.
            StatusBarHelper.setFullscreenLayout(window)
            window.decorView.setPadding(0, 0, 0, 0)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = context
        // Without a context it falls back to the plain dialog from super, which skips all
        // BindingDialog window setup and the cancel settings below.
        val dialog = if (ctx != null) {
            BindingDialog(ctx, theme).apply {
                setCanceledOnTouchOutside(canceledOnTouchOutside)
                // Sets non-cancelable on both the dialog and the fragment, so back presses do not
                // close it and results go only through dismissWithResultAndClose or other explicit
                // dismissal.
                setCancelable(false)
                this@BaseBindingDialogFragment.setCancelable(false)
            }
        } else {
            super.onCreateDialog(savedInstanceState)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        // Making the fragment the lifecycle owner lets bound LiveData follow it.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needs binding to have been assigned in onCreateView, because reading a lateinit property
        // before that throws.
        binding.unbind()
        binding.lifecycleOwner = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onLazyLoad2 always runs before onLazyLoad, once each time a view is created.
        onLazyLoad2()
        onLazyLoad()
    }

    open fun onLazyLoad2() {}

    open fun onLazyLoad() {}

}
