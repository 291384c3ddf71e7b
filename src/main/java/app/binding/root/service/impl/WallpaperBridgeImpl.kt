/*
 * Forwards calls from a routed service interface to shared wallpaper state and the blur renderer.
 * `init` must come first, because `setItems` dereferences the stored context with `!!`. The
 * listener set by `registerListener` is the only target of `notifyState` and `sendMessage`.
 */
package app.binding.root.service.impl

import android.content.Context
import app.databinding.provider.StateListener
import app.databinding.provider.WallpaperBridge
import app.databinding3.WallpaperStatus
import app.touch.BlurWallpaperRenderer
import app.binding.root.service.touch.analytics.ClickTracker
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/wpp/srv")
class WallpaperBridgeImpl : WallpaperBridge {
    private var listener: StateListener? = null
    private var appContext: Context? = null

    override fun init(context: Context?) {
        appContext = context
    }

    /**
     * Only an explicit true counts as ready; a null or false LiveData value both give false.
     */
    override fun isReady(): Boolean {
        return WallpaperStatus.checkingLiveData.value == true
    }

    /**
     * Each pair is sent to ClickTracker as (id, offset as text), in list order, before the
     * renderer's refresh interval is set to `delay`.
     */
    override fun setItems(items: List<Pair<Int, String>>, delay: Int) {
        for (obj in items) {
            val offset: Int = obj.first
            val id: String = obj.second
            ClickTracker.track(appContext!!, ClickTracker.AdEventKeys.clickKey, id, offset.toString())
        }
        BlurWallpaperRenderer.getInstance().setRefreshInterval(delay)
    }

    override fun reset() {
        BlurWallpaperRenderer.getInstance().markUpdated()
    }

    override fun registerListener(haystack: StateListener?) {
        listener = haystack
    }

    /**
     * Does nothing while no listener is registered; a later `registerListener` call replaces the
     * earlier listener.
     */
    fun notifyState(isVisible: Boolean) {
        if (listener != null) {
            listener!!.onStateChanged(isVisible)
        }
    }

    fun sendMessage(haystack: String) {
        if (listener != null) {
            listener!!.onMessage(haystack)
        }
    }
}
