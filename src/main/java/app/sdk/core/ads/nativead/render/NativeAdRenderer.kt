/*
 * Renders a native ad into a layout that a subclass supplies. createView asks getRoot for the root
 * view, then fills each slot the subclass overrides (media, title, description, action button,
 * icon, logo, mark) from the ViewItem and stores that slot's view id in the item's extras. Each
 * filled slot is also added to registerViews, which registerView later passes to the item's
 * childViews consumer, so createView must run before registerView. setView and getView keep the
 * rendered view through a soft reference. showConsumer reports visibility once the container has
 * been laid out.
 */
package app.sdk.core.ads.nativead.render

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.sdk.core.base.Consumer
import app.sdk.core.image.loader.ImageLoader
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ViewItem
import app.util.codec.StringDecoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.lang.ref.SoftReference

abstract class NativeAdRenderer : AdViewBinder {
    /**
     * Held softly so the system can reclaim the view under memory pressure; getView then returns
     * null.
     */
    private var viewRef: SoftReference<View>? = null
    private val registerViews = ArrayList<View>()

    override fun createView(context: Context, group: ViewGroup, adItem: ViewItem): View {
        // Cleared first so views from an earlier render are not registered a second time.
        registerViews.clear()
        val root = getRoot(context, group, adItem)
        adItem.putExtra(decodeString(byteArrayOf(), 202), layoutId)

        val media = mediaContainer
        if (media != null) {
            registerViews.add(media)
            adItem.putExtra(decodeString(byteArrayOf(), 241), media.id)
            media.removeAllViews()
            // A view can have only one parent, and addView throws if it already has one, so the ad
            // view is first detached by emptying its current parent.
            val parentView = adItem.view.parent
            if (parentView is ViewGroup) {
                parentView.removeAllViews()
            }
            media.addView(adItem.view)
        }

        val title = titleView
        if (title != null) {
            registerViews.add(title)
            adItem.putExtra(decodeString(byteArrayOf(), 49), title.id)
            title.text = adItem.title
        }

        val desc = descView
        if (desc != null) {
            registerViews.add(desc)
            adItem.putExtra(decodeString(byteArrayOf(), 50), desc.id)
            desc.text = adItem.description
        }

        val button = actionButtonView
        if (button != null) {
            registerViews.add(button)
            adItem.putExtra(decodeString(byteArrayOf(), 190), button.id)
            button.text = adItem.subtitle
        }

        val icon = iconView
        if (icon != null) {
            registerViews.add(icon)
            adItem.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 52), icon.id)
            // The icon is loaded only when the item has one; otherwise the icon view is left
            // unchanged.
            adItem.icon?.let { ImageLoader.getInstance().loadIntoViewWithPadding(icon, it) }
        }

        val logo = logoView
        if (logo != null) {
            registerViews.add(logo)
            adItem.putExtra(decodeString(byteArrayOf(), 225), logo.id)
            val logoBitmap = adItem.logo
            // A recycled bitmap cannot be drawn, so it is skipped and the logo keeps its existing
            // visibility.
            if (logoBitmap != null && !logoBitmap.isRecycled) {
                logo.visibility = View.VISIBLE
                logo.setImageBitmap(logoBitmap)
            }
        }

        val mark = markView
        if (mark != null) {
            registerViews.add(mark)
            adItem.putExtra(decodeString(byteArrayOf(), 162), mark.id)
            // The mark is shown only when the item's tag equals this decoded value; any other tag,
            // including null, hides it with GONE.
            if (adItem.tag == NativeStringDecoder.decodeString(byteArrayOf(), 52)) {
                mark.visibility = View.VISIBLE
            } else {
                mark.visibility = View.GONE
            }
        }

        // Clicks on the close view are forwarded to the item's listener; with no close view, no
        // listener is set.
        closeView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                adItem.clickListener?.onClick(view)
            }
        })

        return root
    }

    override fun getView(): View? = viewRef?.get()

    override fun registerView(context: Context, group: ViewGroup, adItem: ViewItem) {
        // Hands over the views collected by the most recent createView; if childViews is null,
        // nothing is registered.
        adItem.childViews?.accept(group, registerViews)
    }

    override fun setView(view: View) {
        viewRef = SoftReference(view)
    }

    override fun showConsumer(group: ViewGroup, visibilityConsumer: Consumer<Boolean>) {
        // If the group has not been laid out yet or a layout is pending, the callback waits for
        // the next layout pass. The listener removes itself, so the consumer is called only once.
        if (!ViewCompat.isLaidOut(group) || group.isLayoutRequested) {
            group.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    visibilityConsumer.accept(true)
                }
            })
        } else {
            visibilityConsumer.accept(true)
        }
    }

    abstract fun getRoot(activity: Context, adContainer: ViewGroup, adItem: ViewItem): View

    /**
     * Every slot defaults to null and layoutId defaults to 0, so createView fills only the slots a
     * subclass overrides.
     */
    open val layoutId: Int get() = 0

    open val mediaContainer: ViewGroup? get() = null

    open val titleView: TextView? get() = null

    open val descView: TextView? get() = null

    open val actionButtonView: TextView? get() = null

    open val iconView: ImageView? get() = null

    open val logoView: ImageView? get() = null

    open val markView: View? get() = null

    open val closeView: View? get() = null

    companion object {
        private val TAG = decodeString(byteArrayOf(), 184)
    }
}
