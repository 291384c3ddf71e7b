/*
 * Turns AppContextHolder entries into BaseItemHolder items, submits them as one list and then
 * notifies the channel with the same message. Each item gets its own ItemClickBinder as its
 * onAttach callback. When a ChannelHolder is attached, the binder points every one of that
 * holder's click views at one shared listener. On a click, the listener opens WebActivity with the
 * item's title and link and logs an event. The activity's boolean result is later logged and
 * reported as a click.
 */
package app.model

import android.content.Context
import android.view.View
import app.model.channel.BaseItemHolder
import app.model.channel.ChannelHolder
import app.model.channel.ChannelMessage
import app.model.log.LogCategory
import app.model.logging.log
import app.ui.popup.EventLogger
import app.ui.popup.observer.AttachCallback
import app.util.Views
import app.util.text.TextDecoder
import com.mt.t.StringDecoder
import com.ysdtdq.WebActivity

class AdCodeConfig(override val adCode: String): LogConfig(adCode) {
    /**
     * The message is stored on every item and then passed to notifyChannel, which runs only after
     * submitHolders has taken the full list.
     */
    fun bindItems(message: ChannelMessage?, list: List<AppContextHolder>) {
        submitHolders(ArrayList<BaseItemHolder>().apply {
            for (item in list) {
                add(BaseItemHolder().apply {
                    id = item.id
                    subtitle = ""
                    title = item.title
                    imageUrl = item.imageUrl
                    extra = item.extra
                    link = item.link
                    label = StringDecoder.decode(byteArrayOf(), 181)
                    onAttach = ItemClickBinder(this)
                    this.message = message
                    // 1 when the item carries at least one image, else 0
                    imageVisibility = if ((item.images?.size ?: 0) > 0) 1 else 0
                })
            }
        })
        notifyChannel(message)
    }

    inner class ItemClickBinder(val holder: BaseItemHolder) : AttachCallback<ChannelHolder> {
        /**
         * Starts from Views.anchor so that a context exists before any attach. Each accept call
         * replaces it with the attached holder's root view context.
         */
        private var context: Context = Views.anchor.context

        /**
         * The listener reads context only at click time, so it uses the context from the most
         * recent attach.
         */
        private val clickListener = View.OnClickListener {
            // A null title or link is passed on as an empty string.
            WebActivity.startActivity(context, holder.title ?: "", holder.link ?: "", 1, object : AttachCallback<Boolean> {
                override fun accept(result: Boolean) {
                    LogCategory.DEFAULT.log(TextDecoder.decode(byteArrayOf(), 199), TextDecoder.decode(byteArrayOf(), 88) + result)
                    EventLogger.reportClick(eventType, context, holder)
                }
            })
            // This runs as soon as startActivity returns, before the callback's reportClick.
            EventLogger.logEvent(eventType, context, holder)
        }

        override fun accept(holder: ChannelHolder) {
            context = holder.rootView().context
            for (view in holder.clickViews()) {
                view.setOnClickListener(clickListener)
            }
        }
    }
}
