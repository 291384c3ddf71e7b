/*
 * Runs onRestore and a readiness check on create, then either builds the page with setupContent or
 * leaves through goBack. Cleanup goes through onFinishing, which the released flag limits to one
 * call whether the finish is seen in onPause or in onDestroy. Views looked up by id are cached,
 * and the lifecycle coroutine scope is exposed as scope.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.callback.PageNamed
import com.qq.e.base.IBase
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

abstract class BaseActivity : AppCompatActivity(), PageNamed, IBase {
    /** View缓存 */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /** 持有引用 */
    var holder: AtomicReference<Any?> = AtomicReference(null)

    /** 是否已释放 */
    private var released = false

    /** 生命周期 */
    val scope: CoroutineScope
        get() = lifecycleScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 恢复状态
        onRestore(savedInstanceState)
        // 判断状态
        isReady = checkReady()
        // When checkReady returns false, setupContent is never called and goBack runs instead.
        if (!isReady) {
            goBack()
        } else {
            setupContent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        notifyFinish()
    }

    /**
     * 恢复数据
     *
     * @param savedInstanceState 参数
     */
    open fun onRestore(savedInstanceState: Bundle?) {
    }

    override fun onPause() {
        super.onPause()
        // Catching the finish in onPause lets onFinishing run before onDestroy, and the released
        // flag stops the later onDestroy call from repeating it.
        if (isFinishing) {
            notifyFinish()
        }
    }

    override fun getPageName(): String = ""

    /**
     * 初始化页面内容
     */
    abstract fun setupContent()

    /**
     * 关闭页面
     */
    open fun closePage() {
        finish()
    }

    /**
     * 清空View
     */
    open fun clearViews() {
        viewCache.clear()
    }

    /**
     * 查找View，并缓存结果
     *
     * @param id id
     * @return View
     */
    open fun findViewCached(id: Int): View? {
        var v = viewCache[id]
        // Only found views are cached, so an id missing now is looked up again on the next call.
        if (v == null) {
            v = findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }

    var isReady = true
        private set

    /**
     * 判断Ready
     */
    open fun checkReady(): Boolean {
        return true
    }

    /**
     * 释放资源
     */
    private fun notifyFinish() {
        if (!released) {
            released = true
            onFinishing()
        }
    }

    /**
     * 回退
     */
    open fun goBack() {
        finish()
    }

    /**
     * 释放
     */
    open fun onFinishing() {
    }
}
