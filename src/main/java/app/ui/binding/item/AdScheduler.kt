/*
 * Binds a card-backed item into a recycled list holder whose subclasses expose optional views by
 * overriding nullable getters. bind either hides the root for hidden items or moves the card's own
 * view into the content group, copies its texts, loads its images, forwards clicks, and reports
 * attachment once the root is on a window. Any getter left null is skipped, so a subclass wires
 * only the views its layout has.
 */
package app.ui.binding.item

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import app.ui.card.BindableItem
import app.ui.card.DialogEvent
import app.ui.card.DialogEventData
import app.ui.popup.BaseItemHolder
import app.ui.popup.ImageLoader
import app.ui.popup.observer.AttachCallbackSource

abstract class AdScheduler : BaseItemHolder<BindableItem>() {


    abstract class ArrayItemHolder<DB : ViewDataBinding>(
        itemView: View
    ) : BaseItemHolder.BaseItemBinder<BindableItem, DB>(itemView) {

        open val attachSource: AttachCallbackSource<DialogEvent<DialogEventData>>?
            get() = null

        open val thumbnailView: ImageView?
            get() = null

        open val titleView: TextView?
            get() = null

        open val subtitleView: TextView?
            get() = null

        open val contentGroup: ViewGroup?
            get() = null

        open val nameView: TextView?
            get() = null

        open val clickView: View?
            get() = null

        open val extraView: View?
            get() = null

        open val rootGroup: ViewGroup?
            get() = null

        open val bitmapView: ImageView?
            get() = null

        override fun bind(data: BindableItem) {
            val cardItem = data.card

            // Hidden items return before anything else is bound; the root is set visible again
            // below because a holder reused after a hidden item would otherwise stay gone.
            if (data.isHidden) {
                val viewGroup: ViewGroup? = rootGroup
                viewGroup?.setVisibility(View.GONE)
                return
            }
            rootGroup?.setVisibility(View.VISIBLE)

            val viewGroup = contentGroup
            viewGroup?.run {
                removeAllViews()

                // A view can have only one parent and addView throws if the card view is still
                // inside another group, such as the content group of an earlier holder; that whole
                // old parent is emptied, siblings included.
                val parent = cardItem.view.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
                addView(cardItem.view)
            }

            nameView?.text = cardItem.name
            subtitleView?.text = cardItem.subtitle
            titleView?.text = cardItem.title

            thumbnailView?.run {
                ImageLoader.loader.load(this, cardItem.caption)
            }

            bitmapView?.run {
                val bitmap = cardItem.bitmap
                // When the bitmap is null or recycled, the view's visibility and image are left as
                // they were.
                if (bitmap != null && !bitmap.isRecycled) {
                    setVisibility(View.VISIBLE)
                    setImageBitmap(bitmap)
                }
            }

            clickView?.run {
                // The listener reads cardItem.clickListener at click time, so a click goes to
                // whatever listener the card holds then; each bind replaces the listener.
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        cardItem.clickListener?.onClick(p0)
                    }
                })
            }

            val rootViewGroup = rootGroup
            rootViewGroup?.let { group ->
                if (ViewCompat.isAttachedToWindow(group)) {
                    data.onAttached()
                    cardItem.provider?.accept(group, allViews)
                } else {
                    group.addOnAttachStateChangeListener(object :
                        View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(p0: View) {
                            group.removeOnAttachStateChangeListener(this)
                            data.onAttached()
                            cardItem.provider?.accept(group, allViews)
                        }

                        override fun onViewDetachedFromWindow(p0: View) {

                        }
                    })
                }
            }

            // attachTo runs only when both an attach source and a root group exist.
            attachSource?.run {
                rootViewGroup?.let {
                    data.attachTo(it, this)
                }
            }
        }

        /**
         * Built once, on first use, from the getters' values at that moment, in the order content,
         * name, subtitle, title, thumbnail, bitmap, extra; null views are left out, and the click
         * and root views are never included.
         */
        private val allViews by lazy {
            ArrayList<View>().apply {
                contentGroup?.run {
                    add(this)
                }
                nameView?.run {
                    add(this)
                }
                subtitleView?.run {
                    add(this)
                }
                titleView?.run {
                    add(this)
                }
                thumbnailView?.run {
                    add(this)
                }
                bitmapView?.run {
                    add(this)
                }
                extraView?.run {
                    add(this)
                }
            }
        }

    }
}
