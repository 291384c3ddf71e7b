/*
 * Builds a generic base activity that creates its data binding and view model from the subclass's
 * type arguments. It then applies immersive status-bar settings and hides the action bar during
 * onCreate. Subclasses adjust behavior through open hooks such as isImmersive,
 * configureImmersiveBar and isBackIntercepted. One lazily created AnimatedTipPopup is shared by
 * all the loading methods, and its locked flag decides whether its text may be updated. An
 * isActive flag follows onStop and onRestart and can also be set by callers.
 */
package app.ui.base2

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.ui.ImmersiveBarConfig
import ui.databinding.mapper.popup.AnimatedTipPopup
import app.display.getActivityColor
import com.lorrinor.nativecodec.NativeStringDecoder
import com.dlsj.phonehelper.R
import com.text.codec.cipher.StringCipher
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

/**
 * MVVM 基类 Activity，处理 DataBinding、沉浸式状态栏、公共生命周期
 */
abstract class BaseBindingActivity<T : ViewDataBinding, M : ViewModel> : AppCompatActivity() {

    /**
     * Starts true, is cleared in onStop and set again in onRestart; setActive can change it
     * between those callbacks.
     */
    private var isActive: Boolean = true
    /**
     * 全局加载对话框
     */
    private var loadingDialog: AnimatedTipPopup? = null

    /**
     * 视图绑定对象
     */
    lateinit var binding: T

    /**
     * ViewModel
     */
    lateinit var viewModel: M

    /**
     * 是否沉浸式，默认：false
     */
    override fun isImmersive(): Boolean {
        return false
    }

    /**
     * 页面标题
     */
    open fun getPageTitle(): String? {
        return title.toString()
    }

    /**
     * 状态栏颜色，默认白色
     */
    open fun getStatusBarColor(): Int {
        return getActivityColor(this, R.color.white)
    }

    /**
     * 标题栏View，默认为空
     */
    open fun getTitleBarView(): View? {
        return null
    }

    /**
     * 标题的设置回调
     */
    open fun onTitleSet(title: String) {
    }

    /**
     * 设置是否活跃状态
     */
    fun setActive(active: Boolean) {
        isActive = active
    }

    /**
     * 是否活跃状态
     */
    fun isActive(): Boolean {
        return isActive
    }

    // ==================== 生命周期 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding and viewModel are lateinit, so subclasses may read them only after this call
        // returns.
        super.onCreate(savedInstanceState)
        // 初始化binding 和 viewModel
        initBindingAndViewModel()
        //设置沉浸式
        val immersiveBar = ImmersiveBarConfig.with(this).apply { setEnabled(isImmersive()) }
        // The enabled flag from isImmersive is set before configureImmersiveBar runs, so an
        // override receives it already applied and init uses whatever the override returns.
        configureImmersiveBar(immersiveBar).init()
        //隐藏ActionBar
        supportActionBar?.hide()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the default handling never runs; other keys
        // pass through unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackIntercepted()) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        super.onRestart()
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    open fun isBackIntercepted(): Boolean {
        return false
    }

    /**
     * 沉浸式状态栏配置，子类可 override 进行调整
     */
    open fun configureImmersiveBar(immersiveBar: ImmersiveBarConfig): ImmersiveBarConfig {
        return immersiveBar
    }

    /**
     * 供子类 override 的空实现
     */
    open fun onReady() {}

    /**
     * 供子类 override 的空实现
     */
    open fun onLoadingStart(message: String) {
    }
    // ====================== 加载框 ======================
    /**
     * 显示加载对话框
     */
    fun showLoading(message: String? = NativeStringDecoder.decodeString(byteArrayOf(), 57)) {
        // The popup created by the first call is kept and reused, so every later show, update or
        // hide acts on that same instance.
        val dialog = loadingDialog ?: AnimatedTipPopup(this).also {
            loadingDialog = it
        }
        dialog.show(message)
    }

    /**
     * 确认框
     */
    fun showConfirmDialog(
        title: String = NativeStringDecoder.decodeString(byteArrayOf(), 198),
        message: String = "",
        cancelable: Boolean = true,
        btnTitlePrimary: String? = StringCipher.decode(byteArrayOf(), 114),
        fnCallbackPrimary: (() -> Unit)? = null,
        btnTitleSecondary: String? = "",
        fnCallbackSecondary: (() -> Unit)? = null,
        fnCallbackDismissListener: (() -> Unit)? = null
    ) {
        val dialog = MessageDialog.Builder(this).run {
            withMessage(message)
            withTitle(title)
            withCancelable(cancelable)
            // Buttons are added only for non-null, non-empty titles, so the empty default
            // secondary title yields a dialog without that button.
            if (!btnTitlePrimary.isNullOrEmpty()) {
                withPrimaryButton(btnTitlePrimary, object : NegativeClickCallback {
                    override fun onClick() {
                        fnCallbackPrimary?.invoke()
                    }
                })
            }
            if (!btnTitleSecondary.isNullOrEmpty()) {
                withSecondaryButton(btnTitleSecondary, object : PositiveClickCallback {
                    override fun onClick() {
                        fnCallbackSecondary?.invoke()
                    }
                })
            }
            create()
        }
        // The dismiss listener is attached only when a callback is given.
        if (fnCallbackDismissListener != null) {
            dialog.setOnDismissListener {
                fnCallbackDismissListener.invoke()
            }

        }
        dialog.show()
    }

    /**
     * 替换提示语
     * @param message String
     */
    fun replaceLoadingMessage(message: String? = StringCipher.decode(byteArrayOf(), 191)) {
        // The lock is cleared before showLoading and set afterward, leaving the popup locked,
        // which updateLoadingMessage requires before it changes any text.
        loadingDialog?.locked = false
        showLoading(message)
        loadingDialog?.locked = true
    }

    /**
     * 锁定状态下更新加载文字
     */
    fun updateLoadingMessage(message: String) {
        // Does nothing when no popup exists yet or it is unlocked, so the text changes only after
        // replaceLoadingMessage has locked the popup.
        if (loadingDialog?.locked == true) {
            loadingDialog?.update(message)
        }
    }

    /**
     * 解除锁定并关闭加载对话框
     */
    fun hideLoadingDialog() {
        // Clearing the lock first means later updateLoadingMessage calls are ignored until
        // replaceLoadingMessage locks the popup again.
        loadingDialog?.locked = false
        dismissLoadingDialog()
    }

    /**
     * 关闭加载对话框
     */
    fun dismissLoadingDialog() {
        // Leaves the locked flag as it is, unlike hideLoadingDialog.
        loadingDialog?.hide()
    }

    // ====================== 私有初始化 ======================

    private fun initBindingAndViewModel() {
        // The concrete subclass must extend this class directly with both type arguments, for
        // example Home : BaseBindingActivity<HomeBinding, HomeViewModel>, so index 0 is the
        // binding class and index 1 the view model class.
        val type = javaClass.genericSuperclass as ParameterizedType
        try {
            // 初始化 binding
            val bindingClz = type.actualTypeArguments[0] as Class<T>
            // The method is looked up by a decoded name plus the (LayoutInflater, ViewGroup,
            // boolean) signature, then invoked statically with a null parent and false for
            // attaching.
            val method = bindingClz.getDeclaredMethod(
                NativeStringDecoder.decodeString(
                    byteArrayOf(), 9
                ),
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            binding = method.invoke(
                null,
                layoutInflater,
                null,
                false
            ) as T
            // The binding root becomes the content view before the view model is created.
            setContentView(binding.root)


            // 初始化 viewModel
            val viewModelClz = type.actualTypeArguments[1] as Class<M>
            // A provider scoped to this activity returns the same instance across configuration
            // changes.
            viewModel = ViewModelProvider(this).get(viewModelClz)

        } catch (e: NoSuchMethodException) {
            // With any of these exceptions, only the stack trace is printed and the lateinit
            // fields that were not yet assigned stay unset, so reading them later throws.
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }
}
