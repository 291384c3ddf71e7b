/*
 * Gives activities a fixed startup order: onPrepare runs first, then shouldInit decides whether
 * initView builds the UI or onFailed runs instead, which finishes the activity by default. The
 * result is kept in isReady. On teardown, onLoad runs at most once, from onPause when the activity
 * is finishing or otherwise from onDestroy. Views found by id are kept in viewCache until
 * clearViewCache empties it.
 */
package app.core.callback

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.qq.e.base.IBase
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

abstract class ActivityLauncher : AppCompatActivity(), PageNamed, IBase {

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private var _isReady = true
    val isReady: Boolean get() = _isReady
    private var hasDataLoaded = false
    var pendingResult: AtomicReference<Any?> = AtomicReference()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPrepare(savedInstanceState)
        _isReady = shouldInit()
        if (!isReady) {
            onFailed()
            return
        }
        initView()
    }

    public override fun onDestroy() {
        super.onDestroy()
        ensureLoaded()
    }

    public override fun onPause() {
        super.onPause()
        // A pause while finishing runs onLoad early, and the flag in ensureLoaded keeps the later
        // onDestroy from running it again.
        if (isFinishing) ensureLoaded()
    }

    abstract fun initView()

    open fun onLoad() {}
    open fun onPrepare(savedInstanceState: Bundle?) {}

    open fun shouldInit(): Boolean = true

    override fun getPageName(): String = ""

    open fun exitPage() {
        finish()
    }

    open fun onFailed() {
        finish()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    val lifecycleCoroutineScope: CoroutineScope get() = lifecycleScope
    /**
     * When findViewById gives null, the lambda returns before anything is stored, so a missing id
     * is looked up again on the next call.
     */
    open fun findViewCached(id: Int): View? =
        viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }

    private fun ensureLoaded() {
        if (!hasDataLoaded) {
            hasDataLoaded = true
            onLoad()
        }
    }
}
