/*
 * Supplies a non-waiting LiveDataState with a 5000 scheduler value whose flow streams the remote
 * config holder's flow source.
 */
package app.permission.flow

import com.mt.t.StringDecoder
import app.permission.config.RemoteConfig
import androidx.lifecycle.asFlow

object TimedFlowSupplier : () -> LiveDataState {
    override fun invoke(): LiveDataState {
        return LiveDataState(
            tagName = StringDecoder.decode(ByteArray(0), 23),
            showScheduler = 5000,
            needWaiting = false,
            liveDataFlow = RemoteConfig.RemoteConfigHolder.instance().flow().asFlow()
        )
    }
}
