/*
 * Requests a permission through PermissionRequester once the lifecycle owner is resumed. The
 * result goes to a Consumer through the nested callback, which also forwards logged events to
 * EventTracker under a key ending with the label.
 */
package app.permission.flow

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import app.ads.base.AdListener
import app.ads.base.request.manager.PermissionRequester
import app.sdk.core.EventTracker
import app.ui.card.DialogEventData
import com.mt.t.StringDecoder

internal object WhenResumedLauncher {

    suspend fun launch(owner: LifecycleOwner, label: String, ld: Consumer<Boolean>) {
        // whenResumed suspends until the owner reaches RESUMED and runs the request there, so
        // launch returns only after the block completes.
        owner.whenResumed {
            PermissionRequester.get().request(owner, label, ResultCallback(label, ld))
        }
    }

    class ResultCallback(
        private val label: String, private val ld: Consumer<Boolean>,
    ) : AdListener() {
        // Both outcomes report true to the consumer.
        override fun onFinished(l: DialogEventData) {
            ld.accept(true)
        }

        override fun onError(l: DialogEventData) {
            ld.accept(true)
        }

        override fun onEventLogged(l: DialogEventData) {
            EventTracker.logEvent(
                StringDecoder.decode(byteArrayOf(), 181),
                mapOf(
                    StringDecoder.decode(
                        byteArrayOf(), 249
                    ) + label to StringDecoder.decode(byteArrayOf(), 195)
                )
            )
        }
    }

}
