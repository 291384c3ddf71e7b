/*
 * Each call builds a new LiveDataState from the reporter's current time, a decoded constant key, a
 * false flag, and the permission request LiveData turned into a Flow.
 */
package app.permission.flow

import app.core.util.text.codec.ByteStringDecoder
import app.feature.startup.report.AdReporter
import app.sdk.core.common.permission.state.live.PermissionRequest

import androidx.lifecycle.asFlow

internal object FlowStateFactory : () -> LiveDataState {
    
    override fun invoke(): LiveDataState {
        val keyTime = AdReporter.getInstance().time
        val keyStr = ByteStringDecoder.decode(byteArrayOf(), 168)
        
        return LiveDataState(
            keyStr,
            keyTime,
            false,
            PermissionRequest.getInstance()
                .liveData
                .asFlow()
        )
    }
}
